#!/usr/bin/env bash
# Unpacks the AAR dependencies and runs aapt: writes the R classes, resources.ap_ and Robolectric's test_config.properties.
set -euo pipefail
base=$1; target=$2; pkg=$3; extra=$4
fw=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$fw" ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi
res_args=(-S "$base/src/main/res")
for scope in main test; do
  for aar in "$target"/aar-files/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir="$target/aar/$scope/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then mkdir -p "$dir"; (cd "$dir" && "${JAVA_HOME:+$JAVA_HOME/bin/}jar" xf "$aar"); fi
    if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  done
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -A "$base/src/main/assets" -I "$fw" -J "$target/generated-sources/r" \
  --custom-package "$pkg" --extra-packages "$extra" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
PROPS
