/*
 * Builds a push MT message: the constructor fills the base with a fixed replyNumber, empty link
 * and inner IDs, unknown channel and active status, then stores the url as the "url" property.
 */
package com.fenteza.smsct2.model.mt.message;

import com.fenteza.smsct2.model.mt.MTMessageBean;

public class MTPushMessageBean extends MTMessageBean{

	private static final long serialVersionUID = -8492460324145404086L;
	
	public MTPushMessageBean(){}
	
	public MTPushMessageBean(String spid,String toicp, String tonum,String feenum,long eventId,String operationId,
							 String content,String url)
	{
		super(spid, toicp, tonum, feenum, "13900000000", content,"", UNKNOWN_CHANNEL, "", 
			  MTMessageBean.STATUS_ACTIVITY, eventId, operationId);
		setProperty("url", url);
	}
	
	

	@Override
	public String getDetail() {
		// Joins content and url with "|"; a missing url gives "" after it, as in "hi|".
		return "[push]\t["+getSPID()+"]\t["+getToICP()+"]\t["+getFromNumber()+"]\t["+getToNumber()+"]\t["+getFeeNumber()+"]\t["+getEventID()+"]" +
		"\t["+getOperationID()+"]\t["+getContent()+"|"+getProperty("url", "")+"]\t["+getChannel()+"]\t["+getLinkID()+"]";
	}

}
