/*
 * Contract for a component that creates, looks up and removes named BroadcastSenderThread
 * instances, holds the file names for brand, province, forbidden-city, black-list and
 * out-of-service lists, and keeps a three-day history of numbers. createBroadcastThread takes the
 * whole job setup in one call, from sample message fields to filter condition, send count and send
 * interval. send and setSmsMTSenderManager connect it to the message-sending side. Only
 * reloadConfig declares SmsctException, so a failed reload is the one case callers must handle
 * here.
 */
package com.fenteza.smsct2.manager;

import com.fenteza.smsct2.exception.SmsctException;

import java.util.HashMap;
import java.util.Map;

public interface BroadcastSenderManager
{
	/**
	 * Values passed both to createBroadcastThread and to BroadcastSenderThread.setFilterCondition.
	 */
	public static enum FilterCondition {
		Forbiden_City, Forbiden_BJ, None
	};
	
	public void reloadConfig() throws SmsctException;
	
	public BroadcastSenderThread getBroadcastThread(String name);
	
	public void clearTreeDayHistory();
	
	public void setBrandFileName(String brandFileName);

	public void setProvinceFileName(String provinceFileName);

	public void setForbidenCityFileName(String forbidenCityFileName);

	public void setBlackListFileName(String blackListFileName);

	/**
	 * Raw Map type, so the compiler gives callers no key or value types and reads need casts.
	 */
	public Map getThreeDayHistoryMap();
	
	public BroadcastSenderThread createBroadcastThread(String Name, String fileName, String desc, String sampleContent, String sampleSender, 
			String sampleNumber, String operation, FilterCondition filterCondition, int sendNum, boolean threeDayCheck, boolean ignoreAll, 
			String sendType, long sendInterval, int delay);
	
	public void send(String sendType, String content, String sender, String srcNumber, String number, String accessCode, String operation, long sendInterval, boolean sendToTxtMQ);
	
	public void removeBroadcastThread(String name);
	
	public HashMap<String, String> getBrandMap();
	
	public HashMap<String, String> getProvinceMap();
	
	public String getBlackListFileName();
	
	public String getForbidenCityFileName();
	
	public boolean isSendedInThreeDay(String number);
	
	public void addBroadcastRecord(String number);
	
	public void setSmsMTSenderManager(SmsMTSenderManager transporter);
	
	public String getOutServiceListFileName();
}
