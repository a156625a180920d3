/*
 * Contract for system users: creation with a role, lookup by int id or login name, a password
 * check against a login name, update, delete, and listing either all users or only one
 * SysUser.Role.
 */
package com.fenteza.smsct2.manager;

import com.fenteza.smsct2.exception.SmsctException;
import com.fenteza.smsct2.model.sysuser.SysUser;

import java.util.List;

public interface SysUserManager
{
	public SysUser addUser(String userName, String userLoginName, String password, String phone, String email, SysUser.Role userRole) throws SmsctException;
	
	public SysUser getUser(int userId) throws SmsctException;
	
	public SysUser getUser(String loginName) throws SmsctException;
	
	public boolean isCorrectPassword(String userLoginName, String password) throws SmsctException;
	
	public void update(SysUser sysUser) throws SmsctException;
	
	public void delete(int userId) throws SmsctException;
	
	public List<SysUser> getUsersList() throws SmsctException;
	
	public List<SysUser> getUsersList(SysUser.Role role) throws SmsctException;
	
}
