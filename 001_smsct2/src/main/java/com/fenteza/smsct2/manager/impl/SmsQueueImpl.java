/*
 * Holds one event's waiting MOs in a ConcurrentLinkedQueue, so threads can add and poll without
 * locking. peek and poll return null when the queue is empty, and add rejects null with a
 * NullPointerException.
 */
package com.fenteza.smsct2.manager.impl;

import com.fenteza.smsct2.manager.SmsQueue;
import com.fenteza.smsct2.model.mo.MOMessageBean;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The MOs waiting for one event, first in first out.
 */
public class SmsQueueImpl implements SmsQueue
{
	private final Queue<MOMessageBean> messages = new ConcurrentLinkedQueue<MOMessageBean>();

	private long eventId;

	public long getEventId()
	{
		return eventId;
	}

	public void setEventId(long eventId)
	{
		this.eventId = eventId;
	}

	public int getLength()
	{
		return messages.size();
	}

	public MOMessageBean peek()
	{
		return messages.peek();
	}

	public MOMessageBean poll()
	{
		return messages.poll();
	}

	public boolean add(MOMessageBean mo)
	{
		return messages.add(mo);
	}
}
