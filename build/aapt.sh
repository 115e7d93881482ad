#!/usr/bin/env bash
# Runs Debian's aapt over the app's resources and those of the AARs (unpacked from AAR_DIR), writing the R classes of
# the app, of every R package the code imports (R_PACKAGES, colon-separated) and of each AAR's own package into R_OUT,
# and the resource APK that Robolectric loads into APK (optional).
# Usage: aapt.sh ROOT AAR_DIR R_PACKAGES R_OUT [APK]
set -euo pipefail
root=$1 aars=$2 packages=$3 out=$4 apk=${5:-}
res_dirs=()
for a in "$(cd "$aars" && pwd)"/*.aar; do
  d="${a%.aar}.res"
  if [ ! -f "$d/AndroidManifest.xml" ]; then
    mkdir -p "$d"
    (cd "$d" && unzip -qo "$a" 'res/*' AndroidManifest.xml 2>/dev/null || true)
  fi
  if [ -d "$d/res" ]; then
    res_dirs+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
done
mkdir -p "$out"
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_dirs[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" -J "$out" ${apk:+-F "$apk"}
