/*
 * Checks the app's two HTTP helpers against a loopback server that is started fresh for each test
 * and stopped after it: ConnectionUtil.getData for a plain GET and JsonParser.stringsenttourl for
 * a form POST.
 */
package com.minemex.fingercuttersimulator;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

	private HttpServer server;
	private String base;

	/** A loopback server: /lines answers two lines, /echo answers what was posted to it. */
	@Before
	public void serve() throws IOException {
		// Port 0 asks for any free port, so the real port is read back to build base.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			// Any path other than /lines echoes the request body after got, which lets the POST
			// test see exactly what was sent.
			byte[] body = exchange.getRequestURI().getPath().equals("/lines")
					? "first\nsecond\n".getBytes()
					: ("got " + new String(exchange.getRequestBody().readAllBytes())).getBytes();
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void getReturnsTheBodyAsOneString() throws Exception {
		// The two lines come back joined, with their line breaks dropped.
		assertEquals("firstsecond", ConnectionUtil.getData(base + "/lines"));
	}

	@Test
	public void postSendsTheFormFieldsAndReturnsTheReply() throws Exception {
		ArrayList<NameValuePair> fields = new ArrayList<>();
		fields.add(new BasicNameValuePair("name", "Knife Master"));
		fields.add(new BasicNameValuePair("size", "12"));
		// The fields arrive form-encoded: the space becomes a plus and the pairs are joined with
		// an ampersand.
		assertEquals("got name=Knife+Master&size=12", new JsonParser().stringsenttourl(fields, base + "/echo"));
	}
}
