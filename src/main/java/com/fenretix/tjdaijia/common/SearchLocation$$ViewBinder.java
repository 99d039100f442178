/*
 * ButterKnife binder for SearchLocation: bind finds the back area, the search input and the result
 * list by id in the source and casts each into its field, and unbind sets all three to null.
 */
package com.fenretix.tjdaijia.common;

import android.view.View;

import butterknife.ButterKnife;

import com.fenretix.tjdaijia.R;

public class SearchLocation$$ViewBinder<T extends SearchLocation> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when an id is missing from the layout, so search_location must
    // contain all three views.
    view = finder.findRequiredView(source, R.id.top_rl_back, "field 'mTopRlBack'");
    target.mTopRlBack = finder.castView(view, R.id.top_rl_back, "field 'mTopRlBack'");
    view = finder.findRequiredView(source, R.id.input_search_query, "field 'mInputSearchQuery'");
    target.mInputSearchQuery = finder.castView(view, R.id.input_search_query, "field 'mInputSearchQuery'");
    view = finder.findRequiredView(source, R.id.lv_search, "field 'mLvSearch'");
    target.mLvSearch = finder.castView(view, R.id.lv_search, "field 'mLvSearch'");
  }

  @Override public void unbind(T target) {
    target.mTopRlBack = null;
    target.mInputSearchQuery = null;
    target.mLvSearch = null;
  }
}
