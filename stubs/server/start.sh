#!/usr/bin/env bash
# Starts the stand-in HTTPS server (stubs/server) in the background on 127.0.0.1:443 (needs root; STANDIN_ADDR=127.x.y.z serves on another loopback address):
# builds it when its sources changed, makes target/standin/ (self-signed certificate for the app's
# host names, server.p12, trust.p12 for the test JVM, hosts file mapping the names to 127.0.0.1),
# starts it, waits until it answers and writes its pid to target/standin/server.pid.
# Stop it with stubs/server/stop.sh. Log: target/standin/server.log.
set -euo pipefail
cd "$(dirname "$0")/../.."
ROOT=$PWD
OUT=$ROOT/target/standin
# loopback address to serve on (another 127.x address lets several checkouts run their own)
ADDR=${STANDIN_ADDR:-127.0.0.1}
SRV=$ROOT/stubs/server
HOSTS="api.imagetool.example app.imagehub.example app.backend.example app.tuipic.com app.poster.example
app.photoapp.example app.photo-service.example app.vendor.example docs.example files.example"
mkdir -p "$OUT"

if [ -f "$OUT/server.pid" ] && kill -0 "$(cat "$OUT/server.pid")" 2>/dev/null; then
  echo "stand-in already running (pid $(cat "$OUT/server.pid"))"
  exit 0
fi

if [ ! -f "$SRV/target/classpath.txt" ] || [ -n "$(find "$SRV/src" "$SRV/pom.xml" -newer "$SRV/target/classpath.txt" -type f)" ]; then
  mvn -B -q -Dstyle.color=never -f "$SRV/pom.xml" compile
  touch "$SRV/target/classpath.txt"
fi

if [ ! -f "$OUT/server.p12" ] || [ ! -f "$OUT/trust.p12" ] || [ ! -f "$OUT/server.pem" ]; then
  rm -f "$OUT/server.p12" "$OUT/trust.p12" "$OUT/server.pem"
  SAN=$(for h in $HOSTS; do printf 'dns:%s,' "$h"; done)
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=api.imagetool.example" \
    -ext "SAN=${SAN%,}" -keystore "$OUT/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit >/dev/null 2>&1
  keytool -exportcert -rfc -alias standin -keystore "$OUT/server.p12" -storepass changeit -file "$OUT/server.pem" >/dev/null 2>&1
  keytool -importcert -noprompt -alias standin -file "$OUT/server.pem" -keystore "$OUT/trust.p12" -storetype PKCS12 \
    -storepass changeit >/dev/null 2>&1
fi
echo "$ADDR $(echo $HOSTS)" > "$OUT/hosts"

java -Djava.awt.headless=true -Dstandin.addr="$ADDR" -Xmx512m -cp "$SRV/target/classes:$(cat "$SRV/target/classpath.txt")" \
  standin.StandIn "$OUT" "$SRV/data" > "$OUT/server.log" 2>&1 &
echo $! > "$OUT/server.pid"

for _ in $(seq 1 100); do
  kill -0 "$(cat "$OUT/server.pid")" 2>/dev/null || break
  if grep -qs "stand-in listening" "$OUT/server.log" && curl -s -o /dev/null --cacert "$OUT/server.pem" \
      --resolve api.imagetool.example:443:$ADDR https://api.imagetool.example/appsystem/app/heandimg/u/pureColorList; then
    echo "stand-in started (pid $(cat "$OUT/server.pid"))"
    exit 0
  fi
  sleep 0.3
done
echo "stand-in did not start; see $OUT/server.log" >&2
cat "$OUT/server.log" >&2
exit 1
