#!/usr/bin/env bash
# Installs what is missing (Debian packages, npm packages), starts the servers the tests need,
# builds the app and runs its tests under Robolectric, then stops the servers.
#   bash scripts/test.sh [extra Maven arguments, e.g. -Dtest=SearchTest]
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/install.sh
bash scripts/servers.sh start
trap 'bash scripts/servers.sh stop' EXIT
mvn -B -ntp test "$@"
