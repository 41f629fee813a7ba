#!/bin/bash
# Compiles src/main/res with the libraries' resources (Debian's aapt) into the resource apk that
# Robolectric reads, and writes the libraries' R classes. The tracked R classes keep their ids:
# build/Pins.java pins them in a generated public.xml.
set -euo pipefail
T="$1"
B="$(cd "$(dirname "$0")/.." && pwd)"
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r" "$T/pins" "$T/symbols"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/pins/values" "$T/symbols"
RES=() PKGS=()
for a in "$T"/aars/*.aar; do
    d="$T/aar/$(basename "$a" .aar)"
    unzip -q -o "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes"
    done
    [ -d "$d/res" ] && RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
mkdir -p "$T/test-classes"
for a in "$T"/test-aars/*.aar; do
    if [ ! -f "$T/aars/$(basename "$a")" ]; then
        unzip -p "$a" classes.jar > "$T/test.jar" && unzip -q -o "$T/test.jar" -d "$T/test-classes"
    fi
done
rm -f "$T/test.jar"
EXTRA=$(IFS=:; echo "${PKGS[*]}")
run_aapt() {
    aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" "$@" -S "$B/src/main/res" "${RES[@]}" \
        -I "$FW" -F "$T/resources.ap_" -J "$T/generated-sources/r" --extra-packages "$EXTRA" \
        --output-text-symbols "$T/symbols"
}
echo '<resources/>' > "$T/pins/values/public.xml"
run_aapt -S "$T/pins"
java "$B/build/Pins.java" "$T/symbols/R.txt" "$T/pins/values/public.xml" "$B/src/main/res" "$T/aar" \
    "$B/src/main/java/com/solrinex/nintyyx/R.java" "$B/src/main/java/androidx/cardview/R.java"
rm -rf "$T/generated-sources/r"/*
run_aapt -S "$T/pins"
rm -f "$T/generated-sources/r/com/solrinex/nintyyx/R.java" "$T/generated-sources/r/androidx/cardview/R.java"
