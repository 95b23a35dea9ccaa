/*
 * Sets a password for one of two flows, chosen by the "from" intent extra: binding a mobile number
 * to the logged-in member, or registering a new account. checkPut validates the two fields before
 * updatePassword picks an endpoint. The bind flow posts to BUNDMOBILE with the mobile, the stored
 * memberId and the password. The register flow posts to MOBILE_REG with the number sent as "email"
 * and the password. On server code 1 the bind flow returns RESULT_OK, while the register flow
 * first saves the returned member through SPUtils.setMemberInfo. The back icon and the Back key
 * close the screen with result code 404.
 */
package com.dorbelor.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;

import org.json.JSONException;

public class SetPassWordActivity extends BaseActivity {

    private ImageView vol_back;
    private TextView vol_title, setPwHint;
    private EditText pwdEdt, rePwdEdt;
    private Button okBtn;
    /**
     * phone is the number to bind or register. from is compared with "BindMobileActivity" in both
     * initUI and updatePassword, and any other value selects the registration flow.
     */
    private String phone, from;
    private SharedPreferences success_sharedpre;
    /**
     * Filled from the registration response, and stored as the current member only when the server
     * reports code 1.
     */
    private NativeMemberVO nativeMemberVO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_password_activity);
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        from = intent.getStringExtra("from");
        initUI();
    }

    private void initUI() {
        vol_back = (ImageView) findViewById(R.id.vol_back);
        vol_back.setVisibility(View.VISIBLE);
        vol_back.setOnClickListener(this);
        vol_title = (TextView) findViewById(R.id.vol_title);
        vol_title.setText("设置密码");
        setPwHint = (TextView) findViewById(R.id.setPwHint);
        pwdEdt = (EditText) findViewById(R.id.pwdEdt);
        rePwdEdt = (EditText) findViewById(R.id.rePwdEdt);
        okBtn = (Button) findViewById(R.id.okBtn);
        okBtn.setOnClickListener(this);
        // The extra hint is shown only in the bind flow; for every other caller it is set to GONE,
        // so it takes no layout space.
        if (from.equals("BindMobileActivity"))
            setPwHint.setVisibility(View.VISIBLE);
        else
            setPwHint.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first, so it closes even when validation fails.
        VolunteerApplication.hideInput(this);
        switch (v.getId()) {
            case R.id.vol_back:
                Intent it0 = getIntent();
                // 404 tells the caller the user cancelled, the same as onKeyDown.
                setResult(404, it0);
                finish();
                break;
            case R.id.okBtn:
                if (checkPut()) {
                    updatePassword();
                }
                break;
        }
    }

    private void updatePassword() {
        CustomRequestParams params = new CustomRequestParams();
        // In the bind flow the memberId comes from the member saved in shared preferences, so a
        // member must already be stored there.
        if (from.equals("BindMobileActivity")) {
            params.addQueryStringParameter("mobile", phone);
            params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared()
                    .getMemberID());
            params.addBodyParameter("password", pwdEdt.getText().toString().trim());
            MyHttpUtils myHttp = new MyHttpUtils();
            myHttp.send(HttpRequest.HttpMethod.POST, Constant.BUNDMOBILE, params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                            SetPassWordActivity.this.showProgress("正在绑定手机号码...",
                                    true, false, null);
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {

                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            cancelProgress();
                            // A null parse result gets the generic bind-failure toast; otherwise
                            // the server description is toasted whatever the code is.
                            ResultVO vo = XUtilsUtil.getResult(responseInfo.result);
                            if (vo != null) {
                                int code = vo.getCode();
                                SetPassWordActivity.this.showToast(vo.getDesc(), true);
                                // Only code 1 closes the screen; this flow leaves the stored
                                // member unchanged.
                                if (code == 1) {
                                    Intent it = getIntent();
                                    setResult(Activity.RESULT_OK, it);
                                    finish();
                                }
                            } else
                                SetPassWordActivity.this.showToast("绑定失败,请稍候再试...", true);
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            cancelProgress();
                            SetPassWordActivity.this.showToast("绑定失败,请稍候再试...", true);
                        }
                    });
        } else {
            // In the registration flow the number goes in the query parameter named "email", and
            // no memberId is sent.
            params.addQueryStringParameter("email", phone);
            params.addBodyParameter("password", pwdEdt.getText().toString().trim());
            MyHttpUtils myHttp = new MyHttpUtils();
            myHttp.send(HttpRequest.HttpMethod.POST, Constant.MOBILE_REG, params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                            SetPassWordActivity.this.showProgress("手机注册中,请稍候...", true,
                                    false, null);
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {

                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            cancelProgress();
                            HashMap<Object, Object> resultMap = null;
                            try {
                                // The parser returns a map with the ResultVO under "result" and
                                // the member under "nativeMemberVO". It can throw JSONException,
                                // which is caught below and gets the same toast as a failed
                                // request.
                                resultMap = XUtilsUtil.getMemberInfoFromRegister
                                        (responseInfo.result);
                                if (resultMap != null) {
                                    ResultVO resultVO = (ResultVO) resultMap.get("result");
                                    int code = resultVO.getCode();
                                    // The member is read whatever the code is, but it is stored
                                    // only after the code check below.
                                    nativeMemberVO = (NativeMemberVO) resultMap.get("nativeMemberVO");
                                    SetPassWordActivity.this.showToast(resultVO.getDesc(), true);
                                    if (code == 1) {
                                        // The member is saved before finishing, so the caller can
                                        // read the new login from shared preferences as soon as it
                                        // receives RESULT_OK.
                                        SPUtils.setMemberInfo(nativeMemberVO);
                                        Intent it = getIntent();
                                        setResult(Activity.RESULT_OK, it);
                                        finish();
                                    }
                                } else
                                    SetPassWordActivity.this.showToast("注册失败,请稍候再试...", true);
                            } catch (JSONException e) {
                                // The progress dialog was already cancelled at the top of
                                // onSuccess, so a parse error only needs the toast.
                                SetPassWordActivity.this.showToast("注册失败,请稍候再试...", true);
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            cancelProgress();
                            SetPassWordActivity.this.showToast("注册失败,请稍候再试...", true);
                        }
                    });
        }
    }

    /**
     * Applies the same rules as the reset screen, in order: not empty after trimming, at least 6
     * characters, equal to the confirmation. The first rule that fails shows its toast and returns
     * false; for example "12345" fails on length.
     */
    private boolean checkPut() {
        String pwdStr = pwdEdt.getText().toString().trim();
        String rePwdStr = rePwdEdt.getText().toString().trim();
        if (pwdStr == null || "".equals(pwdStr)) {
            showToast("密码不能为空", true);
            return false;
        } else if (pwdStr.length() < 6) {
            showToast("密码大于6位", true);
            return false;
        } else if (!pwdStr.equals(rePwdStr)) {
            showToast("两次密码不一致", true);
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // The key is handled on press and consumed, returning 404 like the back icon instead of
        // the default result.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent it = getIntent();
            setResult(404, it);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page timing for this screen, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("SetPassWordActivity"); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SetPassWordActivity");
        MobclickAgent.onPause(this);
    }
}
