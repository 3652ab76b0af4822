/*
 * Checked exception that carries only a message, for transport failures.
 */
package com.renvanix.exceptions;

@SuppressWarnings("serial")
public class TransportException extends Exception
{

	public TransportException(String msg)
	{
		super(msg);
	}
}
