/*
 * Contract for products and the operations under them. addProduct creates a product from a name,
 * and addOperation attaches an operation to a product id with operator, command, cp, fee mode and
 * fee. Products are looked up by int id or by name, and operations by name or by product name.
 */
package com.fenteza.smsct2.manager;

import com.fenteza.smsct2.exception.SmsctException;
import com.fenteza.smsct2.model.base.Operation;
import com.fenteza.smsct2.model.base.Product;

import java.util.List;
import java.util.Set;

public interface ProductManager
{
	public Product addProduct(String name) throws SmsctException;
	
	public void addOperation(int prodId, String name, String operator, String command, String cp, Operation.FeeMode feeMode, int fee) throws SmsctException;
	
	public void updateProduct(Product product) throws SmsctException;
	
	/**
	 * Identifies the operation by its product id together with its name.
	 */
	public void deleteOperation(int prodId, String name) throws SmsctException;
	
	public Operation getOperation(String name) throws SmsctException;
	
	public Product getProduct(int id) throws SmsctException;
	
	public Product getProduct(String name) throws SmsctException;
	
	public List<Product> getProductList() throws SmsctException;
	
	public Set<Operation> getOperationListByProduct(String product) throws SmsctException;
}
