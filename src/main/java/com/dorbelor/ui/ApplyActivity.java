/*
 * Shows the paged list of members who applied to one activity, whose integer id comes from the
 * NOTIFICATION_URI extra, and lets the viewer change a member's check-in permission.
 * Pull-to-refresh resets pageNumber to 1 and reloads the first page through
 * getApplyListXUtilsPost, which also stores totalPage. Load-more increments pageNumber and appends
 * through getMoreApplyListXUtilsPost, which compares pageNumber with that stored totalPage to
 * choose the footer. Both post to the same endpoint and fill applyVOLists, which backs
 * ApplyAdapter. setMight posts a permission status for one member and, on success, swaps the given
 * button's background.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.ApplyAdapter;
import com.dorbelor.base.BaseActivity;
import com.dorbelor.domain.ApplyVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;
import com.dorbelor.view.TextViewAlertDialog;

import java.util.HashMap;
import java.util.LinkedList;

/**报名名单
 */
public class ApplyActivity extends BaseActivity {
	private ImageView vol_back;
	private TextView vol_title;
	private ApplyAdapter applyAdapter;
	private BitmapUtils bitmapUtils;
	private int pageNumber = 1;
	/**
	 * Page count from the last successful first-page load. It stays 0 until then, and every
	 * load-more footer is chosen by comparing pageNumber with it.
	 */
	private int totalPage = 0;
	private LinkedList<ApplyVO> applyVOLists = new LinkedList<ApplyVO>();
	private SingleLayoutListView appliedList;
	/**
	 * Sent with every list and permission request from this screen.
	 */
	private int activityId;
	/**
	 * Passed to ApplyAdapter; any value above 0 also switches the header to the permission-setting
	 * label.
	 */
	private int isSetSign; //是否显示设置这个功能标记
	/**
	 * Created on the first successful grant that needs the hint, then reused.
	 */
	private TextViewAlertDialog refreshDialog;
	private TextView setTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applied);
		Intent intent = getIntent();
		// The extra must hold an Integer; if it is absent the cast yields null and unboxing it
		// throws.
		activityId = (Integer) intent.getSerializableExtra("NOTIFICATION_URI");
		isSetSign = intent.getIntExtra("isSetSign", 0);
		
		initView();
	}
	/**初始化界面
	 */
	private void initView() {
		vol_back = (ImageView) findViewById(R.id.vol_back);
		vol_back.setOnClickListener(this);
		vol_title = (TextView) this.findViewById(R.id.vol_title);
		this.vol_title.setVisibility(View.VISIBLE);
		vol_title.setText("已报名");
		setTitle = (TextView) findViewById(R.id.setTitle);
		if (isSetSign > 0) {
			setTitle.setText("设置打卡权限");
		}else{
			setTitle.setText("权限");
		}
		// Image loader handed to the adapter: both loading and failed images fall back to the
		// group logo, and bitmaps are decoded as RGB_565 to use less memory.
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils
				.configDefaultLoadingImage(R.mipmap.icon_group_logo);
		bitmapUtils
				.configDefaultLoadFailedImage(R.mipmap.icon_group_logo);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		
		appliedList = (SingleLayoutListView) findViewById(R.id.applied_list); 
		appliedList.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				pageNumber = 1;
				// The 500 ms delay lets the pull animation show before the request is sent.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						getApplyListXUtilsPost(pageNumber);
					}

				}, 500);
			}
		});

		appliedList.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				pageNumber++;
				getMoreApplyListXUtilsPost(pageNumber);
			}

		});
		appliedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ApplyVO apply = (ApplyVO) parent.getItemAtPosition(position);
				Intent intent = new Intent(ApplyActivity.this, VerifierDetailActivity.class);
				intent.putExtra("apply", apply);
				intent.putExtra("type", "apply");
				startActivity(intent);
			}
		});
		
		// Load-more is manual only (no auto-load), the list keeps its scroll position after
		// refresh, and UI changes do not start refreshes.
		appliedList.setCanLoadMore(true);
		appliedList.setAutoLoadMore(false);
		appliedList.setMoveToFirstItemAfterRefresh(false);
		appliedList.setDoRefreshOnUIChanged(false);
		
		if (applyAdapter == null) {
			applyAdapter = new ApplyAdapter(this, applyVOLists, bitmapUtils,isSetSign);
			appliedList.setAdapter(applyAdapter);
		}
		// Starts the first load right after the adapter is attached.
		refresh();
	}
	private void refresh() {
		appliedList.pull2RefreshManually();
	}
	/**
	 * post获取已报名列表
	 * 
	 * @param number
	 */
	private void getApplyListXUtilsPost(int number) {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("activityId", String.valueOf(activityId));
		params.addQueryStringParameter("pageNumber", String.valueOf(number));
		// Logged-in viewers are sent as visitor by member ID; otherwise visitor is given null.
		if (Util.getApp().isLogin()) {
			params.addQueryStringParameter("visitor", SPUtils.getMemberFromShared().getMemberID());
		}else{
			params.addQueryStringParameter("visitor", null);
		}
		MyHttpUtils myHttp = new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, Constant.ACTIVITY_APPLY_OK_LIST, params,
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
							ResponseInfo<String> responseInfo) {
						// The indicator is stopped before parsing, so it ends whatever the
						// response holds.
						appliedList.onRefreshComplete();
						HashMap<Object, Object> resultMap = XUtilsUtil.getApply(responseInfo.result);
						if (resultMap != null) {
							ResultVO result = (ResultVO) resultMap.get("result");
							if (result.getCode() == 1) {
								// Kept for load-more. For example, totalPage 3 with pageNumber 1
								// gives the load-more prompt, while totalPage 1 gives 'over'.
								totalPage = (Integer) resultMap.get("totalPage");
								if (!applyVOLists.isEmpty()) {
									applyVOLists.clear();
								}
								// The first page replaces everything already in the list.
								applyVOLists.addAll((LinkedList<ApplyVO>) resultMap.get("list"));
								applyAdapter.notifyDataSetChanged();
								if (pageNumber >= totalPage) {
									appliedList.setFootContent(getResources().getString(
											R.string.p2refresh_footer_hint_over));
								} else {
									appliedList.setFootContent(getResources().getString(
											R.string.p2refresh_end_click_load_more));
								}
							}else{
								// Any code other than 1, or an unparsable response, shows the
								// 'nothing' hint and leaves the list as it was.
								appliedList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
							}
						}else{
							appliedList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
						}
					}
					@Override
					public void onFailure(HttpException error,
							String msg) {
						appliedList.onRefreshComplete();
						showToast(getResources().getString(R.string.netException),true);
					}
				});
	}
	/**
	 * post获取已报名更多数据
	 * 
	 * @param pageNum
	 */
	private void getMoreApplyListXUtilsPost(int pageNum) {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("activityId", String.valueOf(activityId));
		params.addQueryStringParameter("pageNumber", String.valueOf(pageNum));
		MyHttpUtils myHttp = new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, Constant.ACTIVITY_APPLY_OK_LIST, params,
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
							ResponseInfo<String> responseInfo) {
						appliedList.onLoadMoreComplete();
						// Parsed with applyJson rather than getApply, and the code here is read as
						// the string "1", not an int.
						HashMap<Object, Object> resultMap = XUtilsUtil.applyJson(responseInfo.result);
						if (resultMap != null) {
							String code = (String) resultMap.get("code");
							if (code.equals("1")) {
								// Requests past the end add nothing: with totalPage 2 and
								// pageNumber 3, the footer just stays 'over' and pageNumber stays
								// 3.
								if (pageNumber > totalPage) {
									appliedList.setFootContent(getResources().getString(
											R.string.p2refresh_footer_hint_over));
								} else {
									LinkedList<ApplyVO> result = (LinkedList<ApplyVO>)resultMap.get("list");
									for (int i = 0; i < result.size(); i++) {
										applyVOLists.add(result.get(i));
									}
									applyAdapter.notifyDataSetChanged();
									// Reaching the last page, for example pageNumber 2 of
									// totalPage 2, switches the footer to 'over'; below that it
									// keeps the load-more prompt.
									if (pageNumber == totalPage) {
										appliedList.setFootContent(getResources().getString(
												R.string.p2refresh_footer_hint_over));
									} else {
										appliedList.setFootContent(getResources().getString(
												R.string.p2refresh_end_click_load_more));
									}
								}
							} else {
								// A failed code undoes the onLoadMore increment. The footer shows
								// 'nothing' if no rows were ever loaded, otherwise 'over'.
								pageNumber--;
								if (applyVOLists.isEmpty()) {
									appliedList.setFootContent(getResources().getString(
											R.string.p2refresh_footer_hint_nothing));
								} else {
									appliedList.setFootContent(getResources().getString(
											R.string.p2refresh_footer_hint_over));
								}
							}
						}else{
							pageNumber--;
							if (applyVOLists.isEmpty()) {
								appliedList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
							}else {
								appliedList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
							}
						}
					}
					@Override
					public void onFailure(HttpException error,
							String msg) {
						appliedList.onLoadMoreComplete();
						// A network failure also rolls the page back, so the same page is retried
						// on the next load-more.
						pageNumber--;
						showToast(getResources().getString(R.string.netException),true);
					}
				});
	}
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Only the back arrow is handled; it closes this screen.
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
		// Pairs with the onPageEnd and onPause calls in onPause for Umeng session and page
		// tracking.
		MobclickAgent.onPageStart("ApplyActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ApplyActivity");
		MobclickAgent.onPause(this);
	}
	
	/**
	 * 设置打卡权限
	 * @param apply
	 * @param status
	 */
	public void setMight(final ApplyVO apply, final int status,final ImageView setMightBtn,final int btnId) {
		// recorder is the stored member's ID, memberId is the applicant being changed, and status
		// is sent as given.
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("recorder", SPUtils.getMemberFromShared().getMemberID());
		params.addQueryStringParameter("memberId", apply.getMemberId());
		params.addQueryStringParameter("activityId", String.valueOf(activityId));
		params.addQueryStringParameter("status", String.valueOf(status));
		
		MyHttpUtils myHttp = new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, Constant.SET_RECODE, params,new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
							}
					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						// On code 1 the button takes the btnId background; any other code only
						// shows the server's description.
						ResultVO result = XUtilsUtil.getResult(responseInfo.result);
						if (result.getCode() == 1) {
							setMightBtn.setBackgroundResource(btnId);
							// The hint dialog appears only when granting (status 1) and while
							// hints are still enabled. Its left button turns hints off for good;
							// the right one just dismisses.
							if (status == 1 && SPUtils.isMightHint()) {
								// Built once and reused on later grants, so its listener keeps
								// pointing at the same dialog.
								if (refreshDialog == null) {
									refreshDialog = new TextViewAlertDialog(ApplyActivity.this, 
											"该成员刷新“我”界面可更新权限", 
											"不再提醒", "知道了", null, new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											switch(v.getId()) {
												case R.id.dialogLeftBtn:
													refreshDialog.cancel();
													SPUtils.setMightHint(false);
													break;
												case R.id.dialogRightBtn:
													refreshDialog.dismiss();
													break;
											}
										}
									});
								}
								refreshDialog.show();
							}
							showToast(result.getDesc(), true);
						}else {
							showToast(result.getDesc(), true);
						}
					}
					@Override
					public void onFailure(HttpException error,String msg) {
							// A network failure leaves the button unchanged and only shows the
							// network error toast.
							showToast(getResources().getString(R.string.netException), true);
						}
				});
	}
}
