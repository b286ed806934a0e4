#!/bin/sh
# Starts RTF Manager from the jar built beside this script, passing the arguments on.
exec java -jar "$(dirname "$0")/target/rtf.jar" "$@"
