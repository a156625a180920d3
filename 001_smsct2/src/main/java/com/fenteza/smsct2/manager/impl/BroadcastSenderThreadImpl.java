/*
 * Runs one broadcast. After the starting delay it loads the black, out-of-service and
 * forbidden-city lists and the number file, sends the sample MT once, then walks the numbers in
 * file order. Unless ignoreAll is set, each number goes through filtered, and each number let
 * through gets its own copy of the sample. The manager supplies the file names, the brand and
 * province maps and the three-day history, and records each success. Other threads steer the run
 * through the volatile pause and stop flags and read its progress through the counters.
 */
package com.fenteza.smsct2.manager.impl;

import com.fenteza.smsct2.exception.SmsctException;
import com.fenteza.smsct2.manager.BroadcastSenderManager;
import com.fenteza.smsct2.manager.BroadcastSenderThread;
import com.fenteza.smsct2.manager.SmsMTSenderManager;
import com.fenteza.smsct2.model.event.BaseEventBean;
import com.fenteza.smsct2.model.mt.MTMessageBean;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.springframework.util.SerializationUtils;

/**
 * Sends a copy of the sample MT to each number of the numbers file that the filters let through,
 * counting what it sends and what each filter holds back.
 */
public class BroadcastSenderThreadImpl implements BroadcastSenderThread
{
	private static final Logger logger = Logger.getLogger(BroadcastSenderThreadImpl.class);

	private BroadcastSenderManager manager;

	private SmsMTSenderManager transporter;

	private String fileName, desc;

	private MTMessageBean sampleMTMessageBean;

	private BroadcastSenderManager.FilterCondition filterCondition;

	private int sendNum, delay;

	private long sendInterval;

	private boolean threeDayCheck, ignoreAll;

	/**
	 * Volatile because setPause, stop and isDone are called from threads other than the one
	 * running run.
	 */
	private volatile boolean pause, stopped, done;

	/**
	 * Only the running thread writes these; the getters read them from other threads, and restart
	 * resets them all to zero.
	 */
	private volatile int successNum, limitNum, forbidenNum, vipNum, blackNum, speciallNum, outServiceNum, errorNum;

	public void run()
	{
		try
		{
			// The stop flag is checked only inside the loop, so a stop during this delay still
			// lets the files be read and the sample MT go out.
			Thread.sleep(delay);
			Set<String> blackList = new HashSet<String>(BroadcastSenderManagerImpl.readLines(manager.getBlackListFileName()));
			Set<String> outServiceList = new HashSet<String>(BroadcastSenderManagerImpl.readLines(manager.getOutServiceListFileName()));
			Set<String> forbidenCities = new HashSet<String>(BroadcastSenderManagerImpl.readLines(manager.getForbidenCityFileName()));
			List<String> numbers = BroadcastSenderManagerImpl.readLines(fileName);
			// The sample goes to its own number before the list and is counted in neither
			// successNum nor errorNum.
			send(sampleMTMessageBean);
			for (String number : numbers)
			{
				// Polls every 100 ms. stop also ends the wait, so a paused run can still be
				// stopped.
				while (pause && !stopped)
					Thread.sleep(100);
				// sendNum caps successes only, and 0 or less means no cap. With sendNum 100 the
				// loop ends once 100 sends have succeeded, however many have failed.
				if (stopped || (sendNum > 0 && successNum >= sendNum))
					break;
				if (ignoreAll || !filtered(number, blackList, outServiceList, forbidenCities))
				{
					// A serialize and deserialize round trip makes a deep copy, so setting the
					// number leaves the sample unchanged; the MT must be serializable for this to
					// work.
					MTMessageBean mt = (MTMessageBean) SerializationUtils.deserialize(SerializationUtils.serialize(sampleMTMessageBean));
					mt.setToNumber(number);
					if (send(mt))
					{
						successNum++;
						// Recorded only on success, so with threeDayCheck a number listed twice is
						// counted under limitNum the second time.
						manager.addBroadcastRecord(number);
					}
					else
						errorNum++;
					// Only numbers that were attempted wait here; filtered numbers move on at
					// once.
					Thread.sleep(sendInterval);
				}
			}
		}
		catch (IOException e)
		{
			logger.error("Broadcast " + desc + " not sent: a file cannot be read", e);
		}
		catch (InterruptedException e)
		{
			logger.warn("Broadcast " + desc + " interrupted");
		}
		// Reached after a normal end, a stop, an interrupt or an unreadable file.
		done = true;
	}

	/**
	 * Counts the number under the first filter that holds it back, if any.
	 */
	private boolean filtered(String number, Set<String> blackList, Set<String> outServiceList, Set<String> forbidenCities)
	{
		String brand = manager.getBrandMap().get(number);
		// The province map is keyed by the first seven characters, so "13800138000" looks up
		// "1380013". A shorter number gets no city and so never matches a forbidden city.
		String city = number.length() >= 7 ? manager.getProvinceMap().get(number.substring(0, 7)) : null;
		// The checks run in a fixed order and the first match wins, so a blacklisted vip number
		// adds to blackNum only. In the city test, && binds tighter than ||, so each city check
		// applies only under its own filter mode.
		if (blackList.contains(number))
			blackNum++;
		else if (outServiceList.contains(number))
			outServiceNum++;
		else if ("vip".equals(brand))
			vipNum++;
		else if ("special".equals(brand))
			speciallNum++;
		else if (filterCondition == BroadcastSenderManager.FilterCondition.Forbiden_City && forbidenCities.contains(city)
				|| filterCondition == BroadcastSenderManager.FilterCondition.Forbiden_BJ && "北京".equals(city))
			forbidenNum++;
		else if (threeDayCheck && manager.isSendedInThreeDay(number))
			limitNum++;
		else
			return false;
		return true;
	}

	private boolean send(MTMessageBean mt)
	{
		try
		{
			transporter.send(mt, BaseEventBean.Pipe.dispatcher, false);
			return true;
		}
		catch (SmsctException e)
		{
			logger.error("Broadcast " + desc + " to " + mt.getToNumber() + " not sent", e);
			return false;
		}
	}

	public void stop()
	{
		stopped = true;
	}

	public void restart()
	{
		// Clears the counters and the stop and done flags, then starts a fresh thread on this same
		// object, which reads the files again. The pause flag is kept, so a paused run restarts
		// paused.
		successNum = limitNum = forbidenNum = vipNum = blackNum = speciallNum = outServiceNum = errorNum = 0;
		stopped = done = false;
		new Thread(this, "broadcast " + desc).start();
	}

	public int getSuccessNum()
	{
		return successNum;
	}

	public int getLimitNum()
	{
		return limitNum;
	}

	public int getForbidenNum()
	{
		return forbidenNum;
	}

	public int getVipNum()
	{
		return vipNum;
	}

	public int getBlackNum()
	{
		return blackNum;
	}

	public int getSpeciallNum()
	{
		return speciallNum;
	}

	public int getOutServiceNum()
	{
		return outServiceNum;
	}

	public int getSendNum()
	{
		return sendNum;
	}

	public int getErrorNum()
	{
		return errorNum;
	}

	public boolean isPause()
	{
		return pause;
	}

	public void setPause(boolean pause)
	{
		this.pause = pause;
	}

	public boolean isDone()
	{
		return done;
	}

	public void setBroadcastSenderManager(BroadcastSenderManager manager)
	{
		this.manager = manager;
	}

	public void setSmsMTSenderManager(SmsMTSenderManager transporter)
	{
		this.transporter = transporter;
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	public void setDesc(String desc)
	{
		this.desc = desc;
	}

	public void setSampleMTMessageBean(MTMessageBean sampleMTMessageBean)
	{
		this.sampleMTMessageBean = sampleMTMessageBean;
	}

	public void setSendNum(int sendNum)
	{
		this.sendNum = sendNum;
	}

	public void setFilterCondition(BroadcastSenderManager.FilterCondition filterCondition)
	{
		this.filterCondition = filterCondition;
	}

	public void setThreeDayCheck(boolean threeDayCheck)
	{
		this.threeDayCheck = threeDayCheck;
	}

	public void setIgnoreAll(boolean ignoreAll)
	{
		this.ignoreAll = ignoreAll;
	}

	public void setDelay(int delay)
	{
		this.delay = delay;
	}

	public void setSendInterval(long sendInterval)
	{
		this.sendInterval = sendInterval;
	}
}
