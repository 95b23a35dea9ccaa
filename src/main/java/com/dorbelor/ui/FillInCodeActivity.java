/*
 * Shows the phone number handed in by the caller, requests an SMS verification code for it as soon
 * as the screen is created, and lets the user submit that code to the server for checking. The
 * "from" and "phone" extras read in onCreate feed both requests, and "from" also picks which
 * password screen opens after verification. That next screen is started with request code 100;
 * when it returns RESULT_OK this screen also finishes with RESULT_OK, while the back icon and the
 * hardware back key finish with result code 404. Both network calls go through MyHttpUtils with
 * anonymous callbacks that report outcomes by toast.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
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
import com.dorbelor.domain.ResultVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;

/**
 * 验证码
 */
public class FillInCodeActivity extends BaseActivity
{
	/** 返回 */
	private ImageView vol_back;
	/** 标题 */
	private TextView vol_title;
	/** 来自哪个Activity的标示 */
	private String from;
	/** 电话号码 */
	private String phone;
	/** 电话号码文本 */
	private TextView phoneNumberText;
	/** 验证码 */
	private EditText codeEdit;
	/** 确定 */
	private Button submitBtn;

	// ********************************************************************
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fill_in_code_activity);
		Intent intent = getIntent();
		// from selects the follow-up screen in verifierMobileCode, and phone is both displayed and
		// sent with both requests.
		from = intent.getStringExtra("from");
		phone = intent.getStringExtra("phone");
		initUI();
		// The SMS code is requested on every creation of this activity without any user action;
		// initUI runs first so the number is already on screen.
		sendMobileCode(phone);
	}

	private void initUI()
	{
		vol_back = (ImageView) findViewById(R.id.vol_back);
		vol_back.setVisibility(View.VISIBLE);
		vol_back.setOnClickListener(this);
		vol_title = (TextView) findViewById(R.id.vol_title);
		vol_title.setText("填写验证码");

		phoneNumberText = (TextView) findViewById(R.id.phoneNumberText);
		phoneNumberText.setText(phone);

		codeEdit = (EditText) findViewById(R.id.codeEdit);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		submitBtn.setOnClickListener(this);
	}

	// ********************************************************************
	/**
	 * 发送手机验证码
	 * 
	 * @param phone
	 *            手机号
	 */
	private void sendMobileCode(String phone)
	{
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("mobile", phone);
		MyHttpUtils myHttp = new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, Constant.SENDMOBILECODE, params, new RequestCallBack<String>()
		{
			@Override
			public void onStart()
			{}

			@Override
			public void onLoading(long total, long current, boolean isUploading)
			{}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				// getMobileCode turns the JSON reply into a map whose "result" entry holds a
				// ResultVO; a null map is reported to the user as a failed send.
				HashMap<Object, Object> map = XUtilsUtil.getMobileCode(responseInfo.result);
				if (map != null)
				{
					ResultVO vo = (ResultVO) map.get("result");
					int code = vo.getCode();
					// Only code 0 produces a toast, and it carries the server's own description
					// text; other codes show nothing here.
					if (code == 0)
					{
						showToast(vo.getDesc(), true);
					}
				}
				else
				{
					showToast("发送失败,请稍候再试...", true);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				showToast("发送失败,请稍候再试...", true);
			}
		});
	}

	// ********************************************************************
	@Override
	public void onClick(View v)
	{
		// The soft keyboard is hidden before either button is handled.
		VolunteerApplication.hideInput(this);
		switch (v.getId())
		{
		case R.id.vol_back://返回
			Intent it = getIntent();
			// 404 is the result code the caller receives when the user backs out; onKeyDown sends
			// the same value for the hardware back key.
			setResult(404, it);
			finish();
			break;
		case R.id.submitBtn://确定
			if (checkCode())
			{
				verifierMobileCode();
			}
			break;
		}
	}

	/**
	 * 验证验证码
	 */
	private boolean checkCode()
	{
		boolean flag = true;
		String codeStr = codeEdit.getText().toString().trim();
		// The text is trimmed first, so input made only of spaces counts as empty and no verify
		// request is sent.
		if (codeStr == null || "".equals(codeStr))
		{
			showToast("验证码不能为空", true);
			flag = false;
		}
		return flag;
	}

	/**
	 * 验证手机验证码
	 */
	private void verifierMobileCode()
	{
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("mobile", phone);
		// The same trimmed code that checkCode accepted is sent along with the phone number taken
		// from the intent.
		params.addQueryStringParameter("code", codeEdit.getText().toString().trim());
		MyHttpUtils myHttp = new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, Constant.VERIFIERMOBILECODE, params, new RequestCallBack<String>()
		{
			@Override
			public void onStart()
			{
				// The progress dialog opens when the request starts, and onSuccess and onFailure
				// each cancel it as their first step.
				showProgress("验证中,请稍后...", true, false, null);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading)
			{}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				cancelProgress();
				ResultVO vo = XUtilsUtil.getResult(responseInfo.result);
				if (vo != null)
				{
					int code = vo.getCode();
					// A reply code of 0 is shown as a toast and keeps the user on this screen; any
					// other code counts as verified and opens the next screen.
					if (code == 0)
					{
						showToast(vo.getDesc(), true);
					}
					else
					{
						Intent intent = null;
						// Phone_RegisterActivity and BindMobileActivity both lead to
						// SetPassWordActivity with from forwarded, while FoundPasswordActivity
						// leads to SetNewPassWordActivity without it.
						if (from.equals("Phone_RegisterActivity"))
						{
							intent = new Intent(FillInCodeActivity.this, SetPassWordActivity.class);
							intent.putExtra("from", from);
						}
						else if (from.equals("FoundPasswordActivity"))
						{
							intent = new Intent(FillInCodeActivity.this, SetNewPassWordActivity.class);
						}
						else if (from.equals("BindMobileActivity"))
						{
							intent = new Intent(FillInCodeActivity.this, SetPassWordActivity.class);
							intent.putExtra("from", from);
						}
						intent.putExtra("phone", phone);
						// Request code 100 is the value onActivityResult matches in order to close
						// this screen once the password step succeeds.
						startActivityForResult(intent, 100);
					}
				}
				else
				{
					showToast("验证失败,请稍候再试...", true);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				cancelProgress();
				showToast("验证失败,请稍候再试...", true);
			}
		});
	}

	// ********************************************************************
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
		case 100:
			// Only RESULT_OK is passed back to the caller; any other result leaves this screen
			// open so the user can try again.
			if (resultCode == RESULT_OK)
			{
				Intent it = getIntent();
				setResult(RESULT_OK, it);
				finish();
			}
			break;
		}
	}

	// ********************************************************************
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean flag = false;
		// Returning true consumes the back key, so the default handling does not run on top of the
		// 404 result and finish.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			Intent it = getIntent();
			setResult(404, it);
			finish();
			flag = true;
		}
		else
		{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("FillInCodeActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("FillInCodeActivity"); // onPageEnd 在 onPause 之前调用
		MobclickAgent.onPause(this);
	}
	// ********************************************************************
}
