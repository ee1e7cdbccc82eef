/*
 * Loads security.properties from the directory named by the CONFIG_PATH system property and hands
 * out a shared instance. getInstance rebuilds that instance when none exists, when the properties
 * are unset, or when the file's modification time differs from the one recorded at the last load.
 * The lock, props and lastModified fields are inherited from GeneralConfiguration.
 */
package com.zentalin.glue.security.common.config;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class Configuration extends GeneralConfiguration {
	private static Configuration instance = null;
	private static String configFile = null;

	public static Configuration getInstance()
			throws ConfigurationException {
			synchronized (lock) {
				// isModified returns true while no file path is known, so the first call always
				// loads the file.
				if (instance == null || props == null || isModified()) {
					instance = new Configuration();
				}	
				
				return instance;
			}
	}

	private Configuration() throws ConfigurationException {
		loadProperty();
	}

	private static boolean isModified() throws ConfigurationException {
		if (configFile == null) {
			return true;
		}

		boolean isModified = false;

		try {
			File file = new File(configFile);

			if (lastModified != file.lastModified()) {
				isModified = true;
			}

			return isModified;
		} catch (Exception e) {
			// Resetting the stored timestamp to 0 before failing means a later readable file
			// compares as changed.
			lastModified = 0L;
			throw new ConfigurationException(
					"Can't open security.properties.");
		}
	}

	private void loadProperty() throws ConfigurationException {
		setFileURL();

		try {
			File tdfFile = new File(configFile);

			if (!tdfFile.canRead()) {
				throw new ConfigurationException(getClass().getName() 
						+ " - Can't open security.properties.");
			}

			props = new Properties();

			FileInputStream fIn = new FileInputStream(tdfFile);
			props.load(new BufferedInputStream(fIn));
			fIn.close();

			lastModified = tdfFile.lastModified();
		} catch (Exception e) {
			// Zeroing the timestamp here keeps a failed load from matching the file's time on the
			// next check.
			lastModified = 0L;
			throw new ConfigurationException(getClass().getName() 
					+ " - Can't load security.properties.");
		}
	}

	private void setFileURL() throws ConfigurationException {
		String configPath = System.getProperty("CONFIG_PATH");

		if (configPath == null) {
			throw new ConfigurationException(getClass().getName()
					+ " - system property(CONFIG_PATH) 가 설정되어 있지 않습니다.");
		}

		// For example, CONFIG_PATH set to /opt/conf gives /opt/conf/security.properties.
		configFile = configPath + "/" + "security.properties";
	}
}
