#!/usr/bin/env python3
"""The build's preparing step (Maven runs it at generate-sources; tools/leftout.py runs it too).

- unpacks each AAR that Maven resolved (target/aar-classpath.txt): its classes.jar (and libs/*.jar) go to target/aar-jars,
  its res/ is handed to aapt; with --classes DIR their classes are also unzipped into DIR (Maven's output
  folder), since Maven puts no AAR on a class path;
- runs Debian's aapt over src/main/res and the AARs' res/: R.java for com.quasalia, for every package whose R
  the sources use (except those whose R.java the tree holds) and for the AARs' own packages, into
  target/generated-sources/r, and the resources target/resources.ap_ that Robolectric loads through
  target/test-classes/com/android/tools/test_config.properties;
- with --merge FROM TO (Maven, after Kotlin), copies Kotlin's classes into Maven's output folder: Kotlin takes
  no class from its own output folder, so it writes elsewhere and javac then finds its classes here;
- copies src/main/java less the files that left-out.txt names into target/included-src, which Maven compiles.
"""
import argparse, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src", "main", "java")
FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.quasalia"


def read_left_out(path=os.path.join(ROOT, "left-out.txt")):
    """{source path relative to src/main/java: reason} from the left-out list."""
    out = {}
    if os.path.exists(path):
        for line in open(path, encoding="utf-8"):
            line = line.rstrip("\n")
            if line.strip() and not line.startswith("#"):
                name, _, reason = line.partition("\t")
                out[name.strip()] = reason.strip()
    return out


def sources():
    for d, _, files in os.walk(SRC):
        for f in files:
            if f.endswith((".java", ".kt")):
                yield os.path.relpath(os.path.join(d, f), SRC)


# library classes whose place a class of src/main/java takes (filedownloader's woven RemitDatabase), so that a build
# that compiles nothing anew does not get the served class back
OWN_REPLACES = {"com/liulishuo/filedownloader/database/RemitDatabase"}


def unpack_aars(target, classes_dir, aar_list):
    jar_dir = os.path.join(target, "aar-jars")
    res_dirs, packages = [], []
    shutil.rmtree(jar_dir, ignore_errors=True)
    os.makedirs(jar_dir)
    aars = open(aar_list).read().strip().split(os.pathsep) if os.path.exists(aar_list) else []
    # a stand-in in stubs/ that takes the place of a library class (a modified copy's) is not overwritten
    stubs = os.path.join(ROOT, "stubs")
    replaced = {os.path.relpath(os.path.join(d, f), stubs)[:-5] for d, _, fs in os.walk(stubs) for f in fs
                if f.endswith(".java")} | OWN_REPLACES
    for path in sorted(a for a in aars if a.endswith(".aar")):
        # the group's last part goes first: android.arch.core and android.arch.lifecycle both have runtime-1.1.1
        base = os.path.basename(os.path.dirname(os.path.dirname(os.path.dirname(path)))) + "." + os.path.basename(path)[:-4]
        out = os.path.join(target, "aar", base)
        with zipfile.ZipFile(path) as z:
            if not os.path.isdir(out):
                z.extractall(out)
        manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
        jars = [os.path.join(out, "classes.jar")]
        libs = os.path.join(out, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
        for i, jar in enumerate(j for j in jars if os.path.exists(j)):
            copy = os.path.join(jar_dir, base + ("" if i == 0 else "-%d" % i) + ".jar")
            shutil.copyfile(jar, copy)
            with zipfile.ZipFile(copy) as z:
                if classes_dir:
                    # with the Kotlin module files, by which Kotlin finds a library's top-level functions
                    z.extractall(classes_dir, [n for n in z.namelist() if n.endswith(".kotlin_module")
                                               or n.endswith(".class") and re.sub(r"[$.].*", "", n) not in replaced])
                served_bases(z, jar_dir, classes_dir)
    return res_dirs, packages


# Served classes that a stand-in of a modified copy extends: the served class is kept under a name of the same
# length (so its class file needs no other change), and the stand-in in stubs/ takes the served name.
SERVED_BASES = {"com/liulishuo/filedownloader/util/FileDownloadUtils": "ServedFileDlUtils"}


def served_bases(z, jar_dir, classes_dir):
    for name, new in SERVED_BASES.items():
        if name + ".class" not in z.namelist():
            continue
        renamed = name.rsplit("/", 1)[0] + "/" + new
        data = z.read(name + ".class").replace(name.encode(), renamed.encode())
        with zipfile.ZipFile(os.path.join(jar_dir, "served-" + new + ".jar"), "w") as out:
            out.writestr(renamed + ".class", data)
        if classes_dir:
            with open(os.path.join(classes_dir, renamed + ".class"), "wb") as f:
                f.write(data)


def r_packages():
    """Packages whose R the sources use: imported, written out in full, or used bare in the file's own package."""
    found, held = set(), set()
    for rel in sources():
        text = open(os.path.join(SRC, rel), encoding="utf-8", errors="replace").read()
        pkg = re.search(r"^\s*package\s+([\w.]+)", text, re.M)
        pkg = pkg.group(1) if pkg else ""
        if os.path.basename(rel) in ("R.java", "R.kt"):
            held.add(pkg)
            continue
        found.update(re.findall(r"\b((?:[a-z_]\w*\.)+[a-z_]\w*)\.R\b(?=\s*[;.])", text))
        if re.search(r"(?<![\w.])R\.(id|layout|string|drawable|color|dimen|style|styleable|attr|anim|array|"
                     r"mipmap|raw|integer|bool|xml|animator|interpolator|menu|font|plurals)\.", text) \
                and not re.search(r"^\s*import\s+[\w.]+\.R\s*;?\s*$", text, re.M):
            found.add(pkg)
    return sorted(p for p in found - held if p and not p.startswith(("android.", "java.")))


def run_aapt(target, res_dirs, packages):
    r_dir = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    extra = sorted(set(packages) - {APP_PACKAGE})
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
           "-I", FRAMEWORK_RES, "-J", r_dir, "-F", os.path.join(target, "resources.ap_")]
    own = os.path.join(ROOT, "src", "main", "res")
    for d in ([own] if os.path.isdir(own) else []) + res_dirs:
        cmd += ["-S", d]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    if extra:
        cmd += ["--extra-packages", ":".join(extra)]
    subprocess.run(cmd, check=True)
    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src", "main", "AndroidManifest.xml"))
        f.write("android_merged_assets=%s\n" % assets)
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


def copy_included(dest, left_out):
    shutil.rmtree(dest, ignore_errors=True)
    for rel in sources():
        if rel not in left_out:
            out = os.path.join(dest, rel)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            shutil.copy2(os.path.join(SRC, rel), out)


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--target", default=os.path.join(ROOT, "target"))
    ap.add_argument("--classes", help="also unzip the AARs' classes here")
    ap.add_argument("--aars", default=os.path.join(ROOT, "target", "aar-classpath.txt"),
                    help="the list of AAR files that Maven resolved")
    ap.add_argument("--no-copy", action="store_true", help="skip target/included-src")
    ap.add_argument("--merge", nargs=2, metavar=("FROM", "TO"))
    a = ap.parse_args()
    if a.merge:
        if os.path.isdir(a.merge[0]):
            shutil.copytree(a.merge[0], a.merge[1], dirs_exist_ok=True)
        return 0
    res_dirs, aar_packages = unpack_aars(a.target, a.classes, a.aars)
    run_aapt(a.target, res_dirs, r_packages() + aar_packages)
    if not a.no_copy:
        copy_included(os.path.join(a.target, "included-src"), read_left_out())


if __name__ == "__main__":
    sys.exit(main())
