/*
 * Verifies a manager by phone number and password. The check button validates both fields, then
 * posts them with the stored member id to the manager-login endpoint under the tag "phone". The
 * reply arrives in getAccessNetSuccessData, which shows the server's description and closes the
 * screen when the code is 1. Back closes the screen with result code 404.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.XUtilsUtil;

public class ManagerCheckActivity extends BaseActivity2{
	private TextView titleTxt;
	private ImageView backImg;
	private EditText phoneEdt,pwdEdt;
	private Button checkBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_manager);
		initUI();
	}
	
	private void initUI(){
		titleTxt = (TextView) findViewById(R.id.vol_title);
		titleTxt.setText("验证");
		backImg = (ImageView) findViewById(R.id.vol_back);
		backImg.setVisibility(View.VISIBLE);
		backImg.setOnClickListener(this);
		phoneEdt = (EditText) findViewById(R.id.phoneEdt);
		pwdEdt = (EditText) findViewById(R.id.pwdEdt);
		checkBtn = (Button) findViewById(R.id.checkBtn);
		checkBtn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			VolunteerApplication.hideInput(this);
			Intent it = getIntent();
			// The caller gets result 404 with the launching intent; the success path finishes
			// without setting a result.
			setResult(404, it);
			finish();
			break;
		case R.id.checkBtn:
			VolunteerApplication.hideInput(this);
			if(isNull()){
				checkXUtilsPost(phoneEdt.getText().toString().trim(), pwdEdt.getText().toString().trim());
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns true only when all input passes. Checks stop at the first failure, so only one toast
	 * shows.
	 */
	private boolean isNull(){
		boolean f = false;
		String phoneStr = phoneEdt.getText().toString().trim();
		String pwdStr = pwdEdt.getText().toString().trim();
		
		if(StringUtils2.isEmpty(phoneStr)){
			showToast("手机号不能为空", true);
		}else if(phoneStr.length() != 11){
			showToast("请输入正确的手机号码", true);
		}else if(StringUtils2.isEmpty(pwdStr)){
			showToast("密码不能为空", true);
		}else{
			f = true;
		}
		
		return f;
	}
	
	/**
	 * The first parameter carries the phone number. Mobile and memberId go in the query string and
	 * the password in the body.
	 */
	private void checkXUtilsPost(String email,String password){
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("mobile", email);
		params.addBodyParameter("password", password);
		params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
		showProgress("正在验证,请稍候...", true, false, null);
		// When sendRequest returns false, the progress dialog is cancelled at once; otherwise the
		// success callback cancels it.
		if(!sendRequest("phone", params, Constant.MANAGER_LOGIN)){
			cancelProgress();
		}
	}

	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		// The tag must match the one passed to sendRequest.
		if("phone".equals(msg)){
			cancelProgress();
			// An empty reply leaves the screen open with no message.
			if(!StringUtils2.isEmpty2(json)){
				ResultVO result = XUtilsUtil.getResult(json);
				if(result == null){
					showToast("验证失败", true);
				}else{
					showToast(result.getDesc(), true);
					// Any other code keeps the screen open so the user can retry.
					if(result.getCode() == 1){
						finish();
					}
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ManagerCheckActivity"); //统计页面
	    MobclickAgent.onResume(this);          //统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ManagerCheckActivity"); 
	    MobclickAgent.onPause(this);
	}
}
