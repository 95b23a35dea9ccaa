/*
 * Lets a volunteer submit a record of an activity they took part in. In scan mode every field
 * comes from the launching Intent's extras and is locked. In input mode the user scans a group
 * code, which QRCodeGroupService looks up, picks start and end times from a picker dialog, and
 * types the name and location. On commit the fields are packed into an ActivityRecord4UnregRequest
 * and sent by ActivityRecord4UnregService. Both services report back through Handlers that close
 * the progress dialog and then toast an error or finish with RESULT_OK. Times are held as Date
 * objects, shown through sdfLocal and sent through sdfServer.
 */
package com.dorbelor.ui.pelrivo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbelor.R;
import com.dorbelor.api.openapi.v1.domain.req.ActivityRecord4UnregRequest;
import com.dorbelor.api.openapi.v1.domain.req.QrcodeGroupInfoRequest;
import com.dorbelor.ui.pelrivo.base.BaseApp;
import com.dorbelor.ui.pelrivo.custom.DateTimePickerDialog;
import com.dorbelor.ui.pelrivo.service.openapi.ActivityRecord4UnregService;
import com.dorbelor.ui.pelrivo.service.openapi.QRCodeGroupService;
import com.dorbelor.ui.pelrivo.tools.PromptManager;
import com.dorbelor.zxing.ScanOrgNumberActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/* 
 * 提供给志愿者填写活动信息的页面，扫描到QR码后，使用扫描到的数据填充相应项；
 * 如果没有扫描/没有扫描到二维码，由用户自己输入数据。
 */
public class AddVolunteerRecordActivity extends Activity implements
		OnClickListener {
	
	/**
	 * Receives the group lookup started in getGroupMsg. The progress dialog is closed for every
	 * message. On 2000 a refreshed token is stored globally before the group code is kept for
	 * submission and the name is shown. On 1001 or 2001, obj carries a String message that is
	 * toasted.
	 */
	private Handler groupMsgHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			PromptManager.closeProgressDialog();
			
			switch(msg.what){
			case 2000: {
					QRCodeGroupService.QRCodeGroupServiceResult serviceRes = 
							(QRCodeGroupService.QRCodeGroupServiceResult) msg.obj;
					
					if(serviceRes.isTokenRefresh)
						UIManager.getInstance().getGlobalInfo().token = serviceRes.token;
						
					commitGroupCode = serviceRes.info.getGroupCode();
					tvGroupName.setText(serviceRes.info.getGroupName());
					
				}
				break;
			case 1001:
			case 2001:
				Toast.makeText(AddVolunteerRecordActivity.this, (String) msg.obj, Toast.LENGTH_SHORT)
				.show();	
				break;
			default:					
				break;			
			}
			
		}
	};
	
	/**
	 * Receives the submit result from commitDate. On 2030 it toasts success, returns RESULT_OK to
	 * the caller and closes the screen. On 2031 or 1001 it toasts the String in obj and leaves the
	 * form open, so the user can retry.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			PromptManager.closeProgressDialog();
			
			switch(msg.what){
			case 2030:
				Toast.makeText(AddVolunteerRecordActivity.this, BaseApp.getMsgStr(BaseApp.MsgCode.ActivityRecord4UnregSuccess), Toast.LENGTH_SHORT).show();
				setResult(RESULT_OK);
				finish();
				break;
			case 2031:
			case 1001:
				Toast.makeText(AddVolunteerRecordActivity.this, (String)msg.obj, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			
		}
	};


	TextView tvBack, tvTitle,
			tvGroupName, tvStartTime, tvEndTime;
	Button btnCommit;
	EditText etActivityName, etActivityLocation;

	public final static int ADD_MODE_SCAN = 0;
	public final static int ADD_MODE_INPUT = 1;
	public final static String KEY_ADD_MODE = "SCAN_ACTIVITY_CODE";
	public final static String KEY_GROUP_CODE = "GROUP_CODE";
	public final static String KEY_GROUP_NAME = "GROUP_NAME";
	public final static String KEY_ACTIVITY_CODE = "ACTIVITY_CODE";
	public final static String KEY_ACTIVITY_NAME = "ACTIVITY_NAME";
	public final static String KEY_ACTIVITY_START_TIME = "ACTIVITY_START_TIME";
	public final static String KEY_ACTIVITY_END_TIME = "ACTIVITY_END_TIME";
	public final static String KEY_ACTIVITY_LOCATION = "ACTIVITY_LOCATION";
	public final static String KEY_VOLUNTEER_CODE = "VOLUNTEER_CODE";
	
	/**
	 * sdfServer ("yyyyMMdd HHmmss") parses the time extras and formats the request times; sdfLocal
	 * ("yyyy.MM.dd HH:mm") is used only for display.
	 */
	SimpleDateFormat sdfLocal, sdfServer;
	private final static int REQUEST_SCAN_GROUP_QRCODE = 0;
	int addMode;
	/**
	 * In input mode commitGroupCode stays null until a group lookup succeeds, and onClick treats
	 * null as "no group chosen".
	 */
	String commitGroupCode, commitActivityCode,
			volunteerCode;
	Date commitStartTime,
			commitEndTime;
	/**
	 * Only the picker callbacks set these to true. Input-mode validation checks them before
	 * comparing the Dates, which are null until picked.
	 */
	boolean startTimeSet, endTimeSet;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pelrivo_add_volunteer_record_activity);

		sdfServer = new SimpleDateFormat("yyyyMMdd HHmmss");
		sdfLocal = new SimpleDateFormat("yyyy.MM.dd HH:mm");

		findView();
		startTimeSet = false;
		endTimeSet = false;
		btnCommit.setEnabled(true);
		tvGroupName.setText("组织方名称");
		etActivityName.setText("");
		tvStartTime.setText("请选择开始时间");
		tvEndTime.setText("请选择结束时间");
		etActivityLocation.setText("");

		// A missing mode extra means scan mode. A value that is neither constant matches no case,
		// so the placeholder texts stay and no field listeners are set.
		addMode = getIntent().getIntExtra(KEY_ADD_MODE, ADD_MODE_SCAN);
		volunteerCode = getIntent().getStringExtra(KEY_VOLUNTEER_CODE);
		switch (addMode) {
		case ADD_MODE_SCAN:
			refreshScanMode();
			break;
		case ADD_MODE_INPUT:
			refreshInputMode();
			break;
		}

		initViewData();
	}

	/**
	 * Clears both codes so that commit validation demands a group. Tapping the group name opens
	 * the scanner, and its result arrives in onActivityResult.
	 */
	private void refreshInputMode() {
		commitGroupCode = null;
		commitActivityCode = null;

		tvGroupName.setOnClickListener(
				new OnClickListener(){

					@Override
					public void onClick(View v) {
		
						Intent intent = new Intent(AddVolunteerRecordActivity.this,  
								ScanOrgNumberActivity.class);	
						intent.putExtra("type", "needInput");
						intent.putExtra("ACTION", 1);
						startActivityForResult(intent, REQUEST_SCAN_GROUP_QRCODE);
					}
					
				}
		);
		
		tvStartTime.setOnClickListener(
				new OnClickListener(){

					@Override
					public void onClick(View v) {
						// Each tap builds a new dialog, and a picked date replaces any earlier
						// start time.
						Dialog dia = new DateTimePickerDialog(AddVolunteerRecordActivity.this,
								new DateTimePickerDialog.OnDateTimeSetListener(){

									@Override
									public void onDateTimeSet(Date date) {
										commitStartTime = date;
										tvStartTime.setText(sdfLocal.format(commitStartTime));
										startTimeSet = true;
									}
									
								}
						);
						
						// The no-title feature is requested before show(), because window features
						// cannot be changed once the dialog's content is added.
						dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dia.show();
					}
					
				}
		);
		tvEndTime.setOnClickListener(
				new OnClickListener(){

					@Override
					public void onClick(View v) {
						Dialog dia = new DateTimePickerDialog(AddVolunteerRecordActivity.this,
								new DateTimePickerDialog.OnDateTimeSetListener(){

									@Override
									public void onDateTimeSet(Date date) {
										commitEndTime = date;
										tvEndTime.setText(sdfLocal.format(commitEndTime));
										endTimeSet = true;
									}
									
								}
						);
						
						dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dia.show();
					}
					
				}
		);
		
		etActivityName.setEnabled(true);
		etActivityLocation.setEnabled(true);
	}
	
	/**
	 * The scanned string is sent as the group code together with the current global token. The
	 * result is posted to groupMsgHandler.
	 */
	public void getGroupMsg(String qrCode){
		QrcodeGroupInfoRequest req = new QrcodeGroupInfoRequest();
		req.setGroupCode(qrCode);
		
		QRCodeGroupService service = new 
				QRCodeGroupService(UIManager.getInstance().getGlobalInfo().token, req, groupMsgHandler);
		service.start();
	}

	/**
	 * Copies the scanned activity from the extras. If either time extra is missing or not in
	 * sdfServer's form, parse throws and the commit button is disabled. If only the end time
	 * fails, the start time is still shown.
	 */
	private void refreshScanMode() {
		tvGroupName.setText(getIntent().getStringExtra(KEY_GROUP_NAME));
		commitGroupCode = getIntent().getStringExtra(KEY_GROUP_CODE);
		etActivityName.setText(getIntent()
				.getStringExtra(KEY_ACTIVITY_NAME));
		commitActivityCode = getIntent().getStringExtra(
				KEY_ACTIVITY_CODE);
		etActivityLocation.setText(getIntent().getStringExtra(KEY_ACTIVITY_LOCATION));
		try {
			commitStartTime = sdfServer.parse(getIntent().getStringExtra(
					KEY_ACTIVITY_START_TIME));
			tvStartTime.setText(sdfLocal.format(commitStartTime));
			commitEndTime = sdfServer.parse(getIntent().getStringExtra(
					KEY_ACTIVITY_END_TIME));
			tvEndTime.setText(sdfLocal.format(commitEndTime));
		} catch (Exception e) {
			btnCommit.setEnabled(false);
			Toast.makeText(this, BaseApp.getMsgStr(BaseApp.MsgCode.ParseServerDataFailed), 
					Toast.LENGTH_SHORT).show();
		}

		// Removing the listeners and disabling the edit fields keeps the scanned values from being
		// changed.
		tvGroupName.setOnClickListener(null);
		etActivityName.setEnabled(false);
		tvStartTime.setOnClickListener(null);
		tvEndTime.setOnClickListener(null);
		etActivityLocation.setEnabled(false);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_my_title_back) {
			finish();
		} else if (id == R.id.btn_add_volunteer_record_commit) {
			// Scan mode commits without the checks below and relies on the extras being complete.
			if(addMode == ADD_MODE_SCAN){
				commitDate();
			}else{
				if(commitGroupCode == null){
					Toast.makeText(this, "请输入志愿者团体", Toast.LENGTH_SHORT).show();
				}else if(etActivityName.getText().toString().trim().equals("")){
					Toast.makeText(this, "请输入活动名称", Toast.LENGTH_SHORT).show();
				}else if(!startTimeSet){
					Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
				}else if(!endTimeSet){
					Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show();
				}else if(etActivityLocation.getText().toString().trim().equals("")){
					Toast.makeText(this, "请输入活动地点", Toast.LENGTH_SHORT).show();
				}else if(commitEndTime.before(commitStartTime) || commitEndTime.equals(commitStartTime)){
					Toast.makeText(this, "结束时间不得早于或等于开始时间", Toast.LENGTH_SHORT).show();
				}else{
					commitDate();
				}
				
			}
		}
	}

	/**
	 * Shows a progress dialog that the handler closes. The name and location are sent untrimmed,
	 * and commitActivityCode is null in input mode.
	 */
	private void commitDate() {

		PromptManager.showProgressDialog(this, null);

		UIManager uiManager = UIManager.getInstance();
		
		// 将以上数据打包成一个对象，传给后台，提交至服务器
		ActivityRecord4UnregRequest req = new ActivityRecord4UnregRequest();
		req.setActiveEndTime(sdfServer.format(commitEndTime));
		req.setActiveStartTime(sdfServer.format(commitStartTime));
		req.setActiveName(etActivityName.getText().toString());
		req.setActivityCode(commitActivityCode);
		req.setGroupCode(commitGroupCode);
		req.setLocation(etActivityLocation.getText().toString());
		req.setVolunteerCode(volunteerCode);
		
		ActivityRecord4UnregService service = new 
				ActivityRecord4UnregService(uiManager.getGlobalInfo().token, 
						req, handler);
		service.start();

	}

	private void findView() {
		tvBack = (TextView) findViewById(R.id.tv_my_title_back);
		tvTitle = (TextView) findViewById(R.id.tv_my_title_label);
		btnCommit = (Button) findViewById(R.id.btn_add_volunteer_record_commit);
		tvGroupName = (TextView) findViewById(R.id.tv_add_volunteer_record_group_name);
		etActivityName = (EditText) findViewById(R.id.et_add_volunteer_record_activity_name);
		tvStartTime = (TextView) findViewById(R.id.tv_add_volunteer_record_activity_start_time);
		tvEndTime = (TextView) findViewById(R.id.tv_add_volunteer_record_activity_end_time);
		etActivityLocation = (EditText) findViewById(R.id.et_add_volunteer_record_activity_location);
	}

	private void initViewData() {
		tvTitle.setText("补登记录");

		tvBack.setOnClickListener(this);
		btnCommit.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A cancelled scan returns silently, and data is read only after RESULT_OK.
		if(resultCode != RESULT_OK){
			return;
		}
		switch(requestCode){
		case REQUEST_SCAN_GROUP_QRCODE:
			// The scanner returns its text in the "QR_STRING" extra, which is passed on to the
			// group lookup.
			getGroupMsg(data.getStringExtra("QR_STRING"));
			break;
		default:
			break;
		}
	}
	
}
