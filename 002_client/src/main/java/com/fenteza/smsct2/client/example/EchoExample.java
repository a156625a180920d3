package com.fenteza.smsct2.client.example;

import com.fenteza.smsct2.client.SmsctClient;
import com.fenteza.smsct2.client.SmsctClientFactory;
import com.fenteza.smsct2.client.listener.MoActionListener;
import com.fenteza.smsct2.exception.SmsctException;
import com.fenteza.smsct2.model.mo.MOMessageBean;
import com.fenteza.smsct2.model.mt.message.MTTextMessageBean;

/**
 * Listens to an event's MOs, prints each and answers its sender.
 * Arguments: event id, operation name, and optionally a delay of the answer in minutes.
 */
public class EchoExample
{
	public static void main(String[] args)
	{
		final long eventId = Long.parseLong(args[0]);
		final String operation = args[1];
		final int delayMinutes = args.length > 2 ? Integer.parseInt(args[2]) : 0;
		final SmsctClient client = SmsctClientFactory.createSmsctClient();
		client.addMoListener(eventId, new MoActionListener()
		{
			public void handle(MOMessageBean mo) throws SmsctException
			{
				System.out.println("MO from " + mo.getFromNumber() + ": " + mo.getContent());
				MTTextMessageBean answer = new MTTextMessageBean(mo.getSPID(), mo.getToICP(), mo.getFromNumber(), mo.getFromNumber(), eventId,
						operation, "Got: " + mo.getContent());
				if (delayMinutes > 0)
					client.send(answer, delayMinutes);
				else
					client.send(answer);
			}
		});
		System.out.println("Listening to event " + eventId);
	}
}
