#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that copy-dependencies put in target/aar,
# puts their classes into target/classes, compiles and links every resource with aapt2 into
# target/res.apk (ids pinned to src/main/java/com/example/iotplatform/R.java) and writes the
# libraries' R classes to target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")"

TARGET=target
FRAMEWORK=$TARGET/framework.jar
WORK=$TARGET/aapt
GEN=$TARGET/generated-sources/r

rm -rf "$WORK" "$GEN"
mkdir -p "$WORK/aar" "$WORK/flat" "$GEN" "$TARGET/classes"

link_inputs=()
packages=()
for aar in "$TARGET"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$WORK/aar/$name
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$TARGET/classes" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$TARGET/classes" -x 'META-INF/*'
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # This aapt2 predates <macro>: put each macro's value where it is used.
        values=$dir/res/values/values.xml
        if [ -f "$values" ] && grep -q '<macro ' "$values"; then
            grep -o '<macro name="[^"]*">[^<]*</macro>' "$values" \
                | sed 's|<macro name="\([^"]*\)">\([^<]*\)</macro>|s#@macro/\1"#\2"#g; s#@macro/\1<#\2<#g|' > "$dir/macros.sed"
            sed -i '/<macro name=/d' "$values"
            grep -rl '@macro/' "$dir/res" | xargs -r sed -i -f "$dir/macros.sed"
        fi
        aapt2 compile --dir "$dir/res" -o "$WORK/flat/$name.zip"
        link_inputs+=(-R "$WORK/flat/$name.zip")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

aapt2 compile --dir src/main/res -o "$WORK/flat/app.zip"

# Pins every id of the hand-written R.java: "public static int NAME = VALUE;" inside "class TYPE".
awk '
    /static final class/ { type = $5 }
    type != "styleable" && /public static int [A-Za-z0-9_]+ = [0-9]+;/ {
        name = $4; value = $6; sub(";", "", value)
        if (type == "style") gsub("_", ".", name)
        printf "com.example.iotplatform:%s/%s = 0x%08x\n", type, name, value
    }
' src/main/java/com/example/iotplatform/R.java > "$WORK/stable-ids.txt"

extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -o "$TARGET/res.apk" -I "$FRAMEWORK" \
    --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    "${link_inputs[@]}" -R "$WORK/flat/app.zip" \
    --stable-ids "$WORK/stable-ids.txt" --extra-packages "$extra" --java "$GEN"

# The app compiles against its own R.java.
rm -f "$GEN/com/example/iotplatform/R.java"
