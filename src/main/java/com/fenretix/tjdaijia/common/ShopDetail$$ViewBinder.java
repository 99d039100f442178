/*
 * Binds the banner of a ShopDetail screen from the inflated layout into its field and clears it on
 * unbind; the lookup fails if the layout has no view with that id.
 */
package com.fenretix.tjdaijia.common;

import android.view.View;

import butterknife.ButterKnife;

import com.fenretix.tjdaijia.R;

// Generated code from Butter Knife. Do not modify!
public class ShopDetail$$ViewBinder<T extends com.fenretix.tjdaijia.common.ShopDetail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
  }

  @Override public void unbind(T target) {
    target.mBanner = null;
  }
}
