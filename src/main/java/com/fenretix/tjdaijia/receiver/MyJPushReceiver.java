package com.fenretix.tjdaijia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.fenretix.tjdaijia.base.MyApp;
import com.fenretix.tjdaijia.bean.ContactDriverPhone;
import com.fenretix.tjdaijia.bean.JpushEventInfo;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;
import de.greenrobot.event.EventBus;

/**
 * 极光推送的自定义消息，转成 EventBus 事件：
 * accept 司机接单(先发司机电话，再发 LatLng(1,1))，location 司机位置，cancel 订单取消(LatLng(2,2))，finish 行程结束
 */
public class MyJPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
		if (TextUtils.isEmpty(extra)) {
			return;
		}
		try {
			JSONObject json = new JSONObject(extra);
			String type = json.optString("type");
			if ("accept".equals(type)) {
				ContactDriverPhone phone = new ContactDriverPhone();
				phone.driverCode = json.optString("driverCode");
				EventBus.getDefault().post(phone);
				EventBus.getDefault().post(new LatLng(1.0, 1.0));
			} else if ("location".equals(type)) {
				EventBus.getDefault().post(new LatLng(json.getDouble("lat"), json.getDouble("lng")));
			} else if ("cancel".equals(type)) {
				EventBus.getDefault().post(new LatLng(2.0, 2.0));
			} else if ("finish".equals(type)) {
				JpushEventInfo info = new JpushEventInfo();
				info.orderId = json.getInt("orderId");
				info.runningAct = MyApp.getTopActivityName();
				EventBus.getDefault().post(info);
			}
		} catch (JSONException e) {
			Log.e("MyJPushReceiver", "推送消息解析错误：" + extra, e);
		}
	}
}
