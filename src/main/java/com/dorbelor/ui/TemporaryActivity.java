/*
 * Shows a paged list of applicants for one activity and lets a recorder grant or change their
 * temporary check-in status. The activity comes from the "activityvo" intent extra, and every
 * request sends its ID. Pull-to-refresh reloads page 1 and replaces the list. Load-more fetches
 * the next page and appends it. pageNumber and totalPage are shared by both paths to choose the
 * list footer text. getSetRecodeXUtilsPost updates one row's user type in place after the server
 * accepts the change.
 */
package com.dorbelor.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.TemporaryListAdapter;
import com.dorbelor.base.BaseActivity;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.ApplyVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;
import java.util.LinkedList;

public class TemporaryActivity extends BaseActivity implements View.OnClickListener{

	private SingleLayoutListView listView = null;
	private ImageView vol_back = null;
	private TextView vol_title = null;
	private TemporaryListAdapter adapter = null;
	
	/**
	 * Read once in onCreate. Each request uses its ID, so this must be set before any request
	 * runs.
	 */
	private ActivityVO activityVO = null;
	
	/**
	 * pageNumber is the last page requested, starting at 1. totalPage comes from the last full
	 * refresh and stays 0 until one succeeds.
	 */
	private int pageNumber = 1;
	private int totalPage = 0;
	
	/**
	 * The adapter's backing list. It is cleared and refilled on refresh and appended to on
	 * load-more, never replaced.
	 */
	LinkedList<ApplyVO> applyVOList = new LinkedList<ApplyVO>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.temporary_recode_list);
		
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		
		activityVO = (ActivityVO) this.getIntent().getSerializableExtra("activityvo");
		
		initView();
	}

	
	private void initView()
	{
		vol_title = (TextView) findViewById(R.id.vol_title);
		listView = (SingleLayoutListView )findViewById(R.id.temporary_recode_list);
		
		vol_back = (ImageView) findViewById(R.id.vol_back);
		vol_back.setOnClickListener(this);
		
		vol_title.setText("临时权限");
		
		// A refresh always restarts from page 1. The fetch runs 500 ms later on the main thread
		// through a Handler.
		listView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				pageNumber = 1;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						getApplyListXUtilsPost(pageNumber);
					}
				}, 500);
			}
		});
		
		// pageNumber is raised before the request is sent. The load-more failure paths lower it
		// again so the same page is asked for next time.
		listView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				pageNumber++;
				getMoreApplyListXUtilsPost(pageNumber);
			}
		});
		
		// Loading more happens only when the footer is clicked, not on scroll.
		listView.setCanLoadMore(true);//可以加载更多
        listView.setAutoLoadMore(false);//是否滚动到底自动加载
        listView.setMoveToFirstItemAfterRefresh(false); //刷新完成后，是否移动到第一条
        listView.setDoRefreshOnUIChanged(false); //当界面变化的时候，是否主动刷新

		
		
		if(adapter == null){
			  adapter = new TemporaryListAdapter(this, applyVOList);
			 listView.setAdapter(adapter);
			
		}
		
		refresh();
	}

	/**
	 * Starts the list view's own pull-to-refresh, which reaches the refresh listener set in
	 * initView.
	 */
	private void refresh(){
		listView.pull2RefreshManually();
	}
	
	
	/**
	 * Sends the logged-in member as "recorder", the target member and the new status. On code "1",
	 * the row at position gets num as its user type. Any other code shows a fixed refusal toast.
	 * The list is redrawn only when a non-empty code came back.
	 */
	public void getSetRecodeXUtilsPost(String memberId, final int num, final int position){
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("recorder", SPUtils.getMemberFromShared().getMemberID());
		params.addQueryStringParameter("activityId", String.valueOf(activityVO.getId()));
		params.addQueryStringParameter("memberId", memberId);
		params.addQueryStringParameter("status", String.valueOf(num));
		
		MyHttpUtils myHttp = new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, Constant.SET_RECODE, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(
							final ResponseInfo<String> responseInfo) {
						listView.onRefreshComplete();
						HashMap map = new HashMap();
						map = XUtilsUtil.getResultInfo(responseInfo.result);
						
						String code = (String) map.get("code");
						String desc = (String) map.get("desc");
						if (code != null && !"".equals(code)) {
							if (code.equals("1")) {
								applyVOList.get(position).setUserType(num);		
								showToast(desc, true);
							}
							else
							{
								showToast("该用户不能设置临时打卡权限", true);
							}
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showToast(
								getResources().getString(R.string.netException),
								true);
					}
				});
	}
	
	/**
	 * Page 1 results replace the whole list, and totalPage is taken from the response. The refresh
	 * spinner is stopped on both success and failure.
	 */
	private void getApplyListXUtilsPost(int number){
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("activityId", String.valueOf(activityVO.getId()));
		params.addQueryStringParameter("pageNumber", String.valueOf(number));
		MyHttpUtils myHttp = new MyHttpUtils();
		
		myHttp.send(HttpRequest.HttpMethod.POST, Constant.ACTIVITY_RECORDER_LIST, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(final ResponseInfo<String> responseInfo) {
						listView.onRefreshComplete();
						HashMap map = XUtilsUtil.applyJson(responseInfo.result);
						if(map != null)
						{
							if(((String)map.get("code")).equals("1"))
							{
								totalPage = (Integer) map.get("totalPage");
								
								
								if (!applyVOList.isEmpty()) {
									applyVOList.clear();// 如果list集合里面有数据，先清空
								}
								
								applyVOList.addAll((LinkedList) map.get("list"));
								adapter.notifyDataSetChanged();
								
								// The footer shows "over" when no pages remain. For example, with
								// totalPage 3 after page 1, 1 < 3, so the click-to-load-more hint
								// is shown.
								if(pageNumber >= totalPage)
								{
									listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
								}
								else
								{
									listView.setFootContent(getResources().getString(R.string.p2refresh_end_click_load_more));
								}
							}
							else
							{
								// A non-1 code or an unparsable response shows the empty hint, and
								// the list keeps its old rows.
								listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
							}
						}
						else
						{
							listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						listView.onRefreshComplete();
						showToast(getResources().getString(R.string.netException), true);
					}
		});
	}
	
	/**
	 * Appends the page in pageNumber to the end of applyVOList and keeps totalPage from the last
	 * refresh.
	 */
	private void getMoreApplyListXUtilsPost(int number){
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("activityId", String.valueOf(activityVO.getId()));
		params.addQueryStringParameter("pageNumber", String.valueOf(number));
		
		MyHttpUtils myHttp = new MyHttpUtils();
		
		myHttp.send(HttpRequest.HttpMethod.POST, Constant.ACTIVITY_RECORDER_LIST, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				
			}

			@Override
			public void onLoading(long total, long current,
					boolean isUploading) {

			}
			
			@Override
			public void onSuccess(final ResponseInfo<String> responseInfo) {
				listView.onLoadMoreComplete();
				System.out.println("--------------------------"+responseInfo.result);
				HashMap map = XUtilsUtil.applyJson(responseInfo.result);
				if(map != null)
				{
					if(((String)map.get("code")).equals("1"))
					{
						// A page past totalPage is not appended, and the footer only reports that
						// everything has been loaded.
						if(pageNumber > totalPage)
						{
							listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
						}
						else
						{
						    LinkedList<ApplyVO> applyVOs = (LinkedList) map.get("list");
							for (int i=0;i<applyVOs.size();i++) {
								applyVOList.add(applyVOs.get(i));
							}
							adapter.notifyDataSetChanged();
							
							// Reaching the last page switches the footer to "over". For example,
							// with totalPage 2, loading page 2 gives 2 == 2.
							if(pageNumber == totalPage)
							{
					        	  listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
							}
							else
							{
								  listView.setFootContent(getResources().getString(R.string.p2refresh_end_click_load_more));
							}
						}
					}
					else
					{
						// The server rejected this page, so the counter goes back. The footer then
						// reads "nothing" if no rows were ever loaded, or "over" otherwise.
						pageNumber--;
						if(applyVOList.isEmpty())
						{
							listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
						}
						else
						{
							listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
						}
					}
				}
				else
				{
					// An unparsable response keeps pageNumber unchanged and only picks the footer
					// text from whether the list is empty.
					if(applyVOList.isEmpty())
					{
						listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
					}
					else
					{
						listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
					}
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				listView.onLoadMoreComplete();
				// Undoes the increment from onLoadMore, so the next click asks for the same page
				// again.
				pageNumber--;
				showToast(getResources().getString(R.string.netException), true);
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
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
		// Matches the page-end and pause calls in onPause so Umeng records time spent on this
		// page.
		MobclickAgent.onPageStart("TemporaryActivity"); //统计页面
	    MobclickAgent.onResume(this);        //统计时长
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TemporaryActivity"); 
		MobclickAgent.onPause(this);
	}


}
