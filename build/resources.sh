#!/usr/bin/env bash
# Compiles the app's resources with every AAR's res/ through Debian's aapt, writes R for the app
# and each library package, puts each AAR's classes on the class path (target/classes) and writes
# the test_config.properties that Robolectric reads. Run by Maven in generate-sources.
set -euo pipefail
T=${1:-target}
cd "$(dirname "$0")/.."
mkdir -p "$T"; T=$(cd "$T" && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
args=() packages=()
for f in $T/aar-files/*.aar; do
  d=$T/aars/$(basename "$f" .aar)
  [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$f" -d "$d"; }
done
for aar in $T/aars/*/; do
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d $T/classes
  for lib in "$aar"libs/*.jar; do [ -f "$lib" ] && unzip -qo "$lib" -d $T/classes; done
  if [ -d "$aar/res" ]; then
    find "$aar/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    args+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id -J $T/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" -I $FRAMEWORK \
  --extra-packages "$extra" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=net.gallatia.uk49s
PROPS
