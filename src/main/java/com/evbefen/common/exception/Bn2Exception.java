package com.evbefen.common.exception;

/**
 * The checked exception thrown by the Bn2 classes when something goes wrong.
 */
public class Bn2Exception extends Exception
{
	/**
	 * Constructs the exception with a message.
	 * @param a_sMessage describes what went wrong
	 */
	public Bn2Exception(String a_sMessage)
	{
		// The message passed here is what the logs show.
		super(a_sMessage);
	}

	/**
	 * Constructs the exception with a message and the exception that caused it.
	 * @param a_sMessage describes what went wrong
	 * @param a_cause the exception that caused this one
	 */
	public Bn2Exception(String a_sMessage, Throwable a_cause)
	{
		// Keeping the cause lets a log of this exception also show the stack trace that led to it.
		super(a_sMessage, a_cause);
	}
}
