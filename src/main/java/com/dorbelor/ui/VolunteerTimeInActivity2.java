/*
 * Shows the scan records cached by SPUtils for one activity, lets the user set volunteer time for
 * one record or for all of them in a bottom hour/minute wheel dialog, and posts the batch to the
 * server. initUI loads the cache, takes the activity data from the first record and builds the
 * wheel view once. List clicks and the change-time button set itemClick before opening the shared
 * dialog, and the OK handler reads that flag. Submitting disables the button until a response
 * arrives: a partial result keeps only the rejected records with their messages and rewrites the
 * cache, while a full result clears the cache, sets result 100 and closes the screen. Leaving by
 * the back button or back key goes through a confirmation that also clears the cache.
 */
package com.dorbelor.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.adapter.ScanRecordListViewAdapter;
import com.dorbelor.base.AbActivity;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.ScanBackInfo;
import com.dorbelor.domain.ScanVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.DateUtil;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;
import com.dorbelor.view.TextViewAlertDialog;
import com.dorbelor.wheelview.AbNumericWheelAdapter;
import com.dorbelor.wheelview.AbWheelView;

import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONException;

/**
 * 显示扫描记录，调整义工时间
 *
 */
public class VolunteerTimeInActivity2 extends AbActivity implements OnClickListener {
	private TextView vol_title;
	private ImageView vol_back;
	private TextView completion_info_btn;

	private ListView recordListView;
	private ScanRecordListViewAdapter adapter;
	private TextView actName, actAllTime, chageVolTime;
	/**
	 * The single working copy of the records; the adapter, the wheel OK handler and the submit
	 * code read or change it in place, then call notifyDataSetChanged.
	 */
	private LinkedList<ScanVO> list = new LinkedList<ScanVO>();

	/**
	 * The first cached record; its activity id and recorder are sent with the batch, and its name
	 * and total time fill the header.
	 */
	private ScanVO scan;
	private ScanVO itemClickVO;
	/**
	 * Counted in minutes, as the hour = allTime / 60 split shows; every chosen volunteer time is
	 * checked against this upper bound.
	 */
	private int allTime; // 活动总时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.volunteer_time_in_activities2);
		initUI();
	}

	private void initUI() {
		vol_back = (ImageView) findViewById(R.id.vol_back);
		vol_back.setVisibility(View.VISIBLE);
		vol_title = (TextView) findViewById(R.id.vol_title);
		vol_title.setVisibility(View.VISIBLE);
		vol_title.setText("打卡记录");

		completion_info_btn = (TextView) findViewById(R.id.completion_info_btn);
		completion_info_btn.setText("提交");
		completion_info_btn.setVisibility(View.VISIBLE);

		vol_back.setOnClickListener(this);
		completion_info_btn.setOnClickListener(this);

		actName = (TextView) findViewById(R.id.actName);
		actAllTime = (TextView) findViewById(R.id.actAllTime);
		chageVolTime = (TextView) findViewById(R.id.chageVolTime);
		recordListView = (ListView) findViewById(R.id.recordListView);
		chageVolTime.setOnClickListener(this);

		// ----listview---元数据
		if (list != null && !list.isEmpty()) {
			list.clear();
		}
		// The cache must hold at least one record, because list.get(0) below reads the first one
		// without an empty check.
		list.addAll(SPUtils.getScanShared());
		scan = list.get(0);
		actName.setText("活动名称：" + scan.getActivityName());
		allTime = scan.getAllTime();
		actAllTime.setText(DateUtil.minByHour2(allTime));

		if (adapter == null) {
			adapter = new ScanRecordListViewAdapter(VolunteerTimeInActivity2.this, list);
		}
		recordListView.setAdapter(adapter);

		recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// get item clicked
				itemClickVO = (ScanVO) parent.getItemAtPosition(position);
				// Tells the OK handler to change only itemClickVO instead of every record.
				itemClick = true;
				// clean warn info
				itemClickVO.setWarnInfo("");
				list.set(list.indexOf(itemClickVO), itemClickVO);
				adapter.notifyDataSetChanged();

				showDialog(mTimeView2);
			}
		});

		// Inflated after allTime is set, since initWheelTime derives the wheel ranges from it;
		// this one view becomes the content of the shared dialog.
		mTimeView2 = mInflater.inflate(R.layout.choose_two, null);
		initWheelTime(mTimeView2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			VolunteerApplication.hideInput(this);
			showBackDialog();
			break;
		case R.id.completion_info_btn:
			VolunteerApplication.hideInput(this);
			if (Util.getApp().CheckNetwork()) {
				// Stays unclickable until onSuccess, onFailure or onResume turns it back on, so a
				// second tap cannot send a duplicate batch.
				completion_info_btn.setClickable(false);
				saveRecordTaskXUtilsPost();
			} else {
				showToast("网络异常,请稍候...");
			}
			break;
		case R.id.chageVolTime:
			// Selects bulk mode, so the OK handler sets the chosen time on every record; warnings
			// are cleared across the whole list first.
			itemClick = false;
			for (ScanVO vo : list) {
				vo.setWarnInfo("");
			}
			adapter.notifyDataSetChanged();
			showDialog(mTimeView2);
			break;
		default:
			break;
		}
	}

	// 创建一个Dialog
	private Dialog dialog;
	// 创建一个view,用于承载Dialog
	private View mTimeView2 = null;
	// 标识符
	private boolean itemClick = false;

	/**
	 * 退出确认对话框
	 */
	private TextViewAlertDialog backDialog;

	void showBackDialog() {
		if (backDialog == null) {
			// Built once and reused; confirming deletes the cached scans through
			// SPUtils.cleanScanShared before finishing, while cancel only dismisses.
			backDialog = new TextViewAlertDialog(this, "退出当前界面，所有扫描纪录将清空，确定退出吗？", "取消", "确定", null, new OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.dialogLeftBtn:
						backDialog.dismiss();
						break;
					case R.id.dialogRightBtn:
						backDialog.dismiss();
						SPUtils.cleanScanShared();
						finish();
						break;
					}
				}
			});
		}
		backDialog.show();
	}

	/**
	 * The dialog is created on the first call only, so later calls show it with its first content
	 * view and ignore the argument; every caller here passes mTimeView2.
	 */
	void showDialog(View view) {
		// 首先判断dialog是否被初始化了
		if (dialog == null) {
			dialog = new Dialog(this, R.style.Dialog_Fullscreen);
			dialog.setCanceledOnTouchOutside(true);
			// 屏蔽TITLE
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Window window = dialog.getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			dialog.setContentView(view);

			Window dialogWindow = dialog.getWindow();
			WindowManager.LayoutParams p = dialogWindow.getAttributes();
			// 设置位置
			dialogWindow.setGravity(Gravity.BOTTOM);
			// 高度充满
			p.height = this.getResources().getDisplayMetrics().heightPixels;
			// 宽度设置为屏幕
			p.width = this.getResources().getDisplayMetrics().widthPixels;

			dialogWindow.setAttributes(p);
		} 
		// 用于显示
		dialog.show();
	}

	public void initWheelTime(View mTimeView) {
		// The wheel held as mWheelViewMM is passed as the first wheel argument, which
		// initWheelTimePicker2 treats as hours, so wheelView1 shows hours and wheelView2 shows
		// minutes.
		AbWheelView mWheelViewMM = (AbWheelView) mTimeView.findViewById(R.id.wheelView1);
		AbWheelView mWheelViewHH = (AbWheelView) mTimeView.findViewById(R.id.wheelView2);
		Button okBtn = (Button) mTimeView.findViewById(R.id.okBtn);
		Button cancelBtn = (Button) mTimeView.findViewById(R.id.cancelBtn);
		View cancelView = (View) mTimeView.findViewById(R.id.cancelView);

		// 透明选择器
		mWheelViewMM.setCenterSelectDrawable(getResources().getDrawable(R.drawable.bg_choose));
		mWheelViewHH.setCenterSelectDrawable(getResources().getDrawable(R.drawable.bg_choose));

		// 按照活动总时间初始化wheel
		String[] starts = new String[2];
		// Example: allTime 150 gives hour 2 and min 30; the values go through strings and back to
		// ints unchanged.
		int hour = allTime / 60;
		starts[0] = hour + "";
		// 注意分钟在汇总后可能会有数值
		int min = allTime % 60;
		starts[1] = min + "";
		initWheelTimePicker2(VolunteerTimeInActivity2.this, mWheelViewMM, mWheelViewHH, okBtn, cancelBtn, cancelView,
				Integer.parseInt(starts[0]), Integer.parseInt(starts[1]), true);
	}

	/**
	 * 初始化选择时间
	 */
	public void initWheelTimePicker2(final AbActivity activity, final AbWheelView mWheelViewHH,
			final AbWheelView mWheelViewMM, Button okBtn, Button cancelBtn, View cancelView, int defaultHour,
			int defaultMinute, final boolean initStart) {

		// 小时
		if (defaultMinute == 0) {
			// With no leftover minutes the hour adapter stops at defaultHour; otherwise it reaches
			// defaultHour + 1, so 150 minutes gives 0 to 3. Totals above allTime are still refused
			// by the OK handler.
			mWheelViewHH.setAdapter(new AbNumericWheelAdapter(0, defaultHour));
		} else {
			mWheelViewHH.setAdapter(new AbNumericWheelAdapter(0, (defaultHour + 1)));
		}

		mWheelViewHH.setCyclic(false);
		mWheelViewHH.setLabel("小时");
		// The starting position is half the hour count, e.g. index 1 for 2 hours, not the full
		// activity time.
		mWheelViewHH.setCurrentItem(defaultHour / 2);
		// 设置文字大小
		mWheelViewHH.setValueTextSize(28);
		mWheelViewHH.setLabelTextSize(28);
		mWheelViewHH.setLabelTextColor(0xff000000);

		// 分钟
		mWheelViewMM.setAdapter(new AbNumericWheelAdapter(0, 59));
		mWheelViewMM.setCyclic(true);
		mWheelViewMM.setLabel("分钟");
		mWheelViewMM.setCurrentItem(defaultMinute);
		// 设置文字大小
		mWheelViewMM.setValueTextSize(28);
		mWheelViewMM.setLabelTextSize(28);
		mWheelViewMM.setLabelTextColor(0xff000000);

		// 确定监听
		okBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				int index2 = mWheelViewHH.getCurrentItem();
				int index3 = mWheelViewMM.getCurrentItem();

				// Wheel indices are used as the hour and minute values. With allTime 150, picking
				// 2 and 40 gives 160, which is refused with a toast and the dialog stays open; 2
				// and 30 gives 150, which is accepted.
				if ((index2 * 60) + index3 > allTime) {
					showToast("活动时长为" + allTime / 60 + "小时" + allTime % 60 + "分钟");
				} else {
					if (itemClick) {
						// Uses the record saved by the last list click; this branch runs only when
						// that click set itemClick to true.
						list.get(list.indexOf(itemClickVO)).setVolunteerTime((index2 * 60) + index3);
					} else {
						for (ScanVO vo : list) {
							vo.setVolunteerTime((index2 * 60) + index3);
						}
					}
					adapter.notifyDataSetChanged();
					// dialog is already built here, because these buttons sit in its content view
					// and can only be pressed after showDialog has run.
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			}
		});

		// 取消监听
		cancelBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		// 取消监听
		cancelView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}

	// ----交互(打开交互)----批量提交被服务者打卡记录
	public void saveRecordTaskXUtilsPost() {
		// Three parallel strings, built in list order, so the i-th entry of each belongs to the
		// same record.
		String memberId = "";
		String volunteerTime = "";
		String realTime = "";
		// 拼接
		for (ScanVO vo : list) {
			// Each value gets a leading ';', e.g. members 7 and 9 produce ';7;9'; the strings pass
			// through Util.removeFenHaoDot before they are sent.
			memberId += ";" + vo.getMemberId();// 被服务者id
			volunteerTime += ";" + vo.getVolunteerTime();// 义工时间
			realTime += ";" + vo.getRealTime();// 真实时间
		}
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("activityId", String.valueOf(scan.getActivityId()));// 活动id
		params.addQueryStringParameter("recorder", scan.getRecorder());// 记录人id
		params.addQueryStringParameter("memberId", Util.removeFenHaoDot(memberId));// 被服务者id
		params.addQueryStringParameter("volunteerTime", Util.removeFenHaoDot(volunteerTime));// 义工时间
		params.addQueryStringParameter("realTime", Util.removeFenHaoDot(realTime));// 真实时间

		MyHttpUtils myHttp = new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, Constant.BATCH_SAVE_MEMBER_ACTIVITY, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						showProgress("正在签到,请稍候...", true, false, null);
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						cancelProgress();
						completion_info_btn.setClickable(true);
						HashMap<Object, Object> map = null;
						// If parsing throws, map stays null and nothing else happens beyond the
						// progress and button reset above.
						try {
							map = XUtilsUtil.getBatchSave(responseInfo.result);
						} catch (JSONException e) {
							e.printStackTrace();
						}

						if (map != null) {
							ResultVO resultVO = (ResultVO) map.get("result");
							// Code 0 is handled as a partial submission: only the records the
							// response lists by memberId remain, each carrying its server message
							// as warnInfo.
							if (resultVO.getCode() == 0) {
								// 部分提交
								LinkedList<ScanVO> list2 = new LinkedList<ScanVO>();
								@SuppressWarnings("unchecked")
								LinkedList<ScanBackInfo> infos = (LinkedList<ScanBackInfo>) map.get("list");
								for (ScanBackInfo info : infos) {
									// This loop variable shadows the scan field; a record is added
									// once for each response entry that matches it.
									for (ScanVO scan : list) {
										if (info.getMemberId().equals(scan.getMemberId())) {
											scan.setWarnInfo(info.getMsg());
											list2.add(scan);
										}
									}
								}
								if (!list.isEmpty()) {
									list.clear();
								}
								list.addAll(list2);
								// 更新缓存
								SPUtils.setScanShared(list);
								showToast(resultVO.getDesc());
								adapter.notifyDataSetChanged();
							} else {
								// 全部提交
								SPUtils.cleanScanShared();
								showToast(resultVO.getDesc());
								//返回通知上一页面刷新
								setResult(100);
								finish();
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						cancelProgress();
						// On failure the records and the cache are left unchanged, so the user can
						// submit again.
						completion_info_btn.setClickable(true);
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟统计时长
		MobclickAgent.onPageStart("VolunteerTimeInActivity2");
		MobclickAgent.onResume(this);
		// Turns submission back on whenever the screen returns to the foreground.
		completion_info_btn.setClickable(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("VolunteerTimeInActivity2");
		MobclickAgent.onPause(this);
	}

	/**
	 * 重写onKeyUp方法 ,拦截返回键
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showBackDialog();
			// Not calling super here keeps the default back handling from finishing the screen;
			// the screen closes only through the dialog's confirm button.
			return false;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}
}
