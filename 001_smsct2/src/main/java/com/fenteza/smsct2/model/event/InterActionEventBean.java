/*
 * Extends BaseEventBean with a MoRouter set that is stored and returned as the same reference, so
 * callers' edits change this bean.
 */
package com.fenteza.smsct2.model.event;

import java.util.Set;

public class InterActionEventBean extends BaseEventBean{

	private static final long serialVersionUID = -3109080869939022698L;

	private Set<MoRouter> moRouter;
	
	public InterActionEventBean(){}

	public Set<MoRouter> getMoRouter() {
		return moRouter;
	}

	public void setMoRouter(Set<MoRouter> moRouter) {
		this.moRouter = moRouter;
	}

}
