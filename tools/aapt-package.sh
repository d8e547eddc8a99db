#!/usr/bin/env bash
# Runs aapt (v1) once over the app's res and every unpacked AAR's res.
# Writes R.java for the app package and for each library package that has resources
# (all with the ids of the one resource table), and the resource apk Robolectric loads.
set -euo pipefail

AAPT=$1            # aapt executable
FRAMEWORK=$2       # framework-res.apk (API 29, Debian's android-framework-res)
MANIFEST=$3        # the app's AndroidManifest.xml
APP_RES=$4         # the app's res folder
APP_ASSETS=$5      # the app's assets folder (may be missing)
AAR_DIR=$6         # target/aars: one unpacked AAR per sub folder (see unpack-aars.sh)
AAR_CLASSPATH=$7   # .aar paths in Maven's class-path order (dependency:build-classpath)
R_DIR=$8           # where R.java files go
APK=$9             # resource apk to write
EXTRA_PACKAGES=${10:-}  # more R packages, colon-separated (the app's own former modules, e.g. com.north.light.libfilesel)

res_args=(-S "$APP_RES")
packages=()

# Library res in class-path order: with several -S, aapt lets the first definition win,
# so the app comes first, then libraries nearest the app.
if [ -s "$AAR_CLASSPATH" ]; then
  IFS=":" read -r -a aars < "$AAR_CLASSPATH" || true  # no final newline
else
  aars=()
fi
for aar in "${aars[@]}"; do
  # .../<group>/<artifactId>/<version>/<artifactId>-<version>.aar  ->  <last group segment>.<artifactId>
  # (artifactId alone repeats across groups, e.g. androidx.core:core and com.umeng.umsdk:common)
  artifact=$(basename "$(dirname "$(dirname "$(dirname "$aar")")")").$(basename "$(dirname "$(dirname "$aar")")")
  dir="$AAR_DIR/$artifact"
  [ -d "$dir" ] || { echo "aapt-package: no unpacked AAR at $dir" >&2; exit 1; }
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  # A library whose R.txt lists symbols refers to its own R class at run time: generate it.
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

if [ -n "$EXTRA_PACKAGES" ]; then
  IFS=':' read -r -a more <<< "$EXTRA_PACKAGES"
  packages+=("${more[@]}")
fi

asset_args=()
[ -d "$APP_ASSETS" ] && asset_args=(-A "$APP_ASSETS")

extra=()
if [ ${#packages[@]} -gt 0 ]; then
  extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
fi

rm -rf "$R_DIR"
mkdir -p "$R_DIR" "$(dirname "$APK")"

"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  -J "$R_DIR" \
  "${extra[@]}" \
  -F "$APK"
