package com.db4o.config;

/**
 * Stand-in for db4o, which no registry serves here: only the members this project calls.
 */
public class Configuration
{
	/**
	 * Accepted and ignored: the stand-in writes its file unencrypted.
	 * 
	 * @param flag whether the file should be encrypted
	 */
	public void encrypt(boolean flag)
	{
	}
}
