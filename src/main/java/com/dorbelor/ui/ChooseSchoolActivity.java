/*
 * Lists the schools for the city passed as "cityName" and returns the one the user taps. On
 * creation it posts to the area endpoint and parses the reply into an AreaVo. It then looks up the
 * province map under the fixed key "江苏省" and takes the city's school list from it. "所有大学" is put
 * at the top of the list. The tapped name is returned inside a Bundle under "bSchool" with
 * RESULT_OK.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.ChooseSchoolAdapter;
import com.dorbelor.base.BaseActivity;
import com.dorbelor.domain.AreaVo;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.XUtilsUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ChooseSchoolActivity extends BaseActivity implements View.OnClickListener{
	private ListView schoolList;	
	private TextView tvSchool;
	private Button backBtn;
	
	private AreaVo area;

	/**
	 * Maps a province name to a map of city names and school lists.
	 */
	LinkedHashMap shengToShimap;

	/**
	 * The city-to-school-list map for the fixed province.
	 */
	LinkedHashMap cityToSchoolMap;
	private int cityId;
	private String cityName;

	private ChooseSchoolAdapter chooseSchoolAdapter;
	private String[] schoolNames;
	private String schoolName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.choose_school);
		cityName = getIntent().getStringExtra("cityName");
		initUI();
	}

	private void initUI() {
		tvSchool = (TextView) findViewById(R.id.tv_school);
		backBtn = (Button) findViewById(R.id.backBtn);
		schoolList = (ListView) findViewById(R.id.schoolList);
		backBtn.setOnClickListener(this);

		// The list stays empty until the reply arrives, so taps can only happen after onSuccess
		// has set the adapter.
		getSchoolXUtil();
		
		schoolList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Position 0 is the "所有大学" row, so picking it returns that text as the school
				// name.
				schoolName = (String)arg0.getItemAtPosition(arg2);
				Intent intent = new Intent();
				Bundle b = new Bundle();
				// The name is nested in a Bundle, so the caller must read the "bSchool" bundle
				// first and then "schoolName" inside it.
				b.putSerializable("schoolName", schoolName);
				intent.putExtra("bSchool", b);

				ChooseSchoolActivity.this.setResult(RESULT_OK, intent);
				finish();
			}
		});
		
		
	}
	public void getSchoolXUtil() {
		CustomRequestParams params = new CustomRequestParams();
		MyHttpUtils myHttp = new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, Constant.AREA, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						showProgress("加载学校中,请稍候...", true, false, null);
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						cancelProgress();
						area = XUtilsUtil
								.schoolJson(responseInfo.result);
						// If parsing gives null, the list stays empty and no message is shown.
						if (area != null
								&& area != null) {
							//获取"省->市"
							shengToShimap = (LinkedHashMap) area.getShengToShi();
							//获取"市->学校"
							cityToSchoolMap=(LinkedHashMap) shengToShimap.get("江苏省");

							/**
							 * 遍历“学校”对象
							 */
							List<String> schools = new ArrayList<String>();
							schools.add("所有大学");
							// cityName must be a key of the province's map; its schools follow the
							// "所有大学" row.
							schools.addAll((List<String>)cityToSchoolMap.get(cityName));
							chooseSchoolAdapter= new ChooseSchoolAdapter(ChooseSchoolActivity.this, schools);
							schoolList.setAdapter(chooseSchoolAdapter);
							chooseSchoolAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Closes the progress dialog opened in onStart before showing the network
						// error.
						cancelProgress();
						showToast(
								getResources().getString(R.string.netException),
								true);
					}

				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
		default:
			break;
		}
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ChooseSchoolActivity"); 
		MobclickAgent.onResume(this);        
	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ChooseSchoolActivity"); 
		MobclickAgent.onPause(this);
	}
}
