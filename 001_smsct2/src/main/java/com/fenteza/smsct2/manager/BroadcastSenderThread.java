/*
 * Contract for a Runnable broadcast job configured through setters: its manager, source file name,
 * description, sample MTMessageBean, send number, filter condition, three-day check, ignore-all
 * flag, delay and sender. Callers can pause, stop or restart it, check isDone, and read int totals
 * through the get*Num methods such as success, error, black and out-of-service.
 */
package com.fenteza.smsct2.manager;

import com.fenteza.smsct2.model.mt.MTMessageBean;

public interface BroadcastSenderThread extends Runnable
{
	public void setBroadcastSenderManager(BroadcastSenderManager manager);
	
	public void setFileName(String fileName);
	
	public void setDesc(String desc);

	public void setSampleMTMessageBean(MTMessageBean sampleMTMessageBean);

	public void setSendNum(int sendNum);
	
	public void setFilterCondition(BroadcastSenderManager.FilterCondition filterCondition);
	
	public void setThreeDayCheck(boolean threeDayCheck);
	
	public void setIgnoreAll(boolean ignoreAll);
	
	public void setDelay(int delay);
	
	public void setSmsMTSenderManager(SmsMTSenderManager transporter);

	public void stop();

	public void restart();

	public int getSuccessNum();
	
	public int getLimitNum();

	public int getForbidenNum();
	
	public int getVipNum();
	
	public int getBlackNum();
	
	public int getSpeciallNum();
	
	public int getOutServiceNum();
	
	public int getSendNum();
	
	public int getErrorNum();

	public boolean isPause();

	public void setPause(boolean pause);

	public boolean isDone();
}
