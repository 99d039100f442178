/*
 * Binds the thirteen views of JouneyPay's fare screen onto its package-visible fields, and clears
 * them again. bind looks each view up by resource ID in source and casts it to the field's type.
 * unbind nulls the same fields, so the target keeps no view references afterwards. The quoted text
 * passed with each lookup names the field in the error raised when a required view is missing or
 * has the wrong type.
 */
package com.fenretix.tjdaijia.common;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenretix.tjdaijia.R;

// Generated code from Butter Knife. Do not modify!
public class JouneyPay$$ViewBinder<T extends JouneyPay> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls reuses the one local view. findRequiredView fetches by ID, then castView
   * narrows the view to the field's type: TextView, or RelativeLayout for mTopRlShare. The pairs
   * are independent, so their order does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'mTvPay'");
    target.mTvPay = finder.castView(view, R.id.tv_pay, "field 'mTvPay'");
    view = finder.findRequiredView(source, R.id.top_rl_share, "field 'mTopRlShare'");
    target.mTopRlShare = finder.castView(view, R.id.top_rl_share, "field 'mTopRlShare'");
    view = finder.findRequiredView(source, R.id.tv_left_money, "field 'mTvLeftMoney'");
    target.mTvLeftMoney = finder.castView(view, R.id.tv_left_money, "field 'mTvLeftMoney'");
    view = finder.findRequiredView(source, R.id.tv_should_pay, "field 'mTvShouldPay'");
    target.mTvShouldPay = finder.castView(view, R.id.tv_should_pay, "field 'mTvShouldPay'");
    view = finder.findRequiredView(source, R.id.tv_start_pay, "field 'mTvStartPay'");
    target.mTvStartPay = finder.castView(view, R.id.tv_start_pay, "field 'mTvStartPay'");
    view = finder.findRequiredView(source, R.id.tv_distance_pay, "field 'mTvDistancePay'");
    target.mTvDistancePay = finder.castView(view, R.id.tv_distance_pay, "field 'mTvDistancePay'");
    // The ID tv_drive_time feeds mTvDriverTime, while tv_time_driver feeds mTvTimeDriver; the two
    // pairs are easy to swap when editing.
    view = finder.findRequiredView(source, R.id.tv_drive_time, "field 'mTvDriverTime'");
    target.mTvDriverTime = finder.castView(view, R.id.tv_drive_time, "field 'mTvDriverTime'");
    view = finder.findRequiredView(source, R.id.tv_wait_time, "field 'mTvWatiTime'");
    target.mTvWatiTime = finder.castView(view, R.id.tv_wait_time, "field 'mTvWatiTime'");
    view = finder.findRequiredView(source, R.id.tv_time_driver, "field 'mTvTimeDriver'");
    target.mTvTimeDriver = finder.castView(view, R.id.tv_time_driver, "field 'mTvTimeDriver'");
    view = finder.findRequiredView(source, R.id.tv_time_wait, "field 'mTvTimeWait'");
    target.mTvTimeWait = finder.castView(view, R.id.tv_time_wait, "field 'mTvTimeWait'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'mTvDistance'");
    target.mTvDistance = finder.castView(view, R.id.tv_distance, "field 'mTvDistance'");
    view = finder.findRequiredView(source, R.id.tv_start_paytext, "field 'tv_start_paytext'");
    target.tv_start_paytext = finder.castView(view, R.id.tv_start_paytext, "field 'tv_start_paytext'");
    view = finder.findRequiredView(source, R.id.tv_youhui, "field 'tv_youhui'");
    target.tv_youhui = finder.castView(view, R.id.tv_youhui, "field 'tv_youhui'");
  }

  /**
   * Resets exactly the thirteen fields bind assigned, so any method call on them throws
   * NullPointerException until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mTvPay = null;
    target.mTopRlShare = null;
    target.mTvLeftMoney = null;
    target.mTvShouldPay = null;
    target.mTvStartPay = null;
    target.mTvDistancePay = null;
    target.mTvDriverTime = null;
    target.mTvWatiTime = null;
    target.mTvTimeDriver = null;
    target.mTvTimeWait = null;
    target.mTvDistance = null;
    target.tv_start_paytext = null;
    target.tv_youhui = null;
  }
}
