/*
 * Wires the Recharge screen's views into its fields and sends their clicks to its single onClick
 * method. bind looks up each view by id in the source and casts it to the field's type. The three
 * amount buttons, the two payment rows and the pay button also get a listener that forwards to
 * target.onClick. unbind clears the same twelve fields so the activity stops holding the views.
 * bind must run before any field is read, which Recharge ensures by calling ButterKnife.bind right
 * after setContentView.
 */
package com.fenretix.tjdaijia.common;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenretix.tjdaijia.R;

public class Recharge$$ViewBinder<T extends Recharge> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings are what ButterKnife reports when a required id is absent from the
   * inflated layout or the cast fails, so the message names the field and method involved.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one looked-up view is both stored in the field and given the listener, so the field and
    // the click route refer to the same object.
    view = finder.findRequiredView(source, R.id.btn_1, "field 'mBtn1' and method 'onClick'");
    target.mBtn1 = finder.castView(view, R.id.btn_1, "field 'mBtn1'");
    // DebouncingOnClickListener drops a click that arrives right after another bound click, so a
    // fast double tap on pay does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_2, "field 'mBtn2' and method 'onClick'");
    target.mBtn2 = finder.castView(view, R.id.btn_2, "field 'mBtn2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_3, "field 'mBtn3' and method 'onClick'");
    target.mBtn3 = finder.castView(view, R.id.btn_3, "field 'mBtn3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler are only looked up and cast.
    target.mEtInputMoney = finder.castView(finder.findRequiredView(source, R.id.et_input_money, "field 'mEtInputMoney'"), R.id.et_input_money, "field 'mEtInputMoney'");
    target.mIvZhifubaoPay = finder.castView(finder.findRequiredView(source, R.id.iv_zhifubao_pay, "field 'mIvZhifubaoPay'"), R.id.iv_zhifubao_pay, "field 'mIvZhifubaoPay'");
    target.mIvChoose1 = finder.castView(finder.findRequiredView(source, R.id.iv_choose_1, "field 'mIvChoose1'"), R.id.iv_choose_1, "field 'mIvChoose1'");
    view = finder.findRequiredView(source, R.id.rl_wx_pay, "field 'mRlWxPay' and method 'onClick'");
    target.mRlWxPay = finder.castView(view, R.id.rl_wx_pay, "field 'mRlWxPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvWeixinPay = finder.castView(finder.findRequiredView(source, R.id.iv_weixin_pay, "field 'mIvWeixinPay'"), R.id.iv_weixin_pay, "field 'mIvWeixinPay'");
    target.mIvChoose2 = finder.castView(finder.findRequiredView(source, R.id.iv_choose_2, "field 'mIvChoose2'"), R.id.iv_choose_2, "field 'mIvChoose2'");
    view = finder.findRequiredView(source, R.id.rl_zhifubao_pay, "field 'mRlZhifubaoPay' and method 'onClick'");
    target.mRlZhifubaoPay = finder.castView(view, R.id.rl_zhifubao_pay, "field 'mRlZhifubaoPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onClick'");
    target.mBtnPay = finder.castView(view, R.id.btn_pay, "field 'mBtnPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlEdit = finder.castView(finder.findRequiredView(source, R.id.ll_edit, "field 'mLlEdit'"), R.id.ll_edit, "field 'mLlEdit'");
  }

  /**
   * Only the fields are nulled; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mBtn1 = null;
    target.mBtn2 = null;
    target.mBtn3 = null;
    target.mEtInputMoney = null;
    target.mIvZhifubaoPay = null;
    target.mIvChoose1 = null;
    target.mRlWxPay = null;
    target.mIvWeixinPay = null;
    target.mIvChoose2 = null;
    target.mRlZhifubaoPay = null;
    target.mBtnPay = null;
    target.mLlEdit = null;
  }
}
