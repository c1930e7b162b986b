/*
 * Reads the MIUI version name from the system build.prop and returns its number. It returns 6 if
 * the file cannot be read or the name is not "V" followed by an integer, and -1 if the property is
 * absent or empty. For example, "V10" gives 10, while "V12.5" fails to parse and gives 6.
 */
package com.almemex.ds2.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * MIUI的版本
 */
public class MiuiVersion {
	final private static String PROP_MIUI_VERSION = "ro.miui.ui.version.name";

	public static int getMiuiVersion() {

		int result = 6;
		Properties prop = new Properties();
		try {
			File propFile = new File(Environment.getRootDirectory(), "build.prop");
			try (FileInputStream in = new FileInputStream(propFile)) {
				prop.load(in);
			}
			String mString = prop.getProperty(PROP_MIUI_VERSION, null);
			if (mString == null || TextUtils.isEmpty(mString)) {
				result = -1;
			} else {
				if (mString.startsWith("V")) {
					try {
						result = Integer.parseInt(mString.substring(1));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

}
