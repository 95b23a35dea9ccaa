/*
 * Makes the title-bar back button step back through page history like the back key, and close the
 * screen only when no history remains.
 */
package com.dorbelor.ui;

import android.view.View;

import com.dorbelor.R;

/**
 * 外部网站（如青年之声）：在站内点开的页面，左上角返回先逐页回退，回到第一页后关闭
 */
public class WebClickActivity extends WebActivity {

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.vol_back && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onClick(v);
		}
	}
}
