#!/usr/bin/env python3
"""The Android part of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks each AAR that copy-dependencies left in target/aar: its classes.jar and libs/*.jar
   go onto the class path (target/classes; androidx.test's into target/test-classes), its res/
   is copied with the rewrites that Debian's aapt (v1) needs.
2. Writes target/pinned-res/values/public.xml from the first commit's R tables (unnamed/*Ids,
   StringResources, LayoutResources, ... and androidx/appcompat/app/langsupport/R.java), so every
   name that is defined keeps the number the code holds; every id of the tables is defined.
3. Runs aapt: target/resources.ap_, the app's R.java and R.txt.
4. Writes each library package's R from its AAR's R.txt with the values of the final R.txt.

Usage: python3 tools/android_resources.py /usr/share/android-framework-res/framework-res.apk
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
MAIN = os.path.join(ROOT, "src", "main")
APP_PACKAGE = "com.live.weather.local.weatherforecast"
TABLES = ["unnamed/ViewIds.java", "unnamed/SmartRefreshIds.java",
          "unnamed/DrawableIds.java", "unnamed/StringResources.java", "unnamed/LayoutIds.java",
          "unnamed/LayoutResources.java", "unnamed/ColorIds.java",
          "androidx/appcompat/app/langsupport/R.java"]
TYPES = {0x01: "attr", 0x03: "array", 0x06: "color", 0x07: "dimen", 0x08: "drawable",
         0x0a: "id", 0x0d: "layout", 0x12: "string", 0x13: "style"}
TEST_AARS = ("monitor-",)


def fix_res(src, dst):
    """Copies a library's res/ rewriting what aapt v1 can't read."""
    for dirpath, _, files in os.walk(src):
        out_dir = os.path.join(dst, os.path.relpath(dirpath, src))
        os.makedirs(out_dir, exist_ok=True)
        kind = os.path.basename(dirpath)
        for name in files:
            path = os.path.join(dirpath, name)
            if not name.endswith(".xml"):
                shutil.copyfile(path, os.path.join(out_dir, name))
                continue
            with open(path, encoding="utf-8") as f:
                text = f.read()
            if kind.startswith("values"):
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
                text = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", text)
                text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                              r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
            else:
                text = re.sub(r'"@id/', '"@+id/', text)
            with open(os.path.join(out_dir, name), "w", encoding="utf-8") as f:
                f.write(text)


def unpack_aars():
    """Returns [(package, R.txt path, fixed res dir)] for each AAR."""
    libs = []
    stamp = os.path.join(TARGET, "aar", ".unpacked")
    fresh = not os.path.exists(stamp)
    for aar in sorted(glob.glob(os.path.join(TARGET, "aar", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(TARGET, "aar", name)
        if fresh or not os.path.isdir(out):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            dest = os.path.join(TARGET, "test-classes" if name.startswith(TEST_AARS) else "classes")
            for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for member in z.namelist():
                            if not member.upper().startswith("META-INF/MANIFEST") and not member.endswith("/"):
                                z.extract(member, dest)
            if os.path.isdir(os.path.join(out, "res")):
                fix_res(os.path.join(out, "res"), os.path.join(out, "res-fixed"))
        with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        res = os.path.join(out, "res-fixed")
        libs.append((package, os.path.join(out, "R.txt"), res if os.path.isdir(res) else None))
    if fresh:
        open(stamp, "w").close()
    return libs


def pinned():
    """[(type, name, value)] from the first commit's R tables."""
    found = {}
    for table in TABLES:
        path = os.path.join(MAIN, "java", table)
        if not os.path.exists(path):
            continue
        with open(path, encoding="utf-8") as f:
            text = f.read()
        for name, value in re.findall(r"static\s+(?:final\s+)?int\s+(\w+)\s*=\s*(0[xX][0-9a-fA-F]+|\d+)\s*;", text):
            number = int(value, 0)
            kind = TYPES.get((number >> 16) & 0xff)
            if number >> 24 == 0x7f and kind:
                found[(kind, name)] = number
    return sorted((k, n, v) for (k, n), v in found.items())


def read_symbols(path):
    """{(type, name): value text} of an R.txt."""
    symbols = {}
    if os.path.exists(path):
        with open(path, encoding="utf-8") as f:
            for line in f:
                parts = line.rstrip("\n").split(" ", 3)
                if len(parts) == 4:
                    symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def aapt(framework, res_dirs, out_r, symbols_dir):
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(MAIN, "AndroidManifest.xml"), "-I", framework,
           "-J", out_r, "--output-text-symbols", symbols_dir,
           "-F", os.path.join(TARGET, "resources.ap_")]
    for res in res_dirs:
        cmd += ["-S", res]
    assets = os.path.join(MAIN, "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("aapt failed")


def write_pins(pins, defined):
    values = os.path.join(TARGET, "pinned-res", "values")
    os.makedirs(values, exist_ok=True)
    public, ids, missing = [], [], []
    for kind, name, value in pins:
        if kind == "id":
            ids.append('  <item type="id" name="%s"/>' % name)
        elif (kind, name) not in defined:
            missing.append("%s/%s" % (kind, name))
            continue
        public.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, value))
    with open(os.path.join(values, "public.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n%s\n</resources>\n" % "\n".join(public))
    with open(os.path.join(values, "pinned_ids.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n%s\n</resources>\n" % "\n".join(ids))
    with open(os.path.join(TARGET, "unpinned.txt"), "w", encoding="utf-8") as f:
        f.write("\n".join(missing) + "\n")


def write_library_r(libs, final):
    out_root = os.path.join(TARGET, "generated-sources", "r")
    by_package = {}
    for package, r_txt, _ in libs:
        if package != APP_PACKAGE:
            by_package.setdefault(package, {}).update(read_symbols(r_txt))
    for package, symbols in by_package.items():
        classes = {}
        for (kind, name) in sorted(symbols):
            if (kind, name) not in final:
                continue
            java_type, value = final[(kind, name)]
            java_type = "int[]" if java_type == "int[]" else "int"
            if java_type == "int[]":
                value = "new int[] " + value
            classes.setdefault(kind, []).append("    public static %s %s = %s;" % (java_type, name, value))
        if not classes:
            continue
        body = "".join("  public static final class %s {\n%s\n  }\n" % (k, "\n".join(v))
                       for k, v in sorted(classes.items()))
        path = os.path.join(out_root, *package.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w", encoding="utf-8") as f:
            f.write("package %s;\n\npublic final class R {\n%s}\n" % (package, body))


def main():
    framework = sys.argv[1]
    libs = unpack_aars()
    lib_res = [res for _, _, res in libs if res]
    app_res = [os.path.join(MAIN, "res")] if os.path.isdir(os.path.join(MAIN, "res")) else []
    pinned_res = os.path.join(TARGET, "pinned-res")
    probe = os.path.join(TARGET, "aapt-probe")
    os.makedirs(probe, exist_ok=True)
    write_pins([], {})
    aapt(framework, [pinned_res] + app_res + lib_res, probe, probe)
    write_pins(pinned(), read_symbols(os.path.join(probe, "R.txt")))
    out_r = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(out_r, ignore_errors=True)
    os.makedirs(out_r)
    aapt(framework, [pinned_res] + app_res + lib_res, out_r, TARGET)
    write_library_r(libs, read_symbols(os.path.join(TARGET, "R.txt")))


if __name__ == "__main__":
    main()
