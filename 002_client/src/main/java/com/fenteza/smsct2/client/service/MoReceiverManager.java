/*
 * Runs one scheduled polling task per MO event id. Each task is a MoReceiverThread that pulls that
 * event's messages from MoQueueService and hands them to a listener. Listeners come either from an
 * XML file naming a class and class path, or as a ready instance. Each registration gets its own
 * executor, stored by event id so it can be shut down later. delay, cacheSize and corePoolSize are
 * read when a task is created.
 */
package com.fenteza.smsct2.client.service;

import com.fenteza.smsct2.client.listener.MoActionListener;
import com.fenteza.smsct2.exception.SmsctException;
import com.fenteza.smsct2.service.MoQueueService;

import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * MO Message Task Manager.
 *
 */
public class MoReceiverManager {

	private Logger debugLogger;
	
	private MoQueueService moQueueService;
	
	private Hashtable<Long, ScheduledExecutorService> executorServicePool;
	
	private long delay = 3000;//receive task interval millis
	/**
	 * Starts at 0 and is copied into every task, replacing the task's own default of 10 even when
	 * left at 0.
	 */
	private int cacheSize;//receiver cache MO Queue size
	private int corePoolSize = 5;//receiver executor pool size
	
	private String version;
	private String ip;
	
	public MoReceiverManager(String ip,String version){
		debugLogger = Logger.getLogger("debug");
		executorServicePool = new Hashtable<Long, ScheduledExecutorService>();
		this.ip = ip;
		this.version = version;
	}

	/**
	 * Load MO Listener info from config file
	 * @param ConfigFile
	 * @throws Exception
	 */
	public void initFromFile(File ConfigFile)  throws Exception {
		MoReceiverThread thread = null;
		SAXReader reader = new SAXReader();
		// These three features stop the parser from resolving external entities or loading an
		// external DTD named in the file.
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document document = reader.read(ConfigFile);
		// Each map element anywhere in the document is one listener: an event attribute plus Class
		// and ClassPath child elements, with their text trimmed.
		List list = document.selectNodes("//map");
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			Element eventElement = (Element) iter.next();
			String eventid_str = eventElement.valueOf("@event");
			long eventid = 0;
			try {
				eventid = Long.parseLong(eventid_str);
			} catch (Exception e) {
				debugLogger.error("Eventid " + eventid_str + " is Not A Number.");
				continue;
			}
			String className = eventElement.elementTextTrim("Class");
			String classPath = eventElement.elementTextTrim("ClassPath");

			// The class is loaded inside this constructor. If loading fails, the task is still
			// scheduled and logs an error once messages arrive.
			thread = new MoReceiverThread(eventid, moQueueService,
					className, classPath,getVersion(),getIp());
			thread.setCacheSize(cacheSize);
			
			ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(corePoolSize);
	        // The first run comes after 1000 ms, then one every delay ms. A run that overruns
	        // pushes the next one back instead of overlapping it.
	        scheduler.scheduleAtFixedRate(thread, 1000, getDelay(), TimeUnit.MILLISECONDS);
	        executorServicePool.put(eventid, scheduler);
			debugLogger.debug("Add Listner (Class:" + className  + "," +classPath+ ") @ eventid " + eventid);
		}
	}
	
	/**
	 * Add Single MO Listener
	 * @param eventid
	 * @param listener
	 */
	public void addListener(long eventid,MoActionListener listener) {
		// Any task already registered for this id is cancelled first, so addListener(5, a)
		// followed by addListener(5, b) leaves only b polling.
		remove(eventid);
		MoReceiverThread thread = new MoReceiverThread(eventid, moQueueService,
				listener,getVersion(),getIp());
		thread.setCacheSize(cacheSize);
		ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(corePoolSize);
		scheduler.scheduleAtFixedRate(thread, 1000, getDelay(), TimeUnit.MILLISECONDS);
		executorServicePool.put(eventid, scheduler);
		debugLogger.debug("Add single Listner (Class:" + listener.getClass().getName()+ ") @ eventid " + eventid);
	}

	/**
	 * Lets running polls finish, but keeps every executor in the table, so remove still finds it
	 * afterwards.
	 */
	public void stop(){
		Iterator<ScheduledExecutorService> iterator = executorServicePool.values().iterator();
		while(iterator.hasNext()){
			ScheduledExecutorService executor = iterator.next();
			executor.shutdown();
		}
	}
	
	/**
	 * Stop a Receivier Listener,if eventid not exist,do nothing
	 * @param eventid
	 * @throws SmsctException
	 */
	public ScheduledExecutorService stop(long eventid) throws SmsctException {
		ScheduledExecutorService executor = executorServicePool.get(eventid);
		if(executor!=null){
			executor.shutdown();
		}
		return executor;
	}
	
	/**
	 * remove a Receivier Listener,if eventid not exist,do nothing
	 * @param eventid
	 */
	public ScheduledExecutorService remove(long eventid) {
		// shutdownNow interrupts a poll in progress and drops pending runs.
		ScheduledExecutorService executor = executorServicePool.remove(eventid);
		if(executor!=null){
			executor.shutdownNow();
		}
		return executor;
	}
	
	/**********************************getter setter***************************************/
	
	public MoQueueService getMoQueueService() {
		return moQueueService;
	}

	public void setMoQueueService(MoQueueService moQueueService) {
		this.moQueueService = moQueueService;
	}

	public long getDelay() {
		return delay;
	}

	public void setDelay(long delay) {
		this.delay = delay;
	}

	public int getCacheSize() {
		return cacheSize;
	}

	public void setCacheSize(int cacheSize) {
		this.cacheSize = cacheSize;
	}

	public int getCorePoolSize() {
		return corePoolSize;
	}

	public void setCorePoolSize(int corePoolSize) {
		this.corePoolSize = corePoolSize;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}
}
