/*
 * Builds a plain text MT message with the same fixed replyNumber, empty IDs, unknown channel and
 * active status as the other MT types, but stores no url.
 */
package com.fenteza.smsct2.model.mt.message;

import com.fenteza.smsct2.model.mt.MTMessageBean;

public class MTTextMessageBean extends MTMessageBean{

	private static final long serialVersionUID = -205128747125980758L;
	
	public MTTextMessageBean(){}
	
	public MTTextMessageBean(String spid,String toicp, String tonum,String feenum,long eventId,String operationId,
							 String content)
	{
		super(spid, toicp, tonum, feenum, "13900000000", content,"", UNKNOWN_CHANNEL, "", 
				  MTMessageBean.STATUS_ACTIVITY, eventId, operationId);
	}
	
	

	@Override
	public String getDetail() {
		// getChannel and getLinkID write their defaults into null fields while this line is built.
		return "[text]\t["+getSPID()+"]\t["+getToICP()+"]\t["+getFromNumber()+"]\t["+getToNumber()+"]\t["+getFeeNumber()+"]\t["+getEventID()+"]" +
		"\t["+getOperationID()+"]\t["+getContent()+"]\t["+getChannel()+"]\t["+getLinkID()+"]";
	}

}
