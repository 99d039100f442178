/*
 * Demo screen that builds a driver view with the arguments 3 and an empty string, renders it to a
 * bitmap, and shows that bitmap in the layout's ImageView.
 */
package com.fenretix.tjdaijia.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.fenretix.tjdaijia.R;
import com.fenretix.tjdaijia.util.BitmapUtil;
import com.fenretix.tjdaijia.view.ViewUtils;

public class StartDemo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_demo);

		initView();
	}

	private void initView() {
		ImageView mIv  = (ImageView) findViewById(R.id.iv_coo);
		Bitmap bitmap = BitmapUtil.convertViewToBitmap(ViewUtils.getDriverView(this, 3, ""));

		// Also creates a Baidu map marker descriptor from the same bitmap.
		BitmapDescriptorFactory.fromBitmap(bitmap);
		mIv.setImageBitmap(bitmap);
	}
}
