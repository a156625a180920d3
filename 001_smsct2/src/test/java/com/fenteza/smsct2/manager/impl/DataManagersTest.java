/*
 * Exercises the in-memory managers one at a time: projects, products with their operations, users,
 * events with their MO routers, command routing, and MO queues. JUnit 4 builds a new test instance
 * for every test method, so the shared events field is fresh and the asserted ids start at 1 in
 * each test. Missing rows are expected to raise SmsctException rather than return null;
 * SmsQueueManager.getQueue is the exception.
 */
package com.fenteza.smsct2.manager.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.fenteza.smsct2.exception.SmsctException;
import com.fenteza.smsct2.manager.EventBeanManager;
import com.fenteza.smsct2.manager.ProductManager;
import com.fenteza.smsct2.manager.ProjectManager;
import com.fenteza.smsct2.manager.SmsQueue;
import com.fenteza.smsct2.manager.SmsQueueManager;
import com.fenteza.smsct2.manager.SysUserManager;
import com.fenteza.smsct2.model.base.Operation;
import com.fenteza.smsct2.model.base.Project;
import com.fenteza.smsct2.model.event.BaseEventBean.EventStatus;
import com.fenteza.smsct2.model.event.BaseEventBean.ModemFlag;
import com.fenteza.smsct2.model.event.BaseEventBean.Pipe;
import com.fenteza.smsct2.model.event.BroadcastEventBean.BroadcastType;
import com.fenteza.smsct2.model.event.InterActionEventBean;
import com.fenteza.smsct2.model.event.MoRouter;
import com.fenteza.smsct2.model.mo.MOMessageBean;
import com.fenteza.smsct2.model.sysuser.SysUser.Role;

import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

public class DataManagersTest
{
	private final EventBeanManager events = new EventBeanManagerImpl();

	@Test
	public void projectsAreAddedUpdatedAndDeleted() throws Exception
	{
		ProjectManager projects = new ProjectManagerImpl();
		Project first = projects.addProject("p1", "ann", "first");
		assertEquals(1, first.getId());
		assertEquals(2, projects.addProject("p2", "bob", "second").getId());
		Project renamed = new Project();
		renamed.setId(2);
		renamed.setName("p2b");
		// renamed carries only an id and a name, and update replaces the stored project with it by
		// id.
		projects.update(renamed);
		assertEquals("p2b", projects.getProject(2).getName());
		projects.delete(1);
		assertEquals(1, projects.getProjectList().size());
		assertThrows(SmsctException.class, () -> projects.getProject(1));
		// first still holds id 1, which was deleted, so updating it fails instead of adding it
		// back.
		assertThrows(SmsctException.class, () -> projects.update(first));
	}

	@Test
	public void operationsBelongToTheirProduct() throws Exception
	{
		ProductManager products = new ProductManagerImpl();
		int b1 = products.addProduct("b1").getId();
		int b2 = products.addProduct("b2").getId();
		// By the asserts, the arguments are product id, the key getOperation looks up, detail,
		// format code, operation ID, fee mode and fee value.
		products.addOperation(b1, "op", "ann", "JOIN", "cp1", Operation.FeeMode.single, 10);
		products.addOperation(b2, "other", "bob", "QUIT", "cp2", Operation.FeeMode.free, 0);
		Operation operation = products.getOperation("op");
		assertEquals("JOIN", operation.getFormatCode());
		assertEquals("cp1", operation.getOperationID());
		assertEquals("ann", operation.getDetail());
		assertEquals(10, operation.getFeeValue());
		assertSame(products.getProduct("b1"), operation.getProduct());
		assertEquals(Collections.singleton(operation), products.getOperationListByProduct("b1"));
		// Deleting fails when the operation belongs to another product.
		assertThrows(SmsctException.class, () -> products.deleteOperation(b2, "op"));
		products.deleteOperation(b1, "op");
		assertThrows(SmsctException.class, () -> products.getOperation("op"));
		// No product has id 9, so adding to it fails.
		assertThrows(SmsctException.class, () -> products.addOperation(9, "x", "ann", "X", "cp", Operation.FeeMode.free, 0));
	}

	@Test
	public void usersNeedAFreeLoginAndTheirOwnPassword() throws Exception
	{
		SysUserManager users = new SysUserManagerImpl();
		users.addUser("Ann", "ann", "secret", "138", "a@x", Role.admin);
		users.addUser("Bob", "bob", "pw", "139", "b@x", Role.operator);
		// Only the login name has to be unique. The rejected add leaves two users, which is why
		// one delete leaves a size of 1.
		assertThrows(SmsctException.class, () -> users.addUser("Other Ann", "ann", "x", "", "", Role.operator));
		assertTrue(users.isCorrectPassword("ann", "secret"));
		assertFalse(users.isCorrectPassword("ann", "pw"));
		// An unknown login gives false rather than an exception.
		assertFalse(users.isCorrectPassword("nobody", "secret"));
		assertEquals("bob", users.getUsersList(Role.operator).get(0).getUserLoginName());
		users.delete(users.getUser("bob").getUserId());
		assertThrows(SmsctException.class, () -> users.getUser("bob"));
		assertEquals(1, users.getUsersList().size());
	}

	@Test
	public void eventsAreListedByKindProjectAndLeader() throws Exception
	{
		Project project = new ProjectManagerImpl().addProject("p", "ann", "");
		events.addCommonEvent("A", null, EventStatus.running, "a", "ann", "", project, Pipe.dispatcher, ModemFlag.gateway, false, 70, 0);
		events.addBroadcastEvent("B", null, EventStatus.running, "b", "bob", "", null, Pipe.company, ModemFlag.gateway, false, 70, 0,
				BroadcastType.file, "numbers.txt", null);
		InterActionEventBean interaction = interaction("C", EventStatus.running, ModemFlag.gateway, "X", "8888");
		// Common, broadcast and interaction events share one id sequence, so the third event added
		// gets 3.
		assertEquals(3, interaction.getId());
		assertEquals("numbers.txt", events.getBroadcastEventBeanList().get(0).getBroadcastFile());
		assertEquals(1, events.getCommonEventBeanList().size());
		assertEquals(1, events.getInterActionEventBeanList().size());
		assertEquals(1, events.getEventByProject(project.getId()).get(0).getId());
		// The leader is the operator argument, which is bob for event 2.
		assertEquals(2, events.getEventByLeader("bob").get(0).getId());

		MoRouter router = new MoRouter();
		router.setEventBean(interaction);
		router.setCommand("Y");
		events.addMoRouter(router);
		MoRouter changed = new MoRouter();
		changed.setId(router.getId());
		changed.setEventBean(interaction);
		changed.setCommand("Z");
		// changed has the same id, so it replaces router Y. The helper's router plus Z make two.
		events.updateMoRouter(changed);
		assertEquals(2, interaction.getMoRouter().size());
		assertTrue(interaction.getMoRouter().contains(changed));
		events.deleteMoRouter(changed);
		assertThrows(SmsctException.class, () -> events.deleteMoRouter(changed));
		events.delete(2);
		assertThrows(SmsctException.class, () -> events.getEvent(2));
	}

	@Test
	public void commandsAreRoutedToRunningEventsOfTheirModemFlag() throws Exception
	{
		long byCommand = events.addCommonEvent("JOIN", null, EventStatus.running, "", "", "", null, Pipe.dispatcher, ModemFlag.gateway, false, 70, 0).getId();
		interaction("STOPPED", EventStatus.stopped, ModemFlag.gateway, "join", "8888");
		interaction("MODEM", EventStatus.running, ModemFlag.modem, "join", "8888");
		// Matching ignores case, so join finds JOIN. The stopped event and the modem-flag event
		// also route join but are skipped, so the common event answers.
		assertEquals(byCommand, events.getEventIdByCommand("join", "8888", "gateway"));
		long byRouter = interaction("OTHER", EventStatus.running, ModemFlag.gateway, "Join", "8888").getId();
		// A running gateway event's router now matches JOIN with toicp 8888, and it wins over the
		// common event's command.
		assertEquals(byRouter, events.getEventIdByCommand("JOIN", "8888", "gateway"));
		// With toicp 9999 the router no longer matches, so the command match applies again.
		assertEquals(byCommand, events.getEventIdByCommand("JOIN", "9999", "gateway"));
		assertThrows(SmsctException.class, () -> events.getEventIdByCommand("QUIT", "8888", "gateway"));
		// STOPPED is the stopped event's own command, and a stopped event is never chosen.
		assertThrows(SmsctException.class, () -> events.getEventIdByCommand("STOPPED", "8888", "gateway"));
	}

	@Test
	public void queuesAreFirstInFirstOutPerEvent() throws Exception
	{
		SmsQueueManager queues = new SmsQueueManagerImpl();
		assertNull(queues.getQueue(1));
		SmsQueue queue = queues.addQueue(1);
		assertSame(queue, queues.addQueue(1));
		queue.add(new MOMessageBean("1066", "8888", "138", "first", 1));
		queue.add(new MOMessageBean("1066", "8888", "138", "second", 1));
		assertEquals("first", queue.peek().getContent());
		assertEquals("first", queue.poll().getContent());
		// The map's keys are Long, so the lookup uses 1L; an int 1 would box to Integer and find
		// nothing.
		assertEquals(1, queues.queryAllList().get(1L).getLength());
		queues.removeQueue(1);
		assertNull(queues.getQueue(1));
	}

	private InterActionEventBean interaction(String command, EventStatus status, ModemFlag flag, String routerCommand, String toicp) throws SmsctException
	{
		MoRouter router = new MoRouter();
		router.setCommand(routerCommand);
		router.setToicp(toicp);
		return events.addInterActionEvent(command, null, status, "", "", "", null, Pipe.dispatcher, flag, false, 70, 0,
				new HashSet<MoRouter>(Collections.singleton(router)));
	}
}
