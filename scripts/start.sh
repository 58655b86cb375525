#!/usr/bin/env bash
# Starts the app as its host runs it: with the servers up, Robolectric starts the launcher, which
# signs in and opens the main screen; the screen is saved to target/main-screen.png and the texts
# it shows are printed. The servers keep running afterwards (scripts/servers.sh stop ends them).
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/install.sh
bash scripts/servers.sh start
mvn -B -ntp -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
