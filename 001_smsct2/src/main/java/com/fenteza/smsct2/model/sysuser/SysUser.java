/*
 * Serializable record of one console user. SysUserManagerImpl gives userId from its table counter,
 * keeps userLoginName unique with a case-sensitive comparison, checks password by plain equality
 * and filters lists by role.
 */
package com.fenteza.smsct2.model.sysuser;

import java.io.Serializable;

public class SysUser implements Serializable{

	private static final long serialVersionUID = 6032451791268240833L;

	private int userId;

	private String userName;

	/**
	 * Must not be null in a stored user, because findUser calls equals on it.
	 */
	private String userLoginName;

	private String password;

	private String phone;

	private String email;

	private Role role;

	public enum Role {
		admin, operator
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserLoginName() {
		return userLoginName;
	}

	public void setUserLoginName(String userLoginName) {
		this.userLoginName = userLoginName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}

}
