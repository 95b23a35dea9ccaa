/*
 * Shows the member's system notices in a pull-to-refresh list that loads one server page at a
 * time. A refresh reloads page 1 and replaces the list; load-more requests the next page and
 * appends it. Both share pageNumber and totalPage, which decide the footer text. changeStatic
 * marks an unread notice as read on the server or toggles its expanded flag. deleteInfo asks for
 * confirmation, then deletes on the server and removes the item locally.
 */
package com.dorbelor.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.SystemInformAdapter;
import com.dorbelor.base.BaseActivity;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.SystemInfoVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.XUtilsUtil;
import com.dorbelor.view.TextViewAlertDialog;

import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONException;

/**
 * 系统通知
 */
public class SystemInformActivity extends BaseActivity {
	private SingleLayoutListView systemInfoListView;
	private ImageView backImg;
	private TextView titleTxt;
	private SystemInformAdapter systemInformAdapter;
	private TextViewAlertDialog delDialog;
	
	/**
	 * Total page count from the last successful refresh, read from the response's "pageNumber"
	 * entry; load-more compares against it.
	 */
	private int totalPage = 0;
	/**
	 * Page last requested. Load-more raises it before sending; a load-more failure or a non-1
	 * result code lowers it again.
	 */
	private int pageNumber = 1;
	private LinkedList<SystemInfoVO> systemInfoLists = new LinkedList<SystemInfoVO>();
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_inform_list);
		initUI();
	}


	/**
	 * 实例化页面
	 */
	private void initUI() {
		titleTxt = (TextView)findViewById(R.id.vol_title);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("系统通知");
		
		backImg = (ImageView)findViewById(R.id.vol_back);
		backImg.setVisibility(View.VISIBLE);
		backImg.setOnClickListener(this);
		
		systemInfoListView = (SingleLayoutListView)findViewById(R.id.system_inform_list);
		systemInfoListView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener(){

			@Override
			public void onRefresh() {
				// Reset before the delayed call, so a refresh always asks for page 1.
				pageNumber = 1;
				// The request is posted 500 ms later on a Handler; run() reads pageNumber at that
				// moment, not when the refresh began.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						getsystemInfoXUtilsPost(pageNumber);
					}

				}, 500);
				
			}
			
		});
		
		systemInfoListView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				pageNumber++;
				getMoresystemInfoXUtilsPost(pageNumber);
			}
			
		});
		systemInfoListView.setCanLoadMore(true);
		systemInfoListView.setAutoLoadMore(false);
		systemInfoListView.setMoveToFirstItemAfterRefresh(false);
		systemInfoListView.setDoRefreshOnUIChanged(false);
		
		if(systemInformAdapter == null){
			systemInformAdapter = new SystemInformAdapter(this, systemInfoLists);
			systemInfoListView.setAdapter(systemInformAdapter);
		}
		
		// The first load goes through the list view's manual refresh rather than calling
		// getsystemInfoXUtilsPost directly.
		refresh();
	}
	
	
	private void refresh() {
		systemInfoListView.pull2RefreshManually();
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.vol_back:
			finish();
			break;		
		}		
	}


	/**
	 * 获取系统通知
	 */
	private void getsystemInfoXUtilsPost(int page) {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("pageNumber", String.valueOf(page));
		// Both request methods read the member id from shared preferences on each call.
		params.addQueryStringParameter("memberId", SPUtils
				.getMemberFromShared().getMemberID());
		MyHttpUtils myHttp = new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, Constant.MESSAGE_LIST, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The refresh indicator is stopped first, so it ends whatever the parsed
						// outcome, including a JSONException that is only printed.
						systemInfoListView.onRefreshComplete();
						try {
							HashMap<Object, Object> resultMap = XUtilsUtil
									.getSystemInfo(responseInfo.result);
							if (resultMap != null) {
								ResultVO resultVo = (ResultVO) resultMap
										.get("result");
								if (resultVo.getCode() == 1) {
									// A refresh replaces the whole list with page 1 rather than
									// adding to it.
									if (systemInfoLists != null
											&& !systemInfoLists.isEmpty()) {
										systemInfoLists.clear();
									}

									systemInfoLists
											.addAll((LinkedList<SystemInfoVO>) resultMap
													.get("infoList"));
									systemInformAdapter.notifyDataSetChanged();
									totalPage = Integer.parseInt((String) resultMap
											.get("pageNumber"));
									// Example: totalPage 3 gives the "load more" footer after page
									// 1. Load-more then fetches page 2, appends it and keeps that
									// footer. Page 3 equals totalPage, so the "over" footer shows.
									if (pageNumber >= totalPage) {
										systemInfoListView
												.setFootContent(getResources()
														.getString(
																R.string.p2refresh_footer_hint_over));
									} else {
										systemInfoListView
												.setFootContent(getResources()
														.getString(
																R.string.p2refresh_end_click_load_more));
									}
								} else {
									// 没有数据
									systemInfoListView
											.setFootContent(getResources()
													.getString(
															R.string.p2refresh_footer_hint_nothing));
								}
							} else {
								systemInfoListView
										.setFootContent(getResources()
												.getString(
														R.string.p2refresh_footer_hint_nothing));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						systemInfoListView.onRefreshComplete();
						showToast(getResources().getString(
								R.string.netException), true);

					}

				});

	}



	/**
	 * 获取系统通知更多
	 */
	private void getMoresystemInfoXUtilsPost(int page) {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("pageNumber", String.valueOf(page));
		params.addQueryStringParameter("memberId", SPUtils
				.getMemberFromShared().getMemberID());
		MyHttpUtils myHttp = new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, Constant.MESSAGE_LIST, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						systemInfoListView.onLoadMoreComplete();
						try {
							HashMap<Object, Object> resultMap = XUtilsUtil
									.getSystemInfo(responseInfo.result);
							if (resultMap != null) {
								ResultVO resultVo = (ResultVO) resultMap
										.get("result");
								if (resultVo.getCode() == 1) {
									// Example with totalPage 3: a further load-more sends page 4.
									// Because 4 > 3, the response is ignored and only the "over"
									// footer is set.
									if (pageNumber > totalPage) {
										systemInfoListView
												.setFootContent(getResources()
														.getString(
																R.string.p2refresh_footer_hint_over));
									} else {
										LinkedList<SystemInfoVO> systemInfoLists2 = (LinkedList<SystemInfoVO>) resultMap
												.get("infoList");
										for (SystemInfoVO vo : systemInfoLists2) {
											systemInfoLists.add(vo);
										}
										systemInformAdapter.notifyDataSetChanged();
										if (pageNumber == totalPage) {
											systemInfoListView
													.setFootContent(getResources()
															.getString(
																	R.string.p2refresh_footer_hint_over));
										} else {
											systemInfoListView
													.setFootContent(getResources()
															.getString(
																	R.string.p2refresh_end_click_load_more));
										}
									}
								} else {
									// 没有数据
									pageNumber--;
									// When the server reports no data, the footer says "nothing"
									// if the list is still empty and "over" if earlier pages are
									// shown.
									if (systemInfoLists.isEmpty()) {
										systemInfoListView
												.setFootContent(getResources()
														.getString(
																R.string.p2refresh_footer_hint_nothing));
									} else {
										systemInfoListView
												.setFootContent(getResources()
														.getString(
																R.string.p2refresh_footer_hint_over));
									}
								}
							} else {
								if (systemInfoLists.isEmpty()) {
									systemInfoListView
											.setFootContent(getResources()
													.getString(
															R.string.p2refresh_footer_hint_nothing));
								} else {
									systemInfoListView
											.setFootContent(getResources()
													.getString(
															R.string.p2refresh_footer_hint_over));
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						systemInfoListView.onLoadMoreComplete();
						// Undoes the increment from onLoadMore, so the next try asks for the same
						// page again.
						pageNumber--;
						showToast(getResources().getString(
								R.string.netException), true);

					}

				});

	}


	/**
	 * 将系统通知设置成已读
	 */
	private void getMessageReadXUtilsPost(final SystemInfoVO vo) {
		CustomRequestParams params = new CustomRequestParams();
		// Only the notice id is sent. On a "1" code the entry found by indexOf gets status 1 and
		// is also expanded (onOrOff 1).
		params.addQueryStringParameter("id", String.valueOf(vo.getId()));
		MyHttpUtils myHttp = new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, Constant.MESSAGE_READ, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						HashMap<Object, Object> resultMap = XUtilsUtil
								.getResultInfo(responseInfo.result);
						if (resultMap != null) {
							if (((String) resultMap.get("code"))
									.equals("1")) {
								systemInfoLists.get(
										systemInfoLists.indexOf(vo)).setStatus(
										1);
								systemInfoLists.get(
										systemInfoLists.indexOf(vo))
										.setOnOrOff(1);
								systemInformAdapter.notifyDataSetChanged();
							}

						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showToast(getResources().getString(
								R.string.netException), true);

					}

				});

	}

	/**
	 * 删除系统通知
	 */
	private void deleteInfoXUtilsPost(final SystemInfoVO vo) {
		CustomRequestParams params = new CustomRequestParams();
		// The delete endpoint takes an "ids" parameter; here it carries a single id.
		params.addQueryStringParameter("ids", String.valueOf(vo.getId()));
		MyHttpUtils myHttp = new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, Constant.MESSAGE_DEL, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						HashMap<Object, Object> resultMap = XUtilsUtil
								.getResultInfo(responseInfo.result);
						if (resultMap != null) {
							if (((String) resultMap.get("code"))
									.equals("1")) {
								// Success shows the server's desc, then removes the notice from
								// the backing list. Failure or a non-"1" code leaves the list
								// unchanged.
								showToast(((String) resultMap.get("desc")),
										true);
								systemInfoLists.remove(vo);
								systemInformAdapter.notifyDataSetChanged();
							}

						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showToast(getResources().getString(
								R.string.netException), true);

					}

				});

	}
	/**
	 * An unread notice (status 0) goes to the server to be marked read, and the list updates only
	 * after the server answers. A read notice flips onOrOff between 0 and 1 locally. Any other
	 * onOrOff value is left as it is, but the adapter is still notified.
	 */
	public void changeStatic(SystemInfoVO systemInfoVO) {
		if (systemInfoVO.getStatus() == 0) {
			getMessageReadXUtilsPost(systemInfoVO);
		} else {
			if (systemInfoVO.getOnOrOff() == 0) {
				systemInfoLists.get(systemInfoLists.indexOf(systemInfoVO))
						.setOnOrOff(1);
			} else if(systemInfoVO.getOnOrOff() == 1) {
				systemInfoLists.get(systemInfoLists.indexOf(systemInfoVO))
						.setOnOrOff(0);
			}
			systemInformAdapter.notifyDataSetChanged();
		}

	}



	public void deleteInfo(final SystemInfoVO systemInfoVO) {
		// Each call builds a new dialog and stores it in delDialog so the listener can dismiss it.
		// The right button confirms the delete and the left button only closes the dialog.
		delDialog = new TextViewAlertDialog(this, "删除消息", "取消", "确定",
				null, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						switch(v.getId()){
						case R.id.dialogLeftBtn:
							delDialog.dismiss();
							break;
						case R.id.dialogRightBtn:
							delDialog.dismiss();
							deleteInfoXUtilsPost(systemInfoVO);
							break;
						}
						
					}});
		delDialog.show();
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// The page start here pairs with the page end in onPause under the same name, so the
		// analytics agent counts time on this screen.
		MobclickAgent.onPageStart("SystemInformActivity"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SystemInformActivity"); //统计页面
		MobclickAgent.onPause(this);
	}

}
