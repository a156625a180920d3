/*
 * Keeps console users in memory in a Table keyed by user id, and synchronizes each public method
 * because Table leaves locking to its callers. Login names are unique and are found by a
 * case-sensitive linear scan over a fresh copy of the rows. A lookup by a missing id or login
 * throws SmsctException, while isCorrectPassword answers false instead.
 */
package com.fenteza.smsct2.manager.impl;

import com.fenteza.smsct2.exception.SmsctException;
import com.fenteza.smsct2.manager.SysUserManager;
import com.fenteza.smsct2.model.sysuser.SysUser;

import java.util.ArrayList;
import java.util.List;

public class SysUserManagerImpl implements SysUserManager
{
	private final Table<SysUser> users = new Table<SysUser>("User");

	public synchronized SysUser addUser(String userName, String userLoginName, String password, String phone, String email, SysUser.Role userRole) throws SmsctException
	{
		// The check runs before nextId, so a rejected login uses up no id. Ids are long in the
		// table and are cast to int here.
		if (findUser(userLoginName) != null)
			throw new SmsctException("Login name " + userLoginName + " is taken");
		SysUser user = new SysUser();
		user.setUserId((int) users.nextId());
		user.setUserName(userName);
		user.setUserLoginName(userLoginName);
		user.setPassword(password);
		user.setPhone(phone);
		user.setEmail(email);
		user.setRole(userRole);
		users.put(user.getUserId(), user);
		return user;
	}

	public synchronized SysUser getUser(int userId) throws SmsctException
	{
		return users.get(userId);
	}

	public synchronized SysUser getUser(String loginName) throws SmsctException
	{
		SysUser user = findUser(loginName);
		if (user == null)
			throw new SmsctException("User " + loginName + " not found");
		return user;
	}

	public synchronized boolean isCorrectPassword(String userLoginName, String password) throws SmsctException
	{
		SysUser user = findUser(userLoginName);
		// Gives false for an unknown login or a null stored password, and equals requires an exact
		// match.
		return user != null && user.getPassword() != null && user.getPassword().equals(password);
	}

	public synchronized void update(SysUser sysUser) throws SmsctException
	{
		// Puts the given object in place of the stored one under its id; an id that is not stored
		// throws.
		users.replace(sysUser.getUserId(), sysUser);
	}

	public synchronized void delete(int userId) throws SmsctException
	{
		users.remove(userId);
	}

	public synchronized List<SysUser> getUsersList() throws SmsctException
	{
		return users.list();
	}

	public synchronized List<SysUser> getUsersList(SysUser.Role role) throws SmsctException
	{
		List<SysUser> found = new ArrayList<SysUser>();
		for (SysUser user : users.list())
			if (user.getRole() == role)
				found.add(user);
		return found;
	}

	private SysUser findUser(String loginName)
	{
		for (SysUser user : users.list())
			if (user.getUserLoginName().equals(loginName))
				return user;
		return null;
	}
}
