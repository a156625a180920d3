/*
 * Contract for SmsQueue instances keyed by long event id: add, get, remove, clear, and the whole
 * set as a Hashtable.
 */
package com.fenteza.smsct2.manager;

import com.fenteza.smsct2.exception.SmsctException;

import java.util.Hashtable;

public interface SmsQueueManager
{
	public SmsQueue getQueue(long eventId) throws SmsctException;

	public SmsQueue addQueue(long eventId) throws SmsctException;

	public SmsQueue removeQueue(long eventId) throws SmsctException;

	public void clear() throws SmsctException;

	/**
	 * A Hashtable accepts no null keys or values, so callers of this map never see null entries.
	 */
	public Hashtable<Long, SmsQueue> queryAllList() throws SmsctException;
}
