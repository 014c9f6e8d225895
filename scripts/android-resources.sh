#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin listed
# (classes into target/classes, test-only ones into target/test-classes), links src/main/res with
# their resources through aapt (R.java for the app and every library package, and the resource apk),
# and writes the test_config.properties through which Robolectric finds the app.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
out=target
framework=/usr/share/android-framework-res/framework-res.apk

aars() { tr ':' '\n' < "$1" | sed '/^$/d' | sort; }
aars "$out/aars-main.txt" > "$out/aars-main.list"
aars "$out/aars-test.txt" > "$out/aars-test.list"

# a changed AAR list starts the class folders afresh, so no old version lingers
if ! cmp -s "$out/aars-test.list" "$out/aar/.list" 2>/dev/null; then
  rm -rf "$out/aar" "$out/classes" "$out/test-classes"
fi
mkdir -p "$out/aar" "$out/classes" "$out/test-classes" "$out/generated-sources/r"

res_args=()
packages=()
while IFS= read -r aar; do
  name=$(basename "$aar" .aar)
  dir="$out/aar/$name"
  if grep -qxF "$aar" "$out/aars-main.list"; then classes="$out/classes"; else classes="$out/test-classes"; fi
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    if [ -d "$dir/res" ]; then
      # aapt v1 rejects a few aapt2-era forms; rewrite them in the unpacked copy only
      find "$dir/res" -path '*/values*/*.xml' -exec perl -pi -e \
        's#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g; s#(<attr name="android:[^"]+")\s+format="[^"]*"#$1#g; s#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="$1"#g' {} +
      find "$dir/res" -path '*/layout*/*.xml' -exec perl -pi -e 's#"\@id/#"\@+id/#g' {} +
    fi
  fi
  if [ "$classes" = "$out/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done < "$out/aars-test.list"
cp "$out/aars-test.list" "$out/aar/.list"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res_args[@]}" \
  --extra-packages "$extra" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"

mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/$out/resources.ap_
android_custom_package=com.Studio.Mytechnology.emicalculators
EOF
