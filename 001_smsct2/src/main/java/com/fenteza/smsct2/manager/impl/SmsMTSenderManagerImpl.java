/*
 * Sends MTs by HTTP POST to one of two configured URLs, chosen by the pipe of the MT's event, and
 * retries failed posts. The three-argument send makes exactly one post and throws SmsctException
 * on an I/O error or on any status but 200. send(mt, retry) looks the pipe up once and repeats
 * that post, and send(mt, isResend) chooses between one marked resend and that retry path. init
 * starts a timer that sends due delayed MTs through the retry path, so every setter must run
 * before init.
 */
package com.fenteza.smsct2.manager.impl;

import com.fenteza.smsct2.exception.SmsctException;
import com.fenteza.smsct2.manager.EventBeanManager;
import com.fenteza.smsct2.manager.ProductManager;
import com.fenteza.smsct2.manager.SmsMTDelayHandler;
import com.fenteza.smsct2.manager.SmsMTSenderManager;
import com.fenteza.smsct2.model.base.Operation;
import com.fenteza.smsct2.model.event.BaseEventBean;
import com.fenteza.smsct2.model.mt.MTMessageBean;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

/**
 * Posts each MT as one line to its pipe's URL: the MT's detail, then its operation's fee mode
 * and fee value, and a resend mark for a resend.
 */
public class SmsMTSenderManagerImpl implements SmsMTSenderManager
{
	private static final Logger logger = Logger.getLogger(SmsMTSenderManagerImpl.class);

	private String dispatcherUrl;

	private String companyTransportUrl;

	private int retry;

	private long delay;

	private EventBeanManager eventBeanManager;

	private ProductManager productManager;

	private SmsMTDelayHandler delayHandler;

	/**
	 * Sends the delayed MTs that are due, every delay ms.
	 */
	public void init() throws SmsctException
	{
		// delay is both the first wait and the period, and Timer.schedule throws
		// IllegalArgumentException when the period is not positive. The daemon flag keeps this
		// timer from holding the JVM open.
		new Timer("delayed-mt-sender", true).schedule(new TimerTask()
		{
			public void run()
			{
				for (MTMessageBean mt : delayHandler.getReadyList())
				{
					// Catching per MT lets the rest of the ready list go out when one MT fails.
					try
					{
						send(mt, retry);
					}
					catch (SmsctException e)
					{
						logger.error("Delayed MT " + mt.getMessageID() + " not sent", e);
					}
				}
			}
		}, delay, delay);
	}

	public void send(MTMessageBean mt, boolean isResend) throws SmsctException
	{
		// A resend is posted once and already carries the mark, while a first send may be tried
		// several times.
		if (isResend)
			send(mt, eventBeanManager.getEvent(mt.getEventID()).getPipe(), true);
		else
			send(mt, retry);
	}

	public void send(MTMessageBean mt, int retry) throws SmsctException
	{
		BaseEventBean.Pipe pipe = eventBeanManager.getEvent(mt.getEventID()).getPipe();
		// retry counts extra attempts. With retry 2, tries runs 0, 1, 2, so there are at most
		// three posts, and the third failure is rethrown; a retry of 0 or less means one post.
		// Every attempt after the first carries the resend mark.
		for (int tries = 0;; tries++)
		{
			try
			{
				send(mt, pipe, tries > 0);
				return;
			}
			catch (SmsctException e)
			{
				if (tries >= retry)
					throw e;
				logger.warn("MT " + mt.getMessageID() + " failed, trying again: " + e.getMessage());
			}
		}
	}

	public void send(MTMessageBean mt, BaseEventBean.Pipe pipe, boolean isResend) throws SmsctException
	{
		Operation operation = productManager.getOperation(mt.getOperationID());
		// Any pipe but company, null included, goes to the dispatcher URL.
		String url = pipe == BaseEventBean.Pipe.company ? companyTransportUrl : dispatcherUrl;
		// With detail D, fee mode free and fee value 0 the body is D\t[free]\t[0], and \t[resend]
		// is appended on a resend.
		String line = mt.getDetail() + "\t[" + operation.getFeeMode() + "]\t[" + operation.getFeeValue() + "]" + (isResend ? "\t[resend]" : "");
		int status;
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			out.write(line.getBytes("UTF-8"));
			out.close();
			status = connection.getResponseCode();
		}
		catch (IOException e)
		{
			throw new SmsctException("MT " + mt.getMessageID() + " not sent to " + url, e);
		}
		// Only 200 counts as sent. A 201 or a 500 becomes an SmsctException, which send(mt, retry)
		// answers with another try.
		if (status != HttpURLConnection.HTTP_OK)
			throw new SmsctException("MT " + mt.getMessageID() + " refused by " + url + ": HTTP " + status);
		logger.info("MT sent to " + url + ": " + line);
	}

	public void setDispatcherUrl(String url)
	{
		this.dispatcherUrl = url;
	}

	public void setCompanyTransportUrl(String url)
	{
		this.companyTransportUrl = url;
	}

	public void setRetry(int retry)
	{
		this.retry = retry;
	}

	public void setDelay(long delay)
	{
		this.delay = delay;
	}

	public void setEventBeanManager(EventBeanManager eventBeanManager)
	{
		this.eventBeanManager = eventBeanManager;
	}

	public void setProductManager(ProductManager productManager)
	{
		this.productManager = productManager;
	}

	public void setDelayHandler(SmsMTDelayHandler delayHandler)
	{
		this.delayHandler = delayHandler;
	}
}
