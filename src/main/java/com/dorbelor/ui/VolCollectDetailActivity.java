/*
 * Loads and displays one recruitment entry identified by the integer "id" extra. onRefresh turns
 * on the swipe spinner and sends the detail request; it runs from onCreate, on every onResume and
 * on pull-to-refresh. getAccessNetSuccessData stops the spinner and parses the JSON into a result
 * and a CollectVO. On code 1 it stores the entry in collect and fills the views through setData.
 * The organisation name opens that organisation's page only once collect has loaded, and the HTML
 * body reaches the WebView 500 ms later through the handler.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.CollectVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;

import m.framework.utils.Utils;

public class VolCollectDetailActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener {
	private SwipeRefreshLayout swipe;

	private ImageView bgImg;
	private TextView title, titleText, subtitleText, orgNameText;
	private ImageView backBtn;
	private WebView webView;
	private WebSettings ws;
	private String demoStr;

	private int id;
	private CollectVO collect;

	private BitmapUtils bitmapUtils;

	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Without the extra, id is 0 and the request is sent with id "0".
		this.id = getIntent().getIntExtra("id", 0);
		setContentView(R.layout.vol_collect_detail);
		initUI();
		onRefresh();
		super.onCreate(savedInstanceState);
	}


	private void initUI() {
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.mipmap.bg_ads);
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.bg_ads);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		this.backBtn = (ImageView) findViewById(R.id.vol_back);
		this.backBtn.setOnClickListener(this);
		this.backBtn.setVisibility(View.VISIBLE);
		this.title = (TextView) findViewById(R.id.vol_title);
		this.title.setText("招募详情");

		this.swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
		this.swipe.setOnRefreshListener(this);
		this.swipe.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);

		this.bgImg = (ImageView) findViewById(R.id.bgImg);
		this.titleText = (TextView) findViewById(R.id.titleText);
		this.subtitleText = (TextView) findViewById(R.id.subtitleText);
		this.orgNameText = (TextView) findViewById(R.id.orgNameText);
		this.orgNameText.setOnClickListener(this);
		this.webView = (WebView) findViewById(R.id.webView);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		ws = webView.getSettings();
		// JavaScript is enabled for the loaded HTML content, and SINGLE_COLUMN fits the text to
		// the view width.
		ws.setJavaScriptEnabled(true);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

	private void getCollectDetailData() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("id", "" + id);
		// If the request cannot be sent, the spinner is stopped here, since no reply callback will
		// stop it.
		if (!sendRequest(null, params, Constant.VOLUNTEER_COLLECT_DETAIL)) {
			this.swipe.setRefreshing(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.vol_back:
				this.finish();
				break;

			case R.id.orgNameText:
				// collect stays null until a successful load, so taps before then do nothing.
				if (collect != null) {
					Intent intent = new Intent(this, OrganizationDetailActivity2.class);
					intent.putExtra("orgId", collect.getOrgId());
					startActivity(intent);
				}
				break;
		}
	}

	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		// The spinner is stopped before parsing, so it stops even when the map is null; in that
		// case nothing is shown and no toast appears.
		swipe.setRefreshing(false);
		HashMap<Object, Object> map = XUtilsUtil.getCollectDetail(json);
		if (map != null) {
			ResultVO result = (ResultVO) map.get("result");
			if (result.getCode() == 1) {
				collect = (CollectVO) map.get("collect");
				setData(collect);
			} else {
				showToast(result.getDesc(), true);
			}
		}
	}


	private void setData(CollectVO collect) {
		titleText.setText(collect.getTitle());
		subtitleText.setText(collect.getSubtitle());
		orgNameText.setText(collect.getOrgName() + "  ");
		// The screen width is appended to the image URL; for example, bg.jpg on a 1080-pixel
		// screen becomes bg.jpg?imageView2/2/w/1080.
		bitmapUtils.display(bgImg, collect.getBgimg() + "?imageView2/2/w/" + Utils.getScreenWidth(this));
		// Kept in a field, so the delayed runnable reads it when it runs. If two loads finish
		// within 500 ms, both runnables load the newer content.
		demoStr = collect.getContent();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// No base URL is given, so the content is loaded as UTF-8 HTML text.
				webView.loadDataWithBaseURL(null, demoStr, "text/html", "utf-8", null);
			}
		}, 500);
	}

	@Override
	public void onRefresh() {
		this.swipe.setRefreshing(true);
		getCollectDetailData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("VolCollectDetailActivity");
		//友盟统计
		MobclickAgent.onResume(this);
		// Reloads the entry each time the screen returns to the foreground, including right after
		// onCreate.
		onRefresh();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("VolCollectDetailActivity");
		MobclickAgent.onPause(this);
	}
}
