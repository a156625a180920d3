/*
 * Holds the fields that broadcast and other events share. pipe picks the target URL in
 * SmsMTSenderManagerImpl.send, and eventStatus, modemFlag and command decide which event an MO
 * command reaches.
 */
package com.fenteza.smsct2.model.event;

import com.fenteza.smsct2.model.base.Project;

import java.io.Serializable;
import java.util.Date;

/**
 * The fields every event shares, one for each leading parameter of EventBeanManager.addCommonEvent.
 */
public class BaseEventBean implements Serializable{

	private static final long serialVersionUID = -7354629716215068034L;

	/**
	 * Set by the event manager; DataManagersTest expects 1, 2 and 3 for a common, a broadcast and
	 * an interaction event added in turn.
	 */
	private long id;

	/**
	 * Compared with an MO's command regardless of case, as getEventIdByCommand does in
	 * DataManagersTest.
	 */
	private String command;

	private Date startDate;

	private EventStatus eventStatus;

	private String eventName;

	/**
	 * getEventByLeader looks events up by this value.
	 */
	private String eventOperator;

	private String eventDesc;

	/**
	 * May be null; getEventByProject matches events by this project's id.
	 */
	private Project project;

	/**
	 * A null pipe is sent like dispatcher, since SmsMTSenderManagerImpl checks only for company.
	 */
	private Pipe pipe;

	/**
	 * getEventIdByCommand skips events whose flag differs from the one it is given.
	 */
	private ModemFlag modemFlag;

	private boolean smsOut;

	private int carrierSmsLength;

	private int carrierLimit;

	public enum EventStatus {
		running,	// takes MOs
		stopped
	}

	public enum Pipe {
		dispatcher,	// MTs go to SmsMTSenderManager's dispatcher URL
		company		// MTs go to its company transport URL
	}

	public enum ModemFlag {
		gateway,	// MOs come from the SMS gateway
		modem
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public EventStatus getEventStatus() {
		return eventStatus;
	}

	public void setEventStatus(EventStatus eventStatus) {
		this.eventStatus = eventStatus;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getEventOperator() {
		return eventOperator;
	}

	public void setEventOperator(String eventOperator) {
		this.eventOperator = eventOperator;
	}

	public String getEventDesc() {
		return eventDesc;
	}

	public void setEventDesc(String eventDesc) {
		this.eventDesc = eventDesc;
	}

	public Project getProject() {
		return project;
	}

	public void setProject(Project project) {
		this.project = project;
	}

	public Pipe getPipe() {
		return pipe;
	}

	public void setPipe(Pipe pipe) {
		this.pipe = pipe;
	}

	public ModemFlag getModemFlag() {
		return modemFlag;
	}

	public void setModemFlag(ModemFlag modemFlag) {
		this.modemFlag = modemFlag;
	}

	public boolean isSmsOut() {
		return smsOut;
	}

	public void setSmsOut(boolean smsOut) {
		this.smsOut = smsOut;
	}

	public int getCarrierSmsLength() {
		return carrierSmsLength;
	}

	public void setCarrierSmsLength(int carrierSmsLength) {
		this.carrierSmsLength = carrierSmsLength;
	}

	public int getCarrierLimit() {
		return carrierLimit;
	}

	public void setCarrierLimit(int carrierLimit) {
		this.carrierLimit = carrierLimit;
	}

}
