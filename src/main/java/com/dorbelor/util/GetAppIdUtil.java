/*
 * Keeps a generated app id in a properties file in the app's private storage, where one constant
 * names the directory, the file and the key. Each read loads the whole file afresh, and each write
 * loads it, changes it and stores it back, so values set earlier survive.
 */
package com.dorbelor.util;

import android.content.Context;

import com.dorbelor.VolunteerApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.UUID;

public class GetAppIdUtil {

	private final static String APPID = "hhhhhhhhhh";

	/**
	 * 获得一个全局应用id
	 */
	public static String getAppId() {
		String appid = "";
		appid = get(APPID);
		// When no id is stored yet, a random UUID is made and saved, so later calls return that
		// same id.
		if (StringUtils2.isEmpty(appid)) {
			appid = UUID.randomUUID().toString();
			set(APPID, appid);
		}
		return appid;
	}

	public static String get(String key) {
		Properties props = get();
		return (props != null) ? props.getProperty(key) : null;
	}

	public static Properties get() {
		FileInputStream fis = null;
		Properties props = new Properties();
		try {
			File dirConf = VolunteerApplication.getApp().getDir(APPID, Context.MODE_PRIVATE);
			fis = new FileInputStream(dirConf.getPath() + File.separator + APPID);
			props.load(fis);
		} catch (Exception e) {
		} finally {
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return props;
	}

	private static void setProps(Properties p) {
		FileOutputStream fos = null;
		try {
			File dirConf = VolunteerApplication.getApp().getDir(APPID,
					Context.MODE_PRIVATE);
			File conf = new File(dirConf, APPID);
			fos = new FileOutputStream(conf);

			p.store(fos, null);
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
	}

	public void set(Properties ps) {
		Properties props = get();
		props.putAll(ps);
		setProps(props);
	}

	public static void set(String key, String value) {
		Properties props = get();
		props.setProperty(key, value);
		setProps(props);
	}

	public void remove(String... key) {
		Properties props = get();
		for (String k : key)
			props.remove(k);
		setProps(props);
	}

}
