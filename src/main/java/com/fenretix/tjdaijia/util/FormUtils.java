package com.fenretix.tjdaijia.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class FormUtils {

	/** 收起软键盘 */
	public static void hideKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
