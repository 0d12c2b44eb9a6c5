/*
 * Checks the retry on a failing status. A local server answers every request with 503 and no body.
 * The test expects exactly one onError, no onResponse, and exactly two server hits: the first try
 * and one retry.
 */
package com.game.Util;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Hashtable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SdkHttpTaskTest {
	@Test
	public void non200IsRetriedOnceThenAnError() throws Exception {
		AtomicInteger hits = new AtomicInteger();
		// Port 0 lets the system pick a free port, which is read back to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			hits.incrementAndGet();
			// A length of -1 sends the headers with no response body.
			ex.sendResponseHeaders(503, -1);
			ex.close();
		});
		server.start();
		CountDownLatch errors = new CountDownLatch(1);
		new SdkHttpRequest(new SdkHttpListener() {
			public void onResponse(String response) {
				fail(response);
			}

			public void onError() {
				errors.countDown();
			}
		}, new Hashtable<>(), true, 5000).start(RuntimeEnvironment.getApplication(), "http://localhost:" + server.getAddress().getPort() + "/");
		// Waits up to 10 s for the error. The hit count is read only after the server has stopped.
		assertTrue(errors.await(10, TimeUnit.SECONDS));
		server.stop(0);
		assertEquals(2, hits.get());
	}
}
