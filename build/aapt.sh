#!/bin/bash
# Compile app + AAR resources with Debian's aapt (v1) against API 29 framework-res.
# Usage: aapt.sh <basedir> <builddir>
set -euo pipefail
BASE=$1; OUT=$2
AARS=$OUT/aars/main
GEN=$OUT/generated-sources/aapt
EXCLUDE_R_PKGS=" androidx.cardview "   # R class for these is hand-written in src/main/java
mkdir -p "$GEN"
# explode each AAR into target/aars/{main,test}/<artifactId-version>/ (no Maven archiver exists for type aar)
explode() {  # $1 = dir of .aar files, $2 = dest root
  mkdir -p "$2"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d="$2/$(basename "$f" .aar)"
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"
      if command -v unzip >/dev/null; then unzip -q -o "$f" -d "$d"; else (cd "$d" && jar xf "$f"); fi
      # aapt v1 fix-ups of AAPT2-era values: <id name=x/> -> <item type="id" .../>;
      # no format= on re-declared android:* attrs inside declare-styleable ("has already been defined")
      if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
          -e 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' \
          -e 's|<attr format="[^"]*" name="android:\([^"]*\)"|<attr name="android:\1"|g' {} +
        # aapt v1 cannot forward-reference ids declared later in the same file: use @+id everywhere
        find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's|"@id/|"@+id/|g' {} +
      fi
    fi
  done
}
explode "$OUT/aars/main-files" "$OUT/aars/main"
explode "$OUT/aars/test-files" "$OUT/aars/test"
res=(-S "$BASE/src/main/res")
extra=()
for d in "$AARS"/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -d "$d/res" ] && res+=(-S "$d/res")
  # a library needs an R class only if its classes reference <pkg>/R$... (else: non-empty R.txt)
  [[ "$EXCLUDE_R_PKGS" == *" $pkg "* ]] && continue
  if command -v unzip >/dev/null && [ -f "$d/classes.jar" ]; then
    # (grep -c, not -q: with pipefail an early grep exit would SIGPIPE unzip and fail the test)
    n=$(unzip -p "$d/classes.jar" 2>/dev/null | grep -a -c "${pkg//.//}/R\\$" || true)
    if [ "${n:-0}" -gt 0 ]; then extra+=("$pkg"); fi
  elif [ -s "$d/R.txt" ]; then extra+=("$pkg"); fi
done
extra_csv=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -0 tflite \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${res[@]}" \
  -A "$BASE/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$GEN" \
  --extra-packages "$extra_csv" \
  -F "$OUT/mathe.ap_"
