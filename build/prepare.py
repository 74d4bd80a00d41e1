#!/usr/bin/env python3
"""Prepares what the Maven build compiles and what Robolectric loads.

  python3 build/prepare.py list   the sources of src/main/java less the paths on left-out.txt
  python3 build/prepare.py all    every file of src/main/java (each part sees its own errors)

Steps, all into target/:
  1. src-built/       the sources to build
  2. classes/         anew: the classes of the AARs (their classes.jar and libs/*.jar); test-only AARs' into test-classes/
  3. aar-res/         the AARs' res folders, rewritten where Debian's aapt (v1, API 29 framework) can't read them
  4. resources.ap_    aapt's compiled resources and assets; R.txt its symbols
  5. generated-sources/aapt   R.java for the app package, the project's module packages and each library package
  6. test-classes/com/android/tools/test_config.properties   tells Robolectric where the resources are
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
SRC = os.path.join(ROOT, "src/main/java")
APP_PACKAGE = "com.oblera.scm.nextgenapp"
# The project's own modules whose R the code imports: they share the app's resources.
MODULE_PACKAGES = ["pt.soldatro.common", "pt.soldatro.uicomponents", "pt.soldatro.core", "com.fenlelia.messaging.core",
                   "pt.soldatro.shared", "com.oblera.baseui", "eu.fenrifen.configurator", "pt.soldatro.configuration",
                   "com.oblera.crossdomain", "org.osmdroid.bonuspack"]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def left_out():
    paths = []
    with open(os.path.join(ROOT, "left-out.txt"), encoding="utf-8") as f:
        for line in f:
            line = line.split("#", 1)[0].strip()
            if line:
                paths.append(line.rstrip("/"))
    return paths


def copy_sources(build_set):
    out = os.path.join(T, "src-built")
    shutil.rmtree(out, ignore_errors=True)
    skip = set() if build_set == "all" else set(left_out())
    count = 0
    for d, dirs, files in os.walk(SRC):
        rel_d = os.path.relpath(d, SRC)
        rel_d = "" if rel_d == "." else rel_d
        dirs[:] = sorted(x for x in dirs if os.path.join(rel_d, x) not in skip)
        for name in files:
            rel = os.path.join(rel_d, name)
            if rel in skip:
                continue
            os.makedirs(os.path.join(out, rel_d), exist_ok=True)
            shutil.copy2(os.path.join(d, name), os.path.join(out, rel))
            count += 1
    print(f"prepare: {count} source files to build ({build_set})")


def unzip_classes(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.endswith("/") or n == "module-info.class" or n.endswith("/module-info.class"):
                continue
            if n.startswith("META-INF/") and (n.endswith(".MF") or n.endswith(".SF") or n.endswith(".RSA") or n.endswith(".DSA")):
                continue
            p = os.path.join(dest, n)
            os.makedirs(os.path.dirname(p), exist_ok=True)
            with open(p, "wb") as f:
                f.write(z.read(n))


def unpack_aars():
    """Returns [(name, package, res dir or None, R.txt or None)] for the compile-scope AARs."""
    libs = []
    compile_aars = set(os.listdir(os.path.join(T, "aars")))
    test_dir = os.path.join(T, "aars-test")
    for folder, names in (("aars", sorted(compile_aars)),
                          ("aars-test", sorted(set(os.listdir(test_dir)) - compile_aars if os.path.isdir(test_dir) else []))):
        dest = os.path.join(T, "aar-classes" if folder == "aars" else "aar-test-classes")
        for name in names:
            aar = os.path.join(T, folder, name)
            base = name[:-4]
            out = os.path.join(T, "aar-res", base)
            stamp = os.path.join(out, ".unpacked")
            stamp_classes = os.path.join(dest, ".aar-" + base)
            if not os.path.exists(stamp):
                shutil.rmtree(out, ignore_errors=True)
                os.makedirs(out)
                with zipfile.ZipFile(aar) as z:
                    for n in z.namelist():
                        if n.startswith("res/") or n in ("AndroidManifest.xml", "R.txt", "classes.jar") or (n.startswith("libs/") and n.endswith(".jar")):
                            z.extract(n, out)
                if os.path.isdir(os.path.join(out, "res")):
                    sanitize_res(os.path.join(out, "res"))
                open(stamp, "w").close()
            if not os.path.exists(stamp_classes):
                jars = [os.path.join(out, "classes.jar")] + [os.path.join(out, "libs", j) for j in sorted(os.listdir(os.path.join(out, "libs")))] if os.path.isdir(os.path.join(out, "libs")) else [os.path.join(out, "classes.jar")]
                for jar in jars:
                    if os.path.exists(jar):
                        unzip_classes(jar, dest)
                os.makedirs(dest, exist_ok=True)
                open(stamp_classes, "w").close()
            if folder != "aars":
                continue
            with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
                package = re.search(r'package="([^"]+)"', f.read()).group(1)
            res = os.path.join(out, "res")
            rtxt = os.path.join(out, "R.txt")
            libs.append((base, package, res if os.path.isdir(res) and os.listdir(res) else None,
                         rtxt if os.path.exists(rtxt) and os.path.getsize(rtxt) else None))
    # the compiled classes start anew each build from the AARs' classes, so that no class of an
    # earlier build stands in for a file that is no longer built
    for classes, aar_classes in (("classes", "aar-classes"), ("test-classes", "aar-test-classes")):
        shutil.rmtree(os.path.join(T, classes), ignore_errors=True)
        if os.path.isdir(os.path.join(T, aar_classes)):
            shutil.copytree(os.path.join(T, aar_classes), os.path.join(T, classes), copy_function=os.link)
        else:
            os.makedirs(os.path.join(T, classes))
    return libs


# --- making the libraries' res readable by aapt v1 -------------------------------------------------

QUALIFIER_API = re.compile(r"-v(\d+)$")


def sanitize_res(res):
    """aapt v1 with the API 29 framework rejects newer resources: drop -v30+ folders, resolve <macro>,
    drop format= on android: attrs, API 31+ attributes and colours, and percentage dimens."""
    macros = {}
    for d in sorted(os.listdir(res)):
        m = QUALIFIER_API.search(d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    for d in sorted(os.listdir(res)):
        if d.startswith("values"):
            for fn in os.listdir(os.path.join(res, d)):
                p = os.path.join(res, d, fn)
                text = open(p, encoding="utf-8").read()
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[m.group(1)] = m.group(2).strip()
    for d in sorted(os.listdir(res)):
        for fn in os.listdir(os.path.join(res, d)):
            p = os.path.join(res, d, fn)
            if not fn.endswith(".xml"):
                continue
            text = open(p, encoding="utf-8").read()
            new = text
            for _ in range(3):
                new = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), new)
            new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", new)
            new = re.sub(r'<attr\b[^>]*\bname="android:[^"]*"[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), new)
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<font name="([^"]+)">([^<]*)</font>', r'<item type="font" name="\1">\2</item>', new)
            new = re.sub(r'\s*<item name="android:lStar"[^>]*>[^<]*</item>', "", new)
            new = re.sub(r'\s+android:lStar="[^"]*"', "", new)
            new = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", new)
            new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
            new = re.sub(r"@android:color/system_[a-z_0-9]+", "#ff808080", new)
            if not d.startswith("values"):
                new = new.replace('"@id/', '"@+id/')  # aapt v1 takes no reference to an id declared further down
            if new != text:
                open(p, "w", encoding="utf-8").write(new)


# --- aapt and the R classes ----------------------------------------------------------------------

def run_aapt(libs):
    gen = os.path.join(T, "generated-sources", "aapt")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    sym = os.path.join(T, "aapt-symbols")
    os.makedirs(sym, exist_ok=True)
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"),
           "-I", FRAMEWORK, "-F", os.path.join(T, "resources.ap_"), "-J", sym, "--output-text-symbols", sym]
    if os.path.isdir(os.path.join(ROOT, "src/main/res")):
        cmd += ["-S", os.path.join(ROOT, "src/main/res")]
    for _, _, res, _ in libs:
        if res:
            cmd += ["-S", res]
    if os.path.isdir(os.path.join(ROOT, "src/main/assets")):
        cmd += ["-A", os.path.join(ROOT, "src/main/assets")]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("prepare: aapt failed")
    return os.path.join(sym, "R.txt")


def read_symbols(path):
    """R.txt rows -> {(type, name): (java type, value)} in file order."""
    rows = {}
    with open(path, encoding="utf-8") as f:
        for line in f:
            parts = line.rstrip("\n").split(" ", 3)
            if len(parts) == 4:
                rows[(parts[1], parts[2])] = (parts[0], parts[3])
    return rows


def write_r(package, rows, gen):
    by_type = {}
    for (typ, name), (jtype, value) in rows.items():
        by_type.setdefault(typ, []).append((jtype, name, value))
    out = [f"package {package};", "", "public final class R {"]
    for typ in sorted(by_type):
        out.append(f"  public static final class {typ} {{")
        for jtype, name, value in by_type[typ]:
            out.append(f"    public static final {jtype} {name} = {value};" if jtype == "int"
                       else f"    public static final int[] {name} = {value};")
        out.append("  }")
    out.append("}")
    d = os.path.join(gen, *package.split("."))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "R.java"), "w", encoding="utf-8") as f:
        f.write("\n".join(out) + "\n")


def write_r_classes(master_path, libs):
    gen = os.path.join(T, "generated-sources", "aapt")
    master = read_symbols(master_path)
    for package in [APP_PACKAGE] + MODULE_PACKAGES:
        write_r(package, master, gen)
    # a library's R holds the symbols of its own R.txt, with the values of this build
    next_id = [0x7e000000]
    for _, package, _, rtxt in libs:
        if not rtxt or package in MODULE_PACKAGES or package == APP_PACKAGE:
            continue
        rows = {}
        for key, (jtype, value) in read_symbols(rtxt).items():
            if key in master:
                rows[key] = master[key]
            elif key[0] == "styleable" and jtype == "int":
                rows[key] = (jtype, value)  # an index into its styleable array
            elif jtype == "int[]":
                # a styleable that aapt dropped: as many slots, no attribute
                rows[key] = (jtype, "{ " + ", ".join("0" for _ in value.strip("{} ").split(",") if _.strip()) + " }")
            else:
                # a symbol that aapt dropped from the library's resources: an id that no resource has
                next_id[0] += 1
                rows[key] = (jtype, hex(next_id[0]))
        write_r(package, rows, gen)


def write_test_config():
    d = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write(f"android_merged_manifest={os.path.join(ROOT, 'src/main/AndroidManifest.xml')}\n")
        f.write(f"android_resource_apk={os.path.join(T, 'resources.ap_')}\n")
        f.write(f"android_custom_package={APP_PACKAGE}\n")


def main():
    build_set = sys.argv[1] if len(sys.argv) > 1 else "list"
    copy_sources(build_set)
    libs = unpack_aars()
    master = run_aapt(libs)
    write_r_classes(master, libs)
    write_test_config()


if __name__ == "__main__":
    main()
