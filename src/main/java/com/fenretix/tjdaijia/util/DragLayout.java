package com.fenretix.tjdaijia.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：第一个子 View 是菜单，第二个是主界面；打开时主界面右移露出菜单
 */
public class DragLayout extends FrameLayout {

	public enum Status {
		DRAG, OPEN, CLOSE
	}

	public interface DragListener {
		void onOpen();

		void onClose();

		void onDrag(float percent);
	}

	/** 打开时主界面右移的宽度占比 */
	private static final float OPEN_RATIO = 0.65f;

	private Status mStatus = Status.CLOSE;
	private DragListener mDragListener;
	private int mTouchSlop;
	private float mDownX;
	private float mDownY;
	private float mStartOffset;
	private boolean mDragging;

	public DragLayout(Context context) {
		this(context, null);
	}

	public DragLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setDragListener(DragListener listener) {
		mDragListener = listener;
	}

	public Status getStatus() {
		return mStatus;
	}

	public void open() {
		setOffset(getRange());
		mStatus = Status.OPEN;
		if (mDragListener != null) {
			mDragListener.onOpen();
		}
	}

	public void close() {
		setOffset(0);
		mStatus = Status.CLOSE;
		if (mDragListener != null) {
			mDragListener.onClose();
		}
	}

	private View getMain() {
		return getChildAt(1);
	}

	private float getRange() {
		return getWidth() * OPEN_RATIO;
	}

	private float getOffset() {
		return getMain() == null ? 0 : getMain().getTranslationX();
	}

	private void setOffset(float offset) {
		if (getMain() == null) {
			return;
		}
		getMain().setTranslationX(offset);
		if (mDragListener != null) {
			float range = getRange();
			mDragListener.onDrag(range > 0 ? offset / range : 0);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 尺寸变化后保持打开的位置
		if (mStatus == Status.OPEN && getMain() != null) {
			getMain().setTranslationX(getRange());
		}
	}

	private void touchDown(MotionEvent ev) {
		mDownX = ev.getX();
		mDownY = ev.getY();
		mStartOffset = getOffset();
		mDragging = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				touchDown(ev);
				// 打开时点在主界面上就交给自己处理（拖回或点一下关闭）
				return mStatus == Status.OPEN && mDownX >= getOffset();
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - mDownX;
				if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)
						&& mDownX >= getOffset()) {
					if (dx > 0 && mStatus == Status.CLOSE || dx < 0 && mStatus == Status.OPEN) {
						mDragging = true;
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
				touchDown(ev);
				return true;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - mDownX;
				if (!mDragging && Math.abs(dx) > mTouchSlop) {
					mDragging = true;
				}
				if (mDragging) {
					float offset = Math.max(0, Math.min(getRange(), mStartOffset + dx));
					mStatus = Status.DRAG;
					setOffset(offset);
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (!mDragging) {
					// 打开状态下点一下主界面就关闭
					if (mStatus == Status.OPEN) {
						close();
					}
				} else if (getOffset() > getRange() / 2) {
					open();
				} else {
					close();
				}
				mDragging = false;
				return true;
		}
		return true;
	}
}
