#!/usr/bin/env bash
# Build step run by Maven at generate-sources:
#  1. copies src/main/java, less the files named in src/build/excluded-sources.txt, to target/src-main;
#  2. unzips the AARs that Maven copied to target/aar-files, puts their classes on the class paths
#     (main: target/classes, test: target/test-classes) and rewrites support-library names in the
#     few that still use them;
#  3. rewrites the AAR resources for aapt 1 and runs aapt, which writes R.java for every R package.
set -euo pipefail
cd "$(dirname "$0")/../.."
T=target

# 1. sources
rm -rf $T/src-main && mkdir -p $T/src-main
(cd src/main/java && find . -type f | sed 's#^\./##' | sort) \
  | grep -vxF -f <(grep -v '^\s*\(#\|$\)' src/build/excluded-sources.txt) \
  | (cd src/main/java && xargs cp --parents -t ../../../$T/src-main)

# 2. AARs
mkdir -p $T/classes $T/test-classes
for scope in main test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  rm -rf $T/aar/$scope && mkdir -p $T/aar/$scope
  for f in $T/aar-files/$scope/*.aar; do
    [ -e "$f" ] || continue
    a=$(basename "$f" .aar)
    unzip -qo "$f" -d $T/aar/$scope/$a
    for j in $T/aar/$scope/$a/classes.jar $T/aar/$scope/$a/libs/*.jar; do
      [ -e "$j" ] && { unzip -qqo "$j" -d $dest -x "META-INF/*" 2>/dev/null || [ $? = 11 ]; }
      # Kotlin finds the top-level functions of a library (e.g. core-ktx) through its module file
      [ -e "$j" ] && { unzip -qqo "$j" "META-INF/*.kotlin_module" -d $dest 2>/dev/null || [ $? = 11 ]; }
    done
  done
done
# support-library names in arouter-api and rxlifecycle-components -> androidx
java src/build/Jetify.java $T/classes/com/alibaba/android/arouter $T/classes/com/trello/rxlifecycle2/components

# 3. resources
res_args=()
pkgs=(com.telnevia.f4.device com.telnevia.album com.telnevia.module_base com.telnevia.module_mine
      com.telnevia.module_user com.telnevia.module_technique com.telnevia.lib.gimbal
      com.telnevia.lib.gimbal.ble com.telnevia.camera)
for d in $T/aar/main/*/; do
  [ -d "$d/res" ] || continue
  find "$d/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?' -exec rm -rf {} +
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
