#!/bin/bash
# Unzips the AARs' classes into target/classes, patches their values for aapt v1, and runs Debian's
# aapt over every res folder: R for each package the code imports, and the resource APK that
# Robolectric reads (see test_config.properties below).
set -e
cd "$(dirname "$0")"
T=target
mkdir -p $T/generated-sources/r $T/res-apk $T/classes $T/aar src/main/assets
RES="-S src/main/res"; PKGS=""
for f in $T/aar-files/*.aar; do
  n=$(basename "$f" .aar); mkdir -p $T/aar/$n
  unzip -qo "$f" 'classes.jar' 'res/*' AndroidManifest.xml -d $T/aar/$n 2>/dev/null || true
  PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar/$n/AndroidManifest.xml | head -1)"
  [ -f $T/aar/$n/classes.jar ] && unzip -qo $T/aar/$n/classes.jar -d $T/classes
  if [ -d $T/aar/$n/res ]; then
    # aapt (v1) reads neither <id name=".."/> nor a format on an android: attribute
    find $T/aar/$n/res -name '*.xml' -path '*values*' -exec sed -i -e 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    RES="$RES -S $T/aar/$n/res"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/res-apk/resources.ap_ -A src/main/assets \
  --extra-packages com.ys.peaswalk:com.ys.module.mine:com.zm.king:com.zm.gameproverb:com.zm.module.task:com.zm.libSettings$PKGS
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/res-apk/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.xjh.dianshicj
P
