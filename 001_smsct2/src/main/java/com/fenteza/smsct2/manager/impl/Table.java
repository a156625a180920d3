package com.fenteza.smsct2.manager.impl;

import com.fenteza.smsct2.exception.SmsctException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The in-memory table a data manager keeps its rows in, by id in the order they were added.
 * Ids are given in order from 1. Callers synchronize.
 */
class Table<T>
{
	private final Map<Long, T> rows = new LinkedHashMap<Long, T>();

	private final String name;

	private long lastId;

	Table(String name)
	{
		this.name = name;
	}

	long nextId()
	{
		return ++lastId;
	}

	void put(long id, T row)
	{
		rows.put(id, row);
	}

	T get(long id) throws SmsctException
	{
		return found(rows.get(id), id);
	}

	/**
	 * Replaces the row stored under this id, which must be there.
	 */
	void replace(long id, T row) throws SmsctException
	{
		get(id);
		rows.put(id, row);
	}

	T remove(long id) throws SmsctException
	{
		return found(rows.remove(id), id);
	}

	List<T> list()
	{
		return new ArrayList<T>(rows.values());
	}

	private T found(T row, long key) throws SmsctException
	{
		if (row == null)
			throw new SmsctException(name + " " + key + " not found");
		return row;
	}
}
