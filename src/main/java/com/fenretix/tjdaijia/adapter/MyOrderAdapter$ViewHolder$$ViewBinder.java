/*
 * Connects MyOrderAdapter.ViewHolder's five TextView fields to a row's views: bind finds each view
 * by id and casts it to its field's type, and unbind drops the same five references so the holder
 * stops pointing at the views.
 */
package com.fenretix.tjdaijia.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.fenretix.tjdaijia.R;

public class MyOrderAdapter$ViewHolder$$ViewBinder<T extends MyOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_start, "field 'mTvStart'");
    target.mTvStart = finder.castView(view, R.id.tv_start, "field 'mTvStart'");
    view = finder.findRequiredView(source, R.id.tv_end, "field 'mTvEnd'");
    target.mTvEnd = finder.castView(view, R.id.tv_end, "field 'mTvEnd'");
    view = finder.findRequiredView(source, R.id.state, "field 'mState'");
    target.mState = finder.castView(view, R.id.state, "field 'mState'");
    // The field name driver_code is used as written, and this description string appears in the
    // error if R.id.driver_code is absent from the row.
    view = finder.findRequiredView(source, R.id.driver_code, "field 'driver_code'");
    target.driver_code = finder.castView(view, R.id.driver_code, "field 'driver_code'");
  }

  @Override public void unbind(T target) {
    target.mTvTime = null;
    target.mTvStart = null;
    target.mTvEnd = null;
    target.mState = null;
    target.driver_code = null;
  }
}
