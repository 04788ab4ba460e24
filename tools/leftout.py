#!/usr/bin/env python3
"""Recomputes the left-out list: compiles src/main/java (Kotlin, then Java) with stubs/ and the R classes,
puts each file that fails on the list with its first error as the reason, and repeats until the rest compiles.

  python3 tools/leftout.py                  # writes left-out.txt
  python3 tools/leftout.py --out /tmp/mine  # own output folder (errors.txt there keeps the compilers' output)
  python3 tools/leftout.py --check FILE...  # only compiles these Java or Kotlin files (others come from the source path / the build's classes)

It needs the build's prepared files (target/classpath.txt, target/aar-jars, target/generated-sources/r):
`mvn -q generate-sources` makes them. The numbered pieces (A.2.java) stay on the list until they are merged.
"""
import argparse, os, re, shutil, subprocess, sys, tempfile

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
from prepare import ROOT, SRC, sources, read_left_out  # noqa: E402

TARGET = os.path.join(ROOT, "target")
STUBS = os.path.join(ROOT, "stubs")
R_DIR = os.path.join(TARGET, "generated-sources", "r")
KOTLIN = "1.9.25"
PIECE = re.compile(r"\.\d+\.(java|kt)$")
JAVA_ERR = re.compile(r"^(/.*?\.java):(\d+): error: (.*)$")
KT_ERR = re.compile(r"^(?:e: )?(?:file://)?(/.*?\.(?:kt|java))(?::(\d+):\d+: error:|: \((\d+), \d+\):) (.*)$")


def class_path():
    cp = open(os.path.join(TARGET, "classpath.txt")).read().strip().split(os.pathsep)
    jars = os.path.join(TARGET, "aar-jars")
    return [p for p in cp if p] + [os.path.join(jars, j) for j in sorted(os.listdir(jars))]


def kotlin_compiler(out):
    """The class path of kotlin-compiler-embeddable, through Maven."""
    pom = os.path.join(out, "kotlinc-pom.xml")
    cp_file = os.path.join(out, "kotlinc-classpath.txt")
    if not os.path.exists(cp_file):
        with open(pom, "w") as f:
            f.write("""<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>kotlinc</artifactId>
<version>1</version><dependencies><dependency><groupId>org.jetbrains.kotlin</groupId>
<artifactId>kotlin-compiler-embeddable</artifactId><version>%s</version></dependency></dependencies></project>""" % KOTLIN)
        subprocess.run(["mvn", "-q", "-f", pom, "dependency:build-classpath", "-Dmdep.outputFile=" + cp_file], check=True)
    return open(cp_file).read().strip()


def lay_out(work, files):
    """Hard links of the given sources under work/src."""
    src = os.path.join(work, "src")
    shutil.rmtree(src, ignore_errors=True)
    for rel in files:
        dest = os.path.join(src, rel)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        try:
            os.link(os.path.join(SRC, rel), dest)
        except OSError:
            shutil.copy2(os.path.join(SRC, rel), dest)
    return src


def relative(path, roots):
    path = os.path.realpath(path)
    for r in roots:
        r = os.path.realpath(r)
        if path.startswith(r + os.sep):
            return os.path.relpath(path, r)
    return None


def parse(lines, pattern, roots):
    """{source relative to src/main/java: first error} and the errors in stubs/ or elsewhere."""
    failed, other = {}, []
    for i, line in enumerate(lines):
        m = pattern.match(line)
        if not m:
            continue
        msg = m.groups()[-1]
        for extra in lines[i + 1:i + 4]:
            if extra.strip().startswith("symbol:"):
                msg += " (" + " ".join(extra.split()[1:]) + ")"
        rel = relative(m.group(1), roots)
        if rel is None:
            other.append(line)
        else:
            failed.setdefault(rel, msg[:200])
    return failed, other


def kotlinc(work, src, cp):
    out = os.path.join(work, "kotlin-classes")
    shutil.rmtree(out, ignore_errors=True)
    cmd = ["java", "-Xmx10g", "-Xss4m", "-cp", kotlin_compiler(work), "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler",
           "-no-stdlib", "-no-reflect", "-nowarn", "-jvm-target", "17", "-Xjvm-default=all-compatibility",
           "-Xnullability-annotations=@android.annotation:warn",
           "-classpath", os.pathsep.join(cp), "-d", out, src, STUBS, R_DIR]
    p = subprocess.run(cmd, capture_output=True, text=True)
    return p.returncode, (p.stdout + p.stderr).splitlines(), out


def javac(work, files, cp, source_path=None, options=()):
    out = os.path.join(work, "java-classes")
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    args = os.path.join(work, "javac-args.txt")
    with open(args, "w") as f:
        for p in files:
            f.write('"%s"\n' % p)
    cmd = ["javac", "-J-Xmx10g", "-J-Xss4m", "-encoding", "UTF-8", "--release", "17", "-proc:none", "-nowarn",
           "-Xmaxerrs", "1000000", "-XDshould-stop.ifError=FLOW", "-implicit:none",
           "-cp", os.pathsep.join(cp), "-d", out]
    if source_path:
        cmd += ["-sourcepath", os.pathsep.join(source_path)] + list(options)
    p = subprocess.run(cmd + ["@" + args], capture_output=True, text=True)
    return p.returncode, (p.stdout + p.stderr).splitlines()


def extra_sources():
    for root in (STUBS, R_DIR):
        for d, _, fs in os.walk(root):
            for f in fs:
                if f.endswith(".java"):
                    yield os.path.join(d, f)


CODE_NOISE = re.compile(r'//[^\n]*|/\*.*?\*/|"(?:\\.|[^"\\\n])*"|\'(?:\\.|[^\'\\\n])*\'', re.S)


def dependents(files):
    """{file: files that name one of its classes}: by import, by full name, or by simple name in its package.
    A file that names a class of a left-out file cannot compile either, so it goes on the list in the same round."""
    declared, by_pkg, info = {}, {}, {}
    for rel in files:
        text = CODE_NOISE.sub(" ", open(os.path.join(SRC, rel), encoding="utf-8", errors="replace").read())
        pkg = re.search(r"^\s*package\s+([\w.]+)", text, re.M)
        pkg = pkg.group(1) if pkg else ""
        names = {os.path.basename(rel).split(".")[0]}
        if rel.endswith(".kt"):
            names |= set(re.findall(r"^(?:[\w ]*\s)?(?:class|interface|object)\s+(\w+)", text, re.M))
        for n in names:
            declared[pkg + "." + n] = rel
            by_pkg.setdefault(pkg, {})[n] = rel
        imports = re.findall(r"^\s*import\s+(?:static\s+)?([\w.]+)", text, re.M)
        own = set(re.findall(r"\b(?:class|interface|enum|object)\s+(\w+)", text))
        info[rel] = (pkg, imports, set(re.findall(r"\b[A-Z]\w*", text)) - own, set(re.findall(r"\b(?:[a-z]\w*\.)+[A-Z]\w*", text)))
    users = {}
    for rel, (pkg, imports, words, qualified) in info.items():
        named = {i.split(".")[-1] for i in imports}
        for q in imports + list(qualified):
            parts = q.split(".")
            for i in range(len(parts), 1, -1):
                if ".".join(parts[:i]) in declared:
                    users.setdefault(declared[".".join(parts[:i])], set()).add(rel)
                    break
        for w in words - named:
            if w in by_pkg.get(pkg, {}):
                users.setdefault(by_pkg[pkg][w], set()).add(rel)
    return users


def spread(left, failed, users):
    """Puts the failed files on the list, and every file that names a class of one of them."""
    todo = list(failed)
    while todo:
        rel = todo.pop()
        for user in users.get(rel, ()):
            if user not in left and user not in failed:
                failed[user] = "needs %s, which is not compiled yet" % rel
                todo.append(user)
    left.update(failed)


def recompute(work, list_path):
    cp = class_path()
    all_files = sorted(sources())
    left = {f: "numbered piece: to merge into its class" for f in all_files if PIECE.search(f)}
    users = dependents(all_files)
    log = open(os.path.join(work, "errors.txt"), "w")  # every round's compiler output, for reading the errors
    rounds, kept = 0, False
    while True:
        rounds += 1
        src = lay_out(work, [f for f in all_files if f not in left])
        code, lines, kt_out = kotlinc(work, src, cp)
        log.write("\n".join(lines) + "\n")
        failed, other = parse(lines, KT_ERR, [src])
        print("round %d: Kotlin: %d files fail" % (rounds, len(failed)), flush=True)
        if other:
            print("\n".join(other[:40]))
            sys.exit("errors outside src/main/java (stubs/ or R): mend them first")
        if failed:
            spread(left, failed, users)
            continue
        if code != 0:
            print("\n".join(lines[-40:]))
            sys.exit("kotlinc failed without a file error")
        wide = os.path.join(TARGET, "kotlin-wide")  # the widest Kotlin round, for --check of the Java files
        if not kept:
            kept = True
            shutil.rmtree(wide, ignore_errors=True)
            shutil.copytree(kt_out, wide)
        java = [os.path.join(src, f) for f in all_files if f.endswith(".java") and f not in left]
        code, lines = javac(work, java + list(extra_sources()), cp + [kt_out])
        log.write("\n".join(lines) + "\n")
        failed, other = parse(lines, JAVA_ERR, [src])
        print("round %d: Java: %d files fail" % (rounds, len(failed)), flush=True)
        if other:
            print("\n".join(other[:40]))
            sys.exit("errors outside src/main/java (stubs/ or R): mend them first")
        if failed:
            spread(left, failed, users)
            continue
        if code != 0:
            print("\n".join(lines[-40:]))
            sys.exit("javac failed without a file error")
        break
    with open(list_path, "w", encoding="utf-8") as f:
        f.write("# Source files of src/main/java that are not compiled yet, each with the first error that keeps it out.\n")
        f.write("# Recompute with: python3 tools/leftout.py (see README.md)\n")
        for rel in sorted(left):
            f.write("%s\t%s\n" % (rel, left[rel]))
    root = subprocess.run(["git", "rev-list", "--max-parents=0", "HEAD"], cwd=ROOT, capture_output=True,
                          text=True).stdout.split()[-1]
    first = subprocess.run(["git", "ls-tree", "-r", "--name-only", root, "src/main/java/"], cwd=ROOT,
                           capture_output=True, text=True).stdout.split("\n")
    first = {os.path.relpath(f, SRC.replace(ROOT + os.sep, "")) for f in first if f.endswith((".java", ".kt"))}
    print("compiled %d of %d source files of the first commit"
          % (len([f for f in first if f in all_files and f not in left]), len(first)))


def check(work, files):
    """Compiles the given Java files, or the given Kotlin files against the build's classes and the Java sources."""
    cp = class_path() + [os.path.join(TARGET, "classes")]
    kotlin = [os.path.abspath(f) for f in files if f.endswith(".kt")]
    if kotlin:
        # the Java files that the build does not compile yet stand beside them as sources, the rest as classes
        # (and the left-out Kotlin files that they name, two steps deep, are compiled along, their errors not shown)
        left = [os.path.join(SRC, l.split("\t")[0]) for l in open(os.path.join(ROOT, "left-out.txt"))
                if not l.startswith("#")]
        left_kt = {os.path.basename(p)[:-3]: p for p in left if p.endswith(".kt")}
        along = set(kotlin) | {p for p in left_kt.values() if os.path.dirname(p) in {os.path.dirname(k) for k in kotlin}}
        for _ in range(2):
            words = set(re.findall(r"\w+", "".join(open(p, errors="replace").read() for p in along)))
            along |= {p for name, p in left_kt.items() if name in words}
        args = os.path.join(work, "kotlinc-args.txt")
        with open(args, "w") as f:
            f.write("\n".join('"%s"' % p for p in sorted(along | {p for p in left if p.endswith(".java")})))
        cmd = ["java", "-Xmx6g", "-Xss4m", "-cp", kotlin_compiler(work), "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler",
               "-no-stdlib", "-no-reflect", "-nowarn", "-jvm-target", "17", "-Xjvm-default=all-compatibility",
               "-Xnullability-annotations=@android.annotation:warn",
               "-Xfriend-paths=" + cp[-1], "-classpath", os.pathsep.join(cp), "-d", os.path.join(work, "kotlin-check"), "@" + args]
        p = subprocess.run(cmd, capture_output=True, text=True)
        failed, _ = parse((p.stdout + p.stderr).splitlines(), KT_ERR, [SRC, os.path.dirname(kotlin[0])])
        shown = [l for l in (p.stdout + p.stderr).splitlines() if any(l.startswith(k) or l.startswith(os.path.relpath(k))
                                                                      for k in kotlin) and ": error:" in l]
        print("\n".join(shown) or "no errors in the given files")
        return 1 if shown else 0
    wide = os.path.join(TARGET, "kotlin-wide")  # Kotlin classes that wait on Java files, from the last recompute
    code, lines = javac(work, [os.path.abspath(f) for f in files], cp + [wide], [SRC, STUBS, R_DIR], ["-Xprefer:source"])
    print("\n".join(lines))
    return code


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--out", help="own output folder (default: a new temporary one)")
    ap.add_argument("--list", default=os.path.join(ROOT, "left-out.txt"))
    ap.add_argument("--check", nargs="+", metavar="FILE")
    a = ap.parse_args()
    work = a.out or tempfile.mkdtemp(prefix="leftout-")
    os.makedirs(work, exist_ok=True)
    if a.check:
        return check(work, a.check)
    recompute(work, a.list)


if __name__ == "__main__":
    sys.exit(main())
