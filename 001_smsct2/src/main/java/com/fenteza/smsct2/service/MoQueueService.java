package com.fenteza.smsct2.service;

import com.fenteza.smsct2.exception.SmsctException;
import com.fenteza.smsct2.model.mo.MOMessageBean;

import javax.jws.WebService;

/**
 * Webservice interface for reading MO messages queued per receiver. Every operation except
 * testConnection takes the SMS CT username and a hash of the password and can fail with
 * SmsctException. testConnection takes no credentials. getMoEventBean looks a message up by index
 * alone, without a receiver Id.
 */
@WebService
public interface MoQueueService {
	/**
	 * Returns a queue of MO messages received on the specified receiver.
	 * 
	 * @param receiverId Message receiver Id.
	 * @param maxMessages Maximal number of messages to be returned.
	 * @param key SMS CT username.
	 * @param hashedPasswd Hash of the user's password.
	 * @return An array of MOMessageBean objects.
	 * @throws SmsctException if error occurs
	 */
	MOMessageBean[] getMoEventQueue(long receiverId, int maxMessages, String key,
			String hashedPasswd) throws SmsctException;
	
	/**
	 * Returns a MO message of a specific index.
	 * 
	 * @param idx Message index.
	 * @param userName SMS CT username.
	 * @param hashedPasswd Hash of the user's password.
	 * @return An instance of MOMessageBean class.
	 * @throws SmsctException if error occurs
	 */
	MOMessageBean getMoEventBean(long idx, String userName, String hashedPasswd)
			throws SmsctException;
	
	/**
	 * Returns MO queue size.
	 * 
	 * @param receiverId receiver Id.
	 * @param userName SMS CT username.
	 * @param hashedPasswd Hash of the user's password.
	 * @return Queue size.
	 * @throws SmsctException if error occurs
	 */
	long getMoEventQueueLength(long receiverId, String userName, String hashedPasswd)
			throws SmsctException;
	
	/**
	 * Test service.
	 * @param param Test input.
	 * @return whether the service is available
	 */
	boolean testConnection(String param);
}
