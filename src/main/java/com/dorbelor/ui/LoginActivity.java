/*
 * Signs a user in by phone number and password, posts the credentials through the shared request
 * helper in the base activity, and handles the reply in getAccessNetSuccessData. Input is checked
 * before any request goes out, and a progress dialog covers the request until the reply arrives or
 * sending fails. On success the member is saved, a push alias is registered through mHandler and
 * mAliasCallback, and the activity finishes with RESULT_OK. A flagged account instead gets a
 * dialog leading to password reset. Back navigation returns 404, and a completed registration flow
 * returns RESULT_OK.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.ShareSDK;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.ExampleUtil;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.XUtilsUtil;
import com.dorbelor.view.TextViewAlertDialog;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;

public class LoginActivity extends BaseActivity2 {
	private TextView titleTxt;
	private ImageView backImg;
	private TextView completionInfoBtn;
	private EditText phoneEdt;
	private EditText pwdEdt;
	private Button bt_login;
	private TextViewAlertDialog dialog;
	private TextView forgetPWText;
	private static final String TAG = "JPush";
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Filled only on a successful login; its member ID becomes the push alias.
     */
    private NativeMemberVO nativeMemberVO;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_and_choose);
		// Paired with stopSDK in onDestroy.
		ShareSDK.initSDK(this);
		initUI();
	}

	private void initUI() {
		titleTxt = findViewById(R.id.vol_title);
		titleTxt.setText("登录");

		completionInfoBtn = findViewById(R.id.completion_info_btn);
		completionInfoBtn.setText("注册");
		completionInfoBtn.setVisibility(View.VISIBLE);
		completionInfoBtn.setOnClickListener(this);

		backImg = findViewById(R.id.vol_back);
		backImg.setVisibility(View.VISIBLE);
		backImg.setOnClickListener(this);

		phoneEdt = findViewById(R.id.phoneEdt);
		pwdEdt = findViewById(R.id.pwdEdt);
		bt_login = findViewById(R.id.bt_login);
		bt_login.setOnClickListener(this);

		forgetPWText = findViewById(R.id.forgetPWText);
		forgetPWText.setOnClickListener(this);
	}

	public void onClick(View v) {
		Intent it;
		Intent intent;
		switch (v.getId()) {
		case R.id.vol_back:
			VolunteerApplication.hideInput(this);
			it = getIntent();
			// The 404 result tells the caller the screen was left without logging in; the back key
			// does the same.
			setResult(404, it);
			finish();
			break;

		case R.id.forgetPWText:
			Intent pwIntent = new Intent(this, FoundPasswordActivity.class);
			startActivity(pwIntent);
			break;

		case R.id.completion_info_btn:
			intent = new Intent(this, InputOrgNumberActivity.class);
			// Request code 999 is matched in onActivityResult, so a finished registration also
			// closes this screen.
			startActivityForResult(intent, 999);
			break;

		case R.id.bt_login:
			VolunteerApplication.hideInput(this);
			// Despite its name, isNull returns true only when the input is valid.
			if (isNull()) {
				loginXUtilsPost(phoneEdt.getText().toString().trim(), pwdEdt.getText().toString().trim());
			}

			break;
		}
	}

	/**
	 * Checks run in order and only the first failure is toasted: empty phone, then a phone length
	 * other than exactly 11 characters, then an empty password.
	 */
	private boolean isNull() {
		boolean isNull = false;
		String phoneStr = phoneEdt.getText().toString().trim();
		String pwdStr = pwdEdt.getText().toString().trim();

		if (StringUtils2.isEmpty(phoneStr)) {
			showToast("手机号不能为空", true);
		} else if (phoneStr.length() != 11) {
			showToast("请输入正确的手机号码", true);
		} else if (StringUtils2.isEmpty(pwdStr)) {
			showToast("密码不能为空", true);
		} else {
			isNull = true;
		}

		return isNull;
	}

	/**
	 * The first argument carries the trimmed phone text. It is sent as the "mobile" query
	 * parameter, while the password goes in the body.
	 */
	private void loginXUtilsPost(String email, String password) {
		CustomRequestParams params = new CustomRequestParams("login");
		params.addQueryStringParameter("mobile", email);
		params.addBodyParameter("password", password);

		showProgress("正在登录,请稍候...", true, false, null);

		// The "phone" tag is the value getAccessNetSuccessData matches to recognise this reply. If
		// sending fails, no reply will come, so the progress dialog is closed here.
		boolean result = sendRequest("phone", params, Constant.MOBILE_LOGIN);
		if (!(result))
			cancelProgress();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result other than RESULT_OK from the registration flow leaves this screen open.
		if (999 == requestCode && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Key code 4 is the back key and action 0 is key-down, so back acts like the back image
		// and returns 404.
		if ((keyCode == 4) && event.getAction() == 0) {
			Intent it = getIntent();
			setResult(404, it);
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	protected void onDestroy() {
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LoginActivity");
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LoginActivity");
		MobclickAgent.onPause(this);
	}

	 /**
	  * On timeout code 6002, the alias is queued again through mHandler after 60 seconds, but only
	  * if the network is connected. Other failures are just logged.
	  */
	 private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

	        @Override
	        public void gotResult(int code, String alias, Set<String> tags) {
	            String logs ;
	            switch (code) {
	            case 0:
	                logs = "Set tag and alias success";
	                Log.i(TAG, logs);
	                break;

	            case 6002:
	                logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
	                Log.i(TAG, logs);
	                if (ExampleUtil.isConnected(getApplicationContext())) {
	                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
	                } else {
	                    Log.i(TAG, "No network");
	                }
	                break;

	            default:
	                logs = "Failed with errorCode = " + code;
	                Log.e(TAG, logs);
	            }
	        }

	    };
	    
	    /**
	     * Runs alias registration on this handler so that the first attempt and delayed retries
	     * take the same path. msg.obj must be the alias string.
	     */
	    private final Handler mHandler = new Handler() {
	        @Override
	        public void handleMessage(android.os.Message msg) {
	            super.handleMessage(msg);
	            switch (msg.what) {
	            case MSG_SET_ALIAS:
	                JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
	                break;

	            default:
	            }
	        }
	    };
	    
	    /**
	     * Replies with any other tag are ignored, and an empty body only closes the progress
	     * dialog.
	     */
	    public void getAccessNetSuccessData(String msg, String json) {
		if ("phone".equals(msg)) {
			cancelProgress();
			if (!StringUtils2.isEmpty(json)) {
				try {
					HashMap<Object, Object> resultMap = XUtilsUtil.getMemberInfoFromRegister(json);
					if (resultMap != null) {
						ResultVO resultVO = (ResultVO) resultMap.get("result");
						// A code of 1 means the server accepted the login. Any other code shows
						// the server's description.
						if (resultVO.getCode() == 1) {

							// A value of 1 blocks login until the password is reset.
							int RESET_PASSWD = (Integer) resultMap.get("RESET_PASSWD");
							if (RESET_PASSWD == 1) {
								// The dialog is built once and reused on later flagged logins.
								if (dialog == null) {
									dialog = new TextViewAlertDialog(this, "密码设置", "取消", "确定", "重新设置密码后方可登录",
											new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													switch (v.getId()) {
													case R.id.dialogLeftBtn:
														dialog.dismiss();
														break;
													case R.id.dialogRightBtn:
														dialog.dismiss();
														Intent intent = new Intent(LoginActivity.this,
																UpdatePasswordActivity.class);
														// Passes the raw, untrimmed phone text to the reset
														// screen.
														intent.putExtra("mobile", phoneEdt.getText().toString());
														startActivity(intent);
														break;
													}
												}
											});
								}
								dialog.show();
							} else {
								nativeMemberVO = (NativeMemberVO) resultMap.get("nativeMemberVO");
								SPUtils.setMemberInfo(nativeMemberVO);
								// Alias registration happens asynchronously through the handler,
								// so finishing right after does not wait for it.
								mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, nativeMemberVO.getMemberID()));

								Intent it = getIntent();
								setResult(RESULT_OK, it);
								finish();
							}

						} else {
							showToast(resultVO.getDesc(), true);
						}
					} else {
						showToast("登录失败", true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
