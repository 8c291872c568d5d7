#!/usr/bin/env bash
# Build step run by Maven (generate-sources): Maven puts no AAR on a class path and has no aapt,
# so this unpacks each AAR in target/aars, puts its classes into target/classes and links the
# app's resources with the libraries' ones into target/resources.ap_ and R.java (Debian's aapt).
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
rm -rf "$out/aar-unpacked" "$out/generated-sources/r"
mkdir -p "$out/aar-unpacked" "$out/classes" "$out/generated-sources/r"

res_args=()
packages=()
for aar in "$out"/aars/*.aar; do
    dir="$out/aar-unpacked/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d "$out/classes" -x 'META-INF/*' 2>/dev/null || true
    if [ -d "$dir/res" ]; then
        # Debian's aapt (v1) reads neither a format on android: attributes, nor <id>, nor
        # "@id/" ids that a layout uses before they are declared.
        find "$dir/res" -name '*.xml' -exec sed -i -E \
            -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
            -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' \
            -e 's/<id name=/<item type="id" name=/g' {} +
        find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" --extra-packages "$extra" -F "$out/resources.ap_"
