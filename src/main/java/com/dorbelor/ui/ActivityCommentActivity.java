/*
 * Shows a paged list of comments for the organization whose id arrives in the launching intent.
 * Opening the screen asks the list view to start a pull-to-refresh, whose listener reloads page 1,
 * and reaching the list end asks for the next page. Both paths call sendRequest with a tag, and
 * getAccessNetSuccessData uses that tag to either replace or extend the shared list behind the
 * adapter, then sets the footer text. The pageNumber field is shared by both paths and is rolled
 * back when a load-more request fails.
 */
package com.dorbelor.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.ActivityCommentAdapter;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.OrgCommentVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;
import java.util.LinkedList;

public class ActivityCommentActivity extends BaseActivity2 {

	private ImageView backImg;
	private int orgId;
	private TextView title;

	private ActivityCommentAdapter adapter;
	private SingleLayoutListView commListView;
	/**
	 * Page last requested: reset to 1 on refresh, raised before each load-more and lowered again
	 * when that load fails.
	 */
	private int pageNumber=1;
	/**
	 * The single list the adapter holds; responses clear and refill it in place, so the adapter
	 * keeps seeing the same object.
	 */
	private  LinkedList<OrgCommentVO> list=new LinkedList<OrgCommentVO>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to 0 when the intent carries no "orgId" extra, and that 0 is sent unchanged.
		orgId=getIntent().getIntExtra("orgId",0);
		setContentView(R.layout.activity_comment);
		initUI();
	}
	
	private void initUI(){
		backImg=(ImageView) findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);
		title=(TextView) findViewById(R.id.vol_title);
		title.setText("活动评价");
		commListView=(SingleLayoutListView) findViewById(R.id.commListView);
		commListView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				pageNumber = 1;
				
				// The page-1 request is posted to run 500 ms later instead of immediately.
				new Handler().postDelayed(new Runnable() {

			
					@Override
					public void run() {
						loadData(pageNumber);
					}
				}, 500);
			}
		});
		
		commListView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Pre-increment stores the new page in the field before the call, so after page 1
				// this requests page 2 and pageNumber becomes 2.
				loadMoreData(++pageNumber);
			}
		});
		
		// The adapter is created once around list, and later updates only notify it.
		if (adapter == null) {
			adapter = new ActivityCommentAdapter(this, list);		
			commListView.setAdapter(adapter);
		}
		refresh();
	}
	
	
	
	private void refresh() {
		commListView.pull2RefreshManually();
	}

	
	private  void loadData(int pageNumber) {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("orgId", orgId+"");
		params.addQueryStringParameter("pageNumber", pageNumber + "");
		// When sendRequest returns false the refresh indicator is closed here, since the response
		// handler is where it is otherwise closed.
		if (!sendRequest("refresh",params, Constant.ORG_COMMENT_LIST)) {
			commListView.onRefreshComplete();
			
		}
	}

	private void loadMoreData(int pageNumber) {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("orgId", orgId+"");
		params.addQueryStringParameter("pageNumber", pageNumber + "");
		if (!sendRequest("more",params, Constant.ORG_COMMENT_LIST)) {
			commListView.onLoadMoreComplete();
			// Undo the increment from onLoadMore so the next attempt asks for the same page again.
			this.pageNumber--;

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

	@Override
	public void getAccessNetSuccessData(String msg,String json) {
		// msg is the tag given to sendRequest and picks replace versus append.
		if ("refresh".equals(msg)) {
			// 刷新
			commListView.onRefreshComplete();
			if(json!=null){
			HashMap<Object,Object> map=XUtilsUtil.getOrgComment(json);
			if(map!=null){
				ResultVO result=(ResultVO) map.get("result");
				// Code 1 counts as success; any other code keeps the old items and shows the
				// "nothing" footer.
				if(result.getCode()==1){
					if(!list.isEmpty()){
						list.clear();
					}
					list.addAll((LinkedList<OrgCommentVO>)map.get("list"));
				adapter.notifyDataSetChanged();
				if(list.isEmpty())commListView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
				else commListView.setFootContent(getResources().getString(R.string.p2refresh_end_click_load_more));
				}else {
					
					commListView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
				
				}
				
			}else commListView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
		}
			
		} else if ("more".equals(msg)) {
			  commListView.onLoadMoreComplete();
			  
				HashMap<Object,Object> map=XUtilsUtil.getOrgComment(json);
				if(map!=null){
					ResultVO result=(ResultVO) map.get("result");
					if(result.getCode()==1){
						LinkedList<OrgCommentVO> temp=(LinkedList<OrgCommentVO>)map.get("list");
						for(OrgCommentVO vo:temp){
							list.add(vo);
						}
						adapter.notifyDataSetChanged();
						
						// An empty page marks the end of data: if page 3 returns no items, the
						// "over" footer is shown while pageNumber stays 3.
						if(temp.isEmpty())commListView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
						else commListView.setFootContent(getResources().getString(R.string.p2refresh_end_click_load_more));
					
					}else {
						// A failed page is rolled back so pageNumber again names the last page
						// actually loaded.
						pageNumber--;
						if(list.isEmpty())commListView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
						else commListView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
						
					}	
					
				}else {pageNumber--; if(list.isEmpty())commListView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
				else commListView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
				
				}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The page name passed here must match the one passed to onPageEnd in onPause so Umeng can
		// pair the two calls.
		MobclickAgent.onPageStart("ActivityCommentActivity"); // 友盟统计
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ActivityCommentActivity");
		MobclickAgent.onPause(this);
	}


}
