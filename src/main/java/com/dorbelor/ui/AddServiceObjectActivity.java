/*
 * Shows a form for adding a service object. The type comes from ServiceTypeActivity and the tags
 * from TagSetActivity, both returned through onActivityResult. Saving checks name, type and
 * address in that order, then sends the fields as query parameters to
 * Constant.SAVE_ACTIVITY_SERVICE_OBJ. Success returns RESULT_OK with the launching intent and
 * closes the screen.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;

/**
 * 添加服务对象：名称、对象类型（ServiceTypeActivity）、地址、标签（TagSetActivity），保存到本市的服务对象
 */
public class AddServiceObjectActivity extends BaseActivity2 {
	/**
	 * Request codes that tell onActivityResult which picker answered.
	 */
	private static final int TYPE = 1;
	private static final int TAGS = 2;

	private EditText nameEdit;
	private EditText addressEdit;
	private TextView typeText;
	private TextView tagsText;
	/**
	 * Holds the type number chosen in ServiceTypeActivity, and it is null until a type has been
	 * picked. The visible typeText shows only the type's name.
	 */
	private String typeNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_service_object);
		((ImageView) findViewById(R.id.vol_back)).setOnClickListener(this);
		((TextView) findViewById(R.id.vol_title)).setText("添加服务对象");
		TextView okBtn = (TextView) findViewById(R.id.completion_info_btn);
		okBtn.setText("保存");
		okBtn.setVisibility(View.VISIBLE);
		okBtn.setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.nameEdit);
		addressEdit = (EditText) findViewById(R.id.addressEdit);
		typeText = (TextView) findViewById(R.id.typeText);
		typeText.setOnClickListener(this);
		tagsText = (TextView) findViewById(R.id.tagsText);
		tagsText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Hides the keyboard before any click is handled, so it does not linger over the next
		// screen.
		VolunteerApplication.hideInput(this);
		switch (v.getId()) {
		case R.id.vol_back:
			finish();
			break;
		case R.id.typeText:
			startActivityForResult(new Intent(this, ServiceTypeActivity.class), TYPE);
			break;
		case R.id.tagsText:
			startActivityForResult(new Intent(this, TagSetActivity.class), TAGS);
			break;
		case R.id.completion_info_btn:
			save();
			break;
		}
	}

	private void save() {
		// Checks run in field order and stop at the first missing one, showing a toast for just
		// that field.
		if (TextUtils.isEmpty(nameEdit.getText())) {
			showToast("请输入服务对象名称", true);
			return;
		}
		if (TextUtils.isEmpty(typeNum)) {
			showToast("请选择对象类型", true);
			return;
		}
		if (TextUtils.isEmpty(addressEdit.getText())) {
			showToast("请输入服务对象地址", true);
			return;
		}
		CustomRequestParams params = new CustomRequestParams();
		// When the app's client ID equals "1003", the city comes from GPS. Otherwise the saved
		// main city is used.
		if ("1003".equals(Util.getApp().getSet().getClientID())) {
			params.addQueryStringParameter("city", SPUtils.getGPSCity());
		} else {
			params.addQueryStringParameter("city", SPUtils.getMainCity(null));
		}
		params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
		params.addQueryStringParameter("name", nameEdit.getText().toString().trim());
		params.addQueryStringParameter("type", typeNum);
		params.addQueryStringParameter("address", addressEdit.getText().toString().trim());
		// Tags are sent exactly as the text view shows them, and an empty text is sent if none
		// were picked.
		params.addQueryStringParameter("tags", tagsText.getText().toString());
		showProgress("正在保存...", false, false, null);
		// If the request could not be sent, the progress dialog is closed here because no response
		// callback will come.
		if (!sendRequest("save", params, Constant.SAVE_ACTIVITY_SERVICE_OBJ)) {
			cancelProgress();
		}
	}

	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		cancelProgress();
		if (json == null) {
			return;
		}
		ResultVO vo = XUtilsUtil.getResult(json);
		// A result code of 1 counts as success. An unparsable reply shows the busy message, and
		// any other code shows the server's description.
		if (vo != null && vo.getCode() == 1) {
			setResult(RESULT_OK, getIntent());
			finish();
		} else {
			showToast(vo == null ? "服务器繁忙，稍候再试。" : vo.getDesc(), true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelling a picker, or getting no data back, keeps the previous selection.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == TYPE) {
			typeNum = data.getStringExtra("serviceNum");
			typeText.setText(data.getStringExtra("serviceName"));
		} else if (requestCode == TAGS) {
			tagsText.setText(data.getStringExtra("tags"));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics page timing starts in onResume and ends in onPause, and the two calls must
		// stay paired.
		MobclickAgent.onPageStart("AddServiceObjectActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AddServiceObjectActivity");
		MobclickAgent.onPause(this);
	}
}
