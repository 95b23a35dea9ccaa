/*
 * Shows a paged list of check-in records for one activity and lets the user change a record's time
 * or delete it, sending each change to the server as a POST. onCreate reads the intent extras and
 * initView wires the list, whose refresh callback reloads page 1 and whose load-more callback
 * requests the next page. Tapping a row stores it in signVO and may open AlterTimePopupWindow,
 * whose clickListener opens either the hour/minute wheel dialog or a delete confirmation. The
 * adapter is built on the shared list, so every request callback edits that list and then calls
 * notifyDataSetChanged. pageNumber and totalPage are shared by the refresh and load-more paths to
 * choose the footer text.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.RecordListviewAdapter;
import com.dorbelor.base.AbActivity;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.RecodeVOItemEntity;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.pw.AlterTimePopupWindow;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;
import com.dorbelor.view.CustomAlertDialog;
import com.dorbelor.wheelview.AbNumericWheelAdapter;
import com.dorbelor.wheelview.AbWheelView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class RecodeManageActivity extends AbActivity implements View.OnClickListener{
	private BitmapUtils bitmapUtils;
	/**
	 * Read from the "isSign" extra, default 0; when the screen was opened from DetailActivity,
	 * rows only open the edit popup if this is above 0.
	 */
	private int isSign;
	private String from;
	/**
	 * Upper limits for the time picker, derived from activityVO in onCreate and adjusted in
	 * initWheelTime.
	 */
	private int maxHour,maxMin;
	private ImageView vol_back = null;
	private TextView vol_title = null;
	private SingleLayoutListView recordListView = null;
	private RecordListviewAdapter adapter = null;
	/**
	 * The row last tapped; the time and delete actions both act on it, so it must be set before
	 * the popup opens.
	 */
	private RecodeVOItemEntity signVO = null;
	/**
	 * Backs the adapter, so list changes show only after notifyDataSetChanged.
	 */
	private List<RecodeVOItemEntity> list = new LinkedList<RecodeVOItemEntity>();
	private ActivityVO activityVO = null;
	/**
	 * Time dialog content, inflated once in initView and reused each time the dialog is shown.
	 */
	private View mTimeView2 = null;
	private EditText delEdit;
	private CustomAlertDialog delDialog;
	
    /**
	 * 加载列表
	 */
	private int pageNumber = 1;
	/**
	 * Set only by the page-1 load and compared with pageNumber to pick the footer hint.
	 */
	private int totalPage = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_list);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		Intent intent = getIntent();
		// activityVO must be present: its id is sent with every list request and it bounds the
		// time picker.
		activityVO = (ActivityVO) intent.getSerializableExtra("activityvo");
		isSign = intent.getIntExtra("isSign", 0);
		from = intent.getStringExtra("from");
		maxHour = Util.getMaxHour(activityVO);
		maxMin = Util.getMaxMin(activityVO);
		initView();
	}
	
	private void initView() {
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_group_logo);
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_group_logo);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		vol_title = (TextView) findViewById(R.id.vol_title);
		recordListView = (SingleLayoutListView) findViewById(R.id.sign_list);
		vol_back = (ImageView) findViewById(R.id.vol_back);
		vol_back.setOnClickListener(this);
		vol_title.setText("打卡管理");
		recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				signVO = (RecodeVOItemEntity) arg0.getItemAtPosition(arg2);
				// The string is compared first, so a null "from" falls to the else branch and
				// always opens the popup.
				if("DetailActivity".equals(from)){
					if (isSign > 0) {
							menuWindow = new AlterTimePopupWindow(RecodeManageActivity.this, clickListener);
							menuWindow.showAtLocation((View) findViewById(R.id.sceneId), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				}else{
					menuWindow = new AlterTimePopupWindow(RecodeManageActivity.this, clickListener);
					menuWindow.showAtLocation((View) findViewById(R.id.sceneId), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
		});
		recordListView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The page-1 reload runs 500 ms after the pull, and pageNumber is reset so later
				// load-more calls count from page 2.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						pageNumber = 1;
						getRecordListXUtilsPost(pageNumber);
					}
				}, 500);
			}
		});
		recordListView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
					
					@Override
					public void onLoadMore() {
						// pageNumber is raised before the request; getMoreRecordListXUtilsPost
						// lowers it again if the request fails.
						getMoreRecordListXUtilsPost(++pageNumber);
					}
				});
		// 允许加载更多
		recordListView.setCanLoadMore(true);
		// 不自动加载
		recordListView.setAutoLoadMore(false);
		recordListView.setMoveToFirstItemAfterRefresh(false);
		recordListView.setDoRefreshOnUIChanged(false);
		// Attaching the adapter before refresh() gives the first page's callback a list and
		// adapter to fill.
		if (adapter == null) {
			adapter = new RecordListviewAdapter(this, list, bitmapUtils);
			recordListView.setAdapter(adapter);
		}
		refresh();
		mTimeView2 = mInflater.inflate(R.layout.choose_two, null);
	}
	// 一开始加载列表
	private void refresh() {
		recordListView.pull2RefreshManually();
	}
	/**
	 * Sends a record's new time in minutes; signVO already holds that value, so success only
	 * redraws the list.
	 */
	public void updateRecordListXUtilsPost(int id, int times) {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("id", String.valueOf(id));
		params.addQueryStringParameter("time", String.valueOf(times));
		params.addQueryStringParameter("memberId",SPUtils.getMemberFromShared().getMemberID());
		MyHttpUtils myHttp = new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, Constant.UPDATE_MEMBER_ACTIVITY, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						showProgress("正在修改打卡时间,请稍候...", true, false, null);
					}
					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						cancelProgress();
						@SuppressWarnings("unchecked")
						HashMap<Object, Object> resultMap = XUtilsUtil.getResultInfo(responseInfo.result);
						if (resultMap != null) {
							String codeStr = (String) resultMap.get("code");
							String descStr = (String) resultMap.get("desc");
							// The "code" entry is parsed as an int; 1 means success, anything else
							// shows the server's "desc" text.
							if (Integer.parseInt(codeStr) == 1) {
								adapter.notifyDataSetChanged();
							}else{
							   showToast(descStr);
							}
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						cancelProgress();
						showToast(getResources().getString(R.string.netException));
					}
				});

	}
	@SuppressWarnings("unchecked")
	public void getRecordListXUtilsPost(int i) {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("pageNumber", String.valueOf(i));
		params.addQueryStringParameter("activityId", String.valueOf(activityVO.getId()));
		MyHttpUtils myHttp = new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, Constant.ACTIVITY_SIGN_LIST, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Ends the refresh spinner before parsing, so it stops even when the result map is
				// null; onFailure does the same.
				recordListView.onRefreshComplete();
				HashMap<Object, Object> resultMap = XUtilsUtil.getRecordList(responseInfo.result);
				if (resultMap != null) {
					String codeStr = (String) resultMap.get("code");
					String s = (String) resultMap.get("desc");
					if (Integer.parseInt(codeStr) == 1) {
						totalPage = (Integer) resultMap.get("totalPage");
						if (!list.isEmpty()) {
							list.clear();
						}
						list.addAll((LinkedList<RecodeVOItemEntity>)resultMap.get("list"));
						adapter.notifyDataSetChanged();
						// For example totalPage 3 with pageNumber 1 shows the load-more hint; at
						// page 3 or beyond it shows the end hint.
						if (pageNumber >= totalPage) {
							recordListView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
						} else {
							recordListView.setFootContent(getResources().getString(R.string.p2refresh_end_click_load_more));
						}
                            
					} else {
						// A non-1 code keeps the old rows and only marks the list as finished.
						recordListView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
					}
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				recordListView.onRefreshComplete();
				showToast(getResources().getString(R.string.netException));	
			}
		});
	}
	
	@SuppressWarnings("unchecked")
	public void getMoreRecordListXUtilsPost(int i) {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("pageNumber", String.valueOf(i));
		params.addQueryStringParameter("activityId", String.valueOf(activityVO.getId()));
		MyHttpUtils myHttp = new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, Constant.ACTIVITY_SIGN_LIST, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				recordListView.onLoadMoreComplete();
				HashMap<Object, Object> resultMap = XUtilsUtil.getRecordList(responseInfo.result);
				// With no parsable result the footer reads "nothing" if no rows were loaded,
				// otherwise the end hint.
				if (resultMap == null) {
					if (list.isEmpty()) {
						recordListView.setFootContent(getResources().getString(
								R.string.p2refresh_footer_hint_nothing));
					} else {
						recordListView.setFootContent(getResources().getString(
								R.string.p2refresh_footer_hint_over));
					}
				} else {
					String codeStr = (String) resultMap.get("code");
					String s = (String) resultMap.get("desc");
					if (Integer.parseInt(codeStr) == 1) {
						// Past the last page nothing is appended: with totalPage 3, page 4 only
						// shows the end hint.
						if (pageNumber > totalPage) {
							recordListView.setFootContent(getResources().getString(
									R.string.p2refresh_footer_hint_over));
						} else {
							LinkedList<RecodeVOItemEntity> result = (LinkedList<RecodeVOItemEntity>) resultMap.get("list");
							for (int i2 = 0; i2 < result.size(); i2++) {
								list.add(result.get(i2));
							}
							adapter.notifyDataSetChanged();
							// Reaching exactly the last page, for example page 3 of 3, appends its
							// rows and then shows the end hint.
							if (pageNumber == totalPage) {
								recordListView.setFootContent(getResources().getString(
										R.string.p2refresh_footer_hint_over));
							} else {
								recordListView.setFootContent(getResources().getString(
										R.string.p2refresh_end_click_load_more));
							}
						}
					} else {
						if (list.isEmpty()) {
							recordListView.setFootContent(getResources().getString(
									R.string.p2refresh_footer_hint_nothing));
						} else {
							recordListView.setFootContent(getResources().getString(
									R.string.p2refresh_footer_hint_over));
						}

					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				recordListView.onLoadMoreComplete();
				// Undoes the increment made in onLoadMore so the next tap asks for the same page
				// again.
				pageNumber--;
				showToast(getResources().getString(R.string.netException));
			}
		});
	}

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		// Only the back arrow is handled here; the popup's buttons use clickListener.
		switch (id) {
		case R.id.vol_back:
			finish();
			break;
		}
	}
	public void initWheelTime(View mTimeView, final TextView mText) {
		final AbWheelView mWheelViewMM = (AbWheelView) mTimeView.findViewById(R.id.wheelView1);
		final AbWheelView mWheelViewHH = (AbWheelView) mTimeView.findViewById(R.id.wheelView2);
		final Button okBtn = (Button) mTimeView.findViewById(R.id.okBtn);
		final Button cancelBtn = (Button) mTimeView.findViewById(R.id.cancelBtn);
		// 设置选择滑块图标
		mWheelViewMM.setCenterSelectDrawable(getResources().getDrawable(R.drawable.bg_choose));
		mWheelViewHH.setCenterSelectDrawable(getResources().getDrawable(R.drawable.bg_choose));
		// For example maxHour 1 with maxMin -20 becomes hour 0, and the absolute values then give
		// 0 hours and 20 minutes as picker limits.
		if (maxMin < 0&&maxHour==1) {
			maxHour--;
		}
		// wheelView1 is passed in the hour position and wheelView2 in the minute position, because
		// this method takes the hour wheel first.
		initWheelTimePicker2(RecodeManageActivity.this,mText,mWheelViewMM,mWheelViewHH,okBtn,cancelBtn,Math.abs(maxHour),Math.abs(maxMin),true);
	}
	public void initWheelTimePicker2(final AbActivity activity, final TextView mText, final AbWheelView mWheelViewHH,
			final AbWheelView mWheelViewMM, final Button okBtn, final Button cancelBtn, int defaultHour, int defaultMinute,
			boolean initStart) {
		/** 设置小时、分钟的范围和默认值 **/
		if (defaultMinute == 0) {
            // A zero minute default lowers the hour bound by one: defaultHour 3 gives bounds 0 and
            // 2, while a non-zero minute gives 0 and 3.
            mWheelViewHH.setAdapter(new AbNumericWheelAdapter(0, defaultHour-1));
		} else {
            mWheelViewHH.setAdapter(new AbNumericWheelAdapter(0, defaultHour));
		}
		mWheelViewHH.setCyclic(false);
		mWheelViewHH.setLabel("小时");// 添加文字
		// Integer division starts the wheel mid-range, for example hour 3 starts at item 1.
		mWheelViewHH.setCurrentItem(defaultHour / 2);
		mWheelViewHH.setValueTextSize(28);
		mWheelViewHH.setLabelTextSize(28);
		mWheelViewHH.setLabelTextColor(0xFF000000);
        mWheelViewMM.setAdapter(new AbNumericWheelAdapter(0, 60));
		mWheelViewMM.setCyclic(true);
		mWheelViewMM.setLabel("分钟");// 添加文字
		mWheelViewMM.setCurrentItem(defaultMinute);
		mWheelViewMM.setValueTextSize(28);
		mWheelViewMM.setLabelTextSize(28);
		mWheelViewMM.setLabelTextColor(0xFF000000);
		/** 选择时间确定事件 **/
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dialog id 1 matches the showDialog(1, ...) call in clickListener.
				activity.removeDialog(1);
				int index2 = mWheelViewHH.getCurrentItem();
				int index3 = mWheelViewMM.getCurrentItem();
				// Item indexes are read as hours and minutes, for example 2 and 15 give 135
				// minutes; the row is changed locally before the update request is sent.
				signVO.getContent().setTimes(index2*60+index3);
				updateRecordListXUtilsPost(signVO.getContent().getId(),index2*60+index3);
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.removeDialog(1);
			}
		});
		// The edit popup is closed once the picker is set up, so only the time dialog stays
		// visible.
		if (menuWindow != null && menuWindow.isShowing()) {
			menuWindow.dismiss();
		}
	}
	/**
	 * The popup shown for the tapped row; it is replaced on each tap and checked before
	 * dismissing.
	 */
	AlterTimePopupWindow menuWindow;
	// 修改时间、删除打卡记录的响应函数
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			// 修改时间点击事件
			case R.id.alterTxt:
				showDialog(1, mTimeView2);
				// The dialog is shown first and the wheels and button listeners are bound
				// afterwards on the same reused view.
				initWheelTime(mTimeView2,null);
				break;
				//删除需要二次确认
			case R.id.delTxt:
				delEdit = new EditText(RecodeManageActivity.this);
				delEdit.setHint("输入“删除”二字后方可删除该条打卡记录，谨慎使用。");
				delEdit.setHintTextColor(getResources().getColor(R.color.black));
				delDialog = new CustomAlertDialog(RecodeManageActivity.this, "删除", "取消", "确定", delEdit, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Any button in the confirmation dialog first closes the row popup.
						if(menuWindow!=null&&menuWindow.isShowing()){
							menuWindow.dismiss();
						}
						switch (v.getId()) {
						case R.id.dialogLeftBtn:
							delDialog.dismiss();
							break;
						case R.id.dialogRightBtn:
							// Deletion needs the trimmed input to equal "删除" exactly; empty input
							// and other text each get their own toast and keep the dialog open.
							if (TextUtils.isEmpty(delEdit.getText())) {
								showToast1("内容为空", true);
							} else if ("删除".equals(delEdit.getText().toString().trim())) {
								delDialog.dismiss();
								// The tapped entity is passed along so the success callback can
								// remove that same object from the list.
								getSignCancleXUtilsPost(signVO.getContent().getId(),signVO);
							} else {
								showToast1("输入错误", true);
							}
							break;
						}
					}
				}); 
				delDialog.show();
				break;
			default:
				break;
			}
		}
	};
	// 删除打卡记录post
	public void getSignCancleXUtilsPost(int id, final RecodeVOItemEntity vo) {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("id", String.valueOf(id));
		params.addQueryStringParameter("memberId",SPUtils.getMemberFromShared().getMemberID());
		MyHttpUtils myHttp = new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, Constant.DEL_MEMBER_ACTIVITY, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				showProgress("删除打卡记录中,请稍候...", true, false, null);
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				cancelProgress();
				@SuppressWarnings("unchecked")
				HashMap<Object, Object> resultMap = XUtilsUtil.getResultInfo(responseInfo.result);
				// A missing result map ends the callback with no toast and no list change.
				if (resultMap == null) {
					return;
				}
				String codeStr = (String) resultMap.get("code");
				String descStr = (String) resultMap.get("desc");
				if (Integer.parseInt(codeStr) == 1) {
					list.remove(vo);
					adapter.notifyDataSetChanged();
				}else{
				   showToast(descStr);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				cancelProgress();
				showToast(getResources().getString(R.string.netException));
			}
		});
	}
	
    @Override
	protected void onResume() {
		super.onResume();
		// Starts page tracking under this screen's name; onPause ends it with the same name so the
		// two calls pair up.
		MobclickAgent.onPageStart("RecodeManageActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RecodeManageActivity");
		MobclickAgent.onPause(this);
	}

}
