#!/usr/bin/env bash
# Starts the program under Robolectric as Android would: the stand-in server (stubs/server) is
# started, then StartTest launches the activity the merged manifest names as MAIN/LAUNCHER, lets the
# main looper settle until the home page shows the server's cards, and saves what the screen shows
# to target/start.png; the stand-in is stopped afterwards. A missing screen class or resource fails.
# STANDIN_ADDR=127.x.y.z picks the stand-in's loopback address (default 127.0.0.1).
set -euo pipefail
cd "$(dirname "$0")/.."
sh scripts/setup.sh
bash stubs/server/start.sh
trap 'bash stubs/server/stop.sh' EXIT
mvn -B test -Dtest=StartTest#launcherOpensOnTheHomeTabWithTheStandInsCards
echo "screen saved to target/start.png"
