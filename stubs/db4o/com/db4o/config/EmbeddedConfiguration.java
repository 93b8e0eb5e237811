package com.db4o.config;

/**
 * Stand-in for db4o, which no registry serves here: the configuration handed to openFile, with no
 * settings of its own.
 */
public class EmbeddedConfiguration
{
}
