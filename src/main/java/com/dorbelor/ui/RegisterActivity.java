/*
 * Registers a new account from a mobile number and a password. initUI routes the back icon, the
 * disclaimer text and the register button to onClick. The register button runs isNull's checks,
 * and only if they pass does regMobile post the trimmed phone and password. A parsed response with
 * code 1 stores the returned member and finishes with RESULT_OK. The back key or the back icon
 * finishes with result 404 instead.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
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

import java.util.HashMap;

import org.json.JSONException;

/**
 * 手机用户注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private TextView vol_title;
	private ImageView vol_back;

	private EditText phoneEdt, passwdEdt, rePasswdEdt;
	private TextView regReadText;// 是否阅读了使用免责声明
	private Button regBtn;// 注册

	/**
	 * Assigned from every parsed response, even when the code is not 1, but it is only saved
	 * through SPUtils when the code is 1.
	 */
	private NativeMemberVO nativeMemberVO;// 注册成功后返回的信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_register);
		initUI();// 初始化
	}

	/**
	 * 针对UI界面的布局
	 */
	private void initUI() {
		vol_title = (TextView) findViewById(R.id.vol_title);
		vol_title.setVisibility(View.VISIBLE);
		vol_title.setText("手机注册");
		vol_back = (ImageView) findViewById(R.id.vol_back);
		
		phoneEdt=(EditText) findViewById(R.id.phoneEdt);
		passwdEdt=(EditText) findViewById(R.id.passwdEdt);
		rePasswdEdt=(EditText) findViewById(R.id.rePasswdEdt);
		regReadText=(TextView) findViewById(R.id.regReadText);
		// Built as HTML so that the disclaimer title, which includes the app name from resources,
		// renders in its own colour through Html.fromHtml.
		String reg="<html>点击上面的“发送验证码”按钮，即表示你同意 <font color=\"#2CD0E7\">《使用"+getResources().getString(R.string.app_name)+"前必读》</font> </html>";
		regReadText.setText(Html.fromHtml(reg));
		
		regBtn=(Button) findViewById(R.id.regBtn);

		vol_back.setOnClickListener(this);
		regReadText.setOnClickListener(this);
		regBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The soft keyboard is hidden before any click is handled, including the back icon, which
		// ends the screen.
		VolunteerApplication.hideInput(RegisterActivity.this);
		switch (v.getId()) {
		case R.id.vol_back:
			Intent it = getIntent();
			setResult(404, it);// 表示用户取消注册
			finish();// 结束注册界面
			break;
		case R.id.regReadText:
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("name", "使用" + getResources().getString(R.string.app_name) + "前必读");
			intent.putExtra("url", Constant.MIANZE);
			startActivity(intent);
			break;
		case R.id.regBtn:
			// isNull returns true only when every input check passes, so no request is sent for
			// invalid input.
			if(isNull())
			{
				regMobile();
			}
			break;
		default:
			break;
		}

	}

	
	/**
	 * 手机注册
	 */
	private void regMobile()
	{
		//创建请求参数
		CustomRequestParams params=new CustomRequestParams();
		// The mobile number goes in the query string and the password in the body, trimmed the
		// same way isNull trimmed them.
		params.addQueryStringParameter("mobile", phoneEdt.getText().toString().trim());
		params.addBodyParameter("password", passwdEdt.getText().toString().trim());
		
		//创建HttpUtils对象
		MyHttpUtils myHttp=new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, Constant.MOBILE_REG_NEW, params, new RequestCallBack<String>()
		{

			@Override
			public void onStart()
			{
				// The progress dialog opens before the request runs, and both onSuccess and
				// onFailure close it first.
				showProgress("手机账户注册中...",true,false,null);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading)
			{

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				cancelProgress();
				try
				{
					// The helper's map carries a ResultVO under "result" and the member under
					// "nativeMemberVO". A null map or a JSONException both end in the same generic
					// failure toast.
					HashMap<Object, Object> resultMap=XUtilsUtil.getMemberInfoFromRegister(responseInfo.result);
					if(resultMap!=null)
					{
						ResultVO resultVO=(ResultVO) resultMap.get("result");
						int code=resultVO.getCode();
						nativeMemberVO=(NativeMemberVO) resultMap.get("nativeMemberVO");
						// The server's description is shown for every parsed reply. Any code other
						// than 1 keeps the screen open so the user can correct the input and
						// retry.
						showToast(resultVO.getDesc(),true);
						if(code==1)
						{
							//将用户的信息保存下来
							SPUtils.setMemberInfo(nativeMemberVO);
							Intent it = getIntent();
							setResult(RESULT_OK, it);
							finish();
						}
					}
					else 
					{
						showToast("注册失败,请稍候再试...",true);
					}
				}
				catch (JSONException e)
				{
					showToast("注册失败,请稍候再试...",true);
					e.printStackTrace();
				}
			}


			@Override
			public void onFailure(HttpException error, String msg)
			{
				cancelProgress();
				showToast(getResources().getString(R.string.netException),true);
			}
		});
	}
	
	/**
	 * 判断用户输入的信息是否符合要求
	 * @return
	 */
	private boolean isNull()
	{
		// The checks run in order and stop at the first failure, showing one toast each. For
		// example, a phone of 1380000 has 7 characters and fails the 11-character check before the
		// password is examined.
		boolean isValid=false;
		String phoneStr=phoneEdt.getText().toString().trim();
		String passwdStr=passwdEdt.getText().toString().trim();
		String rePasswdStr=rePasswdEdt.getText().toString().trim();
		if(phoneStr==null || "".equals(phoneStr))
		{
			showToast("手机号不能为空",true);
		}
		else if(phoneStr.length()!=11)
		{
			showToast("请输入正确的手机号码",true);
		}
		else if(passwdStr==null || "".equals(passwdStr))
		{
			showToast("密码不能为空",true);
		}
		else if(passwdStr.length()<6)
		{
			// A password of 12345 has length 5 and stops here.
			showToast("密码不能小于6位",true);
		}
		else if(!passwdStr.equals(rePasswdStr))
		{
			showToast("两次密码不一致",true);
		}
		else
		{
			isValid=true;
		}
		return isValid;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK returned for request code 100 is passed on as this screen's own RESULT_OK,
		// and the screen closes. Other request codes and results are ignored.
		switch (requestCode) {
		case 100:
			if (resultCode == RESULT_OK) {
				Intent it = getIntent();
				setResult(RESULT_OK, it);
				finish();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 针对用户的返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key's ACTION_DOWN is consumed. Every other key event goes to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent it = getIntent();
			setResult(404, it);// 表示用户取消注册
			finish();// 结束注册界面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The page start and resume calls here are matched by the page end and pause calls in
		// onPause.
		MobclickAgent.onPageStart("RegisterActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RegisterActivity");
		MobclickAgent.onPause(this);
	}
}
