#!/usr/bin/env bash
# The test command: installs the build's system tools (scripts/setup.sh), starts the stand-in server
# (stubs/server), runs `mvn -B test` and stops the server afterwards, also when the tests fail.
# STANDIN_ADDR=127.x.y.z picks the stand-in's loopback address (default 127.0.0.1).
set -euo pipefail
cd "$(dirname "$0")/.."
sh scripts/setup.sh
bash stubs/server/start.sh
trap 'bash stubs/server/stop.sh' EXIT
mvn -B test
