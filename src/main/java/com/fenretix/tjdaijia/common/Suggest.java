/*
 * Feedback screen where each text change puts the submit button and an over-limit label into one
 * of three states. With valid text, the button gets a listener that sends the trimmed text as a
 * GET request and toasts the server's msg. Above 120 characters, the label shows how many to
 * remove. Otherwise submit is switched off.
 */
package com.fenretix.tjdaijia.common;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenretix.tjdaijia.R;
import com.fenretix.tjdaijia.base.BaseAct;
import com.fenretix.tjdaijia.base.TopViews;
import com.fenretix.tjdaijia.bean.response.CommitResultRe;
import com.fenretix.tjdaijia.http.HttpHelper;
import com.fenretix.tjdaijia.http.LoadingCallback;

public class Suggest extends BaseAct{
	/**
	 * Path appended to the server base to form the feedback request URL.
	 */
	public static final String Url_add="/main/addFeedBack";
	@Bind(R.id.et_suggestion)       EditText mEtSuggestion;
	@Bind(R.id.tv_over_word)        TextView mTvOverWord;
	@Bind(R.id.btn_commit)          Button mBtnCommit;
	@Override
	protected BaseAct getAct() {
		return this;
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.suggestion);

		ButterKnife.bind(this);
	}

	@Override
	protected void processLogic() {
		setTopTitle("意见投诉");

		editviewListener();
	}

	@Override
	protected TopViews getTopViews() {
		return new TopViews(mTopBack,mTopTitle);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void editviewListener() {
		mEtSuggestion.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			// setBackground needs API 16, and this annotation tells lint the method targets that
			// level.
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Text of 1 to 120 characters, not only spaces, enables submit.
				if(s.toString().trim().length()>0 && s.length() <=120){
					mBtnCommit.setBackground(getResources().getDrawable(R.drawable.package_encharge_sure));
					mBtnCommit.setClickable(false);
					// A new listener replaces the previous one on each qualifying change, and it
					// reads the field's current text only when clicked.
					mBtnCommit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//收集添加反馈信息的参数并提交
							String params="?content="+Uri.encode(mEtSuggestion.getText().toString().trim());
							// params holds the trimmed text escaped by Uri.encode, so spaces and
							// non-ASCII characters survive in the query; for example, "a b" is
							// sent as a%20b.
							String url="http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/"+Url_add+params;

							HttpHelper.getInstance().get(url, new LoadingCallback<CommitResultRe>(Suggest.this,false,null) {
								@Override
								public void success(CommitResultRe object) {

									Toast.makeText(Suggest.this, object.msg, Toast.LENGTH_SHORT).show();
								}
							});

						}
					});
					mTvOverWord.setVisibility(View.GONE);
				}else if(s.length()>120){
					// The limit counts untrimmed length, so 130 spaces land in this branch while 3
					// spaces fall through to the last one.
					mBtnCommit.setBackground(getResources().getDrawable(R.drawable.package_encharge_cant));
					mBtnCommit.setClickable(false);
					mBtnCommit.setOnClickListener(null);
					mTvOverWord.setVisibility(View.VISIBLE);
					// The excess over the limit: 125 characters gives 5, and the label reads "-5".
					int i =s.length()-120;
					mTvOverWord.setText("-"+i);
				}else {
					// Empty or blank text disables submit and hides the over-limit label.
					mBtnCommit.setBackground(getResources().getDrawable(R.drawable.package_encharge_cant));
					mBtnCommit.setClickable(false);
					mBtnCommit.setOnClickListener(null);
					mTvOverWord.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}
}
