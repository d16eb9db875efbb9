#!/usr/bin/env bash
# Android build step for a Maven module (run by exec-maven-plugin in generate-sources).
#  1. turns MODULE/aars.txt (one "group:artifact:version" a line, "test " before test-only ones) into a
#     throwaway pom under target/ and copies those AARs (Maven puts no AAR on a class path);
#  2. explodes each AAR's classes.jar and libs/*.jar into target/classes (test ones: target/test-classes);
#  3. if the module has src/main/AndroidManifest.xml: compiles the app's and the libraries' resources with
#     Debian's aapt (v1, API 29 framework-res.apk) after tools/fix-res.py, writes R.java for the app package,
#     one per library package (symbols from the AAR's R.txt, ids from the app's R.txt), the resource APK
#     and Robolectric's test_config.properties.
# usage: android-build.sh MODULE_DIR TARGET_DIR LOCAL_REPO [APP_PACKAGE]
set -euo pipefail
M=$(cd "$1" && pwd); mkdir -p "$2"; T=$(cd "$2" && pwd); REPO=$3; APP_PKG=${4:-}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AARS=$T/aars; X=$T/aar-x; GEN=$T/generated-sources/r
# target/classes is rebuilt every time: kapt must not see last build's classes (it would skip Hilt/Dagger output)
rm -rf "$X" "$GEN" "$T/classes" "$T/generated-sources/kapt" "$T/kaptStubs" "$T/maven-status"
mkdir -p "$AARS" "$X" "$GEN" "$T/classes" "$T/test-classes"

# 1. copy the AARs ----------------------------------------------------------
{
  echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>aars</artifactId><version>1</version><dependencies>'
  sed -E 's/#.*//; s/^test +//' "$M/aars.txt" | awk -F: 'NF == 3 { printf "<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>\n", $1, $2, $3 }'
  echo '</dependencies></project>'
} > "$T/aar-pom.xml"
mvn -B -q -f "$T/aar-pom.xml" -Dmaven.repo.local="$REPO" org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies \
  -DoutputDirectory="$AARS" -Dmdep.prependGroupId=true -DincludeTypes=aar

# 2. classes ----------------------------------------------------------------
S_ARGS=(); declare -A PKG_RTXT=()
while read -r scope coord; do
  [ -n "$coord" ] || { coord=$scope; scope=main; }
  IFS=: read -r g a v <<< "$coord"
  d=$X/$g.$a; mkdir -p "$d"
  unzip -qo "$AARS/$g.$a-$v.aar" 'classes.jar' 'libs/*.jar' 'R.txt' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
  dst=$T/classes; [ "$scope" = test ] && dst=$T/test-classes
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qqo "$j" -x 'META-INF/MANIFEST.MF' 'META-INF/versions/*' -d "$dst" 2>/dev/null || true
  done
  [ "$scope" = test ] && continue
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && S_ARGS+=(-S "$d/res")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" 2>/dev/null | head -1 | cut -d'"' -f2 || true)
  [ -n "$pkg" ] && [ -s "$d/R.txt" ] && PKG_RTXT[$pkg]+="$d/R.txt "
done < <(sed -E 's/#.*//; /^[[:space:]]*$/d' "$M/aars.txt")

MANIFEST=$M/src/main/AndroidManifest.xml
[ -f "$MANIFEST" ] || { echo "android-build: classes only ($(ls "$AARS" | wc -l) AARs)"; exit 0; }

# 3. resources and R --------------------------------------------------------
python3 "$(dirname "$0")/fix-res.py" $(printf '%s\n' "${S_ARGS[@]}" | grep -v '^-S$')
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$MANIFEST" -I "$FW" \
  -S "$M/src/main/res" "${S_ARGS[@]}" -J "$GEN" --output-text-symbols "$T" -F "$T/resources.ap_"
gen_lib_r() { # package R.txt... : the library's symbols with the app's final ids
  local pkg=$1; shift
  local out="$GEN/${pkg//.//}/R.java"
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { if ($1 == "int[]") { v = $0; sub(/^[^{]*/, "", v); arr[$3] = v } else val[$2 " " $3] = $4; next }
    $1 == "int[]" && ($3 in arr) && !seen["a " $3]++ { types["styleable"]; body["styleable"] = body["styleable"] "    public static final int[] " $3 " = " arr[$3] ";\n" }
    $1 == "int" && (($2 " " $3) in val) && !seen[$2 " " $3]++ { types[$2]; body[$2] = body[$2] "    public static final int " $3 " = " val[$2 " " $3] ";\n" }
    # index of a framework attr aapt v1 cannot know (ColorStateListItem_android_lStar): the library twin attr
    $1 == "int" && $2 == "styleable" && !(($2 " " $3) in val) && !seen[$2 " " $3]++ {
      alt = $3; sub(/_android_/, "_", alt)
      if (("styleable " alt) in val) { types[$2]; body[$2] = body[$2] "    public static final int " $3 " = " val["styleable " alt] ";\n" }
    }
    END {
      printf "package %s;\n\npublic final class R {\n", pkg
      for (t in types) printf "  public static final class %s {\n%s  }\n", t, body[t]
      print "}"
    }' "$T/R.txt" "$@" > "$out"
}
for pkg in "${!PKG_RTXT[@]}"; do
  [ "$pkg" = "$APP_PKG" ] && continue
  # shellcheck disable=SC2086
  gen_lib_r "$pkg" ${PKG_RTXT[$pkg]}
done
mkdir -p "$T/test-classes/com/android/tools" "$T/assets"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_merged_assets=$T/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
EOF
echo "android-build: $(ls "$AARS" | wc -l) AARs, ${#PKG_RTXT[@]} library R classes, $(stat -c %s "$T/resources.ap_") bytes of resources"
