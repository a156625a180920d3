/*
 * Serializable holder of a product's id and name; in the tests ProductManagerImpl.getProduct finds
 * a product by this name.
 */
package com.fenteza.smsct2.model.base;

import java.io.Serializable;

public class Product implements Serializable{

	private static final long serialVersionUID = -2291745160348532745L;

	private int id;

	private String name;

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

}
