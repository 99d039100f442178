/*
 * Binds SearchLocationAdapter.ViewHolder's name and address fields to a row's views by id, casting
 * each to its field's type; unbind sets both fields back to null.
 */
package com.fenretix.tjdaijia.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.fenretix.tjdaijia.R;

public class SearchLocationAdapter$ViewHolder$$ViewBinder<T extends SearchLocationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with an error naming mTextName if the row lacks text_name.
    view = finder.findRequiredView(source, R.id.text_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.text_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.text_address, "field 'mTextAddress'");
    target.mTextAddress = finder.castView(view, R.id.text_address, "field 'mTextAddress'");
  }

  @Override public void unbind(T target) {
    target.mTextName = null;
    target.mTextAddress = null;
  }
}
