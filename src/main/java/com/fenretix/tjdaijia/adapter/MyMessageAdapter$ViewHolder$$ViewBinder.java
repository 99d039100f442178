/*
 * Wires MyMessageAdapter.ViewHolder's time, picture and content fields to a row's views: bind
 * finds each view by id and casts it to its field's type, and unbind sets all three fields back to
 * null.
 */
package com.fenretix.tjdaijia.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.fenretix.tjdaijia.R;

public class MyMessageAdapter$ViewHolder$$ViewBinder<T extends MyMessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this field if the row has no view with that id.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'mIvPic'");
    target.mIvPic = finder.castView(view, R.id.iv_pic, "field 'mIvPic'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
  }

  @Override public void unbind(T target) {
    target.mTvTime = null;
    target.mIvPic = null;
    target.mTvContent = null;
  }
}
