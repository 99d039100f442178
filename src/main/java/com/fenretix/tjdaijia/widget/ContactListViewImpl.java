/*
 * Concrete contact list view whose setup creates the IndexScroller with a white, visible index
 * bar. It hides the bar at once when autoHide is set and shows it otherwise.
 */
package com.fenretix.tjdaijia.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class ContactListViewImpl extends ContactListView {

	public ContactListViewImpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setup() {
		scroller = new IndexScroller(getContext(), this);
		scroller.setAutoHide(autoHide);
		scroller.setIndexBarVisible(true);
		scroller.setIndexBarColor(Color.WHITE);
		if (autoHide) {
			scroller.hide();
		} else {
			scroller.show();
		}
	}
}
