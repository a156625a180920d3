/*
 * Callback that a polling task calls once for each received MO message.
 */
package com.fenteza.smsct2.client.listener;

import com.fenteza.smsct2.exception.SmsctException;
import com.fenteza.smsct2.model.mo.MOMessageBean;

public interface MoActionListener {

	public void handle(MOMessageBean pro) throws SmsctException;
	
}
