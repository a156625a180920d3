/*
 * Contract for sending MTMessageBean messages, configured through setters for the dispatcher and
 * company transport URLs, retry count, delay, event and product managers and a delay handler. init
 * is declared separately and throws SmsctException.
 */
package com.fenteza.smsct2.manager;

import com.fenteza.smsct2.exception.SmsctException;
import com.fenteza.smsct2.model.event.BaseEventBean;
import com.fenteza.smsct2.model.mt.MTMessageBean;

public interface SmsMTSenderManager
{
	public void init() throws SmsctException;
	
	public void send(MTMessageBean mt, boolean isResend) throws SmsctException;
	
	/**
	 * Overload that takes a retry count instead of a resend flag; the next overload adds a
	 * BaseEventBean.Pipe.
	 */
	public void send(MTMessageBean mt, int retry) throws SmsctException;

	public void send(MTMessageBean mt, BaseEventBean.Pipe pipe, boolean isResend) throws SmsctException;
	
	public void setDispatcherUrl(String url);
	
	public void setCompanyTransportUrl(String url);
	
	public void setRetry(int retry);
	
	public void setDelay(long delay);
	
	public void setEventBeanManager(EventBeanManager eventBeanManager);
	
	public void setProductManager(ProductManager productManager);
	
	public void setDelayHandler(SmsMTDelayHandler delayHandler);
}
