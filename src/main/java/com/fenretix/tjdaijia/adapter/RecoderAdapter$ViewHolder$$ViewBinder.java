/*
 * Attaches RecoderAdapter.ViewHolder's charge-state, money and time fields to a row's views found
 * by id, casting each to its field's type; unbind nulls all three so the holder releases them.
 */
package com.fenretix.tjdaijia.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.fenretix.tjdaijia.R;

public class RecoderAdapter$ViewHolder$$ViewBinder<T extends RecoderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A row missing tv_charge_state makes findRequiredView throw, with mTvChargeState named in the
    // message.
    view = finder.findRequiredView(source, R.id.tv_charge_state, "field 'mTvChargeState'");
    target.mTvChargeState = finder.castView(view, R.id.tv_charge_state, "field 'mTvChargeState'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mTvMoney = finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
  }

  @Override public void unbind(T target) {
    target.mTvChargeState = null;
    target.mTvMoney = null;
    target.mTvTime = null;
  }
}
