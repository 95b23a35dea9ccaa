/*
 * Shows a single-choice list of code/label items and returns the tapped one to the caller. The
 * "type" extra picks the source: fixed pairs for sex and group type, a constant star list, or
 * lists held by the application object. If the needed application list is null or the type is
 * unknown, getSkills posts to the server and then refills from the same application getters.
 * Tapping an item puts it into the launching intent as "skill", sets RESULT_OK and finishes.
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
import com.dorbelor.util.CodeMap;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;

import java.util.LinkedList;

/**
 * 服务技能单选界面
 */
public class SkillSingleClickActivity extends BaseActivity{

	private TextView vol_title;
	private ImageView vol_back;	
	private ListView list;
	private SkillSingleClickAdapter adapter;
	private String type;
	/**
	 * Backing list shared with the adapter; it is changed in place and followed by
	 * notifyDataSetChanged, never replaced, so the adapter keeps seeing the same data.
	 */
	private LinkedList<SkillVO> skillList = new LinkedList<SkillVO>();
	/**
	 * Kept so the click handler can send the launching intent back as the result, which already
	 * carries the caller's extras such as "type".
	 */
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.usually_listview_line);
		
		intent = getIntent();
		type = intent.getStringExtra("type");
		
		initUI();
	}

	
	/**
	 * 实例化页面
	 */
	private void initUI() {
		vol_title = (TextView)findViewById(R.id.vol_title);
		vol_back = (ImageView)findViewById(R.id.vol_back);
		vol_back.setOnClickListener(this);
		list = (ListView)findViewById(R.id.listView);
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//得到点击项的skillVO对象
				SkillVO vo = (SkillVO) parent.getItemAtPosition(position);
				// The result is the caller's own intent with "skill" added, so the caller can read
				// back both the chosen item and the type it asked for.
				intent.putExtra("skill", vo);
				setResult(RESULT_OK, intent);
				finish();// 当前页面销毁，并回到上一个页面

			}
		});
		
		// onCreate runs this once, when the adapter is still null, so the adapter is created and
		// bound to skillList before any data is added.
		if(adapter == null){
			adapter = new SkillSingleClickAdapter(this, skillList);
			list.setAdapter(adapter);
		}
		
		if(!skillList.isEmpty()){
			skillList.clear();
		}
		
		// "sex" and "groupType" use fixed code/label pairs and do not set a title, so the layout's
		// default title stays.
		if("sex".equals(type)){
			skillList.add(new SkillVO("男","1"));
			skillList.add(new SkillVO("女","2"));
			adapter.notifyDataSetChanged();
		}else if("groupType".equals(type)){
			skillList.add(new SkillVO("非独立法人","1"));
			skillList.add(new SkillVO("独立法人","2"));
			adapter.notifyDataSetChanged();
		}else if("identity".equals(type) && Util.getApp().getUserTypes()!= null){
			vol_title.setText("身份");
			skillList.addAll(Util.getApp().getUserTypes());
			adapter.notifyDataSetChanged();
		}else if("nation".equals(type) && Util.getApp().getNations()!= null){
			vol_title.setText("民族");
			skillList.addAll(Util.getApp().getNations());
			adapter.notifyDataSetChanged();
		}else if("cardType".equals(type) && Util.getApp().getCardTypes()!= null){
			vol_title.setText("证件类型");
			skillList.addAll(Util.getApp().getCardTypes());
			adapter.notifyDataSetChanged();
		}else if("edu".equals(type) && Util.getApp().getEducations()!= null){
			vol_title.setText("学历");
			skillList.addAll(Util.getApp().getEducations());
			adapter.notifyDataSetChanged();
		}else if("politics".equals(type) && Util.getApp().getPartys()!= null){
			vol_title.setText("政治面貌");
			skillList.addAll(Util.getApp().getPartys());
			adapter.notifyDataSetChanged();
		}else if("specialty".equals(type) && Util.getApp().getSpecialtys()!= null){
			vol_title.setText("意向服务领域");
			skillList.addAll(Util.getApp().getSpecialtys());
			adapter.notifyDataSetChanged();
		}else if("star".equals(type)){
			vol_title.setText("志愿者等级");
			skillList.addAll(CodeMap.STAR);
			adapter.notifyDataSetChanged();
		}else if("groupCategory".equals(type) && Util.getApp().getGroupCategorys()!= null){
			vol_title.setText("社团类型");
			skillList.addAll(Util.getApp().getGroupCategorys());
			adapter.notifyDataSetChanged();
		}else{			
			// Reached for an unmatched type or for an application-backed type whose list is still
			// null.
			getSkills();
		}
	}
	
	
	
	/**
	 * 获得所有服务技能数据
	 */
	private void getSkills() {
		// The request is sent with no extra parameters.
		CustomRequestParams params = new CustomRequestParams();
		MyHttpUtils myHttp = new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, Constant.SKILL, params, new RequestCallBack<String>(){

			@Override
			public void onStart() {
				// The progress dialog opens on start and is closed in both onSuccess and
				// onFailure, so it does not stay on screen after the request ends.
				showProgress("加载数据中,请稍候...", true, false, null);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				cancelProgress();
				// Only the code and desc of the parsed result are read here; the items shown come
				// from the application getters in the branches below, not from this result.
				ResultVO result = XUtilsUtil.getSkills(responseInfo.result);
				if(result != null){
					// A code of 1 counts as success; any other code shows the server's desc as a
					// toast and leaves the list as it is.
					if(result.getCode() == 1){
						if(skillList != null && !skillList.isEmpty()){
							skillList.clear();
						}
						if("identity".equals(type)){
							vol_title.setText("身份");
							skillList.addAll(Util.getApp().getUserTypes());
						}else if("nation".equals(type)){
							vol_title.setText("民族");
							skillList.addAll(Util.getApp().getNations());
						}else if("cardType".equals(type)){
							vol_title.setText("证件类型");
							skillList.addAll(Util.getApp().getCardTypes());
						}else if("edu".equals(type)){
							vol_title.setText("学历");
							skillList.addAll(Util.getApp().getEducations());
						}else if("politics".equals(type)){
							vol_title.setText("政治面貌");
							skillList.addAll(Util.getApp().getPartys());
						}else if("specialty".equals(type)){
							vol_title.setText("意向服务领域");
							skillList.addAll(Util.getApp().getSpecialtys());
						}else if("groupCategory".equals(type)){
							vol_title.setText("社团类型");
							skillList.addAll(Util.getApp().getGroupCategorys());
						}
						adapter.notifyDataSetChanged();
					}else{
						showToast(result.getDesc(), true);
					}
				}else{
					showToast("数据获取失败，请稍后再试。",true);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				cancelProgress();
				showToast(getResources().getString(R.string.netException),true);
			}
			
		});
		
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			finish();
			break;
		default:
			break;
		}
	}
		
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SkillSingleClickActivity"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SkillSingleClickActivity"); //统计页面
		MobclickAgent.onPause(this);
	}
}
