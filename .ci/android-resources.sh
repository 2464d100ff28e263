#!/usr/bin/env bash
# Build step (generate-sources): puts each AAR's classes on the class path and makes R with aapt
# from src/main/res and every AAR's res, then tells Robolectric where the resources are.
set -euo pipefail
framework_res=$1
cd "$(dirname "$0")/.."
t=${2:-target}
t=${t#$(pwd)/}
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res_args=() packages=()
unpack() { # $1 = aar, $2 = where its classes go
  local dir="$t/aar-x/$(basename "$1" .aar)"
  unzip -qo "$1" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
}
for aar in "$t"/aar/*.aar; do unpack "$aar" "$t/classes"; done
for aar in "$t"/aar-test/*.aar; do [ -f "$aar" ] && unpack "$aar" "$t/test-classes"; done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  --auto-add-overlay -I "$framework_res" -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  ${extra:+--extra-packages "$extra"}
# The test class path's android-all, without android.os.Build (see surefire's set-up in pom.xml).
if [ -n "${3:-}" ] && [ ! -f "$t/android-all-test.jar" ]; then
  cp "$3" "$t/android-all-test.jar"
  zip -q -d "$t/android-all-test.jar" 'android/os/Build.class' 'android/os/Build$*'
fi
root=$(pwd)
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$root/$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.belrelia.tunhuoji
PROPS
