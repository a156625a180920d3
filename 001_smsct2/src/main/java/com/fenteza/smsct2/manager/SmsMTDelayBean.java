/*
 * Serializable holder pairing an MTMessageBean with a send time Date, the same pair that
 * SmsMTDelayHandler.addDelayQueue takes.
 */
package com.fenteza.smsct2.manager;

import com.fenteza.smsct2.model.mt.MTMessageBean;

import java.io.Serializable;
import java.util.Date;

public class SmsMTDelayBean implements Serializable
{
	private static final long serialVersionUID = -1777574411671342102L;

	/**
	 * Serializing this bean fails unless the MTMessageBean it holds is itself Serializable.
	 */
	private MTMessageBean mt;
	
	private Date sendTime;

	public MTMessageBean getMt()
	{
		return mt;
	}

	public void setMt(MTMessageBean mt)
	{
		this.mt = mt;
	}

	public Date getSendTime()
	{
		return sendTime;
	}

	public void setSendTime(Date sendTime)
	{
		this.sendTime = sendTime;
	}
}
