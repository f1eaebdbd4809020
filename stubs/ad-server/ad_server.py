#!/usr/bin/env python3
"""Stand-in for the app's ad service (the server behind api/content/list and
api/content/edit-content). This is a small local stand-in written for this
project, not the real service. Python 3 standard library only.

Usage: python3 ad_server.py [PORT] [DATA_FILE]
  PORT      default: env AD_SERVER_PORT, else 8080
  DATA_FILE default: ads.json beside this script (a JSON array of ads)

Endpoints (POST, JSON bodies {"header": {...}, "reqData": ...}):
  /api/content/list          reqData {"page", "pageSize", "keyword", "field", "city"}
                             -> ads whose ad[field] == keyword, one 0-based page
                             ("city" is accepted and ignored)
  /api/content/edit-content  reqData [{"content_id", "viewerCountUpdate", "clickCountUpdate"}, ...]
                             -> adds the counts to viewer_count / click_count and saves the file
"""

import json
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

LIST_PATH = "/api/content/list"
EDIT_PATH = "/api/content/edit-content"


class BadRequest(Exception):
    pass


class AdStore(object):
    """The ads, kept in memory and written back to the data file after each edit."""

    def __init__(self, path):
        self.path = path
        self.lock = threading.Lock()
        with open(path, encoding="utf-8") as f:
            self.ads = json.load(f)
        if not isinstance(self.ads, list):
            raise ValueError("%s: expected a JSON array of ads" % path)

    def page(self, field, keyword, page, page_size):
        with self.lock:
            matching = [ad for ad in self.ads
                        if field is None or (field in ad and ad[field] == keyword)]
            start = page * page_size
            return [dict(ad) for ad in matching[start:start + page_size]], len(matching)

    def add_counts(self, updates):
        with self.lock:
            by_id = dict((ad.get("_id"), ad) for ad in self.ads)
            for content_id, views, clicks in updates:
                ad = by_id.get(content_id)
                if ad is None:
                    continue  # unknown ids are ignored
                ad["viewer_count"] = ad.get("viewer_count", 0) + views
                ad["click_count"] = ad.get("click_count", 0) + clicks
            self.save()

    def save(self):
        tmp = self.path + ".tmp"
        with open(tmp, "w", encoding="utf-8") as f:
            json.dump(self.ads, f, ensure_ascii=False, indent=2)
            f.write("\n")
        os.replace(tmp, self.path)


def int_field(obj, key, default):
    value = obj.get(key, default)
    if isinstance(value, bool) or not isinstance(value, int):
        raise BadRequest("%s must be an integer" % key)
    return value


class Handler(BaseHTTPRequestHandler):
    store = None  # set in main()

    def do_POST(self):
        if self.path not in (LIST_PATH, EDIT_PATH):
            self.reply(404, {"error": "not found: %s" % self.path})
            return
        try:
            try:
                length = int(self.headers.get("Content-Length") or 0)
            except ValueError:
                raise BadRequest("bad Content-Length")
            raw = self.rfile.read(length)
            try:
                body = json.loads(raw.decode("utf-8"))
            except (UnicodeDecodeError, ValueError) as e:
                raise BadRequest("malformed JSON: %s" % e)
            if not isinstance(body, dict):
                raise BadRequest("body must be a JSON object")
            if self.path == LIST_PATH:
                self.reply(200, self.list_ads(body.get("reqData")))
            else:
                self.reply(200, self.edit_content(body.get("reqData")))
        except BadRequest as e:
            self.reply(400, {"error": str(e)})

    def do_GET(self):
        if self.path in (LIST_PATH, EDIT_PATH):
            self.reply(405, {"error": "use POST"})
        else:
            self.reply(404, {"error": "not found: %s" % self.path})

    def list_ads(self, req):
        if not isinstance(req, dict):
            raise BadRequest("reqData must be a JSON object")
        page = int_field(req, "page", 0)
        page_size = int_field(req, "pageSize", 10)
        if page < 0 or page_size < 0:
            raise BadRequest("page and pageSize must not be negative")
        ads, total = self.store.page(req.get("field"), req.get("keyword"), page, page_size)
        return {"responseData": {
            "list": ads,
            "pagination": {"page": page, "pageSize": page_size, "total": total},
            "ok": 1,
        }}

    def edit_content(self, req):
        if not isinstance(req, list):
            raise BadRequest("reqData must be a JSON array")
        updates = []
        # Everything is checked before anything is applied.
        for item in req:
            if not isinstance(item, dict):
                raise BadRequest("each reqData entry must be a JSON object")
            updates.append((item.get("content_id"),
                            int_field(item, "viewerCountUpdate", 0),
                            int_field(item, "clickCountUpdate", 0)))
        self.store.add_counts(updates)
        return {"responseData": {"ok": 1}}

    def reply(self, status, obj):
        data = json.dumps(obj, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


def main(argv):
    port = int(argv[1]) if len(argv) > 1 else int(os.environ.get("AD_SERVER_PORT", "8080"))
    data_file = argv[2] if len(argv) > 2 else os.path.join(
        os.path.dirname(os.path.abspath(__file__)), "ads.json")
    Handler.store = AdStore(data_file)
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("ad server listening on http://127.0.0.1:%d" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main(sys.argv)
