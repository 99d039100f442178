/*
 * Fills the annotated view fields of a UserInfo screen from a layout and empties them again. bind
 * looks up each of nine views by resource id and casts it to the field's type. The field name
 * string is passed along so that a missing view or a wrong type gives an error naming that field.
 * unbind sets every one of those nine fields back to null. The binder must therefore stay in step
 * with the @Bind fields in UserInfo whenever one is added or removed.
 */
package com.fenretix.tjdaijia.common;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenretix.tjdaijia.R;

/**
 * Binds the views of {@link UserInfo} and clears them again on unbind.
 */
public class UserInfo$$ViewBinder<T extends UserInfo> implements ButterKnife.ViewBinder<T> {

	/**
	 * findRequiredView fails instead of returning null, so after bind returns, every field listed
	 * here is set.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		target.ivLogo = finder.castView(finder.findRequiredView(source,
				R.id.iv_logo, "field 'ivLogo'"), R.id.iv_logo, "field 'ivLogo'");

		target.tvSex = finder.castView(finder.findRequiredView(source,
				R.id.tv_sex, "field 'tvSex'"), R.id.tv_sex, "field 'tvSex'");

		target.etSex = finder.castView(finder.findRequiredView(source,
				R.id.et_sex, "field 'etSex'"), R.id.et_sex, "field 'etSex'");

		target.ivEdit = finder.castView(finder.findRequiredView(source,
				R.id.iv_edit, "field 'ivEdit'"), R.id.iv_edit, "field 'ivEdit'");

		target.rlPackage = finder
				.castView(finder.findRequiredView(source, R.id.rl_package,
						"field 'rlPackage'"), R.id.rl_package,
						"field 'rlPackage'");

		target.rlDingdan = finder
				.castView(finder.findRequiredView(source, R.id.rl_dingdan,
						"field 'rlDingdan'"), R.id.rl_dingdan,
						"field 'rlDingdan'");

		target.ivMessageNum = finder.castView(finder.findRequiredView(source,
				R.id.iv_message_num, "field 'ivMessageNum'"),
				R.id.iv_message_num, "field 'ivMessageNum'");

		target.rlMessage = finder
				.castView(finder.findRequiredView(source, R.id.rl_message,
						"field 'rlMessage'"), R.id.rl_message,
						"field 'rlMessage'");

		target.rlSetting = finder
				.castView(finder.findRequiredView(source, R.id.rl_setting,
						"field 'rlSetting'"), R.id.rl_setting,
						"field 'rlSetting'");
	}

	/**
	 * Drops each view reference so the target no longer points at views of the layout it was bound
	 * to.
	 */
	@Override
	public void unbind(T target) {
		target.ivLogo = null;
		target.tvSex = null;
		target.etSex = null;
		target.ivEdit = null;
		target.rlPackage = null;
		target.rlDingdan = null;
		target.ivMessageNum = null;
		target.rlMessage = null;
		target.rlSetting = null;
	}
}
