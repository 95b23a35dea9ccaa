/*
 * Base screen that shows the page from getUrl() in a JavaScript-enabled WebView, with the title
 * taken from the "name" extra. Subclasses reuse webView and title, and change the address by
 * overriding getUrl, which onCreate calls once after the WebView is set up. The hardware back key
 * steps back through page history before closing. Analytics use the runtime class name, so each
 * subclass is reported separately.
 */
package com.dorbelor.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.base.BaseActivity2;

/**
 * 网页：标题为 name，打开 url（页内链接在本页打开，返回键先回退网页）
 */
public class WebActivity extends BaseActivity2 {
	protected WebView webView;
	protected TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activity);
		ImageView back = (ImageView) findViewById(R.id.vol_back);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.vol_title);
		title.setText(getIntent().getStringExtra("name"));
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link into this same view and returning true keeps navigation inside
				// the WebView instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
		webView.loadUrl(getUrl());
	}

	/** 要打开的地址 */
	protected String getUrl() {
		return getIntent().getStringExtra("url");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only when there is history; otherwise the key falls through to the default, which closes
		// the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			finish();
			break;
		}
	}

	@Override
	public void getAccessNetSuccessData(String msg, String result) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// getSimpleName gives, for example, "WebMapActivity" when that subclass is running.
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}
}
