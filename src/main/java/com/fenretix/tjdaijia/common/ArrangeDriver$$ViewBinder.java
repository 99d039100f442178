/*
 * Connects an ArrangeDriver's annotated view fields to views found in the source by resource id.
 * It also sends clicks on the cancel button and the call-driver icon to the target's onClick. bind
 * must run before the target uses any of these fields, and unbind sets them back to null so the
 * target no longer holds the views.
 */
package com.fenretix.tjdaijia.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenretix.tjdaijia.R;

public class ArrangeDriver$$ViewBinder<T extends ArrangeDriver> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout that lacks one of these ids fails here instead of leaving
   * a null field. The description string only labels that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mMapView = finder.castView(finder.findRequiredView(source, R.id.mapView, "field 'mMapView'"), R.id.mapView, "field 'mMapView'");
    target.mTopIvShare = finder.castView(finder.findRequiredView(source, R.id.top_iv_share, "field 'mTopIvShare'"), R.id.top_iv_share, "field 'mTopIvShare'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_cancle, "field 'mBtnCancle' and method 'onClick'");
    target.mBtnCancle = finder.castView(view, R.id.btn_cancle, "field 'mBtnCancle'");
    // Clicks pass through a debouncing listener, which ignores a second click that comes before
    // the first has been handled. It then hands the view to the target's shared onClick, which
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvStart = finder.castView(finder.findRequiredView(source, R.id.tv_start, "field 'mTvStart'"), R.id.tv_start, "field 'mTvStart'");
    target.mTvEnd = finder.castView(finder.findRequiredView(source, R.id.tv_end, "field 'mTvEnd'"), R.id.tv_end, "field 'mTvEnd'");
    target.mTvDate = finder.castView(finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'"), R.id.tv_date, "field 'mTvDate'");
    target.mTvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.iv_call_driver, "field 'mIvCallDriver' and method 'onClick'");
    target.mIvCallDriver = finder.castView(view, R.id.iv_call_driver, "field 'mIvCallDriver'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.canceltime = finder.castView(finder.findRequiredView(source, R.id.canceltime, "field 'canceltime'"), R.id.canceltime, "field 'canceltime'");
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mMapView = null;
    target.mTopIvShare = null;
    target.mBtnCancle = null;
    target.mTvStart = null;
    target.mTvEnd = null;
    target.mTvDate = null;
    target.mTvTime = null;
    target.mIvCallDriver = null;
    target.canceltime = null;
  }
}
