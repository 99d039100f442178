/*
 * Holds the top-bar views a screen wants visible; showTopView reveals exactly these after hiding
 * the rest.
 */
package com.fenretix.tjdaijia.base;

import android.view.View;

import java.util.ArrayList;

public class TopViews {
	public ArrayList<View> views = new ArrayList<View>();

	/**
	 * Null arguments are dropped, so views never holds a null entry.
	 */
	public TopViews(View... args) {
		for (View v : args) {
			if (v != null)
				views.add(v);
		}
	}

}
