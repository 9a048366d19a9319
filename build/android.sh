#!/usr/bin/env bash
# Runs at generate-sources: Maven puts no AAR on a class path, so each AAR's classes go into
# target/classes (main) or target/test-classes (test), and its res/ is linked with the app's by
# Debian's aapt, which writes R for the app and every AAR package and the resource package
# target/resources.ap_ that Robolectric reads (with the assets).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar/unpacked" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res_args=()
packages=()
for kind in main test; do
    out="$T/classes"; [ "$kind" = test ] && out="$T/test-classes"
    for aar in "$T/aar/$kind"/*.aar; do
        [ -e "$aar" ] || continue
        dir="$T/aar/unpacked/$(basename "$aar" .aar)"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -d "$out"
        done
        if [ "$kind" = main ]; then
            [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    --extra-packages "$extra" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
