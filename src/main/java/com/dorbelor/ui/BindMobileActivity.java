/*
 * Lets a member bind a phone number and password to their account. Input is checked on the device,
 * sent by POST to the binding endpoint, and on a success code the stored member record gets the
 * new number. The bind button runs validation and then the request. The back arrow and the
 * hardware back key both return RESULT_OK with the launching intent, and the agreement text opens
 * a web page. Resume and pause report page start and end to Umeng analytics.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.base.BaseActivity;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.XUtilsUtil;

public class BindMobileActivity extends BaseActivity{

	private EditText phoneEdt,passwdEdt,rePasswdEdt;
	private TextView vol_title,regReadText;
	private Button bindBtn;
	private ImageView vol_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_mobile_activity);
		initUI();
	}

	private void initUI(){
		vol_title = (TextView)findViewById(R.id.vol_title);
		vol_title.setVisibility(View.VISIBLE);
		vol_title.setText("手机绑定");
		vol_back = (ImageView)findViewById(R.id.vol_back);
		phoneEdt = (EditText) findViewById(R.id.phoneEdt);
		passwdEdt = (EditText) findViewById(R.id.passwdEdt);
		rePasswdEdt = (EditText) findViewById(R.id.rePasswdEdt);
		regReadText = (TextView)findViewById(R.id.regReadText);
		// The HTML only colours the agreement title, but the listener set below makes the whole
		// TextView clickable.
		String reg = "<html>点击上面的“绑定”按钮，即表示你同意 <font color=\"#2CD0E7\">" 
				+ "《使用打卡器前必读》" + "</font> </html>";
		regReadText.setText(Html.fromHtml(reg));
		bindBtn = (Button)findViewById(R.id.bindBtn);
		vol_back.setOnClickListener(this);
		regReadText.setOnClickListener(this);
		bindBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden on every click, before the view id is dispatched.
		VolunteerApplication.hideInput(this);
		switch (v.getId()) {
		case R.id.vol_back:
			Intent it = getIntent();
			setResult(RESULT_OK, it);
			finish();
			break;
		case R.id.bindBtn:
			if(isNull()){
				regMobile();
			}
			break;
		case R.id.regReadText:
			Intent intent = new Intent(BindMobileActivity.this,WebActivity.class);
			intent.putExtra("name", "使用打卡器前必读");
			intent.putExtra("url", Constant.MIANZE);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Returns true only when every check passes. Checks run in order and stop at the first failure
	 * with a single toast, e.g. a 10-character phone number reports a bad number even if the
	 * passwords also differ. Length 11 is the only phone rule, and characters are not checked.
	 */
	private boolean isNull(){
		boolean isRight = false;
		String phoneStr = phoneEdt.getText().toString().trim();
		String passwdStr = passwdEdt.getText().toString().trim();
		String rePasswdStr = rePasswdEdt.getText().toString().trim();

		if(phoneStr==null || "".equals(phoneStr)){
			showToast("手机号不能为空", true);
		}else{
			if(phoneStr.length() != 11){
				showToast("请输入正确的手机号码", true);
			}else{
				if(passwdStr==null || "".equals(passwdStr)){
					showToast("密码不能为空", true);
				}else{
					if(passwdStr.length() < 6){
						showToast("密码不能小于6位", true);
					}else{
						// Both values are trimmed, so a trailing space typed in only one field
						// still matches.
						if(!passwdStr.equals(rePasswdStr)){
							showToast("两次密码不一致", true);
						}else{
							isRight = true;
						}
					}
				}
			}	
		}
		return isRight;
	}

	private void regMobile(){
		CustomRequestParams params = new CustomRequestParams();
		// The mobile number and member id go in the query string while the password goes in the
		// body. The member id is read from the locally stored member record.
		params.addQueryStringParameter("mobile", phoneEdt.getText().toString().trim());
		params.addBodyParameter("password",passwdEdt.getText().toString().trim());
		params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
		MyHttpUtils myHttp = new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, Constant.BUNDMOBILE, params, 
				new RequestCallBack<String>() {

			@Override
			public void onStart() {
				showProgress("手机号码绑定中...", true, false, null);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				cancelProgress();
				ResultVO vo = XUtilsUtil.getResult(responseInfo.result);
				// A null result means the response could not be parsed into a ResultVO. For any
				// parsed result, success or not, the server's description is shown.
				if(vo != null){
					int code = vo.getCode();
					showToast(vo.getDesc(), true);
					// Only code 1 counts as bound. The number is written into the stored member so
					// later reads see it, and the screen closes without setting a result.
					if(code == 1){
						NativeMemberVO member =	SPUtils.getMemberFromShared();
						member.setBundMobile(phoneEdt.getText().toString().trim());
						SPUtils.setMemberInfo(member);
						finish();
					}
				}else{
					showToast("绑定失败,请稍候再试...", true);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				cancelProgress();
				showToast(getResources().getString(R.string.netException),true);
			}

		});
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Treated like the back arrow, so leaving by either route returns RESULT_OK. Other keys
		// fall through to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK  && event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent it = getIntent();
			setResult(RESULT_OK, it);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	protected void onResume() {
		super.onResume();
		// Page tracking is paired with onPageEnd in onPause, so each visible period is recorded
		// once.
		MobclickAgent.onPageStart("BindMobileActivity"); 
		MobclickAgent.onResume(this);        
	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("BindMobileActivity"); 
		MobclickAgent.onPause(this);
	}
}
