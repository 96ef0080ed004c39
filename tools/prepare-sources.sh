#!/usr/bin/env bash
# Runs at generate-sources (exec-maven-plugin): unzips each AAR's classes into target/classes, links the
# resources of src/main/res and of the compile-scope AARs with Debian's aapt (R.java for every R package,
# and the resource APK that Robolectric reads), and links the parts listed in the pom into target/app-src
# (the tests into target/test-src).
set -euo pipefail
cd "$(dirname "$0")/.."
T="${BUILD_DIR:-target}"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/app-src" "$T/aar-x"
mkdir -p "$T/classes" "$T/app-src" "$T/aar-x"

# 1. the classes of every AAR (test scope too); the resources of the compile-scope ones, but support-compat's
res_args=()
pkgs="$R_PACKAGES"
for aar in "$T"/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-x/$name"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*'; fi
  for lib in "$dir"/libs/*.jar; do if [ -e "$lib" ]; then unzip -q -o "$lib" -d "$T/classes" -x 'META-INF/*'; fi; done
  [ -e "$T/aar/main/$name.aar" ] || continue
  case "$name" in support-compat-*) continue ;; esac
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
done

# 2. the chosen sources, as links, so that javac and kotlinc see nothing else
if [ -d stubs ]; then cp -rs "$PWD/stubs/." "$T/app-src/"; fi
for p in $PARTS; do
  case "$p" in
    -test/*) ;;
    -*) rm -rf "$T/app-src/${p#-}" ;;
    *) src="src/main/java/$p"
       if [ -d "$src" ]; then
         mkdir -p "$T/app-src/$p"; cp -rs "$PWD/$src/." "$T/app-src/$p/"
       else
         mkdir -p "$(dirname "$T/app-src/$p")"; ln -sf "$PWD/$src" "$T/app-src/$p"
       fi ;;
  esac
done

# the tests, less those left out with a line "-test/path"
rm -rf "$T/test-src"; mkdir -p "$T/test-src"
if [ -d src/test/java ]; then cp -rs "$PWD/src/test/java/." "$T/test-src/"; fi
for p in $PARTS; do case "$p" in -test/*) rm -rf "$T/test-src/${p#-test/}" ;; esac; done

# 3. resources: R.java for the app and every other R package, and the resource APK (with the assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I "$FRAMEWORK" -J "$T/app-src" --extra-packages "$pkgs" -F "$T/resources.ap_"

# 4. what Robolectric reads in its default resource mode
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$APP_PACKAGE
PROPS
