/*
 * Client entry point that joins MO receiving and MT sending. Once the services and tuning values
 * are set, init builds a MoReceiverManager from them. addMoListener, removeMoListener and stop all
 * go through that manager, so init must run before any of them. The send methods go straight to
 * MtSenderService and tag each call with the host's IPv4 addresses and the client version.
 */
package com.fenteza.smsct2.client;

import com.fenteza.smsct2.client.listener.MoActionListener;
import com.fenteza.smsct2.client.service.MoReceiverManager;
import com.fenteza.smsct2.exception.SmsctException;
import com.fenteza.smsct2.model.mt.MTMessageBean;
import com.fenteza.smsct2.service.MoQueueService;
import com.fenteza.smsct2.service.MtSenderService;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class SmsctClient {

	public static final String SYSTEM_PROPERTY_KEY = "app.smsct_client_root";
	
	private MoQueueService moQueueService;
	private MtSenderService mtSenderService;
	private MoReceiverManager moReceiverManager;
	/**
	 * Unless set, they default to the poller's own 3000 ms and 10 messages.
	 */
	private long delay = 3000;// receive task delayMillis
	private int cacheSize = 10;//receiver cache size
	private int corePoolSize = 5;
	
	//client Version
	private static String version = "1.0B";

	/**
	 * The manager copies the delay, cache size and pool size at this point, so setters called
	 * after init do not affect it.
	 */
	public void init(){
		moReceiverManager = new MoReceiverManager(getLocalIP(), getVersion());
		moReceiverManager.setMoQueueService(moQueueService);
		moReceiverManager.setDelay(delay);
		moReceiverManager.setCacheSize(cacheSize);
		moReceiverManager.setCorePoolSize(corePoolSize);
	}

	/**
	 * Add Mo SMS Listener
	 * @param eventid
	 * @param listener
	 */
	public void addMoListener(long eventid,MoActionListener listener){
		moReceiverManager.addListener(eventid, listener);
	}
	
	/**
	 * remove Mo SMS Listener,if Eventid not exist,do nothing
	 * <br>It will kill uncomplete task.
	 * @param eventid
	 */
	public void removeMoListener(long eventid){
		moReceiverManager.remove(eventid);
	}
	
	public void stop(){
		moReceiverManager.stop();
	}

	/**
	 * get Local IPs,Split by '/',if Not Found return "unknown";
	 * @return
	 */
	protected static String getLocalIP(){
		String ip = null;
		try {
			Enumeration<NetworkInterface> netInterfaces = NetworkInterface.getNetworkInterfaces();
			while (netInterfaces.hasMoreElements()) {
				NetworkInterface ni = netInterfaces.nextElement();
				Enumeration<InetAddress> ia=ni.getInetAddresses();
				while(ia.hasMoreElements()){
					InetAddress inetAddress = ia.nextElement();
					if(inetAddress instanceof Inet4Address&&!inetAddress.isLoopbackAddress()){
						ip = ip == null?inetAddress.getHostAddress():ip+"/"+inetAddress.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// After an error, any addresses gathered before it are kept and returned.
			e.printStackTrace();
		}
		if(ip==null)ip="unknown";
		return ip;
	}

	/**
	 * Send MT SMS.
	 * @param bean
	 */
	public void send(MTMessageBean bean) throws SmsctException{
		// The IP string is recomputed on each send, so an interface change shows up in the next
		// message.
		mtSenderService.send(bean,getLocalIP(),version);
	}
	
	/**
	 * Send MT SMS with Delay
	 * @param bean
	 * @param delayMinutes
	 */
	public void send(MTMessageBean bean,int delayMinutes) throws SmsctException{
		// delayMinutes is passed unchanged to sendDelay, along with the same IP and version that
		// send uses.
		mtSenderService.sendDelay(bean,delayMinutes,getLocalIP(),version);
	}
	
	/**********get set***********/
	
	public String getVersion() {
		return version;
	}

	/**
	 * version is static, so this changes the value for every SmsctClient in the same class loader.
	 * A manager built earlier keeps the value it was given.
	 */
	public void setVersion(String versions) {
		version = versions;
	}
	
	public void setMoQueueService(MoQueueService moQueueService) {
		this.moQueueService = moQueueService;
	}
	
	protected MtSenderService getMtSenderService() {
		return mtSenderService;
	}

	public void setMtSenderService(MtSenderService mtSenderService) {
		this.mtSenderService = mtSenderService;
	}

	protected MoReceiverManager getMoReceiverManager() {
		return moReceiverManager;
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
}
