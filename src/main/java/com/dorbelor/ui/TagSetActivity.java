/*
 * Lets the user pick tags from a system list and a personal list, add new personal tags, and
 * return the picked names to the caller. Both lists are loaded in one request on start and on
 * pull-to-refresh. Tapping a row toggles its selected flag. The confirm button joins the selected
 * names from both lists into the "tags" result extra and closes the screen. Request results come
 * back through getAccessNetSuccessData, which is told apart by the "refresh" or "add" tag passed
 * to sendRequest.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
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
import com.dorbelor.adapter.TagSetAdapter;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.TagVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;
import com.dorbelor.view.SwipeLayout;

import java.util.HashMap;
import java.util.LinkedList;

public class TagSetActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener{
	
	private ImageView backImg;
	
	private TextView title;
	
	private TextView okBtn;
	
	private TextView addText;
	
	private ListView sysListView;
	private ListView myListView;
	
	private TagSetAdapter sysAdapter;
	
	private TagSetAdapter myAdapter;
	
	/**
	 * Both lists hold TagVO objects. The adapters are built on these same instances, so a refresh
	 * clears and refills them rather than replacing them.
	 */
	private LinkedList<Object> sysList = new LinkedList<>();
	private LinkedList<Object> myList = new LinkedList<>();
	
	private EditText tagEdit;
	
	/**
	 * Collects the confirmed selection as ";name" pieces, one per selected tag, in
	 * system-then-personal order.
	 */
	private StringBuffer chooseTag = new StringBuffer();
	
	private SwipeLayout swipe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tag_set);
		initUI();
	}

	private void initUI() {
		swipe = (SwipeLayout) findViewById(R.id.swipe);
		swipe.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,R.color.holo_orange_light,
				R.color.holo_red_light);
		swipe.setOnRefreshListener(this);
		
		backImg = (ImageView) findViewById(R.id.vol_back);
		title = (TextView) findViewById(R.id.vol_title);
		okBtn = (TextView) findViewById(R.id.completion_info_btn);
		backImg.setOnClickListener(this);
		okBtn.setOnClickListener(this);
		title.setText("标签");
		okBtn.setText("确定");
		title.setVisibility(View.VISIBLE);
		okBtn.setVisibility(View.VISIBLE);
		
		addText = (TextView) findViewById(R.id.addText);
		addText.setOnClickListener(this);
		
		tagEdit = (EditText) findViewById(R.id.tagEdit);
		
		sysListView = (ListView) findViewById(R.id.commonListView);
		myListView = (ListView) findViewById(R.id.newListView);
		
		// Each tap flips the tapped TagVO's selected flag, and notifyDataSetChanged redraws the
		// rows so the new state shows. The personal list below works the same way.
		sysListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				TagVO vo = (TagVO) arg0.getItemAtPosition(arg2);
				if(vo.isClick())vo.setClick(false);
				else vo.setClick(true);
				sysList.set(sysList.indexOf(vo), vo);
				sysAdapter.notifyDataSetChanged();
				
			}
		});
		
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				TagVO vo = (TagVO) arg0.getItemAtPosition(arg2);
				if(vo.isClick())vo.setClick(false);
				else vo.setClick(true);
				myList.set(myList.indexOf(vo), vo);
				myAdapter.notifyDataSetChanged();
			}
		});
		
		// The adapters are created only once and bound to sysList and myList, so later changes to
		// those lists show up after notifyDataSetChanged.
		if(sysAdapter == null){
			sysAdapter = new TagSetAdapter(this, sysList);
			sysListView.setAdapter(sysAdapter);
		}
		
		if(myAdapter == null){
			myAdapter = new TagSetAdapter(this, myList);
			myListView.setAdapter(myAdapter);
		}
		
		// Loads the tags on first open through the same path as pull-to-refresh, so the spinner
		// shows during the first load too.
		onRefresh();
		
	}
	
	
	/**
	 * Sends the current member's ID under the "refresh" tag. If sendRequest returns false, the
	 * spinner is stopped here because no response will arrive to stop it.
	 */
	private void getData(){
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
		boolean b=sendRequest("refresh",params,Constant.ACTIVITY_TAGS);
		if(b == false) {
			swipe.setRefreshing(false);
		}
	}
	
	
	@Override
	public void onClick(View v) {
		//隐藏键盘
		VolunteerApplication.hideInput(this);
		switch (v.getId()) {
		case R.id.vol_back:
			finish();
			break;
		// Scans both lists in turn and appends each selected tag. For example, selected "A" and
		// "B" give ";A;B" before Util.removeFenHaoDot is applied.
		case R.id.completion_info_btn:
			if(!sysList.isEmpty()){
				TagVO tag = null;
				for (Object va : sysList) {
					tag = (TagVO) va;
					if(tag.isClick())chooseTag.append(";"+tag.getName());
				}
			}
			if(!myList.isEmpty()){
				TagVO tag = null;
				for (Object va : myList) {
					tag = (TagVO) va;
					if(tag.isClick())chooseTag.append(";"+tag.getName());
				}
			}
			// Reuses the launching intent as the result carrier, so the caller reads the "tags"
			// extra from onActivityResult.
			Intent intent = getIntent();
			//把结果放到意图中
			intent.putExtra("tags", (chooseTag.toString() == null ? "" :Util.removeFenHaoDot(chooseTag.toString())));
			//保存,此时是保存到启动者身上
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.addText:
			// Blank input is rejected with a toast, and no request is sent.
			if(!TextUtils.isEmpty(tagEdit.getText())){
				//隐藏键盘
				VolunteerApplication.hideInput(this);
				//添加标签
				addTag(tagEdit.getText()+"");
			}else{
				showToast("请输入标签内容", true);
			}
			break;
		
		}
		
	}
	
	/**
	 * The progress dialog stays up until the "add" response cancels it, or it is cancelled here at
	 * once if sendRequest returns false.
	 */
	private void addTag(String tag){
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("name", tag);
		params.addQueryStringParameter("memberId",SPUtils.getMemberFromShared().getMemberID());
		showProgress("正在添加标签", false, false, null);
		boolean b=sendRequest("add",params,Constant.SAVE_ACTIVITY_TAGS);
		if(b==false){
			cancelProgress();
		}
	}
	
	@Override
	public void getAccessNetSuccessData(String msg,String json) {
		// The "add" branch closes the progress dialog first so it never stays open. On code 1, the
		// new tag's name is read again from the edit box and trimmed. It is then put at the head
		// of myList unselected, and the box is cleared.
		if("add".equals(msg)){
			cancelProgress();
			if (json != null) { 
				ResultVO vo = XUtilsUtil.getResult(json);
				if (vo.getCode() == 1) {
					TagVO tag = new TagVO();
					tag.setName(tagEdit.getText().toString().trim());
					tag.setClick(false);
					myList.addFirst(tag);
					tagEdit.setText("");
					myAdapter.notifyDataSetChanged();
				} else {
					showToast(vo.getDesc(), true);
				}
			}
		}else if("refresh".equals(msg)){
			swipe.setRefreshing(false);
			if (json == null) {
				showToast("数据获取失败，请重试。", true);
			} else {
				// getTags is expected to return a map with "result", "sysTags" and "myTags". A
				// null map or a non-1 code leaves the current lists untouched and shows a toast.
				HashMap map = XUtilsUtil.getTags(json);
				if(map != null){
					ResultVO vo = (ResultVO) map.get("result");
					if(vo.getCode() == 1){
						if(sysList != null && !sysList.isEmpty())sysList.clear();
						if(myList != null && !myList.isEmpty())myList.clear();
						sysList.addAll((LinkedList)map.get("sysTags"));
						myList.addAll((LinkedList)map.get("myTags"));
						sysAdapter.notifyDataSetChanged();
						myAdapter.notifyDataSetChanged();
						
					}else{
						showToast(vo.getDesc(), true);
					}
				} else {
					showToast("数据获取失败，请重试。", true);
				}
			}
		}
		
	}

	/**
	 * Turns on the swipe spinner before requesting. Every "refresh" response path turns it off
	 * again.
	 */
	@Override
	public void onRefresh() {
		swipe.setRefreshing(true);
		getData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each page-start and resume call here has a matching page-end and pause call in onPause,
		// so Umeng records time spent on this page.
		MobclickAgent.onPageStart("TagSetActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TagSetActivity"); 
		MobclickAgent.onPause(this);
	}
	
	

}
