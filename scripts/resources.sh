#!/usr/bin/env bash
# Packages the app's resources with the AARs' for the build: unpacks each AAR's classes onto the
# class path, runs Debian's aapt (R classes and the resource package), writes ButterKnife's R2
# and Robolectric's test_config.properties. Called by the pom in generate-sources.
set -euo pipefail
base=$1 out=$2 appres=$3 androidall=$4
aars=$out/aar classes=$out/classes gen=$out/generated-sources/r
mkdir -p "$classes" "$out/test-classes" "$gen" "$out/test-config/com/android/tools"
for f in "$out"/aar-files/*.aar "$out"/aar-test-files/*.aar; do
  [ -f "$f" ] || continue
  d=$aars/$(basename "$f" .aar)
  case $f in */aar-test-files/*) classes=$out/test-classes ;; *) classes=$out/classes ;; esac
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    python3 "$base/scripts/aar-res-fix.py" "$d"
    if [ -f "$d/classes.jar" ]; then
      unzip -qo "$d/classes.jar" -d "$classes" -x 'META-INF/*'
      # Kotlin finds an AAR's top-level functions (viewModelScope, core-ktx) through its module file
      unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' -d "$classes" 2>/dev/null || true
    fi
    for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$classes" -x 'META-INF/*'; fi; done
  fi
done
res=() pkgs=()
if [ -d "$appres" ]; then res+=(-S "$appres"); fi
for d in "$aars"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# android-all for the Kotlin compiler: without the Kotlin module files that Kotlin 1.7 can't read
if [ ! -f "$out/android-all-kt.jar" ]; then
  python3 - "$androidall" "$out/android-all-kt.jar" <<'PY'
import sys, zipfile
with zipfile.ZipFile(sys.argv[1]) as src, zipfile.ZipFile(sys.argv[2] + ".tmp", "w", zipfile.ZIP_STORED) as dst:
    for item in src.infolist():
        if not item.filename.endswith(".kotlin_module"):
            dst.writestr(item, src.read(item.filename))
PY
  mv "$out/android-all-kt.jar.tmp" "$out/android-all-kt.jar"
fi
# R for the project's own packages; com.elvilio.bridge and com.github.mikephil.charting keep their checked-in R
pkgs+=(com.zalvelio.sport.common cn.zalvelio.www.http cn.zalvelio.www.mqtt com.cyrorio.lib.base com.crrepa.ble)
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx -e com.zalvelio.sport -e com.elvilio.bridge -e com.github.mikephil.charting | sort -u | paste -sd:)
assets=()
# this aapt refuses file names that are not ASCII, as the voice clips' are: it leaves their folder out, and they are
# added to the package's assets after it
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets" --ignore-assets '!.svn:!.git:!.ds_store:!*.scc:.*:<dir>_*:!CVS:!thumbs.db:!picasa.ini:!*~:!<dir>voice')
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$out/resources.ap_" --extra-packages "$extra"
[ -d "$base/src/main/assets/voice" ] && python3 - "$out/resources.ap_" "$base/src/main/assets/voice" <<'PY'
import os, sys, zipfile
with zipfile.ZipFile(sys.argv[1], "a", zipfile.ZIP_STORED) as apk:
    for name in sorted(os.listdir(sys.argv[2])):
        apk.write(os.path.join(sys.argv[2], name), "assets/voice/" + name)
PY
sed 's/^public final class R {/public final class R2 {/' "$gen/com/zalvelio/sport/common/R.java" > "$gen/com/zalvelio/sport/common/R2.java"
cat > "$out/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.zalvelio.sport
PROPS
