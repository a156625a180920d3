/*
 * Holds one operation's settings as a serializable bean: an ID, name, detail text, format code,
 * fee mode, fee amount and product, each read and written through a plain getter and setter with
 * no checks or derived values. Object fields start null and the fee starts at 0 until a setter
 * runs.
 */
package com.fenteza.smsct2.model.base;

import java.io.Serializable;

public class Operation implements Serializable{

	private static final long serialVersionUID = -6328386144941288737L;
	
	private String operationID = null;
	
	private String name = null;
	
    private String detail = null;
    
    private String formatCode = null;
    
    private FeeMode feeMode = null;
    
    private Product product = null;
    
	/**
	 * Nothing ties this amount to feeMode, so a free mode can still carry a nonzero value.
	 */
	private int feeValue = 0;

	public String getOperationID() {
		return operationID;
	}

	public void setOperationID(String operationID) {
		this.operationID = operationID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	
	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
	
	
	public enum FeeMode {
		free,	// free
		single,	// single fee
		monthly	// monthly fee
	}


	public String getFormatCode() {
		return formatCode;
	}

	public void setFormatCode(String formatCode) {
		this.formatCode = formatCode;
	}

	public FeeMode getFeeMode() {
		return feeMode;
	}

	public void setFeeMode(FeeMode feeMode) {
		this.feeMode = feeMode;
	}

	public int getFeeValue() {
		return feeValue;
	}

	public void setFeeValue(int feeValue) {
		this.feeValue = feeValue;
	}

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}
	
}
