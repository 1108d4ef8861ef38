#!/usr/bin/env bash
# Run by Maven: unpacks the AARs it copied to target/aar (their classes into target/classes)
# and links the app's resources with theirs into target/r (R.java) and target/resources.ap_.
set -e
res=()
for aar in target/aar/*.aar; do
  dir=${aar%.aar}
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d target/classes; fi
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
done
mkdir -p target/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -J target/r -F target/resources.ap_ \
  --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core:com.google.android.material
