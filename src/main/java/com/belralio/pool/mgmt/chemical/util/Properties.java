/*
 * Loads key/value settings once from the class-path resource resource/main.properties and hands
 * out one shared instance, which getInstance creates on its first call. getProperty returns null
 * for any absent key, and for every key when the resource could not be found.
 */
package com.belralio.pool.mgmt.chemical.util;

import java.io.IOException;
import java.io.InputStream;

public class Properties {
	private static Properties properties = null;
	private java.util.Properties props;

	private Properties() {
		String propertiesFilename = "resource/main.properties";
		InputStream inputStream = this.getClass().getClassLoader().getResourceAsStream(propertiesFilename);
		if (inputStream == null) {
			System.out.println("Problem loading the properties file from the class path");
		}
		props = new java.util.Properties();
		// The stream is closed whether or not loading throws; with no resource no property is set.
		try (InputStream resourceStream = inputStream) {
			if (resourceStream != null) {
				props.load(resourceStream);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static Properties getInstance() {
		if (properties == null) {
			properties = new Properties();
		}
		return properties;
	}
	
	public String getProperty(String key) {
		return props.getProperty(key);
	}
}
