#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven copied into target/aar and target/aar-test,
# puts their classes on the class path, and makes R for the app and every library package with Debian's
# aapt, plus the resource file and test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=()
pkgs=()
for a in "$T"/aar/*.aar "$T"/aar-test/*.aar; do
  d="$T/aar-x/$(basename "$a" .aar)"
  [ -d "$d" ] && continue
  unzip -qo "$a" -d "$d"
  out="$T/classes"
  [[ "$a" == "$T"/aar-test/* ]] && out="$T/test-classes"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
done
for d in "$T"/aar-x/*; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"
# The manifest declares the C2D_MESSAGE permission; src/main/java already holds that Manifest class.
rm -f "$T/generated-sources/r/com/renrevan/worldtv/Manifest.java"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.renrevan.worldtv
PROPS
