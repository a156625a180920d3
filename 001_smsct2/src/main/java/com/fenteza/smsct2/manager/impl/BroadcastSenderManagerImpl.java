/*
 * Creates and tracks broadcast threads by name, and holds the state those threads share while they
 * run. Each thread reads its filter files through the file-name getters and calls back into
 * isSendedInThreeDay, addBroadcastRecord and the brand and province maps. reloadConfig must
 * therefore have loaded the maps before a thread starts filtering numbers. send and createMT build
 * one MT per call and hand it to the MT sender on the dispatcher pipe. A failed send is logged,
 * not thrown.
 */
package com.fenteza.smsct2.manager.impl;

import com.fenteza.smsct2.exception.SmsctException;
import com.fenteza.smsct2.manager.BroadcastSenderManager;
import com.fenteza.smsct2.manager.BroadcastSenderThread;
import com.fenteza.smsct2.manager.SmsMTSenderManager;
import com.fenteza.smsct2.model.event.BaseEventBean;
import com.fenteza.smsct2.model.mt.MTMessageBean;
import com.fenteza.smsct2.model.mt.message.MTBookmarkMessageBean;
import com.fenteza.smsct2.model.mt.message.MTPushMessageBean;
import com.fenteza.smsct2.model.mt.message.MTTextMessageBean;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * Keeps the named broadcast threads, the brand and province maps they filter by, and the time
 * each number last got a broadcast.
 */
public class BroadcastSenderManagerImpl implements BroadcastSenderManager
{
	private static final Logger logger = Logger.getLogger(BroadcastSenderManagerImpl.class);

	/**
	 * 3 * 24 * 3600 is 259,200, which still fits in an int; multiplying by 1000L makes the product
	 * a long, giving 259,200,000 ms.
	 */
	private static final long THREE_DAYS = 3 * 24 * 3600 * 1000L;

	/**
	 * Keyed by the name passed to createBroadcastThread; it is a concurrent map, so adding,
	 * looking up and removing by name need no lock.
	 */
	private final Map<String, BroadcastSenderThread> threads = new ConcurrentHashMap<String, BroadcastSenderThread>();

	/**
	 * Maps each number to the millisecond time of its last successful broadcast. Every running
	 * broadcast thread writes to it, so it is a concurrent map.
	 */
	private final Map<String, Long> threeDayHistoryMap = new ConcurrentHashMap<String, Long>();

	/**
	 * Maps each number to its brand, as read by readMap. reloadConfig swaps in a whole new map
	 * rather than changing this one.
	 */
	private HashMap<String, String> brandMap = new HashMap<String, String>();

	/**
	 * Keyed by the first seven characters of a number, as BroadcastSenderThreadImpl looks it up;
	 * the values are compared with the forbidden city names.
	 */
	private HashMap<String, String> provinceMap = new HashMap<String, String>();

	private String brandFileName, provinceFileName, forbidenCityFileName, blackListFileName, outServiceListFileName;

	private SmsMTSenderManager smsMTSenderManager;

	/**
	 * The lines of a file, trimmed, without the blank ones.
	 */
	static List<String> readLines(String fileName) throws IOException
	{
		List<String> lines = new ArrayList<String>();
		// Reads the whole file as UTF-8; a missing or unreadable file throws IOException to the
		// caller.
		for (String line : Files.readAllLines(Paths.get(fileName), StandardCharsets.UTF_8))
			if (!line.trim().isEmpty())
				lines.add(line.trim());
		return lines;
	}

	private static HashMap<String, String> readMap(String fileName) throws SmsctException
	{
		HashMap<String, String> map = new HashMap<String, String>();
		try
		{
			for (String line : readLines(fileName))
			{
				// Splits only at the first comma: "135,vip,x" gives key "135" and value "vip,x",
				// and a line with no comma maps its key to "". A repeated key keeps the value from
				// its last line.
				String[] pair = line.split(",", 2);
				map.put(pair[0].trim(), pair.length > 1 ? pair[1].trim() : "");
			}
		}
		catch (IOException e)
		{
			throw new SmsctException("Cannot read " + fileName, e);
		}
		return map;
	}

	public void reloadConfig() throws SmsctException
	{
		// The brand map is replaced before the province file is read, so if that read fails the
		// new brand map stays paired with the old province map.
		brandMap = readMap(brandFileName);
		provinceMap = readMap(provinceFileName);
	}

	/**
	 * A text MT, or a push or bookmark MT whose content and url are the two sides of the first |
	 * in content.
	 */
	private static MTMessageBean createMT(String sendType, String content, String spid, String toicp, String number, String sender, String operation, boolean text)
	{
		// The text flag wins over sendType, and any type other than "text" or "bookmark" falls
		// through to a push MT.
		if (text || "text".equals(sendType))
			return new MTTextMessageBean(spid, toicp, number, sender, 0, operation, content);
		// With a limit of 2 only the first "|" splits: "Hi|a|b" gives content "Hi" and url "a|b".
		// With no "|" at all the url is "".
		String[] parts = content.split("\\|", 2);
		String url = parts.length > 1 ? parts[1] : "";
		if ("bookmark".equals(sendType))
			return new MTBookmarkMessageBean(spid, toicp, number, sender, 0, operation, parts[0], url);
		return new MTPushMessageBean(spid, toicp, number, sender, 0, operation, parts[0], url);
	}

	public void send(String sendType, String content, String sender, String srcNumber, String number, String accessCode, String operation, long sendInterval, boolean sendToTxtMQ)
	{
		try
		{
			// Following createMT's parameter order, accessCode becomes the MT's spid and srcNumber
			// its toicp; sendToTxtMQ forces a text MT.
			smsMTSenderManager.send(createMT(sendType, content, accessCode, srcNumber, number, sender, operation, sendToTxtMQ), BaseEventBean.Pipe.dispatcher, false);
		}
		catch (SmsctException e)
		{
			logger.error("Broadcast MT to " + number + " not sent", e);
		}
		try
		{
			// The pause follows every call, whether or not the send succeeded, so sendInterval
			// paces the caller's loop.
			Thread.sleep(sendInterval);
		}
		catch (InterruptedException e)
		{
			// Restores the interrupt flag so the caller can still see the interrupt after the
			// sleep is cut short.
			Thread.currentThread().interrupt();
		}
	}

	public BroadcastSenderThread createBroadcastThread(String Name, String fileName, String desc, String sampleContent, String sampleSender, 
			String sampleNumber, String operation, FilterCondition filterCondition, int sendNum, boolean threeDayCheck, boolean ignoreAll, 
			String sendType, long sendInterval, int delay)
	{
		BroadcastSenderThreadImpl thread = new BroadcastSenderThreadImpl();
		thread.setBroadcastSenderManager(this);
		thread.setSmsMTSenderManager(smsMTSenderManager);
		thread.setFileName(fileName);
		thread.setDesc(desc);
		// The sample MT has no spid or toicp. Each thread copies it per number and changes only
		// the destination number.
		thread.setSampleMTMessageBean(createMT(sendType, sampleContent, null, null, sampleNumber, sampleSender, operation, false));
		thread.setFilterCondition(filterCondition);
		thread.setSendNum(sendNum);
		thread.setThreeDayCheck(threeDayCheck);
		thread.setIgnoreAll(ignoreAll);
		thread.setSendInterval(sendInterval);
		thread.setDelay(delay);
		// The thread is registered before it starts, so getBroadcastThread finds it from its first
		// moment. An existing thread under the same name is replaced in the map without being
		// stopped.
		threads.put(Name, thread);
		new Thread(thread, Name).start();
		return thread;
	}

	public BroadcastSenderThread getBroadcastThread(String name)
	{
		return threads.get(name);
	}

	public void removeBroadcastThread(String name)
	{
		BroadcastSenderThread thread = threads.remove(name);
		// stop only sets a flag, so the thread ends when its loop next checks that flag.
		if (thread != null)
			thread.stop();
	}

	public void clearTreeDayHistory()
	{
		for (Iterator<Long> iterator = threeDayHistoryMap.values().iterator(); iterator.hasNext();)
			if (System.currentTimeMillis() - iterator.next() >= THREE_DAYS)
				iterator.remove();
	}

	public boolean isSendedInThreeDay(String number)
	{
		Long sent = threeDayHistoryMap.get(number);
		// The comparison is strictly less than: a number sent 259,199,999 ms ago counts as sent,
		// while one sent exactly 259,200,000 ms ago does not.
		return sent != null && System.currentTimeMillis() - sent < THREE_DAYS;
	}

	public void addBroadcastRecord(String number)
	{
		threeDayHistoryMap.put(number, System.currentTimeMillis());
	}

	public Map getThreeDayHistoryMap()
	{
		// Returns the live map, not a copy.
		return threeDayHistoryMap;
	}

	public HashMap<String, String> getBrandMap()
	{
		return brandMap;
	}

	public HashMap<String, String> getProvinceMap()
	{
		return provinceMap;
	}

	public void setBrandFileName(String brandFileName)
	{
		this.brandFileName = brandFileName;
	}

	public void setProvinceFileName(String provinceFileName)
	{
		this.provinceFileName = provinceFileName;
	}

	public void setForbidenCityFileName(String forbidenCityFileName)
	{
		this.forbidenCityFileName = forbidenCityFileName;
	}

	public void setBlackListFileName(String blackListFileName)
	{
		this.blackListFileName = blackListFileName;
	}

	public void setOutServiceListFileName(String outServiceListFileName)
	{
		this.outServiceListFileName = outServiceListFileName;
	}

	public String getBlackListFileName()
	{
		return blackListFileName;
	}

	public String getForbidenCityFileName()
	{
		return forbidenCityFileName;
	}

	public String getOutServiceListFileName()
	{
		return outServiceListFileName;
	}

	public void setSmsMTSenderManager(SmsMTSenderManager transporter)
	{
		this.smsMTSenderManager = transporter;
	}
}
