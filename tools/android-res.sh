#!/usr/bin/env bash
# Android resource step of the Maven build (generate-sources):
#  1. unpacks each AAR's classes.jar and libs/*.jar onto the class path (main AARs into target/classes,
#     test-scope AARs such as androidx.test:monitor into target/test-classes);
#  2. copies each AAR's res, fixing what Debian's aapt (API-29 framework) can't parse;
#  3. runs aapt: R.java for the app and every library R package, and target/resources.ap_ for Robolectric.
# Usage: android-res.sh BASEDIR TARGETDIR FRAMEWORK_RES_APK EXTRA_R_PACKAGES
set -euo pipefail
base=$1; target=$2; framework=$3; extra=$4
cd "$base"

unz() { unzip -qq -o -DD "$@" || [ $? -eq 11 ]; }

explode() { # AAR-dir classes-dir
  local aar=$1 out=$2
  mkdir -p "$out" "$target/aar/x"
  for f in "$aar"/*.aar; do
    [ -e "$f" ] || continue
    local name; name=$(basename "$f" .aar)
    local dir="$target/aar/x/$name"
    if [ ! -e "$dir/.done" ] || [ "$f" -nt "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unz "$f" -d "$dir"
      touch "$dir/.done"
    fi
    [ -f "$dir/classes.jar" ] && unz "$dir/classes.jar" -d "$out"
    for j in "$dir"/libs/*.jar; do [ -e "$j" ] && unz "$j" -d "$out"; done
    echo "$dir"
  done
}

main_dirs=$(explode "$target/aar/main" "$target/classes")
explode "$target/aar/test" "$target/test-classes" >/dev/null

# Attributes of the framework that aapt knows (for renaming newer android: attrs).
fwattrs="$target/aar/framework-attrs.txt"
[ -s "$fwattrs" ] || aapt dump resources "$framework" | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$fwattrs"

resargs=()
pkgs=$extra
rm -rf "$target/aar/res"; mkdir -p "$target/aar/res"
for dir in $main_dirs; do
  name=$(basename "$dir")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" "$target/aar/res/$name"
    r="$target/aar/res/$name"; newattrs=""
    # <id name="x"/> inside <resources> is refused by aapt 10
    find "$r" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item name="\1" type="id"/>#g' {} +
    # <attr format=".." name="android:.."/> redefines a framework attr
    find "$r" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g; s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    # android: attrs newer than the framework aapt links against become local attrs
    for a in $(grep -rhoE 'name="android:[A-Za-z0-9_]+"' "$r" | sed -E 's/name="android:([^"]*)"/\1/' | sort -u); do
      if ! grep -qx "$a" "$fwattrs"; then
        grep -rl "android:$a\"" "$r" | xargs sed -i "s/\"android:$a\"/\"android_$a\"/g"
        newattrs="$newattrs<attr name=\"android_$a\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>"
      fi
    done
    # and their uses as XML attributes elsewhere are dropped
    for a in $(grep -rhoE ' android:[A-Za-z0-9_]+=' "$r" --include='*.xml' | sed -E 's/ android:([^=]*)=/\1/' | sort -u); do
      grep -qx "$a" "$fwattrs" || grep -rl " android:$a=" "$r" | xargs sed -i -E "s/ android:$a=\"[^\"]*\"//g"
    done
    if [ -n "$newattrs" ]; then
      mkdir -p "$r/values"; echo "<resources>$newattrs</resources>" > "$r/values/android-attrs.xml"
    fi
    resargs+=(-S "$r")
  fi
  if [ -s "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs="$pkgs:$p"
  fi
done
pkgs=$(echo "$pkgs" | tr ':' '\n' | sort -u | paste -sd: -)

mkdir -p "$target/generated-sources/r" src/main/assets
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml \
  -S src/main/res "${resargs[@]}" -A src/main/assets -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --custom-package com.dallalix.truetouch.sky --extra-packages "$pkgs"
