package com.belralio.pool.mgmt.chemical.domain;

import java.io.Serializable;

/**
 * Base of the stored domain objects: holds the key they are found by.
 */
public abstract class AbstractDomain implements Serializable
{
	/**
	 * Fixed version id, so stored objects stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String key;

	/**
	 * @return the key of the object
	 */
	public String getKey()
	{
		return this.key;
	}

	/**
	 * @param key the key of the object
	 */
	public void setKey(String key)
	{
		this.key = key;
	}
}
