/*
 * main works in a fixed order: it copies each library's res through copyForAapt, merges the
 * manifests, then links with aapt twice. The first link only yields every resource's type, name
 * and id through -P. writePins turns the committed ids of those resources into a public.xml,
 * placed first among the res dirs, and the second link's -P output becomes the final table. From
 * that table and the libraries' R.txt files, writeLibraryRs and rClass build one R source per
 * package, which compile puts into CLASSES_DIR.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import javax.tools.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Does for Maven what the Android Gradle plugin does with resources, using Debian's aapt (v1):
 * merges the app's manifest with the manifests of its libraries, links the app's res/ and the
 * libraries' res/ (kept by AarUnpack) into one resource table against Debian's framework-res.apk,
 * and writes the libraries' R classes with the ids of that table. The ids of the app's own R class,
 * which the sources hold, are pinned through a public.xml, so that they keep their values. aapt v1
 * puts attr first, as type 1, so the three library R classes that the sources hold too (whose attr
 * type is 3) cannot keep theirs: they are written anew like the others. Robolectric loads the
 * table, manifest and assets through com/android/tools/test_config.properties, written into the
 * test classes.
 *
 * aapt v1 does not read some newer forms of the libraries' resources, which are rewritten into
 * older forms: <id> tags, <macro>s, fraction dimens, formats on framework attrs, forward @id
 * references in layouts. Resources qualified for versions newer than the framework table's
 * (API 29) are left out.
 *
 * usage: java AndroidResources.java APP_PACKAGE FRAMEWORK_APK MANIFEST RES_DIR APP_R_JAVA AARS_DIR
 *        WORK_DIR CLASSES_DIR TEST_CLASSES_DIR
 */
public class AndroidResources {
    /**
     * Used with getAttributeNS, so android:name is found whatever prefix a manifest binds to this
     * namespace.
     */
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    /**
     * copyForAapt skips folders qualified above this, e.g. values-v31; unversioned folders and
     * values-v29 are kept.
     */
    static final int FRAMEWORK_API = 29;

    public static void main(String[] args) throws Exception {
        String pkg = args[0];
        Path framework = Paths.get(args[1]), manifest = Paths.get(args[2]), appRes = Paths.get(args[3]);
        Path appR = Paths.get(args[4]), aars = Paths.get(args[5]), work = Paths.get(args[6]);
        Path classes = Paths.get(args[7]), testClasses = Paths.get(args[8]);

        List<Path> libs;
        try (Stream<Path> s = Files.list(aars)) {
            // Sorted, so libraries are copied, merged and passed to aapt in the same order on
            // every run.
            libs = s.filter(Files::isDirectory).sorted().collect(Collectors.toList());
        }
        // Cleared so that a library no longer in AARS_DIR leaves no rewritten res behind, and last
        // run's pins go too.
        deleteTree(work.resolve("res"));
        List<String> resDirs = new ArrayList<>();
        if (Files.isDirectory(appRes)) resDirs.add(appRes.toString());
        for (Path lib : libs) {
            if (Files.isDirectory(lib.resolve("res"))) {
                Path fixed = work.resolve("res").resolve(lib.getFileName());
                copyForAapt(lib.resolve("res"), fixed);
                resDirs.add(fixed.toString());
            }
        }
        Path merged = work.resolve("AndroidManifest.xml");
        mergeManifests(manifest, libs, pkg, merged);

        // First link: which resources exist, so that only those are pinned.
        Path all = work.resolve("all-public.xml");
        // Without pins, aapt assigns its own ids; all-public.xml then lists every resource with
        // the id it got.
        aapt(framework, merged, resDirs, work.resolve("resources.ap_"), all);
        Map<String, String> table = readPublic(all);
        Path pins = work.resolve("res").resolve("0-pinned");
        // aapt v1 rejects a public entry for a resource that isn't defined, which is why the first
        // table limits the pins.
        writePins(committedIds(appR), table, pins.resolve("values").resolve("public.xml"));
        resDirs.add(0, pins.toString());
        // Both links write the same resources.ap_ and all-public.xml, so the files Robolectric is
        // pointed at come from this second link.
        aapt(framework, merged, resDirs, work.resolve("resources.ap_"), all);
        // This table holds the pinned ids plus aapt's own ids for everything else.
        table = readPublic(all);

        Path gen = work.resolve("r");
        deleteTree(gen);
        List<File> rSources = writeLibraryRs(libs, table, pkg, gen);
        compile(rSources, classes);

        Files.createDirectories(work.resolve("assets"));
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Absolute paths keep the properties valid whatever directory the tests run from.
        Files.writeString(config, "android_merged_manifest=" + merged.toAbsolutePath() + "\n"
                + "android_resource_apk=" + work.resolve("resources.ap_").toAbsolutePath() + "\n"
                + "android_merged_assets=" + work.resolve("assets").toAbsolutePath() + "\n"
                + "android_custom_package=" + pkg + "\n");
    }

    static void aapt(Path framework, Path manifest, List<String> resDirs, Path apk, Path publicOut)
            throws IOException, InterruptedException {
        // -I links against the framework table so that android: references resolve, -F writes the
        // linked apk (-f overwrites it), and -P writes the id of every resource.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", framework.toString(), "-F", apk.toString(),
                "-P", publicOut.toString()));
        for (String dir : resDirs) {
            cmd.add("-S");
            cmd.add(dir);
        }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO sends aapt's messages to this process's console; a nonzero exit stops the
        // build here.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    // ---- libraries' res, rewritten for aapt v1

    static void copyForAapt(Path from, Path to) throws IOException {
        // All macros are gathered before any file is rewritten, since a file may use a macro
        // defined in another values file.
        Map<String, String> macros = new HashMap<>();
        // Matches one macro whose body holds no tag, together with the whitespace after it, e.g.
        // <macro name="m_text">@string/hi</macro> maps m_text to @string/hi.
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
        List<Path> files;
        try (Stream<Path> s = Files.walk(from)) {
            files = s.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        for (Path f : files) {
            if (f.getParent().getFileName().toString().startsWith("values")) {
                Matcher m = macro.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2));
            }
        }
        Pattern version = Pattern.compile("-v(\\d+)(-|$)");
        for (Path f : files) {
            String dir = f.getParent().getFileName().toString();
            Matcher v = version.matcher(dir);
            // The qualifier is found anywhere in the folder name: drawable-night-v31 gives 31,
            // which is above 29, so it is skipped, while values-v21 is kept.
            if (v.find() && Integer.parseInt(v.group(1)) > FRAMEWORK_API) continue;
            Path out = to.resolve(from.relativize(f));
            Files.createDirectories(out.getParent());
            if (!f.toString().endsWith(".xml")) {
                Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
                continue;
            }
            String s = Files.readString(f);
            if (dir.startsWith("values")) {
                s = macro.matcher(s).replaceAll("");
                s = s.replace("<id name=", "<item type=\"id\" name=");
                // e.g. <attr format="color" name="android:textColor"/> becomes <attr
                // name="android:textColor"/>; only this attribute order and the self-closing form
                // match.
                s = s.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"/>", "<attr name=\"$1\"/>");
                // e.g. <dimen name="w">50%</dimen> becomes <item name="w" type="dimen"
                // format="fraction">50%</item>.
                s = s.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>",
                        "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            } else if (dir.startsWith("layout")) {
                // @+id/ declares the id where it is used, so a layout may refer to an id before
                // the view that defines it.
                s = s.replace("\"@id/", "\"@+id/");
            }
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
            // Runs on every XML file that is kept; quoteReplacement makes any $ or backslash in
            // the macro's text literal.
            s = m.replaceAll(r -> Matcher.quoteReplacement(macros.get(r.group(1))));
            Files.writeString(out, s);
        }
    }

    // ---- manifest: the app's, with the libraries' permissions and components

    static void mergeManifests(Path appManifest, List<Path> libs, String pkg, Path out) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // getAttributeNS in mergeInto needs a namespace-aware parser.
        f.setNamespaceAware(true);
        Document app = f.newDocumentBuilder().parse(appManifest.toFile());
        Element root = app.getDocumentElement();
        Element application = first(root, "application");
        for (Path lib : libs) {
            Path m = lib.resolve("AndroidManifest.xml");
            if (!Files.exists(m)) continue;
            Element libRoot = f.newDocumentBuilder().parse(m.toFile()).getDocumentElement();
            for (Element e : children(libRoot)) {
                // From a library's top level only permissions are taken; other top-level tags,
                // such as uses-sdk, are not merged.
                if (e.getTagName().equals("uses-permission") || e.getTagName().equals("permission")) {
                    mergeInto(app, root, e);
                }
            }
            Element libApp = first(libRoot, "application");
            // Every child of a library's application tag, such as an activity or a provider, goes
            // under the app's application.
            if (libApp != null) for (Element e : children(libApp)) mergeInto(app, application, e);
        }
        // A plain text replacement over the whole document, so every ${applicationId}, e.g. in a
        // provider's authorities, becomes the app package.
        String xml = toString(app).replace("${applicationId}", pkg);
        Files.createDirectories(out.getParent());
        Files.writeString(out, xml);
    }

    /** Adds e under parent unless an element of its tag and name is there; then merges their children. */
    static void mergeInto(Document doc, Element parent, Element e) {
        // An element without android:name gives an empty string, so two such elements of one tag,
        // e.g. two intent-filters, count as the same, and the second's children merge into the
        // first.
        String name = e.getAttributeNS(ANDROID, "name");
        for (Element have : children(parent)) {
            if (have.getTagName().equals(e.getTagName()) && have.getAttributeNS(ANDROID, "name").equals(name)) {
                for (Element c : children(e)) mergeInto(doc, have, c);
                return;
            }
        }
        // importNode makes a deep copy owned by the app document, since a node can't be appended
        // to a different document.
        Element copy = (Element) doc.importNode(e, true);
        // tools: attributes such as tools:node are removed from the copy, and nothing here acts on
        // them.
        stripTools(copy);
        parent.appendChild(copy);
    }

    static void stripTools(Element e) {
        NamedNodeMap attrs = e.getAttributes();
        // Goes backwards because removing an attribute shifts the later indexes of the live map.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            if ("http://schemas.android.com/tools".equals(a.getNamespaceURI())) e.removeAttributeNode(a);
        }
        for (Element c : children(e)) stripTools(c);
    }

    /**
     * Returns a snapshot holding only element children, without text or comments, so appending to
     * the parent during a loop over it doesn't change the loop.
     */
    static List<Element> children(Element e) {
        List<Element> out = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) out.add((Element) n);
        }
        return out;
    }

    static Element first(Element e, String tag) {
        return children(e).stream().filter(c -> c.getTagName().equals(tag)).findFirst().orElse(null);
    }

    static String toString(Document doc) throws Exception {
        var t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        StringWriter w = new StringWriter();
        t.transform(new DOMSource(doc), new StreamResult(w));
        return w.toString();
    }

    // ---- ids

    /** type/name (dots as underscores) to id, from aapt's -P output. */
    static Map<String, String> readPublic(Path file) throws IOException {
        Map<String, String> out = new LinkedHashMap<>();
        // Expects the attributes in the order type, name, id, with lowercase hex. Keys keep aapt's
        // names, e.g. style/Theme.App maps to 0x7f0f0001, and the LinkedHashMap keeps the file's
        // order.
        Matcher m = Pattern.compile("<public type=\"([^\"]+)\" name=\"([^\"]+)\" id=\"(0x[0-9a-f]+)\"")
                .matcher(Files.readString(file));
        while (m.find()) out.put(m.group(1) + "/" + m.group(2), m.group(3));
        return out;
    }

    static String field(String typeAndName) {
        return typeAndName.replace('.', '_');
    }

    /** The ids of the committed R class, as type/field name to id. */
    static Map<String, String> committedIds(Path r) throws IOException {
        Map<String, String> ids = new TreeMap<>();
        // A line holding "class X {" sets the type for the int fields after it; hex is lowercased
        // to match aapt's output.
        Pattern cls = Pattern.compile("class (\\w+) \\{"), val = Pattern.compile("public static int (\\w+) = (0x[0-9a-fA-F]+);");
        String type = null;
        for (String line : Files.readAllLines(r)) {
            Matcher c = cls.matcher(line), v = val.matcher(line);
            // Fields of the outer R are skipped, and int[] arrays don't match val. e.g. public
            // static int app_name = 0x7F0E001B; inside class string gives string/app_name mapped
            // to 0x7f0e001b.
            if (c.find()) type = c.group(1);
            else if (v.find() && type != null && !type.equals("R")) ids.put(type + "/" + v.group(1), v.group(2).toLowerCase());
        }
        return ids;
    }

    static void writePins(Map<String, String> committed, Map<String, String> table, Path out) throws IOException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        Set<String> used = new HashSet<>();
        // Walks the first table, so only resources that exist get a public entry.
        for (String key : table.keySet()) {
            // Looked up by field name: style/Theme.App finds the committed style/Theme_App, while
            // the entry written keeps the dotted name.
            String id = committed.get(field(key));
            // An id already given to an earlier resource is not reused, so no two resources share
            // one; the later resource gets an id from aapt instead.
            if (id == null || !used.add(id)) continue;
            int slash = key.indexOf('/');
            xml.append("  <public type=\"").append(key, 0, slash).append("\" name=\"").append(key.substring(slash + 1))
                    .append("\" id=\"").append(id).append("\"/>\n");
        }
        Files.createDirectories(out.getParent());
        Files.writeString(out, xml.append("</resources>\n").toString());
    }

    // ---- the libraries' R classes

    static List<File> writeLibraryRs(List<Path> libs, Map<String, String> table, String appPkg, Path gen)
            throws Exception {
        Map<String, String> ids = new HashMap<>();
        table.forEach((k, v) -> ids.put(field(k), v));
        Map<String, Set<String>> symbolsByPackage = new TreeMap<>();
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        for (Path lib : libs) {
            Path rTxt = lib.resolve("R.txt"), m = lib.resolve("AndroidManifest.xml");
            if (!Files.exists(rTxt) || !Files.exists(m)) continue;
            // This factory is not namespace aware, so getAttribute reads the package attribute by
            // its plain name.
            String p = f.newDocumentBuilder().parse(m.toFile()).getDocumentElement().getAttribute("package");
            // A library with the app's own package is left out, since the app's R class already
            // covers that package.
            if (p.equals(appPkg)) continue;
            // Libraries with the same package share one R, and the set drops lines repeated across
            // their R.txt files.
            symbolsByPackage.computeIfAbsent(p, k -> new LinkedHashSet<>()).addAll(Files.readAllLines(rTxt));
        }
        List<File> out = new ArrayList<>();
        for (var e : symbolsByPackage.entrySet()) {
            Path file = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, rClass(e.getKey(), e.getValue(), ids));
            out.add(file.toFile());
        }
        return out;
    }

    static String rClass(String pkg, Set<String> lines, Map<String, String> ids) {
        Map<String, Map<String, String>> fields = new TreeMap<>();
        Map<String, String[]> styleableIds = new TreeMap<>();
        Map<String, Map<Integer, String>> members = new HashMap<>();
        for (String line : lines) {
            // R.txt lines hold value type, resource type, name and value, e.g. int string app_name
            // 0x7f0e001b, or int[] styleable Foo { 0x01010001, 0x7f040001 }.
            String[] p = line.split(" ", 4);
            if (p.length == 4 && p[0].equals("int[]")) {
                String[] vals = p[3].replaceAll("[{}\\s]", "").split(",");
                // The array's ids are kept by position; an empty { } leaves one empty string,
                // which becomes a zero-length array.
                styleableIds.put(p[2], vals[0].isEmpty() ? new String[0] : vals);
            }
        }
        for (String line : lines) {
            String[] p = line.split(" ", 4);
            if (p.length < 4 || p[0].equals("int[]")) continue;
            if (p[1].equals("styleable")) {
                int cut = p[2].lastIndexOf('_');
                // a styleable's index fields are Styleable_attr; styleable names may hold '_' too
                for (String s : styleableIds.keySet()) {
                    // Keys are sorted, so a longer styleable comes after its prefix and wins. For
                    // Foo_Bar_baz with the styleables Foo and Foo_Bar, cut ends at 7 and the attr
                    // is baz; when nothing matches, the last '_' cuts.
                    if (p[2].startsWith(s + "_")) cut = s.length();
                }
                // For each styleable, maps index to attr name; the index is the R.txt value.
                members.computeIfAbsent(p[2].substring(0, cut), k -> new TreeMap<>())
                        .put(Integer.parseInt(p[3].trim()), p[2].substring(cut + 1));
            } else {
                // Plain fields take their id from the linked table by type/name, or 0 when the
                // table lacks it; the value in R.txt is not used.
                fields.computeIfAbsent(p[1], k -> new TreeMap<>())
                        .put(p[2], ids.getOrDefault(p[1] + "/" + p[2], "0"));
            }
        }
        StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (var t : fields.entrySet()) {
            java.append("  public static final class ").append(t.getKey()).append(" {\n");
            t.getValue().forEach((n, id) -> java.append("    public static final int ").append(n).append(" = ").append(id).append(";\n"));
            java.append("  }\n");
        }
        java.append("  public static final class styleable {\n");
        for (var s : styleableIds.entrySet()) {
            Map<Integer, String> byIndex = members.getOrDefault(s.getKey(), Map.of());
            List<String[]> attrs = new ArrayList<>();
            byIndex.forEach((index, attr) -> {
                // Framework attrs, named android_ in R.txt, keep the id at their index in the
                // R.txt array; other attrs take the linked id, or 0.
                String id = attr.startsWith("android_") ? s.getValue()[index] : ids.getOrDefault("attr/" + attr, "0");
                attrs.add(new String[] {attr, id});
            });
            // Sorted ascending, so framework 0x01 ids come before 0x7f ones; the index fields
            // below are renumbered in this order and may differ from R.txt's.
            attrs.sort(Comparator.comparingLong(a -> Long.decode(a[1])));
            java.append("    public static final int[] ").append(s.getKey()).append(" = {")
                    .append(attrs.stream().map(a -> a[1]).collect(Collectors.joining(", "))).append("};\n");
            for (int i = 0; i < attrs.size(); i++) {
                java.append("    public static final int ").append(s.getKey()).append('_').append(attrs.get(i)[0])
                        .append(" = ").append(i).append(";\n");
            }
        }
        return java.append("  }\n}\n").toString();
    }

    static void compile(List<File> files, Path classes) throws IOException {
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            Files.createDirectories(classes);
            // A null writer and listener send the diagnostics to standard error; -proc:none skips
            // annotation processing.
            boolean ok = javac.getTask(null, fm, null, List.of("-d", classes.toString(), "-nowarn", "-proc:none"),
                    null, fm.getJavaFileObjectsFromFiles(files)).call();
            if (!ok) throw new IllegalStateException("javac failed on the R classes");
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order deletes each directory's contents before the directory itself.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
