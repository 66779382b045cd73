#!/bin/bash
# Puts each unpacked AAR's classes on the class path (target/classes), links the app's and the
# AARs' resources with Debian's aapt into R classes and a resource package, and tells Robolectric
# where they are (com/android/tools/test_config.properties).
set -e
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes/com/android/tools" "$T/generated-sources/r"
res=(-S src/main/res)
pkgs=(rose.android.jlib)
for a in "$T"/aar/*.aar; do
    d=${a%.aar}/
    if [ ! -d "$d" ]; then
        unzip -qo "$a" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
        # aapt 1 knows neither <id name=".."/> nor an attribute listed twice in one styleable
            # nor an id used before the view that declares it
        find "$d" -path '*/res/layout*' -name '*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
    find "$d" -path '*/res/values*' -name '*.xml' -exec perl -0pi -e 's{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g; s{<attr format="[^"]*" name="(android:[^"]+)"}{<attr name="$1"}g;
            s{(<declare-styleable.*?</declare-styleable>)}{my $b = $1; my %seen; $b =~ s/(<attr name="([^"]+)"[^>]*?\/>)/$seen{$2}++ ? "" : $1/ge; $b}gse' {} +
    fi
    for j in "$d"classes.jar "$d"libs/*.jar; do
        [ -f "$j" ] && (cd "$T/classes" && unzip -qo "$j" -x 'META-INF/*' 2>/dev/null || true)
    done
    case "$(basename "$d")" in
        appcompat-v7-*|support-*|animated-vector-drawable-*) ;;
        *) [ -d "$d"res ] && res+=(-S "$d"res) ;;
    esac
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" -I "$FRAMEWORK" \
    -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.ap_"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.cyrato.ammeter
PROPS
