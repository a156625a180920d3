/*
 * Adds no members to BaseEventBean beyond its own serialization version.
 */
package com.fenteza.smsct2.model.event;

public class CommonEventBean extends BaseEventBean {
	private static final long serialVersionUID = -424072277325959441L;
	
}
