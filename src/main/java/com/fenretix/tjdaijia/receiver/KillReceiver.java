package com.fenretix.tjdaijia.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenretix.tjdaijia.base.BaseAct;

/**
 * 收到 ACTION_KILL 时关闭页面：finishAll 为 true 关闭所有页面，为 false 只留下当前在前台的页面
 */
public class KillReceiver extends BroadcastReceiver {

	private Activity mAct;

	public KillReceiver(Activity act) {
		mAct = act;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean finishAll = intent.getBooleanExtra("finishAll", false);
		if (finishAll || mAct != BaseAct.subAct) {
			mAct.finish();
		}
	}
}
