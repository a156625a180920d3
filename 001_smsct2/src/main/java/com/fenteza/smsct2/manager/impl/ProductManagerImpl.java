/*
 * Keeps products in a table keyed by id and operations in a plain list, each operation linked to
 * one product. Operations are found by scanning the list, either by name alone or by product id
 * and name, in the order they were added.
 */
package com.fenteza.smsct2.manager.impl;

import com.fenteza.smsct2.exception.SmsctException;
import com.fenteza.smsct2.manager.ProductManager;
import com.fenteza.smsct2.model.base.Operation;
import com.fenteza.smsct2.model.base.Product;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ProductManagerImpl implements ProductManager
{
	private final Table<Product> products = new Table<Product>("Product");

	private final List<Operation> operations = new ArrayList<Operation>();

	public synchronized Product addProduct(String name) throws SmsctException
	{
		Product product = new Product();
		// The table's next id is narrowed to int, the type of the product id.
		product.setId((int) products.nextId());
		product.setName(name);
		products.put(product.getId(), product);
		return product;
	}

	public synchronized void addOperation(int prodId, String name, String operator, String command, String cp, Operation.FeeMode feeMode, int fee) throws SmsctException
	{
		Operation operation = new Operation();
		operation.setName(name);
		// The command is stored as the format code, cp as the operation id and operator as the
		// detail.
		operation.setFormatCode(command);
		operation.setOperationID(cp);
		operation.setDetail(operator);
		operation.setFeeMode(feeMode);
		operation.setFeeValue(fee);
		// The product is looked up by id here, so the operation holds the product object as it was
		// stored at this moment.
		operation.setProduct(products.get(prodId));
		// Two operations of the same product may share a name; deleteOperation then removes only
		// the first of them.
		operations.add(operation);
	}

	public synchronized void updateProduct(Product product) throws SmsctException
	{
		// Operations keep the product object they were given, but they are matched by id, so the
		// lookups still find them after a replace.
		products.replace(product.getId(), product);
	}

	public synchronized void deleteOperation(int prodId, String name) throws SmsctException
	{
		for (Iterator<Operation> iterator = operations.iterator(); iterator.hasNext();)
		{
			Operation operation = iterator.next();
			if (operation.getProduct().getId() == prodId && operation.getName().equals(name))
			{
				iterator.remove();
				return;
			}
		}
		throw new SmsctException("Operation " + name + " of product " + prodId + " not found");
	}

	public synchronized Operation getOperation(String name) throws SmsctException
	{
		// Names are matched across every product, and the operation added first wins.
		for (Operation operation : operations)
			if (operation.getName().equals(name))
				return operation;
		throw new SmsctException("Operation " + name + " not found");
	}

	public synchronized Product getProduct(int id) throws SmsctException
	{
		return products.get(id);
	}

	public synchronized Product getProduct(String name) throws SmsctException
	{
		for (Product product : products.list())
			if (product.getName().equals(name))
				return product;
		throw new SmsctException("Product " + name + " not found");
	}

	public synchronized List<Product> getProductList() throws SmsctException
	{
		return products.list();
	}

	public synchronized Set<Operation> getOperationListByProduct(String product) throws SmsctException
	{
		// An unknown product name throws here, before the scan.
		int prodId = getProduct(product).getId();
		Set<Operation> found = new HashSet<Operation>();
		for (Operation operation : operations)
			if (operation.getProduct().getId() == prodId)
				found.add(operation);
		return found;
	}
}
