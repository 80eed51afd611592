#!/usr/bin/env python3
"""Resolves Android library graphs the way Gradle does and prints them flat, for the build files.

Maven cannot resolve androidx and Google's Android libraries by itself: their POMs name AAR
dependencies without <type>aar</type> and put Gradle's `implementation` edges in runtime scope.
So this tool walks the POMs from Maven Central, takes the highest version asked for each
group:artifact (a POM's own dependencyManagement counts as a constraint, as Gradle reads it),
and writes every node, with no transitive edges, between the markers
<!-- flattened:NAME --> and <!-- /flattened:NAME --> of app/pom.xml: jars as they are, AARs as
type aar, whose classes tools/AarUnpack.java takes out. Versions that the parent POM manages
(MANAGED below) are left to it.

usage: tools/flatten-deps.py NAME ROOTS_FILE [SCOPE] [--exclude ROOTS_FILE]
ROOTS_FILE lists group:artifact:version per line; a line 'bom g:a:v' imports a BOM's versions,
'include FILE' another roots file.
SCOPE is the scope of the jars (default compile); AARs of the compile scope get provided.
"""
import os, re, sys, urllib.request, xml.etree.ElementTree as ET
from functools import lru_cache

REPO = "https://repo1.maven.org/maven2"
CACHE = os.path.expanduser("~/.cache/flatten-deps")


def fetch(g, a, v, ext):
    path = f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{ext}"
    local = os.path.join(CACHE, path)
    if os.path.exists(local):
        return open(local, "rb").read()
    if os.path.exists(local + ".missing"):
        return None
    os.makedirs(os.path.dirname(local), exist_ok=True)
    try:
        data = urllib.request.urlopen(f"{REPO}/{path}", timeout=60).read() if ext == "pom" else b"x"
        if ext != "pom":
            urllib.request.urlopen(urllib.request.Request(f"{REPO}/{path}", method="HEAD"), timeout=60)
    except Exception:
        open(local + ".missing", "w").close()
        return None
    open(local, "wb").write(data)
    return data


def vkey(v):
    parts = []
    for p in re.split(r"[.\-]", v):
        if p.isdigit():
            parts.append((2, int(p), ""))
        else:
            order = {"alpha": -4, "beta": -3, "rc": -2, "milestone": -3, "m": -3}
            m = re.match(r"([a-zA-Z]+)(\d*)", p)
            name = m.group(1).lower() if m else p
            parts.append((0, order.get(name, -1), p))
    return parts + [(1, 0, "")]


def strip(tag):
    return tag.split("}")[-1]


def children(el, name):
    return [c for c in el if strip(c.tag) == name] if el is not None else []


def child(el, name):
    c = children(el, name)
    return c[0] if c else None


def text(el, name, default=None):
    c = child(el, name)
    return c.text.strip() if c is not None and c.text else default


# POMs that import a BOM Central lacks: Maven refuses them as dependencies
BROKEN = set()


@lru_cache(maxsize=None)
def model(g, a, v):
    """Effective properties, management and dependencies of one POM (parents and imports merged)."""
    data = fetch(g, a, v, "pom")
    if data is None:
        print(f"MISSING POM {g}:{a}:{v}", file=sys.stderr)
        return None
    root = ET.fromstring(data)
    props, mgmt, deps = {}, {}, []
    parent = child(root, "parent")
    if parent is not None:
        pm = model(text(parent, "groupId"), text(parent, "artifactId"), text(parent, "version"))
        if pm:
            props.update(pm["props"])
            mgmt.update(pm["mgmt"])
    props.update({"project.groupId": g, "project.artifactId": a, "project.version": v,
                  "pom.version": v, "version": v, "pom.groupId": g, "groupId": g})
    for p in child(root, "properties") or []:
        props[strip(p.tag)] = (p.text or "").strip()

    def sub(s):
        for _ in range(5):
            s = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
        return s

    for d in children(child(child(root, "dependencyManagement"), "dependencies"), "dependency"):
        dg, da, dv = sub(text(d, "groupId")), sub(text(d, "artifactId")), sub(text(d, "version", ""))
        if text(d, "scope") == "import":
            im = model(dg, da, dv)
            if im:
                for k, val in im["mgmt"].items():
                    mgmt.setdefault(k, val)
            else:
                print(f"MISSING IMPORTED BOM {dg}:{da}:{dv} (from {g}:{a}:{v})", file=sys.stderr)
                BROKEN.add((g, a))
        else:
            mgmt[(dg, da)] = clean(dv)
    own = {}
    for d in children(child(child(root, "dependencyManagement"), "dependencies"), "dependency"):
        if text(d, "scope") != "import":
            own[(sub(text(d, "groupId")), sub(text(d, "artifactId")))] = clean(sub(text(d, "version", "")))
    for d in children(child(root, "dependencies"), "dependency"):
        scope = text(d, "scope", "compile")
        if scope not in ("compile", "runtime") or text(d, "optional") == "true":
            continue
        dg, da = sub(text(d, "groupId")), sub(text(d, "artifactId"))
        dv = clean(sub(text(d, "version", ""))) or mgmt.get((dg, da))
        excl = {(text(e, "groupId"), text(e, "artifactId"))
                for e in children(child(d, "exclusions"), "exclusion")}
        deps.append((dg, da, dv, frozenset(excl)))
    return {"props": props, "mgmt": mgmt, "own": own, "deps": deps,
            "packaging": text(root, "packaging", "jar")}


def clean(v):
    if not v:
        return v
    v = v.strip()
    m = re.match(r"^[\[(]([^,\])]*)", v)
    return m.group(1).strip() if m else v


def newer(a, b):
    return a if b is None or vkey(a) > vkey(b) else b


def resolve(roots, boms):
    forced = {}
    for b in boms:
        bm = model(*b)
        forced.update(bm["mgmt"] if bm else {})
    selected = {}
    for g, a, v in roots:
        selected[(g, a)] = newer(v, selected.get((g, a)))
    while True:
        requests = {k: v for k, v in selected.items() if any(k == (g, a) for g, a, _ in roots)}
        seen, queue, constraints = set(), [((g, a), frozenset()) for g, a, _ in roots], {}
        while queue:
            ga, excl = queue.pop()
            if ga in seen:
                continue
            seen.add(ga)
            m = model(ga[0], ga[1], selected[ga])
            if not m:
                continue
            for k, v in m["own"].items():
                if v:
                    constraints[k] = newer(v, constraints.get(k))
            for dg, da, dv, dex in m["deps"]:
                if (dg, da) in excl or (dg, "*") in excl or ("*", "*") in excl:
                    continue
                if not dv:
                    print(f"NO VERSION {dg}:{da} (from {ga})", file=sys.stderr)
                    continue
                requests[(dg, da)] = newer(dv, requests.get((dg, da)))
                if (dg, da) not in selected:
                    selected[(dg, da)] = dv
                queue.append(((dg, da), excl | dex))
        new = {}
        for k in seen:
            v = newer(requests.get(k) or selected[k], selected[k])
            if k in constraints:
                v = newer(constraints[k], v)
            if k in forced:
                v = newer(forced[k], v)
            new[k] = v
        if new == {k: selected[k] for k in seen}:
            return {k: selected[k] for k in seen}
        selected = {**selected, **new}
        for k in list(selected):
            if k not in seen and not any(k == (g, a) for g, a, _ in roots):
                del selected[k]


def kind(g, a, v):
    m = model(g, a, v)
    packaging = m["packaging"] if m else "jar"
    order = ["aar", "jar"] if packaging in ("aar", "pom") else ["jar", "aar"]
    for ext in order:
        if fetch(g, a, v, ext) is not None:
            return ext
    return "pom"


def read_roots(path):
    roots, boms = [], []
    for line in open(path):
        line = line.split("#")[0].strip()
        if not line:
            continue
        if line.startswith("include "):
            r, b = read_roots(os.path.join(os.path.dirname(path), line[8:]))
            roots += r
            boms += b
        elif line.startswith("bom "):
            boms.append(tuple(line[4:].split(":")))
        else:
            roots.append(tuple(line.split(":")))
    return roots, boms


MANAGED = re.compile(r"^(org\.jetbrains\.kotlin:kotlin-(stdlib|reflect)|org\.jetbrains\.kotlinx:kotlinx-(coroutines|serialization)"
                     r"|com\.google\.code\.gson:|com\.squareup\.okhttp3:|com\.google\.dagger:dagger:"
                     r"|org\.robolectric:nativeruntime-dist-compat:)")

# dagger is declared by hand in app/pom.xml, with its own dependencies; since Kotlin 2,
# kotlin-stdlib holds what kotlin-stdlib-common had
DECLARED = {("com.google.dagger", "dagger"), ("org.jetbrains.kotlin", "kotlin-stdlib-common")}

if __name__ == "__main__":
    name, roots_file = sys.argv[1], sys.argv[2]
    scope = sys.argv[3] if len(sys.argv) > 3 and not sys.argv[3].startswith("--") else "compile"
    roots, boms = read_roots(roots_file)
    graph = resolve(roots, boms)
    skip = set()
    if "--exclude" in sys.argv:
        r, b = read_roots(sys.argv[sys.argv.index("--exclude") + 1])
        skip = set(resolve(r, b))
    lines = []
    for (g, a), v in sorted(graph.items()):
        t = kind(g, a, v)
        if (g, a) in skip or t == "pom" or (g, a) in DECLARED:
            continue
        if (g, a) in BROKEN:
            print(f"not written, its POM is unreadable for Maven: {g}:{a}:{v}:{t} (app/pom.xml copies it)")
            continue
        ver = "" if MANAGED.match(f"{g}:{a}:") else f"<version>{v}</version>"
        extra = ""
        if t == "aar":
            extra = "<type>aar</type><scope>%s</scope>" % ("provided" if scope == "compile" else scope)
        elif scope != "compile":
            extra = f"<scope>{scope}</scope>"
        lines.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>{ver}{extra}"
                     f"<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
    pom = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "app", "pom.xml")
    text_ = open(pom).read()
    begin, end = f"<!-- flattened:{name} -->\n", f"    <!-- /flattened:{name} -->"
    i, j = text_.index(begin) + len(begin), text_.index(end)
    open(pom, "w").write(text_[:i] + "\n".join(lines) + "\n" + text_[j:])
    print(f"{len(lines)} dependencies written to app/pom.xml ({name})")
