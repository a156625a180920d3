/*
 * Contract for a Runnable tied to one product name that is given a SoapSmsMOReceiver, a queue
 * manager and an event bean manager. refactor turns a raw MOMessage into an MOMessageBean, the
 * type dispatch accepts, and both declare SmsctException.
 */
package com.fenteza.smsct2.manager;

import com.fenteza.sms.mo.MOMessage;
import com.fenteza.sms.mo.client.concrete.SoapSmsMOReceiver;
import com.fenteza.smsct2.exception.SmsctException;
import com.fenteza.smsct2.model.mo.MOMessageBean;

public interface SmsMOReceiverThread extends Runnable
{
	public void dispatch(MOMessageBean smsMOBean) throws SmsctException;
	
	public MOMessageBean refactor(MOMessage moMessage) throws SmsctException;
	
	public String getProductName();
	
	public void setProductName(String productName);
	
	public void setReceiver(SoapSmsMOReceiver receiver);
	
	public void setQueueManager(SmsQueueManager queueManager);
	
	public void setEventBeanManager(EventBeanManager eventBeanManager);
}
