package com.belralio;

import java.io.Serializable;

/*
 * Status.java
 */
public class Status implements Serializable
{
	/**
	 * Fixed version id, so serialized Status objects stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String message;
	private boolean successful;

	/**
	 * Creates a Status with status set to false
	 */
	public Status()
	{
		super();

		// A Status built with no arguments reports failure until setSuccessful(true) is called,
		// and its message stays null.
		this.setSuccessful(false);
	}

	/**
	 * Creates a Status with status set equal to parameter
	 * 
	 * @param isSuccessful
	 *            sets the successful status
	 */
	public Status(final boolean isSuccessful)
	{
		super();

		this.setSuccessful(isSuccessful);
	}

	/**
	 * Creates a Status with status and message passed in
	 * 
	 * @param isSuccessful
	 *            sets the <code>Status</code>
	 * @param strMessage
	 *            sets the <code>Status</code> message
	 */
	public Status(final boolean isSuccessful, final String strMessage)
	{
		super();

		this.setSuccessful(isSuccessful);
		this.setMessage(strMessage);
	}

	/**
	 * Get the message for the <code>Status</code>
	 * 
	 * @return <code>String</code> of the message
	 */
	public String getMessage()
	{

		return this.message;
	}

	/**
	 * Set <code>Status</code> message
	 * 
	 * @param strMessage
	 *            the message to be saved
	 */
	public void setMessage(final String strMessage)
	{
		this.message = strMessage;
	}

	/**
	 * Has the object ended in success
	 * 
	 * @return <code>boolean</code> set to false by default
	 */
	public boolean isSuccessful()
	{
		return this.successful;
	}

	/**
	 * Definitive yes or no as to whether the state of the process was successful
	 * 
	 * @param isSuccessful
	 *            sets the successful status
	 */
	public void setSuccessful(final boolean isSuccessful)
	{
		this.successful = isSuccessful;
	}

	/**
	 * Handy for the programmer to write out the state of an object and message as a
	 * <code>String</code>
	 * 
	 * @return <code>String</code> of status
	 */
	@Override
	public String toString()
	{
		StringBuffer stringBuffer = new StringBuffer();

		stringBuffer.append("Status(");
		stringBuffer.append(this.isSuccessful());
		// Null and empty messages are both left out. Status(true) prints "Status(true)" and
		// Status(false, "No") prints "Status(false,No)".
		if (this.getMessage() != null && !this.getMessage().equals(""))
		{
			stringBuffer.append(",");
			stringBuffer.append(this.getMessage());
		}
		stringBuffer.append(")");

		return stringBuffer.toString();
	}

	/**
	 * use handy to store data on the Status
	 */
	private Object object;
	/**
	 * Holds any payload the caller supplies; Status never reads it. Serializing the Status only
	 * works if this object is serializable too.
	 */
	public void setObject(Object object)
	{
		this.object = object;
	}
	public Object getObject()
	{
		return this.object;
	}
}
