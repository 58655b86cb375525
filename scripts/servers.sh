#!/usr/bin/env bash
# Starts and stops the local servers that the app's tests and start command need, on 127.0.0.1:
#   - a PostgreSQL 15 cluster of the project's in .servers/ (port 54329)
#   - Parse Server (backend/, http://127.0.0.1:1337/parse), its data in that cluster
#   - the lookup API stand-in (stubs/lookup/server.js, port 8089)
#
#   bash scripts/servers.sh start   # returns once all three answer; they keep running
#   bash scripts/servers.sh stop
#
# Output, pid files and logs are in .servers/.
set -euo pipefail
cd "$(dirname "$0")/.."
RUN="$PWD/.servers"
PGBIN=/usr/lib/postgresql/15/bin
PGDATA="$RUN/pgdata"

# Runs a command as the postgres user when root (PostgreSQL refuses to run as root).
as_pg() {
  if [ "$(id -u)" -eq 0 ]; then
    runuser -u postgres -- "$@"
  else
    "$@"
  fi
}

psql_pg() {
  as_pg "$PGBIN/psql" -h "$RUN" -p 54329 -U postgres -d postgres -X -q -tA -c "$1"
}

# answers URL: true when URL answers 200.
answers() {
  node -e 'require("http").get(process.argv[1], (r) => process.exit(r.statusCode === 200 ? 0 : 1))
    .on("error", () => process.exit(1))' "$1"
}

running() {
  [ -f "$RUN/$1.pid" ] && kill -0 "$(cat "$RUN/$1.pid")" 2>/dev/null
}

pg_running() {
  as_pg "$PGBIN/pg_ctl" -D "$PGDATA" status >/dev/null 2>&1
}

# spawn NAME CMD...: runs CMD detached from this script (setsid), with none of the caller's
# output fds (a pipe that it reads to the end), output in .servers/NAME.out.
spawn() {
  local name="$1"; shift
  running "$name" && return 0
  setsid nohup "$@" >"$RUN/$name.out" 2>&1 </dev/null &
  echo $! >"$RUN/$name.pid"
}

# wait_for NAME URL: waits up to a minute for URL to answer.
wait_for() {
  local i
  for i in $(seq 1 120); do
    answers "$2" && echo "servers: $1 is up" && return 0
    sleep 0.5
  done
  echo "servers: $1 did not answer (see $RUN/$1.out)" >&2
  exit 1
}

start() {
  [ -x "$PGBIN/initdb" ] || bash scripts/install.sh
  mkdir -p "$RUN/logs"
  [ "$(id -u)" -ne 0 ] || chown postgres:postgres "$RUN"
  if [ ! -f "$PGDATA/PG_VERSION" ]; then
    as_pg "$PGBIN/initdb" -D "$PGDATA" -U postgres -E UTF8 --locale=C.UTF-8 \
      --auth-local=peer --auth-host=scram-sha-256 >"$RUN/initdb.log"
  fi
  if ! pg_running; then
    as_pg "$PGBIN/pg_ctl" -D "$PGDATA" -l "$RUN/postgres.log" -w \
      -o "-h 127.0.0.1 -p 54329 -k $RUN" start >/dev/null </dev/null
  fi
  [ "$(psql_pg "SELECT 1 FROM pg_roles WHERE rolname = 'parse'")" = 1 ] ||
    psql_pg "CREATE ROLE parse LOGIN PASSWORD 'parse'"
  [ "$(psql_pg "SELECT 1 FROM pg_database WHERE datname = 'parse'")" = 1 ] ||
    psql_pg "CREATE DATABASE parse OWNER parse"
  echo "servers: postgres is up"

  [ -d backend/node_modules ] || (cd backend && npm ci --no-audit --no-fund)
  # Parse Server logs to this folder until it has read config.json, which names the same one.
  PARSE_SERVER_LOGS_FOLDER="$RUN/logs" \
    spawn parse-server node backend/node_modules/parse-server/bin/parse-server backend/config.json
  spawn lookup node stubs/lookup/server.js
  wait_for parse-server http://127.0.0.1:1337/parse/health
  wait_for lookup "http://127.0.0.1:8089/api.php?getName=true&phone=0"
}

stop() {
  local name
  for name in lookup parse-server; do
    if running "$name"; then
      kill "$(cat "$RUN/$name.pid")"
      echo "servers: $name stopped"
    fi
    rm -f "$RUN/$name.pid"
  done
  if pg_running; then
    as_pg "$PGBIN/pg_ctl" -D "$PGDATA" -m fast -w stop >/dev/null
    echo "servers: postgres stopped"
  fi
}

case "${1:-}" in
  start) start ;;
  stop) stop ;;
  *) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
