#!/usr/bin/env bash
# Android side of the Maven build (run by maven-antrun in generate-sources):
#  1. unpacks the AARs that maven-dependency-plugin copied to target/aars, and puts their classes.jar and
#     libs/*.jar into target/classes, so they are on the compile and test class path;
#  2. rewrites the three things in the AARs' resources that Debian's aapt (Android 10) rejects;
#  3. runs aapt once: R for the app package, for each package the code imports R from and for each AAR
#     package, into target/generated-sources/r, and the resource APK target/elink.ap_;
#  4. writes com/android/tools/test_config.properties, which points Robolectric at that APK.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
fw=/usr/share/android-framework-res/framework-res.apk
[ -f "$fw" ] || { echo "android-res.sh: $fw missing: apt-get install android-framework-res aapt" >&2; exit 1; }
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools"

# packages whose R comes from the first commit (keep their ids), and AARs whose resources stay out
own_r='^(androidx\.lifecycle\.runtime|androidx\.lifecycle\.viewmodel\.savedstate)$'
no_res='^com\.android\.support\.'

res_dirs=()
pkgs=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar/$name"
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes" -x 'META-INF/*'
    done
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
      find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
    fi
    touch "$dir/.done"
  fi
  [[ "$name" =~ $no_res ]] && continue
  pkg=$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_dirs+=(-S "$dir/res")
  [ -n "$pkg" ] && ! [[ "$pkg" =~ $own_r ]] && pkgs+=("$pkg")
done

# the module packages the code imports R from (Java and Kotlin, stand-ins too), and those that use it unqualified
while read -r p; do pkgs+=("$p"); done < <(
  grep -rhoE '^import [A-Za-z0-9_.]+\.R;?[[:space:]]*$' "$base/src/main/java" "$base/stubs" 2>/dev/null \
    | sed -E 's/^import //; s/\.R;?[[:space:]]*$//' | sort -u)
pkgs+=(cn.net.zalvotia.modulecustomize)

app=com.normevik.elink
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vxF "$app" | grep -vE "$own_r" | sort -u | paste -sd: -)

rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  -S "$base/src/main/res" "${res_dirs[@]}" \
  $([ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets") \
  --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/elink.ap_"

echo "android_resource_apk=$t/elink.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
