/*
 * Edits an existing volunteer activity: onCreate reads the ActivityVO passed as "activityVo",
 * initData copies it into the form and into the plain fields, and child screens started for a
 * result replace those fields as the user picks a time, sign-up window, type, service object or
 * contact. The fields, not the widgets, feed most of the request, so a value stays the one from
 * the ActivityVO until a pick overwrites it in onActivityResult. On "修改" checkInput must pass
 * before alertActivity sends the request tagged "alert". The reply reaches
 * getAccessNetSuccessData, which closes the screen with RESULT_OK only on result code 1.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.ServiceObjectVO;
import com.dorbelor.domain.SkillVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.DateUtil;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.XUtilsUtil;
import com.dorbelor.util.addpic.Bimp;
import com.dorbelor.util.addpic.ImageItem;

public class AlterActivity3 extends BaseActivity2{

	private ImageView volBack;//标题栏返回按钮
	private TextView title;//标题
	
	private BitmapUtils bitmapUtils;
	
	private EditText nameActEdit;//活动名称
	private EditText contentActEdit;//活动内容
	private EditText numPerActEdit;//人员限制
	private EditText scoreEdit;//志愿时积分
	private TextView timeActText;//活动时间
	public TextView startApplyText;//开始报名时间
	public TextView endApplyText;//报名结束时间
	private TextView typeActText;//活动类型
	private TextView objActText;//服务对象
	private TextView conActText;//联系方式
	private ToggleButton verActTog;//活动是否需要认证
	private ToggleButton isSelfGroupTog;//是否是本团队成员才可以参加
	private GridView noScrollgridview;//图片墙
	/**
	 * End of the activity as "day hour:minute". It is built in initData and rebuilt on TIME_ACT,
	 * and both sign-up picks are checked against it.
	 */
	private String activityDateTime;//活动时间
	private TextView completion_info_btn;//完成按钮
	
	/**
	 * Must be supplied by the launching intent: initData reads it without a null check.
	 */
	private ActivityVO activityVO;//修改的活动对象
	
	private String activityTypeId;//活动类型id
	//---------活动时间
	private String activityDate;//活动日期
	private String activityStartTime;//活动开始时间
	private String activityEndTime;//活动结束时间
	private String activityDateStartApply;//开始报名日期
	private String activityStartTimeStartApply;//开始报名时间
	/**
	 * Seeded from the activity in initData, so the END_APPLY check has a start time even when the
	 * user never picks a new sign-up start.
	 */
	private String startApplyStr;//开始报名时间字符串
	private String activityDateEndApply;//报名结束的日期
	private String activityEndTimeEndApply;//报名结束的时间
	private String endApplyStr;//报名结束的时间字符串
	
	private String startDay;//活动开始日期
	private String startHour;//活动开始小时
	private String startMinute;//活动开始分钟
	private String endDay;//活动结束日期
	private String endHour;//活动结束小时
	private String endMinute;//活动结束分钟
	//---结束时间
	
	private String linkMan;//联系人
	private String phone;//联系电话
	
	private int serveObjId;//服务对象id
	
	private static final int TAKE_PICTURE = 100;//照相
	private String tempUrl;//拍照原图存放临时地址
	private static final int TIME_ACT = 101;//活动时间
	private static final int OBJ_ACT = 102;//服务对象请求码
	private static final int CON_ACT = 103;//联系人方式请求码
	private static final int TYPE_ACT = 105;//活动类型请求码
	private static final int START_APPLY = 106;//开始报名时间
	private static final int END_APPLY = 107;//结束报名时间
	
	/**
	 * Kept in step with verActTog by its listener; alertActivity sends it as-is.
	 */
	private int needCheck = 0;//是否需要通过志愿者团队管理员的审核0-表示不需要、默认为0；1-表示需要
	private int isSelfGroup = 0;//是否是本团队成员才可以参加当前的活动，默认为0
	
	public static Bitmap bimap ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_activities3);
		
		activityVO = (ActivityVO) getIntent().getSerializableExtra("activityVo");
		
		initUI();
	}
	
	private void initUI(){
		
		// Placeholder images for loading and failure, and RGB_565 decoding at 2 bytes per pixel
		// instead of 4 for ARGB_8888.
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_demo);
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_demo);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		
		volBack = (ImageView) findViewById(R.id.vol_back);
		volBack.setOnClickListener(this);
		title = (TextView) findViewById(R.id.vol_title);
		title.setText("修改活动");
		title.setVisibility(View.VISIBLE);
		completion_info_btn = (TextView) findViewById(R.id.completion_info_btn);
		completion_info_btn.setText("修改");
		completion_info_btn.setVisibility(View.VISIBLE);
		completion_info_btn.setOnClickListener(this);
		
		nameActEdit = (EditText) findViewById(R.id.nameActEdit);
		contentActEdit = (EditText) findViewById(R.id.contentActEdit);
		numPerActEdit = (EditText) findViewById(R.id.numPerActEdit);
		scoreEdit = (EditText) findViewById(R.id.scoreEdit);
		timeActText = (TextView) findViewById(R.id.timeActText);
		startApplyText = (TextView) findViewById(R.id.startApplyText);
		endApplyText = (TextView) findViewById(R.id.endApplyText);
		typeActText =  (TextView) findViewById(R.id.typeActText);
		objActText =  (TextView) findViewById(R.id.objActText);
		conActText = (TextView) findViewById(R.id.conActText);
		verActTog = (ToggleButton) findViewById(R.id.verActTog);
		isSelfGroupTog = (ToggleButton) findViewById(R.id.isSelfGroupTog);
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		// The picture wall stays hidden on this screen, and alertActivity sends an empty img.
		noScrollgridview.setVisibility(View.GONE);
		
		timeActText.setOnClickListener(this);
		startApplyText.setOnClickListener(this);
		endApplyText.setOnClickListener(this);
		typeActText.setOnClickListener(this);
		objActText.setOnClickListener(this);
		conActText.setOnClickListener(this);
		
		/*
		 * 验证方式
		 */
		verActTog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					needCheck = 1;
				}else{
					needCheck = 0;
				}
			}
		});
		//是否是本团队才可以参加这个活动
		isSelfGroupTog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					isSelfGroup = 1;
				}else{
					isSelfGroup = 0;
				}
			}
		});
		
		// Must run after both toggle listeners are attached. setChecked only fires a listener when
		// the state changes, so a stored 1 moves the toggle from off to on and sets the matching
		// field to 1, while a stored 0 leaves the default 0.
		initData();
		
	}

	private void initData() {
		nameActEdit.setText(activityVO.getName());
		// getDemo must not be null here, since contains is called on it.
		String demo = activityVO.getDemo();
		
		//只取第一个<p>之前的内容
		if(demo.contains("<p>")){
			demo = demo.split("<p>")[0];
		}
		
		contentActEdit.setText(demo.replaceAll("<br/>", "\n"));
		
		objActText.setText(activityVO.getServeObj());
		conActText.setText(activityVO.getLinkman()+" "+activityVO.getConnectWay());
		
		verActTog.setChecked(1 == activityVO.getNeedCheck());
		isSelfGroupTog.setChecked(1 == activityVO.getIsSelfGroup());
		
		// Concatenating with "" turns the stored numbers into text for the EditTexts.
		numPerActEdit.setText(""+activityVO.getNeeds());
		scoreEdit.setText(""+activityVO.getScore());
		
		typeActText.setText(activityVO.getActivityTypeName());
		
		startDay = activityVO.getStartDay();
		startHour = activityVO.getStartHour();
		startMinute = activityVO.getStartMinute();
		endDay = activityVO.getEndDay();
		endHour = activityVO.getEndHour();
		endMinute = activityVO.getEndMinute();
		// Uses the end day, hour and minute, matching the layout TIME_ACT rebuilds later.
		activityDateTime = endDay+" "+endHour+":"+endMinute;
		linkMan = activityVO.getLinkman();
		phone = activityVO.getConnectWay();
		serveObjId = activityVO.getServeObjId();
		activityTypeId = activityVO.getServicetype();
		// Shows a single date followed by start and end times, the same layout TIME_ACT writes
		// back.
		timeActText.setText(startDay+" "+startHour+":"+startMinute+"-"+endHour+":"+endMinute);
		
		startApplyText.setText(activityVO.getActStartApplyTime());
		startApplyStr = activityVO.getActStartApplyTime();
		endApplyText.setText(activityVO.getActEndApplyTime());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			finish();
			break;
		case R.id.completion_info_btn:
			if(checkInput()){
				alertActivity();
			}
			break;
		case R.id.timeActText:
			// Only this picker is sent "from" and the activity itself; the sign-up pickers get
			// just a "type".
			Intent timeIntent = new Intent(this,PostActTimeSetActivity.class);
			timeIntent.putExtra("from", "AlterActivity");
			timeIntent.putExtra("type", "time");
			timeIntent.putExtra("activity", activityVO);
			startActivityForResult(timeIntent, TIME_ACT);
			break;
		case R.id.startApplyText:
			// Sign-up times depend on the activity time, and the end of sign-up also depends on
			// its start, so the pickers are gated in that order.
			if(TextUtils.isEmpty(timeActText.getText())){
				showToast("请先设置活动时间", true);
				return;
			}
			Intent startIntent = new Intent(this,PostActTimeSetActivity.class);
			startIntent.putExtra("type", "startApply");
			startActivityForResult(startIntent, START_APPLY);
			break;
		case R.id.endApplyText:
			if(TextUtils.isEmpty(timeActText.getText())){
				showToast("请先设置活动时间", true);
				return;
			}else if(TextUtils.isEmpty(startApplyText.getText())){
				showToast("请先设置活动开始报名时间", true);
				return;
			}
			Intent endIntent = new Intent(this,PostActTimeSetActivity.class);
			endIntent.putExtra("type", "endApply");
			startActivityForResult(endIntent, END_APPLY);
			break;
		case R.id.typeActText:
			Intent typeActIntent = new Intent(this,ActivityTypeActivity.class);
			startActivityForResult(typeActIntent, TYPE_ACT);
			break;
		case R.id.objActText:
			Intent objActIntent = new Intent(this,ServiceObjectActivity.class);
			startActivityForResult(objActIntent, OBJ_ACT);
			break;
		case R.id.conActText:
			Intent conActIntent = new Intent(this,ConnectPersonSetActivity.class);
			startActivityForResult(conActIntent, CON_ACT);
			break;
		default:
			break;
		}
	}
	/**
	 * Builds the update as query parameters. Times, contact, service object and type come from the
	 * fields, while name, sign-up times, content, needs and the toggles' values come from the form
	 * at this moment.
	 */
	private void alertActivity(){
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("actId", String.valueOf(activityVO.getId()));
		params.addQueryStringParameter("name", ""+nameActEdit.getText());
		params.addQueryStringParameter("startDay", startDay);
		params.addQueryStringParameter("startHour", startHour);
		params.addQueryStringParameter("startMinute", startMinute);
		params.addQueryStringParameter("endDay", endDay);
		params.addQueryStringParameter("endHour", endHour);
		params.addQueryStringParameter("endMinute", endMinute);
		params.addQueryStringParameter("actStartApplyTime", startApplyText.getText().toString().trim());
		params.addQueryStringParameter("actEndApplyTime", endApplyText.getText().toString().trim());
		// Reverses initData's conversion: each newline becomes "<br/>".
		params.addQueryStringParameter("demo", contentActEdit.getText().toString().trim().replaceAll("\n", "<br/>"));
		params.addQueryStringParameter("connectWay", phone);
		// Member id and group code are read from the member stored by SPUtils.
		params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
		params.addQueryStringParameter("type", "1");
		params.addQueryStringParameter("groupCode", SPUtils.getMemberFromShared().getGroupCode());
		params.addQueryStringParameter("activityServiceObjId", ""+serveObjId);
		// String.valueOf on the Editable yields its current text.
		params.addQueryStringParameter("needs", String.valueOf(numPerActEdit.getText()));
		params.addQueryStringParameter("linkman", linkMan);
		params.addQueryStringParameter("needCheck",String.valueOf(needCheck));
		params.addQueryStringParameter("isSelfGroup", String.valueOf(isSelfGroup));
		params.addQueryStringParameter("img","");
		// Score is sent as a fixed "0"; scoreEdit is not read here.
		params.addQueryStringParameter("score", "0");
		params.addQueryStringParameter("activityType", activityTypeId);
		
		showProgress("修改活动中...", true, false, null);
		// When sendRequest returns false the progress dialog is closed here. Otherwise
		// getAccessNetSuccessData closes it when the "alert" reply arrives.
		if(!sendRequest("alert", params, Constant.PUB_ACTIVITY)){
			cancelProgress();
		}
		
	}

	//检查输入项
	private boolean checkInput(){
		if(TextUtils.isEmpty(nameActEdit.getText())){
			showToast("活动名称为空", true);
		}else if(TextUtils.isEmpty(contentActEdit.getText())){
			showToast("活动内容为空", true);
		}else if(TextUtils.isEmpty(numPerActEdit.getText())){
			showToast("人数限制为空", true);
		}else if(TextUtils.isEmpty(timeActText.getText())){
			showToast("活动时间为空", true);
		}else if(TextUtils.isEmpty(startApplyText.getText())){
			showToast("开始报名时间为空", true);
		}else if(TextUtils.isEmpty(endApplyText.getText())){
			showToast("报名结束时间为空", true);
		}else if(TextUtils.isEmpty(objActText.getText())){
			showToast("服务对象为空", true);
		}else if(TextUtils.isEmpty(conActText.getText())){
			showToast("联系方式为空", true);
		}else{
			return true;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case TAKE_PICTURE:
			// Adds the photo at tempUrl only while fewer than 9 images are selected.
			if (Bimp.tempSelectBitmap.size() < 9 && resultCode == RESULT_OK) {
				ImageItem takePhoto = new ImageItem();
				takePhoto.setImagePath(tempUrl);
				Bimp.tempSelectBitmap.add(takePhoto);
			}
			break;
		case START_APPLY://活动开始报名时间
			// Every branch below ignores cancelled results and a missing "time" bundle, leaving
			// the earlier values in place.
			if(null != data && resultCode == RESULT_OK){
				Bundle b = data.getBundleExtra("time");
				if (b != null) {
					activityDateStartApply = b.getString("activityDate");
					activityStartTimeStartApply = b.getString("activityStartTime");
					startApplyStr = activityDateStartApply+" "+activityStartTimeStartApply;
					
					// A negative difference from DateUtil rejects the pick with a toast and keeps
					// the old text on screen.
					if(DateUtil.getDifferenceFromDate(startApplyStr, activityDateTime)<0){
						showToast("报名开始时间不能小于活动结束时间", true);
					}else{
						startApplyText.setText(activityDateStartApply+" "+activityStartTimeStartApply);
					}
				}
			}
			break;
		case END_APPLY://活动结束报名时间
			if(null != data && resultCode == RESULT_OK){
				Bundle b = data.getBundleExtra("time");
				if (b != null) {
					activityDateEndApply = b.getString("activityDate");
					activityEndTimeEndApply = b.getString("activityEndTime");
					endApplyStr = activityDateEndApply+" "+activityEndTimeEndApply;
					
					// Two checks in order: the end of sign-up is checked against the activity end,
					// then against startApplyStr, and the text changes only if both pass.
					if(DateUtil.getDifferenceFromDate(endApplyStr, activityDateTime)<0){
						showToast("报名结束时间不能小于活动结束时间", true);
					}else{
						if(DateUtil.getDifferenceFromDate(startApplyStr, endApplyStr)<0){
							showToast("报名结束时间不能小于报名开始时间", true);
						}else{
							endApplyText.setText(endApplyStr);
						}
					}
				}
			}
			
			break;
		case TIME_ACT://设置活动时间
			if(null != data && resultCode == RESULT_OK){
				Bundle b = data.getBundleExtra("time");
				if (b != null) {
					activityDate = b.getString("activityDate");
					activityStartTime = b.getString("activityStartTime");
					activityEndTime = b.getString("activityEndTime");
					
					timeActText.setText(activityDate+" "+activityStartTime+"-"+activityEndTime);
					// Picked times must be in "HH:mm" form. For example "08:30" gives hour "08"
					// and minute "30". A string without ":" makes split return one element, and
					// index 1 then throws.
					startDay = activityDate.trim();
					startHour = activityStartTime.split(":")[0].trim();
					startMinute = activityStartTime.split(":")[1].trim();
					
					// Start and end share the one picked date, so an activity set here lies within
					// a single day.
					endDay = activityDate.trim();
					endHour = activityEndTime.split(":")[0].trim();
					endMinute = activityEndTime.split(":")[1].trim();
					// Rebuilt so that later sign-up picks are checked against the new end.
					activityDateTime = endDay+" "+endHour+":"+endMinute;
				}
			}
			break;
		case OBJ_ACT://服务对象
			if(null != data && resultCode == RESULT_OK){
				ServiceObjectVO serviceObj = (ServiceObjectVO) data.getSerializableExtra("serviceObj");
				serveObjId = serviceObj.getId();//返回正确的参数之后才把对象的ID设置。
				objActText.setText(serviceObj.getName());
			}
			break;
		case CON_ACT://联系人方式
			if(null != data && resultCode == RESULT_OK){
				// Both the name and the phone are replaced together, and the label is rebuilt as
				// "name phone".
				linkMan = data.getStringExtra("linkMan");
				phone = data.getStringExtra("phone");
				conActText.setText(linkMan+" "+phone);
			}
			
			break;
		case TYPE_ACT://活动类型
			if(null != data && resultCode == RESULT_OK){
				SkillVO activityType = (SkillVO) data.getSerializableExtra("activityType");
				// The type's code, not its name, is what alertActivity sends as activityType.
				activityTypeId = activityType.getCode();
				typeActText.setText(activityType.getName());
			}
			
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking for analytics, paired with onPageEnd and onPause in onPause.
		MobclickAgent.onPageStart("AlterActivity3");
		MobclickAgent.onResume(this);	
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AlterActivity3");
		MobclickAgent.onPause(this);	
	}

	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		// Only the "alert" reply is handled. A null or unparsable body shows a retry toast.
		// Otherwise the server's description is shown, and code 1 returns RESULT_OK to the caller
		// and closes the screen.
		if("alert".equals(msg)){
			cancelProgress();
			if(null == json ){
				showToast("活动修改失败，请重试。", true);
			}else{
				ResultVO result = XUtilsUtil.getResult(json);
				if(null == result){
					showToast("活动修改失败，请重试。", true);
				}else{
					showToast(result.getDesc(), true);
					if(result.getCode() == 1){
						setResult(RESULT_OK);
						finish();
					}
				}
			}
		}
	}
}
