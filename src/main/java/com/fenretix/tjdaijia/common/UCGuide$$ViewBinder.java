/*
 * Binds the WebView of the guide screen from the inflated layout into UCGuide's field and nulls it
 * on unbind; binding fails if the layout lacks that view id.
 */
package com.fenretix.tjdaijia.common;

import android.view.View;

import butterknife.ButterKnife;

import com.fenretix.tjdaijia.R;

// Generated code from Butter Knife. Do not modify!
public class UCGuide$$ViewBinder<T extends com.fenretix.tjdaijia.common.UCGuide> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
  }
}
