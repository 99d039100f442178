package com.fenretix.tjdaijia.util;

import android.preference.PreferenceManager;

import com.fenretix.tjdaijia.base.MyApp;

public class PrefUtils {

	/** 从应用默认的 SharedPreferences 读取 boolean */
	public static boolean getBoolean(String key, boolean defValue) {
		return PreferenceManager.getDefaultSharedPreferences(MyApp.getAppContext())
				.getBoolean(key, defValue);
	}
}
