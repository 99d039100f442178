package com.fenretix.tjdaijia.util;

import android.app.Activity;

import java.util.Stack;

/**
 * 打开过的 Activity 栈
 */
public class ActivityStack {

	private static ActivityStack instance;
	private final Stack<Activity> mActivities = new Stack<Activity>();

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public void pushActivity(Activity activity) {
		mActivities.push(activity);
	}

	/** 关闭并移除栈顶的 Activity */
	public void popActivity() {
		if (!mActivities.isEmpty()) {
			mActivities.pop().finish();
		}
	}

	/** 关闭全部 Activity */
	public void finishAll() {
		while (!mActivities.isEmpty()) {
			mActivities.pop().finish();
		}
	}
}
