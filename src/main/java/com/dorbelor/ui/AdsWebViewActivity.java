/*
 * Shows an ad page in the WebActivity base. The AdsVO comes from the "ads" extra, or is built from
 * the "url" extra when that is missing. The toolbar title follows the loaded page's title. The
 * share icon opens SharePopupWindow with the ad, and that popup can call back copyLink or
 * refreshWebView.
 */
package com.dorbelor.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dorbelor.R;
import com.dorbelor.domain.AdsVO;
import com.dorbelor.pw.SharePopupWindow;

/**
 * 广告页：打开广告（extra "ads"）或地址（extra "url"），标题取网页标题，可分享、复制链接、刷新
 */
public class AdsWebViewActivity extends WebActivity {
	private AdsVO ads;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Filled before super.onCreate, because getUrl reads ads without a null check.
		ads = (AdsVO) getIntent().getSerializableExtra("ads");
		if (ads == null) {
			ads = new AdsVO();
			ads.setUrl(getIntent().getStringExtra("url"));
		}
		super.onCreate(savedInstanceState);
		ImageView share = (ImageView) findViewById(R.id.shareImg);
		share.setVisibility(View.VISIBLE);
		share.setOnClickListener(this);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String t) {
				// The title updates each time the page reports a new title, and it is also the
				// text that gets shared.
				title.setText(t);
			}
		});
	}

	@Override
	protected String getUrl() {
		return ads.getUrl();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.shareImg) {
			new SharePopupWindow(this, ads, title.getText().toString(), true).showAtLocation(webView,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else {
			// Clicks other than share, such as back, are left to the base class.
			super.onClick(v);
		}
	}

	/** 复制广告链接 */
	public void copyLink(AdsVO vo) {
		ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText("url", vo.getUrl()));
		showToastDefault("链接已复制");
	}

	/** 重新打开广告页 */
	public void refreshWebView(AdsVO vo) {
		webView.loadUrl(vo.getUrl());
	}
}
