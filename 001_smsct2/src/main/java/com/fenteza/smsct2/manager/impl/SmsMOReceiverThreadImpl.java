/*
 * Each run polls the gateway once for this product's MOs and turns each into an MOMessageBean. It
 * then finds the MO's event by the first word of its content and the service code, and adds the MO
 * to that event's queue.
 */
package com.fenteza.smsct2.manager.impl;

import com.fenteza.sms.mo.MOMessage;
import com.fenteza.sms.mo.client.concrete.SoapSmsMOReceiver;
import com.fenteza.smsct2.exception.SmsctException;
import com.fenteza.smsct2.manager.EventBeanManager;
import com.fenteza.smsct2.manager.SmsMOReceiverThread;
import com.fenteza.smsct2.manager.SmsQueueManager;
import com.fenteza.smsct2.model.event.BaseEventBean;
import com.fenteza.smsct2.model.mo.MOMessageBean;

import org.apache.log4j.Logger;

/**
 * Receives one brand's MOs from the gateway and puts each in the queue of the event its command
 * routes to.
 */
public class SmsMOReceiverThreadImpl implements SmsMOReceiverThread
{
	private static final Logger logger = Logger.getLogger(SmsMOReceiverThreadImpl.class);

	private String productName;

	private SoapSmsMOReceiver receiver;

	private SmsQueueManager queueManager;

	private EventBeanManager eventBeanManager;

	public void run()
	{
		MOMessage[] messages;
		// Exceptions are caught inside run because an exception escaping it would stop the
		// scheduled executor from running this task again.
		try
		{
			messages = receiver.receive(productName);
		}
		catch (Exception e)
		{
			logger.error("MOs of " + productName + " not received", e);
			// A failed receive just waits for the next scheduled run.
			return;
		}
		for (MOMessage message : messages)
		{
			// Each MO is handled on its own, so one with no matching event is logged and the rest
			// still go through.
			try
			{
				dispatch(refactor(message));
			}
			catch (Exception e)
			{
				logger.error("MO " + message.getContent() + " from " + message.getFromNumber() + " not dispatched", e);
			}
		}
	}

	public void dispatch(MOMessageBean smsMOBean) throws SmsctException
	{
		// The command is the first word of the trimmed content, so "  JOIN 123" gives "JOIN".
		String command = smsMOBean.getContent().trim().split("\\s+")[0];
		// The MO's toICP serves as the service code, and only running gateway events are searched;
		// SmsctException propagates when none fits.
		long eventId = eventBeanManager.getEventIdByCommand(command, smsMOBean.getToICP(), BaseEventBean.ModemFlag.gateway.name());
		// The event id is set on the MO before the MO is queued under that id.
		smsMOBean.setEventID(eventId);
		queueManager.addQueue(eventId).add(smsMOBean);
		logger.info("MO " + smsMOBean.getMessageID() + " queued for event " + eventId);
	}

	public MOMessageBean refactor(MOMessage moMessage) throws SmsctException
	{
		// Only the gateway's fields are copied; the channel, status and remaining arguments are
		// fixed values.
		return new MOMessageBean(moMessage.getSpid(), moMessage.getToicp(), moMessage.getFromNumber(), moMessage.getContent(), moMessage.getLinkId(),
				MOMessageBean.UNKNOWN_CHANNEL, "", MOMessageBean.STATUS_ACTIVITY, 0, false);
	}

	public String getProductName()
	{
		return productName;
	}

	public void setProductName(String productName)
	{
		this.productName = productName;
	}

	public void setReceiver(SoapSmsMOReceiver receiver)
	{
		this.receiver = receiver;
	}

	public void setQueueManager(SmsQueueManager queueManager)
	{
		this.queueManager = queueManager;
	}

	public void setEventBeanManager(EventBeanManager eventBeanManager)
	{
		this.eventBeanManager = eventBeanManager;
	}
}
