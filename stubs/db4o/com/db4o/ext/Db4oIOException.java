package com.db4o.ext;

/**
 * Stand-in for db4o, which no registry serves here: thrown when the database file can't be read or
 * written.
 */
public class Db4oIOException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public Db4oIOException(Throwable cause)
	{
		super(cause);
	}
}
