#!/usr/bin/env bash
# Stops the stand-in server (stubs/server) that stubs/server/start.sh started: the pid in
# target/standin/server.pid, and waits until it has ended.
cd "$(dirname "$0")/../.."
PID_FILE=target/standin/server.pid
[ -f "$PID_FILE" ] || exit 0
PID=$(cat "$PID_FILE")
if kill "$PID" 2>/dev/null; then
  for _ in $(seq 1 50); do kill -0 "$PID" 2>/dev/null || break; sleep 0.1; done
  echo "stand-in stopped (pid $PID)"
fi
rm -f "$PID_FILE"
