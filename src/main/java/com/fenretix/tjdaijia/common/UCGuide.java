/*
 * Guide screen that shows a server article in a WebView: after the layout is bound, it sets the
 * title, configures the WebView and loads the article with id 2.
 */
package com.fenretix.tjdaijia.common;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenretix.tjdaijia.R;
import com.fenretix.tjdaijia.base.BaseAct;
import com.fenretix.tjdaijia.base.TopViews;

public class UCGuide extends BaseAct{
	public static final String Url_add="/article/findArticleById";
	@Bind(R.id.web_view)
	WebView mWebView;
	@Override
	protected BaseAct getAct() {
		return this;
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.ucguide);

		ButterKnife.bind(this);


	}

	@Override
	protected void processLogic() {
		setTopTitle("用车指南");
		// The settings go on before loadUrl so the first page load already uses them.
		initWebOption();
		getGuideBgData();
	}

	private void initWebOption() {
		WebSettings webSettings = mWebView.getSettings();
		// JavaScript is allowed, and the next settings let scripts open windows without a user
		// gesture.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);//缩放至屏幕大小
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setUseWideViewPort(true);//适应屏幕宽度
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//加载方式
		// 设置可以支持缩放
		webSettings.setSupportZoom(true);

		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to a browser app.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient());


	}

	private void getGuideBgData() {
		// Article id 2 is fixed in the query string; the cache mode set above makes each visit
		// fetch it anew.
		String url="http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/"+Url_add+"?articleId=2";
		mWebView.loadUrl(url);
	}

	@Override
	protected TopViews getTopViews() {
		return new TopViews(mTopBack,mTopTitle);
	}
}
