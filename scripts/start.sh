#!/bin/sh
# Starts the app here: serves the promo stand-in server on port 8090, then lets Robolectric create
# the application and launch the launcher activity from the manifest (src/launch/java/.../LaunchApp).
cd "$(dirname "$0")/.."
mkdir -p target
python3 -m http.server 8090 --directory stubs/promo-server >target/promo-server.log 2>&1 &
server=$!
trap 'kill $server' EXIT INT TERM
mvn -q -B test-compile surefire:test@default-test -Dtest=LaunchApp
