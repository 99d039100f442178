/*
 * Binds the three views of the feedback screen, namely the input field, the over-limit label and
 * the submit button, into Suggest's fields, and nulls them on unbind. No click listener is
 * attached here; Suggest sets the button's listener itself as the text changes.
 */
package com.fenretix.tjdaijia.common;

import android.view.View;

import butterknife.ButterKnife;

import com.fenretix.tjdaijia.R;

// Generated code from Butter Knife. Do not modify!
public class Suggest$$ViewBinder<T extends com.fenretix.tjdaijia.common.Suggest> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_suggestion, "field 'mEtSuggestion'");
    target.mEtSuggestion = finder.castView(view, R.id.et_suggestion, "field 'mEtSuggestion'");
    view = finder.findRequiredView(source, R.id.tv_over_word, "field 'mTvOverWord'");
    target.mTvOverWord = finder.castView(view, R.id.tv_over_word, "field 'mTvOverWord'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit'");
    target.mBtnCommit = finder.castView(view, R.id.btn_commit, "field 'mBtnCommit'");
  }

  @Override public void unbind(T target) {
    target.mEtSuggestion = null;
    target.mTvOverWord = null;
    target.mBtnCommit = null;
  }
}
