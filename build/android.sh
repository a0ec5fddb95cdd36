#!/usr/bin/env bash
# Run by the pom (generate-sources): puts the unpacked AARs' classes on the class path, makes R and the
# resource apk with Debian's aapt, and builds the JNI stand-in of NativeLib's native library.
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes" "$target/aar-res" "$target/generated-sources/r" "$target/native"

for aar in "$target"/aar/*.aar "$target"/aar-test/*.aar; do
    [ -d "${aar%.aar}" ] || unzip -qo "$aar" -d "${aar%.aar}"
done

# Each AAR's classes.jar and libs/*.jar go into target/classes (on the compile and test class path).
packages=()
for aar in "$target"/aar/*/; do
    name=$(basename "$aar")
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
    done
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        # aapt (v1) refuses <id name="x"/> in values: write it as <item type="id" name="x"/>.
        rm -rf "$target/aar-res/$name" && cp -r "$aar/res" "$target/aar-res/$name"
        find "$target/aar-res/$name" -path '*/values*' -name '*.xml' \
            -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
    fi
done
# multipicker is a support-library AAR: its classes get AndroidX names, as Android's build (jetifier) does.
rm -rf "$target/jetify" && mkdir -p "$target/jetify"
unzip -qo "$target"/aar/multipicker-*/classes.jar -d "$target/jetify"
java -cp "$(ls "$target"/tools/asm-*.jar | tr '\n' ':')" "$base/build/Jetify.java" "$target/jetify"
cp -r "$target/jetify/." "$target/classes/"
for aar in "$target"/aar-test/*/; do
    unzip -qo "$aar"classes.jar -d "$target/test-classes"
done

# R for the app and every library package, and the resource apk Robolectric reads.
res_args=(-S "$base/src/main/res")
for dir in "$target"/aar-res/*/; do res_args+=(-S "$dir"); done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
    "${res_args[@]}" -A "$base/src/main/assets" -I "$framework" --extra-packages "$extra" -F "$target/resources.ap_"

# The JNI stand-in for com.velnoren.nativelib.NativeLib.
[ -f "$base/stubs/nativelib/nativelib.c" ] || exit 0
jdk="$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")"
gcc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" -o "$target/native/libnativelib.so" "$base/stubs/nativelib/nativelib.c"
