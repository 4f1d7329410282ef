#!/bin/bash
# Builds the stand-in for the maker's native indicator library (fxindex.c) for this machine:
#   bash stubs/native/build.sh <output dir>   ->  <output dir>/libindex2.0.0.so
# The name is what TechIndexLibHelper loads: System.loadLibrary(TechIndexConfig.indexLibraryVersion).
set -e
out=${1:?output directory}
here=$(cd "$(dirname "$0")" && pwd)
if [ -z "$JAVA_HOME" ]; then JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(which javac)")")"); fi
mkdir -p "$out"
gcc -O2 -shared -fPIC -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o "$out/libindex2.0.0.so" "$here/fxindex.c" -lm
