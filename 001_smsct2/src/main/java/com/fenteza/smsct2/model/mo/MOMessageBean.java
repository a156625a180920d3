package com.fenteza.smsct2.model.mo;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

public class MOMessageBean implements Serializable{
	
	private static final long serialVersionUID = 3515365538593359886L;
	
	/**
	 * Pattern fields are not zero-padded, so month 3 prints "3" and month 11 prints "11"; the
	 * stamp's length varies and it has one-second resolution.
	 */
	private static final ThreadLocal<SimpleDateFormat> format = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyyMdHms"));
	
	protected String SPID;
	
	protected String spcode;
	
	protected String toICP;
	

	protected String messageID;
	

	protected String fromNumber;


	protected String content;
	

	protected String linkID;
	
	protected String channel;
	
	protected String innerID;
	
	protected int status;
	
	protected Properties note;
	
	protected long eventID;

	protected boolean simulate;
	
	public static final int STATUS_ACTIVITY = 0;
	
	public static final int STATUS_SILENCE = 1;
	
	public static final String UNKNOWN_CHANNEL = "UNKNOWN_CHANNEL";
	
	public static final String NO_EXISTED_LINKID = "";
		
	public MOMessageBean(){}
	
	/**
	 * Short form for simulated messages: empty link ID, unknown channel, empty inner ID, active
	 * status and simulate set to true.
	 */
	public MOMessageBean(String spid,String toicp, String fromnum, String cont, long eventid)
	{
		this(spid, toicp, fromnum, cont, NO_EXISTED_LINKID, UNKNOWN_CHANNEL, "", STATUS_ACTIVITY, eventid,true);
	}
	
	public MOMessageBean(String spid,String toicp, String fromnum, String cont,String linkid,String channel,String innerid,int sta, long eventid, boolean simulate)
	{
		// Example: fromnum "N", spid "S" and toicp "T" give "<stamp>-N-ST@SMSCT-MO"; spid and
		// toicp are joined without a separator.
		this.messageID = format.get().format(new Date()) + "-" + fromnum + "-" + spid + toicp + "@SMSCT-MO";
		
		SPID = spid;
		toICP = toicp;

		fromNumber = fromnum;
		content = cont;
		
		linkID = linkid;
		this.channel = channel;
		
		innerID = innerid;
		
		status = sta;
		
		// Only this constructor creates note; after the no-arg constructor it stays null until
		// setNote, and the property methods then throw NullPointerException.
		note = new Properties();
		
		eventID = eventid;
		
		this.simulate = simulate;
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
	 * Get from address
	 * @return	From address
	 */
	public String getFromNumber()
	{
		return fromNumber;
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
		// A null link ID is replaced in the field itself, so later reads also see the empty
		// string.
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
		// Same lazy default as the link ID: null becomes UNKNOWN_CHANNEL and is kept in the field.
		if(channel == null)
			channel = UNKNOWN_CHANNEL;
		return channel;
	}
	
	
	public String getInnerID()
	{
		return innerID;
	}
	
	
	/**
	 * Get message status
	 * @return	Message status
	 */
	public int getStatus()
	{
		return status;
	}
	
	
	public String getProperty(String key, String defaultValue)
	{
		return note.getProperty(key, defaultValue);
	}
	
	
	/**
	 * Get a eventID
	 * @return	eventID
	 */
	public long getEventID()
	{
		return eventID;
	}
	
	
	public boolean isSimulate() {
		return simulate;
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
	
	
	/**
	 * Set from address
	 * @param	FromNum		From address
	 */
	public void setFromNumber(String FromNum)
	{
		fromNumber = FromNum;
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
		note.setProperty(key, value);
	}

	/**
	 * Get names of the property list.
	 * @return names of the property list.
	 */
	public Enumeration<?> propertyNames()
	{
		return note.propertyNames();
	}
	
	
	/**
	 * Set a eventID
	 * @param	eventid		eventID
	 */
	public void setEventID(long eventid)
	{
		eventID = eventid;
	}

	
	public Properties getNote() {
		return note;
	}

	public void setNote(Properties note) {
		this.note = note;
	}

	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	public void setSimulate(boolean simulate) {
		this.simulate = simulate;
	}

	public String getSpcode() {
		return spcode;
	}

	/**
	 * No constructor sets spcode; it is only filled through this setter.
	 */
	public void setSpcode(String spcode) {
		this.spcode = spcode;
	}

}
