/*
 * Lets the current member grant or revoke an applicant's admin rights in an organisation. onCreate
 * reads the ApplyVO and a tag from the launching Intent. initUI shows the applicant's current
 * rights on a master toggle and five right toggles. The submit button turns the toggles into a
 * type and a five-character author string, which setOrgAdmin posts. On a success code the same
 * Intent, carrying the tag, is returned with RESULT_OK.
 */
package com.dorbelor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.base.BaseActivity;
import com.dorbelor.domain.ApplyVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.XUtilsUtil;

public class SetMightActivity extends BaseActivity {

    private ImageView vol_back;
    private TextView vol_title, completion_info_btn;
    private LinearLayout mightSetLinear;
    private ToggleButton setTglBtn, manageTglBtn, signTglBtn, applyTglBtn, expelTglBtn, addTglBtn;
    /**
     * Applicant record passed in under the "apply" extra; it supplies the current user type,
     * rights string, display names, org id and record id.
     */
    private ApplyVO apply;
    /**
     * Caller-supplied marker echoed back in the result Intent; it defaults to 1 when the extra is
     * absent.
     */
    private int tag;
    /**
     * Launching Intent is kept so the success callback can add the tag to it and hand it back
     * through setResult.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        this.apply = (ApplyVO) intent.getSerializableExtra("apply");
        this.tag = intent.getIntExtra("tag", 1);
        setContentView(R.layout.set_might_activity);
        initUI();
    }

    private void initUI() {
        vol_back = (ImageView) findViewById(R.id.vol_back);
        vol_back.setOnClickListener(this);
        vol_title = (TextView) findViewById(R.id.vol_title);
        completion_info_btn = (TextView) findViewById(R.id.completion_info_btn);
        completion_info_btn.setText("提交");
        completion_info_btn.setVisibility(View.VISIBLE);
        completion_info_btn.setOnClickListener(this);
        mightSetLinear = (LinearLayout) findViewById(R.id.mightSetLinear);

        setTglBtn = (ToggleButton) findViewById(R.id.setTglBtn);
        manageTglBtn = (ToggleButton) findViewById(R.id.manageTglBtn);
        signTglBtn = (ToggleButton) findViewById(R.id.signTglBtn);
        applyTglBtn = (ToggleButton) findViewById(R.id.applyTglBtn);
        expelTglBtn = (ToggleButton) findViewById(R.id.expelTglBtn);
        addTglBtn = (ToggleButton) findViewById(R.id.addTglBtn);
        // The master toggle only shows or hides the panel of individual rights. Unchecking it does
        // not clear those toggles, but onClick ignores them while the master is off.
        setTglBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    mightSetLinear.setVisibility(View.VISIBLE);
                else
                    mightSetLinear.setVisibility(View.GONE);
            }
        });
        // A userType above zero means the applicant already has admin rights. The author string is
        // then read position by position, with '1' meaning granted, so after trimming it must hold
        // at least five characters. For example, "10110" checks manage, apply and expel.
        if (apply.getUserType() > 0) { // 已是管理员，按权限串逐位显示各项权限
            setTglBtn.setChecked(true);
            String author = apply.getAuthor().trim();
            if (author.charAt(0) == '1')
                manageTglBtn.setChecked(true);
            else
                manageTglBtn.setChecked(false);
            if (author.charAt(1) == '1')
                signTglBtn.setChecked(true);
            else
                signTglBtn.setChecked(false);
            if (author.charAt(2) == '1')
                applyTglBtn.setChecked(true);
            else
                applyTglBtn.setChecked(false);
            if (author.charAt(3) == '1')
                expelTglBtn.setChecked(true);
            else
                expelTglBtn.setChecked(false);
            if (author.charAt(4) == '1')
                addTglBtn.setChecked(true);
            else
                addTglBtn.setChecked(false);
        } else {
            // Non-admins start with the master toggle off; the five right toggles keep their
            // layout defaults.
            setTglBtn.setChecked(false);
        }
        // Both "-" and the empty string count as no real name. A null real name also falls through
        // to the nickname, because equals on the literals returns false for null.
        if ("-".equals(apply.getRealName()) || "".equals(apply.getRealName()) ||
                apply.getRealName() == null) {
            vol_title.setText(apply.getNickName());
        } else {
            vol_title.setText(apply.getRealName());
        }
    }

    /**
     * Posts the admin change to SET_ORG_ADMIN as query parameters; memberId is the acting member
     * and memberOrgId is the applicant record id. A progress dialog is shown while the request
     * runs and dismissed on either outcome.
     */
    private void setOrgAdmin(String memberId, int orgId, int memberOrgId,
                             int type, String author) {
        CustomRequestParams params = new CustomRequestParams();
        params.addQueryStringParameter("memberId", memberId);
        params.addQueryStringParameter("orgId", String.valueOf(orgId));
        params.addQueryStringParameter("memberOrgId", String.valueOf(memberOrgId));
        params.addQueryStringParameter("type", String.valueOf(type));
        params.addQueryStringParameter("author", author);
        MyHttpUtils myHttp = new MyHttpUtils();
        myHttp.send(HttpRequest.HttpMethod.POST, Constant.SET_ORG_ADMIN, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        SetMightActivity.this.showProgress("设置权限中,请稍候...", true, false,
                                null);
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        cancelProgress();
                        // A null result means the response could not be read into a ResultVO.
                        // Otherwise the server's description is shown whatever the code, and only
                        // code 1 closes the screen.
                        ResultVO vo = XUtilsUtil.getResult(responseInfo.result);
                        if (vo == null) {
                            SetMightActivity.this.showToast("提交失败，稍候再试", true);
                        } else {
                            SetMightActivity.this.showToast(vo.getDesc(), true);
                            if (vo.getCode() == 1) {
                                intent.putExtra("tag", tag);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        cancelProgress();
                        SetMightActivity.this.showToast(getResources().
                                getString(R.string.netException), true);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vol_back:
                finish();
                break;
            case R.id.completion_info_btn:
                // When the master toggle is off, the request carries type -1 and an empty author.
                // When it is on, type is 1 and author gets one digit per right in the order
                // manage, sign, apply, expel, add; for example, only manage and add on gives
                // "10001".
                int type = -1;
                StringBuffer author = new StringBuffer();
                if (setTglBtn.isChecked()) {
                    type = 1;
                    if (manageTglBtn.isChecked())
                        author.append("1");
                    else
                        author.append("0");
                    if (signTglBtn.isChecked())
                        author.append("1");
                    else
                        author.append("0");
                    if (applyTglBtn.isChecked())
                        author.append("1");
                    else
                        author.append("0");
                    if (expelTglBtn.isChecked())
                        author.append("1");
                    else
                        author.append("0");
                    if (addTglBtn.isChecked())
                        author.append("1");
                    else
                        author.append("0");
                }
                // The acting member's id is read from the member stored through SPUtils, and the
                // applicant's org id and record id come from the ApplyVO.
                setOrgAdmin(SPUtils.getMemberFromShared().getMemberID(), apply.getOrgId(),
                        apply.getId(), type, author.toString());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the page end and pause calls in onPause, so analytics records the time spent
        // on this screen.
        MobclickAgent.onPageStart("SetMightActivity"); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SetMightActivity");
        MobclickAgent.onPause(this);
    }
}
