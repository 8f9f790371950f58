#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AndroidX AARs that
# maven-dependency-plugin copied to target/aar, puts their classes under target/classes,
# and runs Debian's aapt over the app's and the AARs' resources to make R and resources.ap_.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
out=$target/aar-unpacked
mkdir -p "$out" "$target/classes" "$target/generated-sources/r"
res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$out/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        if [ -d "$dir/res" ]; then
            # aapt v1 refuses <id name="x"/> and the API 31 attribute android:lStar.
            find "$dir/res" -name '*.xml' -exec sed -i \
                -e 's#<id name="\([^"]*\)"\s*/>#<item name="\1" type="id"/>#g' \
                -e '/<attr name="android:lStar"\s*\/>/d' \
                -e 's# android:lStar="[^"]*"##g' {} +
        fi
    fi
    if [ -f "$dir/classes.jar" ]; then
        (cd "$target/classes" && unzip -q -o "$dir/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
    fi
    if [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -I "$framework" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_" \
    --extra-packages "$extra"
# core's ColorStateList inflation looks up the lStar index dropped above.
for r in $(grep -rl 'ColorStateListItem_lStar' "$target/generated-sources/r"); do
    if ! grep -q 'ColorStateListItem_android_lStar' "$r"; then
        sed -i 's#\(\s*\)public static \(final \)\?int ColorStateListItem_lStar=\([0-9]*\);#&\n\1public static \2int ColorStateListItem_android_lStar=\3;#' "$r"
    fi
done
