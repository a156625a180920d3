/*
 * Builds a bookmark MT message: the constructor passes a fixed replyNumber, empty link and inner
 * IDs, unknown channel and active status to the base, then stores the url as the "url" property.
 */
package com.fenteza.smsct2.model.mt.message;

import com.fenteza.smsct2.model.mt.MTMessageBean;

public class MTBookmarkMessageBean extends MTMessageBean{

	private static final long serialVersionUID = 3444981151528403199L;
	
	public MTBookmarkMessageBean(){}
	
	public MTBookmarkMessageBean(String spid,String toicp, String tonum,String feenum,long eventId,String operationId,
								 String content,String url)
	{
		super(spid, toicp, tonum, feenum, "13900000000", content,"", UNKNOWN_CHANNEL, "", 
				  MTMessageBean.STATUS_ACTIVITY, eventId, operationId);
		setProperty("url", url);
	}
	
	

	@Override
	public String getDetail() {
		// Unlike the push detail, the stored url is left out; from shows the fee number unless
		// setFromNumber changed it.
		return "[bookmark]\t["+getSPID()+"]\t["+getToICP()+"]\t["+getFromNumber()+"]\t["+getToNumber()+"]\t["+getFeeNumber()+"]\t["+getEventID()+"]" +
		"\t["+getOperationID()+"]\t["+getContent()+"]\t["+getChannel()+"]\t["+getLinkID()+"]";
	}

}
