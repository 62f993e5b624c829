#!/usr/bin/env bash
# Run by the build in target/: unpacks each AAR's classes into classes/, makes R (gen/r) and the
# resource apk with Debian's aapt, and tells Robolectric where they are.
set -e
base=$1
mkdir -p unpacked classes/com/android/tools gen/r
res=''
packages=''
for aar in aar/*.aar; do
    dir=unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d classes; fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res="$res -S $dir/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
    fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res \
    -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "${packages#:}" -J gen/r -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.melsavia.learnurdu\n' \
    "$base/src/main/AndroidManifest.xml" "$PWD/resources.ap_" > classes/com/android/tools/test_config.properties
