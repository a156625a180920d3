/*
 * Drives BroadcastSenderManagerImpl end to end. setUp wires it to a SmsMTSenderManagerImpl whose
 * dispatcher URL is a RecordingServer and to an operation "op" with a free fee. The tests then
 * check what each broadcast run counts and posts. Each recorded post reads "/mt " followed by the
 * line SmsMTSenderManagerImpl built.
 */
package com.fenteza.smsct2.manager.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenteza.smsct2.RecordingServer;
import com.fenteza.smsct2.manager.BroadcastSenderManager.FilterCondition;
import com.fenteza.smsct2.manager.BroadcastSenderThread;
import com.fenteza.smsct2.model.base.Operation;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs against the filter files shipped in data/.
 */
public class BroadcastTest
{
	private final BroadcastSenderManagerImpl broadcasts = new BroadcastSenderManagerImpl();

	private RecordingServer gateway;

	@Before
	public void setUp() throws Exception
	{
		gateway = new RecordingServer();
		ProductManagerImpl products = new ProductManagerImpl();
		products.addOperation(products.addProduct("b1").getId(), "op", "ann", "AD", "cp1", Operation.FeeMode.free, 0);
		SmsMTSenderManagerImpl sender = new SmsMTSenderManagerImpl();
		sender.setDispatcherUrl(gateway.url("/mt"));
		sender.setProductManager(products);
		broadcasts.setSmsMTSenderManager(sender);
		broadcasts.setBrandFileName("data/brand.txt");
		broadcasts.setProvinceFileName("data/province.txt");
		broadcasts.setForbidenCityFileName("data/forbiden_city.txt");
		broadcasts.setBlackListFileName("data/blacklist.txt");
		broadcasts.setOutServiceListFileName("data/outservice.txt");
		// Runs only after all five filter file names are set.
		broadcasts.reloadConfig();
	}

	@After
	public void tearDown()
	{
		gateway.stop();
	}

	@Test
	public void eachFilterHoldsBackItsNumbers() throws Exception
	{
		File numbers = File.createTempFile("numbers", ".txt");
		// Eight lines: seven numbers, one of them padded with spaces, and one blank line.
		Files.write(numbers.toPath(), Arrays.asList("13800000009", "13800000008", "", " 13800000002 ", "13800000003", "13900000001",
				"13700000001", "13800000001"));
		BroadcastSenderThread thread = broadcasts.createBroadcastThread("ad", numbers.getPath(), "ad", "Sale", "10661234", "13800000000", "op",
				FilterCondition.Forbiden_City, 0, false, false, "text", 0, 0);
		waitUntilDone(thread);
		// The order is the one counters() uses. Five numbers are each held back by one filter and
		// two are sent. The counts sum to 7, the number of non-blank lines, so the blank line is
		// counted nowhere.
		assertEquals(Arrays.asList(1, 1, 1, 1, 1, 0, 2, 0), counters(thread));
		// Three posts for two sent numbers: the first carries 13800000000, passed to
		// createBroadcastThread, and the other two follow file order.
		assertEquals(3, gateway.posts.size());
		assertTrue(gateway.posts.get(0).contains("[13800000000]"));
		assertTrue(gateway.posts.get(1).contains("[13700000001]\t[10661234]"));
		assertTrue(gateway.posts.get(2).contains("[13800000001]"));

		// Two 500 answers are queued before the rerun. The counts below are per run, since black
		// stays 1 instead of growing to 2.
		gateway.failures = 2;
		thread.setThreeDayCheck(true);
		thread.setFilterCondition(FilterCondition.Forbiden_BJ);
		thread.restart();
		waitUntilDone(thread);
		// With the three-day check and Forbiden_BJ, the test expects nothing sent, one number at
		// the limit and one error.
		assertEquals(Arrays.asList(1, 1, 1, 1, 1, 1, 0, 1), counters(thread));

		thread.setIgnoreAll(true);
		thread.setSendNum(1);
		thread.restart();
		waitUntilDone(thread);
		// The test expects ignoreAll with sendNum 1 to send a single number, and the last post
		// shows that it is the file's first.
		assertEquals(Arrays.asList(0, 0, 0, 0, 0, 0, 1, 0), counters(thread));
		assertTrue(gateway.posts.get(gateway.posts.size() - 1).contains("[13800000009]"));
		numbers.delete();
	}

	@Test
	public void sendChoosesTheMessageKind() throws Exception
	{
		broadcasts.send("push", "Sale|http://shop", "10661234", "8888", "13800000001", "1066", "op", 0, false);
		broadcasts.send("bookmark", "Sale|http://shop", "10661234", "8888", "13800000001", "1066", "op", 0, false);
		broadcasts.send("push", "Sale|http://shop", "10661234", "8888", "13800000001", "1066", "op", 0, true);
		// The arguments 10661234, 8888, 13800000001 and 1066 appear in the post as 1066, 8888,
		// 10661234, 13800000001.
		assertTrue(gateway.posts.get(0).startsWith("/mt [push]\t[1066]\t[8888]\t[10661234]\t[13800000001]"));
		assertTrue(gateway.posts.get(0).contains("[Sale|http://shop]"));
		// A bookmark keeps only the text before the bar. Passing true as the last argument sends
		// the push as text with the whole content.
		assertTrue(gateway.posts.get(1).contains("[bookmark]") && gateway.posts.get(1).contains("[Sale]"));
		assertTrue(gateway.posts.get(2).contains("[text]") && gateway.posts.get(2).contains("[Sale|http://shop]"));
	}

	private static void waitUntilDone(BroadcastSenderThread thread) throws InterruptedException
	{
		for (int i = 0; i < 100 && !thread.isDone(); i++)
			Thread.sleep(50);
		assertTrue(thread.isDone());
	}

	private static List<Integer> counters(BroadcastSenderThread thread)
	{
		return Arrays.asList(thread.getBlackNum(), thread.getOutServiceNum(), thread.getVipNum(), thread.getSpeciallNum(), thread.getForbidenNum(),
				thread.getLimitNum(), thread.getSuccessNum(), thread.getErrorNum());
	}
}
