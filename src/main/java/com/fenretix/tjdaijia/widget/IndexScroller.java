/*
 * Draws an alphabet bar along the right edge of a ListView and turns touches on it into jumps to a
 * section. Sections come from a ContactAdapter's indexer, and the bar rectangle comes from the
 * size passed to onSizeChanged. A press in the bar starts indexing, moves keep picking the section
 * under the finger and release ends it. Each step invalidates the list so its draw call repaints
 * the bar and a centred letter preview.
 */
package com.fenretix.tjdaijia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * 列表右侧的 A-Z 索引条，点到字母就跳到该字母的第一项
 */
public class IndexScroller {
	/**
	 * In dp; multiplied by the display density when the bar is laid out.
	 */
	private static final float BAR_WIDTH = 20;
	private static final float BAR_MARGIN = 5;

	private ListView mListView;
	private AlphabetIndexer mIndexer;
	private String[] mSections;
	private float mDensity;
	private float mScaledDensity;
	private int mListViewWidth;
	private int mListViewHeight;
	private RectF mIndexbarRect;
	private int mCurrentSection = -1;
	private boolean mIsIndexing = false;
	private boolean mAutoHide = false;
	private boolean mIndexBarVisible = true;
	/**
	 * Starts false, so draw shows nothing until show() runs, as on the first press in the bar.
	 */
	private boolean mShown = false;
	private int mIndexBarColor = Color.BLACK;
	private Paint mPaint = new Paint();

	public IndexScroller(Context context, ListView lv) {
		mDensity = context.getResources().getDisplayMetrics().density;
		mScaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		mListView = lv;
		mPaint.setAntiAlias(true);
		// If the list is not laid out yet (width 0), the rect stays null and the bar is inactive
		// until the list forwards onSizeChanged.
		setAdapter(lv.getAdapter());
		if (lv.getWidth() > 0) {
			onSizeChanged(lv.getWidth(), lv.getHeight(), 0, 0);
		}
	}

	public void setAutoHide(boolean autoHide) {
		mAutoHide = autoHide;
	}

	public void setIndexBarVisible(boolean visible) {
		mIndexBarVisible = visible;
		mListView.invalidate();
	}

	public void setIndexBarColor(int color) {
		mIndexBarColor = color;
		mListView.invalidate();
	}

	public void show() {
		mShown = true;
		mListView.invalidate();
	}

	public void hide() {
		mShown = false;
		mListView.invalidate();
	}

	public void setAdapter(Adapter adapter) {
		// A null or any other adapter fails this check and clears both fields, which turns off
		// drawing and touch handling.
		if (adapter instanceof ContactAdapter) {
			mIndexer = ((ContactAdapter) adapter).getIndexer();
			Object[] sections = mIndexer.getSections();
			mSections = new String[sections.length];
			for (int i = 0; i < sections.length; i++) {
				mSections[i] = sections[i].toString();
			}
		} else {
			mIndexer = null;
			mSections = null;
		}
	}

	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		mListViewWidth = w;
		mListViewHeight = h;
		float margin = BAR_MARGIN * mDensity;
		// At density 2 and a 720 by 1000 list, a margin of 10 px and a width of 40 px give the bar
		// (670, 10, 710, 990).
		mIndexbarRect = new RectF(w - margin - BAR_WIDTH * mDensity, margin, w - margin, h - margin);
	}

	/**
	 * 索引条可用且点在索引条上
	 */
	public boolean contains(float x, float y) {
		return mIndexBarVisible && mSections != null && mIndexbarRect != null
				&& mIndexbarRect.contains(x, y);
	}

	public void draw(Canvas canvas) {
		if (!mIndexBarVisible || !mShown || mSections == null || mIndexbarRect == null) {
			return;
		}
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(mIndexBarColor);
		mPaint.setAlpha(mIsIndexing ? 96 : 64);
		canvas.drawRoundRect(mIndexbarRect, 5 * mDensity, 5 * mDensity, mPaint);

		mPaint.setColor(Color.DKGRAY);
		mPaint.setTextSize(12 * mScaledDensity);
		mPaint.setTextAlign(Paint.Align.CENTER);
		float sectionHeight = mIndexbarRect.height() / mSections.length;
		// Subtracting the negative ascent moves from the slot's top to the baseline, centring each
		// letter in a slot of bar height divided by the section count.
		float textOffset = (sectionHeight - (mPaint.descent() - mPaint.ascent())) / 2 - mPaint.ascent();
		for (int i = 0; i < mSections.length; i++) {
			canvas.drawText(mSections[i], mIndexbarRect.centerX(),
					mIndexbarRect.top + sectionHeight * i + textOffset, mPaint);
		}

		// 拖动时在列表中间显示当前字母
		if (mIsIndexing && mCurrentSection >= 0) {
			float previewSize = 60 * mDensity;
			RectF preview = new RectF((mListViewWidth - previewSize) / 2,
					(mListViewHeight - previewSize) / 2,
					(mListViewWidth + previewSize) / 2,
					(mListViewHeight + previewSize) / 2);
			mPaint.setColor(Color.BLACK);
			mPaint.setAlpha(96);
			canvas.drawRoundRect(preview, 5 * mDensity, 5 * mDensity, mPaint);
			mPaint.setColor(Color.WHITE);
			mPaint.setTextSize(40 * mScaledDensity);
			canvas.drawText(mSections[mCurrentSection], preview.centerX(),
					preview.centerY() - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
		}
	}

	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				if (contains(ev.getX(), ev.getY())) {
					show();
					mIsIndexing = true;
					scrollToSection(getSectionByPoint(ev.getY()));
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Moves are followed even outside the bar once indexing has started, since
				// getSectionByPoint clamps to the first or last section.
				if (mIsIndexing) {
					scrollToSection(getSectionByPoint(ev.getY()));
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mIsIndexing) {
					mIsIndexing = false;
					mCurrentSection = -1;
					if (mAutoHide) {
						hide();
					} else {
						mListView.invalidate();
					}
					return true;
				}
				break;
		}
		return false;
	}

	private int getSectionByPoint(float y) {
		if (y < mIndexbarRect.top) {
			return 0;
		}
		if (y >= mIndexbarRect.bottom) {
			return mSections.length - 1;
		}
		// With top 10, height 980 and 26 sections each slot is about 37.7 px, so y = 200 gives 190
		// / 37.7 = 5.04, section 5.
		return (int) ((y - mIndexbarRect.top) / (mIndexbarRect.height() / mSections.length));
	}

	private void scrollToSection(int section) {
		mCurrentSection = section;
		int position = mIndexer.getPositionForSection(section);
		// A negative position is not scrolled to, but the section is still recorded so the preview
		// shows its letter.
		if (position >= 0) {
			mListView.setSelection(position);
		}
		mListView.invalidate();
	}
}
