package com.fenretix.tjdaijia.util;

/**
 * 防止重复点击
 */
public class ClickUtil {

	private static final long MIN_CLICK_DELAY_TIME = 1000;
	/** 初值让第一次点击总是有效(时钟可能从很小的值开始) */
	private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

	/** 距上一次有效点击不到 1 秒时返回 true */
	public static boolean isFastClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < MIN_CLICK_DELAY_TIME) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
