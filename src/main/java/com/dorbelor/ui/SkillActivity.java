/*
 * Shows a multi-select list for one of three kinds chosen by the "type" extra: political status,
 * service skills or service areas. initUI fills the list with ListUtils.getNewList from a list
 * cached on the application object plus the "skill" extra. It falls back to getSkillXUtilsPost
 * only when the type is unknown or its cached list is null. Taps toggle each item's selection, and
 * the confirm button returns the selected codes as a comma-joined "keys" extra on the launching
 * intent.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.SkillAdapter;
import com.dorbelor.base.BaseActivity;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.SkillVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.ListUtils;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;

import java.util.LinkedList;

/**
 * 
 * @Title: 服务技能列表
 */
public class SkillActivity extends BaseActivity {
	private ListView list;
	private TextView vol_title,okBtn;
	private ImageView vol_back;
	private SkillAdapter myAdapter;
	/**
	 * Backing list shared with the adapter. It is cleared and refilled in place so the adapter
	 * keeps the same instance.
	 */
	private LinkedList<SkillVO> skillList=new LinkedList<SkillVO>();
	private String skill,type;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.usually_listview_line);
		intent=getIntent();
		skill=intent.getStringExtra("skill");
		type=intent.getStringExtra("type");//该参数表示：点击的是服务技能、党派、还是服务领域
		initUI();
	}

	private void initUI() {
		vol_back=(ImageView) findViewById(R.id.vol_back);
		vol_back.setOnClickListener(this);
		
		vol_title=(TextView) findViewById(R.id.vol_title);
		okBtn=(TextView) findViewById(R.id.completion_info_btn);
		okBtn.setText("确定");
		okBtn.setVisibility(View.VISIBLE);
		okBtn.setOnClickListener(this);
		
		list=(ListView) findViewById(R.id.listView);
		myAdapter=new SkillAdapter(SkillActivity.this, skillList);
		list.setAdapter(myAdapter);
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				SkillVO vo=(SkillVO) arg0.getItemAtPosition(arg2);
				// A tap flips the item's selected flag and refreshes the adapter; nothing limits
				// how many items are selected.
				if (vo.isClick()) {
					vo.setClick(false);
				}else {
					//选中
					vo.setClick(true);
				}
				skillList.set(skillList.indexOf(vo), vo);
				myAdapter.notifyDataSetChanged();
			}
		});
		
		if (skillList!=null&&!skillList.isEmpty()) 
			skillList.clear();
		
		// Each branch needs the matching cached list to be non-null. An unknown type or a null
		// list drops through to the network fetch.
		if ("politics".equals(type)&&Util.getApp().getPartys()!=null) {//党派
			vol_title.setText("选择政治面貌");
			skillList.addAll(ListUtils.getNewList(Util.getApp().getPartys(),skill));
			myAdapter.notifyDataSetChanged();
		}else if ("skill".equals(type)&&Util.getApp().getSkills()!=null) {//服务技能
			vol_title.setText("选择服务技能");
			skillList.addAll(ListUtils.getNewList(Util.getApp().getSkills(), skill));
			myAdapter.notifyDataSetChanged();
		}else if ("area".equals(type)&&Util.getApp().getSpecialtys()!=null) {//服务领域
			vol_title.setText("选择技服务领域");
			skillList.addAll(ListUtils.getNewList(Util.getApp().getSpecialtys(), skill));
			myAdapter.notifyDataSetChanged();
		}else {
			getSkillXUtilsPost();
		}
	}
	
	
	/** 获得服务技能XUtils 联网 POST提交 */
	public void getSkillXUtilsPost() {
		CustomRequestParams params=new CustomRequestParams();
		MyHttpUtils myHttp=new MyHttpUtils();
		myHttp.send(HttpMethod.POST, Constant.SKILL, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				showProgress("加载数据中,请稍候...",true,false,null);
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				cancelProgress();
				// After a code-1 reply the list is rebuilt from the same application getters as
				// initUI, not from the returned ResultVO. If type matches none of the three, the
				// list stays empty and the title is unchanged.
				ResultVO result = XUtilsUtil.getSkills(responseInfo.result);
				if (result != null) {
					if (result.getCode() == 1) {//成功
						if (!skillList.isEmpty())
							skillList.clear();
						
						if ("politics".equals(type)) {//党派
							vol_title.setText("选择政治面貌");
							skillList.addAll(ListUtils.getNewList(Util.getApp().getPartys(), skill));
						}else if ("skill".equals(type)) {//服务技能
							vol_title.setText("选择服务技能");
							skillList.addAll(ListUtils.getNewList(Util.getApp().getSkills(), skill));
						}else if ("area".equals(type)) {//服务领域
							vol_title.setText("选择技服务领域");
							skillList.addAll(ListUtils.getNewList(Util.getApp().getSpecialtys(), skill));
						}
						myAdapter.notifyDataSetChanged();
					} else {
						showToast(result.getDesc(), true);
					}
				} else {
					showToast("数据获取失败，请稍后再试。", true);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				cancelProgress();
				showToast(getResources().getString(R.string.netException), true);
			}
		});
		
	}//end method
	
	//==================================实现父类接口中的方法=====================================
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			this.finish();
			break;
		case R.id.completion_info_btn://确定
			// Selected codes are collected in list order, each preceded by a comma: selecting
			// codes 3 and 7 gives ",3,7". That string is passed through Util.removeDot before
			// being returned.
			String keys="";
			for (SkillVO vo : skillList) {
				if (vo.isClick()) {
					keys+=","+vo.getCode();
				}
			}
			// An empty string means nothing was selected, so the screen stays open and shows a
			// toast.
			if ("".equals(keys)) {
				showToast("请至少选择一项服务技能", true);
			}else {
				intent.putExtra("keys",Util.removeDot(keys));//选中项的编码，用逗号隔开
				// The launching intent is reused as the result, so the caller also gets back its
				// own skill and type extras.
				setResult(RESULT_OK, intent);
				this.finish();
			}
			break;
		}
	}
	
	
	//================================================= 友盟统计=================================================
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SkillActivity");
		MobclickAgent.onResume(this);
	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SkillActivity");
		MobclickAgent.onPause(this);
	}

}
