#!/usr/bin/env bash
# Maven's generate-sources step: unpacks the AARs that copy-dependencies put in target/aar, puts
# their classes into target/classes, mends what Debian's aapt (v1, API 29) rejects in their
# resources, and makes R for the app and each library, and the resource APK Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aars r && mkdir -p aars classes r
res=() pkgs=()
for a in aar/*.aar; do
  d=aars/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d classes; done
  [ -d "$d/res" ] || continue
  rm -rf "$d"/res/*-v3[0-9]*
  res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(grep -om1 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
# Inlines material's macros, drops android:lStar, and rewrites ids, attrs and percent dimens as aapt v1 takes them.
M=$(ls aars/material-*/res/values/values.xml) find aars -path '*/res/*' -name '*.xml' -exec perl -0pi -e '
  BEGIN { local $/; open F, $ENV{M}; $_ = <F>; $m{$1} = $2 while /<macro name="([^"]+)">([^<]*)</g }
  s/\@macro\/(\w+)/$m{$1}/g; s/\s*<macro .*?<\/macro>//g; s/\s*<attr name="android:lStar"\/>//g;
  s/<id name=/<item type="id" name=/g; s/<attr format="[^"]*" (name="android:)/<attr $1/g;
  s/<dimen (name="[^"]+")>([\d.]+%)<\/dimen>/<item type="dimen" $1 format="fraction">$2<\/item>/g;
  s/"\@id\//"\@+id\//g if $ARGV =~ m{/layout};' {} +
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F resources.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# android:lStar was dropped above; the library code still reads its index, which lStar's stands in for.
find r -name R.java -exec sed -i 's/\( *public static final int ColorStateListItem_\)lStar = \([0-9]*\);/&\n\1android_lStar = \2;/' {} +
javac -nowarn -d classes $(find r -name R.java)
