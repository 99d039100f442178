/*
 * Shop detail screen built on BaseAct: it inflates and binds its layout, sets the top title, and
 * fills a banner with four images whose taps toast their position.
 */
package com.fenretix.tjdaijia.common;

import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenretix.tjdaijia.R;
import com.fenretix.tjdaijia.base.BaseAct;
import com.fenretix.tjdaijia.base.TopViews;
import com.fenretix.tjdaijia.view.FlyBanner;

import java.util.ArrayList;
import java.util.List;

public class ShopDetail extends BaseAct{
	@Bind(R.id.banner)
	FlyBanner mBanner;

	@Override
	protected BaseAct getAct() {
		return this;
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.shop_detail);

		// Has to follow setContentView so the banner lookup finds the inflated view.
		ButterKnife.bind(this);
	}

	@Override
	protected void processLogic() {
		setTopTitle("商家详情");


		initAD();

	}

	private void initAD() {
		List<Integer> mTestAlert = new ArrayList<>();
		mTestAlert.add(R.mipmap.alert_bg);
		mTestAlert.add(R.mipmap.alert_btn_left_pressed);
		mTestAlert.add(R.mipmap.alert_btn_right_pressed);
		mTestAlert.add(R.mipmap.alert_btn_single_pressed);
		mBanner.setImages(mTestAlert);
		mBanner.setOnItemClickListener(new FlyBanner.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// The toast text is the label followed by the position, so tapping position 2
				// shows the label then "2".
				Toast.makeText(ShopDetail.this, "点击了" + position, Toast.LENGTH_SHORT).show();

			}
		});
	}


	@Override
	protected TopViews getTopViews() {
		return new TopViews(mTopBack,mTopTitle);
	}
}
