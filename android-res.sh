#!/bin/sh
# Android resource step, run by exec-maven-plugin in generate-sources (see pom.xml) after
# maven-dependency-plugin has copied every AAR (compile and test scope) to target/aar/.
#  1. unpacks each AAR and puts its classes.jar into target/classes (so javac and the tests see it);
#  2. runs aapt once over src/main/res plus every AAR's res/ (app first, so the app wins), writing
#     R.java for the app package and for every library package (library code uses its own R class)
#     to target/generated-sources/r, and target/resources.ap_ (resources + assets, for Robolectric);
#  3. drops aapt's Manifest.java: the committed one stays.
# Needs Debian's: apt-get install -y aapt android-framework-res unzip
set -eu
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
cd "$(dirname "$0")/target"
args="-S ../src/main/res"
if [ -d ../src/main/assets ]; then args="$args -A ../src/main/assets"; fi
pkgs=""
for aar in aar/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir" && unzip -q "$aar" -d "$dir"
  unzip -qo "$dir/classes.jar" -d classes
  if [ -d "$dir/res" ]; then args="$args -S $dir/res"; fi
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay \
  -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  $args \
  --extra-packages "${pkgs#:}" \
  -J generated-sources/r \
  -F resources.ap_
# the committed src/main/java/nl/melneria/vdakkerapp/Manifest.java is the app's Manifest class
rm -f generated-sources/r/nl/melneria/vdakkerapp/Manifest.java
