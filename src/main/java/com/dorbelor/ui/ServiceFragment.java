/*
 * Hosts a JavaScript-enabled WebView that loads the service page with the stored member's id as
 * the memberId query. The view is built once and returned again on later onCreateView calls. The
 * page reloads on every resume while logged in, and whenever tabClickRefresh is called.
 */
package com.dorbelor.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.util.Constant;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.Util;

/**
 * 服务主界面（主页第三个Tab）：登录后打开服务页，地址带上当前用户的 memberId
 */
public class ServiceFragment extends Fragment {

	private View serviceView;
	private WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated only on the first call; later calls hand back the same view, so the loaded page
		// is kept.
		if (serviceView == null) {
			serviceView = inflater.inflate(R.layout.service_fragment, container, false);
			serviceView.findViewById(R.id.vol_back).setVisibility(View.GONE);
			((TextView) serviceView.findViewById(R.id.vol_title)).setText("服务");
			webView = (WebView) serviceView.findViewById(R.id.webView);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new WebViewClient()); // 页内链接在本页打开
		}
		ViewGroup viewGroup = (ViewGroup) serviceView.getParent();
		// A reused view may still sit in its old parent, and adding a view that already has a
		// parent throws IllegalStateException. It is therefore detached first.
		if (viewGroup != null) {
			viewGroup.removeView(serviceView);
		}
		return serviceView;
	}

	/**
	 * Tab点击刷新数据：按当前用户重新加载服务页
	 */
	public void tabClickRefresh() {
		webView.loadUrl(Constant.SERVICE_ITEMS + "?memberId=" + SPUtils.getMemberFromShared().getMemberID());
	}

	@Override
	public void onResume() {
		super.onResume();
		// tabClickRefresh reads the stored member, so here it runs only while logged in.
		if (Util.getApp().isLogin()) {
			tabClickRefresh();
		}
	}
}
