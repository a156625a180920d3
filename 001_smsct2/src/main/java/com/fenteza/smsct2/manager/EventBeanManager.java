/*
 * Contract for storing and querying events of three kinds, common, broadcast and interaction,
 * together with BaseEventBean as the type used by update and the general getters. The three add
 * methods share the same leading arguments, from command and start date through carrier length and
 * limit, and each appends the fields of its own kind before returning the created bean. Events are
 * then found by id, by command with service code and mode, by project id or by operator. MoRouter
 * values are added, updated and deleted on their own, while interaction events take a set of them
 * when they are created. Every method declares SmsctException.
 */
package com.fenteza.smsct2.manager;

import com.fenteza.smsct2.exception.SmsctException;
import com.fenteza.smsct2.model.base.Project;
import com.fenteza.smsct2.model.event.BaseEventBean;
import com.fenteza.smsct2.model.event.BroadcastEventBean;
import com.fenteza.smsct2.model.event.CommonEventBean;
import com.fenteza.smsct2.model.event.InterActionEventBean;
import com.fenteza.smsct2.model.event.MoRouter;

import java.util.Date;
import java.util.List;
import java.util.Set;

public interface EventBeanManager
{
	public CommonEventBean addCommonEvent(String command, Date startDate, BaseEventBean.EventStatus eventStatus, String eventName, 
			String eventOperator, String eventDesc, Project project, BaseEventBean.Pipe pipe, BaseEventBean.ModemFlag modemFlag, boolean smsOut,
			int carrierSmsLength, int carrierLimit) throws SmsctException;

	public BroadcastEventBean addBroadcastEvent(String command, Date startDate, BaseEventBean.EventStatus eventStatus, String eventName, 
			String eventOperator, String eventDesc, Project project, BaseEventBean.Pipe pipe, BaseEventBean.ModemFlag modemFlag, boolean smsOut,
			int carrierSmsLength, int carrierLimit, BroadcastEventBean.BroadcastType broadcastType, String broadcastFile, String broadcastNumber) throws SmsctException;

	/**
	 * The routers come as a Set despite the moRouterList name, so entries equal under MoRouter's
	 * equals collapse to one.
	 */
	public InterActionEventBean addInterActionEvent(String command, Date startDate, BaseEventBean.EventStatus eventStatus, String eventName, 
			String eventOperator, String eventDesc, Project project, BaseEventBean.Pipe pipe, BaseEventBean.ModemFlag modemFlag, boolean smsOut,
			int carrierSmsLength, int carrierLimit, Set<MoRouter> moRouterList) throws SmsctException;
	
	public void update(BaseEventBean event) throws SmsctException;

	public void delete(long eventId) throws SmsctException;
	
	/**
	 * Returns a primitive long, so a lookup result can never be null; the id it returns can then
	 * be passed to getEvent or delete.
	 */
	public long getEventIdByCommand(String command, String serviceCode, String mode) throws SmsctException;
	
	public BaseEventBean getEvent(long eventId) throws SmsctException;

	public List<BaseEventBean> getAllEventList() throws SmsctException;

	public List<CommonEventBean> getCommonEventBeanList() throws SmsctException;
	
	public List<BroadcastEventBean> getBroadcastEventBeanList() throws SmsctException;
	
	public List<InterActionEventBean> getInterActionEventBeanList() throws SmsctException;
	
	/**
	 * Takes an int project id, the same key type ProjectManager.getProject uses.
	 */
	public List<BaseEventBean> getEventByProject(int id) throws SmsctException;

	public List<BaseEventBean> getEventByLeader(String eventOperator) throws SmsctException;

	public void addMoRouter(MoRouter moRouter) throws SmsctException;
	
	public void deleteMoRouter(MoRouter moRouter) throws SmsctException;
	
	public void updateMoRouter(MoRouter moRouter) throws SmsctException;
}
