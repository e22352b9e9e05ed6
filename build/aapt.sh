#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar,
# puts their classes on the main and test class paths, compiles src/main/res with Debian's aapt
# into R classes and the resource APK, and writes the config Robolectric reads.
set -euo pipefail
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  echo "aapt or framework-res.apk missing: apt-get install aapt android-framework-res" >&2
  exit 1
fi
T=$PWD/target
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res=() pkgs=()
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  while IFS= read -r aar; do
    d=${aar%.aar}
    [ -d "$d" ] || unzip -qo "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qn "$jar" -d "$out" -x "META-INF/*" 2>/dev/null || [ $? = 11 ]; }
    done
    if [ $scope = main ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
      res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done < <(find "$T/aar/$scope" -name '*.aar' 2>/dev/null | sort)
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" \
  -S src/main/res "${res[@]}" --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.mirotec.anime.nendaiki
PROPS
