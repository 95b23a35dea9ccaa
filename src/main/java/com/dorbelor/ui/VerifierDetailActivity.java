/*
 * Shows one application record taken from the intent extra "apply" and lets a manager approve or
 * reject it. onCreate reads the extras. initUI then picks the title, the note field and the submit
 * URL from "type", and shows the approve/reject bar only when "from" is "manager". initData fills
 * the views from the record. Rejecting (after a confirm dialog) and approving both go through
 * pass, which sends a request tagged "verifier". The reply comes back through
 * getAccessNetSuccessData, which on code 1 returns RESULT_OK and closes the screen. pass reads the
 * apply, type and url fields, so they must be set before any button works.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.ApplyVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.ListUtils;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.XUtilsUtil;
import com.dorbelor.view.TextViewAlertDialog;

public class VerifierDetailActivity extends BaseActivity2 {
	private ImageView backImg;
	private LinearLayout infoLinear;
	private ImageView headImg;
	private ImageView phoneImg;
	private ImageView phoneLine;
	private TextView title;
	private TextView nameText;
	private TextView starText;
	private TextView skillText;
	private TextView demoText;
	private EditText demoEdit;
	private TextView phoneText;
	private TextView passBtn;
	private TextView refuseBtn;
	private LinearLayout passLinear;
	private LinearLayout phoneLinear;

	private BitmapUtils bitmapUtils;
	private ApplyVO apply;
	/**
	 * "verifier" and "organizationMemberApply" pick the two kinds of application; any other value
	 * gives a read-only details screen.
	 */
	private String type;
	/**
	 * Submit endpoint chosen in initUI from type; pass sends every request here.
	 */
	private String url;
	private String from;

	private TextViewAlertDialog callDialog;
	private TextViewAlertDialog refuseDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// apply is not checked for null, and initData dereferences it at once, so every caller
		// must supply this extra.
		apply = (ApplyVO) intent.getSerializableExtra("apply");
		type = intent.getStringExtra("type");
		from = intent.getStringExtra("from");
		setContentView(R.layout.verifier_detail);
		// initUI must run before initData, because initData writes into views looked up there and
		// relies on the note view chosen by type.
		initUI();
		initData();
	}


	private void initUI() {
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_me41);
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_me41);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		this.backImg = (ImageView) findViewById(R.id.vol_back);
		this.backImg.setOnClickListener(this);
		this.title = (TextView) findViewById(R.id.vol_title);
		this.title.setVisibility(View.VISIBLE);

		this.infoLinear = (LinearLayout) findViewById(R.id.infoLinear);
		this.infoLinear.setOnClickListener(this);
		this.headImg = (ImageView) findViewById(R.id.headImg);
		this.nameText = (TextView) findViewById(R.id.nameText);
		this.starText = (TextView) findViewById(R.id.starText);
		this.skillText = (TextView) findViewById(R.id.skillText);
		this.demoEdit = (EditText) findViewById(R.id.demoEdit);
		this.demoText = (TextView) findViewById(R.id.demoText);
		this.phoneLine = (ImageView) findViewById(R.id.phoneLine);
		this.phoneLinear = (LinearLayout) findViewById(R.id.phoneLinear);
		this.phoneText = (TextView) findViewById(R.id.phoneText);
		this.phoneImg = (ImageView) findViewById(R.id.phoneImg);
		this.phoneImg.setOnClickListener(this);
		this.passLinear = (LinearLayout) findViewById(R.id.passLinear);
		// Only these two types set url; the else branch leaves it null and hides the button bar.
		if ("verifier".equals(type)) {
			this.title.setText("活动申请");
			this.url = Constant.VERIFIER_ACTIVITY_APPLY;
		} else if ("organizationMemberApply".equals(type)) {
			this.title.setText("申请加入组织");
			// For organisation membership the editable note replaces the read-only text, and pass
			// later sends its trimmed content as "demo".
			this.demoEdit.setVisibility(View.VISIBLE);
			this.demoText.setVisibility(View.GONE);
			this.demoEdit.setHint("添加备注");
			this.demoEdit.setClickable(true);
			this.url = Constant.VERIFIER_ORG_MEMBER_APPLY;
		} else {
			this.title.setText("详情");
			this.passLinear.setVisibility(View.GONE);
		}

		// This runs after the type check and overrides passLinear's visibility either way.
		// refuseBtn and passBtn are only looked up here, so their click cases in onClick depend on
		// this branch.
		if ("manager".equals(from)) {
			this.passLinear.setVisibility(View.VISIBLE);
			this.refuseBtn = (TextView) findViewById(R.id.refuseBtn);
			this.passBtn = (TextView) findViewById(R.id.passBtn);
			this.refuseBtn.setOnClickListener(this);
			this.passBtn.setOnClickListener(this);
		} else {
			this.passLinear.setVisibility(View.GONE);
		}
	}


	private void initData() {
		String party = apply.getParty();

		String userName;
		// The real name is used unless it is "-", empty or null; for example, realName "-" with
		// nickName "Tom" displays "Tom".
		if (!"-".equals(apply.getRealName()) && !"".equals(apply.getRealName()) && apply.getRealName() != null) {
			userName = apply.getRealName();
		} else {
			userName = apply.getNickName();
		}

		if (party != null) {
			// The party checks pick the inline images after the name. A "1" or "2" together with a
			// "3" gives both images, "1" or "2" alone gives the first, and "3" alone gives the
			// second. Anything else shows the plain name. The images are drawn through
			// VolunteerApplication.imageGetter from the src strings.
			if ((ListUtils.lookupValueIntoStrings(party, "1", ",") || ListUtils.lookupValueIntoStrings(party, "2", ",")) && ListUtils.lookupValueIntoStrings(party, "3", ",")) {
				nameText.setText(Html.fromHtml(userName + " <img src=\"2130903215\"> <img src=\"2130903189\">", VolunteerApplication.imageGetter, null));
			} else if ((ListUtils.lookupValueIntoStrings(party, "1", ",") || ListUtils.lookupValueIntoStrings(party, "2", ","))) {
				nameText.setText(Html.fromHtml(userName + " <img src=\"2130903215\">", VolunteerApplication.imageGetter, null));
			} else if ((ListUtils.lookupValueIntoStrings(party, "3", ","))) {
				nameText.setText(Html.fromHtml(userName + " <img src=\"2130903189\">", VolunteerApplication.imageGetter, null));
			} else {
				nameText.setText(userName);
			}
		} else {
			nameText.setText(userName);
		}

		skillText.setText(apply.getSkill());

		// Same type test as initUI, so the note lands in whichever of demoEdit or demoText is
		// visible.
		if ("organizationMemberApply".equals(type)) {
			demoEdit.setText(apply.getDemo());
		}else {
			demoText.setText(apply.getDemo());
		}

		// The phone row is shown in both cases; without a mobile number the call icon is hidden,
		// so the phoneImg click case can only be reached when a number exists.
		if (apply.getMobile() != null && !"".equals(apply.getMobile())) {
			phoneLine.setVisibility(View.VISIBLE);
			phoneLinear.setVisibility(View.VISIBLE);
			phoneImg.setVisibility(View.VISIBLE);
			phoneText.setText(apply.getMobile());
		} else {
			phoneLine.setVisibility(View.VISIBLE);
			phoneLinear.setVisibility(View.VISIBLE);
			phoneImg.setVisibility(View.GONE);
			phoneText.setText("无查看权限");
		}

		String starsStr = apply.getStars();
		// These are separate ifs rather than else-ifs, so when the string holds several markers
		// the last match wins; "star_02,star_04" shows 4 stars. If nothing matches, starText keeps
		// its layout defaults.
		if (starsStr.contains("star_00")) {
			starText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.star_00, 0, 0, 0);
			starText.setText(" 0星志愿者");
		}
		if (starsStr.contains("star_01")) {
			starText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.star_01, 0, 0, 0);
			starText.setText(" 1星志愿者");
		}
		if (starsStr.contains("star_02")) {
			starText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.star_02, 0, 0, 0);
			starText.setText(" 2星志愿者");
		}
		if (starsStr.contains("star_03")) {
			starText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.star_03, 0, 0, 0);
			starText.setText(" 3星志愿者");
		}
		if (starsStr.contains("star_04")) {
			starText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.star_04, 0, 0, 0);
			starText.setText(" 4星志愿者 ");
		}
		if (starsStr.contains("star_05")) {
			starText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.star_05, 0, 0, 0);
			starText.setText(" 5星志愿者 ");
		}
		// Loads asynchronously, showing the placeholder configured in initUI while loading and on
		// failure.
		bitmapUtils.display(headImg, apply.getHeadUrlm());
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.vol_back:
				this.finish();
				break;

			// Highlights the reject button and dims the approve one. The confirm dialog is built
			// once and reused on later taps, and its right button submits status 1.
			case R.id.refuseBtn:
				refuseBtn.setBackgroundColor(getResources().getColor(R.color.lightBlue));
				refuseBtn.setTextColor(getResources().getColor(R.color.white));
				passBtn.setBackgroundColor(getResources().getColor(R.color.white));
				passBtn.setTextColor(getResources().getColor(R.color.lightBlue));
				if (refuseDialog == null) {
					refuseDialog = new TextViewAlertDialog(this, "审核", "取消", "确定", "确定拒接吗？", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							switch (v.getId()) {
								case R.id.dialogLeftBtn:
									refuseDialog.dismiss();
									break;

								case R.id.dialogRightBtn:
									refuseDialog.dismiss();
									pass(1);
									break;
								default:
									break;
							}
						}
					});
				}
				refuseDialog.show();
				break;
			// Approving highlights the approve button and submits status 2 at once, with no
			// confirmation.
			case R.id.passBtn:
				refuseBtn.setBackgroundColor(getResources().getColor(R.color.white));
				refuseBtn.setTextColor(getResources().getColor(R.color.lightBlue));
				passBtn.setBackgroundColor(getResources().getColor(R.color.lightBlue));
				passBtn.setTextColor(getResources().getColor(R.color.white));
				pass(2);
				break;
			case R.id.infoLinear:
				// Opens the applicant's profile, keyed by memberId.
				Intent intent = new Intent(this, VolunteerInfoActivity.class);
				intent.putExtra("memberId", apply.getMemberId());
				startActivity(intent);
				break;
			case R.id.phoneImg:
				// Rebuilt on every tap so the prompt shows the current number. Confirming starts
				// ACTION_CALL with a tel: URI, which Android only allows with the CALL_PHONE
				// permission.
				callDialog = new TextViewAlertDialog(this, "拨打电话", "取消", "确定", "确定要拨打" + apply.getMobile() + "吗？", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						switch (v.getId()) {
							case R.id.dialogLeftBtn:
								callDialog.cancel();
								break;
							case R.id.dialogRightBtn:
								callDialog.dismiss();
								Intent intPhone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + apply.getMobile()));
								VerifierDetailActivity.this.startActivity(intPhone);
								break;
							default:
								break;
						}
					}
				});
				callDialog.show();
				break;
		}
	}


	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		// Only replies tagged "verifier" by pass are handled. A null json gives a type-specific
		// failure toast. Otherwise the server's desc is shown, and code 1 sets RESULT_OK before
		// finishing so the starting activity receives it.
		if ("verifier".equals(msg)) {
			cancelProgress();
			if (json == null) {
				if ("verifier".equals(type)) {
					showToast("审核失败，请重试。", true);
				} else {
					showToast("加入组织失败，请重试。", true);
				}
			} else {
				ResultVO vo = XUtilsUtil.getResult(json);
				if (vo != null) {
					showToast(vo.getDesc(), true);
					if (vo.getCode() == 1) {
						this.setResult(RESULT_OK);
						this.finish();
					}
				}
			}
		}
	}

	/**
	 * 审核
	 *
	 * @param status 1为拒绝，2为同意
	 */
	public void pass(int status) {
		// The volunteer code comes from the stored member, and status follows the javadoc codes. A
		// "verifier" request adds ids; an organisation request adds orgId, moId and the note.
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("volunteerCode", SPUtils.getMemberFromShared().getVolunteerCode());
		params.addQueryStringParameter("status", String.valueOf(status));
		if ("verifier".equals(type)) {
			params.addQueryStringParameter("ids", String.valueOf(apply.getId()));
		} else if ("organizationMemberApply".equals(type)) {
			params.addQueryStringParameter("orgId", String.valueOf(apply.getOrgId()));
			params.addQueryStringParameter("moId", String.valueOf(apply.getId()));
			params.addQueryStringParameter("demo", TextUtils.isEmpty(demoEdit.getText()) ? "" : demoEdit.getText().toString().trim());
		}
		// The progress dialog opens before sending. If sendRequest returns false it is closed here
		// right away, instead of by getAccessNetSuccessData.
		showProgress("提交审核中,请稍候...", true, false, null);
		if (!sendRequest("verifier", params, url)) {
			cancelProgress();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng page tracking, paired with onPageEnd and onPause in onPause.
		MobclickAgent.onPageStart("VerifierDetailActivity");
		//友盟统计
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("VerifierDetailActivity");
		MobclickAgent.onPause(this);
	}
}
