/*
 * Lets the user choose a new password for the mobile number passed in the "phone" intent extra,
 * and submits it to the server. A click on okBtn runs checkPut, and updatePassword runs only when
 * that passes; it sends a POST with the number as a query parameter and the trimmed password in
 * the body. The async callback shows a progress dialog and closes the screen with RESULT_OK when
 * the server answers code 1. The back icon and the Back key instead close it with result code 404,
 * so the caller can tell a cancel from a success.
 */
package com.dorbelor.ui;

import android.app.Activity;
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

public class SetNewPassWordActivity extends BaseActivity {

    private ImageView vol_back;
    private TextView vol_title;
    private EditText pwdEdt, rePwdEdt;
    private Button okBtn;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_password_activity);
        // Stored for updatePassword, which sends it as the mobile query parameter.
        phone = getIntent().getStringExtra("phone");
        initUI();
    }

    private void initUI() {
        vol_back = (ImageView) findViewById(R.id.vol_back);
        vol_back.setVisibility(View.VISIBLE);
        vol_back.setOnClickListener(this);
        vol_title = (TextView) findViewById(R.id.vol_title);
        vol_title.setText("设置新密码");
        pwdEdt = (EditText) findViewById(R.id.pwdEdt);
        rePwdEdt = (EditText) findViewById(R.id.rePwdEdt);
        okBtn = (Button) findViewById(R.id.okBtn);
        okBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any branch runs, so it closes even when validation fails
        // and the screen stays open.
        VolunteerApplication.hideInput(this);
        switch (v.getId()) {
            case R.id.vol_back:
                Intent it0 = getIntent();
                // 404 is not a platform result constant; it tells the caller the user left without
                // saving, the same as onKeyDown, and returns the launch intent as the data.
                setResult(404, it0);
                finish();
                break;
            case R.id.okBtn:
                if (checkPut())
                    updatePassword();
                break;
        }
    }

    private void updatePassword() {
        CustomRequestParams params = new CustomRequestParams();
        params.addQueryStringParameter("mobile", phone);
        // The value is trimmed here just as in checkPut, so the password sent is the one that was
        // validated.
        params.addBodyParameter("password", pwdEdt.getText().toString().trim());
        MyHttpUtils myHttp = new MyHttpUtils();
        myHttp.send(HttpRequest.HttpMethod.POST, Constant.FIND_PASSWD, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        SetNewPassWordActivity.this.showProgress("设置密码中,请稍候...", true, false,
                                null);
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        cancelProgress();
                        // A null ResultVO from the parser falls through to the generic failure
                        // toast; otherwise the server's description is toasted whatever the code
                        // is.
                        ResultVO vo = XUtilsUtil.getResult(responseInfo.result);
                        if (vo != null) {
                            int code = vo.getCode();
                            SetNewPassWordActivity.this.showToast(vo.getDesc(), true);
                            // Only code 1 ends the activity; any other code leaves the form open
                            // with the entered values so the user can retry.
                            if (code == 1) {
                                Intent it = getIntent();
                                setResult(Activity.RESULT_OK, it);
                                finish();
                            }
                        } else
                            SetNewPassWordActivity.this.showToast("失败,请稍候再试...", true);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A transport failure dismisses the dialog first, as onSuccess does, so
                        // the screen is not left blocked.
                        cancelProgress();
                        SetNewPassWordActivity.this.showToast("失败,请稍候再试...", true);
                    }
                });
    }

    /**
     * Checks run in order: empty after trimming, shorter than 6 characters, then different from
     * the confirmation field. The first rule that fails shows its toast and returns false. For
     * example "abc12" fails on length before the match is checked, while "abc123" against "abc124"
     * passes length and fails on the match.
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
        // The key is handled on press and consumed, so the same 404 result as the back icon is set
        // instead of the default back handling.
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
        // Page start here pairs with page end in onPause, so Umeng analytics records how long this
        // screen is shown.
        MobclickAgent.onPageStart("SetNewPassWordActivity"); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SetNewPassWordActivity");
        MobclickAgent.onPause(this);
    }
}
