/*
 * Polls the MO queue for one event id and passes each received message to a listener. The listener
 * is either an instance given to the constructor or a class loaded from a class path when the task
 * is built. In the class case, a new instance is created for every message. Both constructors end
 * in init, which loads the class once, so changing className or classPath later through setters
 * does not reload it. run swallows exceptions so the manager's fixed-rate schedule keeps
 * repeating.
 */
package com.fenteza.smsct2.client.service;

import com.fenteza.smsct2.client.listener.MoActionListener;
import com.fenteza.smsct2.exception.SmsctException;
import com.fenteza.smsct2.model.mo.MOMessageBean;
import com.fenteza.smsct2.service.MoQueueService;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;

import org.apache.log4j.Logger;

/**
 * MO Message Task.
 *
 */
public class MoReceiverThread implements Runnable {

	private long eventid;
	private String version,ip;
	/**
	 * Passed as the batch size to getMoEventQueue on every run.
	 */
	private int cacheSize = 10;
	
	private MoQueueService moQueueService;

	private String className;
	private String classPath;
	private MoActionListener listener;

	/**
	 * Set only when the loaded class implements MoActionListener; otherwise null.
	 */
	private Class<MoActionListener> listenerClass;

	private Logger debugLogger;

	public MoReceiverThread(long eventid, MoQueueService moQueueService,
			MoActionListener listener,String version,String ip) {
		this.eventid = eventid;
		this.version = version;
		this.ip = ip;
		this.moQueueService = moQueueService;
		this.listener = listener;
		init();
	}

	public MoReceiverThread(long eventid, MoQueueService moQueueService,
			String className, String classPath,String version,String ip) {
		this.eventid = eventid;
		this.version = version;
		this.ip = ip;
		this.moQueueService = moQueueService;
		this.className = className;
		this.classPath = classPath;
		init();
	}

	@SuppressWarnings("unchecked")
	private void init() {
		debugLogger = Logger.getLogger("debug"); 
		// An instance listener takes precedence, and the class path is then ignored.
		if (getListener() != null) {
			debugLogger.info("Event id ("+getEventid()+") 's Instance Listener :"+getListener().getClass().getName());
		} else if (getClassPath() != null && getClassName() != null) {
			try {
				// File.toURI ends an existing directory's URI with a slash, so the loader reads it
				// as a class directory, and otherwise as a jar.
				File f = new File(getClassPath());
				URI uri = f.toURI();
				URL url = uri.toURL();
				@SuppressWarnings("resource")
				URLClassLoader loader = new URLClassLoader(new URL[] { url });
				Class clz = loader.loadClass(getClassName());
				if (!MoActionListener.class.isAssignableFrom(clz)) {
					debugLogger.error("Class (" + getClassName() + ") Not Implements MoActionListener!");
				}else{
					listenerClass = clz;
					debugLogger.info("Event id ("+getEventid()+") 's Dynamic Listener :"+getClassName());
				}
			} catch (Exception e) {
				// Any failure, such as a missing class, is only logged, and listenerClass stays
				// null.
				debugLogger.error("Get Class Error.",e);
			}
		}
	}

	public void run() {
		// An exception escaping a scheduleAtFixedRate task would cancel all its later runs.
		try {
			MOMessageBean[] queue = moQueueService.getMoEventQueue(getEventid(),cacheSize,getIp(),getVersion());
			debugLogger.debug("Check "+getEventid()+" queue " +(queue==null?"null":queue.length));
			if (queue != null && queue.length>0){
				debugLogger.debug("receive "+getEventid()+" queue len:"+queue.length);
				handleMOBean(queue);
			}
		} catch (Exception e) {
			debugLogger.error("Handle Error.",e);
			e.printStackTrace();
		}
	}

	/**
	 * The listener is fetched once per bean. If none is available, the loop returns at the first
	 * bean and the rest of the batch goes unhandled. A listener exception on one bean is logged,
	 * and the next bean still runs.
	 */
	private void handleMOBean(MOMessageBean[] beans) {
		for(int i=0;i<beans.length;i++){
			MOMessageBean bean = beans[i];
			try{
				MoActionListener actionListener = null;
				try {
					actionListener = getActionListener();
				} catch (Exception e1) {
					e1.printStackTrace();
					debugLogger.error("Handle Message Error.", e1);
				}
				if(actionListener == null){
					debugLogger.error("Action Listener is Null.");
					return;
				}try{
					actionListener.handle(bean);
				debugLogger.debug("Handle with " + actionListener.getClass().getName());
				} catch(SmsctException e){
					debugLogger.error("Handler Error.",e);
					e.printStackTrace();
				}
			} catch(Exception e){
				debugLogger.error("Handler Error.",e);
				e.printStackTrace();
			}
		}
	}

	private MoActionListener getActionListener() throws SmsctException {
		// Tries the instance listener first, then a new instance of the loaded class via its
		// no-arg constructor, wrapping any failure. With neither, it throws SmsctException.
		if (getListener() != null){
			return getListener();
		} 
		if (listenerClass != null) {
			try {
				return listenerClass.newInstance();
			} catch (Exception e) {
				throw new SmsctException("Eventid ("+getEventid()+") 's Listener ("+getClassName()+") Init Error.", e);
			}
		}
		throw new SmsctException("Not Found Valid Listener Class for Eventid "+getEventid());
	}

	public long getEventid() {
		return eventid;
	}

	public void setEventid(long eventid) {
		this.eventid = eventid;
	}

	public MoQueueService getMoQueueService() {
		return moQueueService;
	}

	public void setMoQueueService(MoQueueService moQueueService) {
		this.moQueueService = moQueueService;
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

	public int getCacheSize() {
		return cacheSize;
	}

	public void setCacheSize(int cacheSize) {
		this.cacheSize = cacheSize;
	}

	public String getClassPath() {
		return classPath;
	}

	public void setClassPath(String classPath) {
		this.classPath = classPath;
	}

	public MoActionListener getListener() {
		return listener;
	}

	public void setListener(MoActionListener listener) {
		this.listener = listener;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

}
