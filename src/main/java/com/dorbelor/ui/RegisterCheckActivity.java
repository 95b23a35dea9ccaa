/*
 * Checks a user's phone number and certificate with the server before the registration flow
 * continues. onCreate reads the caller's extras and defaults the certificate type to Chinese ID
 * (code CID). If the app holds no skill data, it loads that first and builds the UI only after the
 * skill reply succeeds. Tapping next runs local checks, then sends a check request. The desc value
 * in the reply decides the next step: open an info-completion screen with the typed data, open it
 * with the returned member, or finish with result 888. When that completion screen returns OK
 * under request code 999, this screen finishes with OK as well.
 */
package com.dorbelor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.SkillVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.IdcardInfoExtractor;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;

import org.json.JSONException;

public class RegisterCheckActivity extends BaseActivity2{
	private ImageView backImg;
	private TextView titleTxt;
	private TextView submit;
	private LinearLayout unitLinear;
	private ImageView unitLineImg;
	private TextView unitText;
	private TextView cardTypeText;
	private EditText cardNOEdit,phoneEdit;
	private String groupCode,groupName,from;
	/**
	 * Request code for the certificate-type picker; onActivityResult matches it before reading the
	 * chosen SkillVO.
	 */
	private static final int CARDTYPE = 110;
	/**
	 * Its code is sent as certificateType, and the whole object is passed to the completion
	 * screen. The picker result replaces the default set in onCreate.
	 */
	private SkillVO cardTypeSkill;
	/**
	 * Written only by the card-number watcher, and only while the type label is Chinese ID and the
	 * trimmed length is 15 or 18. Other lengths keep the last value, so wrongRegister checks the
	 * length separately before it reads this flag.
	 */
	private boolean cardNoRight =false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_check);
		Intent intent = getIntent();
		from = intent.getStringExtra("from");
		groupCode = intent.getStringExtra("groupCode");
		groupName = intent.getStringExtra("groupName");
		cardTypeSkill=new SkillVO("中国身份证", "CID");
		// When skill data is missing, initUI is not called here; getAccessNetSuccessData calls it
		// once the skill reply has code 1.
		if (Util.getApp().getSkills()==null) {
			getSkillInfoXUtilsPost();

		}else {
			initUI();
		}
		
	}
	
	
	private void initUI() {
		backImg = (ImageView) findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);
		titleTxt = (TextView) findViewById(R.id.vol_title);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("验证用户");
		
		submit = (TextView) findViewById(R.id.completion_info_btn);
		submit.setText("下一步");
		submit.setVisibility(View.VISIBLE);
		submit.setOnClickListener(this);
		
		unitLinear = (LinearLayout) findViewById(R.id.unitLinear);
		unitLineImg = (ImageView) findViewById(R.id.unitLineImg);
		// With from "skip" the unit row is hidden, and a successful check opens
		// CompleteInfoActivity2 without group extras.
		if ("skip".equals(from)) {
			unitLinear.setVisibility(View.GONE);
			unitLineImg.setVisibility(View.GONE);
		}else {
			unitLinear.setVisibility(View.VISIBLE);
			unitLineImg.setVisibility(View.VISIBLE);
		}
		
		unitText = (TextView) findViewById(R.id.unitText);
		unitText.setText(groupName);
		
		cardTypeText = (TextView) findViewById(R.id.cardTypeText);
		cardTypeText.setOnClickListener(this);
		cardNOEdit = (EditText) findViewById(R.id.cardNOEdit);
		phoneEdit = (EditText) findViewById(R.id.phoneEdit);
		cardNOEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable edit) {
				String card = edit.toString().trim();
				
				// Compares the visible label, so the check follows whatever name the picker last
				// put there.
				if(!TextUtils.isEmpty(cardTypeText.getText())&&"中国身份证".equals(cardTypeText.getText().toString().trim())){
					int cardLen = card.length();
					if(cardLen==15 || cardLen==18){
						IdcardInfoExtractor id = new IdcardInfoExtractor(card);
						cardNoRight = id.isRightIdcard();
					}
				}
			}
		});
	}


	/**
	 * When sendRequest returns false, the progress is dismissed at once. Otherwise it is dismissed
	 * under the "skill" tag in getAccessNetSuccessData.
	 */
	public void getSkillInfoXUtilsPost() {
		CustomRequestParams params = new CustomRequestParams();
		showProgress("正在加载数据...", true, false, null);
		if(!sendRequest("skill", params, Constant.SKILL)){
			cancelProgress();
		}
		
	}


	@Override
	public void onClick(View v) {
		VolunteerApplication.hideInput(this);
		switch (v.getId()) {
		case R.id.vol_back:
			this.finish();
			
			break;
		case R.id.cardTypeText:
			Intent cardTypeIntent = new Intent(this,SkillSingleClickActivity.class);
			cardTypeIntent.putExtra("type", "cardType");
			startActivityForResult(cardTypeIntent, CARDTYPE);
			
			break;
		case R.id.completion_info_btn:
			// wrongRegister returns true only when every input check passes.
			if(wrongRegister()){
				checkUser();
			}
			break;

		}
	}


	private void checkUser() {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("loginMobile", phoneEdit.getText().toString().trim());
		// Sends the code of the selected SkillVO, which is CID unless the picker changed it.
		params.addQueryStringParameter("certificateType", ""+cardTypeSkill.getCode());
		params.addQueryStringParameter("certificateNo", cardNOEdit.getText().toString().trim());
		showProgress("正在验证用户信息...", true, false, null);
		if (!sendRequest("check", params, Constant.CHECK_CARD)) {
			cancelProgress();
		}
		
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 999: the info-completion screen finished successfully
		if (requestCode==999&&resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			this.finish();
			return;
		}
		// Other request codes need both OK and data; a cancelled picker leaves the current type
		// unchanged.
		if (data != null && resultCode == Activity.RESULT_OK) {
			Bundle bundle = data.getExtras();
			switch (requestCode) {
			
			case CARDTYPE:
				cardTypeSkill = (SkillVO) bundle.getSerializable("skill");
				cardTypeText.setText(cardTypeSkill.getName());
				break;

			}
		}
	}


	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		// msg is the tag given to sendRequest, and it routes the skill and check replies. An empty
		// json only dismisses the progress, with no message.
		if ("skill".equals(msg)) {
			cancelProgress();
			if (!StringUtils2.isEmpty(json)) {
				ResultVO result = XUtilsUtil.getSkills(json);
				if (result!=null) {
					if (result.getCode()==1) {
						initUI();
					}else {
						showToast(result.getDesc(), true);
					}
				}else {
					showToast("数据获取失败，请稍后再试。", true);
				}
				
			}
			
		}else if ("check".equals(msg)) {
			cancelProgress();
			if (!StringUtils2.isEmpty(json)) {
				try {
					// The map carries the ResultVO under "result" and, for desc "1", a
					// NativeMemberVO under "nativeMemberVO".
					HashMap<Object, Object> map = XUtilsUtil.getMemberInfo(json);
					ResultVO result = (ResultVO) map.get("result");
					if (result!=null) {
						if (result.getCode()==1) {
							// desc "0" passes the typed mobile, type and number with from
							// "regNull". desc "1" passes the returned member with "checkOk". desc
							// "2" means already registered: the screen finishes with result 888.
							// Any other desc does nothing.
							if("skip".equals(from)){
								
								Intent intent = new Intent(this, CompleteInfoActivity2.class);
								if("0".equals(result.getDesc())){
									intent.putExtra("mobile", phoneEdit.getText().toString().trim());
									intent.putExtra("cardType", cardTypeSkill);
									intent.putExtra("cardNO", cardNOEdit.getText().toString().trim());
									intent.putExtra("from", "regNull");
									startActivityForResult(intent, 999);
								}else if("1".equals(result.getDesc())){
									NativeMemberVO member = (NativeMemberVO) map.get("nativeMemberVO");
									intent.putExtra("from", "checkOk");
									intent.putExtra("member", member);
									startActivityForResult(intent, 999);
								}else if("2".equals(result.getDesc())){
									showToast("您已经注册为志愿者", true);
									setResult(888);
									finish();
								}
							}else{
								// Same three desc cases as the skip branch, except that
								// CompleteInfoActivity also receives groupCode and groupName.
								Intent intent = new Intent(this, CompleteInfoActivity.class);
							
								if("0".equals(result.getDesc())){
									intent.putExtra("mobile", phoneEdit.getText().toString().trim());
									intent.putExtra("cardType", cardTypeSkill);
									intent.putExtra("cardNO", cardNOEdit.getText().toString().trim());
									intent.putExtra("groupCode", groupCode);
									intent.putExtra("groupName", groupName);
									intent.putExtra("from", "regNull");
									startActivityForResult(intent, 999);
								}else if("1".equals(result.getDesc())){
									NativeMemberVO member = (NativeMemberVO) map.get("nativeMemberVO");
									intent.putExtra("from", "checkOk");
									intent.putExtra("groupCode", groupCode);
									intent.putExtra("groupName", groupName);
									intent.putExtra("member", member);
									startActivityForResult(intent, 999);
								}else if("2".equals(result.getDesc())){
									showToast("您已经注册为志愿者", true);
									setResult(888);
									finish();
								}
							}
						}else {
							showToast(result.getDesc(), true);
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
			}
		}
		
	}


	/**
	 * Stops at the first failing check, shows its toast and returns false. Example: phone
	 * "1380013800" has 10 characters, so the wrong-digit-count toast appears and false is
	 * returned.
	 */
	private boolean wrongRegister() {
		boolean valid = false;
		if (TextUtils.isEmpty(phoneEdit.getText())) {
			showToast("请输入手机号码", true);

		} else if (phoneEdit.getText().toString().trim().length() != 11) {
			showToast("手机号位数不对", true);
		} else if (TextUtils.isEmpty(cardNOEdit.getText())) {
			showToast("请输入证件号码", true);
		}else {
			if("中国身份证".equals(cardTypeText.getText())){
				if(!(cardNOEdit.getText().toString().trim().length()==15||cardNOEdit.getText().toString().trim().length()==18)){
					showToast("身份证不是15位或者18位",true);
				}else if(!cardNoRight){
					showToast("请输入正确身份证信息", true);
				}else{
					valid = true;
				}
			}else{
				// Non-ID certificate types pass once the number is non-empty; no length or
				// checksum check applies to them.
				valid = true;
			}
			
		}
		return valid;
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking starts here and is paired with onPageEnd in onPause.
		MobclickAgent.onPageStart("RegisterCheckActivity");
		MobclickAgent.onResume(this);
	}


	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RegisterCheckActivity");
		MobclickAgent.onPause(this);
	}
}
