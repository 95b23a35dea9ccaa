/*
 * Shows a paged, pull-to-refresh list of entries for one activity, whose id arrives as an intent
 * extra. A pull-down, or the refresh started on creation, resets the page to 1 and reloads after a
 * short delay; load-more moves the page counter forward. Both send the same request, tagged
 * "refresh" or "more", and the replies come back through getAccessNetSuccessData. That method
 * either replaces or appends to applyVOLists, which backs the adapter, and then sets the list's
 * footer text. The page counter is stepped back whenever a load-more request cannot be sent or its
 * reply has no usable result, so the next load asks for the same page again.
 */
package com.dorbelor.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.VolunteerNameAdapter2;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;
import java.util.LinkedList;

public class ApplyActivity2 extends BaseActivity2{

	private int activityId;//活动ID
	private ImageView vol_back;
	private TextView vol_title,setTitle;

	private SingleLayoutListView appliedList;
	private int pageNumber = 1;
	//已报名
	private LinkedList<String> applyVOLists = new LinkedList<String>();
	private VolunteerNameAdapter2 adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applied);
		// The caller must put an Integer under this key, because unboxing a missing extra throws a
		// NullPointerException.
		activityId = (Integer)getIntent().getSerializableExtra("NOTIFICATION_URI");
		initView();
	}

	private void initView(){
		vol_back = (ImageView)findViewById(R.id.vol_back);
		vol_back.setOnClickListener(this);
		vol_title = (TextView)findViewById(R.id.vol_title);
		vol_title.setVisibility(View.VISIBLE);
		vol_title.setText("已报名");
		setTitle = (TextView)findViewById(R.id.setTitle);

		appliedList = (SingleLayoutListView)findViewById(R.id.applied_list);
		appliedList.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {

			public void onRefresh() {
				// A refresh always starts again from page 1, so any pages already loaded are
				// dropped when the reply replaces the list.
				pageNumber = 1;
				// The fetch runs 500 ms later on the main thread's handler, not at once.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						getApplyListXUtilsPost(pageNumber);
					}
				}, 500);
			}
		});

		appliedList.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {

			public void onLoadMore() {
				// Pre-increment, so page 1 loaded means page 2 is requested; the increment is
				// undone if the request fails.
				getMoreApplyListXUtilsPost(++pageNumber);
			}
		});

		appliedList.setCanLoadMore(true);
		appliedList.setAutoLoadMore(false);
		//设置刷新数据后不移向第一个item
		appliedList.setMoveToFirstItemAfterRefresh(false);
		//设置列表不自动刷新，必须下拉才刷新
		appliedList.setDoRefreshOnUIChanged(false);
		if (adapter == null) {
			// The adapter wraps applyVOLists itself, so later changes to that list only show after
			// notifyDataSetChanged.
			adapter = new VolunteerNameAdapter2(this,applyVOLists);
			appliedList.setAdapter(adapter);
		}
		refresh();
	}

	private void refresh() {
		appliedList.pull2RefreshManually();
	}
	//获取已报名列表
	private void getApplyListXUtilsPost(int number){
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("activityId", String.valueOf(activityId));
		params.addQueryStringParameter("pageNumber", String.valueOf(number));
		// When sendRequest returns false the refresh indicator is closed here; otherwise it is
		// closed in getAccessNetSuccessData.
		if(!sendRequest("refresh", params, Constant.ACTIVITY_APPLY_OK_LIST)){
			appliedList.onRefreshComplete();
		}
	}

	private void getMoreApplyListXUtilsPost(int pageNum){
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("activityId", String.valueOf(activityId));
		params.addQueryStringParameter("pageNumber", String.valueOf(pageNum));
		if(!sendRequest("more", params, Constant.ACTIVITY_APPLY_OK_LIST)){
			appliedList.onLoadMoreComplete();
			// Undoes the pre-increment, e.g. page 2 goes back to 1, so the next load-more asks for
			// page 2 again.
			pageNumber--;
		}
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

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ApplyActivity2"); 
		MobclickAgent.onResume(this);        
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ApplyActivity2"); 
		MobclickAgent.onPause(this);
	}
	@Override
	public void getAccessNetSuccessData(String msg,String json) {
		if("refresh".equals(msg)){
			// The indicator is closed before parsing, so it stops whatever the outcome; a null
			// reply leaves the list as it was.
			appliedList.onRefreshComplete();
			if(json == null)
				return;
			HashMap<Object, Object> map = XUtilsUtil.getOrgMembers2(json);
			if(map != null){
				ResultVO rVO = (ResultVO)map.get("result");
				int code = rVO.getCode();
				if(code == 1){
					// Code 1 replaces the whole list with the first page. The footer then reads
					// "nothing" if the page is empty, or invites another load.
					if (!applyVOLists.isEmpty())
						applyVOLists.clear();
					applyVOLists.addAll((LinkedList<String>)map.get("list"));
					adapter.notifyDataSetChanged();
					if(applyVOLists.isEmpty()){
						appliedList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
					}else{
						appliedList.setFootContent(getResources().getString(R.string.p2refresh_end_click_load_more));
					}

				}else{
					appliedList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
				}
			}else{
				appliedList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
			}
		}else if("more".equals(msg)){
			appliedList.onLoadMoreComplete();
			HashMap<Object, Object> map = XUtilsUtil.getOrgMembers2(json);
			if(map != null){
				ResultVO rVO = (ResultVO)map.get("result");
				int code = rVO.getCode();
				if(code == 1){
					LinkedList<String> list = (LinkedList<String>) map.get("list");
					// Load-more appends to the existing entries. An empty page sets the "over"
					// footer but keeps the page counter advanced.
					for (String vo : list) {
						applyVOLists.add(vo);
					}
					adapter.notifyDataSetChanged();
					if(list.isEmpty()){
						appliedList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
					}else{
						appliedList.setFootContent(getResources().getString(R.string.p2refresh_end_click_load_more));
					}
				}else{
					// A non-1 code rolls the page back, and the footer depends on whether any
					// entries were already loaded.
					pageNumber--;
					if(applyVOLists.isEmpty())
						appliedList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
					else
						appliedList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
				}
			}else{
				pageNumber--;
				if(applyVOLists.isEmpty())
					appliedList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
				else
					appliedList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
			}
		}
	}
}
