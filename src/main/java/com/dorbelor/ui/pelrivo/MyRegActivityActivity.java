/*
 * Shows the list of activities the signed-in member has registered for, with pull-to-refresh
 * reloading. onCreate prepares the date formats and the layout, then findView binds the views and
 * listeners and fires the first load through refreshData. refreshData sends a request tagged
 * "my_reg_activity"; getAccessNetSuccessData receives the reply for that tag, checks its result
 * code and hands the list to showMyRegActivityList, which turns each record into an adapter row.
 * Tapping a row opens MyContactsActivity for that activity, passing along the volunteer code this
 * screen was started with.
 */
package com.dorbelor.ui.pelrivo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorbelor.R;
import com.dorbelor.api.openapi.v1.domain.res.MyRegActivityResponse;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.ui.pelrivo.adapter.MyRegActivityAdapter;
import com.dorbelor.ui.pelrivo.domain.MyNotEndActivityConnRes;
import com.dorbelor.ui.pelrivo.domain.MyNotEndActivityResponse;
import com.dorbelor.ui.pelrivo.domain.MyRegActivityAdapterData;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.SPUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyRegActivityActivity extends BaseActivity2 {
	public static final String KEY_VOLUNTEER_CODE = "VOLUNTEER_CODE";
	private static final int MSG_VOLUNTEER_RECORD_OK = 0;
	private static final int MSG_VOLUNTEER_RECORD_ERR = 1;

	private ImageView imgBack;
	private TextView title;
	private PullToRefreshListView lvList;
	SimpleDateFormat sdfInsurance;
	SimpleDateFormat sdfServer;
	SimpleDateFormat sdfLocal;

	private MyRegActivityAdapter activityAdapter;
	private List<MyRegActivityResponse> activityList;

	private MyRegActivityActivityHandler handler;

	private String volunteerCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new MyRegActivityActivityHandler();

		// May be null if the starting Intent carries no extra; it is only forwarded unchanged on
		// row taps.
		volunteerCode = getIntent().getStringExtra(KEY_VOLUNTEER_CODE);

		sdfInsurance = new SimpleDateFormat("yyyyMMdd");
		// Parses server timestamps in the form yyyyMMdd HHmmss; sdfLocal then renders the same
		// instant as yyyy.MM.dd HH:mm for display.
		sdfServer = new SimpleDateFormat("yyyyMMdd HHmmss");
		sdfLocal = new SimpleDateFormat("yyyy.MM.dd HH:mm");

		// The layout must be set before findView, since findView looks up views by id and also
		// starts the first request.
		setContentView(R.layout.pelrivo_my_volunteer_record_activity);
		findView();
	}

	@Override
	public void getAccessNetSuccessData(String msg, String str) {
		// Replies carrying any other tag are ignored here.
		if ("my_reg_activity".equals(msg)) {
			try {
				MyNotEndActivityConnRes connRes = JSON.parseObject(str, MyNotEndActivityConnRes.class);

				if (connRes == null) {
					// Throwing routes a null parse result into the catch, so it shows the same
					// parse-failure toast as malformed JSON.
					throw new Exception();
				}

				// Any code other than "1" is treated as a failed call: its description is shown
				// and the current rows stay as they are.
				if (!"1".equals(connRes.getResult().getCode())) {
					showToast(connRes.getResult().getDesc(), false);
					lvList.onRefreshComplete();
					return;
				}

				List<MyNotEndActivityResponse> responseList = connRes.getList();

				// A missing list also keeps the rows already on screen.
				if (responseList == null) {
					lvList.onRefreshComplete();
					return;
				}

				showMyRegActivityList(responseList);
			} catch (Exception e) {
				showToast("解析数据失败。", false);
			}

			// Reached after both success and a caught exception, so the refresh spinner stops on
			// those paths as well as on the early returns.
			lvList.onRefreshComplete();
		}
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Builds a new adapter on every call, so a reload replaces all rows rather than appending, and
	 * rows keep the server's order.
	 */
	private void showMyRegActivityList(List<MyNotEndActivityResponse> records) {
		List<MyRegActivityAdapterData> adapterData = new ArrayList<MyRegActivityAdapterData>();

		for (int i = 0; i < records.size(); i++) {
			MyNotEndActivityResponse record = records.get(i);
			MyRegActivityAdapterData data = new MyRegActivityAdapterData();

			data.title = record.getActivityName();
			data.location = record.getActivityLocation();

			// If either timestamp fails to parse, the catch leaves datePeriod, activityStart and
			// activityEnd unset, but the row is still added with its code and score.
			try {
				Date activityStart = sdfServer.parse(record.getActivityStartPeriod());
				Date activityEnd = sdfServer.parse(record.getActivityEndPeriod());

				String startTime = sdfLocal.format(activityStart);
				String endTime = sdfLocal.format(activityEnd);

				// Start and end are joined with a hyphen, giving text like "yyyy.MM.dd
				// HH:mm-yyyy.MM.dd HH:mm".
				data.datePeriod = String.format("%s-%s", startTime, endTime);
				data.activityStart = activityStart;
				data.activityEnd = activityEnd;
			} catch (Exception e) {
			}

			data.activityCode = record.getActivityCode();
			data.serviceScore = record.getActivityScore();

			adapterData.add(data);
		}

		activityAdapter = new MyRegActivityAdapter(this, adapterData);
		lvList.setAdapter(activityAdapter);
	}

	private void findView() {
		imgBack = (ImageView) findViewById(R.id.vol_back);
		title = (TextView) findViewById(R.id.vol_title);
		title.setText("我的活动");
		title.setVisibility(View.VISIBLE);

		lvList = (PullToRefreshListView) findViewById(R.id.lv_my_volunteer_record_list);

		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// A pull gesture repeats the same request; the spinner is stopped by the reply handler or
		// by refreshData itself.
		lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshData();
			}
		});

		lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MyRegActivityActivity.this, MyContactsActivity.class);
				intent.putExtra("CONTACTS_TYPE", 1);
				intent.putExtra(KEY_VOLUNTEER_CODE, volunteerCode);
				// The cast expects the adapter to return the MyRegActivityAdapterData row for the
				// tapped position.
				intent.putExtra("ACTIVITY_CODE", ((MyRegActivityAdapterData) parent.getAdapter().getItem(position)).activityCode);
				startActivity(intent);
			}
		});

		refreshData();
	}

	private void refreshData() {
		CustomRequestParams params = new CustomRequestParams();
		// The member id comes from the member stored in shared preferences.
		params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());

		// When sendRequest reports false, no reply will reach getAccessNetSuccessData to stop the
		// spinner, so it is stopped here.
		if (!sendRequest("my_reg_activity", params, Constant.MY_NOT_END_ACTIVITY)) {
			lvList.onRefreshComplete();
			showToast("send request failed", false);
		}
	}

	/**
	 * Stops the spinner for every message; what 2060 stores in activityList, while 1001 and 2061
	 * show msg.obj as toast text.
	 */
	class MyRegActivityActivityHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			lvList.onRefreshComplete();

			switch (msg.what) {
			case 2060:
				// A null or empty payload leaves activityList as it was.
				if (msg.obj == null || ((List) msg.obj).isEmpty()) {
					break;
				}

				List<MyRegActivityResponse> responseList = (List) msg.obj;
				if (responseList == null || responseList.isEmpty()) {
					activityList = new ArrayList<MyRegActivityResponse>();
					break;
				}

				activityList = responseList;
				break;
			case 1001:
			case 2061:
				Toast.makeText(MyRegActivityActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	}
}
