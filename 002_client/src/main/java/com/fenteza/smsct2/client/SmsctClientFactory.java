package com.fenteza.smsct2.client;

import java.io.File;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class SmsctClientFactory {

	private static SmsctClient client;
	
	static{
		// This runs once, on first use of the class. If smsct2-client.xml is missing or faulty,
		// class initialization fails and every later use fails too.
		ApplicationContext ctx = new ClassPathXmlApplicationContext("smsct2-client.xml");
		client = (SmsctClient) ctx.getBean("client");
	}
	
	/**
	 * Get the shared SmsctClient Instance
	 * @return
	 */
	public static SmsctClient createSmsctClient(){
		// Every call returns the same shared instance.
		return client;
	}

	/**
	 * Loads the MO listener classes named in the file into the shared SmsctClient and returns it
	 */
	public static SmsctClient createSmsctClient(File file) throws Exception{
		client.getMoReceiverManager().initFromFile(file);
		return client;
	}

}
