/*
 * Binds the balance text, the record link and the recharge image of the wallet screen onto a
 * MyPackage target, casting each view to its field's type, and nulls all three on unbind so the
 * target drops them.
 */
package com.fenretix.tjdaijia.common;

import android.view.View;

import butterknife.ButterKnife;

import com.fenretix.tjdaijia.R;

public class MyPackage$$ViewBinder<T extends com.fenretix.tjdaijia.common.MyPackage> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mTvMoney = finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
    view = finder.findRequiredView(source, R.id.tv_recode, "field 'mTvRecode'");
    target.mTvRecode = finder.castView(view, R.id.tv_recode, "field 'mTvRecode'");
    view = finder.findRequiredView(source, R.id.iv_recharge, "field 'mIvRecharge'");
    target.mIvRecharge = finder.castView(view, R.id.iv_recharge, "field 'mIvRecharge'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same three fields that bind set.
    target.mTvMoney = null;
    target.mTvRecode = null;
    target.mIvRecharge = null;
  }
}
