#!/usr/bin/env bash
# Unpacks the AARs Maven copied to target/aars, puts their classes into target/classes, and links
# the app's resources with the AARs' through Debian's aapt: R.java for every package the code
# imports, and the resource package that Robolectric reads (test_config.properties).
set -euo pipefail
target="$1"; framework="$2"
aars="$target/aars"; classes="$target/classes"; gen="$target/generated-sources/r"
mkdir -p "$classes" "$gen" "$target/test-config/com/android/tools"
res_args=(); packages=(dz.astock.gdd net.valvarex.quote.chart net.valvarex.widget net.valvarex.quote.list)
for aar in "$aars"/*.aar; do
  dir="${aar%.aar}"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && (cd "$dir" && unzip -q -o "$aar")
    # aapt v1 rejects a format on android: attributes in a styleable and the short <id> form
    if [ -f "$dir/res/values/values.xml" ]; then
      sed -i -E 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g; s#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g; s#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' "$dir/res/values/values.xml"
    fi
  fi
  # classes, and the .kotlin_module files through which kotlinc finds a library's top-level functions
  [ -f "$dir/classes.jar" ] && (cd "$classes" && unzip -q -o "$dir/classes.jar" -x 'META-INF/*' 2>/dev/null || true) \
    && (cd "$classes" && unzip -q -o "$dir/classes.jar" 'META-INF/*.kotlin_module' 2>/dev/null || true)
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && (cd "$classes" && unzip -q -o "$jar" -x 'META-INF/*' 2>/dev/null || true); done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" -I "$framework" --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"
cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.cyvivio
PROPS
