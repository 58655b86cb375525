// Stand-in for the app's own phone lookup API (the real one can't be had), for tests and
// local runs only. Started by scripts/servers.sh; listens on 127.0.0.1:$LOOKUP_PORT (8089).
//
//   GET /api.php?getName=true&phone=N  ->  {"data":[{"name":"...","phone":"..."}, ...]}
//
// Entries come from numbers.json beside this file; phones are compared by digits only, so
// "+12015550123", "12015550123" and "1 201 555 0123" all match the same entry (a raw "+" in
// the query string arrives as a space, which is fine). No match gives {"data":[]}.
// Test numbers, to exercise the app's error handling for real (digits of N):
//   500 -> HTTP 500      401 -> HTTP 401      999 -> 200 with a body that is not JSON ("oops")
//   408 -> waits 8 s (longer than Volley's 2.5 s try and 5 s retry), then answers {"data":[]}
//   502 -> closes the connection without an answer
'use strict';

const http = require('http');
const fs = require('fs');
const path = require('path');

const PORT = Number(process.env.LOOKUP_PORT || 8089);
const HOST = '127.0.0.1';
const DATA_FILE = path.join(__dirname, 'numbers.json');
const SLOW_MS = 8000;

const digits = (s) => String(s || '').replace(/\D/g, '');

function loadNumbers() {
  // Read on every request so edits to numbers.json apply without a restart.
  return JSON.parse(fs.readFileSync(DATA_FILE, 'utf8'));
}

function send(res, status, body, type) {
  res.writeHead(status, {
    'Content-Type': type || 'application/json; charset=utf-8',
    'Content-Length': Buffer.byteLength(body),
  });
  res.end(body);
}

const server = http.createServer((req, res) => {
  const url = new URL(req.url, `http://${HOST}:${PORT}`);
  if (req.method !== 'GET' || url.pathname !== '/api.php') {
    return send(res, 404, JSON.stringify({ error: 'not found' }));
  }
  const phone = digits(url.searchParams.get('phone'));
  switch (phone) {
    case '500':
      return send(res, 500, JSON.stringify({ error: 'internal server error' }));
    case '401':
      return send(res, 401, JSON.stringify({ error: 'unauthorized' }));
    case '999':
      return send(res, 200, 'oops', 'text/plain; charset=utf-8');
    case '502':
      return req.socket.destroy();
    case '408':
      return setTimeout(() => send(res, 200, JSON.stringify({ data: [] })), SLOW_MS);
  }
  let data;
  try {
    data = phone === '' ? [] : loadNumbers()
      .filter((e) => digits(e.phone) === phone)
      .map((e) => ({ name: String(e.name), phone: String(e.phone) }));
  } catch (err) {
    console.error(`lookup stub: cannot read ${DATA_FILE}: ${err.message}`);
    return send(res, 500, JSON.stringify({ error: 'bad data file' }));
  }
  return send(res, 200, JSON.stringify({ data }));
});

server.listen(PORT, HOST, () => {
  console.log(`lookup stub listening on http://${HOST}:${PORT}/api.php`);
});

const shutdown = () => process.exit(0);
process.on('SIGTERM', shutdown);
process.on('SIGINT', shutdown);
