#!/bin/bash
# Unzips the AARs listed in target/aars.txt, puts their classes into target/classes, merges their res/
# with the app's through aapt, and writes R.java, the resource apk and Robolectric's config.
set -euo pipefail
B=$1 T=$2
FW=/usr/share/android-framework-res/framework-res.apk
S=() P=() A=() i=0
IFS=: read -ra AARS < "$T/aars.txt" || true   # the file has no trailing newline
for aar in "${AARS[@]}"; do
  d="$T/aar/$((i++))-$(basename "$aar" .aar)"   # numbered: two AARs share a name and version
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  [ -d "$d/res" ] && S+=(-S "$d/res")
  [ -s "$d/R.txt" ] && P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
[ -d "$B/src/main/assets" ] && A=(-A "$B/src/main/assets")
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -I "$FW" -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${S[@]}" \
  "${A[@]}" --extra-packages "$(printf '%s\n' "${P[@]}" | sort -u | paste -sd:)" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.quaderex.colorpixel.number\n' \
  "$B/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
