#!/usr/bin/env bash
# Packages src/main/res and src/main/assets with aapt, giving each resource the id that R.java holds,
# and takes the classes of androidx.test:monitor out of its AAR for the test class path.
set -eu
framework=$1
out=target/ids-res/values
mkdir -p "$out" target/monitor src/main/assets
( cd target/monitor && jar xf monitor.aar classes.jar )
awk -v res=src/main/res '
	/static final class/ { type = $5; next }
	/static final int/ {
		name = $5; id = $7; sub(/;.*/, "", id)
		if (type == "id") { print "\t<item type=\"id\" name=\"" name "\"/>"; ok = 1 }
		else {
			cmd = "ls " res "/" type "*/" name ".* 2>/dev/null | head -1; grep -ls \"<" type " name=\\\"" name "\\\"\" " res "/values*/*.xml | head -1"
			ok = 0; if ((cmd | getline line) > 0) ok = 1; close(cmd)
		}
		if (ok) print "\t<public type=\"" type "\" name=\"" name "\" id=\"" id "\"/>"
	}
	BEGIN { print "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>" }
	END { print "</resources>" }
' src/main/java/com/dalritro/incu/R.java > "$out/public.xml"
aapt package -f -M src/main/AndroidManifest.xml -S target/ids-res -S src/main/res -A src/main/assets \
	--auto-add-overlay -I "$framework" -F target/incu.ap_
