/*
 * Shows a list of activity types and returns the one the user taps to the calling screen. The
 * types are cached on the application object through Util.getApp(). If that cache is set, the list
 * is filled from it; otherwise the types are fetched by a POST to SERVER_TYPE, stored in the cache
 * and then shown. A tap puts the chosen SkillVO into the launching intent under "activityType" and
 * finishes with RESULT_OK.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.SkillSingleClickAdapter;
import com.dorbelor.base.BaseActivity;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.SkillVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 活动类型
 */
public class ActivityTypeActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView vol_back;
	private TextView vol_title;
	private ListView list;

	/**
	 * Displayed list shared with the adapter; it is filled either from the application cache or
	 * from the network response.
	 */
	private LinkedList<SkillVO> actTypes = new LinkedList<SkillVO>();
	private SkillSingleClickAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.usually_listview_line);
		initUI();
	}

	private void initUI() {
		this.vol_title = (TextView) findViewById(R.id.vol_title);
		this.vol_title.setText("活动类型");
		this.vol_back = (ImageView) this.findViewById(R.id.vol_back);
		this.vol_back.setOnClickListener(this);
		this.list = (ListView) findViewById(R.id.listView);
		this.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				SkillVO vo = (SkillVO) arg0.getItemAtPosition(arg2);
				// The launching intent itself is reused as the result, with the pick added under
				// "activityType".
				Intent intent = getIntent();
				intent.putExtra("activityType", vo);
				ActivityTypeActivity.this.setResult(RESULT_OK, intent);
				ActivityTypeActivity.this.finish();
			}
		});
		// The adapter is created before loading, so both the cached path and the network path can
		// notify it.
		if (adapter == null) {
			adapter = new SkillSingleClickAdapter(
					ActivityTypeActivity.this, actTypes);
			list.setAdapter(adapter);
		}

		// Only a null cache triggers a fetch; a non-null but empty cache is used as it is, giving
		// an empty list with no request.
		if (Util.getApp().getActTypes() == null) {
			getActivityType();
		} else {
			// Cleared first so that copying the cache in cannot duplicate entries.
			if (!actTypes.isEmpty()) {
				actTypes.clear();
			}
			actTypes.addAll(Util.getApp().getActTypes());
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * xUtil获取活动类型
	 */
	private void getActivityType() {
		CustomRequestParams params = new CustomRequestParams();
		MyHttpUtils myHttp = new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, Constant.SERVER_TYPE,
				params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						// Blocking progress dialog; it is closed in both onSuccess and onFailure.
						showProgress("加载数据中,请稍候...", true, false,
								null);
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						cancelProgress();
						HashMap<Object, Object> map = XUtilsUtil
								.getActivityType(responseInfo.result);
						if (map != null) {
							ResultVO result = (ResultVO) map
									.get("result");
							// On success the list is cached on the application first, so later
							// openings of this screen skip the request, and then it is copied into
							// the displayed list.
							if (result.getCode() == 1) {
								Util.getApp().setActTypes(
										(LinkedList<SkillVO>) map
												.get("list"));
								actTypes.addAll(Util.getApp()
										.getActTypes());
								adapter.notifyDataSetChanged();
							} else {
								// The server's description is shown, and the cache stays null, so
								// the next opening fetches again.
								showToast(result.getDesc(), true);
							}
						} else {
							// A null map gets a generic failure toast; the list stays empty.
							showToast("活动类型获取失败", true);
						}
					}

					@Override
					public void onFailure(HttpException error,
							String msg) {
						cancelProgress();
						showToast(
								getResources().getString(
										R.string.netException),
								true);
					}
				});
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
	protected void onResume() {
		super.onResume();
		// Analytics page tracking, matched by onPageEnd in onPause.
		MobclickAgent.onPageStart("ActivityTypeActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ActivityTypeActivity");
		MobclickAgent.onPause(this);
	}

}
