/*
 * Collects a volunteer member's personal details and submits them, either as a new registration or
 * as an update to an existing member, depending on the "from" intent extra. onCreate picks the
 * endpoint and, if the application has no option lists yet, sends a "skill" request; initUI then
 * runs, either at once or from getAccessNetSuccessData. initUI wires the views and listeners and
 * then calls setData to pre-fill fields from intent extras. Picker screens return through
 * onActivityResult, which stores the chosen SkillVO and shows its name. On submit, wrongRegister
 * validates and requestInfo sends a "reg" request; a successful registration then sets a push
 * alias through mHandler and mAliasCallback, which retries on timeout.
 */
package com.dorbelor.ui;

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

public class CompleteInfoActivity extends BaseActivity2 implements View.OnClickListener {

	/**
	 * Request codes for startActivityForResult. Each picker launched in onClick uses one, and
	 * onActivityResult switches on it to know which field the returned selection fills.
	 */
	private static final int IDENTITY = 100;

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
	 * Log tag used by mAliasCallback when reporting alias results.
	 */
	private static final String TAG = "JPush";

	/**
	 * Message "what" used both for the first alias request after registration and for the delayed
	 * retry that mAliasCallback schedules.
	 */
	private static final int MSG_SET_ALIAS = 1001;
	private Intent intent;

	/**
	 * Mode string from the launching intent. The code tests it for "update", "regNull", "checkOk"
	 * and "reg", and checks whether it contains "skip".
	 */
	private String from;

	/**
	 * Endpoint chosen in onCreate. requestInfo posts to it under the "reg" tag in every mode.
	 */
	private String url;

	private ImageView backImg;

	private TextView title;

	private TextView identityText;

	/**
	 * The SkillVO fields hold the selected option; the matching text view shows getName() while
	 * requestInfo sends getCode().
	 */
	private SkillVO identitySkill;

	private EditText passwordEdit;

	private EditText rePasswordEdit;

	private EditText nameEdit;

	private TextView birthText;

	private TextView cardTypeText;

	private SkillVO cardTypeSkill;

	private EditText cardNOEdit;

	private EditText phoneEdit;

	private TextView locationText;

	private TextView nativePlaceText;

	private TextView nationText;

	private TextView eduText;

	private TextView politicsText;

	private RadioGroup isVolRadioGroup;

	/**
	 * 1 when the "yes" radio is checked, 0 otherwise. It decides whether the volunteer fields are
	 * validated and sent.
	 */
	private int isVolunteer = 0;

	private LinearLayout volInfoLinear;

	private TextView joinVolTimeText;

	/**
	 * Shared by the birth date picker, so reopening the dialog starts at the last chosen date.
	 */
	private Calendar cal = Calendar.getInstance();

	private EditText volNumUnitEdit;

	private EditText serviceTimeEdit;

	private EditText volNumEdit;

	private TextView serviceAreaText;

	private TextView serviceDistrictText;

	private TextView regBtn;

	private SkillVO sexSkill;

	private TextView sexText;

	private TextView volLevelText;

	private SkillVO starSkill;

	private SkillVO nationSkill;

	private SkillVO eduSkill;

	private SkillVO politicsSkill;

	private SkillVO specialtySkill;

	private TextView readText;

	/**
	 * Sent as the groupCode parameter. In update mode setData replaces it with the member's own
	 * group code.
	 */
	private String groupCode;

	private TextView orgUnitNameText;

	private String groupName;

	private LinearLayout orgUnitLinear;

	private LinearLayout passwdLinear;
	/**
	 * Set by the ID-number watcher and recomputed in wrongRegister, so submission never depends on
	 * the watcher's last result.
	 */
	private boolean cardNoRight = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		from = intent.getStringExtra("from");
		groupCode = intent.getStringExtra("groupCode");
		groupName = intent.getStringExtra("groupName");
		// Update mode posts to UPDATE_MEMBER; every other mode initialises ShareSDK and posts to
		// REG.
		if ("update".equals(from)) {
			url = Constant.UPDATE_MEMBER;
		} else {
			ShareSDK.initSDK(this);
			url = Constant.REG;
		}
		setContentView(R.layout.complete_info);
		// setData and the pickers look up names in the application's option lists, so the UI is
		// built only once those lists exist. Otherwise the lists are fetched first, and initUI
		// runs from getAccessNetSuccessData when the reply code is 1.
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
		title.setText("个人信息");
		title.setVisibility(View.VISIBLE);
		orgUnitLinear = (LinearLayout) findViewById(R.id.orgUnitLinear);
		// Any mode string containing "skip" hides the organisation row.
		if (from.contains("skip")) {
			orgUnitLinear.setVisibility(View.GONE);
		} else {
			orgUnitLinear.setVisibility(View.VISIBLE);
		}
		orgUnitNameText = (TextView) findViewById(R.id.orgUnitNameText);
		// Shows the group code for now; setData overwrites it with a group name in the regNull,
		// update and checkOk modes.
		orgUnitNameText.setText(groupCode);
		identityText = (TextView) findViewById(R.id.identityText);
		identityText.setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.nameEdit);
		passwdLinear = (LinearLayout) findViewById(R.id.passwdLinear);
		// The password row always starts visible here; setData hides it in update mode.
		passwdLinear.setVisibility(View.VISIBLE);
		passwordEdit = (EditText) findViewById(R.id.passwordEdit);
		rePasswordEdit = (EditText) findViewById(R.id.rePasswordEdit);
		birthText = (TextView) findViewById(R.id.birthText);
		birthText.setOnClickListener(this);
		sexText = (TextView) findViewById(R.id.sexText);
		sexText.setOnClickListener(this);
		cardTypeText = (TextView) findViewById(R.id.cardTypeText);
		cardTypeText.setOnClickListener(this);
		cardNOEdit = (EditText) findViewById(R.id.cardNOEdit);
		phoneEdit = (EditText) findViewById(R.id.phoneEdit);
		locationText = (TextView) findViewById(R.id.locationText);
		locationText.setOnClickListener(this);
		nativePlaceText = (TextView) findViewById(R.id.nativePlaceText);
		nativePlaceText.setOnClickListener(this);
		nationText = (TextView) findViewById(R.id.nationText);
		nationText.setOnClickListener(this);
		eduText = (TextView) findViewById(R.id.eduText);
		eduText.setOnClickListener(this);
		isVolRadioGroup = (RadioGroup) findViewById(R.id.isVolRadioGroup);
		politicsText = (TextView) findViewById(R.id.politicsText);
		politicsText.setOnClickListener(this);
		volInfoLinear = (LinearLayout) findViewById(R.id.volInfoLinear);
		joinVolTimeText = (TextView) findViewById(R.id.joinVolTimeText);
		joinVolTimeText.setOnClickListener(this);
		volNumUnitEdit = (EditText) findViewById(R.id.volNumUnitEdit);
		serviceTimeEdit = (EditText) findViewById(R.id.serviceTimeEdit);
		volNumEdit = (EditText) findViewById(R.id.volNumEdit);
		volLevelText = (TextView) findViewById(R.id.volLevelText);
		volLevelText.setOnClickListener(this);
		serviceAreaText = (TextView) findViewById(R.id.serviceAreaText);
		serviceAreaText.setOnClickListener(this);
		serviceDistrictText = (TextView) findViewById(R.id.serviceDistrictText);
		serviceDistrictText.setOnClickListener(this);
		readText = (TextView) findViewById(R.id.readText);
		regBtn = (TextView) findViewById(R.id.regBtn);
		regBtn.setOnClickListener(this);
		readText.setVisibility(View.VISIBLE);
		regBtn.setText("注册");
		// Keeps isVolunteer in step with the radios and shows or hides the volunteer section to
		// match.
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
				}
			}
		});

		// When the card type reads as the Chinese ID card, birth date and sex become
		// non-clickable, because the number watcher below derives them from the ID number. The
		// watcher also fires on programmatic setText from setData and onActivityResult.
		cardTypeText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String card = s.toString().trim();
				if ("中国身份证".equals(card)) {
					birthText.setClickable(false);
					sexText.setClickable(false);
				} else {
					birthText.setClickable(true);
					sexText.setClickable(true);
				}

			}
		});

		// Extraction runs only for the Chinese ID card type and only at 15 or 18 characters. For
		// example, typing a 17th digit does nothing, while the 18th triggers the check. A valid
		// number fills birth as yyyy-MM-dd and the gender; an invalid one leaves both fields as
		// they were.
		cardNOEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable edit) {
				String card = edit.toString().trim();
				if (!TextUtils.isEmpty(cardTypeText.getText())) {
					if ("中国身份证".equals(cardTypeText.getText().toString()
							.trim())) {
						int cardLen = card.length();
						if (cardLen == 15 || cardLen == 18) {
							IdcardInfoExtractor id = new IdcardInfoExtractor(
									card);
							cardNoRight = id.isRightIdcard();
							if (cardNoRight) {
								Calendar c1 = Calendar.getInstance();
								c1.setTime(id.getBirthday());
								SimpleDateFormat format = new SimpleDateFormat(
										"yyyy-MM-dd");
								birthText.setText("" + format.format(c1.getTime()));
								sexText.setText("" + id.getGender());
							}
						}
					}
				}

			}
		});
		// Runs last because setData calls setText and check(), which must reach the watchers and
		// radio listener registered above. That way pre-filled values also update isVolunteer and
		// the clickability of fields.
		setData(from);
	}

	private void setData(String type) {
		// regNull pre-fills only the group name, phone, card type and card number. Setting the
		// type before the number lets the number watcher fill birth and sex.
		if ("regNull".equals(type)) {
			orgUnitNameText.setText(groupName);
			phoneEdit.setText(intent.getStringExtra("mobile"));
			cardTypeSkill = (SkillVO) intent.getSerializableExtra("cardType");
			cardTypeText.setText(cardTypeSkill.getName());
			cardNOEdit.setText(intent.getStringExtra("cardNO"));
		} else {
			// Every other mode expects a member extra. Each coded field is shown by looking up its
			// id in the application list, and the matching SkillVO is kept so requestInfo can send
			// its code.
			NativeMemberVO info = (NativeMemberVO) intent
					.getSerializableExtra("member");
			nameEdit.setText(info.getRealName());
			identityText.setText(ListUtils.getValueById(
					Util.getApp().getUserTypes(), "" + info.getUserType()));
			identitySkill = ListUtils.getObjById(Util.getApp().getUserTypes(),
					"" + info.getUserType());

			birthText.setText(info.getBirthday());
			sexText.setText(info.getSex());
			cardTypeText.setText(ListUtils.getValueById(
					Util.getApp().getCardTypes(), info.getCardType()));
			cardTypeSkill = ListUtils.getObjById(Util.getApp().getCardTypes(),
					info.getCardType());
			cardNOEdit.setText(info.getCardNo());
			phoneEdit.setText(info.getMobile());

			locationText.setText(info.getCensusRegister());
			nativePlaceText.setText(info.getNativePlace());
			nationText.setText(ListUtils.getValueById(
					Util.getApp().getNations(), info.getNation()));
			nationSkill = ListUtils.getObjById(Util.getApp().getNations(),
					info.getNation());
			eduText.setText(ListUtils.getValueById(Util.getApp()
					.getEducations(), info.getEducation()));
			eduSkill = ListUtils.getObjById(Util.getApp().getEducations(),
					info.getEducation());
			politicsText.setText(ListUtils.getValueById(Util.getApp()
					.getPartys(), info.getParty()));
			politicsSkill = ListUtils.getObjById(Util.getApp().getPartys(),
					info.getParty());
			// check() fires the radio listener, which sets isVolunteer and the section visibility.
			if (info.getIsVolunteer() == 0) {
				isVolRadioGroup.check(R.id.noRadio);
			} else {
				isVolRadioGroup.check(R.id.yesRadio);
				joinVolTimeText.setText(info.getJoinDate());
				volNumUnitEdit.setText(info.getVolunteerCode());
				// The stored value is divided by 60 with integer division, so 150 shows as "2".
				serviceTimeEdit.setText("" + info.getVolunteerTime() / 60);
				volNumEdit.setText(info.getVolunteerNo());
				// Each contains test runs in turn and the last match wins; for example,
				// "star_01,star_03" gives 3. If nothing matches, star stays "0" and volLevelText
				// is left unchanged. starSkill is then looked up in CodeMap.STAR by that digit.
				String starsStr = info.getStars();
				String star="0";
				if (starsStr.contains("star_00")) {
					 star = "0";
					volLevelText.setText("0星志愿者");
				}
				if (starsStr.contains("star_01")) {
					 star = "1";
					volLevelText.setText("1星志愿者");
				}
				if (starsStr.contains("star_02")) {
					 star = "2";
					volLevelText.setText("2星志愿者");
				}
				if (starsStr.contains("star_03")) {
					 star = "3";
					volLevelText.setText("3星志愿者");
				}
				if (starsStr.contains("star_04")) {
					 star = "4";
					volLevelText.setText("4星志愿者");
				}
				if (starsStr.contains("star_05")) {
					 star = "5";
					volLevelText.setText("5星志愿者");
				}
				 starSkill = ListUtils.getObjById(CodeMap.STAR,
							star);
				if ("update".equals(type)) {
					joinVolTimeText.setClickable(false);
					volNumUnitEdit.setFocusable(false);
					serviceTimeEdit.setFocusable(false);
					volNumEdit.setFocusable(false);
					volLevelText.setClickable(false);
				}
			}
			serviceAreaText.setText(ListUtils.getValueById(Util.getApp()
					.getSpecialtys(), info.getSpecialty()));
			specialtySkill = ListUtils.getObjById(Util.getApp().getSpecialtys(),
					info.getSpecialty());
			serviceDistrictText.setText(info.getSpecialtyAddress());
			// Update mode hides the password row, relabels the button and locks the personal and
			// volunteer fields. Identity, education, specialty and service district stay editable,
			// and the group comes from the member record.
			if ("update".equals(type)) {
				passwdLinear.setVisibility(View.GONE);
				readText.setVisibility(View.INVISIBLE);
				regBtn.setText("修改");
				nameEdit.setFocusable(false);
				phoneEdit.setFocusable(false);

				cardTypeText.setClickable(false);
				cardNOEdit.setFocusable(false);
				birthText.setClickable(false);
				sexText.setClickable(false);
				locationText.setClickable(false);
				nativePlaceText.setClickable(false);
				nationText.setClickable(false);
				politicsText.setClickable(false);
				// The two radio buttons are locked by child index, so this relies on the layout
				// holding them at positions 0 and 1.
				isVolRadioGroup.getChildAt(0).setClickable(false);
				isVolRadioGroup.getChildAt(1).setClickable(false);

				joinVolTimeText.setClickable(false);
				volNumUnitEdit.setFocusable(false);
				serviceTimeEdit.setFocusable(false);
				volNumEdit.setFocusable(false);
				volLevelText.setClickable(false);
				orgUnitNameText.setText(info.getGroupName());
				groupCode = info.getGroupCode();
			}
			// checkOk locks only the card type and number, and shows the group name passed in the
			// intent.
			if ("checkOk".equals(type)) {
				cardTypeText.setClickable(false);
				cardNOEdit.setFocusable(false);
				orgUnitNameText.setText(groupName);
			}
		}

	}

	/**
	 * Returns true when the form may be submitted; the first failing check shows its toast and
	 * stops. In update mode only identity and education are checked, and the password checks apply
	 * only when no user is logged in.
	 */
	private boolean wrongRegister() {
		if (!"update".equals(from)) {
			if (TextUtils.isEmpty(nameEdit.getText())) {
				showToast("真实姓名不能为空", true);
				return false;
			}
			if (!Util.getApp().isLogin()) {
				if (TextUtils.isEmpty(passwordEdit.getText())) {
					showToast("密码不能为空", true);
					return false;
				}
				// Length is taken before trimming; for example, "12345" fails while "123456"
				// passes.
				if ((passwordEdit.getText().toString().length()) < 6) {
					showToast("密码至少6位", true);
					return false;
				}
				if (!passwordEdit.getText().toString()
						.equals(rePasswordEdit.getText().toString())) {
					showToast("两次密码不一致", true);
					return false;
				}
			}

			if (TextUtils.isEmpty(birthText.getText())) {
				showToast("出生日期不能为空", true);
				return false;
			}
			if (TextUtils.isEmpty(sexText.getText())) {
				showToast("性别不能为空", true);
				return false;
			}
			if (TextUtils.isEmpty(cardTypeText.getText())) {
				showToast("请选择证件类型", true);
				return false;
			}
			if (TextUtils.isEmpty(cardNOEdit.getText())) {
				showToast("请输入证件号码", true);
				return false;
			}
			// The ID number is checked again here so a stale cardNoRight from the watcher cannot
			// let an invalid number through.
			if ("中国身份证".equals(cardTypeText.getText().toString().trim())) {
				if (cardNOEdit.getText().toString().trim().length() != 15
						&& cardNOEdit.getText().toString().trim().length() != 18) {
					showToast("身份证不是15位或者18位", true);
					return false;
				}
				cardNoRight = new IdcardInfoExtractor(cardNOEdit.getText().toString().trim()).isRightIdcard();
				if(!cardNoRight){
					showToast("请输入正确身份证信息", true);
					return false;
				}

			}
			if (TextUtils.isEmpty(phoneEdit.getText())) {
				showToast("请输入手机号码", true);
				return false;
			}
			// The trimmed phone number must be exactly 11 characters; no other format check is
			// made.
			if (phoneEdit.getText().toString().trim().length() != 11) {
				showToast("手机号位数不对", true);
				return false;
			}
			if (TextUtils.isEmpty(locationText.getText())) {
				showToast("请选择户籍所在地", true);
				return false;
			}
			if (TextUtils.isEmpty(nativePlaceText.getText())) {
				showToast("请选择籍贯", true);
				return false;
			}
			if (TextUtils.isEmpty(nationText.getText())) {
				showToast("请选择民族", true);
				return false;
			}
			if (TextUtils.isEmpty(politicsText.getText())) {
				showToast("请选择政治面貌", true);
				return false;
			}
			// Volunteer fields are required only when the "yes" radio is checked.
			if (isVolunteer == 1) {
				if (TextUtils.isEmpty(joinVolTimeText.getText())) {
					showToast("请选择加入志愿时间", true);
					return false;
				}
				if (TextUtils.isEmpty(volNumUnitEdit.getText())) {
					showToast("请输入发证单位", true);
					return false;
				}
				if (TextUtils.isEmpty(serviceTimeEdit.getText())) {
					showToast("请输入已服务小时", true);
					return false;
				}
				if (TextUtils.isEmpty(volNumEdit.getText())) {
					showToast("请输入已有志愿者服务号", true);
					return false;
				}
				if (TextUtils.isEmpty(volLevelText.getText())) {
					showToast("请选择志愿者等级", true);
					return false;
				}
			}
		}

		// These two are checked in every mode because requestInfo always reads identitySkill and
		// eduSkill.
		if (TextUtils.isEmpty(identityText.getText())) {
			showToast("请选择身份", true);
			return false;
		}
		if (TextUtils.isEmpty(eduText.getText())) {
			showToast("请选择最高学历", true);
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		// The soft keyboard is hidden before any click is handled.
		VolunteerApplication.hideInput(this);
		Intent intent;
		switch (v.getId()) {
		case R.id.vol_back:
			finish();
			break;

		// SkillSingleClickActivity picks its list from the "type" extra; the choice comes back
		// through onActivityResult under CARDTYPE.
		case R.id.cardTypeText:
			intent = new Intent(CompleteInfoActivity.this,
					SkillSingleClickActivity.class);
			intent.putExtra("type", "cardType");
			startActivityForResult(intent, CARDTYPE);
			break;
		case R.id.birthText:
			// onDateSet writes the chosen date into the shared cal and then formats it into
			// birthText.
			showDatePickerDialog(new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					cal.set(Calendar.YEAR, year);
					cal.set(Calendar.MONTH, monthOfYear);
					cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					updateBirthText(cal);
				}
			}, cal);
			break;
		case R.id.sexText:
			intent = new Intent(CompleteInfoActivity.this,
					SkillSingleClickActivity.class);
			intent.putExtra("type", "sex");
			startActivityForResult(intent, SEX);
			break;
		case R.id.nativePlaceText:
			intent = new Intent(CompleteInfoActivity.this,
					NativePlaceChooseActivity.class);
			startActivityForResult(intent, NATIVEPLACE);
			break;
		case R.id.locationText:
			// Location and service district open the same city chooser; only the request code
			// tells their results apart.
			Intent intentCity = new Intent(CompleteInfoActivity.this,
					CityChooseActivity.class);
			startActivityForResult(intentCity, LOCATION);
			break;
		case R.id.nationText:
			intent = new Intent(CompleteInfoActivity.this,
					SkillSingleClickActivity.class);
			intent.putExtra("type", "nation");
			startActivityForResult(intent, NATION);
			break;
		case R.id.eduText:
			intent = new Intent(CompleteInfoActivity.this,
					SkillSingleClickActivity.class);
			intent.putExtra("type", "edu");
			startActivityForResult(intent, EDU);
			break;
		case R.id.identityText:
			intent = new Intent(CompleteInfoActivity.this,
					SkillSingleClickActivity.class);
			intent.putExtra("type", "identity");
			startActivityForResult(intent, IDENTITY);
			break;
		case R.id.politicsText:
			intent = new Intent(CompleteInfoActivity.this,
					SkillSingleClickActivity.class);
			intent.putExtra("type", "politics");
			startActivityForResult(intent, POLITICS);
			break;
		case R.id.joinVolTimeText:
			// This helper writes the chosen date straight into joinVolTimeText, so no result
			// arrives in onActivityResult.
			DateTimePickDialogUtil joinVolTimePickDialog = new DateTimePickDialogUtil(
					this, null);
			joinVolTimePickDialog.datePickDialog(joinVolTimeText);

			break;
		// 志愿者星级
		case R.id.volLevelText:
			intent = new Intent(CompleteInfoActivity.this,
					SkillSingleClickActivity.class);
			intent.putExtra("type", "star");
			startActivityForResult(intent, STAR);
			break;
		// 特长
		case R.id.serviceAreaText:
			intent = new Intent(CompleteInfoActivity.this,
					SkillSingleClickActivity.class);
			intent.putExtra("type", "specialty");
			startActivityForResult(intent, SPECIALTY);
			break;
		case R.id.serviceDistrictText:
			Intent districtIntent = new Intent(CompleteInfoActivity.this,
					CityChooseActivity.class);
			startActivityForResult(districtIntent, DISTRICT);
			break;
		case R.id.regBtn:
			// The request is sent only when validation passes.
			if (wrongRegister()) {
				requestInfo();
			}
			break;
		}
	}

	private void updateBirthText(Calendar cal) {
		// Uses the same yyyy-MM-dd pattern as the ID-number watcher, so both sources give birth
		// dates in one format.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		birthText.setText(df.format(cal.getTime()));
	}

	/**
	 * 获取参数信息
	 */
	public void getSkillInfoXUtilsPost() {
		// The reply arrives in getAccessNetSuccessData under the "skill" tag. If sendRequest
		// returns false, the progress dialog is dismissed at once.
		CustomRequestParams params = new CustomRequestParams();
		showProgress("正在加载数据...", true, false, null);
		if (!sendRequest("skill", params, Constant.SKILL)) {
			cancelProgress();
		}
	}

	public void requestInfo() {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("groupCode", groupCode);
		// Only a logged-in user in update mode sends memberId and skips the personal fields. In
		// every other case the full set is sent, with the password as a body parameter and the
		// rest in the query string.
		if (Util.getApp().isLogin() && "update".equals(from)) {
			params.addQueryStringParameter("memberId",
					SPUtils.getMemberFromShared().getMemberID());
		} else {
			params.addBodyParameter("password", passwordEdit.getText()
					.toString().trim());
			params.addQueryStringParameter("realName", nameEdit.getText()
					.toString().trim());
			params.addQueryStringParameter("birthday", birthText.getText()
					.toString().trim());
			params.addQueryStringParameter("sex", sexText.getText().toString().trim());
			// These codes come from the SkillVO fields filled by setData or onActivityResult; the
			// validation above checks only the text views.
			params.addQueryStringParameter("cardType", cardTypeSkill.getCode());
			params.addQueryStringParameter("cardNo", cardNOEdit.getText()
					.toString().trim());
			params.addQueryStringParameter("mobile", phoneEdit.getText()
					.toString().trim());
			params.addQueryStringParameter("censusRegister", locationText
					.getText().toString().trim());
			params.addQueryStringParameter("nativePlace", nativePlaceText
					.getText().toString().trim());
			params.addQueryStringParameter("nation", nationSkill.getCode());
			params.addQueryStringParameter("party", politicsSkill.getCode());
			params.addQueryStringParameter("isVolunteer", "" + isVolunteer);
			if (isVolunteer == 1) {
				params.addQueryStringParameter("regDate", joinVolTimeText
						.getText().toString().trim());
				params.addQueryStringParameter("codeUnit", volNumUnitEdit
						.getText().toString().trim());
				// Sent as the text the user typed, while setData shows the stored value divided by
				// 60.
				params.addQueryStringParameter("volunteerTime", serviceTimeEdit
						.getText().toString().trim());
				params.addQueryStringParameter("code", volNumEdit.getText()
						.toString().trim());
				params.addQueryStringParameter("stars", starSkill.getCode());
			}
		}
		params.addQueryStringParameter("education", eduSkill.getCode());
		params.addQueryStringParameter("userType", identitySkill.getCode());
		// Specialty and service district are optional; an empty string is sent when they are
		// unset.
		params.addQueryStringParameter(
				"specialty",
				specialtySkill == null ? "" : specialtySkill.getCode());
		params.addQueryStringParameter("specialtyAddress",
				TextUtils.isEmpty(serviceDistrictText.getText()) ? ""
						: serviceDistrictText.getText().toString().trim());
		showProgress("提交中....", true, false, null);
		// The "reg" tag routes the reply to the registration branch of getAccessNetSuccessData.
		if (!sendRequest("reg", params, url)) {
			cancelProgress();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results with RESULT_OK and data are applied, so a cancelled picker leaves its field
		// unchanged.
		if (data != null && resultCode == RESULT_OK) {
			Bundle b = data.getExtras(); // data为B中回传的Intent
			switch (requestCode) {
			case IDENTITY:
				identitySkill = (SkillVO) b.getSerializable("skill");
				identityText.setText(identitySkill.getName());
				break;
			// Builds "province-city-district " with a trailing space, or "province-city " when the
			// district is empty; for example, A, B and an empty district give "A-B ".
			case LOCATION:
				String province = data.getStringExtra("province");
				String city = data.getStringExtra("city");
				String district = data.getStringExtra("district");
				if (!StringUtils2.isEmpty(district)) {
					locationText.setText(province + "-" + city + "-" + district
							+ " ");
				} else {
					locationText.setText(province + "-" + city + " ");
				}
				break;
			// Native place is "province-city ", or just "province " when no city is returned.
			case NATIVEPLACE:
				String nProvince = data.getStringExtra("province");
				String nCity = data.getStringExtra("city");
				if (!StringUtils2.isEmpty(nCity)) {
					nativePlaceText.setText(nProvince + "-" + nCity + " ");
				} else {
					nativePlaceText.setText(nProvince + " ");
				}
				break;

			case NATION:
				nationSkill = (SkillVO) b.getSerializable("skill");
				nationText.setText(nationSkill.getName());
				break;
			case DISTRICT:
				String provinces = data.getStringExtra("province");
				String citys = data.getStringExtra("city");
				String districts = data.getStringExtra("district");
				if (!StringUtils2.isEmpty(districts)) {
					serviceDistrictText.setText(provinces + "-" + citys + "-"
							+ districts + " ");
				} else {
					serviceDistrictText.setText(provinces + "-" + citys + " ");
				}
				break;
			case SPECIALTY:
				specialtySkill = (SkillVO) b.getSerializable("skill");
				serviceAreaText.setText(specialtySkill.getName());
				break;
			case EDU:
				eduSkill = (SkillVO) b.getSerializable("skill");
				eduText.setText(eduSkill.getName());
				break;
			case POLITICS:
				politicsSkill = (SkillVO) b.getSerializable("skill");
				politicsText.setText(politicsSkill.getName());
				break;
			case STAR:
				starSkill = (SkillVO) b.getSerializable("skill");
				volLevelText.setText(starSkill.getName());
				break;
			case SEX:
				sexSkill = (SkillVO) b.getSerializable("skill");
				sexText.setText(sexSkill.getName());
				break;
			case CARDTYPE:
				// setText here fires the card-type watcher, which toggles whether birth and sex
				// are clickable.
				cardTypeSkill = (SkillVO) b.getSerializable("skill");
				cardTypeText.setText(cardTypeSkill.getName());
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start here pairs with the page end in onPause for the analytics library.
		MobclickAgent.onPageStart("CompleteInfoActivity");
		MobclickAgent.onResume(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CompleteInfoActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		// Replies are told apart by tag. For "reg", an empty body or an unparsable member map
		// shows a failure toast worded for the current mode.
		if ("reg".equals(msg)) {
			cancelProgress();
			if (StringUtils2.isEmpty(json)) {
				if (!"update".equals(from)) {
					showToast("注册失败,请稍候再试...", true);
				} else {
					showToast("修改失败,请稍候再试...", true);
				}

			} else {
				try {
					HashMap<Object, Object> map = XUtilsUtil
							.getMemberInfoFromRegister(json);
					if (map == null) {
						if (!"update".equals(from)) {
							showToast("注册失败,请稍候再试...", true);
						} else {
							showToast("修改失败,请稍候再试...", true);
						}
					} else {
						ResultVO resultVO = (ResultVO) map.get("result");
						if (resultVO != null) {
							// On code 1 the member is saved to shared preferences. For anything
							// but update, an alias message carrying the member ID is posted; then
							// the result is set and the screen finishes. The server's description
							// is shown as a toast whenever a result is present.
							if (resultVO.getCode() == 1) {
								NativeMemberVO nativeMemberVO = (NativeMemberVO) map
										.get("nativeMemberVO");

								SPUtils.setMemberInfo(nativeMemberVO);
								if (!"update".equals(from)) {
									mHandler.sendMessage(mHandler.obtainMessage(
											MSG_SET_ALIAS,
											nativeMemberVO.getMemberID()));
								}
								setResult(RESULT_OK);
								finish();

							}
							showToast(resultVO.getDesc(), true);
						}
					}
				} catch (JSONException e) {

					// Parse errors are only printed; the progress dialog was already cancelled
					// above.
					e.printStackTrace();
				}
			}

		} else if ("skill".equals(msg)) {
			// A code of 1 builds the UI for the first time. A failure code or missing result shows
			// a toast, and an empty body leaves the screen without its listeners.
			cancelProgress();
			if (!StringUtils2.isEmpty(json)) {
				ResultVO resultVO = XUtilsUtil.getSkills(json);
				if (resultVO != null) {
					if (resultVO.getCode() == 1) {
						initUI();
					} else {
						showToast(resultVO.getDesc(), true);
					}
				} else {
					showToast("数据获取失败，请稍后再试。", true);
				}
			}
		}
	}

	/**
	 * Code 0 is logged as success. Code 6002, logged as a timeout, reposts the same alias after
	 * 1000 * 60 = 60000 ms if a network is connected, so retries repeat until another code comes
	 * back. Any other code is logged as an error.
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
				Log.i(TAG,
						"Failed to set alias and tags due to timeout. Try again after 60s.");
				if (ExampleUtil.isConnected(getApplicationContext())) {
					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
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
	 * Sets the alias from msg.obj with null tags and reports the outcome to mAliasCallback. Both
	 * the first message and the delayed retries pass through here.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case MSG_SET_ALIAS:
				JPushInterface.setAliasAndTags(getApplicationContext(),
						(String) msg.obj, null, mAliasCallback);
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		// ShareSDK is stopped only when the mode is exactly "reg".
		if ("reg".equals(from)) {
			ShareSDK.stopSDK(this);
		}
		super.onDestroy();
	}
}
