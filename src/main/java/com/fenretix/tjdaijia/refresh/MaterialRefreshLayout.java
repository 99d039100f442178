package com.fenretix.tjdaijia.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 包住列表的刷新布局：列表到顶后下拉刷新，到底后上拉加载更多
 */
public class MaterialRefreshLayout extends FrameLayout {
	private MaterialRefreshListener mListener;
	private boolean mLoadMore;
	private boolean mRefreshing;
	private boolean mLoadingMore;
	private ProgressBar mHeader;
	private ProgressBar mFooter;
	private int mTouchSlop;
	private float mTrigger;
	private float mDownY;
	private float mDownX;

	public MaterialRefreshLayout(Context context) {
		this(context, null);
	}

	public MaterialRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 拉过 40dp 才算数
		mTrigger = 40 * context.getResources().getDisplayMetrics().density;
		mHeader = new ProgressBar(context);
		mHeader.setVisibility(View.GONE);
		mFooter = new ProgressBar(context);
		mFooter.setVisibility(View.GONE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		int size = (int) (32 * getResources().getDisplayMetrics().density);
		addView(mHeader, new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
		addView(mFooter, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
	}

	public void setMaterialRefreshListener(MaterialRefreshListener listener) {
		mListener = listener;
	}

	public void setLoadMore(boolean loadMore) {
		mLoadMore = loadMore;
	}

	public void finishRefresh() {
		mRefreshing = false;
		mHeader.setVisibility(View.GONE);
	}

	public void finishRefreshLoadMore() {
		mLoadingMore = false;
		mFooter.setVisibility(View.GONE);
	}

	/**
	 * 被包住的列表：第一个列表子 View，没有就取第一个子 View
	 */
	private View getTarget() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AbsListView) {
				return getChildAt(i);
			}
		}
		View child = getChildAt(0);
		return child == mHeader || child == mFooter ? null : child;
	}

	private boolean canPullDown() {
		View target = getTarget();
		return !mRefreshing && !mLoadingMore && (target == null || !target.canScrollVertically(-1));
	}

	private boolean canPullUp() {
		View target = getTarget();
		return mLoadMore && !mRefreshing && !mLoadingMore
				&& (target == null || !target.canScrollVertically(1));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mDownY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - mDownY;
				if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(ev.getX() - mDownX)) {
					if (dy > 0 && canPullDown() || dy < 0 && canPullUp()) {
						return true;
					}
				}
				break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mDownY = ev.getY();
				return true;
			case MotionEvent.ACTION_UP:
				float dy = ev.getY() - mDownY;
				if (dy > mTrigger && canPullDown()) {
					mRefreshing = true;
					mHeader.setVisibility(View.VISIBLE);
					if (mListener != null) {
						mListener.onRefresh(this);
					}
				} else if (-dy > mTrigger && canPullUp()) {
					mLoadingMore = true;
					mFooter.setVisibility(View.VISIBLE);
					if (mListener != null) {
						mListener.onRefreshLoadMore(this);
					}
				}
				return true;
		}
		return true;
	}
}
