#!/usr/bin/env bash
# Builds the library and runs the example: bash example/run.sh example/signon.hex [name=value ...] [[key]]
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q compile dependency:build-classpath -DincludeScope=compile -Dmdep.outputFile=target/classpath.txt >&2
java -cp "target/classes:$(cat target/classpath.txt)" example/SignOnExample.java "$@"
