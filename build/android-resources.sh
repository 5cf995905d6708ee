#!/usr/bin/env bash
# Run by Maven in generate-sources: puts each AAR's classes on the class paths and makes R and
# target/resources.ap_ with Debian's aapt from src/main/res, the manifest and every AAR's res.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/aar-x

unpack() { # $1 = folder of AARs, $2 = class output
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=$t/aar-x/$(basename "$1")/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -qo "$aar" -d "$d"
      # aapt v1 reads no aapt2-style <id name="x"/>
      find "$d" -path '*/res/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    fi
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
}
unpack $t/aar $t/classes
unpack $t/aar-test $t/test-classes

res=() pkgs=()
for d in $t/aar-x/aar/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -n "$p" ] && [ "$p" != androidx.cardview ]; then pkgs+=("$p"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -J $t/generated-sources/r \
  --extra-packages "$extra" -F $t/resources.ap_

cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/$t/resources.ap_
android_custom_package=com.qf.kxapp
EOF
