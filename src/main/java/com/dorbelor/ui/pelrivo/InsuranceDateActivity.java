/*
 * First step of the self-service claim flow: the user picks the incident date, which must fall
 * within seven days either side of the activity period. In create mode, onCreate replaces the
 * shared insuranceClaimCache with a new one filled from Intent extras and the parsed activity
 * period. In modify mode it reuses the cache already held. A valid date is stored in the cache and
 * opens InsuranceUserMsgActivity for a result, and an OK result from that screen is passed back to
 * this activity's caller, which then closes.
 */
package com.dorbelor.ui.pelrivo;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbelor.R;
import com.dorbelor.ui.pelrivo.domain.InsuranceClaimCache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class InsuranceDateActivity extends Activity {
	public static final String KEY_GENDER = "GENDER";
	public static final String KEY_CERTIFICATION_ID = "CERTIFICATION_ID";
	public static final String KEY_ACTIVITY_START_PERIOD = "ACTIVITY_START_PERIOD";
	public static final String KEY_ACTIVITY_END_PERIOD = "ACTIVITY_END_PERIOD";
	public static final String KEY_EDIT_TYPE = "EDIT_TYPE";
	public static final String KEY_RECORD_ID = "RECORD_ID";
	public static final String KEY_INSURANCE_ID = "INSURANCE_ID";
	public static final String KEY_LOGIN_MOBILE = "LOGIN_MOBILE";
	public static final String KEY_USER_NAME = "USER_NAME";
	public static final String KEY_VOLUNTEER_CODE = "VOLUNTEER_CODE";

	public static final int EDIT_TYPE_CREATE = 0;
	public static final int EDIT_TYPE_MODIFY = 1;

	private static final int REQUEST_EDIT_USER_MSG = 0;

	LinearLayout llDate;
	TextView tvDate, tvTitle, tvBack;
	/**
	 * sdfClaimDate formats dates for display. sdfActivityPeriod parses the period extras, which
	 * must match "yyyyMMdd HHmmss".
	 */
	SimpleDateFormat sdfClaimDate = new SimpleDateFormat("yyyy.MM.dd");
	SimpleDateFormat sdfActivityPeriod = new SimpleDateFormat("yyyyMMdd HHmmss");

	int editType;
	String activityStartPeriod, activityEndPeriod, certificationId;
	String recordId, insuranceId;
	String gender, userName, loginMobile, volunteerCode;

	/**
	 * This is an alias to the global cache, read after any create-mode replacement. Writes made
	 * through it reach the same object that later screens read, such as the lookup in
	 * InsuranceCommitResultActivity.
	 */
	InsuranceClaimCache claimCache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pelrivo_insurance_date);

		llDate = (LinearLayout) findViewById(R.id.ll_insurance_date_select_date);
		tvDate = (TextView) findViewById(R.id.tv_insurance_date_select_date);
		tvTitle = (TextView) findViewById(R.id.tv_my_title_label);
		tvBack = (TextView) findViewById(R.id.tv_my_title_back);

		// 获取编辑类型，并获取对应数据
		editType = getIntent().getIntExtra(KEY_EDIT_TYPE, EDIT_TYPE_CREATE);
		recordId = getIntent().getStringExtra(KEY_RECORD_ID);
		insuranceId = getIntent().getStringExtra(KEY_INSURANCE_ID);
		activityEndPeriod = getIntent().getStringExtra(KEY_ACTIVITY_END_PERIOD);
		activityStartPeriod = getIntent().getStringExtra(
				KEY_ACTIVITY_START_PERIOD);
		certificationId = getIntent().getStringExtra(KEY_CERTIFICATION_ID);
		gender = getIntent().getStringExtra(KEY_GENDER);
		loginMobile = getIntent().getStringExtra(KEY_LOGIN_MOBILE);
		userName = getIntent().getStringExtra(KEY_USER_NAME);
		volunteerCode = getIntent().getStringExtra(KEY_VOLUNTEER_CODE);

		// Modify mode skips this block and uses the existing cache as it stands, including
		// activityStart and activityEnd, which onDateSet reads.
		if (editType == EDIT_TYPE_CREATE) {
			UIManager.getInstance().getGlobalInfo().insuranceClaimCache = new InsuranceClaimCache();
			InsuranceClaimCache cache = UIManager.getInstance()
					.getGlobalInfo().insuranceClaimCache;
			// 设置已有数据
			cache.recordId = recordId;
			cache.certificateNo = certificationId;
			cache.gender = gender;
			cache.loginMobile = loginMobile;
			cache.loginUserName = userName;
			cache.insuranceId = insuranceId;
			cache.volunteerCode = volunteerCode;
			// A missing or malformed period string fails the parse, and the screen closes before
			// any view is wired. By then the new cache has already been installed and partly
			// filled.
			try {
				cache.activityEnd = sdfActivityPeriod.parse(activityEndPeriod);
				cache.activityStart = sdfActivityPeriod
						.parse(activityStartPeriod);
			} catch (Exception e) {
				Toast.makeText(this, "无法解析activityPeriod", Toast.LENGTH_LONG)
						.show();
				finish();
				return;
			}
		}
		claimCache = UIManager.getInstance()
				.getGlobalInfo().insuranceClaimCache;
		initView();
	}

	private void initView() {
		tvTitle.setText("自助申请");

		// 设置交互和内容
		tvBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				backClick();
			}
		});

		// In modify mode this shows the previously chosen date.
		if (claimCache.isClaimDateSet) {
			tvDate.setText(sdfClaimDate.format(claimCache.claimDate));
		}

		llDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// set a listener of datepicker
				Date now = new Date();
				// The picker opens on today's date. getYear is offset by 1900, and getMonth is
				// zero-based, matching the picker's monthOfYear.
				DatePickerDialog datePicker = new DatePickerDialog(
						InsuranceDateActivity.this,
						new DatePickerDialog.OnDateSetListener() {
							// The flag belongs to a listener created on each click, so every
							// opening of the dialog accepts exactly one date.
							boolean first = true;

							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// there is 2 events when set dialog,so we just
								// get one
								if (first) {
									InsuranceDateActivity.this.onDateSet(year,
											monthOfYear, dayOfMonth);
									first = false;
								}
							}
						}, now.getYear() + 1900, now.getMonth(), now.getDate());

				datePicker.show();
			}
		});
	}

	/**
	 * Both modes just finish without calling setResult, so the caller receives RESULT_CANCELED.
	 */
	private void backClick() {
		switch (editType) {
		case EDIT_TYPE_CREATE:
			finish();
			break;
		case EDIT_TYPE_MODIFY:
			finish();
			break;
		}
	}

	// process the event of select date
	private void onDateSet(int year, int monthOfYear, int dayOfMonth) {
		// monthOfYear is zero-based, as Date's month argument is, and the resulting Date falls at
		// midnight.
		Date claimDate = new Date(year - 1900, monthOfYear, dayOfMonth);

		// Each window end is rebuilt from year, month and day only, dropping the time of day from
		// the activity period so that comparisons happen at midnight. Example: an activity running
		// from the 10th to the 12th of a month allows the 3rd through the 19th.
		Calendar c = Calendar.getInstance();

		c.setTime(claimCache.activityStart);
		c.add(Calendar.DAY_OF_YEAR, -7);
		Date validClaimStart = new Date(c.get(Calendar.YEAR) - 1900,
				c.get(Calendar.MONTH), c.get(Calendar.DATE));
		c.setTime(claimCache.activityEnd);
		c.add(Calendar.DAY_OF_YEAR, 7);
		Date validClaimEnd = new Date(c.get(Calendar.YEAR) - 1900,
				c.get(Calendar.MONTH), c.get(Calendar.DATE));

		// Both ends are inclusive: a date equal to validClaimStart or validClaimEnd is accepted.
		if (!claimDate.before(validClaimStart)
				&& !claimDate.after(validClaimEnd)) {
			claimCache.claimDate = claimDate;
			claimCache.isClaimDateSet = true;
			tvDate.setText(sdfClaimDate.format(claimDate));

			Intent intent = new Intent(InsuranceDateActivity.this,
					InsuranceUserMsgActivity.class);

			// Both branches forward the current edit type to the next screen and use the same
			// request code that onActivityResult checks.
			switch (editType) {
			case EDIT_TYPE_CREATE:
				intent.putExtra(KEY_EDIT_TYPE, EDIT_TYPE_CREATE);
				startActivityForResult(intent, REQUEST_EDIT_USER_MSG);
				break;
			case EDIT_TYPE_MODIFY:
				intent.putExtra(KEY_EDIT_TYPE, EDIT_TYPE_MODIFY);
				startActivityForResult(intent, REQUEST_EDIT_USER_MSG);
				break;
			}
		} else {
			// A rejected date changes nothing in the cache; the toast shows the allowed window so
			// the user can pick again.
			Toast.makeText(
					InsuranceDateActivity.this,
					String.format("有效出险时间：%s-%s", sdfClaimDate.format(validClaimStart),
							sdfClaimDate.format(validClaimEnd)),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for this request closes the screen and passes OK on to its caller. A
		// cancel leaves it open so another date can be chosen.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_EDIT_USER_MSG:
				setResult(RESULT_OK);
				finish();
				break;
			}
		}
	}
}
