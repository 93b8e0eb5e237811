package com.db4o;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for db4o, which no registry serves here: a query result, a list that also walks itself
 * with hasNext and next.
 * 
 * @param <E> the type of the objects
 */
public class ObjectSet<E> extends ArrayList<E>
{
	private static final long serialVersionUID = 1L;

	private int next;

	ObjectSet(Collection<E> objects)
	{
		super(objects);
	}

	/**
	 * @return whether next has an object left to return
	 */
	public boolean hasNext()
	{
		return this.next < size();
	}

	/**
	 * @return the next object
	 */
	public E next()
	{
		return get(this.next++);
	}
}
