/*
 * Serializable bean pairing a numeric ID with toicp and command strings and a link back to its
 * InterActionEventBean; nothing keeps that link in step with the owner's moRouter set.
 */
package com.fenteza.smsct2.model.event;

import java.io.Serializable;

public class MoRouter implements Serializable{
	
	private static final long serialVersionUID = -3090683081061496275L;
	
	/**
	 * With no equals or hashCode override, a Set keeps instances by identity, so two routers with
	 * equal fields both stay.
	 */
	private long id;
	private String toicp;
	private String command;

	private InterActionEventBean eventBean;

	
	public MoRouter(){}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}


	public String getToicp() {
		return toicp;
	}

	public void setToicp(String toicp) {
		this.toicp = toicp;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public InterActionEventBean getEventBean() {
		return eventBean;
	}

	public void setEventBean(InterActionEventBean eventBean) {
		this.eventBean = eventBean;
	}

}
