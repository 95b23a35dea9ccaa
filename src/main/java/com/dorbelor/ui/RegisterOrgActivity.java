/*
 * Lets a signed-in volunteer register a new group: it gathers the form fields, uploads the chosen
 * logo, then submits the registration. Each field filled by another screen (location, service
 * area, group type, intro text) is launched with its own request code, and onActivityResult writes
 * the result back into a field and its label. The logo comes from the camera or the gallery as a
 * local file path. On submit the upload runs first, and only its success callback sends the "reg"
 * request. Network replies all come back through getAccessNetSuccessData, keyed by the tag given
 * to sendRequest.
 */
package com.dorbelor.ui;

import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.SkillVO;
import com.dorbelor.pw.SelectPicPopupWindow;
import com.dorbelor.qiniu.QiniuUploadListener;
import com.dorbelor.qiniu.QiniuUploadUitls;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.ListUtils;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 管理团队-> 团体注册
 */
public class RegisterOrgActivity extends BaseActivity2 {

    /**
     * Request codes for startActivityForResult; onActivityResult tells the returning screens apart
     * by these values, so each must stay unique.
     */
    private static final int SPECIALTY = 102;
    private static final int GROUPTYPE = 103;
    private static final int LOCATION = 101;
    private static final int CONTENT = 105;
    /**
     * Gallery pick and camera capture are handled after the switch in onActivityResult, not inside
     * it.
     */
    private static final int FLAG_CHOOSE_IMG = 5;
    private static final int FLAG_CHOOSE_PHONE = 6;

    private ImageView backImg;// 返回
    private TextView title;// 标题

    // 所在地
    private TextView locationText;
    // 成立时间
    private TextView createTimeText;
    // 服务领域
    private TextView serviceAreaText;
    // 团队类别
    private TextView groupTypeText;
    // 简介内容
    private TextView contentText;
    // 团队全称
    private EditText groupNameEdit;
    // 团队简称
    private EditText groupShortNameEdit;
    // 联系人
    private EditText linkPersonEdit;
    // 联系人电话
    private EditText linkPhoneEdit;
    // 详细地址
    private EditText addressEdit;
    // 邮编
    private EditText postEdit;
    // 团队编码
    private EditText groupCodeEdit;
    //logo
    private LinearLayout logoLinear;
    private ImageView logoImg;
    //直接注册button
    private TextView regBtn;

    /**
     * Shared by the date picker: it seeds the dialog's initial date and receives the chosen date,
     * so reopening the picker starts at the last date picked.
     */
    private Calendar cal = Calendar.getInstance();

    /**
     * Set together from the location screen's result and sent as the province, city and district
     * of the registration.
     */
    private String groupProvince;
    private String groupCity;
    private String groupDistrict;
    // 服务领域
    private String serviceAreKey;
    // 团队类别
    private SkillVO groupTypeSkill;
    // 简介内容
    private String content = "";
    // logo nativeUrl
    private String logoNativeUrl;

    /**
     * Keeps the camera file name across recreation, because the camera result carries no path and
     * only this name can rebuild it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("localTempImageFileName", localTempImageFileName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the name saved above, so a camera result that arrives after the activity was
        // recreated still finds its file.
        if (savedInstanceState != null) {
            localTempImageFileName = savedInstanceState.getString("localTempImageFileName");
        }
        setContentView(R.layout.register_org);
        // Views and listeners are wired only once the shared skill list is loaded; otherwise the
        // list is fetched first and initUI runs from the "skill" reply.
        if (Util.getApp().getSkills() == null) {
            getSkillInfoXUtilsPost();
        } else {
            initUI();
        }
    }

    private void initUI() {
        backImg = (ImageView) findViewById(R.id.vol_back);
        backImg.setOnClickListener(this);
        title = (TextView) findViewById(R.id.vol_title);
        title.setText("创建团体");
        title.setVisibility(View.VISIBLE);

        locationText = (TextView) findViewById(R.id.locationText);
        createTimeText = (TextView) findViewById(R.id.createTimeText);
        serviceAreaText = (TextView) findViewById(R.id.serviceAreaText);
        groupTypeText = (TextView) findViewById(R.id.groupTypeText);
        contentText = (TextView) findViewById(R.id.contentText);

        locationText.setOnClickListener(this);
        createTimeText.setOnClickListener(this);
        serviceAreaText.setOnClickListener(this);
        groupTypeText.setOnClickListener(this);
        contentText.setOnClickListener(this);

        groupNameEdit = (EditText) findViewById(R.id.groupNameEdit);
        groupShortNameEdit = (EditText) findViewById(R.id.groupShortNameEdit);
        linkPersonEdit = (EditText) findViewById(R.id.linkPersonEdit);
        linkPhoneEdit = (EditText) findViewById(R.id.linkPhoneEdit);
        addressEdit = (EditText) findViewById(R.id.addressEdit);
        postEdit = (EditText) findViewById(R.id.postEdit);
        groupCodeEdit = (EditText) findViewById(R.id.groupCodeEdit);
        logoLinear = (LinearLayout) findViewById(R.id.logoLinear);
        logoImg = (ImageView) findViewById(R.id.logoImg);
        logoLinear.setOnClickListener(this);
        regBtn = (TextView) findViewById(R.id.regBtn);
        regBtn.setOnClickListener(this);
    }

    /* Success */
    @Override
    public void getAccessNetSuccessData(String msg, String json) {
        // Dispatches on the tag passed to sendRequest: "skill" from getSkillInfoXUtilsPost, "reg"
        // from requestInfo and "info" from getMemberInfo.
        if ("skill".equals(msg)) {
            cancelProgress();
            if (!StringUtils2.isEmpty(json)) {
                ResultVO result = XUtilsUtil.getSkills(json);
                if (result != null) {
                    // Code 1 means the list was loaded and cached, so the form can now be built;
                    // an empty json here only hides the progress.
                    if (result.getCode() == 1) {
                        initUI();
                    } else {
                        showToast(result.getDesc(),true);
                    }
                } else {
                    showToast("数据获取失败，请稍后再试。",true);
                }
            }
        }else if ("reg".equals(msg)) {
            cancelProgress();
            if (StringUtils2.isEmpty(json)) {
                showToast("注册失败,请稍候再试...",true);
            }else {
                ResultVO result = XUtilsUtil.getResult(json);
                if (result == null) {
                    showToast("注册失败,请稍候再试...",true);
                }else {
                    // On code 1 the member profile is re-fetched and the screen closes; the
                    // server's description is shown as a toast on both success and failure.
                    if (result.getCode() == 1) {
                        getMemberInfo();
                        finish();
                    }
                    showToast(result.getDesc(),true);
                }
            }
        } else if ("info".equals(msg)) {
            // Reply to the profile re-fetch sent after a successful registration; on code 1 the
            // stored member profile is replaced with the new one.
            try {
                if (!StringUtils2.isEmpty(json)) {
                    HashMap<Object,Object> map = XUtilsUtil.getMemberInfo(json);
                    if (map != null) {
                        ResultVO rVO = (ResultVO) map.get("result");
                        int code = rVO.getCode();
                        if (code == 1) {
                            SPUtils.setMemberInfo((NativeMemberVO) map.get("nativeMemberVO"));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when every required field is filled, so a true result means "ready to
     * submit". Checks run in form order and only the first problem is shown, e.g. a blank full
     * name hides every later error. The short name must be at most 6 characters. The team code and
     * the logo are not checked here.
     */
    private boolean wrongRegister() {
        boolean result = false;
        if (TextUtils.isEmpty(groupNameEdit.getText())) {
            showToast("全称为空",true);
        } else if (TextUtils.isEmpty(groupShortNameEdit.getText())) {
            showToast("简称为空",true);
        } else if (groupShortNameEdit.getText().length() > 6) {
            showToast("简称不能超过六个字",true);
        } else if (TextUtils.isEmpty(linkPersonEdit.getText())) {
            showToast("联系人为空",true);
        } else if (TextUtils.isEmpty(linkPhoneEdit.getText())) {
            showToast("电话为空",true);
        } else if (TextUtils.isEmpty(locationText.getText())) {
            showToast("所在地为空",true);
        } else if (TextUtils.isEmpty(addressEdit.getText())) {
            showToast("详细地址为空",true);
        } else if (TextUtils.isEmpty(postEdit.getText())) {
            showToast("邮编为空",true);
        } else if (TextUtils.isEmpty(createTimeText.getText())) {
            showToast("成立时间为空",true);
        } else if (TextUtils.isEmpty(serviceAreaText.getText())) {
            showToast("服务领域为空",true);
        } else if (TextUtils.isEmpty(groupTypeText.getText())) {
            showToast("团体类别为空",true);
        } else if (StringUtils2.isEmpty(content)) {
            showToast("简介内容为空",true);
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard before any action, so pickers and popups are not covered by it.
        VolunteerApplication.hideInput(this);
        switch (v.getId()) {
            case R.id.createTimeText:
                showDatePickerDialog(new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based like Calendar.MONTH, so the value
                        // passes through unchanged; the "MM" pattern then prints it one-based.
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        createTimeText.setText(df.format(cal.getTime()));
                    }

                }, cal);

                break;
            case R.id.vol_back:
                RegisterOrgActivity.this.finish();
                break;
            case R.id.locationText:// 所在地
                Intent intentCity = new Intent(RegisterOrgActivity.this, CityChooseActivity.class);
                startActivityForResult(intentCity, LOCATION);
                break;
            case R.id.serviceAreaText:// 服务领域
                Intent serviceIntent = new Intent(RegisterOrgActivity.this, SkillActivity.class);
                serviceIntent.putExtra("type", "area");
                startActivityForResult(serviceIntent, SPECIALTY);
                break;
            case R.id.regBtn://注册按钮
                // Submission is a two-step chain: the logo upload runs first, and only its
                // onSuccess calls requestInfo with the uploaded file's URL. The progress dialog
                // stays up across both steps and is hidden on upload error or in the "reg" reply.
                if (wrongRegister()) {
                    try {
                        showProgress("提交中....", true, false, null);
                        QiniuUploadUitls.getInstance().uploadImage2(logoNativeUrl, new QiniuUploadListener() {
                            @Override
                            public void onError(int erroCode, String desc) {
                                cancelProgress();
                                showToast("Logo上传失败,请重试.",true);
                            }

                            @Override
                            public void onSuccess(String fileRealUrl) {
                                requestInfo(fileRealUrl);
                            }

                            @Override
                            public void onProgress(int progress) {

                            }
                        });
                    } catch (FileNotFoundException e) {
                        cancelProgress();
                        showToast("请重新选择Logo",true);
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.contentText:// 简介
                Intent contentIntent = new Intent(RegisterOrgActivity.this, ContentInputActivity.class);
                contentIntent.putExtra("content", content);
                startActivityForResult(contentIntent, CONTENT);
                break;
            case R.id.groupTypeText://团队类别
                Intent orgTypeIntent = new Intent(this, SkillSingleClickActivity.class);
                orgTypeIntent.putExtra("type", "groupCategory");
                startActivityForResult(orgTypeIntent, GROUPTYPE);
                break;
            case R.id.logoLinear:
                // The picture menu opens only when a network is available; otherwise a toast is
                // shown and nothing else happens.
                if (Util.getApp().CheckNetwork()) {
                    menuWindow = new SelectPicPopupWindow(RegisterOrgActivity.this, clickListener);
                    menuWindow.showAtLocation(findViewById(R.id.regOrgId), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    showToast("网络异常,请检查网络...",true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the registration query from the form fields, trimmed text and the values saved from
     * result screens, plus the uploaded logo URL and the signed-in volunteer's code. Called only
     * from the upload success callback. groupCategory is the chosen SkillVO's id, serviceType the
     * keys string from the service area screen, and regDate the "yyyy-MM-dd" label text.
     */
    public void requestInfo(String logoUrl){
        CustomRequestParams params = new CustomRequestParams();

        params.addQueryStringParameter("groupProvince",groupProvince);
        params.addQueryStringParameter("groupCity",groupCity);
        params.addQueryStringParameter("groupDistrict",groupDistrict);
        params.addQueryStringParameter("groupAddress",addressEdit.getText().toString().trim());
        params.addQueryStringParameter("groupName",groupNameEdit.getText().toString().trim());

        params.addQueryStringParameter("groupShortName",groupShortNameEdit.getText().toString().trim());
        params.addQueryStringParameter("groupCategory",groupTypeSkill.getId()+"");
        params.addQueryStringParameter("groupAdmCode",groupCodeEdit.getText().toString().trim());
        params.addQueryStringParameter("groupContacts",linkPersonEdit.getText().toString().trim());

        params.addQueryStringParameter("groupContactsPhone",linkPhoneEdit.getText().toString().trim());
        params.addQueryStringParameter("groupPostCode",postEdit.getText().toString().trim());

        params.addQueryStringParameter("demo",content);
        params.addQueryStringParameter("logo",logoUrl);
        params.addQueryStringParameter("serviceType",serviceAreKey);
        params.addQueryStringParameter("regDate",createTimeText.getText().toString().trim());
        params.addQueryStringParameter("volunteerCode",SPUtils.getMemberFromShared().getVolunteerCode());

        // When the request could not be sent, the progress opened on submit is hidden here;
        // otherwise the "reg" reply hides it.
        boolean isSuccess = sendRequest("reg", params, Constant.GROUP_REG);
        if (!isSuccess) {
            cancelProgress();
        }
    }

    /**
     * Re-fetches the signed-in member's profile by member ID; the reply is handled under the
     * "info" tag.
     */
    private void getMemberInfo() {
        CustomRequestParams params = new CustomRequestParams();
        params.addQueryStringParameter("memberId",SPUtils.getMemberFromShared().getMemberID());
        sendRequest("info", params, Constant.MEMBER_INFO);
    }

    /* Activity result */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The four form screens are handled only when they return RESULT_OK with an Intent; a
        // cancelled screen leaves the field unchanged.
        if (data != null && resultCode == RESULT_OK) {
            Bundle arguments = data.getExtras();
            switch (requestCode) {
                case LOCATION://CityChooseActivity
                    String province = data.getStringExtra("province");
                    String city = data.getStringExtra("city");
                    String district = data.getStringExtra("district");
                    // With a district, the three parts are stored as given. Without one, the
                    // province also fills the city and the city fills the district: province "A"
                    // and city "B" give the label "A-B ", groupCity "A" and groupDistrict "B".
                    if (!StringUtils2.isEmpty(district)) {
                        locationText.setText(province + "-" + city + "-" + district + " ");
                        groupProvince = province;
                        groupCity = city;
                        groupDistrict = district;
                    } else {
                        // 无区县时，省同时作为市，市作为区县
                        locationText.setText(province + "-" + city + " ");
                        groupProvince = province;
                        groupCity = province;
                        groupDistrict = city;
                    }
                    break;
                case SPECIALTY://SkillActivity  服务领域
                    // The service area screen returns a keys string; the label shows the matching
                    // names looked up in the cached specialty list.
                    serviceAreKey = arguments.getString("keys");
                    System.out.println("===================" + serviceAreKey);
                    serviceAreaText.setText(ListUtils.getValueById(Util.getApp().getSpecialtys(), serviceAreKey));
                    break;
                case GROUPTYPE:// SkillSingleClickActivity   团体类别
                    groupTypeSkill = (SkillVO) arguments.getSerializable("skill");
                    groupTypeText.setText(groupTypeSkill.getName());
                    break;
                case CONTENT:// ContentInputActivity  简介
                    // The full text is kept for submission, while the label shows at most four
                    // characters plus "...": a ten-character intro shows its first four characters
                    // and "...".
                    content = arguments.getString("content");
                    if (!StringUtils2.isEmpty(content)) {
                        contentText.setText(content.length() > 4 ? content.substring(0, 4) + "..." : content);
                    } else {
                        contentText.setText("");
                    }
                    break;
                default:
                    break;
            }
        }
        // Gallery result: a URI with an authority is a content URI, so the file path is read from
        // the MediaStore DATA column. A URI without one is used as a plain path.
        if (requestCode == FLAG_CHOOSE_IMG && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                String authority = uri.getAuthority();
                if (!TextUtils.isEmpty(authority)) {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                    if (null == cursor) {
                        showToast("图片没找到",true);
                        return;
                    }
                    // An empty result or a missing DATA column means no usable file path; the
                    // cursor is closed before returning.
                    if (!cursor.moveToFirst() || cursor.getColumnIndex(filePathColumn[0]) < 0) {
                        cursor.close();
                        showToast("图片没找到",true);
                        return;
                    }
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    logoNativeUrl = cursor.getString(columnIndex);
                    cursor.close();
                } else {
                    logoNativeUrl = uri.getPath();
                }
                System.out.println("Logo路径是 = " + logoNativeUrl);
                displayLogo(logoNativeUrl);
            }
        }
        // Camera result: data is not required because the photo was written to the EXTRA_OUTPUT
        // file, so the path is rebuilt from the directory and the saved file name.
        if (requestCode == FLAG_CHOOSE_PHONE && resultCode == RESULT_OK) {
            File file = new File(FILE_LOCAL, localTempImageFileName);
            logoNativeUrl = file.getAbsolutePath();
            System.out.println("Logo路径是 = " + logoNativeUrl);
            displayLogo(logoNativeUrl);
        }
    }

    /**
     * Shows the local logo file in the preview image; the same path is later handed to the upload
     * on submit.
     */
    private void displayLogo(String logoUrl) {
        BitmapUtils utils = new BitmapUtils(RegisterOrgActivity.this);
        utils.display(logoImg, logoUrl);
    }

    /**
     * Name of the photo file the camera is asked to write; set just before the camera opens and
     * saved across recreation.
     */
    private String localTempImageFileName = "";

    private SelectPicPopupWindow menuWindow;
    /**
     * Handles the two buttons of the picture menu. The popup is dismissed first whichever button
     * was pressed.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (menuWindow != null && menuWindow.isShowing()) {
                menuWindow.dismiss();
            }
            switch (v.getId()) {
                case R.id.btn_take_photo:// 拍照
                    // Camera capture writes into external storage, so it is offered only when that
                    // storage is mounted.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        try {
                            localTempImageFileName = "";
                            // Current time in milliseconds plus ".png", so each capture gets a new
                            // file name under FILE_LOCAL.
                            localTempImageFileName = String.valueOf((new Date()).getTime()) + ".png";
                            File filePath = FILE_LOCAL;
                            if (!filePath.exists()) {
                                filePath.mkdirs();
                            }

                            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                            File f = new File(filePath, localTempImageFileName);
                            Uri u = Uri.fromFile(f);
                            intent.putExtra("orientation", 0);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                            startActivityForResult(intent, FLAG_CHOOSE_PHONE);
                        } catch (ActivityNotFoundException e) {
                        }
                    } else {
                        showToast("SD卡已卸载或不存在",true);
                    }
                    break;

                case R.id.btn_pick_photo:// 相册选择图片
                    // Gallery pick returns a content URI, which onActivityResult turns into a file
                    // path under FLAG_CHOOSE_IMG.
                    Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(picture, FLAG_CHOOSE_IMG);
                    break;
                default:
                    break;
            }
        }
    };

    private static final File FILE_SDCARD = Environment.getExternalStorageDirectory();
    /**
     * Directory for camera captures on external storage; onActivityResult reads the captured file
     * back from here.
     */
    public static final File FILE_LOCAL = new File(FILE_SDCARD, "zyzg");
    public static final String IMAGE_PATH = "zyzg";

    /**
     * 请求skill
     */
    public void getSkillInfoXUtilsPost() {
        CustomRequestParams params = new CustomRequestParams();
        showProgress("正在加载数据...",true, false, null);
        boolean isSuccess = sendRequest("skill", params, Constant.SKILL);
        if (!isSuccess) {
            cancelProgress();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and page end calls are paired with onPause so analytics time this screen
        // while it is visible.
        MobclickAgent.onPageStart("RegisterOrgActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RegisterOrgActivity");
        MobclickAgent.onPause(this);
    }
}
