/*
 * Keeps one SmsQueue per event id in a Hashtable. addQueue creates a queue on its first call and
 * returns that same one afterwards, and getQueue returns null for an id that was never added or
 * has been removed.
 */
package com.fenteza.smsct2.manager.impl;

import com.fenteza.smsct2.manager.SmsQueue;
import com.fenteza.smsct2.manager.SmsQueueManager;

import java.util.Hashtable;

public class SmsQueueManagerImpl implements SmsQueueManager
{
	private final Hashtable<Long, SmsQueue> queues = new Hashtable<Long, SmsQueue>();

	public SmsQueue getQueue(long eventId)
	{
		return queues.get(eventId);
	}

	/**
	 * Synchronized so that the check and the put happen together, and two callers for the same new
	 * id share one queue.
	 */
	public synchronized SmsQueue addQueue(long eventId)
	{
		SmsQueue queue = queues.get(eventId);
		if (queue == null)
		{
			queue = new SmsQueueImpl();
			queue.setEventId(eventId);
			queues.put(eventId, queue);
		}
		return queue;
	}

	public SmsQueue removeQueue(long eventId)
	{
		return queues.remove(eventId);
	}

	public void clear()
	{
		queues.clear();
	}

	public Hashtable<Long, SmsQueue> queryAllList()
	{
		return queues;
	}
}
