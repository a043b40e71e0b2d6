#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars: their classes.jar and libs/*.jar go into
# target/classes (androidx.test AARs, which only the tests use, into target/test-classes). Then
# aapt builds R for the app, for every AAR's package and for com.onesignal, and the resource
# APK (with the assets) that Robolectric loads through test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
OUT=${1:-target}
APP=com.telnonix.photoeditor.selfieibilawalframe.benazirbhuttosongs
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$OUT/classes" "$OUT/test-classes/com/android/tools" "$OUT/generated-sources/r" "$OUT/aar-unpacked"
RES_ARGS=()
PACKAGES=com.onesignal
for aar in "$OUT"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$OUT/aar-unpacked/$name"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    dest="$OUT/classes"
    case "$name" in androidx.test.*) dest="$OUT/test-classes" ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" || true
    done
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && PACKAGES="$PACKAGES:$pkg"
    # The androidx resources clash with the support library's attributes: only their R is made.
    case "$name" in androidx.*) continue ;; esac
    [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
done

ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" \
    -I "$FRAMEWORK" -J "$OUT/generated-sources/r" --extra-packages "$PACKAGES" \
    -F "$OUT/resources.ap_"

ABS=$(cd "$OUT" && pwd)
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$ABS/resources.ap_
android_custom_package=$APP
PROPS
