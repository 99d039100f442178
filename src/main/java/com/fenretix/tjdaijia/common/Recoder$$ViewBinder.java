/*
 * ButterKnife binder for Recoder: bind finds the required refresh layout by id in the given source
 * and casts it into the activity's field, and unbind sets that field back to null.
 */
package com.fenretix.tjdaijia.common;

import android.view.View;

import butterknife.ButterKnife;

import com.fenretix.tjdaijia.R;

public class Recoder$$ViewBinder<T extends Recoder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commerce_need_list_refresh, "field 'mMaterialRefreshLayout'");
    target.mMaterialRefreshLayout = finder.castView(view, R.id.commerce_need_list_refresh, "field 'mMaterialRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.mMaterialRefreshLayout = null;
  }
}
