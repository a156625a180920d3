package com.fenteza.smsct2.model.mt;

import com.fenteza.smsct2.model.mt.message.MTBookmarkMessageBean;
import com.fenteza.smsct2.model.mt.message.MTPushMessageBean;
import com.fenteza.smsct2.model.mt.message.MTTextMessageBean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;

import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Lists the concrete subclasses so JAXB can bind them when only the abstract type is referenced.
 */
@XmlSeeAlso({MTBookmarkMessageBean.class,MTPushMessageBean.class,MTTextMessageBean.class,})
public abstract class MTMessageBean implements Serializable{
	
	private static final long serialVersionUID = 7121755228403617670L;
	
	private static final ThreadLocal<SimpleDateFormat> format = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyyMdHms"));
	
	protected String SPID;
	
	protected String toICP;
	
	protected String messageID;
	
	protected String fromNumber;
	
	protected String toNumber;
	
	protected String feeNumber;
	
	protected String replyNumber;
	
	protected String content;
	
	protected String linkID;
	
	protected String channel;
	
	protected String innerID;
	
	protected String operationID;
	
	protected int status;
	
	protected Properties note;
	
	protected long eventID;
	
	public static final int STATUS_ACTIVITY = 0;
	
	public static final int STATUS_SILENCE = 1;
	
	
	public static final String UNKNOWN_CHANNEL = "UNKNOWN_CHANNEL";
	
	public static final String NO_EXISTED_LINKID = "";
		
	public MTMessageBean(){}
	
	public MTMessageBean(String spid,String toicp, String tonum,String feenum,String replynum,
						 String cont,String linkid,String chal,String innerid,int sta,long eveid, String operationid)
	{
		// Example: spid "S", toicp "T" and tonum "N" give "<stamp>-ST-N@SMSCT-MT", with the same
		// unpadded one-second stamp as MO messages.
		this.messageID = format.get().format(new Date()) + "-" + spid + toicp + "-" + tonum + "@SMSCT-MT";
		
		SPID = spid;
		toICP = toicp;

		// the sender defaults to the charged number
		fromNumber = feenum;
		toNumber = tonum;
		
		feeNumber = feenum;
		replyNumber = replynum;
		
		content = cont;
		
		linkID = linkid;
		channel = chal;
		
		innerID = innerid;
		
		status = sta;
		
		// Only this constructor creates note; after the no-arg constructor the property methods
		// fail until setNote is called.
		note = new Properties();
		
		eventID = eveid;
		
		this.operationID = operationid;
	}
	
	
	/**
	 * Get the Service Provider ID
	 * @return Service Provider ID
	 */	
	public String getSPID()
	{
		return SPID;
	}
	
	
	/**
	 * Get the ICP Provider ID
	 * @return ICP Provider ID
	 */	
	public String getToICP()
	{
		return toICP;
	}

	
	public String getMessageID()
	{
		return messageID;
	}
	
	
	/**
	 * Get To address
	 * @return	To address
	 */
	public String getToNumber()
	{
		// A trimmed copy is returned; the stored value keeps its whitespace, and null passes
		// through unchanged.
		return toNumber!=null?toNumber.trim():toNumber;
	}
	
	
	/**
	 * Get Fee address
	 * @return	Charged address
	 */
	public String getFeeNumber()
	{
		return feeNumber!=null?feeNumber.trim():feeNumber;
	}
	 
	
	/**
	 * Get Reply address
	 * @return	reply address
	 */
	public String getReplyNumber()
	{
		return replyNumber!=null?replyNumber.trim():replyNumber;
	}
	
	
	/**
	 * Get message content
	 * @return	Message content
	 */
	public String getContent()
	{
		return content;
	}
	
	
	/**
	 * Get the link ID
	 * @return	Link ID
	 */
	public String getLinkID()
	{
		// A null link ID is replaced in the field, so it reads as the empty string from then on.
		if(linkID == null)
			linkID = "";
		return linkID;
	}
	
	
	/**
	 * Get the channel
	 * @return	Channel
	 */	
	public String getChannel()
	{
		// A null channel is replaced in the field by UNKNOWN_CHANNEL.
		if(channel == null)
			channel = UNKNOWN_CHANNEL;
		return channel;
	}
	
	
	public String getInnerID()
	{
		return innerID;
	}
	
	
	/**
	 * Get MT status
	 * @return	MT status
	 */
	public int getStatus()
	{
		return status;
	}
	
	
	// On any exception, including a null note or a non-String value, the result is defaultValue.
	public String getProperty(String key, String defaultValue)
	{
		String ret = defaultValue;
		try{
			ret = note.get(key) == null ? defaultValue : (String)note.get(key);
		}catch(Exception e){
			e.printStackTrace(System.err);
		}
		return ret;
	}
	
	
	/**
	 * Get a eventID
	 * @return	eventID
	 */
	public long getEventID()
	{
		return eventID;
	}
	
	
	
	public String getOperationID() {
		return operationID;
	}

	/**
	 *Set the Service Provider ID
	 */	
	public void setSPID(String ID)
	{
		SPID = ID;
	}
	
	
	/**
	 * Set the ICP ID
	 * @param	To	the ICP ID
	 */
	public void setToICP(String To)
	{
		toICP = To;
	}
	
	
	public void setFromNumber(String fromnumber)
	{
		this.fromNumber = fromnumber;
	}
	
	public String getFromNumber()
	{
		// Not trimmed, unlike the to, fee and reply numbers.
		return this.fromNumber;
	}
	
	/**
	 * Set To address
	 * @param	ToNum	To address
	 */
	public void setToNumber(String ToNum)
	{
		toNumber = ToNum;
	}
	
	
	/**
	 * Set Fee address
	 * @param	FeeNum	Charged address
	 */
	public void setFeeNumber(String FeeNum)
	{
		feeNumber = FeeNum;
	}
	
	
	/**
	 * Set Reply adress
	 * @param	ReplyNum	Reply address
	 */
	public void setReplyNumber(String ReplyNum)
	{
		replyNumber = ReplyNum;
	}
	
	
	/**
	 * Set message content
	 * @param	Con			Message content
	 */
	public void setContent(String Con)
	{
		content = Con;
	}
	
	
	/**
	 * Set the link ID
	 * @param	LID			Link ID
	 */
	public void setLinkID(String LID)
	{
		linkID = LID;
	}
	
	
	/**
	 * Set the channel
	 * @param	Cha			Channel
	 */

	public void setChannel(String Cha)
	{
		channel = Cha;
	}
	
	
	public void setInnerID(String IID)
	{
		innerID = IID;
	}
	
	
	public void setStatus(int Sta)
	{
		status = Sta;
	}
	
	
	/**
	 * Set new property to this message.
	 * @param	key		key of the property
	 * @param	value	value of the property
	 */
	public void setProperty(String key, String value)
	{
		note.put(key, value);
	}

	
	/**
	 * Get names of the property list.
	 * @return names of the property list.
	 */
	public Iterator<Object> propertyNames()
	{
		// Iterates only keys stored in the map itself; defaults of a Properties given to setNote
		// are not included.
		return note.keySet().iterator();
	}
	
	
	/**
	 * Set a eventID
	 * @param	EID		eventID
	 */
	public void setEventID(long EID)
	{
		eventID = EID;
	}
	public void setOperationID(String operationID) {
		this.operationID = operationID;
	}


	public void setNote(Properties p) {
		
		note = p;
	}


	public Properties getNote() {
	
		return note;
	}


	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}
	
	// Each subclass builds its own tab-separated log line from the current fields.
	public abstract String getDetail();
	// Detail is derived, not stored; a value passed here is ignored.
	public void setDetail(String detail){
		
	};
}
