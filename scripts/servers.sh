#!/usr/bin/env bash
# Starts and stops the local servers that the app's tests and start command need, all on
# 127.0.0.1 only:
#   - a private PostgreSQL 15 cluster (port 54329) in the run folder .servers/ of the repo
#   - Parse Server (backend/, http://127.0.0.1:1337/parse), data in that cluster
#   - the lookup API stand-in (stubs/lookup/server.js, port 8089 or $LOOKUP_PORT)
#
#   bash scripts/servers.sh start   # idempotent; returns once all three answer
#   bash scripts/servers.sh stop
#
# The servers keep running after `start` returns. Logs are in .servers/ (postgres.log,
# parse-server.out, logs/ for Parse Server's own logs, lookup.out).
set -euo pipefail

ROOT="$(cd "$(dirname "${BASH_SOURCE[0]}")/.." && pwd)"
RUN="$ROOT/.servers"
PGBIN=/usr/lib/postgresql/15/bin
PGDATA="$RUN/pgdata"
PGSOCK="$RUN/sock"
PGPORT=54329
PARSE_URL="http://127.0.0.1:1337/parse"
LOOKUP_PORT="${LOOKUP_PORT:-8089}"
export LOOKUP_PORT

say() { echo "servers: $*"; }
die() { echo "servers: error: $*" >&2; exit 1; }

# Runs a command as the postgres OS user (as ourselves when not root).
as_pg() {
  if [ "$(id -u)" -eq 0 ]; then
    runuser -u postgres -- "$@"
  else
    "$@"
  fi
}

# http_get URL [TIMEOUT_S]: prints "STATUS BODY"; fails when nothing answers.
http_get() {
  node -e '
    const http = require("http");
    const req = http.get(process.argv[1], { timeout: Number(process.argv[2]) * 1000 }, (res) => {
      let body = "";
      res.setEncoding("utf8");
      res.on("data", (c) => (body += c));
      res.on("end", () => { console.log(res.statusCode + " " + body); process.exit(0); });
    });
    req.on("timeout", () => req.destroy(new Error("timeout")));
    req.on("error", () => process.exit(1));
  ' "$1" "${2:-5}"
}

# pid_alive NAME: true when .servers/NAME.pid names a live process running node.
pid_alive() {
  local f="$RUN/$1.pid" pid
  [ -f "$f" ] || return 1
  pid="$(cat "$f")"
  [ -n "$pid" ] && kill -0 "$pid" 2>/dev/null || return 1
  tr '\0' ' ' <"/proc/$pid/cmdline" 2>/dev/null | grep -q node
}

# close_fds: closes every fd above 2 of the current (sub)shell, so that a server started
# from it holds neither the lock nor any pipe of whoever ran this script.
close_fds() {
  local fd
  for fd in /proc/$BASHPID/fd/*; do
    fd="${fd##*/}"
    if [ "$fd" -gt 2 ] 2>/dev/null; then
      eval "exec $fd>&-" 2>/dev/null || true
    fi
  done
}

# spawn NAME CMD...: runs CMD from the repo root in its own session, detached from this
# script (it outlives it), output to .servers/NAME.out. The process writes its own pid to
# .servers/NAME.pid before exec, so the pid is the server's even if setsid forks.
spawn() {
  local name="$1"; shift
  rm -f "$RUN/$name.pid"
  # Its fds 0-2 point at files (not at this script's output, which may be a pipe that a
  # caller waits on) and it keeps no other inherited fd, such as the lock's.
  (close_fds && cd "$ROOT" &&
   exec setsid nohup sh -c 'echo $$ >"$0"; exec "$@"' "$RUN/$name.pid" "$@") \
    >"$RUN/$name.out" 2>&1 </dev/null &
  local i
  for i in $(seq 1 50); do
    [ -s "$RUN/$name.pid" ] && return 0
    sleep 0.1
  done
  die "$name did not start (see $RUN/$name.out)"
}

# stop_pid NAME: stops the process of .servers/NAME.pid (TERM, then KILL after 10 s).
stop_pid() {
  local f="$RUN/$1.pid" pid i
  if pid_alive "$1"; then
    pid="$(cat "$f")"
    kill "$pid" 2>/dev/null || true
    for i in $(seq 1 50); do
      kill -0 "$pid" 2>/dev/null || break
      sleep 0.2
    done
    if kill -0 "$pid" 2>/dev/null; then
      kill -9 "$pid" 2>/dev/null || true
    fi
    say "$1 stopped (pid $pid)"
  else
    say "$1 not running"
  fi
  rm -f "$f"
}

pg_running() {
  [ -f "$PGDATA/PG_VERSION" ] && as_pg "$PGBIN/pg_ctl" -D "$PGDATA" status >/dev/null 2>&1
}

psql_pg() {
  as_pg "$PGBIN/psql" -h "$PGSOCK" -p "$PGPORT" -U postgres -d postgres -X -q -v ON_ERROR_STOP=1 "$@"
}

start_postgres() {
  [ -x "$PGBIN/initdb" ] || bash "$ROOT/scripts/install.sh"
  mkdir -p "$RUN"
  if [ "$(id -u)" -eq 0 ]; then
    chown postgres:postgres "$RUN"
    runuser -u postgres -- test -w "$RUN" ||
      die "the postgres user cannot reach $RUN (a parent folder is not searchable by others?)"
  fi
  mkdir -p "$PGSOCK"
  [ "$(id -u)" -ne 0 ] || chown postgres:postgres "$PGSOCK"
  [ "${#PGSOCK}" -le 90 ] || die "socket folder path too long for a unix socket: $PGSOCK"

  if [ ! -f "$PGDATA/PG_VERSION" ]; then
    say "creating the PostgreSQL cluster in $PGDATA"
    rm -rf "$PGDATA"
    local pwfile="$RUN/.pgpass-init"
    echo postgres >"$pwfile"
    [ "$(id -u)" -ne 0 ] || chown postgres:postgres "$pwfile"
    chmod 600 "$pwfile"
    as_pg "$PGBIN/initdb" -D "$PGDATA" -U postgres --pwfile="$pwfile" -E UTF8 --locale=C.UTF-8 \
      --auth-local=peer --auth-host=scram-sha-256 >"$RUN/initdb.log" 2>&1 ||
      { rm -f "$pwfile"; tail -n 20 "$RUN/initdb.log" >&2; die "initdb failed"; }
    rm -f "$pwfile"
    # Settings that name paths are written on every start (servers.conf), so a moved
    # checkout still works.
    as_pg sh -c "echo \"include_if_exists = 'servers.conf'\" >> '$PGDATA/postgresql.conf'"
  fi
  as_pg sh -c "cat > '$PGDATA/servers.conf'" <<EOF
# Written by scripts/servers.sh on every start.
listen_addresses = '127.0.0.1'
port = $PGPORT
unix_socket_directories = '$PGSOCK'
EOF

  if pg_running; then
    say "postgres already running"
  else
    say "starting postgres on 127.0.0.1:$PGPORT"
    (close_fds && as_pg "$PGBIN/pg_ctl" -D "$PGDATA" -l "$RUN/postgres.log" -w -t 60 start \
      >/dev/null) ||
      { tail -n 20 "$RUN/postgres.log" >&2; die "postgres did not start"; }
  fi

  if [ "$(psql_pg -tAc "SELECT 1 FROM pg_roles WHERE rolname = 'parse'")" != 1 ]; then
    say "creating role parse"
    psql_pg -c "CREATE ROLE parse LOGIN PASSWORD 'parse'"
  fi
  if [ "$(psql_pg -tAc "SELECT 1 FROM pg_database WHERE datname = 'parse'")" != 1 ]; then
    say "creating database parse"
    psql_pg -c "CREATE DATABASE parse OWNER parse"
  fi
}

start_parse() {
  if [ ! -d "$ROOT/backend/node_modules/parse-server" ] ||
     { [ -f "$ROOT/backend/package-lock.json" ] &&
       [ "$ROOT/backend/package-lock.json" -nt "$ROOT/backend/node_modules/.package-lock.json" ]; }; then
    say "installing backend dependencies (npm)"
    if [ -f "$ROOT/backend/package-lock.json" ]; then
      (cd "$ROOT/backend" && npm ci --no-audit --no-fund)
    else
      (cd "$ROOT/backend" && npm install --no-audit --no-fund)
    fi
  fi
  mkdir -p "$RUN/logs"
  if pid_alive parse-server; then
    say "parse-server already running (pid $(cat "$RUN/parse-server.pid"))"
  else
    if http_get "$PARSE_URL/health" 2 >/dev/null; then
      die "something else already answers on 127.0.0.1:1337"
    fi
    say "starting parse-server on $PARSE_URL"
    # Run from the repo root: config.json's logsFolder (.servers/logs) is relative to it.
    # The env var is for what Parse Server logs before it reads config.json (by default
    # into ./logs/).
    export PARSE_SERVER_LOGS_FOLDER="$RUN/logs"
    spawn parse-server node backend/node_modules/parse-server/bin/parse-server backend/config.json
  fi
  local i out
  for i in $(seq 1 120); do
    out="$(http_get "$PARSE_URL/health" 2 2>/dev/null || true)"
    if [ "$out" = '200 {"status":"ok"}' ]; then
      say "parse-server is up"
      return 0
    fi
    if ! pid_alive parse-server; then
      break
    fi
    sleep 0.5
  done
  echo "--- tail of $RUN/parse-server.out ---" >&2
  tail -n 40 "$RUN/parse-server.out" >&2 || true
  die "parse-server did not become healthy (last answer: ${out:-none})"
}

start_lookup() {
  local url="http://127.0.0.1:$LOOKUP_PORT/api.php?getName=true&phone=0"
  if pid_alive lookup; then
    say "lookup stub already running (pid $(cat "$RUN/lookup.pid"))"
  else
    if http_get "$url" 2 >/dev/null; then
      die "something else already answers on 127.0.0.1:$LOOKUP_PORT"
    fi
    say "starting the lookup stub on 127.0.0.1:$LOOKUP_PORT"
    spawn lookup node stubs/lookup/server.js
  fi
  local i
  for i in $(seq 1 40); do
    if [ "$(http_get "$url" 2 2>/dev/null || true)" = '200 {"data":[]}' ]; then
      say "lookup stub is up"
      return 0
    fi
    pid_alive lookup || break
    sleep 0.25
  done
  tail -n 20 "$RUN/lookup.out" >&2 || true
  die "the lookup stub did not answer"
}

stop_all() {
  stop_pid lookup
  stop_pid parse-server
  if pg_running; then
    as_pg "$PGBIN/pg_ctl" -D "$PGDATA" -m fast -w stop >/dev/null
    say "postgres stopped"
  else
    say "postgres not running"
  fi
}

# One start or stop at a time (several sessions may share these servers).
lock() {
  mkdir -p "$RUN"
  exec 9>>"$RUN/.lock"
  flock -w 180 9 || die "another scripts/servers.sh is still running (lock $RUN/.lock)"
}

case "${1:-}" in
  start)
    lock
    command -v node >/dev/null || die "node is not installed"
    start_postgres
    start_parse
    start_lookup
    say "all up: parse $PARSE_URL, lookup http://127.0.0.1:$LOOKUP_PORT/api.php, postgres 127.0.0.1:$PGPORT"
    ;;
  stop)
    lock
    stop_all
    ;;
  *)
    echo "usage: $0 start|stop" >&2
    exit 2
    ;;
esac
