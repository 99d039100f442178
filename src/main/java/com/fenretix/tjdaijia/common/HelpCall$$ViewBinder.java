/*
 * Wires the views of the HelpCall screen into its fields and sends three of their clicks back to
 * it. bind finds each required view in source by id, casts it to the field's type and stores it on
 * the target. The start row, the end row and the one-key-call button also get a listener that
 * forwards to target.onClick. unbind clears the same ten fields that bind set.
 */
package com.fenretix.tjdaijia.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenretix.tjdaijia.R;

public class HelpCall$$ViewBinder<T extends HelpCall> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if an id is missing from the layout that source holds, so every id here
   * must exist there; the quoted text only labels that failure.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.mapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.top_iv_share, "field 'mTopIvShare'");
    target.mTopIvShare = finder.castView(view, R.id.top_iv_share, "field 'mTopIvShare'");
    view = finder.findRequiredView(source, R.id.top_rl_share, "field 'mTopRlShare'");
    target.mTopRlShare = finder.castView(view, R.id.top_rl_share, "field 'mTopRlShare'");
    view = finder.findRequiredView(source, R.id.ll_start, "field 'mLlStart' and method 'onClick'");
    target.mLlStart = finder.castView(view, R.id.ll_start, "field 'mLlStart'");
    // The debouncing listener ignores clicks that arrive while an earlier click is still pending,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_end, "field 'mLlEnd' and method 'onClick'");
    target.mLlEnd = finder.castView(view, R.id.ll_end, "field 'mLlEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start, "field 'mTvStart'");
    target.mTvStart = finder.castView(view, R.id.tv_start, "field 'mTvStart'");
    view = finder.findRequiredView(source, R.id.tv_end, "field 'mTvEnd'");
    target.mTvEnd = finder.castView(view, R.id.tv_end, "field 'mTvEnd'");
    view = finder.findRequiredView(source, R.id.et_phone_num, "field 'mEtPhoneNum'");
    target.mEtPhoneNum = finder.castView(view, R.id.et_phone_num, "field 'mEtPhoneNum'");
    view = finder.findRequiredView(source, R.id.btn_one_key_call, "field 'mBtnOneKeyCall' and method 'onClick'");
    target.mBtnOneKeyCall = finder.castView(view, R.id.btn_one_key_call, "field 'mBtnOneKeyCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_budget, "field 'mLlBudget'");
    target.mLlBudget = finder.castView(view, R.id.ll_budget, "field 'mLlBudget'");
  }

  /**
   * Each field assigned in bind is nulled here so the target drops its view references; the click
   * listeners stay attached to the views themselves.
   */
  public void unbind(T target) {
    target.mMapView = null;
    target.mTopIvShare = null;
    target.mTopRlShare = null;
    target.mLlStart = null;
    target.mLlEnd = null;
    target.mTvStart = null;
    target.mTvEnd = null;
    target.mEtPhoneNum = null;
    target.mBtnOneKeyCall = null;
    target.mLlBudget = null;
  }
}
