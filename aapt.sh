#!/usr/bin/env bash
# Build step run by Maven (pom.xml, generate-sources): unpacks the AARs that Maven copied to
# target/aars (their classes are left off Maven's class path) and makes the R classes and the
# resource apk that Robolectric loads, with Debian's aapt.
# Usage: aapt.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")" && pwd)
gen="$target/generated-sources/r"
mkdir -p "$gen" "$target/classes" "$target/test-classes" "$target/aar"
res_args=()
packages=com.vivo.ad
unpack() { # <aar> <classes dir>
    local dir="$target/aar/$(basename "$1" .aar)"
    rm -rf "$dir"
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    if [ "$2" = "$target/classes" ] && [ -d "$dir/res" ]; then
        # aapt v1 knows ids only as <item type="id">
        find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
        res_args+=(-S "$dir/res")
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
}
for aar in "$target"/aars/*.aar; do [ -f "$aar" ] && unpack "$aar" "$target/classes"; done
for aar in "$target"/test-aars/*.aar; do [ -f "$aar" ] && unpack "$aar" "$target/test-classes"; done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
    "${res_args[@]}" -A "$base/src/main/assets" -I "$framework" -J "$gen" \
    --extra-packages "$packages" -F "$target/resources.ap_"
