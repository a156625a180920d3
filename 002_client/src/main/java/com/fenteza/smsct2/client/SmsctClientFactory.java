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

	// the file argument is not used; the shared instance is returned
	public static SmsctClient createSmsctClient(File file){
		return client;
	}

}
