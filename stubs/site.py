# Stand-in for the website GetMyBTMac reports to: "?id=N&ping&mac=M" records M for N, "?id=N&get" shows it.
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import urlsplit, parse_qs

macs = {}

class Site(BaseHTTPRequestHandler):
	def do_GET(self):
		q = parse_qs(urlsplit(self.path).query, keep_blank_values=True)
		id = q.get('id', [''])[0]
		if 'ping' in q:
			macs[id] = q.get('mac', [''])[0]
		page = ('Bluetooth MAC address: %s' % macs.get(id, 'none')).encode()
		self.send_response(200)
		self.end_headers()
		self.wfile.write(page)

HTTPServer(('localhost', 8080), Site).serve_forever()
