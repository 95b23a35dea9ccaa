/*
 * Lets a recorder confirm a volunteer's service time for an activity, optionally adjust it, and
 * submit it. onCreate reads the member, activity, durations and times from the launching Intent's
 * extras, and initUI shows them and wires the clicks. The confirm button first POSTs a sign-in
 * check. A code of "1" with a stored member ID goes straight to the save POST; otherwise a login
 * dialog or a "sign again" dialog decides. volunteerTime, isChangedTime and tempHour/tempMin are
 * shared by the click handler, the wheel picker and the save request, and the button's
 * clickability blocks repeated submits.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.base.AbActivity;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;
import com.dorbelor.view.TextViewAlertDialog;
import com.dorbelor.wheelview.AbNumericWheelAdapter;
import com.dorbelor.wheelview.AbWheelView;

import java.util.HashMap;

/**
 * 输入活动确认时间
 *
 */
public class VolunteerTimeInActivity extends AbActivity implements View.OnClickListener {
	
	private ImageView vol_back;
	private TextView vol_title;
	private TextView vol_name;
	private TextView start_time;
	private TextView record_time;
	private TextView activity_time;
	private TextView finish_time;
	private TextView changeVolTime;
	private LinearLayout finishTimeLin;
	private TextView completion_info_btn;//保存 btn
	
	private String from;
	/**
	 * Picker layout, inflated once in initUI and reused each time the change-time dialog opens.
	 */
	private View mTimeView2 = null;
	private String startTime;
	private String recordTime;
	/**
	 * Default service length in minutes, read from the "volunteerTime" extra; it is also sent as
	 * realTime.
	 */
	private int finishTime;
	/**
	 * Minutes actually submitted. It is set from tempHour/tempMin or from the wheel picker before
	 * saveRecordTaskXUtilsPost reads it.
	 */
	private int volunteerTime;
	
	/**
	 * Activity length in minutes; it is the upper bound the picker accepts.
	 */
	private int allTimes;
	private NativeMemberVO memberVO;
	private ActivityVO activityVO;
	private TextViewAlertDialog signDialog;
	private TextViewAlertDialog loginDialog;
	
	/**
	 * Once true it stays true, so later confirm clicks keep the picked value instead of resetting
	 * to the default.
	 */
	private Boolean isChangedTime = false;
	
	private int maxHour;
	private int maxMin;
	
	/**
	 * Default split into hours and minutes, e.g. finishTime 95 gives tempHour 1 and tempMin 35.
	 */
	private int tempHour;
	private int tempMin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.volunteer_time_in_activities);
		
		/**
		 * 接受传递的确认参数
		 */
		
		Intent i = getIntent();
		// Assumes the extras bundle exists and carries "member" and "activity"; initUI
		// dereferences both.
		Bundle b = i.getExtras();
		// 来源与界面
		from = b.getString("from");
		// 活动时长(分钟)
		allTimes = b.getInt("allTimes");
		// 记录时间
		recordTime =  b.getString("recordTime");
		startTime = b.getString("startTime");
		finishTime = b.getInt("volunteerTime");
		memberVO = (NativeMemberVO) b.getSerializable("member");
		activityVO = (ActivityVO) b.getSerializable("activity");
		
		maxHour = Util.getMaxHour(activityVO);
		maxMin = Util.getMaxMin(activityVO);
		
		initUI();
	}
	
	/**
	 * Binds views, fills in the received values, and registers this activity as click listener for
	 * back, confirm and change-time.
	 */
	private void initUI(){
		vol_back = (ImageView)findViewById(R.id.vol_back);
		vol_back.setVisibility(View.VISIBLE);
		vol_title = (TextView)findViewById(R.id.vol_title);
		vol_title.setVisibility(View.VISIBLE);
		vol_title.setText("扫描确认");
		
		finishTimeLin = (LinearLayout)findViewById(R.id.finishTimeLin);
		
		completion_info_btn = (TextView)findViewById(R.id.completion_info_btn);
		completion_info_btn.setText("确定");
		completion_info_btn.setVisibility(View.VISIBLE);
		
		vol_name = (TextView)findViewById(R.id.vol_name);
		// 义工真实名称
		if(!"-".equals(memberVO.getRealName()) && !"".equals(memberVO.getRealName()) 
				&& memberVO.getRealName() != null && !"null".equals(memberVO.getRealName())){
			// The real name is shown only when it is non-null and not "-", "" or the literal
			// "null"; otherwise the nickname is used.
			vol_name.setText(memberVO.getRealName());
		}else{
			vol_name.setText(memberVO.getNickName());
		}
		// 开始时间
		start_time = (TextView)findViewById(R.id.start_time);
		start_time.setText(startTime);
		// 记录时间
		record_time =(TextView)findViewById(R.id.record_time);
		record_time.setText(recordTime);
		// 义工时长
		finish_time = (TextView)findViewById(R.id.finish_time);
		// Minutes shown as hours plus remainder, e.g. 95 becomes "1小时35分钟".
		finish_time.setText(finishTime/60 + "小时" + finishTime%60 + "分钟");
		
		/** 活动时间 **/
		activity_time = (TextView)findViewById(R.id.activity_time);
		activity_time.setText(allTimes/60+"小时"+allTimes%60+"分钟");
		
		tempHour = finishTime/60;
		tempMin = finishTime%60;
		
		// 更改义工时长
		changeVolTime = (TextView)findViewById(R.id.changeVolTime);
		
		vol_back.setOnClickListener(this);
		completion_info_btn.setOnClickListener(this);
		changeVolTime.setOnClickListener(this);
		
		// mInflater comes from AbActivity; the view is passed to showDialog(1, ...) later.
		mTimeView2 = mInflater.inflate(R.layout.choose_two, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.vol_back:
			VolunteerApplication.hideInput(VolunteerTimeInActivity.this);
			finish();
			break;
		/**
		 * 仅针对扫描结束签到操作
		 */
		case R.id.completion_info_btn:
			
			VolunteerApplication.hideInput(VolunteerTimeInActivity.this);
			
			// Without a network the button stays clickable and no request is sent.
			if(!Util.getApp().CheckNetwork()){
				showToast("网络异常,请稍候...");
				return;
			}else{
				// Disabled until a request callback, a cancel in the sign-again dialog, or
				// onResume enables it again.
				completion_info_btn.setClickable(false);
			}
			// 未更改时长时采用默认时长
			if(!isChangedTime){
				// With no change made, the default from tempHour/tempMin (equal to finishTime) is
				// submitted.
				volunteerTime = tempHour*60+tempMin;
			}
			checkMemberActivityXUtilsPost(memberVO.getMemberID(), activityVO.getId());
			break;
			/*** 更改义工时长
			 * 
			 *  */
		case R.id.changeVolTime:
			// Seeds volunteerTime only on the first open, so cancelling the picker still leaves a
			// valid value.
			if(!isChangedTime){
				volunteerTime = tempHour*60+tempMin;
			}
			isChangedTime = true;
			finishTimeLin.setBackgroundResource(R.mipmap.btn_retime);
			// The dialog id 1 matches the removeDialog(1) calls in the picker's buttons.
			showDialog(1, mTimeView2);
			initWheelTime(mTimeView2, finish_time);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 选择时间的对话框初始化
	 */
	public void initWheelTime(View mTimeView,TextView mText) {
		// 滚轮
		AbWheelView mWheelViewMM = (AbWheelView) mTimeView.findViewById(R.id.wheelView1);
		// wheelView1 is passed in the hour slot of initWheelTimePicker2 and wheelView2 in the
		// minute slot.
		AbWheelView mWheelViewHH = (AbWheelView) mTimeView.findViewById(R.id.wheelView2);
		Button okBtn = (Button) mTimeView.findViewById(R.id.okBtn);
		Button cancelBtn = (Button) mTimeView.findViewById(R.id.cancelBtn);

		mWheelViewMM.setCenterSelectDrawable(getResources()
				.getDrawable(R.drawable.bg_choose));// 中间滚轮的背景图
		mWheelViewHH.setCenterSelectDrawable(getResources()
				.getDrawable(R.drawable.bg_choose));// 中间滚轮的背景图

		// The activity length, split into hours and minutes, is both the hour range and the
		// allowed maximum.
		initWheelTimePicker2(VolunteerTimeInActivity.this, mText, mWheelViewMM,
				mWheelViewHH, okBtn, cancelBtn, allTimes/60,allTimes%60, true);
	}
	
	/**
	 * Sets up the hour wheel (0..defaultHour, not cyclic) and the minute wheel (0..59, cyclic). OK
	 * accepts a choice only when it does not exceed defaultHour*60+defaultMinute. Cancel just
	 * closes dialog 1.
	 */
	public void initWheelTimePicker2(final AbActivity activity, final TextView mText,
			final AbWheelView mWheelViewHH, final AbWheelView mWheelViewMM,Button okBtn, Button cancelBtn,
			final int defaultHour, final int defaultMinute,final boolean initStart) {
		
		// 时
		mWheelViewHH.setAdapter(new AbNumericWheelAdapter(0, defaultHour));
		mWheelViewHH.setCyclic(false);
		mWheelViewHH.setLabel("小时");
		// 设置当前选中的
		mWheelViewHH.setCurrentItem(defaultHour/2);
		mWheelViewHH.setValueTextSize(28);
		mWheelViewHH.setLabelTextSize(28);
		mWheelViewHH.setLabelTextColor(Color.BLACK);
		// 分
		mWheelViewMM.setAdapter(new AbNumericWheelAdapter(0, 59));
		mWheelViewMM.setCyclic(true);
		mWheelViewMM.setLabel("分钟");
		mWheelViewMM.setCurrentItem(defaultMinute);
		mWheelViewMM.setValueTextSize(28);
		mWheelViewMM.setLabelTextSize(28);
		mWheelViewMM.setLabelTextColor(Color.BLACK);

		okBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The dialog is closed before the selection is checked, so a rejected value never
				// leaves the picker open.
				activity.removeDialog(1);
				// 时
				int index2 = mWheelViewHH.getCurrentItem();
				// 分
				int index3 = mWheelViewMM.getCurrentItem();
				// 所选时长不超过活动时长时采用所选时长,否则恢复默认时长
				if(index2*60+index3 <= defaultHour*60+defaultMinute){
					// Wheel indices equal the values because both adapters start at 0.
					finish_time.setText(index2 + "小时" + index3 + "分钟");
					volunteerTime = index2*60+index3;
				}else{
					// Example: allTimes 150 allows at most 2 h 30 min, so picking 2 h 45 min (165)
					// lands here.
					showToast("活动时长为"+allTimes/60+"小时"+allTimes%60+"分钟");
					finish_time.setText(finishTime/60 + "小时" + finishTime%60 + "分钟");
					// Falls back to the default length, matching the text restored on the line
					// above.
					volunteerTime = tempHour*60+tempMin;
				}
			}
		});

		cancelBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				activity.removeDialog(1);
			}
		});
	}
	
	/**
	 * 检查是否签到
	 * @param memberId
	 * @param activityId
	 */
	public void checkMemberActivityXUtilsPost(String memberId,int activityId) {
		// Check request; it needs memberVO and activityVO to be set. Its outcome decides whether
		// saveRecordTaskXUtilsPost runs directly, runs after confirmation, or is replaced by a
		// login prompt.
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("activityId",String.valueOf(activityId));
		params.addQueryStringParameter("memberId", memberId);
		MyHttpUtils myHttp = new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST,
				Constant.CHECK_MEMBER_ACTIVITY,
				params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						showProgress("正在签到,请稍候...", true, false,null);
					}

					@Override
					public void onLoading(long total, long current,boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// 返回码
						if (XUtilsUtil.getResultInfo(responseInfo.result).get(
								"code").equals("1")) {
							// The recorder ID stored in shared preferences is sent later as
							// "recorder", so saving goes ahead only when it exists.
							if(SPUtils.getMemberFromShared().getMemberID() != null){
								// 结束义工服务,提交义工时长给服务器
								saveRecordTaskXUtilsPost();
							}else{
								// The login dialog is built once and reused on later clicks.
								if(loginDialog == null){
									loginDialog = new TextViewAlertDialog( VolunteerTimeInActivity.this,
											"登录后才能扫描", "取消", "确定", "确定登录吗？",new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													switch (v.getId()) {
														case R.id.dialogLeftBtn:
															loginDialog.dismiss();
															break;
														case R.id.dialogRightBtn:
															loginDialog.dismiss();
															Intent intLogin = new Intent();
															intLogin.setClass(VolunteerTimeInActivity.this, LoginActivity.class);
															startActivity(intLogin);
															break;
													}
												}
									        }
		       						);
								}
								loginDialog.show();
							}
							// 可重復簽到
						} else {
							// Any code other than "1" offers to sign again. Confirming re-shows
							// progress and saves; cancelling re-enables the button.
							cancelProgress();
							signDialog = new TextViewAlertDialog(
									VolunteerTimeInActivity.this, "已签到,是否再次签到", "取消",
									"确定", null, new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											switch (v.getId()) {
											case R.id.dialogLeftBtn:
												signDialog.dismiss();
												completion_info_btn.setClickable(true);
												break;
											case R.id.dialogRightBtn:
												signDialog.dismiss();
												showProgress("继续签到,请稍候...",
														true, false, null);
												saveRecordTaskXUtilsPost();
												break;
											}
										}
									});
							signDialog.show();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// The button is re-enabled so the user can retry after a network failure.
						completion_info_btn.setClickable(true);
						cancelProgress();
						showToast(getResources().getString(R.string.netException));
					}
				});
	}
	
	/**
	 * 结束义工服务
	 */
	public void saveRecordTaskXUtilsPost() {
		// Sends the adjusted minutes as volunteerTime and the original default as realTime, so an
		// unchanged submit sends equal values.
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("activityId",
				String.valueOf(activityVO.getId()));
		params.addQueryStringParameter("memberId", memberVO.getMemberID());
		params.addQueryStringParameter("recorder", SPUtils.getMemberFromShared().getMemberID());
		// 义工时长(分钟)
		params.addQueryStringParameter("volunteerTime",String.valueOf(volunteerTime));
		// 实际服务时长(分钟)
		params.addQueryStringParameter("realTime",String.valueOf(finishTime));
		MyHttpUtils myHttp = new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST,
				Constant.SAVE_MEMBER_ACTIVITY,
				params, new RequestCallBack<String>() {

					@Override
					public void onStart() {}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Re-enabled on any response, so a rejected save can be submitted again.
						VolunteerTimeInActivity.this.completion_info_btn.setClickable(true);
						cancelProgress();
						HashMap<Object, Object> signed = XUtilsUtil.getResultInfo(responseInfo.result);
						// With code "1" the server's desc is toasted and the screen closes; any
						// other code shows desc and stays open.
						if (signed !=null) {
							if ((signed.get("code")).equals("1")) {
								showToast((String) signed.get("desc"));
								finish();
							} else {
								showToast((String) signed.get("desc"));
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Unlike the check request, a failed save shows no toast.
						cancelProgress();
						completion_info_btn.setClickable(true);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("VolunteerTimeInActivity"); //统计页面
		MobclickAgent.onResume(this);
		// Returning from LoginActivity or another pause restores the confirm button.
		completion_info_btn.setClickable(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("VolunteerTimeInActivity");
		MobclickAgent.onPause(this);
	}
}
