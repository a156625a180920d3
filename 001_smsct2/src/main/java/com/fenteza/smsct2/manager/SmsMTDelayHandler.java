/*
 * Contract for holding MTMessageBean messages with send times: addDelayQueue stores one,
 * getReadyList returns a list, and init and destory are lifecycle calls.
 */
package com.fenteza.smsct2.manager;

import com.fenteza.smsct2.model.mt.MTMessageBean;

import java.util.Date;
import java.util.List;

public interface SmsMTDelayHandler
{
	public void addDelayQueue(MTMessageBean mt, Date sendTime);

	public List<MTMessageBean> getReadyList();

	public void init() throws Exception;

	public void destory() throws Exception;

	public int getCacheSize();
}
