#!/bin/bash
# Build step (called by pom.xml in generate-sources): unpacks the AARs, puts their classes on the class path,
# makes R.java and target/resources.ap_ with Debian's aapt from the manifest, src/main/res and the AARs' res,
# and writes Robolectric's test_config.properties with absolute paths.
set -e
cd "$(dirname "$0")/.."
root=$(pwd)
t=${1:-$root/target}
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=(-S src/main/res)
pkgs=()
for aar in $(find $t/aars -name '*.aar' | sort); do
  dir=${aar%.aar}
  [ -d $dir ] || unzip -qo $aar -d $dir
  case $dir in
    */androidx/*) out=$t/test-classes ;;   # Robolectric's own AARs: test class path only
    *) out=$t/classes ;;
  esac
  for jar in $dir/classes.jar $dir/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $out
  done
  if [ $out = $t/classes ] && [ -d $dir/res ] && [ -n "$(ls -A $dir/res)" ]; then
    res+=(-S $dir/res)
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml | head -1))
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
pkgs+=(com.cs.bd.luckydog.core)   # the lucky-dog module's own R, from src/main/res
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -J $t/generated-sources/r -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay --extra-packages "$extra" \
  -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.garvira
PROPS
