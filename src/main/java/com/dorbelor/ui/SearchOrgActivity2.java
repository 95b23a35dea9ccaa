/*
 * Picking an organization opens RegisterCheckActivity with its code, its name and from="reg" under
 * request 999. When that screen ends with RESULT_OK or 888, this screen passes the same code to
 * its own caller and closes.
 */
package com.dorbelor.ui;

import android.content.Intent;

import com.dorbelor.domain.OrganizationVO;

/**
 * 选择志愿团体（注册时）：搜索团体，选中后以该团体实名注册，结果（RESULT_OK / 888）原样返回
 */
public class SearchOrgActivity2 extends SearchOrgActivity {

	@Override
	protected void onPick(OrganizationVO vo) {
		Intent intent = new Intent(this, RegisterCheckActivity.class);
		intent.putExtra("groupCode", vo.getGroupCode());
		intent.putExtra("groupName", vo.getName());
		intent.putExtra("from", "reg");
		startActivityForResult(intent, 999);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as a cancel, leaves the search open for another pick.
		if (999 == requestCode && (resultCode == RESULT_OK || resultCode == 888)) {
			setResult(resultCode);
			finish();
		}
	}
}
