/*
 * Serializable holder of a project's id, name, operator and description. In DataManagersTest,
 * ProjectManagerImpl numbers projects from 1, update swaps in a project by its id, and events can
 * point to one.
 */
package com.fenteza.smsct2.model.base;

import java.io.Serializable;

public class Project implements Serializable{

	private static final long serialVersionUID = 4180365927431086011L;

	private int id;

	private String name;

	private String operator;

	private String desc;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

}
