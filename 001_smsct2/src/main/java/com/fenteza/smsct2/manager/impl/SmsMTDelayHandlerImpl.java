/*
 * Holds delayed MTs in one list guarded by this object's lock, and getReadyList takes out the due
 * ones for the caller to send.
 */
package com.fenteza.smsct2.manager.impl;

import com.fenteza.smsct2.manager.SmsMTDelayBean;
import com.fenteza.smsct2.manager.SmsMTDelayHandler;
import com.fenteza.smsct2.model.mt.MTMessageBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Keeps delayed MTs until their send time; destory writes the waiting ones to the cache file and
 * init reads them back, so they survive a restart.
 */
public class SmsMTDelayHandlerImpl implements SmsMTDelayHandler
{
	private static final Logger logger = Logger.getLogger(SmsMTDelayHandlerImpl.class);

	/**
	 * Kept in the order added, and getReadyList returns due MTs in that order.
	 */
	private List<SmsMTDelayBean> waiting = new ArrayList<SmsMTDelayBean>();

	private String cacheFile;

	public synchronized void addDelayQueue(MTMessageBean mt, Date sendTime)
	{
		SmsMTDelayBean bean = new SmsMTDelayBean();
		bean.setMt(mt);
		bean.setSendTime(sendTime);
		waiting.add(bean);
	}

	public synchronized List<MTMessageBean> getReadyList()
	{
		List<MTMessageBean> ready = new ArrayList<MTMessageBean>();
		Date now = new Date();
		for (Iterator<SmsMTDelayBean> iterator = waiting.iterator(); iterator.hasNext();)
		{
			SmsMTDelayBean bean = iterator.next();
			// Due means a send time at or before now, so an MT set for this very millisecond is
			// returned.
			if (!bean.getSendTime().after(now))
			{
				ready.add(bean.getMt());
				// Each MT is removed as it is returned, so it is handed out only once.
				iterator.remove();
			}
		}
		return ready;
	}

	@SuppressWarnings("unchecked")
	public synchronized void init() throws Exception
	{
		File file = new File(cacheFile);
		// With no cache file the handler starts empty.
		if (!file.exists())
			return;
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
		try
		{
			// The beans are appended to anything already waiting. The file holds the list that
			// destory wrote, so every bean and its MT must be serializable.
			waiting.addAll((List<SmsMTDelayBean>) in.readObject());
		}
		finally
		{
			in.close();
		}
		logger.info(waiting.size() + " delayed MTs read from " + cacheFile);
	}

	public synchronized void destory() throws Exception
	{
		// The file is overwritten each time, and the list stays in memory after writing.
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(cacheFile));
		try
		{
			out.writeObject(waiting);
		}
		finally
		{
			out.close();
		}
		logger.info(waiting.size() + " delayed MTs written to " + cacheFile);
	}

	public synchronized int getCacheSize()
	{
		return waiting.size();
	}

	public void setCacheFile(String cacheFile)
	{
		this.cacheFile = cacheFile;
	}
}
