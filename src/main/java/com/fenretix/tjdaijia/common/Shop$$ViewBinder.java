/*
 * Wires the views of a Shop screen into its fields and sends clicks from the back button and four
 * category tiles to the target's single onClick. bind looks up each id under source, casts the
 * view to the field's type and stores it; unbind nulls the same nine fields so the target stops
 * holding view references. bind has to run after the layout holding these ids has been set, or the
 * lookups fail.
 */
package com.fenretix.tjdaijia.common;

import android.view.View;

import butterknife.ButterKnife;

import com.fenretix.tjdaijia.R;

// Generated code from Butter Knife. Do not modify!
public class Shop$$ViewBinder<T extends com.fenretix.tjdaijia.common.Shop> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every one of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.top_iv_back, "field 'mTopIvBack'");
    target.mTopIvBack = finder.castView(view, R.id.top_iv_back, "field 'mTopIvBack'");
    view = finder.findRequiredView(source, R.id.top_rl_back, "field 'mTopRlBack' and method 'onClick'");
    target.mTopRlBack = finder.castView(view, R.id.top_rl_back, "field 'mTopRlBack'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run again after
    // one is handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.input_search_query, "field 'mInputSearchQuery'");
    target.mInputSearchQuery = finder.castView(view, R.id.input_search_query, "field 'mInputSearchQuery'");
    view = finder.findRequiredView(source, R.id.ll_sort, "field 'mLlSort'");
    target.mLlSort = finder.castView(view, R.id.ll_sort, "field 'mLlSort'");
    // The four tiles share the same onClick method, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.rl_ktv, "field 'mRlKtv' and method 'onClick'");
    target.mRlKtv = finder.castView(view, R.id.rl_ktv, "field 'mRlKtv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_food, "field 'mRlFood' and method 'onClick'");
    target.mRlFood = finder.castView(view, R.id.rl_food, "field 'mRlFood'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_entertaiment, "field 'mRlEntertaiment' and method 'onClick'");
    target.mRlEntertaiment = finder.castView(view, R.id.rl_entertaiment, "field 'mRlEntertaiment'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_life, "field 'mRlLife' and method 'onClick'");
    target.mRlLife = finder.castView(view, R.id.rl_life, "field 'mRlLife'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The banner gets no listener here; Shop sets its item click handler itself.
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
  }

  /**
   * Clears exactly the fields bind assigned; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTopIvBack = null;
    target.mTopRlBack = null;
    target.mInputSearchQuery = null;
    target.mLlSort = null;
    target.mRlKtv = null;
    target.mRlFood = null;
    target.mRlEntertaiment = null;
    target.mRlLife = null;
    target.mBanner = null;
  }
}
