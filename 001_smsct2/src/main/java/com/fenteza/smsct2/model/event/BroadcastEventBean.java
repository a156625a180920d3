/*
 * Adds the source of a broadcast's numbers to the shared event fields. broadcastType says whether
 * that source is a file or a number, and broadcastFile or broadcastNumber holds it;
 * DataManagersTest adds a file broadcast with a null number.
 */
package com.fenteza.smsct2.model.event;

public class BroadcastEventBean extends BaseEventBean{

	private static final long serialVersionUID = 2954861520338792146L;

	private BroadcastType broadcastType;

	private String broadcastFile;

	private String broadcastNumber;

	public enum BroadcastType {
		file, number
	}

	public BroadcastType getBroadcastType() {
		return broadcastType;
	}

	public void setBroadcastType(BroadcastType broadcastType) {
		this.broadcastType = broadcastType;
	}

	public String getBroadcastFile() {
		return broadcastFile;
	}

	public void setBroadcastFile(String broadcastFile) {
		this.broadcastFile = broadcastFile;
	}

	public String getBroadcastNumber() {
		return broadcastNumber;
	}

	public void setBroadcastNumber(String broadcastNumber) {
		this.broadcastNumber = broadcastNumber;
	}

}
