package com.fenteza.smsct2.manager.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.fenteza.sms.gateway.GatewayStandIn;
import com.fenteza.smsct2.RecordingServer;
import com.fenteza.smsct2.exception.SmsctException;
import com.fenteza.smsct2.manager.SmsQueue;
import com.fenteza.smsct2.model.base.Operation;
import com.fenteza.smsct2.model.event.BaseEventBean.EventStatus;
import com.fenteza.smsct2.model.event.BaseEventBean.ModemFlag;
import com.fenteza.smsct2.model.event.BaseEventBean.Pipe;
import com.fenteza.smsct2.model.mt.message.MTTextMessageBean;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import org.junit.Test;

public class MtAndMoTest
{
	private final ProductManagerImpl products = new ProductManagerImpl();

	private final EventBeanManagerImpl events = new EventBeanManagerImpl();

	@Test
	public void delayedMtsSurviveARestartAndLeaveWhenDue() throws Exception
	{
		// createTempFile followed by delete gives a unique path with no file behind it, so the
		// first init starts with an empty cache.
		File cache = File.createTempFile("smsct2-delay", ".cache");
		cache.delete();
		SmsMTDelayHandlerImpl handler = new SmsMTDelayHandlerImpl();
		handler.setCacheFile(cache.getPath());
		handler.init();
		handler.addDelayQueue(mt(1, "op", "due"), new Date());
		handler.addDelayQueue(mt(1, "op", "later"), new Date(System.currentTimeMillis() + 60000));
		// The restarted handler can count 2 only because destory writes both entries to the cache
		// file.
		handler.destory();

		SmsMTDelayHandlerImpl restarted = new SmsMTDelayHandlerImpl();
		restarted.setCacheFile(cache.getPath());
		restarted.init();
		// Before getReadyList the cache holds both MTs; "later" is 60000 ms ahead, so only "due"
		// comes out.
		assertEquals(2, restarted.getCacheSize());
		assertEquals("due", restarted.getReadyList().get(0).getContent());
		// getReadyList takes what it returns out of the cache: a second call is empty and the size
		// drops from 2 to 1.
		assertEquals(0, restarted.getReadyList().size());
		assertEquals(1, restarted.getCacheSize());
		cache.delete();
	}

	@Test
	public void mtsGoThroughTheirEventsPipeWithFeeAndRetries() throws Exception
	{
		RecordingServer gateway = new RecordingServer();
		SmsMTSenderManagerImpl sender = new SmsMTSenderManagerImpl();
		sender.setDispatcherUrl(gateway.url("/mt"));
		sender.setCompanyTransportUrl(gateway.url("/company"));
		// With retry 1, one failed post is followed by one resend: 1 failure gives 2 posts, and 2
		// failures give 2 more posts and then an exception.
		sender.setRetry(1);
		sender.setEventBeanManager(events);
		sender.setProductManager(products);
		// Fee mode single and fee 10 of operation "op" reappear as [single] and [10] in the posted
		// line.
		products.addOperation(products.addProduct("b1").getId(), "op", "ann", "JOIN", "cp1", Operation.FeeMode.single, 10);
		// The event's pipe is company, which is why the resent post goes to /company rather than
		// /mt.
		long eventId = events.addCommonEvent("JOIN", null, EventStatus.running, "", "", "", null, Pipe.company, ModemFlag.gateway, false, 70, 0).getId();

		gateway.failures = 1;
		sender.send(mt(eventId, "op", "hello"), false);
		assertEquals(2, gateway.posts.size());
		String resent = gateway.posts.get(1);
		assertTrue(resent, resent.startsWith("/company [text]\t[1066]\t[8888]\t[138]\t[139]"));
		assertTrue(resent, resent.endsWith("[hello]\t[UNKNOWN_CHANNEL]\t[]\t[single]\t[10]\t[resend]"));

		gateway.failures = 2;
		assertThrows(SmsctException.class, () -> sender.send(mt(eventId, "op", "lost"), false));
		assertEquals(4, gateway.posts.size());
		// An unknown operation fails before anything is posted, so the count stays at 4.
		assertThrows(SmsctException.class, () -> sender.send(mt(eventId, "unknown", "x"), Pipe.dispatcher, false));
		assertEquals(4, gateway.posts.size());
		gateway.stop();
	}

	@Test
	public void anMoFromTheGatewayReachesItsEventsQueue() throws Exception
	{
		// Port 0 lets the system choose a free port, read back from the server's address.
		HttpServer gateway = GatewayStandIn.start(0);
		String gateUrl = "http://localhost:" + gateway.getAddress().getPort() + "/mo";
		HttpURLConnection phone = (HttpURLConnection) new URL(gateUrl + "?brand=b1").openConnection();
		phone.setDoOutput(true);
		OutputStream out = phone.getOutputStream();
		out.write("1066 8888 13800000001 join me".getBytes("UTF-8"));
		out.close();
		assertEquals(200, phone.getResponseCode());

		// The product is named b1 like the brand the MO was posted under, and it is added only
		// after the MO is already queued at the gateway.
		products.addProduct("b1");
		long eventId = events.addCommonEvent("JOIN", null, EventStatus.running, "", "", "", null, Pipe.dispatcher, ModemFlag.gateway, false, 70, 0).getId();
		SmsMOReceiverManagerImpl receivers = new SmsMOReceiverManagerImpl();
		SmsQueueManagerImpl queues = new SmsQueueManagerImpl();
		receivers.setRemoteGateUrl(gateUrl);
		// A 100 ms delay keeps the wait loop below short.
		receivers.setDelay(100);
		receivers.setProductManager(products);
		receivers.setEventBeanManager(events);
		receivers.setQueueManager(queues);
		receivers.init();
		receivers.start();
		// Waits at most 50 times 100 ms, about five seconds, for the event's queue to exist and
		// hold an MO.
		for (int i = 0; i < 50 && (queues.getQueue(eventId) == null || queues.getQueue(eventId).getLength() == 0); i++)
			Thread.sleep(100);
		receivers.cleanup();
		gateway.stop(0);
		SmsQueue queue = queues.getQueue(eventId);
		assertEquals(1, queue.getLength());
		assertEquals("join me", queue.peek().getContent());
		assertEquals("13800000001", queue.peek().getFromNumber());
		assertEquals(eventId, queue.peek().getEventID());
	}

	/**
	 * Every MT here uses spid 1066 and toicp 8888 with the numbers 139 and 138, which the sender
	 * test expects in its posted line.
	 */
	private MTTextMessageBean mt(long eventId, String operation, String content)
	{
		return new MTTextMessageBean("1066", "8888", "139", "138", eventId, operation, content);
	}
}
