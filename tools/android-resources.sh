#!/usr/bin/env bash
# Build step run by Maven (generate-sources): what the Android Gradle plugin would do, with Debian's aapt.
# - puts each AAR's classes on the class path (main AARs into target/classes, test-only ones into target/test-classes);
# - compiles the app's resources with every library's (aapt 1, against the API 29 framework) into target/resources.ap_,
#   writes the app's R.java, and an R.java for each library package with the names its own R.txt lists;
# - writes the test_config.properties through which Robolectric finds the manifest, assets and resources.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
t=target
aar=$t/aar
gen=$t/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$aar" "$gen"
mkdir -p "$aar" "$gen" "$t/classes" "$t/test-classes/com/android/tools"

tr ':' '\n' < $t/aars-main.txt | grep . | sort > $t/aars-main.list
tr ':' '\n' < $t/aars-all.txt | grep . | sort > $t/aars-all.list

unpack() { # $1 aar file, $2 class folder
  local dir=$aar/$(basename "$1" .aar)
  mkdir -p "$dir"
  unzip -qo "$1" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$2"; done
  return 0
}
while read -r f; do unpack "$f" $t/classes; done < $t/aars-main.list
comm -13 $t/aars-main.list $t/aars-all.list | while read -r f; do unpack "$f" $t/test-classes; done

# Library resources: aapt 1 takes them after a few purely syntactic rewrites of aapt2-only forms.
libres=()
while read -r f; do
  dir=$aar/$(basename "$f" .aar)
  [ -d "$dir/res" ] || continue
  [ -n "$(find "$dir/res" -type f | head -1)" ] || continue
  find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
  find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
  find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  libres+=(-S "$dir/res")
done < $t/aars-main.list

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $framework \
  -J "$gen" -F $t/resources.ap_ --output-text-symbols $t -S src/main/res "${libres[@]}" "${assets[@]}"

# One R class per library package, with the library's names and the app's ids.
python3 - "$aar" "$gen" $t/R.txt <<'EOF'
import os, re, sys
aar, gen, app_rtxt = sys.argv[1:]
ids = {}
for line in open(app_rtxt):
    kind, typ, name, value = line.rstrip('\n').split(' ', 3)
    ids[(typ, name)] = (kind, value)
packages = {}
for lib in sorted(os.listdir(aar)):
    rtxt = os.path.join(aar, lib, 'R.txt')
    manifest = os.path.join(aar, lib, 'AndroidManifest.xml')
    if not os.path.isfile(rtxt) or not os.path.isfile(manifest) or os.path.getsize(rtxt) == 0:
        continue
    package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    names = packages.setdefault(package, set())
    for line in open(rtxt):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            names.add((parts[1], parts[2]))
for package, names in packages.items():
    if package == 'com.norvitor.myconnectapp':
        continue
    by_type = {}
    for typ, name in sorted(names):
        if (typ, name) in ids:
            by_type.setdefault(typ, []).append((name,) + ids[(typ, name)])
    out = os.path.join(gen, *package.split('.'))
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, 'R.java'), 'w') as f:
        f.write('package %s;\n\npublic final class R {\n' % package)
        for typ, fields in sorted(by_type.items()):
            f.write('  public static final class %s {\n' % typ)
            for name, kind, value in fields:
                if kind == 'int[]':
                    f.write('    public static int[] %s = %s;\n' % (name, value))
                else:
                    f.write('    public static int %s = %s;\n' % (name, value))
            f.write('  }\n')
        f.write('}\n')
EOF

cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$root/$t/resources.ap_
android_custom_package=com.norvitor.myconnectapp
EOF
