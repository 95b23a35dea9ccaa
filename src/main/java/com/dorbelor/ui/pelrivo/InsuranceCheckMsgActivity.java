/*
 * Shows a read-only summary of an insurance claim kept in the shared InsuranceClaimCache of
 * UIManager's GlobalInfo, lets the user open edit screens, and submits the claim. In new mode the
 * cache is already filled, so onCreate renders it at once. In update mode onCreate builds a fresh
 * cache from intent extras and starts InsuranceClaimResultService; PrepareHandler then copies the
 * first returned record into the cache before rendering. Edit icons open other activities, and a
 * RESULT_OK reply redraws from the cache. Submitting builds a request on a worker thread,
 * compressing each picture to Base64, and InsuranceClaimHandler reports the outcome on the main
 * thread.
 */
package com.dorbelor.ui.pelrivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbelor.R;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.conn.InsuranceClaimConn;
import com.dorbelor.api.openapi.v1.domain.conn.InsuranceClaimConnRes;
import com.dorbelor.api.openapi.v1.domain.req.InsuranceClaimRequest;
import com.dorbelor.api.openapi.v1.domain.req.InsuranceClaimResultRequest;
import com.dorbelor.api.openapi.v1.domain.req.InsuranceUpdateClaimRequest;
import com.dorbelor.api.openapi.v1.domain.res.InsuranceClaimResultResponse;
import com.dorbelor.ui.pelrivo.domain.GlobalInfo;
import com.dorbelor.ui.pelrivo.domain.InsuranceClaimCache;
import com.dorbelor.ui.pelrivo.domain.InsurancePictureCache;
import com.dorbelor.ui.pelrivo.service.openapi.InsuranceClaimResultService;
import com.dorbelor.ui.pelrivo.service.openapi.InsuranceUpdateClaimService;
import com.dorbelor.ui.pelrivo.service.openapi.domain.InsuranceClaimResultMsgObj;
import com.dorbelor.ui.pelrivo.tools.PictureCompresser;
import com.dorbelor.ui.pelrivo.tools.PromptManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Apart from views, formatters and handlers, its fields hold only the mode and the update-mode
 * extras; the claim data itself lives in the shared cache, which every render and request reads.
 */
public class InsuranceCheckMsgActivity extends Activity {
    private static final String TAG = "InsuranceCheckMsg";
    /**
     * Request codes given to startActivityForResult so onActivityResult can tell which edit screen
     * returned; each one leads to the same redraw.
     */
    private static final int REQUEST_EDIT_INSURANCE_MSG = 0;
    private static final int REQUEST_EDIT_BANK_MSG = 1;
    private static final int REQUEST_EDIT_PICTURE_MSG = 2;
    /**
     * Values of the KEY_ADD_TYPE extra. A missing extra is read as ADD_TYPE_NEW, and only
     * ADD_TYPE_UPDATE makes onCreate read the other extras and query the existing claim.
     */
    public static final int ADD_TYPE_NEW = 0;
    public static final int ADD_TYPE_UPDATE = 1;
    public static final String KEY_ADD_TYPE = "ADD_TYPE";
    /**
     * Extra keys read only in update mode; both period values must match sdfActivityPeriod or the
     * screen closes at once.
     */
    public static final String KEY_RECORD_ID = "RECORD_ID";
    public static final String KEY_INSURANCE_ID = "INSURANCE_ID";
    public static final String KEY_ACTIVITY_END_PERIOD = "ACTIVITY_END_PERIOD";
    public static final String KEY_ACTIVITY_START_PERIOD = "ACTIVITY_START_PERIOD";
    public static final String KEY_CERTIFICATION_ID = "CERTIFICATION_ID";
    public static final String KEY_GENDER = "GENDER";
    public static final String KEY_LOGIN_MOBILE = "LOGIN_MOBILE";
    public static final String KEY_USER_NAME = "USER_NAME";
    public static final String KEY_VOLUNTEER_CODE = "VOLUNTEER_CODE";

    /**
     * Parses the two activity period extras, written as eight date digits, a space and six time
     * digits; it is used only in onCreate on the main thread.
     */
    SimpleDateFormat sdfActivityPeriod = new SimpleDateFormat("yyyyMMdd HHmmss");
    /**
     * Parses the danger date returned by the claim query inside PrepareHandler, which also runs on
     * the main thread; the worker thread creates its own formatters rather than sharing these.
     */
    SimpleDateFormat sdfClaimDate = new SimpleDateFormat("yyyyMMdd");

    /**
     * Both handlers are built with the no-argument constructor in onCreate, so they bind to the
     * main looper and their handleMessage runs on the UI thread even when a worker thread posts to
     * them.
     */
    private InsuranceClaimHandler insuranceClaimHandler;
    private PrepareHandler prepareHandler;
    /**
     * msg.what values that the new-claim worker in nextClick sends to insuranceClaimHandler; the
     * handler also accepts some further codes besides these.
     */
    private static final int MSG_TOKEN_ERR = 0;// token获取失败
    private static final int MSG_INSUTANCE_CLAIM_ERR = 1;// 理赔失败
    private static final int MSG_INSUTANCE_CLAIM_OK = 2;// 理赔成功

    Button btnNext;

    TextView tvPersonName;// 投保人姓名
    TextView tvPersonSex;// 投保人性别
    TextView tvPersonIdentifyNumber;// 投保人身份证号
    TextView tvInsuranceClaimDate;// 出险日期
    TextView tvInsuranceAddress;// 联系地址
    TextView tvInsuranceMobile;// 联系方式
    TextView tvBankAccountName;// 银行账户名
    TextView tvBankAccount;// 银行账号
    TextView tvBankCity;// 银行所在城市
    TextView tvBank;// 银行名字
    TextView tvSubBank;// 支行名字
    TextView tvBankMoney;// 理赔金额

    TextView tvBack;
    TextView tvTitle;

    /**
     * Containers that showImage fills with one thumbnail row per cached picture, one container per
     * document category.
     */
    LinearLayout llHospitalizationCosts;// 医疗费用
    LinearLayout llIdentificationPaper;// 身份证明
    LinearLayout llODPPaper;// 门诊病历
    LinearLayout llInHospitalPaper;// 住院病历
    LinearLayout llImageReport;// 检查报告
    LinearLayout llHospitalizationCostsDetail;// 医疗费用明细
    LinearLayout llAccidentProvePaper;// 意外证明

    ImageView imgInsuranceEdit;
    ImageView imgBankEdit;
    ImageView imgImageEdit;

    /**
     * Copies of the update-mode extras; in new mode they stay null and nothing reads them.
     */
    String recordId;
    String insuranceId;
    /**
     * Decides both the back behaviour and which request nextClick builds: ADD_TYPE_NEW submits a
     * fresh claim, and any other value goes through the update request.
     */
    private int addType;
    String activityEndPeriod;
    String activityStartPeriod;
    String certificationId;
    String gender;
    String loginMobile;
    String userName;
    String volunteerCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handlers are created before anything can post to them, namely the query service
        // started below in update mode or a later submit.
        insuranceClaimHandler = new InsuranceClaimHandler();
        prepareHandler = new PrepareHandler();
        setContentView(R.layout.pelrivo_insurance_check_msg);

        // Must run before initView or the PrepareHandler callback, since both dereference the view
        // fields.
        findView();

        Intent intent = getIntent();
        addType = intent.getIntExtra(KEY_ADD_TYPE, ADD_TYPE_NEW);
        if (addType == ADD_TYPE_UPDATE) {
            recordId = getIntent().getStringExtra(KEY_RECORD_ID);
            insuranceId = getIntent().getStringExtra(KEY_INSURANCE_ID);
            activityEndPeriod = getIntent().getStringExtra(KEY_ACTIVITY_END_PERIOD);
            activityStartPeriod = getIntent().getStringExtra(KEY_ACTIVITY_START_PERIOD);
            certificationId = getIntent().getStringExtra(KEY_CERTIFICATION_ID);
            gender = getIntent().getStringExtra(KEY_GENDER);
            loginMobile = getIntent().getStringExtra(KEY_LOGIN_MOBILE);
            userName = getIntent().getStringExtra(KEY_USER_NAME);
            volunteerCode = getIntent().getStringExtra(KEY_VOLUNTEER_CODE);


            // Update mode replaces the shared cache with a new one, discarding whatever an earlier
            // claim left there, and seeds it with identity fields from the intent; bank, address,
            // date and money arrive later from the server.
            UIManager.getInstance().getGlobalInfo().insuranceClaimCache = new InsuranceClaimCache();
            InsuranceClaimCache insuranceClaimCache = UIManager.getInstance().getGlobalInfo().insuranceClaimCache;
            insuranceClaimCache.recordId = recordId;
            insuranceClaimCache.certificateNo = certificationId;
            insuranceClaimCache.gender = gender;
            insuranceClaimCache.loginMobile = loginMobile;
            insuranceClaimCache.loginUserName = userName;
            insuranceClaimCache.insuranceId = insuranceId;
            insuranceClaimCache.volunteerCode = volunteerCode;
            // A null or unparseable period extra throws here, and the screen shows a toast and
            // closes before any network query starts.
            try {
                insuranceClaimCache.activityEnd = sdfActivityPeriod.parse(activityEndPeriod);
                insuranceClaimCache.activityStart = sdfActivityPeriod.parse(activityStartPeriod);
            } catch (Exception ex) {
                Toast.makeText(InsuranceCheckMsgActivity.this, "无法解析activityPeriod", Toast.LENGTH_LONG).show();
                finish();
                return;
            }


            // Queries the existing claim by volunteer code and record id. Rendering waits for
            // PrepareHandler, so until then the labels keep their layout defaults and no click
            // listeners are attached.
            InsuranceClaimResultRequest request = new InsuranceClaimResultRequest();
            request.setVolunteerCode(volunteerCode);
            request.setRecordId(recordId);
            InsuranceClaimResultService service = new InsuranceClaimResultService(request, prepareHandler, 0);
            service.start();
        } else {
            // New mode renders straight from the cache that is already present.
            initView();
        }

    }

    /**
     * Binds each view field to the layout; the casts assume the layout's ids have these widget
     * types.
     */
    private void findView() {
        btnNext = (Button) findViewById((R.id.btn_insurance_check_msg_next));
        tvPersonName = (TextView) findViewById(R.id.tv_insurance_check_msg_person_name);
        tvPersonSex = (TextView) findViewById(R.id.tv_insurance_check_msg_person_sex);
        tvPersonIdentifyNumber = (TextView) findViewById(R.id.tv_insurance_check_msg_person_identify_number);
        tvInsuranceClaimDate = (TextView) findViewById(R.id.tv_insurance_check_msg_insurance_claim_date);
        tvInsuranceAddress = (TextView) findViewById(R.id.tv_insurance_check_msg_insurance_address);
        tvInsuranceMobile = (TextView) findViewById(R.id.tv_insurance_check_msg_insurance_mobile);
        tvBankAccountName = (TextView) findViewById(R.id.tv_insurance_check_msg_bank_account_name);
        tvBankAccount = (TextView) findViewById(R.id.tv_insurance_check_msg_bank_account);
        tvBankCity = (TextView) findViewById(R.id.tv_insurance_check_msg_bank_city);
        tvBank = (TextView) findViewById(R.id.tv_insurance_check_msg_bank);
        tvSubBank = (TextView) findViewById(R.id.tv_insurance_check_msg_sub_bank);
        tvBankMoney = (TextView) findViewById(R.id.tv_insurance_check_msg_bank_money);
        tvBack = (TextView) findViewById(R.id.tv_my_title_back);
        tvTitle = (TextView) findViewById(R.id.tv_my_title_label);
        llHospitalizationCosts = (LinearLayout) findViewById((R.id.ll_insurance_check_msg_hospitalization_costs));
        llIdentificationPaper = (LinearLayout) findViewById(R.id.ll_insurance_check_msg_identification_paper);
        llODPPaper = (LinearLayout) findViewById(R.id.ll_insurance_check_msg_odp_paper);
        llInHospitalPaper = (LinearLayout) findViewById(R.id.ll_insurance_check_msg_in_hospital_paper);
        llImageReport = (LinearLayout) findViewById(R.id.ll_insurance_check_msg_image_report);
        llHospitalizationCostsDetail = (LinearLayout) findViewById(R.id.ll_insurance_check_msg_hospitalization_costs_detail);
        llAccidentProvePaper = (LinearLayout) findViewById(R.id.ll_insurance_check_msg_accident_prove_paper);
        imgInsuranceEdit = (ImageView) findViewById((R.id.img_insurance_check_msg_insurance_edit));
        imgBankEdit = (ImageView) findViewById((R.id.img_insurance_check_msg_bank_edit));
        imgImageEdit = (ImageView) findViewById((R.id.img_insurance_check_msg_image_edit));
    }

    /**
     * Fills the labels from the cache and attaches the click listeners. It runs once per screen,
     * either directly from onCreate or after PrepareHandler has filled the cache.
     */
    private void initView() {
        setData();
        tvTitle.setText("自助申请");
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both known modes close the screen; any other addType value leaves the back label
                // doing nothing.
                if (addType == ADD_TYPE_NEW) {
                    finish();
                } else if (addType == ADD_TYPE_UPDATE) {
                    finish();
                }
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextClick();
            }
        });
        imgInsuranceEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each edit icon starts its screen with EDIT_TYPE 1 and its own request code;
                // onActivityResult redraws when the reply is RESULT_OK.
                Intent intent = new Intent(InsuranceCheckMsgActivity.this, InsuranceDateActivity.class);
                intent.putExtra("EDIT_TYPE", 1);
                startActivityForResult(intent, REQUEST_EDIT_INSURANCE_MSG);
            }
        });
        imgBankEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //展开修改银行信息
                Intent intent = new Intent(InsuranceCheckMsgActivity.this, InsuranceBankMsgActivity.class);
                intent.putExtra("EDIT_TYPE", 1);
                startActivityForResult(intent, REQUEST_EDIT_BANK_MSG);
            }
        });
        imgImageEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //展开修改图片信息
                Intent intent = new Intent(InsuranceCheckMsgActivity.this, InsurancePictureMsgActivity.class);
                intent.putExtra("EDIT_TYPE", 1);
                // Only the picture editor also receives the add type, under the same key string as
                // KEY_ADD_TYPE.
                intent.putExtra("ADD_TYPE", addType);
                startActivityForResult(intent, REQUEST_EDIT_PICTURE_MSG);
            }
        });
    }

    /**
     * Maps the cache into a new-claim request. Money gets two decimals and no grouping, so 1234.5
     * becomes 1234.50 and 3 becomes 3.00; the date is sent as yyyyMMdd. It runs on the worker
     * thread and makes its own formatters there, so no formatter is shared across threads.
     */
    private InsuranceClaimRequest createInsuranceClaimRequest(InsuranceClaimCache insuranceClaimCache) {
        DecimalFormat df = new DecimalFormat("0.00");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        InsuranceClaimRequest request = new InsuranceClaimRequest();
        request.setInsuranceId(insuranceClaimCache.insuranceId);
        request.setApplyCost(df.format(insuranceClaimCache.claimMoney));
        request.setBankAccount(insuranceClaimCache.bankAccount);
        request.setBankAccountCity(insuranceClaimCache.bankCity);
        request.setBankAccountName(insuranceClaimCache.bankAccountName);
        request.setBankBranchName(insuranceClaimCache.subBank);
        request.setBankName(insuranceClaimCache.bank);
        request.setContactAddress(insuranceClaimCache.regionName);
        request.setDangerDate(sdf.format(insuranceClaimCache.claimDate));
        request.setRecordId(insuranceClaimCache.recordId);
        // Building the picture lists is the slow step, since each image is compressed and Base64
        // encoded; an exception from any one picture, or a null list, discards the whole request
        // and the method returns null.
        try {
            List<Map> accidentList = createPictureListMap(insuranceClaimCache.PictureAccidentProvePaperList, "意外证明");
            List<Map> inHospitalList = createPictureListMap(insuranceClaimCache.PictureInHospitalPaperList, "住院病历");
            List<Map> medicalExpenseList = createPictureListMap(insuranceClaimCache.PictureHospitalizationCostsDetailList, "医疗费用明细");
            List<Map> medicalRecordList = createPictureListMap(insuranceClaimCache.PictureODPPaperList, "门诊病历");
            List<Map> checkReportList = createPictureListMap(insuranceClaimCache.PictureImageReportList, "检查报告");
            List<Map> medicalPayList = createPictureListMap(insuranceClaimCache.PictureHospitalizationCostsList, "医疗费用");
            List<Map> identificationList = createPictureListMap(insuranceClaimCache.PictureIdentificationPaperList, "身份证明");


            request.setAccidentList(accidentList);
            request.setInHospitalList(inHospitalList);
            request.setMedicalExpenseList(medicalExpenseList);
            request.setMedicalRecordList(medicalRecordList);
            request.setCheckReportList(checkReportList);
            request.setMedicalPayList(medicalPayList);
            request.setIdentificationList(identificationList);
        } catch (Exception ex) {
            request = null;
        }
        return request;
    }

    /**
     * Same mapping as createInsuranceClaimRequest plus the claimId stored by PrepareHandler, which
     * names the claim being amended; it follows the same null-on-failure rule.
     */
    private InsuranceUpdateClaimRequest createInsuranceUpdateClaimRequest(InsuranceClaimCache insuranceClaimCache) {
        DecimalFormat df = new DecimalFormat("0.00");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        InsuranceUpdateClaimRequest request = new InsuranceUpdateClaimRequest();
        request.setInsuranceId(insuranceClaimCache.insuranceId);
        request.setApplyCost(df.format(insuranceClaimCache.claimMoney));
        request.setBankAccount(insuranceClaimCache.bankAccount);
        request.setBankAccountCity(insuranceClaimCache.bankCity);
        request.setBankAccountName(insuranceClaimCache.bankAccountName);
        request.setBankBranchName(insuranceClaimCache.subBank);
        request.setBankName(insuranceClaimCache.bank);
        request.setContactAddress(insuranceClaimCache.regionName);
        request.setDangerDate(sdf.format(insuranceClaimCache.claimDate));
        request.setRecordId(insuranceClaimCache.recordId);
        request.setClaimId(insuranceClaimCache.claimId);
        try {
            List<Map> accidentList = createPictureListMap(insuranceClaimCache.PictureAccidentProvePaperList, "意外证明");
            List<Map> inHospitalList = createPictureListMap(insuranceClaimCache.PictureInHospitalPaperList, "住院病历");
            List<Map> medicalExpenseList = createPictureListMap(insuranceClaimCache.PictureHospitalizationCostsDetailList, "医疗费用明细");
            List<Map> medicalRecordList = createPictureListMap(insuranceClaimCache.PictureODPPaperList, "门诊病历");
            List<Map> checkReportList = createPictureListMap(insuranceClaimCache.PictureImageReportList, "检查报告");
            List<Map> medicalPayList = createPictureListMap(insuranceClaimCache.PictureHospitalizationCostsList, "医疗费用");
            List<Map> identificationList = createPictureListMap(insuranceClaimCache.PictureIdentificationPaperList, "身份证明");

            request.setAccidentList(accidentList);
            request.setInHospitalList(inHospitalList);
            request.setMedicalExpenseList(medicalExpenseList);
            request.setMedicalRecordList(medicalRecordList);
            request.setCheckReportList(checkReportList);
            request.setMedicalPayList(medicalPayList);
            request.setIdentificationList(identificationList);
        } catch (Exception ex) {
            request = null;
        }
        return request;
    }

    /**
     * Shows a progress dialog on the main thread, then does all request building and network work
     * on a new thread. On the new-claim path each outcome ends in exactly one message to
     * insuranceClaimHandler, which closes the dialog.
     */
    private void nextClick() {
        PromptManager.showProgressDialog(this, null);
        if(addType==ADD_TYPE_NEW) {
            new Thread() {
                public void run() {
                    super.run();
                    InsuranceClaimConn insuranceClaimConn;
                    Message msg = new Message();
                    UIManager uiManager = UIManager.getInstance();
                    InsuranceClaimCache insuranceClaimCache = uiManager.getGlobalInfo().insuranceClaimCache;
                    InsuranceClaimRequest request = createInsuranceClaimRequest(insuranceClaimCache);
                    // A null request means a picture failed or a list was missing, so nothing is
                    // sent.
                    if (request == null) {
                        msg.what = MSG_INSUTANCE_CLAIM_ERR;
                        msg.obj = "图片处理失败";
                        insuranceClaimHandler.sendMessage(msg);
                        return;
                    }
                    // Token loop with at most two passes. In pass 0, a failed token fetch or a
                    // server answer of 1003 clears the token and pass 1 repeats the whole attempt;
                    // in pass 1 the same failures are final. A transport failure from run4RetCode
                    // is never retried.
                    for (int i = 0; i < 2; i++) {// token最多尝试2次
                        if (!uiManager.isTokenValid())
                            if (!uiManager.getToken()) {// 获取token失败
                                if ((i + 1) < 2) {
                                    uiManager.getGlobalInfo().token = null;
                                    continue;
                                }
                                msg.what = MSG_TOKEN_ERR;
                                msg.obj = uiManager.getErrMsg();
                                insuranceClaimHandler.sendMessage(msg);
                                return;
                            }
                        // Built inside the loop so that a retry uses whatever token the second
                        // pass holds.
                        insuranceClaimConn = new InsuranceClaimConn("1234567", uiManager.getGlobalInfo().token.getToken(), request);
                        InsuranceClaimConnRes response;
                        if (insuranceClaimConn.run4RetCode() != OpenApiConn.ApiRetCode.Ok) {
                            msg.what = MSG_INSUTANCE_CLAIM_ERR;
                            msg.obj = insuranceClaimConn.getApiRetMsg();
                            break;
                        }
                        response = insuranceClaimConn.getApiResponse();
                        // A transport-level success can still carry a non-zero business code; its
                        // message is what the user sees.
                        if (response.getRet() != 0) {
                            msg.what = MSG_INSUTANCE_CLAIM_ERR;
                            msg.obj = response.getMsg();
                            if (response.getRet() == 1003) {// token无效，重新尝试
                                if ((i + 1) < 2) {
                                    uiManager.getGlobalInfo().token = null;
                                    continue;
                                }
                            }
                            break;
                        }
                        // On success the result object travels in msg.obj, but the handler acts
                        // only on the what code.
                        msg.what = MSG_INSUTANCE_CLAIM_OK;
                        msg.obj = response.getResult();
                        break;
                    }
                    insuranceClaimHandler.sendMessage(msg);
                    return;
                }
            }.start();
        } else {
            // Update mode also builds its request on a worker thread, then hands it to
            // InsuranceUpdateClaimService together with insuranceClaimHandler; no token loop runs
            // here.
            new Thread() {
                public void run() {
                    super.run();
                    Message msg = new Message();
                    UIManager uiManager = UIManager.getInstance();
                    InsuranceClaimCache insuranceClaimCache = uiManager.getGlobalInfo().insuranceClaimCache;
                    InsuranceUpdateClaimRequest request = createInsuranceUpdateClaimRequest(insuranceClaimCache);
                    if (request == null) {
                        msg.what = MSG_INSUTANCE_CLAIM_ERR;
                        msg.obj = "图片处理失败";
                        insuranceClaimHandler.sendMessage(msg);
                        return;
                    }

                    InsuranceUpdateClaimService service = new InsuranceUpdateClaimService(request, insuranceClaimHandler);
                    service.start();
                }
            }.start();
        }
    }

    /**
     * Turns one picture list into maps with keys img, the compressed Base64 data, and imgName, the
     * category label plus a running index; two outpatient pictures give 门诊病历0.jpeg and 门诊病历1.jpeg.
     * An empty list yields an empty list, and exceptions propagate to the caller.
     */
    private List<Map> createPictureListMap(List<InsurancePictureCache> insurancePictureCache, String name) throws Exception {
        List<Map> bucketList = new ArrayList<>();
        int i = 0;
        for (InsurancePictureCache cache : insurancePictureCache) {
            HashMap<String, String> bucket = new HashMap<>();
            String fileBase64 = PictureCompresser.compressImageToBase64(this, cache.uri);
            bucket.put("img", fileBase64);
            bucket.put("imgName", name + i + ".jpeg");
            bucketList.add(bucket);
            i++;
        }
        return bucketList;
    }

    /**
     * Replaces rather than appends the thumbnails in one container, so repeated setData calls
     * never duplicate rows. Each row shows the bitmap already held in its cache entry; a failure
     * on one picture is logged and that picture is skipped.
     */
    private void showImage(List<InsurancePictureCache> pictureCacheList, LinearLayout llAppend) {
        llAppend.removeAllViews();
        getContentResolver();

        for (InsurancePictureCache insurancePictureCache : pictureCacheList) {
            try {
                ViewGroup typeView = (ViewGroup) View.inflate(this, R.layout.pelrivo_item_insurance_picture_msg_list, null);
                ImageView img = (ImageView) typeView.findViewById(R.id.img_item_insurance_picture_msg_list_picture);
                img.setImageBitmap(insurancePictureCache.bitmap);
                llAppend.addView(typeView);
            } catch (Exception e) {
                Log.i(TAG, e.toString());
            }
        }
    }

    /**
     * Redraws every label and all seven picture containers from the shared cache alone, which
     * makes it the one refresh point after any edit screen returns. The date is shown as
     * yyyy-MM-dd while requests send yyyyMMdd, and money uses the same two-decimal pattern as the
     * requests.
     */
    private void setData() {
        GlobalInfo globalInfo = UIManager.getInstance().getGlobalInfo();
        InsuranceClaimCache insuranceClaimCache = globalInfo.insuranceClaimCache;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        DecimalFormat df = new DecimalFormat("0.00");
        tvPersonName.setText(insuranceClaimCache.loginUserName);
        tvPersonSex.setText(insuranceClaimCache.gender);
        tvPersonIdentifyNumber.setText(insuranceClaimCache.certificateNo);
        tvInsuranceClaimDate.setText(sdf.format(insuranceClaimCache.claimDate));
        tvInsuranceAddress.setText(insuranceClaimCache.regionName);
        tvInsuranceMobile.setText(insuranceClaimCache.loginMobile);
        tvBankAccountName.setText(insuranceClaimCache.bankAccountName);
        tvBankAccount.setText(insuranceClaimCache.bankAccount);
        tvBank.setText(insuranceClaimCache.bank);
        tvSubBank.setText(insuranceClaimCache.subBank);
        tvBankCity.setText(insuranceClaimCache.bankCity);
        tvBankMoney.setText(df.format(insuranceClaimCache.claimMoney));
        showImage(insuranceClaimCache.PictureHospitalizationCostsList, llHospitalizationCosts);
        showImage(insuranceClaimCache.PictureIdentificationPaperList, llIdentificationPaper);
        showImage(insuranceClaimCache.PictureODPPaperList, llODPPaper);
        showImage(insuranceClaimCache.PictureInHospitalPaperList, llInHospitalPaper);
        showImage(insuranceClaimCache.PictureHospitalizationCostsDetailList, llHospitalizationCostsDetail);
        showImage(insuranceClaimCache.PictureImageReportList, llImageReport);
        showImage(insuranceClaimCache.PictureAccidentProvePaperList, llAccidentProvePaper);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK redraws; a cancelled edit leaves the current display, and unknown request
        // codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_EDIT_INSURANCE_MSG:
                    setData();
                    break;
                case REQUEST_EDIT_BANK_MSG:
                    setData();
                    break;
                case REQUEST_EDIT_PICTURE_MSG:
                    setData();
                    break;
                default:
            }
        }
    }

    /**
     * Closes the progress dialog first for every message. Local error codes, 2041 and 1001 show
     * msg.obj as a toast, so it must be a String; MSG_INSUTANCE_CLAIM_OK and 2040 open
     * InsuranceCommitResultActivity, return RESULT_OK to the caller and close this screen; any
     * other code only closes the dialog.
     */
    private class InsuranceClaimHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            PromptManager.closeProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TOKEN_ERR:
                    Toast.makeText(InsuranceCheckMsgActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case MSG_INSUTANCE_CLAIM_ERR:
                    Toast.makeText(InsuranceCheckMsgActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case MSG_INSUTANCE_CLAIM_OK:
                    Toast.makeText(InsuranceCheckMsgActivity.this, "上传资料成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(InsuranceCheckMsgActivity.this, InsuranceCommitResultActivity.class);
                    startActivity(intent);
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 2040:// 补充资料成功
                    Toast.makeText(InsuranceCheckMsgActivity.this, "补充资料成功", Toast.LENGTH_SHORT).show();
                    intent = new Intent(InsuranceCheckMsgActivity.this, InsuranceCommitResultActivity.class);
                    startActivity(intent);
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 2041:
                case 1001:
                    Toast.makeText(InsuranceCheckMsgActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Handles the update-mode claim query: 2050 carries an InsuranceClaimResultMsgObj, 1001 and
     * 2051 carry a String that is shown before the screen closes, and any other code only closes
     * the progress dialog.
     */
    private class PrepareHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            PromptManager.closeProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 2050:// 查询理赔信息成功
                    List<InsuranceClaimResultResponse> responseList = ((InsuranceClaimResultMsgObj) msg.obj).responseList;
                    // A null or empty result list means there is nothing to amend, so the screen
                    // closes instead of rendering.
                    if (responseList == null || responseList.isEmpty()) {
                        Toast.makeText(InsuranceCheckMsgActivity.this, "找不到理赔信息", Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                    // Only the first record is used; any later ones are ignored.
                    InsuranceClaimResultResponse resultResponse = responseList.get(0);
                    GlobalInfo globalInfo = UIManager.getInstance().getGlobalInfo();
                    InsuranceClaimCache insuranceClaimCache = globalInfo.insuranceClaimCache;

                    insuranceClaimCache.bankAccount = resultResponse.getBankAccount();
                    insuranceClaimCache.regionName = resultResponse.getContactAddress();
                    insuranceClaimCache.bankAccountName = resultResponse.getBankAccountName();
                    insuranceClaimCache.bank = resultResponse.getBankName();
                    insuranceClaimCache.subBank = resultResponse.getBankBranchName();
                    insuranceClaimCache.bankCity = resultResponse.getBankAccountCity();

                    // A bad or missing date or amount is swallowed and leaves those cache fields
                    // as they were; because the date is parsed first, a date failure also skips
                    // the amount.
                    try {
                        insuranceClaimCache.claimDate = sdfClaimDate.parse(resultResponse.getDangerDate());
                        insuranceClaimCache.claimMoney = Double.parseDouble(resultResponse.getApplyCost());
                    } catch (Exception ex) {
                    }

                    // Both flags are set even when the parsing above failed.
                    insuranceClaimCache.isClaimDateSet = true;
                    insuranceClaimCache.isClaimMoneySet = true;

                    // Stored so that createInsuranceUpdateClaimRequest can name the claim being
                    // amended.
                    insuranceClaimCache.claimId = resultResponse.getClaimId();

                    // Rendering and listener setup happen only now, once the cache holds the
                    // server's data.
                    initView();
                    break;
                case 1001:
                case 2051:
                    Toast.makeText(InsuranceCheckMsgActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                default:
            }
        }
    }
}
