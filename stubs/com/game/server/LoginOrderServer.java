/*
 * Stand-in for the game's login/order server, on this machine: POST access_token gives a session
 * for a user id, POST order gives an order id for a product; a missing field gives an error status.
 */
package com.game.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public final class LoginOrderServer {
	private final HttpServer server;
	private final AtomicInteger orders = new AtomicInteger();

	public LoginOrderServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/access_token", ex -> answer(ex, "uid", "channel"));
		server.createContext("/order", ex -> answer(ex, "uid", "Product_Id", "Product_Price", "Server_Id", "Role_Id"));
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange ex, String... required) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2)
				form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
		}
		JSONObject reply = new JSONObject();
		try {
			for (String field : required)
				if (form.get(field) == null || form.get(field).isEmpty()) {
					send(ex, reply.put("status", "error").put("data",
							new JSONObject().put("error_no", "1001").put("error", field + " missing")));
					return;
				}
			if (ex.getHttpContext().getPath().equals("/order"))
				reply.put("status", "ok").put("data", new JSONObject()
						.put("order_id", "ORD-" + orders.incrementAndGet() + "-" + form.get("Role_Id"))
						.put("channel_product_id", "fan." + form.get("Product_Id")));
			else
				reply.put("status", "ok").put("common", new JSONObject().put("uid", form.get("uid")))
						.put("ext", new JSONObject().put("channel", form.get("channel")).put("token", UUID.randomUUID()).toString());
		} catch (JSONException e) {
			throw new IOException(e);
		}
		send(ex, reply);
	}

	private static void send(HttpExchange ex, JSONObject reply) throws IOException {
		byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
