#!/bin/sh
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
# to target/aar, puts their classes.jar on the class path (target/classes), and compiles the app's
# res/ and assets with every AAR's res/ through Debian's aapt into R classes for the app, the base
# library and each AAR package. Robolectric finds the compiled resources through test_config.properties.
set -e
base=$1
out=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
packages=com.vellelin.snail.adp
libres=""
for aar in "$out"/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    if [ -f "$dir/classes.jar" ]; then
        (cd "$out/classes" && jar xf "$dir/classes.jar" && rm -rf META-INF)
    fi
    package=$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | sed 's/.*package="\([^"]*\)".*/\1/')
    packages="$packages:$package"
    # The support library's resources repeat AndroidX's; its classes read them from its own R.
    if [ -d "$dir/res" ] && [ "${package#android.support}" = "$package" ]; then
        # This aapt reads ids declared as <item type="id">, not as <id>.
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
        libres="$libres -S $dir/res"
    fi
done
aapt package -f -m --auto-add-overlay --non-constant-id \
    -J "$out/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" $libres -A "$base/src/main/assets" -I "$framework" \
    -F "$out/resources.ap_" --extra-packages "$packages"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.vellelin.snail.aflower
PROPS
