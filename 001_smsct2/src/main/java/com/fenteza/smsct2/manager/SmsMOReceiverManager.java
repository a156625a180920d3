/*
 * Contract for a set of ScheduledExecutorService instances keyed by brand name, held alongside a
 * SoapSmsMOReceiver, a remote gate URL, a long delay and the product, event and queue managers,
 * all set through setters. The lifecycle calls init, start and cleanup, as well as addThread and
 * removeThread, declare SmsctException.
 */
package com.fenteza.smsct2.manager;

import com.fenteza.sms.mo.client.concrete.SoapSmsMOReceiver;
import com.fenteza.smsct2.exception.SmsctException;

import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

public interface SmsMOReceiverManager
{
	public void init() throws SmsctException;
	
	public void start() throws SmsctException;
	
	public void cleanup() throws SmsctException;
	
	/**
	 * Keys are brand-name Strings and values are executors, the same types that addThread and
	 * removeThread take and return.
	 */
	public Map<String, ScheduledExecutorService> getRecevieThreadMap();
	
	public ScheduledExecutorService addThread(String brandName) throws SmsctException;
	
	public ScheduledExecutorService removeThread(String brandName) throws SmsctException;
	
	public SoapSmsMOReceiver getMOReceiver();

	public String getRemoteGateUrl();

	public void setRemoteGateUrl(String remoteGateUrl);

	public long getDelay();

	public void setDelay(long delay);

	public ProductManager getProductManager();

	public void setProductManager(ProductManager productManager);

	public EventBeanManager getEventBeanManager();

	public void setEventBeanManager(EventBeanManager eventBeanManager);

	public SmsQueueManager getQueueManager();

	public void setQueueManager(SmsQueueManager queueManager);
}
