/*
 * Runs an HTTP server on loopback at a free port that records each request's raw query and answers
 * 200 "ok"; start() sets OuyaGame's hiscore address property and stop() clears it.
 */
package com.syrarix.android.host;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.HttpServer;
import com.syrarix.android.OuyaGame;

/**
 * STAND-IN for the hiscore server (the real one can't be had): an HTTP server on this machine's
 * loopback address only, which records the query of every request it receives and answers "ok".
 * start() points OuyaGame's hiscore address setting at it.
 */
public class HiscoreServer {
	public final List<String> received = new CopyOnWriteArrayList<String>();
	private final HttpServer server;

	/** On any free port. */
	private HiscoreServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			received.add(exchange.getRequestURI().getRawQuery());
			byte[] ok = "ok".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, ok.length);
			try (OutputStream o = exchange.getResponseBody()) {
				o.write(ok);
			}
		});
	}

	public static HiscoreServer start() throws IOException {
		HiscoreServer s = new HiscoreServer();
		s.server.start();
		System.setProperty(OuyaGame.HISCORE_URL_SETTING, "http://127.0.0.1:" + s.server.getAddress().getPort() + "/hiscore");
		return s;
	}

	public void stop() {
		server.stop(0);
		System.clearProperty(OuyaGame.HISCORE_URL_SETTING);
	}
}
