package com.fenretix.tjdaijia.util;

import android.content.pm.PackageManager;

public class PermissionUtils {

	/** 申请的权限全部被授予时返回 true */
	public static boolean isGranted(int[] grantResults) {
		if (grantResults == null || grantResults.length == 0) {
			return false;
		}
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}
}
