/*
 * Keeps every event in one in-memory table and assigns ids to each new event and each MO router.
 * The three add methods share add, which fills the common fields and stores the event. Interaction
 * events also own a set of routers that point back to their event, and the router methods edit
 * those sets in place. getEventIdByCommand is the lookup that routes an incoming MO to an event.
 * Each method that reads or changes the table or the router ids holds this object's lock.
 */
package com.fenteza.smsct2.manager.impl;

import com.fenteza.smsct2.exception.SmsctException;
import com.fenteza.smsct2.manager.EventBeanManager;
import com.fenteza.smsct2.model.base.Project;
import com.fenteza.smsct2.model.event.BaseEventBean;
import com.fenteza.smsct2.model.event.BroadcastEventBean;
import com.fenteza.smsct2.model.event.CommonEventBean;
import com.fenteza.smsct2.model.event.InterActionEventBean;
import com.fenteza.smsct2.model.event.MoRouter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EventBeanManagerImpl implements EventBeanManager
{
	/**
	 * Holds events of every kind, keyed by event id.
	 */
	private final Table<BaseEventBean> events = new Table<BaseEventBean>("Event");

	/**
	 * Router ids come from this counter, not from the table. It is pre-incremented, so the first
	 * router gets id 1, and ids only grow and are never reused.
	 */
	private long lastRouterId;

	public synchronized CommonEventBean addCommonEvent(String command, Date startDate, BaseEventBean.EventStatus eventStatus, String eventName, 
			String eventOperator, String eventDesc, Project project, BaseEventBean.Pipe pipe, BaseEventBean.ModemFlag modemFlag, boolean smsOut,
			int carrierSmsLength, int carrierLimit) throws SmsctException
	{
		return add(new CommonEventBean(), command, startDate, eventStatus, eventName, eventOperator, eventDesc, project, pipe, modemFlag, smsOut,
				carrierSmsLength, carrierLimit);
	}

	public synchronized BroadcastEventBean addBroadcastEvent(String command, Date startDate, BaseEventBean.EventStatus eventStatus, String eventName, 
			String eventOperator, String eventDesc, Project project, BaseEventBean.Pipe pipe, BaseEventBean.ModemFlag modemFlag, boolean smsOut,
			int carrierSmsLength, int carrierLimit, BroadcastEventBean.BroadcastType broadcastType, String broadcastFile, String broadcastNumber) throws SmsctException
	{
		BroadcastEventBean event = add(new BroadcastEventBean(), command, startDate, eventStatus, eventName, eventOperator, eventDesc, project, pipe,
				modemFlag, smsOut, carrierSmsLength, carrierLimit);
		// add has already stored the event, so the broadcast fields are set on the stored object
		// itself.
		event.setBroadcastType(broadcastType);
		event.setBroadcastFile(broadcastFile);
		event.setBroadcastNumber(broadcastNumber);
		return event;
	}

	public synchronized InterActionEventBean addInterActionEvent(String command, Date startDate, BaseEventBean.EventStatus eventStatus, String eventName, 
			String eventOperator, String eventDesc, Project project, BaseEventBean.Pipe pipe, BaseEventBean.ModemFlag modemFlag, boolean smsOut,
			int carrierSmsLength, int carrierLimit, Set<MoRouter> moRouterList) throws SmsctException
	{
		InterActionEventBean event = add(new InterActionEventBean(), command, startDate, eventStatus, eventName, eventOperator, eventDesc, project,
				pipe, modemFlag, smsOut, carrierSmsLength, carrierLimit);
		// The caller's set becomes the event's own set, so later changes to it show in the event.
		// The set must not be null, and the event is already stored by the time its routers are
		// numbered.
		event.setMoRouter(moRouterList);
		for (MoRouter router : moRouterList)
		{
			// Overwrites any id the router already carries.
			router.setId(++lastRouterId);
			router.setEventBean(event);
		}
		return event;
	}

	private <T extends BaseEventBean> T add(T event, String command, Date startDate, BaseEventBean.EventStatus eventStatus, String eventName, 
			String eventOperator, String eventDesc, Project project, BaseEventBean.Pipe pipe, BaseEventBean.ModemFlag modemFlag, boolean smsOut,
			int carrierSmsLength, int carrierLimit)
	{
		// The id is taken from the table before the event is stored under it.
		event.setId(events.nextId());
		event.setCommand(command);
		event.setStartDate(startDate);
		event.setEventStatus(eventStatus);
		event.setEventName(eventName);
		event.setEventOperator(eventOperator);
		event.setEventDesc(eventDesc);
		event.setProject(project);
		event.setPipe(pipe);
		event.setModemFlag(modemFlag);
		event.setSmsOut(smsOut);
		event.setCarrierSmsLength(carrierSmsLength);
		event.setCarrierLimit(carrierLimit);
		events.put(event.getId(), event);
		return event;
	}

	public synchronized void update(BaseEventBean event) throws SmsctException
	{
		events.replace(event.getId(), event);
	}

	public synchronized void delete(long eventId) throws SmsctException
	{
		events.remove(eventId);
	}

	/**
	 * Among running events of this modem flag: first an interaction event with a router for this
	 * command (ignoring case) and service code, else an event whose own command it is.
	 */
	public synchronized long getEventIdByCommand(String command, String serviceCode, String mode) throws SmsctException
	{
		BaseEventBean byCommand = null;
		for (BaseEventBean event : events.list())
		{
			// Skips events that are not running or whose modem flag text differs from mode;
			// SmsMOReceiverThreadImpl passes ModemFlag.gateway.name() here.
			if (event.getEventStatus() != BaseEventBean.EventStatus.running || !mode.equals(String.valueOf(event.getModemFlag())))
				continue;
			// A router match returns at once, even when an earlier event already matched by its
			// own command. For example, if event 3 has command "JOIN" and event 5 has a router for
			// "join" on the MO's service code, 5 is returned.
			if (event instanceof InterActionEventBean && ((InterActionEventBean) event).getMoRouter() != null)
				for (MoRouter router : ((InterActionEventBean) event).getMoRouter())
					if (command.equalsIgnoreCase(router.getCommand()) && serviceCode != null && serviceCode.equals(router.getToicp()))
						return event.getId();
			// Only the first command match in table order is kept as the fallback, and it ignores
			// the service code. A null serviceCode never matches a router, so only this fallback
			// can apply.
			if (byCommand == null && command.equalsIgnoreCase(event.getCommand()))
				byCommand = event;
		}
		if (byCommand == null)
			throw new SmsctException("No running " + mode + " event for command " + command + " on " + serviceCode);
		return byCommand.getId();
	}

	public synchronized BaseEventBean getEvent(long eventId) throws SmsctException
	{
		return events.get(eventId);
	}

	public synchronized List<BaseEventBean> getAllEventList() throws SmsctException
	{
		return events.list();
	}

	public List<CommonEventBean> getCommonEventBeanList() throws SmsctException
	{
		return byClass(CommonEventBean.class);
	}

	public List<BroadcastEventBean> getBroadcastEventBeanList() throws SmsctException
	{
		return byClass(BroadcastEventBean.class);
	}

	public List<InterActionEventBean> getInterActionEventBeanList() throws SmsctException
	{
		return byClass(InterActionEventBean.class);
	}

	private synchronized <T extends BaseEventBean> List<T> byClass(Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		// Compares exact classes, so a subclass of the given type is left out of the list.
		for (BaseEventBean event : events.list())
			if (event.getClass() == type)
				found.add(type.cast(event));
		return found;
	}

	public synchronized List<BaseEventBean> getEventByProject(int id) throws SmsctException
	{
		List<BaseEventBean> found = new ArrayList<BaseEventBean>();
		for (BaseEventBean event : events.list())
			if (event.getProject() != null && event.getProject().getId() == id)
				found.add(event);
		return found;
	}

	public synchronized List<BaseEventBean> getEventByLeader(String eventOperator) throws SmsctException
	{
		List<BaseEventBean> found = new ArrayList<BaseEventBean>();
		for (BaseEventBean event : events.list())
			if (eventOperator.equals(event.getEventOperator()))
				found.add(event);
		return found;
	}

	public synchronized void addMoRouter(MoRouter moRouter) throws SmsctException
	{
		// The router must already point at its event, which is given an empty set here if it has
		// none.
		InterActionEventBean event = moRouter.getEventBean();
		if (event.getMoRouter() == null)
			event.setMoRouter(new HashSet<MoRouter>());
		// Takes the next id from the shared counter, whatever id the router carried before.
		moRouter.setId(++lastRouterId);
		event.getMoRouter().add(moRouter);
	}

	public synchronized void deleteMoRouter(MoRouter moRouter) throws SmsctException
	{
		// Removes the stored router with the same id, which may be a different object from the one
		// passed in; throws if no router has that id.
		moRouter.getEventBean().getMoRouter().remove(findRouter(moRouter));
	}

	public synchronized void updateMoRouter(MoRouter moRouter) throws SmsctException
	{
		deleteMoRouter(moRouter);
		// The caller's object replaces the stored one under the same id. If no router had that id,
		// deleteMoRouter throws and nothing is added.
		moRouter.getEventBean().getMoRouter().add(moRouter);
	}

	/**
	 * MoRouter has no equals, so a router is found in its event's set by id.
	 */
	private MoRouter findRouter(MoRouter moRouter) throws SmsctException
	{
		Set<MoRouter> routers = moRouter.getEventBean().getMoRouter();
		if (routers != null)
			for (MoRouter router : routers)
				if (router.getId() == moRouter.getId())
					return router;
		throw new SmsctException("MoRouter " + moRouter.getId() + " not found");
	}
}
