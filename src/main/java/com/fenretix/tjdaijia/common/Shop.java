/*
 * Shop screen with an image banner, a search field, a sort row and four category tiles under a
 * back button. Views are bound once in onCreate, while the banner content and its click handler
 * are set again on every onResume. A banner tap opens ShopDetail, back closes the screen, and each
 * category tile shows the same short toast.
 */
package com.fenretix.tjdaijia.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenretix.tjdaijia.R;
import com.fenretix.tjdaijia.adapter.ShopItemAdapter;
import com.fenretix.tjdaijia.view.FlyBanner;

import java.util.ArrayList;
import java.util.List;

public class Shop extends FragmentActivity{

	@Bind(R.id.top_iv_back) ImageView mTopIvBack;
	@Bind(R.id.top_rl_back) RelativeLayout mTopRlBack;
	@Bind(R.id.input_search_query) EditText mInputSearchQuery;
	@Bind(R.id.ll_sort)         LinearLayout mLlSort;
	@Bind(R.id.rl_ktv)          RelativeLayout mRlKtv;
	@Bind(R.id.rl_food)         RelativeLayout mRlFood;
	@Bind(R.id.rl_entertaiment) RelativeLayout mRlEntertaiment;
	@Bind(R.id.rl_life)         RelativeLayout mRlLife;
	@Bind(R.id.banner)          FlyBanner mBanner;
	private ShopItemAdapter mShopItemAdapter;
	private int[] pic = new int[]{R.mipmap.compile, R.mipmap.down};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop);

		// Has to follow setContentView, since the generated binder looks the ids up in the
		// inflated layout.
		ButterKnife.bind(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, so coming back from ShopDetail sets the banner
		// images and listener again.
		initBannerAD();
		initSortData();
		initListView();
	}

	private void initListView() {
		// A fresh adapter replaces the previous one each time this runs.
		mShopItemAdapter = new ShopItemAdapter(this);
		fillListViewData();
	}

	private void fillListViewData() {
	}

	private void initSortData() {
	}

	private void initBannerAD() {
		List<Integer> mTestAlert = new ArrayList<>();
		mTestAlert.add(R.mipmap.alert_bg);
		mTestAlert.add(R.mipmap.alert_btn_left_pressed);
		mTestAlert.add(R.mipmap.alert_btn_right_pressed);
		mTestAlert.add(R.mipmap.alert_btn_single_pressed);
		mBanner.setImages(mTestAlert);
		mBanner.setOnItemClickListener(new FlyBanner.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// Every banner position opens the same ShopDetail screen; the position is not
				// passed along.
				Intent intent = new Intent(Shop.this,ShopDetail.class);
				startActivity(intent);
			}
		});

	}

	@OnClick({R.id.top_rl_back,R.id.rl_ktv,R.id.rl_food,R.id.rl_entertaiment,R.id.rl_life,
	})
	public void onClick(View view) {
		// The ids handled here are the ones listed in @OnClick; back finishes this activity and
		// the four tiles share one toast.
		switch (view.getId()) {
			case R.id.top_rl_back:
				finish();
				break;
			case R.id.rl_ktv:
				Toast.makeText(this, "跳转到，全部列表页", Toast.LENGTH_SHORT).show();

				break;
			case R.id.rl_food:

				Toast.makeText(this, "跳转到，全部列表页", Toast.LENGTH_SHORT).show();

				break;
			case R.id.rl_entertaiment:

				Toast.makeText(this, "跳转到，全部列表页", Toast.LENGTH_SHORT).show();
				break;
			case R.id.rl_life:

				Toast.makeText(this, "跳转到，全部列表页", Toast.LENGTH_SHORT).show();
				break;

		}
	}
}
