#!/bin/sh
# Unpacks the AARs that Maven copied, puts their classes on the class paths and makes R and the
# resource file (resources.ap_) with Debian's aapt. Run by the build at generate-sources: sh build/aapt.sh <target>
set -e
t=$1
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res="-S src/main/res"
pkgs=""
for a in "$t"/aar/*.aar "$t"/aar-test/*.aar; do
  [ -f "$a" ] || continue
  d="${a%.aar}"
  dest="$t/classes"
  case "$a" in "$t"/aar-test/*) [ -f "$t/aar/$(basename "$a")" ] && continue; dest="$t/test-classes";; esac
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$a" -d "$d"
    # unzip answers 11 when a jar holds nothing but META-INF (support-v4 28.0.0's classes.jar)
    # the grid library's DynamicHeightImageView lacks setHeight: stubs/libs has the one the app uses
    [ -f "$d/classes.jar" ] && { unzip -q -o "$d/classes.jar" -d "$dest" -x 'META-INF/*' \
      'com/etsy/android/grid/util/DynamicHeightImageView.class' || [ $? -eq 11 ]; }
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -q -o "$j" -d "$dest" -x 'META-INF/*' || [ $? -eq 11 ]; }; done
  fi
  if [ "$dest" = "$t/classes" ] && [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    res="$res -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    pkgs="$pkgs:$p"
  fi
done
assets=""
[ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res $assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  -F "$t/resources.ap_" --extra-packages "${pkgs#:}"
root=$(pwd)
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.app.meiyuan
P
