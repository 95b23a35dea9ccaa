/*
 * Lists an organization's projects page by page and returns the one the user picks to the caller
 * as a result. Pull-to-refresh resets to page 1 and load-more advances the page; both send
 * requests tagged "refresh" or "more", and getAccessNetSuccessData uses the tag to replace or
 * extend the shared list behind the adapter and to set the footer hint. pageNumber and totalPage
 * are shared by these paths and decide when the footer says there is no more. Picking a row, or
 * the cancel button, sets RESULT_OK on the launching intent and finishes.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.TagSetAdapter;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.ProjectVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;
import java.util.LinkedList;

public class ProjectSetActivity extends BaseActivity2 {
	
	private TextView title;
	private ImageView backImg;
	private SingleLayoutListView listView; 
	private TagSetAdapter adapter;
	/**
	 * Backing list held by the adapter; it is changed in place and followed by
	 * notifyDataSetChanged.
	 */
	private LinkedList<Object> lists = new LinkedList<Object>();
	private int pageNumber = 1;
	/**
	 * Page count from the latest refresh reply; 0 until one arrives.
	 */
	private int totalPage = 0;
	private int orgId;
	/**
	 * The launching intent, reused as the result intent, so its own extras such as orgId go back
	 * with the chosen project.
	 */
	private Intent intent;
	private TextView cancleBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = this.getIntent();
		orgId = intent.getIntExtra("orgId",0);
		setContentView(R.layout.project_set_activity);
		initUI();
	}
	
	private void initUI() {
		backImg = (ImageView) findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);
		title = (TextView) findViewById(R.id.vol_title);
		title.setText("所属项目");
		title.setVisibility(View.VISIBLE);		
		cancleBtn = (TextView) findViewById(R.id.completion_info_btn);
		cancleBtn.setText("取消选择");
		cancleBtn.setVisibility(View.VISIBLE);
		cancleBtn.setOnClickListener(this);
		
		listView = (SingleLayoutListView)findViewById(R.id.listView);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ProjectVO vo = (ProjectVO) parent.getItemAtPosition(position);
				intent.putExtra("project", vo);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
		listView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() { 
			@Override
			public void onRefresh() {
				// Refresh restarts at page 1 and fetches after a 300 ms delay.
				pageNumber = 1;
				Handler handle = new Handler();
				handle.postDelayed(new Runnable() {
					@Override
					public void run() {
						getProjectListData("refresh", pageNumber);
					}
				}, 300);
				
			}
		});
		
		listView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The page is advanced before sending; getProjectListData steps it back if the
				// request is not sent.
				pageNumber++;
				getProjectListData("more", pageNumber);
			}
		});
		
		if(adapter ==null){
			adapter = new TagSetAdapter(this, lists);
			listView.setAdapter(adapter);
		}
		
		// Starts the first refresh as soon as the screen opens.
		listView.pull2RefreshManually();
	}
	
	private void getProjectListData(String type, int pageNumber) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("orgId", orgId+"");
		params.addQueryStringParameter("pageNumber", pageNumber+"");
		boolean sended = sendRequest(type, params, Constant.ORG_PROJECTS);
		// No reply will arrive, so the list's refresh or load-more state is closed here; for
		// "more" the counter is rolled back so the next attempt asks for the same page.
		if(!sended){
			if("refresh".equals(type)){
				listView.onRefreshComplete();
			}else{
				this.pageNumber--;
				listView.onLoadMoreComplete();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			finish();
			break;	
			
		case R.id.completion_info_btn:
			// Returns a placeholder project with id 0 to mean no project is chosen.
			ProjectVO vo = new ProjectVO();
			vo.setId(0);
			vo.setName("常规活动，无所属项目");
			intent.putExtra("project", vo);
			setResult(RESULT_OK, intent);
			finish();
			break;	
		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		
		if ("refresh".equals(msg)) {
			// On code 1 the whole list is replaced, and the footer reads finished when page 1 is
			// already the last, e.g. totalPage 1.
			listView.onRefreshComplete();
			if (json != null) {
				HashMap<Object, Object> map = XUtilsUtil.getProjectList(json);
				if(null != map){
					ResultVO rVO = (ResultVO) map.get("result");
					int code = rVO.getCode();
					if (code == 1) {
						if(!lists.isEmpty()){
							lists.clear();
						}
						lists.addAll((LinkedList<Object>)map.get("list"));
						adapter.notifyDataSetChanged();
						
						// totalPage is updated only from refresh replies; load-more replies
						// compare against this value.
						totalPage = (Integer) map.get("totalPage");
						if (pageNumber >= totalPage) {
							listView.setFootContent(getResources().getString(
									R.string.p2refresh_footer_hint_over));
						} else {
							listView.setFootContent(getResources().getString(
									R.string.p2refresh_end_click_load_more));
						}
					} else {
						listView.setFootContent(getResources().getString(
								R.string.p2refresh_footer_hint_nothing));
					}
				}else{
					listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
				}
			}
		} else if ("more".equals(msg)) {
			listView.onLoadMoreComplete();
			if (json != null) {
				HashMap<Object, Object> map = XUtilsUtil.getProjectList(json);
				if(null != map){
					ResultVO rVO = (ResultVO) map.get("result");
					int code = rVO.getCode();
					if (code == 1) {
						// Past the last page nothing is appended: with totalPage 3, page 3 is
						// appended and the footer says finished, and a later request for page 4
						// adds nothing.
						if (pageNumber > totalPage) {
							listView.setFootContent(getResources().getString(
									R.string.p2refresh_footer_hint_over));
						}else{
							LinkedList<ProjectVO>  list= (LinkedList<ProjectVO>)map.get("list");
							for (ProjectVO vo : list) {
								lists.add(vo);
							}
							adapter.notifyDataSetChanged();
							if (pageNumber == totalPage) {
								listView.setFootContent(getResources().getString(
										R.string.p2refresh_footer_hint_over));
							} else {
								listView.setFootContent(getResources().getString(
										R.string.p2refresh_end_click_load_more));
							}
						}
						
					} else {
						
						// On a non-1 code the footer shows the nothing hint only when the list is
						// empty, otherwise the finished hint.
						if (lists.isEmpty()) {
							listView.setFootContent(getResources().getString(
									R.string.p2refresh_footer_hint_nothing));
						}else{
							listView.setFootContent(getResources().getString(
									R.string.p2refresh_footer_hint_over));
						}
					}
				}else{	
					if (lists.isEmpty()) {
						listView.setFootContent(getResources().getString(
								R.string.p2refresh_footer_hint_nothing));
					}else{
						listView.setFootContent(getResources().getString(
								R.string.p2refresh_footer_hint_over));
					}
				}
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ProjectSetActivity"); 
	    MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ProjectSetActivity"); 
	    MobclickAgent.onPause(this);
	}


}
