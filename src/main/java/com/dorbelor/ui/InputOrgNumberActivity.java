/*
 * Lets the user supply an organisation code by typing, scanning or searching, then verifies typed
 * codes with a "check" request to Constant.VERIFICATION_GROUP_CODE. On server code 1 it opens
 * RegisterCheckActivity with the code, the returned desc as the group name, and from set to "reg".
 * The scan, search and register-check screens all use request code 999. onActivityResult passes a
 * RESULT_OK or 888 result from any of them on to this screen's caller and finishes, so the whole
 * chain closes together.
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
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.XUtilsUtil;
import com.dorbelor.view.TextViewAlertDialog;
import com.dorbelor.zxing.ScanOrgNumberActivity;

/**
 * 输入代码
 */
public class InputOrgNumberActivity extends BaseActivity2 {
    private ImageView backImg;
    private TextView title,skipText;
    private TextView next,scanText,searchText;
    private EditText numEdit;
    /**
     * Created on the first skip tap and reused for later taps; its only button cancels it.
     */
    private TextViewAlertDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_org_number);
        initUI();
    }

    private void initUI() {
        backImg = (ImageView) findViewById(R.id.vol_back);
        title = (TextView) findViewById(R.id.vol_title);
        title.setText("机构代码");
        title.setVisibility( View.VISIBLE);
        next = (TextView) findViewById(R.id.completion_info_btn);
        next.setText("下一步");
        next.setVisibility( View.VISIBLE);

        numEdit = (EditText) findViewById(R.id.numEdit);

        scanText = (TextView) findViewById(R.id.scanText);
        searchText = (TextView) findViewById(R.id.searchText);
        skipText = (TextView) findViewById(R.id.skipText);

        backImg.setOnClickListener(this);
        next.setOnClickListener(this);
        scanText.setOnClickListener(this);
        searchText.setOnClickListener(this);
        skipText.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.vol_back:
                finish();
                break;
            case R.id.completion_info_btn:
                // Only emptiness is checked; the text is sent untrimmed, exactly as typed.
                if (TextUtils.isEmpty(numEdit.getText())){
                    showToast("机构代码不能为空", true);
                    return;
                }
                CustomRequestParams params = new CustomRequestParams();
                params.addQueryStringParameter("groupCode",numEdit.getText().toString());
                showProgress("验证中...", false, false, null);
                // If sendRequest returns false the dialog is closed here; otherwise
                // getAccessNetSuccessData closes it when the "check" reply arrives.
                if (!sendRequest("check",params, Constant.VERIFICATION_GROUP_CODE)){
                    cancelProgress();
                }
                break;
            case R.id.scanText:
                Intent registerIt = new Intent(this, ScanOrgNumberActivity.class);
                // The scan and search screens share request code 999 with the register-check
                // screen, so onActivityResult treats their results the same way.
                startActivityForResult(registerIt, 999);
                break;
            case R.id.searchText:
                Intent intent = new Intent(this, SearchOrgActivity2.class);
                intent.putExtra("name","选择志愿团体");
                startActivityForResult(intent, 999);
                break;
            case R.id.skipText:
                if(dialog == null){
                    dialog = new TextViewAlertDialog(
                            InputOrgNumberActivity.this, "提示", null,
                            "确定", "该功能尚未开发", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                }
                dialog.show();
                break;
        }
    }

    @Override
    public void getAccessNetSuccessData(String type, String result) {
        if ("check".equals(type)) {
            cancelProgress();
            // An empty result closes the dialog and shows nothing.
            if (!StringUtils2.isEmpty(result)) {
                ResultVO resultVO= XUtilsUtil.getResult(result);

                if (resultVO.getCode()==1){
                    Intent intent = new Intent(this, RegisterCheckActivity.class);
                    intent.putExtra("groupCode",numEdit.getText().toString());
                    // On success the server's desc is used as the group name; on failure the same
                    // field holds the message shown in the toast.
                    intent.putExtra("groupName",resultVO.getDesc());
                    intent.putExtra("from","reg");
                    startActivityForResult(intent,999);
                }else{
                    showToast(resultVO.getDesc(), true);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including a cancel, leaves this screen open for another attempt.
        if(999 == requestCode && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
        if(999 == requestCode && resultCode == 888){
            setResult(888);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("InputOrgNumberActivity");
        MobclickAgent.onResume(this); //友盟统计
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InputOrgNumberActivity");
        MobclickAgent.onPause(this); //友盟统计
    }
}
