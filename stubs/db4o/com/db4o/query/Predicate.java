package com.db4o.query;

import java.io.Serializable;

/**
 * Stand-in for db4o, which no registry serves here: a native query. The candidates are the stored
 * objects of the type that match is declared for.
 * 
 * @param <ExtentType> the type of the candidates
 */
public abstract class Predicate<ExtentType> implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param candidate a stored object of the extent type
	 * @return whether the candidate belongs in the result
	 */
	public abstract boolean match(ExtentType candidate);
}
