/*
 * Polls the gateway for MOs through one scheduled single-thread executor per product name, each
 * running an SmsMOReceiverThreadImpl. All these threads share the one SOAP receiver that init
 * builds from remoteGateUrl, along with the queue and event managers set here. Each thread is
 * handed the receiver as it stands when the thread is created, so init must run before start or
 * addThread.
 */
package com.fenteza.smsct2.manager.impl;

import com.fenteza.sms.mo.client.concrete.SoapSmsMOReceiver;
import com.fenteza.smsct2.exception.SmsctException;
import com.fenteza.smsct2.manager.EventBeanManager;
import com.fenteza.smsct2.manager.ProductManager;
import com.fenteza.smsct2.manager.SmsMOReceiverManager;
import com.fenteza.smsct2.manager.SmsMOReceiverThread;
import com.fenteza.smsct2.manager.SmsQueueManager;
import com.fenteza.smsct2.model.base.Product;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs one receiver thread per brand (a product is a brand), every delay ms.
 */
public class SmsMOReceiverManagerImpl implements SmsMOReceiverManager
{
	/**
	 * Maps each product name to the executor polling for it. It is concurrent, so cleanup can
	 * remove entries while iterating the keys.
	 */
	private final Map<String, ScheduledExecutorService> recevieThreadMap = new ConcurrentHashMap<String, ScheduledExecutorService>();

	private SoapSmsMOReceiver moReceiver;

	private String remoteGateUrl;

	private long delay;

	private ProductManager productManager;

	private EventBeanManager eventBeanManager;

	private SmsQueueManager queueManager;

	public void init() throws SmsctException
	{
		moReceiver = new SoapSmsMOReceiver(remoteGateUrl);
	}

	public void start() throws SmsctException
	{
		// Uses the product list as it stands at start; a product added later gets no thread unless
		// addThread is called for it.
		for (Product product : productManager.getProductList())
			addThread(product.getName());
	}

	public void cleanup() throws SmsctException
	{
		for (String brandName : recevieThreadMap.keySet())
			removeThread(brandName);
	}

	public Map<String, ScheduledExecutorService> getRecevieThreadMap()
	{
		return recevieThreadMap;
	}

	public ScheduledExecutorService addThread(String brandName) throws SmsctException
	{
		SmsMOReceiverThread thread = new SmsMOReceiverThreadImpl();
		thread.setProductName(brandName);
		thread.setReceiver(moReceiver);
		thread.setQueueManager(queueManager);
		thread.setEventBeanManager(eventBeanManager);
		ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
		// The first run starts at once, and each later run starts delay ms after the previous one
		// ends, so a slow poll pushes the next one back instead of overlapping it.
		executor.scheduleWithFixedDelay(thread, 0, delay, TimeUnit.MILLISECONDS);
		// A name already in the map is replaced without shutting down its old executor.
		recevieThreadMap.put(brandName, executor);
		return executor;
	}

	public ScheduledExecutorService removeThread(String brandName) throws SmsctException
	{
		ScheduledExecutorService executor = recevieThreadMap.remove(brandName);
		// shutdown lets a poll in progress finish but starts no new ones; null is returned if the
		// name had no executor.
		if (executor != null)
			executor.shutdown();
		return executor;
	}

	public SoapSmsMOReceiver getMOReceiver()
	{
		return moReceiver;
	}

	public String getRemoteGateUrl()
	{
		return remoteGateUrl;
	}

	public void setRemoteGateUrl(String remoteGateUrl)
	{
		this.remoteGateUrl = remoteGateUrl;
	}

	public long getDelay()
	{
		return delay;
	}

	public void setDelay(long delay)
	{
		this.delay = delay;
	}

	public ProductManager getProductManager()
	{
		return productManager;
	}

	public void setProductManager(ProductManager productManager)
	{
		this.productManager = productManager;
	}

	public EventBeanManager getEventBeanManager()
	{
		return eventBeanManager;
	}

	public void setEventBeanManager(EventBeanManager eventBeanManager)
	{
		this.eventBeanManager = eventBeanManager;
	}

	public SmsQueueManager getQueueManager()
	{
		return queueManager;
	}

	public void setQueueManager(SmsQueueManager queueManager)
	{
		this.queueManager = queueManager;
	}
}
