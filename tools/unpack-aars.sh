#!/usr/bin/env bash
# Unpacks each .aar named in a class-path file (written by dependency:build-classpath)
# into OUT_DIR/<last group segment>.<artifactId>/. maven-dependency-plugin's unpack goals can't: "No such archiver: 'aar'".
# Optional EXCLUDE_FILE: another class-path file whose .aar files are skipped (the test list
# repeats the main AARs: build-classpath's excludeScope=runtime did not drop them).
set -euo pipefail
CLASSPATH_FILE=$1
OUT_DIR=$2
EXCLUDE_FILE=${3:-}
mkdir -p "$OUT_DIR"
[ -s "$CLASSPATH_FILE" ] || exit 0
IFS=":" read -r -a aars < "$CLASSPATH_FILE" || true  # the file has no final newline
exclude=":"
if [ -n "$EXCLUDE_FILE" ] && [ -s "$EXCLUDE_FILE" ]; then exclude=":$(cat "$EXCLUDE_FILE"):"; fi
for aar in "${aars[@]}"; do
  case "$exclude" in *":$aar:"*) continue ;; esac
  # .../<group>/<artifactId>/<version>/<artifactId>-<version>.aar  ->  <last group segment>.<artifactId>
  # (artifactId alone repeats across groups, e.g. androidx.core:core and com.umeng.umsdk:common)
  artifact=$(basename "$(dirname "$(dirname "$(dirname "$aar")")")").$(basename "$(dirname "$(dirname "$aar")")")
  dir="$OUT_DIR/$artifact"
  stamp="$dir/.unpacked-from"
  if [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$aar" ]; then continue; fi
  rm -rf "$dir"; mkdir -p "$dir"
  if command -v unzip >/dev/null 2>&1; then
    unzip -q -o "$aar" -d "$dir"
  else
    (cd "$dir" && jar xf "$aar")
  fi
  # aapt v1 fixups for what aapt2 accepts and aapt v1 does not:
  #  - <id name="x"/> in values (lifecycle 2.3, savedstate 1.1): aapt v1 wants <item type="id" name="x"/>
  #  - <attr format="..." name="android:x"/> inside declare-styleable (constraintlayout 2.0):
  #    aapt v1 takes it as a second definition of the framework attr; drop the format
  #  - @id/x used in a layout above the @+id/x that defines it (material 1.4): make every use @+id/
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*' -name '*.xml' -print0 |
      xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
    find "$dir/res" -path '*/layout*' -name '*.xml' -print0 |
      xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
  fi
  echo "$aar" > "$stamp"
done
