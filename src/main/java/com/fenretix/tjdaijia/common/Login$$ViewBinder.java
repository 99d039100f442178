/*
 * Binds the six login-screen widgets from a view hierarchy onto a Login target and releases them
 * again. bind looks up each required view by its resource id and casts it to the type of the
 * target field it is assigned to, while unbind sets those same six fields back to null so the
 * target no longer holds the views.
 */
package com.fenretix.tjdaijia.common;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenretix.tjdaijia.R;

public class Login$$ViewBinder<T extends com.fenretix.tjdaijia.common.Login> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks this id, so a
    // renamed layout id must also change here and in Login's @Bind annotation.
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
    target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
    view = finder.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode'");
    target.tvGetcode = finder.castView(view, R.id.tv_getcode, "field 'tvGetcode'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view = finder.findRequiredView(source, R.id.tv_xiyi, "field 'tvXieyi'");
    target.tvXieyi = finder.castView(view, R.id.tv_xiyi, "field 'tvXieyi'");
    view = finder.findRequiredView(source, R.id.top_rl_back, "field 'mTopRlBack'");
    target.mTopRlBack = finder.castView(view, R.id.top_rl_back, "field 'mTopRlBack'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind assigned; a field added to bind needs its own line here.
    target.tvNumber = null;
    target.tvCode = null;
    target.tvGetcode = null;
    target.btnLogin = null;
    target.tvXieyi = null;
    target.mTopRlBack = null;
  }
}
