/*
 * Screen where the user enters a phone number and a six-character value, checks both locally, then
 * sends them as the "find" request to Constant.FIND_PASSWD. A tap on submit hides the keyboard and
 * runs isNull. Only if that returns true does it call checkMobile, which shows a progress dialog
 * and fires the request. The base class hands the response to getAccessNetSuccessData under the
 * same "find" tag. That method closes the dialog, shows the server's message, and finishes the
 * screen when the result code is 1. Page start and end events go to Umeng analytics in onResume
 * and onPause.
 */
package com.dorbelor.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.XUtilsUtil;

public class FoundPasswordActivity extends BaseActivity2 {

    private ImageView backImg;
    private TextView titleTxt;
    private EditText phoneEdit,pwdEdt;
    private Button submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.found_password_activity);
        initUI();

    }
    private void initUI() {
        backImg = (ImageView) findViewById(R.id.vol_back);
        backImg.setVisibility(View.VISIBLE);
        backImg.setOnClickListener(this);

        titleTxt = (TextView) findViewById(R.id.vol_title);
        titleTxt.setText("找回密码");

        phoneEdit = (EditText) findViewById(R.id.phoneEdt);
        pwdEdt = (EditText) findViewById(R.id.pwdEdt);

        submitBtn = (Button) findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.vol_back:
                finish();
                break;
            case R.id.submitBtn:
                VolunteerApplication.hideInput(this);
                // isNull returns true only when every field check passes, so no request is sent
                // for invalid input.
                if(isNull()){
                    checkMobile();
                }
                break;
        }
    }

    private void checkMobile() {
        CustomRequestParams params = new CustomRequestParams();
        // Both fields are trimmed and sent as the query parameters mobile and code; the "find" tag
        // given to sendRequest routes the reply back to the matching branch of
        // getAccessNetSuccessData.
        params.addQueryStringParameter("mobile",phoneEdit.getText().toString().trim());
        params.addQueryStringParameter("code",pwdEdt.getText().toString().trim());
        showProgress("提交验证...", true, false, null);
        // When sendRequest returns false the dialog is closed at once; otherwise it stays up until
        // getAccessNetSuccessData cancels it.
        if (!sendRequest("find",params, Constant.FIND_PASSWD)){
            cancelProgress();
        }
    }

    /**
     * Checks run in order and stop at the first failure with a single toast: phone empty, phone
     * not exactly 11 characters, second field empty, second field not exactly 6 characters. For
     * example, an 11-character phone and a 6-character code return true.
     */
    private boolean isNull(){
        boolean b = false;
        if (TextUtils.isEmpty(phoneEdit.getText())){
            showToast("手机号不能为空", true);
        }else if (phoneEdit.getText().length()!=11){
            showToast("请输入正确的手机号码", true);
        }else if (TextUtils.isEmpty(pwdEdt.getText())){
            showToast("身份证后6位不能为空", true);
        }else if (pwdEdt.getText().length()!=6){
            showToast("请输入6位",true);
        }else{
            b = true;
        }
        return b;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FoundPasswordActivity");
        MobclickAgent.onResume(this); //友盟统计
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FoundPasswordActivity");
        MobclickAgent.onPause(this); //友盟统计

    }

    @Override
    public void getAccessNetSuccessData(final String type, String result) {
        // Responses with any other tag are ignored here.
        if ("find".equals(type)) {
            cancelProgress();
            // A result that StringUtils2.isEmpty2 treats as empty leaves the dialog closed and
            // shows no message.
            if (!StringUtils2.isEmpty2(result)) {
                ResultVO resultVO=XUtilsUtil.getResult(result);
                if (resultVO!=null){
                    // On code 1 the screen finishes, but the toast below still runs, so the
                    // server's desc is shown for success and failure alike.
                    if (resultVO.getCode()==1){
                        finish();
                    }
                    showToast(resultVO.getDesc(),true);
                }else{
                    showToast("验证失败,请稍候再试...", true);
                }
            }
        }
    }
}
