/*
 * JAX-WS endpoint that lets clients read the per-event MO queues held by SmsQueueManager. The
 * identity arguments are only written to the debug log. An event without a queue reads as empty:
 * an empty array, a null head or a length of 0.
 */
package com.fenteza.smsct2.service.impl;

import com.fenteza.smsct2.exception.SmsctException;
import com.fenteza.smsct2.manager.SmsQueue;
import com.fenteza.smsct2.manager.SmsQueueManager;
import com.fenteza.smsct2.model.mo.MOMessageBean;
import com.fenteza.smsct2.service.MoQueueService;

import java.util.ArrayList;
import java.util.List;

import javax.jws.WebService;

import org.apache.log4j.Logger;

/**
 * The client passes its address as key or userName and its version as hashedPasswd.
 */
@WebService(serviceName = "MoQueueService", endpointInterface = "com.fenteza.smsct2.service.MoQueueService")
public class MoQueueServiceImpl implements MoQueueService
{
	private static final Logger logger = Logger.getLogger(MoQueueServiceImpl.class);

	private SmsQueueManager queueManager;

	public MOMessageBean[] getMoEventQueue(long receiverId, int maxMessages, String key, String hashedPasswd) throws SmsctException
	{
		logger.debug("Queue of event " + receiverId + " polled by " + key + " (" + hashedPasswd + ")");
		List<MOMessageBean> messages = new ArrayList<MOMessageBean>();
		SmsQueue queue = queueManager.getQueue(receiverId);
		MOMessageBean message;
		// maxMessages is checked before poll, so once the limit is reached no message is taken off
		// the queue and lost. Polled messages are removed for good: with maxMessages 3 and five
		// queued, three come back and two stay. A limit of 0 or less returns an empty array.
		while (queue != null && messages.size() < maxMessages && (message = queue.poll()) != null)
			messages.add(message);
		return messages.toArray(new MOMessageBean[messages.size()]);
	}

	public MOMessageBean getMoEventBean(long idx, String userName, String hashedPasswd) throws SmsctException
	{
		logger.debug("Head of event " + idx + " read by " + userName + " (" + hashedPasswd + ")");
		SmsQueue queue = queueManager.getQueue(idx);
		return queue == null ? null : queue.peek();
	}

	public long getMoEventQueueLength(long receiverId, String userName, String hashedPasswd) throws SmsctException
	{
		logger.debug("Length of event " + receiverId + " read by " + userName + " (" + hashedPasswd + ")");
		SmsQueue queue = queueManager.getQueue(receiverId);
		return queue == null ? 0 : queue.getLength();
	}

	public boolean testConnection(String param)
	{
		return true;
	}

	public void setQueueManager(SmsQueueManager queueManager)
	{
		this.queueManager = queueManager;
	}
}
