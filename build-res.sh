#!/usr/bin/env bash
# Build step (called by the pom at generate-sources): unpacks every AAR and puts its classes on the
# class path, then runs aapt once over the app's res and every AAR's res, which writes R.java for
# the app and for each library package, the resource APK and the Robolectric config that names it.
set -eu
target="$1"
base="$(cd "$(dirname "$0")" && pwd)"
gen="$target/generated-sources/r"
assets="$target/merged-assets"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen" "$assets"
cp -r "$base/src/main/assets/." "$assets/"
res=()
pkgs=()
for file in "$target"/aars/*.aar; do
  aar="${file%.aar}"
  rm -rf "$aar" && unzip -qo "$file" -d "$aar"
  case "$(basename "$aar")" in
    androidx.test.*) out="$target/test-classes"; test_only=1 ;;
    *) out="$target/classes"; test_only=0 ;;
  esac
  if [ -f "$aar/classes.jar" ]; then unzip -qo "$aar/classes.jar" -d "$out"; fi
  if [ "$test_only" = 1 ]; then continue; fi
  if [ -d "$aar/res" ]; then res+=(-S "$aar/res"); fi
  if [ -d "$aar/assets" ]; then cp -r "$aar/assets/." "$assets/"; fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
done
aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -A "$assets" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_custom_package=bratemex.video.player.war
PROPS
