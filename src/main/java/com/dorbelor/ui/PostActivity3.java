/*
 * Screen that collects the details of a new activity and publishes it. Text fields are typed in
 * place, while the time, apply window, activity type, service object and contact are picked on
 * other screens. Those screens are started with request codes, and onActivityResult stores what
 * they return in fields and shows it in the matching TextViews. Those TextViews also serve as
 * "already set" markers: the apply-start picker needs the activity time, and the apply-end picker
 * needs both. Images live in the shared static Bimp.tempSelectBitmap list, shown in the grid.
 * Publishing runs checkInput, then capsuleObj, then ServerTaskUtils.publicActivity, and closes the
 * screen.
 */
package com.dorbelor.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.base.AbActivity;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.MemberVO;
import com.dorbelor.domain.ServiceObjectVO;
import com.dorbelor.domain.SkillVO;
import com.dorbelor.pw.SelectPicPopupWindow;
import com.dorbelor.service.ServerTaskUtils;
import com.dorbelor.util.DateUtil;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.addpic.Bimp;
import com.dorbelor.util.addpic.GridViewAdapter;
import com.dorbelor.util.addpic.ImageItem;
import com.dorbelor.view.TextViewAlertDialog;

import java.io.File;

/**
 * 发布活动： 完善信息
 *
 */
public class PostActivity3 extends AbActivity implements OnClickListener{


    private ImageView volBack;
    private TextView title;
    private TextView completion_info_btn;				//完成发布按钮

    private ToggleButton verActTog;						//是否需要审核
    private ToggleButton isSelfGroupTog;				//是否加入本组织

    /**
     * Request code for the camera intent started in photo(); onActivityResult matches it to add
     * the captured file to the image list.
     */
    private static final int TAKE_PICTURE = 100;
    /**
     * Folder name under external storage where camera photos are written; FILE_LOCAL joins it to
     * FILE_SDCARD.
     */
    public static final String IMAGE_PATH = "zyzg";
    public static Bitmap bimap;

    private TextView timeActText;						//选择时间
    public TextView startApplyText;					//选择开始报名时间
    public TextView endApplyText;						//选择报名结束时间
    private TextView typeActText;						//选择活动类型
    private TextView objActText;						//选择服务对象
    private TextView conActText;						//选择联系人, 电话

    private EditText nameActEdit;						//活动名称
    private EditText contentActEdit;					//活动内容
    private EditText numPerActEdit;						//人数限制
    private EditText scoreEdit;

    /**
     * Both paths are resolved once, when the class loads, and stay fixed for the process.
     */
    public static final File FILE_SDCARD = Environment.getExternalStorageDirectory();
    public static final File FILE_LOCAL = new File(FILE_SDCARD, IMAGE_PATH);

    private BitmapUtils bitmapUtils;

    /**
     * Request codes for the picker screens; each selects the branch in onActivityResult that reads
     * that screen's result.
     */
    private static final int TIME_ACT = 101;
    private static final int OBJ_ACT = 102;
    private static final int CON_ACT = 103;
    private static final int TYPE_ACT = 105;
    private static final int START_APPLY = 106;
    private static final int END_APPLY = 107;

    private GridView noScrollgridview;
    private GridViewAdapter adapter;
    private SelectPicPopupWindow menuWindow;

    private TextViewAlertDialog backDialog;

    /**
     * Hour and minute parts split from the chosen activity times; start and end always share one
     * day, because both day fields are set from the same activityDate.
     */
    private String startDay;
    private String startHour;
    private String startMinute;

    private String endDay;
    private String endHour;
    private String endMinute;

    /**
     * Set only from the object and type pickers' results and dereferenced in capsuleObj;
     * checkInput requires the TextViews filled from them to be non-empty before that runs.
     */
    private ServiceObjectVO serviceObj;
    private SkillVO activityType;

    /**
     * Returned by the contact screen; phone is sent as the connect way and linkMan as the linkman.
     */
    private String linkMan;
    private String phone;

    /** 是否需要审核 	0:不需要  	1:需要*/
    private int needCheck = 0;
    /** 是否加入本组织 	0:否  	1:是 */
    private int isSelfGroup = 0;

    private String activityDate;
    private String activityStartTime;
    private String activityEndTime;
    /**
     * Activity date, a space, then the end time; both apply-time checks compare their choice
     * against this string.
     */
    private String activityDateTime;

    private String activityDateStartApply;
    private String activityStartTimeStartApply;
    /**
     * Kept so the END_APPLY branch can also compare the apply end against the apply start.
     */
    private String startApplyStr;

    private String activityDateEndApply;
    private String activityEndTimeEndApply;
    private String endApplyStr;

    /**
     * Absolute path of the file the camera app writes to; it must survive recreation of this
     * screen while the camera is in front, because the TAKE_PICTURE branch reads it.
     */
    private String tempUrl;
    /**
     * Replaced with a new timestamp name on each capture, so earlier photos in the folder are not
     * overwritten.
     */
    private String localTempImageFileName = "";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onCreate before initView, so a camera result that arrives after recreation
        // still finds the photo path.
        outState.putString("tempUrl", tempUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null on first launch; tempUrl then stays null until photo() sets it.
        if (savedInstanceState != null) {
            tempUrl = savedInstanceState.getString("tempUrl");
        }
        setContentView(R.layout.post_activities3);
        initView();
    }

    //初始化
    private void initView(){

        // Loader with one placeholder for both loading and failure; RGB_565 stores two bytes per
        // pixel instead of four.
        bitmapUtils = new BitmapUtils(this);
        bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_demo);
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_demo);
        bitmapUtils.configDefaultBitmapConfig(Config.RGB_565);

        volBack = (ImageView)findViewById(R.id.vol_back);
        volBack.setOnClickListener(this);

        title = (TextView)findViewById(R.id.vol_title);
        title.setText("新活动");
        title.setVisibility(View.VISIBLE);

        completion_info_btn = (TextView)findViewById(R.id.completion_info_btn);
        completion_info_btn.setText("发布");
        completion_info_btn.setVisibility(View.VISIBLE);
        completion_info_btn.setOnClickListener(this);

        nameActEdit = (EditText)findViewById(R.id.nameActEdit);
        contentActEdit = (EditText)findViewById(R.id.contentActEdit);
        numPerActEdit = (EditText)findViewById(R.id.numPerActEdit);
        scoreEdit = (EditText)findViewById(R.id.scoreEdit);

        timeActText = (TextView)findViewById(R.id.timeActText);
        startApplyText = (TextView)findViewById(R.id.startApplyText);
        endApplyText = (TextView)findViewById(R.id.endApplyText);
        typeActText = (TextView)findViewById(R.id.typeActText);
        objActText = (TextView)findViewById(R.id.objActText);
        conActText = (TextView)findViewById(R.id.conActText);

        verActTog = (ToggleButton)findViewById(R.id.verActTog);
        isSelfGroupTog = (ToggleButton)findViewById(R.id.isSelfGroupTog);

        timeActText.setOnClickListener(this);
        startApplyText.setOnClickListener(this);
        endApplyText.setOnClickListener(this);
        typeActText.setOnClickListener(this);
        objActText.setOnClickListener(this);
        conActText.setOnClickListener(this);

        // Unchecked matches needCheck's initial 0; the listener keeps the int flag in step,
        // checked giving 1 and unchecked 0.
        verActTog.setChecked(false);
        verActTog.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    needCheck = 1;
                }else{
                    needCheck = 0;
                }
            }
        });

        // Same mapping for isSelfGroup: checked gives 1, unchecked 0.
        isSelfGroupTog.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    isSelfGroup = 1;
                }else{
                    isSelfGroup = 0;
                }
            }
        });

        noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
        // A transparent selector removes the pressed highlight from grid cells.
        noScrollgridview.setSelector(new ColorDrawable(0));
        // Refreshed in onResume, so images added by the camera result or the album screen appear
        // when this screen comes back.
        adapter = new GridViewAdapter(this, null, 0);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                VolunteerApplication.hideInput(PostActivity3.this);
                // 最后一格为添加图片入口，其余为已选图片预览
                if (arg2 == Bimp.tempSelectBitmap.size()) {
                    // A new popup is built on each tap; clickListener dismisses it and then starts
                    // the camera or the album.
                    menuWindow = new SelectPicPopupWindow(PostActivity3.this, clickListener);
                    menuWindow.showAtLocation(findViewById(R.id.postActivity), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    // Opens the preview for the tapped image, passing its index arg2 as "ID".
                    Intent intent = new Intent(PostActivity3.this,
                            GalleryActivity.class);
                    intent.putExtra("position", "1");
                    intent.putExtra("ID", arg2);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vol_back:
                VolunteerApplication.hideInput(this);
                // Built lazily once and reused, also by onKeyDown; the left button clears the
                // shared image list and finishes, the right button only closes the dialog.
                if(backDialog == null){
                    backDialog = new TextViewAlertDialog(this, "取消发布", "确定", "取消", "确定取消发布活动吗？", new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.dialogLeftBtn:
                                    if(Bimp.tempSelectBitmap.size() > 0){
                                        Bimp.tempSelectBitmap.clear();
                                    }
                                    backDialog.dismiss();
                                    finish();
                                    break;
                                case R.id.dialogRightBtn:
                                    backDialog.dismiss();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    // Only the two buttons can close the dialog.
                    backDialog.setCanceledOnTouchOutside(false);
                }
                backDialog.show();
                break;
            case R.id.completion_info_btn:
                VolunteerApplication.hideInput(this);
                publicActivity();
                break;
            // The same time screen serves all three time fields; the "type" extra tells it which
            // value to return.
            case R.id.timeActText:
                Intent timeIntent = new Intent(this, PostActTimeSetActivity.class);
                timeIntent.putExtra("type", "time");
                startActivityForResult(timeIntent, TIME_ACT);
                break;
            case R.id.startApplyText:
                // The apply start must come after the activity time is set, because its check
                // compares against activityDateTime, which only the TIME_ACT result fills.
                if(TextUtils.isEmpty(timeActText.getText())){
                    showToast1("请先设置活动时间", true);
                }else{
                    Intent startIntent = new Intent(this, PostActTimeSetActivity.class);
                    startIntent.putExtra("type", "startApply");
                    startActivityForResult(startIntent, START_APPLY);
                }
                break;
            case R.id.endApplyText:
                // The apply end needs both earlier times, since it is checked against
                // activityDateTime and startApplyStr.
                if(TextUtils.isEmpty(timeActText.getText())){
                    showToast1("请先设置活动时间", true);
                }else if(TextUtils.isEmpty(startApplyText.getText())){
                    showToast1("请先设置活动开始报名时间", true);
                }else{
                    Intent endIntent = new Intent(this, PostActTimeSetActivity.class);
                    endIntent.putExtra("type", "endApply");
                    startActivityForResult(endIntent, END_APPLY);
                }
                break;
            case R.id.typeActText:
                Intent typeActIntent = new Intent(this, ActivityTypeActivity.class);
                startActivityForResult(typeActIntent, TYPE_ACT);
                break;
            case R.id.objActText:
                Intent objActIntent = new Intent(this, ServiceObjectActivity.class);
                startActivityForResult(objActIntent, OBJ_ACT);
                break;
            case R.id.conActText:
                Intent conActIntent = new Intent(this, ConnectPersonSetActivity.class);
                startActivityForResult(conActIntent, CON_ACT);
                break;
            default:
                break;
        }
    }

    //判断是否为不可为空内容为空
    private boolean checkInput(){

        // Checks run in a fixed order and only the first empty field is reported; e.g. with name
        // and content filled but no time, the toast names the activity time and false is returned.
        // The score field and the images are not checked.
        boolean flag = false;

        if(TextUtils.isEmpty(nameActEdit.getText())){
            showToast1("活动名称为空", true);
        }else if(TextUtils.isEmpty(contentActEdit.getText())){
            showToast1("活动内容为空", true);
        }else if(TextUtils.isEmpty(timeActText.getText())){
            showToast1("活动时间为空", true);
        }else if(TextUtils.isEmpty(startApplyText.getText())){
            showToast1("开始报名时间为空", true);
        }else if(TextUtils.isEmpty(endApplyText.getText())){
            showToast1("报名结束时间为空", true);
        }else if(TextUtils.isEmpty(objActText.getText())){
            showToast1("服务对象为空", true);
        }else if(TextUtils.isEmpty(conActText.getText())){
            showToast1("联系方式为空", true);
        }else if(TextUtils.isEmpty(numPerActEdit.getText())){
            showToast1("人数限制为空", true);
        }else if(TextUtils.isEmpty(typeActText.getText())){
            showToast1("活动类型为空", true);
        }else{
            flag = true;
        }

        return flag;
    }

    //发布活动
    private void publicActivity(){

        // finish() follows the call directly, without waiting here for any result of the request.
        if(checkInput()){
            ActivityVO vo = capsuleObj();
            ServerTaskUtils.publicActivity(this, vo);
            finish();
        }
    }

    //封装活动对象
    private ActivityVO capsuleObj(){

        // Builds the request from the form and the values kept from the picker screens.
        ActivityVO vo = new ActivityVO();
        vo.setName(nameActEdit.getText().toString().trim());
        vo.setStartDay(startDay);
        vo.setStartHour(startHour);
        vo.setStartMinute(startMinute);

        vo.setEndDay(endDay);
        vo.setEndHour(endHour);
        vo.setEndMinute(endMinute);
        vo.setActStartApplyTime(startApplyText.getText().toString().trim());
        vo.setActEndApplyTime(endApplyText.getText().toString().trim());
        // Line breaks in the content become HTML <br/> tags.
        vo.setDemo(contentActEdit.getText().toString().trim().replaceAll("\n", "<br/>"));
        vo.setConnectWay(phone);
        MemberVO memberVO = new MemberVO();
        // The creator ID and the group code are both read from the member stored through SPUtils.
        memberVO.setMemberID(SPUtils.getMemberFromShared().getMemberID());
        vo.setCreateUser(memberVO);
        vo.setGroupCode(SPUtils.getMemberFromShared().getGroupCode());
        // Image list comes from Bimp.getImgsUrl.
        vo.setImgs(Bimp.getImgsUrl());
        vo.setActivityTypeId(activityType.getCode());
        vo.setActivityServiceObjId(serviceObj.getId());
        // Parses the trimmed limit text as a decimal int, e.g. " 30 " becomes 30.
        vo.setNeeds(Integer.valueOf((numPerActEdit.getText().toString().trim())));
        vo.setLinkman(linkMan);
        vo.setNeedCheck(needCheck);
        vo.setIsSelfGroup(isSelfGroup);
        // Score is always sent as 0.
        vo.setScore(0);
        return vo;
    }

    /**
     * 拍照
     */
    public void photo() {
        // The camera is used only while external storage is mounted; otherwise a toast is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try{
                // Current milliseconds plus ".jpg", so each capture gets a new name.
                localTempImageFileName = System.currentTimeMillis() + ".jpg";

                File filePath = FILE_LOCAL;

                if (!filePath.exists()){
                    // mkdirs also creates any missing parent folders.
                    filePath.mkdirs();
                }

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                File f = new File(filePath, localTempImageFileName);
                // The file URI goes into EXTRA_OUTPUT so the camera writes the full image to that
                // file, and tempUrl records its path for the result.
                Uri u = Uri.fromFile(f);
                tempUrl = f.getAbsolutePath();
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, u);

                // The result is handled in the TAKE_PICTURE branch of onActivityResult.
                startActivityForResult(intent, TAKE_PICTURE);

            }catch(ActivityNotFoundException e){

            }
        } else {
            showToast1("SD卡已卸载或不存在", true);
        }
    }

    private void choosePhoto(){
        // No result is requested here; the grid refreshes in onResume when this screen returns.
        Intent intent = new Intent(this, AlbumActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode){
            case TAKE_PICTURE:
                // At most nine images: a photo is added only while fewer than 9 are selected and
                // the camera returned RESULT_OK, so a cancelled capture adds nothing.
                if (Bimp.tempSelectBitmap.size() < 9 && resultCode == RESULT_OK) {
                    ImageItem takePhoto = new ImageItem();
                    takePhoto.setImagePath(tempUrl);
                    Bimp.tempSelectBitmap.add(takePhoto);
                }
                break;
            case TIME_ACT:
                if(data != null && resultCode == RESULT_OK){
                    Bundle b = data.getBundleExtra("time");
                    if(b != null){
                        activityDate = b.getString("activityDate");
                        activityStartTime = b.getString("activityStartTime");
                        activityEndTime = b.getString("activityEndTime");
                        // Only the end time goes into activityDateTime, so the apply-time checks
                        // use when the activity ends.
                        activityDateTime = activityDate + " " + activityEndTime;
                        timeActText.setText(activityDate + " " + activityStartTime + "-" + activityEndTime);
                        // Times are split on the colon and need an "HH:mm" form; e.g. start
                        // "09:30" gives startHour "09" and startMinute "30", and end "11:00" gives
                        // endHour "11" and endMinute "00".
                        startDay = activityDate.trim();
                        startHour = activityStartTime.split(":")[0].trim();
                        startMinute = activityStartTime.split(":")[1].trim();

                        endDay = activityDate.trim();
                        endHour = activityEndTime.split(":")[0].trim();
                        endMinute = activityEndTime.split(":")[1].trim();
                    }
                }
                break;
            case OBJ_ACT:
                if(data != null && resultCode == RESULT_OK){
                    // The chosen object arrives as a Serializable extra; its name fills the field
                    // that checkInput tests.
                    serviceObj = (ServiceObjectVO)data.getSerializableExtra("serviceObj");
                    objActText.setText(serviceObj.getName());
                }
                break;
            case CON_ACT:
                if(data != null && resultCode == RESULT_OK){
                    linkMan = data.getStringExtra("linkMan");
                    phone = data.getStringExtra("phone");
                    conActText.setText(linkMan + " " + phone);
                }
                break;
            case TYPE_ACT:
                if(data != null && resultCode == RESULT_OK){
                    // The chosen type arrives as a Serializable extra; capsuleObj later sends its
                    // code.
                    activityType = (SkillVO)data.getSerializableExtra("activityType");
                    typeActText.setText(activityType.getName());
                }
                break;
            case START_APPLY:
                if(data != null && resultCode == RESULT_OK){
                    Bundle b = data.getBundleExtra("time");
                    if(b != null){
                        activityDateStartApply = b.getString("activityDate");
                        activityStartTimeStartApply = b.getString("activityStartTime");
                        startApplyStr = activityDateStartApply + " " + activityStartTimeStartApply;
                        // A negative difference between the apply start and activityDateTime
                        // rejects the choice; the cleared text also blocks the end picker and
                        // checkInput until a valid start is chosen.
                        if(DateUtil.getDifferenceFromDate(startApplyStr, activityDateTime) < 0){
                            showToast1("报名开始时间不能小于活动结束时间", true);
                            startApplyText.setText("");
                        }else{
                            startApplyText.setText(activityDateStartApply + " " + activityStartTimeStartApply);
                        }
                    }
                }
                break;
            case END_APPLY:
                if(data != null && resultCode == RESULT_OK){
                    Bundle b = data.getBundleExtra("time");
                    if(b != null){
                        activityDateEndApply = b.getString("activityDate");
                        activityEndTimeEndApply = b.getString("activityEndTime");
                        endApplyStr = activityDateEndApply + " " + activityEndTimeEndApply;
                        // The apply end must first pass the same test against activityDateTime,
                        // then a second one against startApplyStr.
                        if(DateUtil.getDifferenceFromDate(endApplyStr, activityDateTime) < 0){
                            showToast1("报名结束时间不能小于活动结束时间", true);
                            endApplyText.setText("");
                        }else{
                            // A negative difference between start and end means the end is
                            // rejected and its field cleared.
                            if(DateUtil.getDifferenceFromDate(startApplyStr, endApplyStr) < 0){
                                showToast1("报名结束时间不能小于报名开始时间", true);
                                endApplyText.setText("");
                            }else{
                                endApplyText.setText(endApplyStr);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume so the grid shows images added while this screen was hidden.
        adapter.update();
        super.onResume();
        // Analytics page start and session resume, paired with the end and pause calls in onPause.
        MobclickAgent.onPageStart("PostActivity3");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PostActivity3");
        MobclickAgent.onPause(this);
    }

    /**
     * Handles the image popup's two buttons; the popup is dismissed first so the camera or album
     * opens over a clear screen.
     */
    private OnClickListener clickListener = new OnClickListener(){

        @Override
        public void onClick(View v) {

            if (menuWindow != null && menuWindow.isShowing()) {
                menuWindow.dismiss();
            }

            switch (v.getId()) {
                case R.id.btn_take_photo:
                    photo();
                    break;
                case R.id.btn_pick_photo:
                    choosePhoto();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The back key opens the same confirm dialog as the back icon, reusing backDialog if the icon
     * already built it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if(backDialog == null){
                    backDialog = new TextViewAlertDialog(this, "取消发布", "确定", "取消", "确定取消发布活动吗？", new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.dialogLeftBtn:
                                    if(Bimp.tempSelectBitmap.size() > 0){
                                        Bimp.tempSelectBitmap.clear();
                                    }
                                    backDialog.dismiss();
                                    finish();
                                    break;
                                case R.id.dialogRightBtn:
                                    backDialog.dismiss();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    backDialog.setCanceledOnTouchOutside(false);
                }
                backDialog.show();
                break;
        }

        // True is returned for every key code, so the system's default back handling never runs
        // here; leaving on back goes through the dialog's confirm button.
        return true;
    }
}
