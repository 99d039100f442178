/*
 * Wraps a location client with a fixed set of options and guards start and stop so repeated calls
 * do nothing extra. The constructor creates the client and applies getLocationOption. Callers
 * register listeners, then call start, and receive fixes until stop. The options object is built
 * once on first use and then reused.
 */
package com.fenretix.tjdaijia.database;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {

	private LocationClient locationClient = null;
	private LocationClientOption locationOption;

	/**
	 * Guards creation, start and stop. Each helper has its own lock, so it only orders calls made
	 * on the same instance.
	 */
	private Object lock = new Object();

	public LocationHelper(Context context) {
		synchronized (lock) {
			// The field starts null, so every new helper creates its own client.
			if (locationClient == null) {
				locationClient = new LocationClient(context);
				locationClient.setLocOption(getLocationOption());
			}
		}
	}

	/**
	 * 注册监听
	 * 
	 * @param listener
	 */
	public boolean registerListener(BDLocationListener listener) {
		boolean isSuccess = false;
		// A null listener is ignored, and the method reports this by returning false.
		if (listener != null) {
			locationClient.registerLocationListener(listener);
			isSuccess = true;
		}
		return isSuccess;
	}

	/**
	 * 注销监听
	 * 
	 * @param listener
	 */
	public void unregisterListener(BDLocationListener listener) {
		if (listener != null) {
			locationClient.unRegisterLocationListener(listener);
		}
	}

	/**
	 * 设置定位参数
	 */
	public LocationClientOption getLocationOption() {
		// Built on the first call; later calls return the same object without touching its
		// settings.
		if (locationOption == null) {
			locationOption = new LocationClientOption();
			locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
			locationOption.setCoorType("bd09ll");//设置返回经纬度坐标类型
			// With a 3000 ms span the client keeps delivering a fix about every 3 seconds until
			// stop is called.
			locationOption.setScanSpan(3000);//设置发起定位请求的间隔，单位ms
			locationOption.setIsNeedAddress(true);//设置是否需要地址信息
			locationOption.setIsNeedLocationDescribe(true);//设置是否需要地址描述
			locationOption.setNeedDeviceDirect(false);//设置是否需要设备方向结果
			locationOption.setLocationNotify(false);//设置是否当GPS有效时按照1S1次频率输出GPS结果
			locationOption.setIgnoreKillProcess(true);//设置是否在stop的时候杀死定位进程
			locationOption.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果
			locationOption.setIsNeedLocationPoiList(true);//设置是否需要POI结果
			locationOption.SetIgnoreCacheException(false);//设置是否忽略缓存异常
			locationOption.setIsNeedAltitude(false);//设置是否需要返回海拔高度信息
		}
		return locationOption;
	}

	/**
	 * 启动定位
	 */
	public void start() {
		synchronized (lock) {
			// Checking isStarted makes a second start, or a stop on a stopped client, a no-op.
			if (locationClient != null && !locationClient.isStarted()) {
				locationClient.start();
			}
		}
	}

	/**
	 * 取消定位
	 */
	public void stop() {
		synchronized (lock) {
			if (locationClient != null && locationClient.isStarted()) {
				locationClient.stop();
			}
		}
	}

}
