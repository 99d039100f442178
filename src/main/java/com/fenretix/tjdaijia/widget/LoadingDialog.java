/*
 * Builds a non-cancelable dialog in code: a dark rounded box holding an LVCircularRing of 50 dp
 * with the message below it. show() starts the ring spinning after the dialog appears and
 * dismiss() stops it before the dialog goes, so callers only show and dismiss.
 */
package com.fenretix.tjdaijia.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 转圈的加载框：LVCircularRing 加下面一行提示文字
 */
public class LoadingDialog extends Dialog {
	private LVCircularRing mLoadingView;

	public LoadingDialog(Context context, String message) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		// All sizes are dp converted with the display density; at density 3 this padding is 60 px.
		int padding = (int) (20 * density);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(padding, padding, padding, padding);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.argb(200, 0, 0, 0));
		bg.setCornerRadius(8 * density);
		layout.setBackground(bg);

		mLoadingView = new LVCircularRing(context);
		int size = (int) (50 * density);
		layout.addView(mLoadingView, new LinearLayout.LayoutParams(size, size));

		TextView tv = new TextView(context);
		tv.setText(message);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(14);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = (int) (10 * density);
		layout.addView(tv, lp);

		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layout);
		// A transparent window background leaves only the rounded box visible, not the default
		// dialog frame.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Neither back nor a tap outside closes it, so the owner must call dismiss().
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void show() {
		super.show();
		mLoadingView.startSpin();
	}

	@Override
	public void dismiss() {
		mLoadingView.stopSpin();
		super.dismiss();
	}
}
