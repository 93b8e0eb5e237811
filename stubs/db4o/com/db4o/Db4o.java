package com.db4o;

import com.db4o.config.Configuration;

/**
 * Stand-in for db4o, which no registry serves here: only the members this project calls.
 */
public class Db4o
{
	private static final Configuration CONFIGURATION = new Configuration();

	/**
	 * @return the global configuration
	 */
	public static Configuration configure()
	{
		return CONFIGURATION;
	}
}
