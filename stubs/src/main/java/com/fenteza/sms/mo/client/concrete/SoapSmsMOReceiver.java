package com.fenteza.sms.mo.client.concrete;

import com.fenteza.sms.mo.MOMessage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SMS gateway client library's MO receiver (that library is served by no
 * registry). It fetches a brand's queued MOs with an HTTP GET of gateUrl?brand=B; each answer
 * line is spid, toicp, fromNumber, linkId and content, separated by tabs.
 */
public class SoapSmsMOReceiver
{
	private String gateUrl;

	public SoapSmsMOReceiver(String gateUrl)
	{
		this.gateUrl = gateUrl;
	}

	public MOMessage[] receive(String brandName) throws IOException
	{
		URL url = new URL(gateUrl + "?brand=" + URLEncoder.encode(brandName, "UTF-8"));
		List<MOMessage> messages = new ArrayList<MOMessage>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"));
		try
		{
			String line;
			while ((line = reader.readLine()) != null)
			{
				if (line.isEmpty())
					continue;
				String[] fields = line.split("\t", 5);
				if (fields.length < 5)
					throw new IOException("Bad MO line from " + url + ": " + line);
				messages.add(new MOMessage(fields[0], fields[1], fields[2], fields[3], fields[4]));
			}
		}
		finally
		{
			reader.close();
		}
		return messages.toArray(new MOMessage[messages.size()]);
	}
}
