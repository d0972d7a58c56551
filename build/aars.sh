#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (target/aar/main, target/aar/test): their classes go into
# target/classes (test-only AARs into target/test-classes), their res is linked with the app's
# by Debian's aapt, which writes R.java for the app and every AAR package and the resource APK
# that Robolectric loads (src/test/resources/com/android/tools/test_config.properties), with the
# app's assets (target/assets, build/vad-model.sh).
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
stamp="$target/aar/.unpacked"
manifest="$target/AndroidManifest.xml"

sed 's/\${applicationId}/ai.tellenex.app/g' "$base/src/main/AndroidManifest.xml" > "$manifest"
# aapt 1 knows the service types of API 29 only; Robolectric reads the full manifest above
mkdir -p "$target/aar"
sed 's/ android:foregroundServiceType="[^"]*"//' "$manifest" > "$target/aar/AndroidManifest.xml"

deps=$(sed -n '/<dependencies>/,/<\/dependencies>/p' "$base/pom.xml" | md5sum)
if [ ! -f "$stamp" ] || [ "$(cat "$stamp")" != "$deps" ] || [ -n "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$0" "$target/assets" -newer "$stamp" | head -1)" ]; then
  rm -rf "$target/aar/x" "$target/aar/res"
  mkdir -p "$target/aar/x" "$target/aar/res" "$target/classes" "$target/test-classes"
  packages=()
  resdirs=()
  for scope in main test; do
    out="$target/classes"
    [ "$scope" = test ] && out="$target/test-classes"
    for aar in "$target/aar/$scope"/*.aar; do
      [ -e "$aar" ] || continue
      name=$(basename "$aar" .aar)
      [ "$scope" = test ] && [ -e "$target/aar/main/$name.aar" ] && continue
      dir="$target/aar/x/$name"
      unzip -q -o "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -q -o "$jar" -d "$out"
      done
      [ "$scope" = test ] && continue
      pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | sed 's/package="\(.*\)"/\1/')
      [ -n "$pkg" ] && packages+=("$pkg")
      if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt 1 links against API 29: android:lStar (API 31) becomes a local attr, <id> an <item type="id">
        cp -r "$dir/res" "$target/aar/res/$name"
        find "$target/aar/res/$name" -name '*.xml' -exec sed -i \
          -e 's/<attr name="android:lStar"\/>/<attr name="lStar" format="float"\/>/g' \
          -e 's/ android:lStar="[^"]*"//g' \
          -e 's/<id name=/<item type="id" name=/g' {} +
        resdirs+=(-S "$target/aar/res/$name")
      fi
    done
  done
  extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^ai\.tellenex\.app$' | paste -sd:)
  rm -rf "$target/generated-sources/r"
  mkdir -p "$target/generated-sources/r"
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$target/aar/AndroidManifest.xml" -S "$base/src/main/res" "${resdirs[@]}" -I "$framework" \
    -J "$target/generated-sources/r" --extra-packages "$extra" -A "$target/assets" \
    -F "$target/resources.ap_"
  echo "$deps" > "$stamp"
fi
