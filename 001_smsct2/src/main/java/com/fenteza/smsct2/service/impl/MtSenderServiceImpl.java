/*
 * JAX-WS endpoint for sending MTs. send hands the message to SmsMTSenderManager as a first send,
 * which retries failed posts. sendDelay stores the message with a due time in the delay handler,
 * and the sender manager's timer sends it once it appears in the ready list.
 */
package com.fenteza.smsct2.service.impl;

import com.fenteza.smsct2.exception.SmsctException;
import com.fenteza.smsct2.manager.SmsMTDelayHandler;
import com.fenteza.smsct2.manager.SmsMTSenderManager;
import com.fenteza.smsct2.model.mt.MTMessageBean;
import com.fenteza.smsct2.service.MtSenderService;

import java.util.Date;

import javax.jws.WebService;

import org.apache.log4j.Logger;

/**
 * The client passes its address as userName and its version as hashedPasswd.
 */
@WebService(serviceName = "MtSenderService", endpointInterface = "com.fenteza.smsct2.service.MtSenderService")
public class MtSenderServiceImpl implements MtSenderService
{
	private static final Logger logger = Logger.getLogger(MtSenderServiceImpl.class);

	private SmsMTSenderManager smsMTSenderManager;

	private SmsMTDelayHandler delayHandler;

	public void send(MTMessageBean mtMsgToSend, String userName, String hashedPasswd) throws SmsctException
	{
		logger.info("MT " + mtMsgToSend.getMessageID() + " from " + userName + " (" + hashedPasswd + ")");
		smsMTSenderManager.send(mtMsgToSend, false);
	}

	public void sendDelay(MTMessageBean mtMsgToSend, int delayMinutes, String userName, String hashedPasswd) throws SmsctException
	{
		logger.info("MT " + mtMsgToSend.getMessageID() + " from " + userName + " (" + hashedPasswd + ") delayed " + delayMinutes + " minutes");
		// 60000L makes the product a long: 50000 minutes is 3,000,000,000 ms, which is past the
		// int range. A zero or negative delay gives a due time that has already passed.
		delayHandler.addDelayQueue(mtMsgToSend, new Date(System.currentTimeMillis() + delayMinutes * 60000L));
	}

	public boolean testConnection(String param)
	{
		return true;
	}

	public void setSmsMTSenderManager(SmsMTSenderManager smsMTSenderManager)
	{
		this.smsMTSenderManager = smsMTSenderManager;
	}

	public void setDelayHandler(SmsMTDelayHandler delayHandler)
	{
		this.delayHandler = delayHandler;
	}
}
