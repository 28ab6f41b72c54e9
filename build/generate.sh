#!/usr/bin/env bash
# Run by Maven (generate-sources): prepares what the Android build tools would have made.
#  1. target/src: src/main/java less the sources listed in build/excluded-sources.txt
#  2. target/classes: the classes of every AAR (unpacked by maven-dependency-plugin into target/aar)
#  3. aapt (Debian's, API 29 framework): the resource package target/resources.ap_, the app's R and
#     an R for each library package, with the app's ids
#  4. com/android/tools/test_config.properties, which tells Robolectric where the resources are
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
APP_PACKAGE=com.solnotor.lorlalia.kinectivefitnessclub
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. sources
rm -rf $T/src && mkdir -p $T && cp -r src/main/java $T/src
sed -e 's/[[:space:]].*//' -e '/^$/d' build/excluded-sources.txt | (cd $T/src && xargs -r rm -f)

# 2. library classes (maven-dependency-plugin copied the AARs to target/aar); nothing stale stays
rm -rf $T/classes $T/kotlin-classes && mkdir -p $T/classes
for aar in $T/aar/*.aar; do
  d=${aar%.aar}; [ -d "$d" ] || unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || true
done
for jar in $T/aar/*/classes.jar $T/aar/*/libs/*.jar; do
  [ -f "$jar" ] && { unzip -qo "$jar" -x "META-INF/*" -d $T/classes 2>/dev/null || [ $? = 11 ]; }
  # Kotlin finds the libraries' top-level functions (liveData, edit, ...) through their module files
  [ -f "$jar" ] && { unzip -qo "$jar" 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || true; }
done

# 3. resources. aapt1 takes no <id name=".."/> tags (lifecycle, savedstate): rewrite them
for f in $T/aar/*/res/values/values.xml; do
  sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$f"
done
resdirs=(-S src/main/res)
for d in $T/aar/*/res; do [ -n "$(ls -A "$d")" ] && resdirs+=(-S "$d"); done
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r $T/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${resdirs[@]}" -I $FRAMEWORK \
  -J $T/generated-sources/r --output-text-symbols $T/r -F $T/resources.ap_

# an R for each library package, holding the library's own names with the app's ids
lib_r() { # package R.txt
  local pkg=$1 dir=$T/generated-sources/r/${1//.//}
  mkdir -p "$dir"
  awk -v pkg="$pkg" '
    NR == FNR { app[$2 " " $3] = $0; next }
    ($2 " " $3) in app {
      line = app[$2 " " $3]; split(line, f, " "); type = f[2]; name = f[3]
      value = line; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", value)
      if (!(type in seen)) { seen[type] = 1; order[++n] = type }
      body[type] = body[type] "    public static " f[1] " " name " = " value ";\n"
    }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (i = 1; i <= n; i++) { t = order[i]; printf "  public static final class %s {\n%s  }\n", t, body[t] }
      print "}"
    }' $T/r/R.txt "$2" > "$dir/R.java"
}
for m in $T/aar/*/AndroidManifest.xml; do
  d=$(dirname "$m"); [ -f "$d/R.txt" ] || continue
  pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$m" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && lib_r "$pkg" "$d/R.txt"
done
# the app's results module reads the app's own resources
lib_r $APP_PACKAGE.results $T/r/R.txt

# 4. Robolectric's resource configuration
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=$APP_PACKAGE
EOF
