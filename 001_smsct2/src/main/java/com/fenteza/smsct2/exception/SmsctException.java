/*
 * Checked exception that every manager contract here declares, carrying a message and optionally
 * an underlying cause.
 */
package com.fenteza.smsct2.exception;

/**
 * Smsct异常
 */
public class SmsctException extends Exception
{
	private static final long serialVersionUID = 2043163347565913563L;

	public SmsctException(String message)
	{
		super(message);
	}

	public SmsctException(String message, Throwable source)
	{
		super(message, source);
	}
}
