#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources). Unpacks the AARs that copy-dependencies put in target/aars:
# their classes go to target/classes (test-only AARs to target/test-classes), their res to Debian's aapt, which
# makes R.java for the app and for each library package, and target/resources.ap_, the package Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res_args=(-S src/main/res)
packages=()
for aar in "$T"/aars/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    unzip -qo "$aar" -d "$dir"
    dest="$T/test-classes"
    if [ -f "$T/aars/main/$name.aar" ]; then
        dest="$T/classes"
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
    done
    if [ "$dest" = "$T/classes" ] && [ -d "$dir/res" ]; then
        # Old aapt's needs: <id name="x"/> as <item type="id">, no format on android: attrs in declare-styleable,
        # and every id of the library's R.txt declared (some layouts use @id/x before @+id/x).
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g' {} +
        if [ -f "$dir/R.txt" ]; then
            mkdir -p "$dir/res/values"
            { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
              awk '$2 == "id" { printf "    <item type=\"id\" name=\"%s\"/>\n", $3 }' "$dir/R.txt"
              echo '</resources>'; } > "$dir/res/values/rtxt_ids.xml"
        fi
        res_args+=(-S "$dir/res")
    fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
