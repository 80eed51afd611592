/*
 * main reads args[2] as a list split on the path separator and skips entries that don't end in
 * .aar. It reads each AAR's zip once: jars inside it are passed to mergeJar, which writes their
 * entries into the one classes directory shared by every AAR, and res, assets, R.txt and the
 * manifest go under that AAR's own folder. An empty .unpacked marker lets later runs skip an AAR
 * not modified since. Because all jars share that directory, a later jar overwrites an earlier
 * jar's file of the same path.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Does for Maven what the Android Gradle plugin does with AARs: Maven puts no AAR on a class path.
 * For every .aar in the given list of paths it merges the
 * classes of classes.jar and libs/*.jar into the output directory, and keeps the library's
 * res/, R.txt and AndroidManifest.xml under AARS_DIR/group-artifact/ for aapt.
 *
 * usage: java AarUnpack.java CLASSES_DIR AARS_DIR AAR_PATHS
 */
public class AarUnpack {
    public static void main(String[] args) throws IOException {
        Path classes = Paths.get(args[0]), aars = Paths.get(args[1]);
        for (String entry : split(args[2])) {
            if (!entry.endsWith(".aar")) continue;
            Path aar = Paths.get(entry);
            // The folder is the file name without .aar, e.g. libs/foo-1.2.aar gives
            // AARS_DIR/foo-1.2.
            Path keep = aars.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
            Path stamp = keep.resolve(".unpacked");
            if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) >= 0) continue;
            Files.createDirectories(keep);
            try (ZipInputStream zip = new ZipInputStream(new FileInputStream(aar.toFile()))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    String name = e.getName();
                    if (e.isDirectory()) continue;
                    if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                        // readAllBytes reads only the current entry, so the nested jar is held in
                        // memory and opened by a second ZipInputStream.
                        mergeJar(new ByteArrayInputStream(zip.readAllBytes()), classes);
                    } else if (name.startsWith("res/") || name.equals("R.txt") || name.equals("AndroidManifest.xml")
                            || name.startsWith("assets/")) {
                        Path out = keep.resolve(name);
                        Files.createDirectories(out.getParent());
                        Files.write(out, zip.readAllBytes());
                    }
                }
            }
            // The marker is written only after every entry is done, so an AAR that failed partway
            // has none and is unpacked again on the next run.
            Files.write(stamp, new byte[0]);
        }
    }

    static List<String> split(String path) {
        return Arrays.asList(path.split(File.pathSeparator));
    }

    static void mergeJar(InputStream in, Path classes) throws IOException {
        try (ZipInputStream jar = new ZipInputStream(in)) {
            for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                String name = e.getName();
                // Manifests and signature files are dropped, since each describes one jar and not
                // the merged directory.
                if (e.isDirectory() || name.equals("META-INF/MANIFEST.MF") || name.endsWith(".SF")
                        || name.endsWith(".RSA") || name.endsWith(".DSA")) continue;
                Path out = classes.resolve(name);
                Files.createDirectories(out.getParent());
                if (name.startsWith("META-INF/services/")) {
                    // Service files are appended rather than replaced, so the providers of every
                    // jar stay listed.
                    Files.write(out, jar.readAllBytes(), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                } else {
                    Files.write(out, jar.readAllBytes());
                }
            }
        }
    }
}
