package com.calrorix.candy.phone;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stands for the device-registration server that RegisterRequest posts its form to
 * (www.appreg.example:7079/appreg.ashx; stubs/phone/hosts points the name at this machine). It
 * answers in the body, as RegisterRequest reads it: "200" for a new device with every field
 * filled (it is registered now), "201" for a device it already knows (by mei), "202" when a field
 * is missing or empty. It keeps the devices in memory only.
 */
public final class RegisterServer {
	static final String[] FIELDS = { "mei", "mac", "ptid", "pdid", "csid", "vcd" };
	private static RegisterServer running;
	private final Set<String> devices = new HashSet<>();
	private final List<String> requests = new ArrayList<>();

	/** Starts the server on 127.0.0.1:7079, once per JVM; later calls give the running one. */
	public static synchronized RegisterServer start() throws IOException {
		if (running == null) {
			RegisterServer server = new RegisterServer();
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 7079), 0);
			http.createContext("/appreg.ashx", server::answer);
			http.start();
			running = server;
		}
		return running;
	}

	/** How many registration requests have come in so far from the device with this id (mei). */
	public synchronized int requests(String mei) {
		return Collections.frequency(requests, mei);
	}

	private synchronized void answer(HttpExchange exchange) throws IOException {
		Map<String, String> form = new LinkedHashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		requests.add(form.get("mei"));
		String answer = "200";
		for (String field : FIELDS) {
			if (form.getOrDefault(field, "").isEmpty()) {
				answer = "202";
			}
		}
		if (answer.equals("200") && !devices.add(form.get("mei"))) {
			answer = "201";
		}
		System.out.println("register server: " + form + " -> " + answer);
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
