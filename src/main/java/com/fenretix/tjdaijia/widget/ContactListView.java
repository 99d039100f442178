/*
 * A ListView that hosts an IndexScroller: subclasses create it in setup(), which both constructors
 * call. The list forwards drawing, touches, adapter changes and size changes to it. Each forward
 * checks for null, so a subclass that creates no scroller acts as a plain ListView.
 */
package com.fenretix.tjdaijia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 带右侧 A-Z 索引条的列表；子类在 setup() 里创建 scroller
 */
public abstract class ContactListView extends ListView {

	protected IndexScroller scroller = null;
	protected boolean autoHide = false;

	public ContactListView(Context context) {
		super(context);
		// setup() runs inside this constructor, before the subclass's own field initializers, so
		// it cannot rely on their values.
		setup();
	}

	public ContactListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup();
	}

	public abstract void setup();

	/**
	 * 搜索时隐藏索引条
	 */
	public void setInSearchMode(boolean isInSearchMode) {
		if (scroller != null) {
			scroller.setIndexBarVisible(!isInSearchMode);
			invalidate();
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// 索引条画在列表上面
		if (scroller != null) {
			scroller.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (scroller != null && scroller.contains(ev.getX(), ev.getY())) {
			// Taking the gesture here sends touches on the bar to onTouchEvent below instead of to
			// the row views.
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 先交给索引条
		if (scroller != null && scroller.onTouchEvent(ev)) {
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if (scroller != null) {
			scroller.setAdapter(adapter);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (scroller != null) {
			scroller.onSizeChanged(w, h, oldw, oldh);
		}
	}
}
