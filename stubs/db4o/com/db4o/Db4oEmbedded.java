package com.db4o;

import com.db4o.config.EmbeddedConfiguration;

/**
 * Stand-in for db4o, which no registry serves here: only the members this project calls.
 */
public class Db4oEmbedded
{
	/**
	 * @return a new configuration for openFile
	 */
	public static EmbeddedConfiguration newConfiguration()
	{
		return new EmbeddedConfiguration();
	}

	/**
	 * Opens the database file, creating it when it does not exist yet.
	 * 
	 * @param config the configuration
	 * @param path the database file
	 * @return the container holding the objects stored in the file before
	 */
	public static ObjectContainer openFile(EmbeddedConfiguration config, String path)
	{
		return new ObjectContainer(path);
	}
}
