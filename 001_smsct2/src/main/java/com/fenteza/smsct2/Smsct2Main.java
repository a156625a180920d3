package com.fenteza.smsct2;

import com.fenteza.smsct2.manager.SmsMOReceiverManager;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Starts the back end: opens smsct2.xml, which publishes the web services, with the starting data
 * of smsct2-data.xml, and starts the MO receiver threads. It runs until stopped.
 */
public class Smsct2Main
{
	public static void main(String[] args) throws Exception
	{
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("smsct2.xml", "smsct2-data.xml");
		context.registerShutdownHook();
		context.getBean(SmsMOReceiverManager.class).start();
	}
}
