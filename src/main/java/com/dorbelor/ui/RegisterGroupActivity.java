/*
 * Collects a volunteer group's registration details, checks them and posts them to the server as a
 * "reg" request. Group type comes from a picker activity; the chosen SkillVO is kept in a field
 * and its name is shown in groupTypeText. A text watcher on groupTypeText shows the group-code row
 * only for the type "独立法人", and the same literal gates both validation and the request. Whether
 * the user is logged in decides which admin fields are shown, checked and sent. The server's reply
 * arrives in getAccessNetSuccessData, which shows the result and closes the screen on success.
 */
package com.dorbelor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.SkillVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;

public class RegisterGroupActivity extends BaseActivity2{
	private ImageView backImg;
	private TextView titleTxt;
	private TextView orgUnitCodeText,groupTypeText,regBtn;
	private EditText nameEdit,addressEdit,postCodeEdit,telephoneEdit,groupCodeEdit;
	private LinearLayout groupCodeLinear,noLoginLinear;

	/**
	 * Set only in onActivityResult; requestInfo reads its code, so a type must come back from the
	 * picker before submitting.
	 */
	private SkillVO groupTypeSkill;
	private EditText phoneAdminEdit,pwAdminEdit,nameAdminEdit,codeAdminEdit;
	/**
	 * Request code that pairs the picker launch in onClick with the GROUPTYPE case in
	 * onActivityResult.
	 */
	private static final int GROUPTYPE = 102;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_group);
		initUI();
	}
	
	
	private void initUI() {
		backImg = (ImageView) findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);
		titleTxt = (TextView) findViewById(R.id.vol_title);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("团体入住");
		
		orgUnitCodeText = (TextView) findViewById(R.id.orgUnitCodeText);
		// The stored member's group code is shown here and also sent as orgCode in requestInfo.
		orgUnitCodeText.setText(SPUtils.getMemberFromShared().getGroupCode());
		groupTypeText = (TextView) findViewById(R.id.groupTypeText);
		groupTypeText.setOnClickListener(this);
		regBtn = (TextView) findViewById(R.id.regBtn);
		regBtn.setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.nameEdit);
		addressEdit = (EditText) findViewById(R.id.addressEdit);
		postCodeEdit = (EditText) findViewById(R.id.postCodeEdit);
		telephoneEdit = (EditText) findViewById(R.id.telephoneEdit);
		groupCodeLinear = (LinearLayout) findViewById(R.id.groupCodeLinear);
		groupCodeEdit = (EditText) findViewById(R.id.groupCodeEdit);
		
		noLoginLinear = (LinearLayout) findViewById(R.id.noLoginLinear);
		phoneAdminEdit = (EditText) findViewById(R.id.phoneAdminEdit);
		pwAdminEdit = (EditText) findViewById(R.id.pwAdminEdit);
		nameAdminEdit = (EditText) findViewById(R.id.nameAdminEdit);
		codeAdminEdit = (EditText) findViewById(R.id.codeAdminEdit);
		// Admin account fields appear only when logged out; wrongRegister and requestInfo branch
		// on the same Util.isLogin check.
		if (Util.isLogin()) {
			noLoginLinear.setVisibility(View.GONE);
		}else {
			noLoginLinear.setVisibility(View.VISIBLE);
		}
		
		groupTypeText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable edit) {
				// Fires whenever groupTypeText changes, including the setText in onActivityResult,
				// so the group-code row follows the picked type.
				if ("独立法人".equals(edit.toString())) {
					groupCodeLinear.setVisibility(View.VISIBLE);
				}else {
					groupCodeLinear.setVisibility(View.GONE);
				}
			}
		});
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			this.finish();
			break;

		case R.id.regBtn:
			// wrongRegister returns true only when every check passes, so the request is sent only
			// then.
			if(wrongRegister()){
				requestInfo();
			}
			break;
		case R.id.groupTypeText:
			Intent groupTypeIntent = new Intent(this,SkillSingleClickActivity.class);
			// The "type" extra tells the picker which list to offer; its answer returns under
			// GROUPTYPE.
			groupTypeIntent.putExtra("type", "groupType");
			startActivityForResult(groupTypeIntent, GROUPTYPE);
			break;
		}
	}
	/**
	 * Checks run in a fixed order and only the first empty field gets a toast. For example, when
	 * logged out with name, type, address and post code filled but the admin phone empty, the
	 * result is the admin-phone toast and false. Work telephone is checked last in both branches.
	 */
	private boolean wrongRegister() {
		boolean valid = false;
		if (TextUtils.isEmpty(nameEdit.getText())) {
			showToast("真实姓名不能为空", true);
		}else if (TextUtils.isEmpty(groupTypeText.getText())) {
			showToast("请选择法人类型", true);
		}else if ("独立法人".equals(groupTypeText.getText().toString())&&TextUtils.isEmpty(groupCodeEdit.getText())) {
			showToast("志愿者团体机构代码", true);
		}else if (TextUtils.isEmpty(addressEdit.getText())) {
			showToast("地址不能为空", true);
		}else if (TextUtils.isEmpty(postCodeEdit.getText())) {
			showToast("邮政编码不能为空", true);
		}else if (!Util.isLogin()) {
			if (TextUtils.isEmpty(phoneAdminEdit.getText())) {
				showToast("管理员手机号不能为空", true);
			}else if (TextUtils.isEmpty(pwAdminEdit.getText())) {
				showToast("管理员密码不能为空", true);
			}else if (TextUtils.isEmpty(nameAdminEdit.getText())) {
				showToast("管理员名称不能为空", true);
			}else if (TextUtils.isEmpty(codeAdminEdit.getText())) {
				showToast("管理员身份证不能为空", true);
			}else if (TextUtils.isEmpty(telephoneEdit.getText())) {
				showToast("工作联系电话不能为空", true);
			}else {
				valid = true;
			}
		}else if (TextUtils.isEmpty(telephoneEdit.getText())) {
			showToast("工作联系电话不能为空", true);
		}else {
			valid = true;
		}
		return valid;
	}
	
	public void requestInfo() {
		
		CustomRequestParams params = new CustomRequestParams();
		// A logged-in user is identified by memberId; otherwise the admin account data is sent
		// instead, with the password as a body parameter and the rest in the query string.
		if (Util.isLogin()) {
			params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
		}else {
			params.addQueryStringParameter("groupAdmMobile", ""+phoneAdminEdit.getText().toString());
			params.addBodyParameter("groupAdmPwd", ""+pwAdminEdit.getText().toString());
			params.addQueryStringParameter("groupAdmName", ""+nameAdminEdit.getText().toString());
			params.addQueryStringParameter("groupAdmIdNo", ""+codeAdminEdit.getText().toString());
		}
		params.addQueryStringParameter("orgCode",SPUtils. getMemberFromShared().getGroupCode());
		params.addQueryStringParameter("groupName", nameEdit.getText().toString());		
		params.addQueryStringParameter("groupType", groupTypeSkill.getCode());
		// Group code is sent only for the type that makes its row visible, matching the validation
		// rule.
		if ("独立法人".equals(groupTypeText.getText().toString())) {
			params.addQueryStringParameter("groupAdmCode", groupCodeEdit.getText().toString());
		}
		params.addQueryStringParameter("groupAddress", addressEdit.getText().toString());
		params.addQueryStringParameter("groupPostCode", postCodeEdit.getText().toString());
		params.addQueryStringParameter("groupAdmTel", telephoneEdit.getText().toString());
		
		// Progress is shown before sending; when sendRequest returns false, it is cancelled here
		// right away.
		showProgress("提交中....", true, false, null);
		if(!sendRequest("reg", params, Constant.GROUP_REG)){
			cancelProgress();
		}
	}
	
	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		// "reg" matches the tag passed to sendRequest in requestInfo, so other replies are
		// ignored.
		if ("reg".equals(msg)) {
			cancelProgress();	
			
			if(StringUtils2.isEmpty(json)){
				showToast("注册失败,请稍候再试...", true);
			}else{
				ResultVO result = XUtilsUtil.getResult(json);
				if (result == null) {
					showToast("注册失败,请稍候再试...", true);
					return;
				} else {
					showToast(result.getDesc(), true);
					// Only code 1 closes the screen; any other code leaves the form open after
					// showing the server's description.
					if (result.getCode() == 1) {
						finish();
					}
				}
			}
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or one that returns no data leaves groupTypeSkill and the text
		// unchanged.
		if (data != null && resultCode == Activity.RESULT_OK) {
			Bundle bundle = data.getExtras();
			switch (requestCode) {
			
			case GROUPTYPE:
				groupTypeSkill = (SkillVO) bundle.getSerializable("skill");
				// Setting the text triggers the watcher from initUI, which shows or hides the
				// group-code row.
				groupTypeText.setText(groupTypeSkill.getName());
				break;

			}
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics page tracking starts here and is ended in onPause, so the two calls stay
		// paired.
		MobclickAgent.onPageStart("RegisterGroupActivity");
		MobclickAgent.onResume(this);
	}


	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RegisterGroupActivity");
		MobclickAgent.onPause(this);
	}
}
