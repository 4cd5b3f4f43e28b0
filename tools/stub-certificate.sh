#!/usr/bin/env bash
# Build step (Maven, generate-test-resources): makes the backend stand-in's self-signed certificate for the app's
# host names, and a trust store holding it, under target/stub-certs. Nothing of it is committed.
set -euo pipefail
cd "$(dirname "$0")/.."
dir=target/stub-certs
[ -f $dir/trust.p12 ] && exit 0
mkdir -p $dir
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend-stand-in \
  -ext SAN=dns:base-api.portal.example,dns:api.news.portal.example,dns:api.news.example \
  -keystore $dir/server.p12 -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias stub -keystore $dir/server.p12 -storepass changeit -file $dir/stub.cer
keytool -importcert -noprompt -alias stub -file $dir/stub.cer -keystore $dir/trust.p12 -storetype PKCS12 -storepass changeit
