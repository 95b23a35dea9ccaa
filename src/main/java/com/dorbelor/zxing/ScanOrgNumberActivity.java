/*
 * Reuses the parent's image sources and decoding but overrides onScanned, so neither the sign
 * lookup nor the parent's reply handling runs here. With ACTION 1 the text goes straight back to
 * the caller. Otherwise a single "check" request verifies it as a group code, and a code 1 reply
 * opens registration. The right button is reused to confirm typed input.
 */
package com.dorbelor.zxing;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dorbelor.R;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.ui.RegisterCheckActivity;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.XUtilsUtil;

/**
 * 扫描机构代码：ACTION 为 1 时把扫到（或 type 为 needInput 时手动输入）的内容以 QR_STRING 返回；
 * 否则验证机构代码，通过后去实名注册加入该团体，结果（RESULT_OK / 888）原样返回
 */
public class ScanOrgNumberActivity extends CaptureActivity {
	private static final int REQUEST_REGISTER = 999;
	private EditText numEdit;
	private String groupCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleText.setText("扫描机构代码");
		// With the box hidden, the parent's check listener can't toggle the right button.
		batchCheck.setVisibility(View.GONE);
		numEdit = (EditText) findViewById(R.id.numEdit);
		if ("needInput".equals(getIntent().getStringExtra("type"))) {
			numEdit.setVisibility(View.VISIBLE);
			rightText.setText("确定");
			rightText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.completion_info_btn) {
			if (TextUtils.isEmpty(numEdit.getText())) {
				showToast("请输入代码", true);
			} else {
				// Typed text takes the same path as decoded text, trimmed of surrounding spaces.
				onScanned(numEdit.getText().toString().trim());
			}
		} else {
			super.onClick(v);
		}
	}

	@Override
	protected void onScanned(String text) {
		if (getIntent().getIntExtra("ACTION", 0) == 1) {
			setResult(RESULT_OK, new Intent().putExtra("QR_STRING", text));
			finish();
			return;
		}
		groupCode = text;
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("groupCode", text);
		showProgress("验证中...", false, false, null);
		// When sendRequest returns false the dialog is closed here, since otherwise
		// getAccessNetSuccessData is what closes it.
		if (!sendRequest("check", params, Constant.VERIFICATION_GROUP_CODE)) {
			cancelProgress();
		}
	}

	@Override
	public void getAccessNetSuccessData(String message, String result) {
		// Any reply closes the progress dialog first; a null or unparsable one then ends without a
		// message.
		cancelProgress();
		ResultVO resultVO = result == null ? null : XUtilsUtil.getResult(result);
		if (resultVO == null) {
			return;
		}
		if (resultVO.getCode() == 1) {
			Intent intent = new Intent(this, RegisterCheckActivity.class);
			intent.putExtra("groupCode", groupCode);
			// The reply's description is passed on as the group name.
			intent.putExtra("groupName", resultVO.getDesc());
			intent.putExtra("from", "reg");
			startActivityForResult(intent, REQUEST_REGISTER);
		} else {
			hintText.setText(resultVO.getDesc());
			showToast(resultVO.getDesc(), true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OK and 888 from registration close this screen; other results and requests go to
		// the parent.
		if (requestCode == REQUEST_REGISTER && (resultCode == RESULT_OK || resultCode == 888)) {
			setResult(resultCode);
			finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
