/*
 * Tests point SmsMTSenderManagerImpl at this server, then read posts or set failures from the test
 * thread while the server thread handles requests. The list and the volatile field let both
 * threads see the same values.
 */
package com.fenteza.smsct2;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A local HTTP server for tests: keeps "path body" of each POST, answers 500 to the first
 * `failures` of them and 200 after.
 */
public class RecordingServer implements HttpHandler
{
	public final List<String> posts = new CopyOnWriteArrayList<String>();

	public volatile int failures;

	private final HttpServer server;

	public RecordingServer() throws IOException
	{
		// Port 0 binds a free port, and url reads that port back.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public String url(String path)
	{
		return "http://localhost:" + server.getAddress().getPort() + path;
	}

	public void handle(HttpExchange exchange) throws IOException
	{
		posts.add(exchange.getRequestURI().getPath() + " " + new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
		// Post-decrement: with failures 2 the first two posts get 500, and later ones get 200 as
		// the counter goes negative. -1 means the response has no body.
		exchange.sendResponseHeaders(failures-- > 0 ? 500 : 200, -1);
		exchange.close();
	}

	public void stop()
	{
		server.stop(0);
	}
}
