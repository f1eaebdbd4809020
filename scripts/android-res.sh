#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
# to target/aars, makes R for the app and every library package with Debian's aapt, packs the
# resources apk that Robolectric reads, and puts the AARs' classes on the class path.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk

command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }

mkdir -p "$t/aar" "$t/aar-res" "$t/aar-ids/values" "$t/classes" "$t/generated-sources/r" \
    "$t/generated-test-config/com/android/tools"

packages=()
res_args=()
for aar in "$t"/aars/*/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        # classes of the library (and its bundled jars) go straight onto the class path
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && (cd "$t/classes" && jar xf "$jar")
        done
        rm -rf "$t/classes/META-INF"
        if [ -d "$dir/res" ]; then
            # aapt v1 rewrites: <id name=...> as an item, no format on android: attrs
            cp -r "$dir/res" "$t/aar-res/$name"
            find "$t/aar-res/$name" -path '*/values*' -name '*.xml' -exec sed -i \
                -e 's/<id name=/<item type="id" name=/g' \
                -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' \
                -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
        fi
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
    [ -d "$t/aar-res/$name" ] && res_args+=(-S "$t/aar-res/$name")
done

# ids that the libraries' layouts define with @+id/ are declared up front
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    find "$t"/aar-res -name '*.xml' -not -path '*/values*' -exec grep -oh '@+id/[A-Za-z0-9_]*' {} + 2>/dev/null \
        | sed 's/@+id\///' | sort -u | sed 's/.*/    <item type="id" name="&"\/>/'
    echo '</resources>'
} > "$t/aar-ids/values/ids.xml"

extra=$(printf '%s\n' "${packages[@]}" | grep -vx 'org.norrano.tech.newbildqibla' | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res -S "$t/aar-ids" "${res_args[@]}" \
    --extra-packages "$extra" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/generated-test-config/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=org.norrano.tech.newbildqibla
EOF
