/*
 * Lets the user type a remark for one organisation member and submit it to the server. onCreate
 * reads the ApplyVO, orgId and tag extras. initUI wires the back and submit buttons. onClick
 * checks the text before setRemark sends it, and getAccessNetSuccessData handles the reply for the
 * "save" flag. On a success code the launching intent, with tag added, is returned as RESULT_OK
 * and the screen closes.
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
import com.dorbelor.domain.ApplyVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.XUtilsUtil;

/**
 * @Title: 设置备注
 */
public class SetRemarkActivity extends BaseActivity2 {
	private Intent intent;
	private ApplyVO apply;
	private ImageView backImg;
	private EditText nameEdit;
	private TextView title,okBtn;
	private int tag,orgId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent=getIntent();
		apply=(ApplyVO) intent.getSerializableExtra("apply");
		// orgId falls back to 0 and tag to 1 when the caller leaves them out; tag is only echoed
		// back in the result.
		orgId=intent.getIntExtra("orgId", 0);
		tag=intent.getIntExtra("tag", 1);
		setContentView(R.layout.set_remark);
		initUI();
	}

	private void initUI() {
		backImg=(ImageView) findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);
		
		title=(TextView) findViewById(R.id.vol_title);
		title.setText("设置备注");
		title.setVisibility(View.VISIBLE);
		
		okBtn=(TextView) findViewById(R.id.completion_info_btn);
		okBtn.setText("提交");
		okBtn.setOnClickListener(this);
		okBtn.setVisibility(View.VISIBLE);
		
		nameEdit=(EditText) findViewById(R.id.nameEdit);
	}

	@Override
	public void onClick(View v) {
		VolunteerApplication.hideInput(this);
		switch (v.getId()) {
		case R.id.vol_back:
			this.finish();
			break;
		case R.id.completion_info_btn:
			// Empty text is refused with a toast. Whitespace-only text is not empty to
			// TextUtils.isEmpty, so it is submitted.
			if (!TextUtils.isEmpty(nameEdit.getText())) {
				setRemark(nameEdit.getText()+"");
			}else {
				showToast("不能为空", true);
			}
			break;
		}
	}//end method
	
	private void setRemark(String name) {
		CustomRequestParams params=new CustomRequestParams();
		params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
		params.addQueryStringParameter("orgId", String.valueOf(orgId));
		params.addQueryStringParameter("memberOrgId", String.valueOf(apply.getId()));
		params.addQueryStringParameter("demo", name);
		showProgress("设置备注中...",false,false,null);
		// The request is tagged "save" so the shared success callback can tell it apart. When
		// sendRequest returns false the progress dialog is closed at once; otherwise it stays up
		// until getAccessNetSuccessData cancels it.
		boolean isCache=sendRequest("save", params, Constant.SAVE_ORG_MEMBER_DEMO);
		if (!isCache) {
			cancelProgress();
		}
	}//end method

	@Override
	public void getAccessNetSuccessData(String flag, String content) {
		if ("save".equals(flag)) {
			cancelProgress();
			ResultVO vo=XUtilsUtil.getResult(content);
			// A null parse result means the reply could not be read. Otherwise the server's
			// description is shown whatever the code, and only code 1 closes the screen.
			if (vo==null) {
				showToast("提交失败，稍候再试", true);
			}else {
				showToast(vo.getDesc(), true);
				if (vo.getCode()==1) {
					// The caller's own intent is reused as the result, so it carries its original
					// extras plus tag.
					intent.putExtra("tag", tag);
					setResult(RESULT_OK, intent);
					this.finish();
				}
			}
		}
	}
	
	//================================================= 友盟统计=================================================
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SetRemarkActivity");
		MobclickAgent.onResume(this);
	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SetRemarkActivity");
		MobclickAgent.onPause(this);
	}

}
