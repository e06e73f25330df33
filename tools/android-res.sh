#!/usr/bin/env bash
# Make Android libraries (AARs) usable by a plain Maven build:
#  - unzip every runtime AAR; put its classes.jar (and libs/*.jar) classes into target/classes
#    (Maven never puts an .aar on a class path; target/classes is on the compile and test class path)
#  - unzip test-only AARs (androidx.test:monitor, espresso-idling-resource from Robolectric) into target/test-classes
#  - run aapt (1) over the app's res/ plus every AAR's res/ to generate R.java for the app package and
#    every library package, and a binary resources apk that Robolectric reads
#  - write com/android/tools/test_config.properties for Robolectric
# usage: android-res.sh <basedir> <build dir> <app package> <framework-res.apk> ["other app R packages"]
set -euo pipefail
BASE=$1 OUT=$2 PKG=$3 FW=$4 APP_EXTRA=${5:-}
A=$OUT/android
GEN=$OUT/generated-sources/aapt
TCFG=$OUT/generated-test-resources/android/com/android/tools
mkdir -p "$A/aars" "$OUT/classes" "$OUT/test-classes" "$GEN" "$TCFG"

read_list() { { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; }  # the list has no final newline

unpack() { # <aar> <classes dir>; prints the unpacked dir
  local aar=$1 classes=$2 d
  d=$A/aars/$(basename "$aar" .aar)
  rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
  local j
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$classes"; fi
  done
  # aapt2-era AAR values that aapt 1 rejects: <id name=.../> shorthand, and a format on an android: attr
  # re-declared inside <declare-styleable> ("Attribute android:alpha has already been defined")
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
      s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
      s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
      s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>}{<attr name="$1"/>}g;
      s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>}{<attr name="$1"/>}g;'
    # aapt 1 needs an id declared (@+id) before a layout refers to it (@id); aapt2 does not
    find "$d/res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
  fi
  echo "$d"
}

res_args=(-S "$BASE/src/main/res")
extra=($APP_EXTRA)  # the other packages that import an R of the app
while read -r aar; do
  d=$(unpack "$aar" "$OUT/classes")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -n "$p" ] && [ "$p" != "$PKG" ] && [[ " ${extra[*]-} " != *" $p "* ]]; then extra+=("$p"); fi
done < <(read_list "$A/main-aars.txt")

while read -r aar; do
  grep -qxF "$aar" <(read_list "$A/main-aars.txt") || unpack "$aar" "$OUT/test-classes" > /dev/null
done < <(read_list "$A/all-aars.txt")

asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")

rm -rf "$GEN" && mkdir -p "$GEN"
cmd=(aapt package -f -m --auto-add-overlay
  -M "$BASE/src/main/AndroidManifest.xml"
  -I "$FW"
  "${res_args[@]}" "${asset_args[@]}"
  -J "$GEN"
  --extra-packages "$(IFS=:; echo "${extra[*]}")"
  -F "$A/resources.ap_")
printf '%q ' "${cmd[@]}" > "$A/aapt-command.txt"   # the exact command, for reference
"${cmd[@]}"

cat > "$TCFG/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$A/resources.ap_
android_custom_package=$PKG
PROPS
