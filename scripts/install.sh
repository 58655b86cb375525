#!/usr/bin/env bash
# Installs the Debian packages that the build and the servers need, when they are missing.
set -euo pipefail
need=""
for package in aapt android-framework-res unzip postgresql-15; do
  dpkg -s "$package" >/dev/null 2>&1 || need="$need $package"
done
command -v mvn >/dev/null || need="$need maven"
command -v node >/dev/null || need="$need nodejs npm"
if [ -n "$need" ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq $need
fi
