#!/bin/sh
# Unpacks the AARs in target/aar/<scope> into target/classes (test scope: target/test-classes),
# then one aapt run makes R for the app and each library package.
set -e
cd target
res=""
packages=""
for aar in aar/*/*.aar; do
	scope=$(basename "$(dirname "$aar")")
	dir=aar-unpacked/$(basename "$aar" .aar)
	mkdir -p "$dir"
	(cd "$dir" && jar xf "../../$aar")
	classes=classes
	[ "$scope" = test ] && classes=test-classes
	mkdir -p "$classes"
	if [ -f "$dir/classes.jar" ]; then (cd "$classes" && jar xf "../$dir/classes.jar"); fi
	if [ "$scope" != test ] && [ -d "$dir/res" ]; then
		# Debian's aapt takes an id only in the <item type="id"> form.
		find "$dir/res" -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
		res="$res -S $dir/res"
		packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
	fi
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages "${packages#:}" \
	-M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
	-I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F app.ap_
