/*
 * Contract for a queue of MOMessageBean tied to a long event id, with peek, poll and add mirroring
 * java.util.Queue method names.
 */
package com.fenteza.smsct2.manager;

import com.fenteza.smsct2.exception.SmsctException;
import com.fenteza.smsct2.model.mo.MOMessageBean;

public interface SmsQueue
{
	public long getEventId();
	
	public int getLength();
	
	public MOMessageBean peek() throws SmsctException;
	
	public MOMessageBean poll() throws SmsctException;
	
	public boolean add(MOMessageBean mo) throws SmsctException;
	
	public void setEventId(long eventId);
}
