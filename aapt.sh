#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
# to target/aars, puts their classes.jar on the class path (target/classes, or target/test-classes
# for test-only AARs), runs Debian's aapt v1 over the manifest, src/main/res and the AARs' res, and
# writes the test_config.properties through which Robolectric finds the resource table.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/aapt" "$T/aars/unpacked"

resdirs=(-S src/main/res)
packages=()
for aar in "$T"/aars/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aars/unpacked/$name
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    if [ -f "$T/aars/main/$name.aar" ]; then
        out=$T/classes
        [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && resdirs+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
    else
        out=$T/test-classes
    fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${resdirs[@]}" \
    -I "$FRAMEWORK" -J "$T/generated-sources/aapt" --extra-packages "$extra" \
    -F "$T/resources.ap_"
# The committed R.java is the app's R: its numeric ids are pinned by res/values/public.xml.
rm -f "$T/generated-sources/aapt/com/sybeto/programicall/R.java"

mkdir -p "$T/assets"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
EOF
