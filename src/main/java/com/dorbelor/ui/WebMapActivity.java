/*
 * Adds geolocation to the web screen so the loaded map page can ask for the device's position.
 */
package com.dorbelor.ui;

import android.os.Bundle;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

/**
 * 地图网页（团体地址导航）：标题为 name，打开 url，网页可取当前位置
 */
public class WebMapActivity extends WebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView.getSettings().setGeolocationEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
				// Grants location to any origin that asks; retain=false means the grant is not
				// remembered, so each request prompts again.
				callback.invoke(origin, true, false);
			}
		});
	}
}
