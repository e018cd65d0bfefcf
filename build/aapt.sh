#!/usr/bin/env bash
# 解开 target/aars 下的每个 aar: 类放进 target/classes, 资源交给 aapt;
# aapt 生成 R (应用包名和代码引用的其它包名) 与 target/resources.ap_ (Robolectric 读取)。
set -euo pipefail
cd "$(dirname "$0")/.."
aars=target/aars
classes=target/classes
framework=/usr/share/android-framework-res/framework-res.apk
extra=com.umeng.union:com.hyphenate.helpdesk:com.garvimex.mobile.sdk.etc:cc.solrevel.zrecyclerviewlib:cc.solrevel.zcameralib:com.umeng.umzid:com.example.ble:app

rm -rf "$aars/unpacked" target/generated-sources/r.new
mkdir -p "$aars/unpacked" "$classes" target/generated-sources/r.new
res=(-S src/main/res)
for aar in $(find "$aars" -maxdepth 2 -name '*.aar' | sort); do
  d="$aars/unpacked/$(basename "$(dirname "$aar")")"
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$classes" -x 'META-INF/*' >/dev/null 2>&1 || true
  done
  # support 库只用它的类: 它的资源与 androidx 的同名
  case "$d" in */support-*|*/animated-vector-drawable|*/versionedparcelable-28*) continue;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  # 库代码在运行时读它自己包名下的 R: 也生成出来
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
  if [ -n "$pkg" ]; then extra="$extra:$pkg"; fi
done
# 测试范围的 aar (Robolectric 的 androidx.test) 只把类放进 target/test-classes
mkdir -p target/test-classes
main=$(find "$aars" -maxdepth 2 -name '*.aar' -exec md5sum {} + | cut -d' ' -f1)
for aar in $(find target/test-aars -maxdepth 1 -name '*.aar' 2>/dev/null | sort); do
  grep -q "$(md5sum "$aar" | cut -d' ' -f1)" <<<"$main" && continue
  # 其余 (应用也用到的库的其它版本) 不能盖过应用的版本
  case "$(basename "$aar")" in androidx.test.*) ;; *) continue;; esac
  d="$aars/unpacked-test/$(basename "$aar" .aar)"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d target/test-classes -x 'META-INF/*' >/dev/null 2>&1 || true
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$framework" "${res[@]}" \
  --extra-packages "$extra" -J target/generated-sources/r.new -F target/resources.ap_
rm -rf target/generated-sources/r
mv target/generated-sources/r.new target/generated-sources/r
