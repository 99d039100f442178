/*
 * Screen that shows server article 1 in a WebView, reusing the guide screen's layout: once bound,
 * it sets its title, configures the WebView and loads the article.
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

public class UCPact extends BaseAct {
	public static final String Url_add="/article/findArticleById";
	@Bind(R.id.web_view)
	WebView mWebView;

	@Override
	protected BaseAct getAct() {
		return this;
	}

	@Override
	protected void loadViewLayout() {
		// Uses the same layout as UCGuide, so both screens bind the same web_view id.
		setContentView(R.layout.ucguide);

		ButterKnife.bind(this);
	}

	@Override
	protected void processLogic() {
		setTopTitle("UU代驾服务流程");

		// Configuration comes before loading so the first request already runs with these
		// settings.
		initWebOption();
		getPactBgData();
	}

	private void getPactBgData() {
		// Differs from the guide screen only in articleId=1; the no-cache setting makes each visit
		// request the article again.
		String url="http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/"+Url_add+"?articleId=1";
		mWebView.loadUrl(url);
	}

	private void initWebOption() {
		WebSettings webSettings = mWebView.getSettings();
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
		// Without a WebViewClient, followed links would open in an external browser; this keeps
		// them in the view.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient());

	}

	@Override
	protected TopViews getTopViews() {
		return new TopViews(mTopBack, mTopTitle);
	}
}
