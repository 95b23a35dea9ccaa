/*
 * Lets a user change their password. It reads the mobile number from the launching intent and
 * validates the three password fields when the done button is tapped. It then sends the new and
 * old passwords through the base activity's sendRequest under the tag "update".
 * getAccessNetSuccessData handles the reply for that tag: it closes the progress dialog, shows the
 * server's description, and finishes the screen only when the result code is 1. Analytics page
 * tracking starts in onResume and ends in onPause.
 */
package com.dorbelor.ui;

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
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.XUtilsUtil;

/**
 * 修改密码Activity
 */
public class UpdatePasswordActivity extends BaseActivity2 {
	private TextView titleTxt;
	private ImageView backImg;
	private EditText oldPwdEdt, newPwdEdt, reNewPwdEdt;
	private Button doneBtn;
	/**
	 * Taken from the intent extra "mobile" and sent as a query parameter; it is null if the
	 * launching intent omits that extra.
	 */
	private String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_password_activity);
		mobile = this.getIntent().getStringExtra("mobile");
		initUI();
	}

	private void initUI() {
		titleTxt = (TextView) findViewById(R.id.vol_title);
		titleTxt.setText("修改密码");
		backImg = (ImageView) findViewById(R.id.vol_back);
		backImg.setVisibility(View.VISIBLE);
		backImg.setOnClickListener(this);
		oldPwdEdt = (EditText) findViewById(R.id.oldPwdEdt);
		newPwdEdt = (EditText) findViewById(R.id.newPwdEdt);
		reNewPwdEdt = (EditText) findViewById(R.id.reNewPwdEdt);
		doneBtn = (Button) findViewById(R.id.doneBtn);
		doneBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The keyboard is hidden before either click is handled.
		VolunteerApplication.hideInput(this);
		switch (view.getId()) {
		case R.id.vol_back:
			this.finish();
			break;
		case R.id.doneBtn:
			if (checkPut()) {
				uploadPassword();
			}
			break;
		}
	}

	/**
	 * The checks run in a fixed order, and only the first failure is shown as a toast. For
	 * example, a new password "abc12" fails the six-character rule even if the repeat matches.
	 * Values are trimmed, so spaces alone count as empty.
	 */
	private boolean checkPut() {
		boolean valid = false;
		String oldPwdStr = oldPwdEdt.getText().toString().trim();
		String pwdStr = newPwdEdt.getText().toString().trim();
		String rePwdStr = reNewPwdEdt.getText().toString().trim();
		if (oldPwdStr == null || "".equals(oldPwdStr)) {
			this.showToast("旧密码不能为空", true);
		} else if (pwdStr == null || "".equals(pwdStr)) {
			this.showToast("密码不能为空", true);
		} else if (pwdStr.length() < 6) {
			this.showToast("密码不能小于6位", true);
		} else if (!pwdStr.equals(rePwdStr)) {
			this.showToast("两次密码不一致", true);
		} else {
			valid = true;
		}
		return valid;
	}

	private void uploadPassword() {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("mobile", mobile);
		params.addBodyParameter("password", newPwdEdt.getText()
				.toString().trim());
		params.addBodyParameter("oldpassword", oldPwdEdt.getText()
				.toString().trim());
		showProgress("修改密码中,请稍候...", true, false, null);
		// The tag "update" must match the check in getAccessNetSuccessData. If sendRequest returns
		// false, the progress dialog is dismissed here right away.
		boolean success = sendRequest("update", params,
				Constant.UPDATE_PASSWORD);
		if (!success) {
			cancelProgress();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UpdatePasswordActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UpdatePasswordActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void getAccessNetSuccessData(String d, String json) {
		if ("update".equals(d)) {
			this.cancelProgress();
			// An empty response closes the dialog without showing any toast.
			if (!StringUtils2.isEmpty(json)) {
				ResultVO vo = XUtilsUtil.getResult(json);
				if(vo != null){
					int code = vo.getCode();
					this.showToast(vo.getDesc(), true);
					if(code == 1){
						finish();
					}
				}else{
					this.showToast("修改密码失败,请稍候再试...", true);
				}
			}
		}
	}
}
