package com.fenteza.smsct2.service;

import com.fenteza.smsct2.exception.SmsctException;
import com.fenteza.smsct2.model.mt.MTMessageBean;

import javax.jws.WebService;

/**
 * Webservice interface for sending MT messages.
 */
@WebService
public interface MtSenderService {
	/**
	 * Sends MT message
	 * 
	 * @param mtMsgToSend Input MT message. Type: MTMessageBean
	 * @param userName SMS CT username.
	 * @param hashedPasswd Hash of the user's password.
	 * @throws SmsctException if error occurs
	 */
    void send(MTMessageBean mtMsgToSend, String userName,
            String hashedPasswd) throws SmsctException;
    
    /**
	 * Sends MT message with delay specified in minutes.
	 * 
	 * @param mtMsgToSend Input MT message. Type: MTMessageBean
	 * @param delayMinutes Delay in minutes before sending.
	 * @param userName SMS CT username.
	 * @param hashedPasswd Hash of the user's password.
	 * @throws SmsctException if error occurs
	 */
    void sendDelay(MTMessageBean mtMsgToSend, int delayMinutes, String userName,
            String hashedPasswd) throws SmsctException;
    
    /**
	 * Tests if webservice is available
	 * @param param Test input.
	 * @return whether the service is available
	 */
	boolean testConnection(String param);

}
