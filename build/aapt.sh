#!/usr/bin/env bash
# Run by Maven in generate-sources with the AARs' classpath: unpacks each AAR (its classes into
# target/classes), then runs aapt once over the app's resources and the AARs', giving the R classes
# and the resource package that Robolectric reads through test_config.properties.
set -euo pipefail
out=target
rm -rf $out/aar
mkdir -p $out/aar $out/classes $out/test-classes/com/android/tools $out/generated-sources/r
res=()
pkgs=()
IFS=: read -ra aars <<< "$1"
for aar in "${aars[@]}"; do
    dir=$out/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d $out/classes -x 'META-INF/*'; fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $out/generated-sources/r -F $out/superearn.ap_
printf '%s\n' "android_merged_manifest=$PWD/src/main/AndroidManifest.xml" \
    "android_resource_apk=$PWD/$out/superearn.ap_" \
    "android_custom_package=com.vellato.superearn" \
    > $out/test-classes/com/android/tools/test_config.properties
