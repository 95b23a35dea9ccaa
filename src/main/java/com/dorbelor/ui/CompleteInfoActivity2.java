/*
 * Collects a member's personal details on one form and submits them to the registration endpoint.
 * The form is prefilled either from a registration step or from an existing member record.
 * onCreate first loads the shared code lists when the application holds none, and only then builds
 * the form in initUI, which ends by calling setData to prefill the fields. Each picker field opens
 * a chooser activity under its own request code, and onActivityResult stores the returned SkillVO,
 * whose code requestInfo later sends. The register button runs wrongRegister and then requestInfo,
 * and getAccessNetSuccessData saves the returned member and, outside update mode, sets a push
 * alias through mHandler.
 */
package com.dorbelor.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.ShareSDK;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.SkillVO;
import com.dorbelor.util.CodeMap;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.DateTimePickDialogUtil;
import com.dorbelor.util.ExampleUtil;
import com.dorbelor.util.IdcardInfoExtractor;
import com.dorbelor.util.ListUtils;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;

/**
 * @describe 完善个人信息
 */

public class CompleteInfoActivity2 extends BaseActivity2 implements
        View.OnClickListener {

	private TextView title;// 标题

	private ImageView backImg;

	private LinearLayout orgUnitLinear;// 组织单位

	// 必填字段
	private TextView identityText;// 身份
	/**
	 * Selected identity entry; its code, not the displayed name, is sent as userType.
	 */
	private SkillVO identitySkill;
	private EditText nameEdit;//姓名
	private LinearLayout passwdLinear;//密码区域
	private EditText passwordEdit;//密码
	private EditText rePasswordEdit;//重复输入密码
	private TextView birthText;// 出生日期
	private TextView sexText;// 性别
	/**
	 * Set by the sex chooser, while the request sends the text shown in sexText.
	 */
	private SkillVO sexSkill;
	private TextView cardTypeText;// 证件类型

	/**
	 * Card type entry whose code is submitted; it is set from the intent extra, from the member
	 * record or from the chooser.
	 */
	private SkillVO cardTypeSkill;
	private EditText cardNOEdit;// 证件号码
	private EditText phoneEdit;// 手机
	private TextView locationText;// 所在地区
	private TextView nativePlaceText;// 籍贯
	private TextView nationText;// 民族
	private SkillVO nationSkill;
	private TextView eduText;// 最高学历
	private SkillVO eduSkill;
	private RadioGroup isVolRadioGroup;//是否成为志愿者
	private TextView politicsText;// 政治面貌
	private SkillVO politicsSkill;
	
	// 选填字段
	
	private LinearLayout volInfoLinear;//志愿者信息，根据邦定的RadioGroup动态改变
	private TextView joinVolTimeText;// 志愿加入时间
	/**
	 * Star level entry, filled from the member's stars string in setData or from the chooser, and
	 * sent only when isVolunteer is 1.
	 */
	private SkillVO starSkill;
	private EditText volNumUnitEdit;// 发证单位
	private EditText serviceTimeEdit;// 已服务时长
	private EditText volNumEdit;// 志愿者编号
	private TextView volLevelText;// 志愿者等级
	private TextView serviceAreaText;// 志愿者服务领域
	/**
	 * Optional service field; while it is null an empty specialty parameter is sent.
	 */
	private SkillVO specialtySkill;
	private TextView serviceDistrictText;// 服务地区

	private TextView readText;// 用户使用协议
	private TextView regBtn;// 注册


	/**
	 * Holds 1 or 0 and is switched by the radio group listener; it gates both the volunteer
	 * validation block and the volunteer request parameters.
	 */
	private int isVolunteer = 0;//默认不是志愿者
	
	/**
	 * Request codes passed to startActivityForResult; onActivityResult switches on them to tell
	 * which field the returned data belongs to, so each must stay distinct.
	 */
	private static final int IDENTITY =100;
	private static final int LOCATION = 101;
	private static final int NATIVEPLACE = 102;
	private static final int NATION = 103;
	private static final int EDU = 104;
	private static final int POLITICS = 105;
	private static final int SPECIALTY = 106;
	private static final int DISTRICT = 107;
	private static final int STAR = 108;
	private static final int SEX = 109;
	private static final int CARDTYPE = 110;

	/**
	 * Shared calendar that seeds the birth date picker and keeps the last chosen date between
	 * openings.
	 */
	private Calendar cal = Calendar.getInstance();
	/**
	 * Launch intent, kept so setData can still read its extras when initUI runs later from the
	 * skill reply.
	 */
	private Intent intent;
	/**
	 * Launch mode from the "from" extra: "regNull" prefills a few fields, "checkOk" also locks the
	 * card fields, "update" changes failure wording and skips the push alias, and "reg" stops
	 * ShareSDK on destroy.
	 */
	private String from;
	private String url; // 注册接口地址
	/**
	 * Result of the latest ID check, written both by the card number watcher and by wrongRegister.
	 */
	private boolean cardNoRight = false;//身份证信息是否正确
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		from = intent.getStringExtra("from");
		ShareSDK.initSDK(this);
		
		// Every submission in requestInfo goes to this endpoint.
		url = Constant.REG;

		setContentView(R.layout.complete_info);
		// setData reads the code lists from the application, so when they are missing they are
		// fetched first, and initUI then runs from the "skill" reply instead of here.
		if (Util.getApp().getSkills() == null){
			getSkillInfoXUtilsPost();
		}else{
			initUI();			
		}
	}

	/**
	 * Binds every view, wires click listeners and text watchers, then prefills through setData; it
	 * must run only after the code lists exist.
	 */
	private void initUI() {

		backImg = (ImageView) findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);

		title = (TextView) findViewById(R.id.vol_title);
		title.setText("个人信息");
		title.setVisibility(View.VISIBLE);
		//隐藏组织单位
		orgUnitLinear = (LinearLayout) findViewById(R.id.orgUnitLinear);
		orgUnitLinear.setVisibility(View.GONE);

        identityText = (TextView) findViewById(R.id.identityText);//身份
        identityText.setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.nameEdit);//姓名
        passwdLinear = (LinearLayout) findViewById(R.id.passwdLinear); 
        // The password row is shown because wrongRegister requires a password in every mode.
        passwdLinear.setVisibility(View.VISIBLE);
        passwordEdit = (EditText) findViewById(R.id.passwordEdit);//密码
        rePasswordEdit = (EditText) findViewById(R.id.rePasswordEdit);//重复输入密码
        birthText = (TextView) findViewById(R.id.birthText);//出生日期
        birthText.setOnClickListener(this);
        sexText = (TextView) findViewById(R.id.sexText);//性别
        sexText.setOnClickListener(this);
		cardTypeText = (TextView) findViewById(R.id.cardTypeText);//证件类型
		cardTypeText.setOnClickListener(this);

		cardNOEdit = (EditText) findViewById(R.id.cardNOEdit);//证件号码
		phoneEdit = (EditText) findViewById(R.id.phoneEdit);//手机号码
		locationText = (TextView) findViewById(R.id.locationText);//户籍所在地
		locationText.setOnClickListener(this);
		nativePlaceText = (TextView) findViewById(R.id.nativePlaceText);//籍贯
		nativePlaceText.setOnClickListener(this);
		nationText = (TextView) findViewById(R.id.nationText);// 民族
		nationText.setOnClickListener(this);
		eduText = (TextView) findViewById(R.id.eduText);// 最高学历
		eduText.setOnClickListener(this);
		isVolRadioGroup = (RadioGroup) findViewById(R.id.isVolRadioGroup);//是否成为志愿者
		politicsText = (TextView) findViewById(R.id.politicsText);// 政治面貌
		politicsText.setOnClickListener(this);

        volInfoLinear = (LinearLayout) findViewById(R.id.volInfoLinear);//志愿者
		joinVolTimeText = (TextView) findViewById(R.id.joinVolTimeText);// 志愿加入时间
		joinVolTimeText.setOnClickListener(this);
		volNumUnitEdit = (EditText) findViewById(R.id.volNumUnitEdit);// 发证单位
		serviceTimeEdit = (EditText) findViewById(R.id.serviceTimeEdit);// 已服务时长
		volNumEdit = (EditText) findViewById(R.id.volNumEdit);// 志愿者编号
		volLevelText = (TextView) findViewById(R.id.volLevelText);// 志愿者等级
		volLevelText.setOnClickListener(this);
		serviceAreaText = (TextView) findViewById(R.id.serviceAreaText);// 志愿者服务领域
		serviceAreaText.setOnClickListener(this);
		serviceDistrictText = (TextView) findViewById(R.id.serviceDistrictText);// 服务地区
		serviceDistrictText.setOnClickListener(this);
		readText = (TextView) findViewById(R.id.readText);// 用户使用协议
		regBtn = (TextView) findViewById(R.id.regBtn);// 注册	
		regBtn.setOnClickListener(this);
		readText.setVisibility(View.VISIBLE);
		regBtn.setText("注册");

		// Setting isVolunteer and the volunteer block's visibility together keeps what is shown in
		// step with what wrongRegister checks and requestInfo sends; the check() calls in setData
		// also fire this listener when they change the selection.
		isVolRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.yesRadio:
					isVolunteer = 1;
					volInfoLinear.setVisibility(View.VISIBLE);
					break;
				case R.id.noRadio:
					isVolunteer = 0;
					volInfoLinear.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			}
		});
		//监听证件类型文本改变事件 
		cardTypeText.addTextChangedListener(new TextWatcher(){

			// When the ID card type is shown, birth date and sex become unclickable because the
			// number watcher fills them from the card; any other type restores manual picking.
			@Override
			public void afterTextChanged(Editable s) {
				String card = s.toString().trim();
				
				if ("\u4e2d\u56fd\u8eab\u4efd\u8bc1".equals(card)){//中国身份证
					birthText.setClickable(false);
					sexText.setClickable(false);
				}else{
					birthText.setClickable(true);
					sexText.setClickable(true);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
		});
		//监听证件号码改变，中国身份证时自动填写出生日期和性别
		cardNOEdit.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			// Acts only when the card type text equals the ID card name and the trimmed number is
			// 15 or 18 characters long; typing the 15th character triggers a check, the 16th and
			// 17th are ignored, and the 18th checks again.
			@Override
			public void afterTextChanged(Editable s) {
				String card = s.toString().trim();
				int cardLen = 0;
				if (!TextUtils.isEmpty(cardTypeText.getText()) && 
						"\u4e2d\u56fd\u8eab\u4efd\u8bc1".equals(cardTypeText.getText().toString().trim())){//中国身份证
					cardLen = card.length();
					//身份证位数为15或18
					if ( (cardLen==15) || ( cardLen==18) ){
						IdcardInfoExtractor id = new IdcardInfoExtractor(card);
						// Stored in cardNoRight as well, though wrongRegister recomputes it before
						// submitting.
						cardNoRight = id.isRightIdcard();
						//如果身份证有效
						if (cardNoRight){
							Calendar c1 = Calendar.getInstance();
							c1.setTime(id.getBirthday());
							// Uses the yyyy-MM-dd pattern, the same one updateBirthText uses, so
							// both sources give text of one shape.
							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
							birthText.setText(""+ format.format(c1.getTime()));
							// Gender text comes straight from the extractor, and sexSkill is left
							// unchanged.
							sexText.setText(""+id.getGender());
						}
					}
				}

			}
			
		});
		// Prefill runs after the watchers are attached, so a preset ID number refills birth date
		// and sex, and those derived values overwrite the stored ones that setData writes earlier.
		setData(from);
	}

	/**
	 * 设置数据 
	 * @param from 从哪个页面传递来
	 */
	private void setData(String from) {
		// "regNull" prefills only mobile, card type and number from extras; the card type extra
		// must be a SkillVO because its name is read directly.
		if ("regNull".equals(from)){
			phoneEdit.setText(intent.getStringExtra("mobile"));
			cardTypeSkill = (SkillVO) intent.getSerializableExtra("cardType");
			cardTypeText.setText(cardTypeSkill.getName());
			cardNOEdit.setText(intent.getStringExtra("cardNO"));
		}else{ //完善信息
			// Any other mode expects a NativeMemberVO under "member". Each coded field shows the
			// name looked up for the stored id and keeps the matching SkillVO, so requestInfo can
			// send its code.
			NativeMemberVO info = (NativeMemberVO) intent.getSerializableExtra("member");
			nameEdit.setText(info.getRealName());

			identityText.setText(ListUtils.getValueById(Util.getApp().getUserTypes(),""+info.getUserType()));
			identitySkill = ListUtils.getObjById(Util.getApp().getUserTypes(), ""+info.getUserType());
			birthText.setText(info.getBirthday());
			sexText.setText(info.getSex());

			cardTypeText.setText(ListUtils.getValueById(Util.getApp().getCardTypes(),info.getCardType()));
			cardTypeSkill = ListUtils.getObjById(Util.getApp().getCardTypes(), info.getCardType());

			cardNOEdit.setText(info.getCardNo());
			
			phoneEdit.setText(info.getMobile());
			locationText.setText(info.getCensusRegister());
			nativePlaceText.setText(info.getNativePlace());
			nationText.setText(ListUtils.getValueById(Util.getApp().getNations(),info.getNation()));
			nationSkill = ListUtils.getObjById(Util.getApp().getNations(), info.getNation());
			
			eduText.setText(ListUtils.getValueById(Util.getApp().getEducations(),info.getEducation()));
			eduSkill = ListUtils.getObjById(Util.getApp().getEducations(), info.getEducation());
			
			politicsText.setText(ListUtils.getValueById(Util.getApp().getPartys(),info.getParty()));
			politicsSkill = ListUtils.getObjById(Util.getApp().getPartys(), info.getParty());
			// Checking a radio fires the listener from initUI, which sets isVolunteer and the
			// volunteer block's visibility.
			if ( info.getIsVolunteer() == 0){
				isVolRadioGroup.check(R.id.noRadio);
			}else{
				isVolRadioGroup.check(R.id.yesRadio);
				joinVolTimeText.setText(info.getJoinDate());
				volNumUnitEdit.setText(info.getVolunteerCode());
				// The stored time is in minutes and is shown as whole hours by integer division;
				// for example, 150 minutes shows 2.
				serviceTimeEdit.setText(""+info.getVolunteerTime()/60);//分钟转换成小时
				volNumEdit.setText(info.getVolunteerNo());
				// The checks run in rising order and none stops the others, so the highest
				// matching tag wins: a string holding star_01 and star_03 gives level 3. With no
				// tag the level stays "0" and the label is left as it was.
				String starsStr = info.getStars();
				String star = "0";
				if (starsStr.contains("star_00")){
					star = "0";
					volLevelText.setText( "0星志愿者");
				}
				if (starsStr.contains("star_01")){
					star = "1";
					volLevelText.setText( "1星志愿者");
				}
				if (starsStr.contains("star_02")){
					star = "2";
					volLevelText.setText("2星志愿者");
				}
				if (starsStr.contains("star_03")){
					star = "3";
					volLevelText.setText("3星志愿者");
				}
				if (starsStr.contains("star_04")){
					star = "4";
					volLevelText.setText( "4星志愿者");
				}
				if (starsStr.contains("star_05")){
					star = "5";
					volLevelText.setText( "5星志愿者");
				}
				// The star entry is looked up by that digit in the fixed CodeMap.STAR list rather
				// than in an application list.
				starSkill = ListUtils.getObjById(CodeMap.STAR, star);
			}
			serviceAreaText.setText(ListUtils.getValueById(Util.getApp().getSpecialtys(),info.getSpecialty()));
			specialtySkill = ListUtils.getObjById(Util.getApp().getSpecialtys(), info.getSpecialty());
			serviceDistrictText.setText(info.getSpecialtyAddress());
			// After approval ("checkOk") the card type and number can no longer be changed.
			if ("checkOk".equals(from)){//审核通过
				cardTypeText.setClickable(false);
				cardNOEdit.setFocusable(false);
			}
		}
	}

	/**
	 * 必填信息校验
	 */
	private boolean wrongRegister() {
		// Returns true only when every check passes; each check that fails shows one toast and
		// returns false, so only the first problem in field order is reported per tap.
		boolean bFlag = false;
		if (TextUtils.isEmpty(nameEdit.getText())) {
			showToast("真实姓名不能为空",true);
			return bFlag;
		}
		if (TextUtils.isEmpty(passwordEdit.getText())) {
			showToast("密码不能为空",true);
			return bFlag;
		} else {
			// The length counts untrimmed text, and the repeated password must match exactly.
			if (passwordEdit.getText().toString().length() < 6) {
				showToast("密码至少6位",true);
				return bFlag;
			}
			if (!passwordEdit.getText().toString()
					.equals(rePasswordEdit.getText().toString())) {
				showToast("两次密码不一致",true);
				return bFlag;
			}
		}
		if (TextUtils.isEmpty(identityText.getText())) {
			showToast("请选择身份",true);
			return bFlag;
		}
		if (TextUtils.isEmpty(birthText.getText())) {
			showToast("出生日期不能为空",true);
			return bFlag;
		}
		if (TextUtils.isEmpty(sexText.getText())) {
			showToast("性别不能为空",true);
			return bFlag;
		}
		if (TextUtils.isEmpty(cardTypeText.getText())) {
			showToast("请选择证件类型",true);
			return bFlag;
		} else {//证件号码不能为空 
			if (TextUtils.isEmpty(cardNOEdit.getText())) {
				showToast("请输入证件号码",true);
				return bFlag;
			}
			// For ID cards the length and validity are checked again here, because the watcher
			// only ran on lengths 15 and 18; other card types skip this block.
			if ( "\u4e2d\u56fd\u8eab\u4efd\u8bc1".equals(cardTypeText.getText().toString())){//中国身份证
				if ( (cardNOEdit.getText().toString().trim().length()!=15) && 
						( cardNOEdit.getText().toString().trim().length()!=18) ){
					showToast("身份证不是15位或者18位",true);
					return bFlag;
				}
				cardNoRight = new IdcardInfoExtractor(cardNOEdit.getText().toString().trim()).isRightIdcard();
				//如果身份证无效
				if (!cardNoRight){
					showToast("请输入正确身份证信息",true);
					return bFlag;
				}
			}
		}

		if (TextUtils.isEmpty(phoneEdit.getText())) {
			showToast("请输入手机号码",true);
			return bFlag;
		} else {
			// Only the digit count is checked: exactly 11 characters after trimming.
			if (phoneEdit.getText().toString().trim().length() != 11) {
				showToast("手机号位数不对",true);
				return bFlag;
			}
		}
		if (TextUtils.isEmpty(locationText.getText())) {
			showToast("请选择户籍所在地",true);
			return bFlag;
		}
		if (TextUtils.isEmpty(nativePlaceText.getText())) {
			showToast("请选择籍贯",true);
			return bFlag;
		}

		if (TextUtils.isEmpty(nationText.getText())) {
			showToast("请选择民族",true);
			return bFlag;
		}
		if (TextUtils.isEmpty(eduText.getText())) {
			showToast("请选择最高学历",true);
			return bFlag;
		}

		if (TextUtils.isEmpty(politicsText.getText())) {
			showToast("请选择政治面貌",true);
			return bFlag;

		}
		//志愿者
		if (isVolunteer == 1) {//检验志愿者
			if (TextUtils.isEmpty(joinVolTimeText.getText())) {
				showToast("请选择加入志愿时间",true);
				return bFlag;
			}
			if (TextUtils.isEmpty(volNumUnitEdit.getText())) {
				showToast("请输入发证单位",true);
				return bFlag;
			}
			if (TextUtils.isEmpty(serviceTimeEdit.getText())) {
				showToast("请输入已服务小时",true);
				return bFlag;
			}
			if (TextUtils.isEmpty(volNumEdit.getText())) {
				showToast("请输入已有志愿者服务号",true);
				return bFlag;
			}
			if (TextUtils.isEmpty(volLevelText.getText())) {
				showToast("请选择志愿者等级",true);
				return bFlag;
			}
		}

		return true;
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden before any action so it does not cover the pickers or the next
		// screen.
		VolunteerApplication.hideInput(CompleteInfoActivity2.this);
		switch (v.getId()) {
		case R.id.vol_back:
			finish();
			break;
		case R.id.cardTypeText:
			// The code-list choosers share one activity and differ only by the "type" extra; each
			// pick comes back in onActivityResult under the request code given here.
			Intent cardTypeIntent = new Intent(this,SkillSingleClickActivity.class);
			cardTypeIntent.putExtra("type","cardType");
			startActivityForResult(cardTypeIntent, CARDTYPE);
			break;
		case R.id.birthText: // 出生日期
			// The dialog is seeded from cal; the picked date is written into cal and displayed
			// through updateBirthText.
			showDatePickerDialog(new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					cal.set(Calendar.YEAR, year);
					cal.set(Calendar.MONTH, monthOfYear);
					cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					updateBirthText(cal);
				}
			}, cal);
			break;
			
		case R.id.sexText: // 性别
			Intent sexIntent = new Intent(this,SkillSingleClickActivity.class);
			sexIntent.putExtra("type","sex");
			startActivityForResult(sexIntent, SEX);
			break;
			
		case R.id.nativePlaceText://籍贯
			Intent nativePlaceIntent = new Intent(this, NativePlaceChooseActivity.class);
			startActivityForResult(nativePlaceIntent, NATIVEPLACE);
			break;
			
		case R.id.locationText:// 所在地区
			Intent intentCity = new Intent(this, CityChooseActivity.class);
			startActivityForResult(intentCity, LOCATION);
			break;
		case R.id.nationText: // 民族
			Intent nationIntent = new Intent(this,SkillSingleClickActivity.class);
			nationIntent.putExtra("type","nation");
			startActivityForResult(nationIntent, NATION);
			break;

		case R.id.eduText: // 学历
			Intent eduIntent = new Intent(this,SkillSingleClickActivity.class);
			eduIntent.putExtra("type","edu");
			startActivityForResult(eduIntent, EDU);
			break;

		case R.id.identityText://身份

			Intent identityIntent = new Intent(this,SkillSingleClickActivity.class);
			identityIntent.putExtra("type","identity");
			startActivityForResult(identityIntent, IDENTITY);
			break;
		case R.id.politicsText://政治面貌
			Intent politicsIntent = new Intent(this,SkillSingleClickActivity.class);
			politicsIntent.putExtra("type","politics");
			startActivityForResult(politicsIntent, POLITICS);
			break;
		
		// 志愿者加入时间
		case R.id.joinVolTimeText:
			// The join date is handled by DateTimePickDialogUtil, which is given the text view
			// directly; no request code is used, so onActivityResult never sees this field.
			DateTimePickDialogUtil joinVolTimePickDialog = new DateTimePickDialogUtil(
					CompleteInfoActivity2.this, null);
			joinVolTimePickDialog.datePickDialog(joinVolTimeText);
			break;
		case R.id.volLevelText:
			Intent startIntent = new Intent(this,SkillSingleClickActivity.class);
			startIntent.putExtra("type","star");
			startActivityForResult(startIntent, STAR);
			break;
		// 志愿者服务领域
		case R.id.serviceAreaText:
			Intent serviceIntent = new Intent(this,SkillSingleClickActivity.class);
			serviceIntent.putExtra("type","specialty");
			startActivityForResult(serviceIntent, SPECIALTY);
			break;
		// 服务地区
		case R.id.serviceDistrictText:
			// Reuses the city chooser under its own request code, so the result fills
			// serviceDistrictText instead of the census location.
			Intent districtIntent = new Intent(this,CityChooseActivity.class);
			startActivityForResult(districtIntent, DISTRICT);
			break;
		// 注册按钮
		case R.id.regBtn:
			// Submits only after every required field passes.
			if (wrongRegister()) {
				requestInfo();
			}
			break;
        default:
            break;
		}
	}

	// 将选择器的内容放置到TextView上
	private void updateBirthText(Calendar paramCal) {
		// Uses the same yyyy-MM-dd format as the ID card fill.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		birthText.setText(df.format(paramCal.getTime()));
	}
	
	//获取技能信息
	public void getSkillInfoXUtilsPost() {
		// Requests the code lists under the "skill" tag; the progress dialog closes at once if
		// sendRequest reports the request was not sent, and otherwise closes in the reply handler.
		CustomRequestParams params = new CustomRequestParams();
		showProgress("正在加载数据...", true, false, null);
		if (!sendRequest("skill", params, Constant.SKILL)){//请求未发出时
			cancelProgress();
		}
	}
	
	/**
	 * 提交注册信息
	 */
	public void requestInfo() { //必填字段 
		// The password goes in the body and every other field goes in the query string. Coded
		// fields send the chosen SkillVO codes, so setData or a chooser must have set them first;
		// sex, birthday, regions and dates send their displayed text.
		CustomRequestParams params = new CustomRequestParams();
		params.addBodyParameter("password", passwordEdit.getText().toString().trim());//密码
		params.addQueryStringParameter("realName", nameEdit.getText().toString().trim());//真实姓名
		params.addQueryStringParameter("birthday", birthText.getText().toString().trim());//生日
		params.addQueryStringParameter("sex", sexText.getText().toString().trim());//性别
		params.addQueryStringParameter("cardType", cardTypeSkill.getCode());//证件类型

		params.addQueryStringParameter("cardNo", cardNOEdit.getText().toString().trim());//证件号码
		params.addQueryStringParameter("mobile", phoneEdit.getText().toString().trim());//手机号码
		params.addQueryStringParameter("censusRegister", locationText.getText().toString().trim());//户籍所在地
		params.addQueryStringParameter("nativePlace", nativePlaceText.getText().toString().trim());//籍贯
		params.addQueryStringParameter("nation", nationSkill.getCode());//民族
		params.addQueryStringParameter("party", politicsSkill.getCode());//政治面貌
		// Volunteer fields are added only for volunteers, while specialty and specialtyAddress are
		// always sent, as empty strings when unset.
		params.addQueryStringParameter("isVolunteer", ""+isVolunteer);//是否志愿者
		if (isVolunteer ==1){
			params.addQueryStringParameter("regDate", joinVolTimeText.getText().toString().trim());//注册日期时间
			params.addQueryStringParameter("codeUnit", volNumUnitEdit.getText().toString().trim());//发证单位
			params.addQueryStringParameter("volunteerTime", serviceTimeEdit.getText().toString().trim());//志愿者时间
			params.addQueryStringParameter("code", volNumEdit.getText().toString().trim());//志愿者编号
			params.addQueryStringParameter("stars", starSkill.getCode());//志愿者星级
		}
		params.addQueryStringParameter("education", eduSkill.getCode());//最高教育
		params.addQueryStringParameter("userType", identitySkill.getCode());//用户类型


		params.addQueryStringParameter("specialty", specialtySkill == null ? "" : specialtySkill.getCode());//服务领域
		params.addQueryStringParameter("specialtyAddress", TextUtils.isEmpty(serviceDistrictText.getText()) ? "" : serviceDistrictText.getText().toString().trim());//服务地址

		showProgress("提交中....", true,false,null);
		// The reply is handled in getAccessNetSuccessData under the "reg" tag.
		if (!sendRequest("reg", params, url)){//请求未发出时
			cancelProgress();
		}
	}

	/***
	 * 从那个窗口选择返回
	 * 根据不同的窗口数据在不同的地方显示
	 * 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or data-less results are ignored, so the previous choice stays.
		if (data != null && resultCode == Activity.RESULT_OK) {
			// Code-list choosers return their pick as a serializable SkillVO under "skill"; the
			// region choosers return plain strings instead.
			Bundle b = data.getExtras();
			String province ,city ,district;
			switch (requestCode) {
			case IDENTITY:
				identitySkill = (SkillVO)b.getSerializable("skill");
				identityText.setText(identitySkill.getName());
				break;
			case SEX:
				sexSkill = (SkillVO)b.getSerializable("skill");
				sexText.setText(sexSkill.getName());
				break;
			// Joined as province-city-district with a trailing space, or as province-city when
			// district is empty; for example, province A, city B and district C give "A-B-C ".
			case LOCATION: // 户籍所在地
				province = data.getStringExtra("province");
				city = data.getStringExtra("city");
				district = data.getStringExtra("district");
				if (!StringUtils2.isEmpty(district)) {
					locationText.setText(province + "-" + city + "-" + district
							+ " ");
				} else {
					locationText.setText(province + "-" + city + " ");
				}
				break;
				
			// Native place stops at the city level: province-city, or just the province when city
			// is empty.
			case NATIVEPLACE: // 籍贯
				province = data.getStringExtra("province");
				city = data.getStringExtra("city");
				if (!StringUtils2.isEmpty(city)) {
					nativePlaceText.setText(province + "-" + city + " ");
				} else {
					nativePlaceText.setText(province + " ");
				}
				break;
			case CARDTYPE: //证件类型
				cardTypeSkill = (SkillVO)b.getSerializable("skill");
				cardTypeText.setText(cardTypeSkill.getName());
				break;
			case NATION: // 民族
				nationSkill = (SkillVO)b.getSerializable("skill");
				nationText.setText(nationSkill.getName());
				break;

			case EDU: // 学历
				eduSkill = (SkillVO)b.getSerializable("skill");
				eduText.setText(eduSkill.getName());
				break;

			case POLITICS: // 政治面貌
				politicsSkill = (SkillVO)b.getSerializable("skill");
				politicsText.setText(politicsSkill.getName());
				break;
				
			case STAR: //志愿者等级
				starSkill = (SkillVO)b.getSerializable("skill");
				volLevelText.setText(starSkill.getName());
				break;
			case SPECIALTY: // 服务领域
				specialtySkill = (SkillVO)b.getSerializable("skill");
				serviceAreaText.setText(specialtySkill.getName());
				break;

			case DISTRICT: //服务区域
				province = data.getStringExtra("province");
				city = data.getStringExtra("city");
				district = data.getStringExtra("district");
				if (!StringUtils2.isEmpty(district)) {
					serviceDistrictText.setText(province + "-" + city + "-"
							+ district + " ");
				} else {
					serviceDistrictText.setText(province + "-" + city + " ");
				}
				break;
            default:
                break;
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics page timing that pairs with the calls in onPause.
		MobclickAgent.onPageStart("CompleteInfoActivity2");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CompleteInfoActivity2");
		MobclickAgent.onPause(this);
	}

	//成功获取数据后
	@Override
	public void getAccessNetSuccessData(String msg, String str) {
		//注册后
		if ("reg".equals(msg)){
			// Replies are routed by the tag given to sendRequest: "reg" for the submit and "skill"
			// for the code lists.
			cancelProgress();
			// An empty reply and an unparseable reply both show a failure toast worded by mode:
			// "update" says the change failed, and every other mode says registration failed.
			if (StringUtils2.isEmpty(str)) {
				if (!"update".equals(from)) {
					showToast("注册失败,请稍候再试...",true);
				} else {
					showToast("修改失败,请稍候再试...",true);
				}
			}else{
				try {
					HashMap<Object, Object> map = XUtilsUtil
							.getMemberInfoFromRegister(str);
					if (map == null){//解析失败时
						if ("update".equals(from)) {
							showToast("修改失败,请稍候再试...",true);
						} else {
							showToast("注册失败,请稍候再试...",true);
						}
					}else{	
						ResultVO result = (ResultVO) map
								.get("result");
						if (result != null) {
							// Code 1 means success: the returned member is saved, a push alias is
							// queued outside update mode, and the screen closes with RESULT_OK.
							// The server's description is shown whenever a result exists, success
							// included.
							if (result.getCode() == 1) {
								NativeMemberVO nativeMemberVO = (NativeMemberVO) map.get("nativeMemberVO");
								SPUtils.setMemberInfo(nativeMemberVO);
								//注册成功，设置推送别名
								if (!"update".equals(from)) {
									// The alias goes through mHandler so the timeout retry in
									// mAliasCallback can reuse the same message path.
									mHandler.sendMessage(mHandler
											.obtainMessage(
													MSG_SET_ALIAS, nativeMemberVO.getMemberID()));
								}
								setResult(RESULT_OK);
								finish();
							}
							showToast(result.getDesc(),true);
						}
					}
				} catch (JSONException e) {
					// A JSON failure only prints the trace; the progress dialog was already closed
					// above.
					e.printStackTrace();
				}
			}
		}else if ("skill".equals(msg)){
			cancelProgress();
			if (!StringUtils2.isEmpty(str)){
			ResultVO vo = XUtilsUtil.getSkills(str);
			if (vo != null) {
				if (vo.getCode() == 1) {
					// The code lists are now loaded, so the form can be built, since setData reads
					// them.
					initUI();
				} else {
					showToast(vo.getDesc(),true);					
				}
			}else{
				// An unparseable reply lands here, while an empty reply skips every branch, so
				// only the progress dialog closes.
				showToast("数据获取失败，请稍后再试。",true);
			}
			}
		}
		
	}
	

	/**
	 * Log tag for push alias results.
	 */
	private static final String TAG = "JPush";

	// for push
	private static final int MSG_SET_ALIAS = 1001;

	/**
	 * Handles the push service's alias result. Code 0 logs success, and code 6002 (a timeout, by
	 * its log text) resends the same alias after a delay when a network is connected. Any other
	 * code is only logged as an error.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				Log.i(TAG, logs);
				break;

			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.i(TAG, logs);
				// 延迟 60 秒来调用 Handler 设置别名
				if (ExampleUtil.isConnected(getApplicationContext())) {
					// 1000 * 60 ms gives the 60 second delay before the retry.
					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(MSG_SET_ALIAS, alias),
							1000 * 60);
				} else {
					Log.i(TAG, "No network");
				}
				break;

			default:
				logs = "Failed with errorCode = " + code;
				Log.e(TAG, logs);
			}
		}
	};
	/**
	 * Sets the alias on the main thread; a MSG_SET_ALIAS message carries the member ID in obj,
	 * which must be a String for the cast.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				// 调用 JPush 接口来设置别名。
				JPushInterface.setAliasAndTags(getApplicationContext(),
						(String) msg.obj, null, mAliasCallback);
				break;
			}
		}
	};
	@Override
	protected void onDestroy() {
		// ShareSDK is started in every onCreate but stopped here only when the screen was launched
		// with "from" set to "reg".
		if ("reg".equals(from)) {
			ShareSDK.stopSDK(this);
		}
		super.onDestroy();
	}

}
