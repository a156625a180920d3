package com.fenteza.smsct2.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.fenteza.sms.gateway.GatewayStandIn;
import com.fenteza.smsct2.RecordingServer;
import com.fenteza.smsct2.client.listener.MoActionListener;
import com.fenteza.smsct2.exception.SmsctException;
import com.fenteza.smsct2.manager.EventBeanManager;
import com.fenteza.smsct2.manager.SmsMOReceiverManager;
import com.fenteza.smsct2.manager.SmsMTDelayHandler;
import com.fenteza.smsct2.model.event.BaseEventBean.EventStatus;
import com.fenteza.smsct2.model.event.BaseEventBean.ModemFlag;
import com.fenteza.smsct2.model.event.BaseEventBean.Pipe;
import com.fenteza.smsct2.model.event.CommonEventBean;
import com.fenteza.smsct2.model.mo.MOMessageBean;
import com.fenteza.smsct2.model.mt.message.MTTextMessageBean;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The client from SmsctClientFactory against the back end of smsct2.xml and its starting data on a
 * free port, with the gateway stand-in for MOs and a RecordingServer as the dispatcher pipe.
 */
public class SmsctClientTest
{
	/**
	 * FileListener is created from a class name in a file, so it cannot capture a test's local
	 * queue and reports through this static one instead.
	 */
	static final BlockingQueue<MOMessageBean> fromFile = new LinkedBlockingQueue<MOMessageBean>();

	private static HttpServer gateway;

	private static RecordingServer dispatcher;

	private static ClassPathXmlApplicationContext backEnd;

	/**
	 * joinEvent comes from the joinEvent bean of the starting data; listEvent is added at start-up
	 * for the file-listener test.
	 */
	private static long joinEvent, listEvent;

	/**
	 * Public and static because the listeners file names it by its binary class name.
	 */
	public static class FileListener implements MoActionListener
	{
		public void handle(MOMessageBean mo)
		{
			fromFile.add(mo);
		}
	}

	@BeforeClass
	public static void startBackEnd() throws Exception
	{
		gateway = GatewayStandIn.start(0);
		dispatcher = new RecordingServer();
		// A socket on port 0 finds a free port and is closed at once so the back end can bind it.
		ServerSocket socket = new ServerSocket(0);
		System.setProperty("smsct2.baseAddress", "http://localhost:" + socket.getLocalPort() + "/smsct2/");
		socket.close();
		System.setProperty("smsct2.gateUrl", gateUrl());
		System.setProperty("smsct2.dispatcherUrl", dispatcher.url("/mt"));
		System.setProperty("smsct2.moDelay", "100");
		// The path is deleted so the delay handler starts with no cache file.
		File cache = File.createTempFile("smsct2-delay", ".cache");
		cache.delete();
		System.setProperty("smsct2.mtCacheFile", cache.getPath());
		// These paths are relative to the working directory and point into the sibling module's
		// data folder.
		System.setProperty("smsct2.brandFile", "../001_smsct2/data/brand.txt");
		System.setProperty("smsct2.provinceFile", "../001_smsct2/data/province.txt");
		// Every smsct2 property is set above this line, so the beans see those values when the
		// context is created.
		backEnd = new ClassPathXmlApplicationContext("smsct2.xml", "smsct2-data.xml");
		joinEvent = backEnd.getBean("joinEvent", CommonEventBean.class).getId();
		EventBeanManager events = backEnd.getBean(EventBeanManager.class);
		listEvent = events.addCommonEvent("LIST", null, EventStatus.running, "", "", "", null, Pipe.dispatcher, ModemFlag.gateway, false, 70, 0).getId();
		// The MO receiver is started only after both events exist.
		backEnd.getBean(SmsMOReceiverManager.class).start();
	}

	@AfterClass
	public static void stopBackEnd()
	{
		// The factory client is stopped before the back end it talks to is closed.
		SmsctClientFactory.createSmsctClient().stop();
		backEnd.close();
		new File(System.getProperty("smsct2.mtCacheFile")).delete();
		dispatcher.stop();
		gateway.stop(0);
	}

	@Test
	public void anMoReachesTheListenerOfItsEvent() throws Exception
	{
		final BlockingQueue<MOMessageBean> received = new LinkedBlockingQueue<MOMessageBean>();
		SmsctClientFactory.createSmsctClient().addMoListener(joinEvent, new MoActionListener()
		{
			public void handle(MOMessageBean mo)
			{
				received.add(mo);
			}
		});
		phone("1066 8888 13800000001 join me");
		// poll returns null after 10 seconds with no MO, and the assertion then fails with a
		// NullPointerException.
		MOMessageBean mo = received.poll(10, TimeUnit.SECONDS);
		assertEquals("join me", mo.getContent());
		assertEquals("13800000001", mo.getFromNumber());
	}

	@Test
	public void aClientWithoutDelayOrCacheSizeSetPollsWithThePollersDefaults()
	{
		SmsctClient client = new SmsctClient();
		client.init();
		client.addMoListener(joinEvent + listEvent, mo -> {});
		client.stop();
		// Neither the delay nor the cache size is set on this client, so it reports 3000 and 10.
		assertEquals(3000, client.getMoReceiverManager().getDelay());
		assertEquals(10, client.getMoReceiverManager().getCacheSize());
	}

	@Test
	public void listenerClassesNamedInAFileReceiveTheirEventsMos() throws Exception
	{
		File file = File.createTempFile("listeners", ".xml");
		// The map ties listEvent to FileListener and gives target/test-classes as the path it is
		// loaded from.
		Files.write(file.toPath(), Collections.singleton("<maps><map event=\"" + listEvent + "\"><Class>" + FileListener.class.getName()
				+ "</Class><ClassPath>target/test-classes</ClassPath></map></maps>"));
		SmsctClientFactory.createSmsctClient(file);
		phone("1066 8888 13800000002 list all");
		assertEquals("list all", fromFile.poll(10, TimeUnit.SECONDS).getContent());
		file.delete();
	}

	@Test
	public void mtsGoOutNowOrAfterTheirDelay() throws Exception
	{
		SmsctClient client = SmsctClientFactory.createSmsctClient();
		client.send(mt(joinEvent, "op", "now"));
		assertEquals(1, dispatcher.posts.size());
		assertTrue(dispatcher.posts.get(0).contains("[now]\t[UNKNOWN_CHANNEL]\t[]\t[single]\t[10]"));
		// A delay of 5 minutes parks the MT in the delay handler's cache, so the dispatcher's
		// count stays at 1.
		client.send(mt(joinEvent, "op", "later"), 5);
		assertEquals(1, backEnd.getBean(SmsMTDelayHandler.class).getCacheSize());
		// Event 99 and operation "unknown" both fail before posting, which the final count of 1
		// confirms.
		assertThrows(SmsctException.class, () -> client.send(mt(99, "op", "x")));
		assertThrows(SmsctException.class, () -> client.send(mt(joinEvent, "unknown", "x")));
		assertEquals(1, dispatcher.posts.size());
	}

	private static String gateUrl()
	{
		return "http://localhost:" + gateway.getAddress().getPort() + "/mo";
	}

	private static MTTextMessageBean mt(long eventId, String operation, String content)
	{
		// The MT goes from and to the same phone number used by phone.
		return new MTTextMessageBean("1066", "8888", "13800000001", "13800000001", eventId, operation, content);
	}

	private static void phone(String line) throws Exception
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(gateUrl() + "?brand=b1").openConnection();
		connection.setDoOutput(true);
		OutputStream out = connection.getOutputStream();
		out.write(line.getBytes("UTF-8"));
		out.close();
		assertEquals(200, connection.getResponseCode());
	}
}
