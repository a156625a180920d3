package com.fenteza.sms.gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * Stand-in for the carrier's SMS gateway, a server that cannot be had here. On loopback only:
 * POST /mo?brand=B with "spid toicp fromNumber content..." queues an MO for brand B with a new
 * link id (the phone's part); GET /mo?brand=B answers B's queued MOs, one tab-separated line
 * each, and forgets them; a POST to any other path (the MT pipes) prints "path body" and
 * answers 200.
 */
public class GatewayStandIn implements HttpHandler
{
	private final Map<String, List<String>> queues = new HashMap<String, List<String>>();

	private int lastLinkId;

	public static HttpServer start(int port) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new GatewayStandIn());
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 9090;
		start(port);
		System.out.println("Gateway stand-in listening on localhost:" + port);
	}

	public synchronized void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		String brand = query != null && query.startsWith("brand=") ? URLDecoder.decode(query.substring(6), "UTF-8") : null;
		Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
		String body = scanner.hasNext() ? scanner.next().trim() : "";
		boolean post = "POST".equals(exchange.getRequestMethod());
		StringBuilder answer = new StringBuilder();
		int status = 200;
		if ("/mo".equals(path) && brand == null)
			status = 400;
		else if ("/mo".equals(path) && post)
		{
			String[] fields = body.split(" ", 4);
			if (fields.length < 4)
				status = 400;
			else
			{
				String line = fields[0] + "\t" + fields[1] + "\t" + fields[2] + "\t" + (++lastLinkId) + "\t" + fields[3];
				if (!queues.containsKey(brand))
					queues.put(brand, new ArrayList<String>());
				queues.get(brand).add(line);
				answer.append("queued ").append(line).append('\n');
			}
		}
		else if ("/mo".equals(path))
		{
			List<String> queue = queues.remove(brand);
			if (queue != null)
				for (String line : queue)
					answer.append(line).append('\n');
		}
		else if (post)
			System.out.println(path + " " + body);
		else
			status = 404;
		byte[] bytes = answer.toString().getBytes("UTF-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
