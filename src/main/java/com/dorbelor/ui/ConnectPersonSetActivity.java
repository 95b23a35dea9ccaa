/*
 * Lets the user set an activity contact either by typing a name and phone or by tapping one of the
 * contacts loaded for the member's group. Both paths put "linkMan" and "phone" on the launching
 * intent and finish with RESULT_OK. Loading starts from initUI through onRefresh and repeats on
 * each swipe, and myHandler turns the refresh spinner on (what 1) and off (what 0). The response
 * replaces the rows of the list backing the adapter.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.adapter.ConnectPersonAdapter;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.XUtilsUtil;
import com.dorbelor.view.SwipeLayout;

import java.util.HashMap;
import java.util.LinkedList;

/**  
 * 上传作品  联系人设置
 */
public class ConnectPersonSetActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener{
	private ImageView backImg;
	private TextView title, okBtn;
	/**
	 * The launching intent, reused as the result, so extras set by the caller come back along with
	 * "linkMan" and "phone".
	 */
	private Intent intent;
	private EditText linkNameEdit, phoneEdit;
	
	private ConnectPersonAdapter adapter;
	private LinkedList<ActivityVO> list = new LinkedList<ActivityVO>();
	private ListView listView;
	private TextView emptyView;
	private SwipeLayout swipe;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		setContentView(R.layout.connect_person_set_activity);
		initUI();
	}
	
	private void initUI() {
		backImg = (ImageView) findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);
		
		title = (TextView) findViewById(R.id.vol_title);
		title.setText("联系人");
		title.setVisibility(View.VISIBLE);
		
		okBtn = (TextView) findViewById(R.id.completion_info_btn);
		okBtn.setText("确定");
		okBtn.setVisibility(View.VISIBLE);
		okBtn.setOnClickListener(this);
		
		swipe = (SwipeLayout) findViewById(R.id.swipe);
		swipe.setOnRefreshListener(this);
		swipe.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,   
                R.color.holo_orange_light, R.color.holo_red_light);  
		
		linkNameEdit = (EditText) findViewById(R.id.linkNameEdit);
		phoneEdit = (EditText) findViewById(R.id.phoneEdit);
		
		listView = (ListView) findViewById(R.id.listView);
		emptyView = (TextView) findViewById(R.id.emptyView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Hides the keyboard before the screen closes.
				VolunteerApplication.hideInput(ConnectPersonSetActivity.this);
				ActivityVO vo = (ActivityVO) parent.getItemAtPosition(position);
				intent.putExtra("linkMan", vo.getLinkman());
				intent.putExtra("phone", vo.getConnectWay());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		if(adapter == null){
			adapter = new ConnectPersonAdapter(this, list);
			listView.setAdapter(adapter);
		}
		// The first load uses the same path as a pull-to-refresh.
		onRefresh();
	}
	
	private void getData(){
		CustomRequestParams params = new CustomRequestParams();
		// Contacts are requested for the group code of the member stored in SPUtils.
		params.addQueryStringParameter("groupCode", SPUtils.getMemberFromShared().getGroupCode());
		if(!sendRequest("refresh", params, Constant.ACTIVITY_LINK_MANS)){
			// If the request is not sent, the spinner is stopped at once.
			myHandler.sendEmptyMessage(0);
		}
	}
	
	@Override
	public void onClick(View v) {
		VolunteerApplication.hideInput(this);
		switch (v.getId()) {
		case R.id.vol_back:
			finish();
			break;
			
		case R.id.completion_info_btn:
			// Both fields are required; break keeps the screen open after the toast. The check is
			// on untrimmed text, so whitespace-only input passes and returns an empty string after
			// trim.
			if(TextUtils.isEmpty(linkNameEdit.getText())){
				showToast("联系人为空", true);
				break;
			}
			if(TextUtils.isEmpty(phoneEdit.getText())){
				showToast("号码为空", true);
				break;
			}
			intent.putExtra("linkMan", linkNameEdit.getText().toString().trim());
			intent.putExtra("phone", phoneEdit.getText().toString().trim());
			setResult(RESULT_OK, intent);
			finish();
			break;
			
		}
	}
	
	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		if("refresh".equals(msg)){
			// The spinner is stopped before parsing; a null json leaves the list unchanged.
			myHandler.sendEmptyMessage(0);
			if(json != null){
				HashMap<Object, Object> map = XUtilsUtil.getOrgActivity(json);
				if(map != null){
					ResultVO result = (ResultVO)map.get("result");
					// Code 1 replaces the rows and shows the list; any other code hides the list
					// and shows emptyView.
					if(result.getCode() == 1){
						if(!list.isEmpty()){
							list.clear();
						}
						list.addAll((LinkedList<ActivityVO>)map.get("lists"));
						adapter.notifyDataSetChanged();
						listView.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);
					}else{
						listView.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
					}
				}else{
					showToast("数据获取失败，请重试", true);
				}
			}
		}
	}
	@Override
	public void onRefresh() {
		myHandler.sendEmptyMessage(1);
		getData();
	}
	
	/**
	 * Spinner state is changed through messages: 1 starts refreshing, 0 stops it.
	 */
	private Handler myHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				swipe.setRefreshing(true);
				break;
			case 0:
				swipe.setRefreshing(false);
				break;
			}
		};
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ConnectPersonSetActivity"); //统计页面
        MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ConnectPersonSetActivity"); 
        MobclickAgent.onPause(this);
	}
}
