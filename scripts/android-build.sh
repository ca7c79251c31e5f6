#!/bin/sh
# Run by Maven in generate-sources: puts the AAR libraries' classes on the class paths, then links
# the app's and the libraries' resources with Debian's aapt into R sources and the resources apk
# that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-res $T/generated-sources/r
mkdir -p $T/aar-res/ids/res/values $T/classes $T/test-classes $T/generated-sources/r $T/android
resdirs=""
packages=""
for scope in main test; do
    dest=$T/classes
    [ $scope = test ] && dest=$T/test-classes
    for aar in $T/aars/$scope/*.aar; do
        [ -f "$aar" ] || continue
        dir=$T/aar-res/$(basename "$aar" .aar)
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d $dest
        done
        [ $scope = main ] || continue
        if [ -d "$dir/res" ]; then
            # aapt 1 reads neither <id name=".."/> nor format= on android: attributes in styleables.
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
                -e 's|<id name="\([^"]*\)"[^>]*/>|<item type="id" name="\1"/>|g' \
                -e 's|\(<attr name="android:[^"]*"\) format="[^"]*"|\1|g' \
                -e 's|<attr format="[^"]*" \(name="android:\)|<attr \1|g' {} +
            resdirs="$resdirs -S $dir/res"
        fi
        if [ -s "$dir/R.txt" ]; then
            pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
            packages="$packages${packages:+:}$pkg"
        fi
    done
done
# The libraries refer to some ids before they declare them: declare them all up front.
{
    echo '<resources>'
    cat $T/aar-res/*/res/layout*/*.xml $T/aar-res/*/res/values*/*.xml 2>/dev/null \
        | grep -o '@+id/[A-Za-z0-9_]*' | sort -u | sed 's|@+id/\(.*\)|<item type="id" name="\1"/>|'
    echo '</resources>'
} > $T/aar-res/ids/res/values/ids.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $resdirs \
    -S $T/aar-res/ids/res -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r --extra-packages "$packages" -F $T/android/resources.ap_ >/dev/null
# Each library's R is the app's R under the library's package.
app=$T/generated-sources/r/com/dalrovia/android/R.java
types=$(sed -n 's/^    public static final class \([a-z]*\) {.*/\1/p' $app)
sed -i -e 's/^public final class R/public class R/' -e 's/^    public static final class /    public static class /' $app
echo "$packages" | tr ':' '\n' | while read -r pkg; do
    [ -n "$pkg" ] || continue
    {
        echo "package $pkg;"
        echo "public final class R {"
        for t in $types; do echo "    public static class $t extends com.dalrovia.android.R.$t {}"; done
        echo "}"
    } > $T/generated-sources/r/$(echo "$pkg" | tr . /)/R.java
done
