package com.fenteza.sms.mo;

/**
 * Stand-in for the SMS gateway client library's MO message (that library is served by no
 * registry): one MO as the gateway hands it out.
 */
public class MOMessage
{
	private String spid;

	private String toicp;

	private String fromNumber;

	private String linkId;

	private String content;

	public MOMessage(String spid, String toicp, String fromNumber, String linkId, String content)
	{
		this.spid = spid;
		this.toicp = toicp;
		this.fromNumber = fromNumber;
		this.linkId = linkId;
		this.content = content;
	}

	public String getSpid()
	{
		return spid;
	}

	public String getToicp()
	{
		return toicp;
	}

	public String getFromNumber()
	{
		return fromNumber;
	}

	public String getLinkId()
	{
		return linkId;
	}

	public String getContent()
	{
		return content;
	}
}
