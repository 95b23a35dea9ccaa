/*
 * Shows a claim's progress as a list of title and value rows. In total mode (the default) the
 * values come from intent extras and are shown at once. In ID mode a service is started with the
 * volunteer code and record id, and QueryHandler receives its reply on the main thread. The
 * handler copies the first response into the same fields and then renders. The fields are shared
 * state between these paths: each path fills them before showInsuranceClaimResult reads, converts
 * and binds them.
 */
package com.dorbelor.ui.pelrivo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbelor.R;
import com.dorbelor.api.openapi.v1.domain.req.InsuranceClaimResultRequest;
import com.dorbelor.api.openapi.v1.domain.res.InsuranceClaimResultResponse;
import com.dorbelor.ui.pelrivo.service.openapi.InsuranceClaimResultService;
import com.dorbelor.ui.pelrivo.service.openapi.domain.InsuranceClaimResultMsgObj;
import com.dorbelor.ui.pelrivo.tools.PromptManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 理赔信息查询结果
 *
 */
public class InsuranceClaimResultActivity extends Activity {
	/**
	 * Values of the query type extra; the extra defaults to the total constant when absent.
	 */
	public static final int QUERY_RESULT_TYPE_TOTAL = 0; // 全部资料
	public static final int QUERY_RESULT_TYPE_ID = 1;

	/**
	 * Intent extra keys that callers use to pass the query mode, the claim fields or the lookup
	 * identifiers.
	 */
	public static final String KEY_CLAIM_STATUS = "CLAIM_STATUS";
	public static final String KEY_APPLY_COST = "APPLY_COST";
	public static final String KEY_DANGER_DATE = "DANGER_DATE";
	public static final String KEY_ADVANCE_PAY = "ADVANCE_PAY";
	public static final String KEY_INSURANCE_NO = "INSURANCE_NO";
	public static final String KEY_BANK_ACCOUNT = "BANK_ACCOUNT";
	public static final String KEY_CLAIM_STATUS_NAME = "CLAIM_STATUS_NAME";
	public static final String KEY_REMIT_DATE = "REMIT_DATE";
	public static final String KEY_REAL_PAY = "REAL_PAY";
	public static final String KEY_QUERY_RESULT_TYPE = "QUERY_RESULT_TYPE";
	public static final String KEY_VOLUNTEER_CODE = "VOLUNTEER_CODE";
	public static final String KEY_RECORD_ID = "RECORD_ID";

	/**
	 * Keys of each row map; they must match the from-array given to SimpleAdapter or the row text
	 * stays blank.
	 */
	private static final String KEY_LIST_TITLE = "TITLE";
	private static final String KEY_LIST_CONTENT = "CONTENT";

	/**
	 * Raw values as received: dates in yyyyMMdd, amounts as decimal text.
	 */
	String insuranceNo, dangerDate, bankAccount, remitDate;
	String applyCost, advancePay, realPay, claimStatus,
			claimStatusName;
	int queryResultType;

	String volunteerCode;
	String recordId;

	ListView lvInsuranceMessage;
	TextView tvTitle, tvBack;
	/**
	 * Created in onCreate with the no-argument constructor, so it binds to the main looper and can
	 * touch views.
	 */
	QueryHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		handler = new QueryHandler();
		// 获取信息
		queryResultType = getIntent().getIntExtra(KEY_QUERY_RESULT_TYPE,
				QUERY_RESULT_TYPE_TOTAL);
		volunteerCode = getIntent().getStringExtra(KEY_VOLUNTEER_CODE);
		recordId = getIntent().getStringExtra(KEY_RECORD_ID);
		// Only total mode reads the claim fields here; in ID mode they stay null until a 2050
		// message fills them.
		if (queryResultType == QUERY_RESULT_TYPE_TOTAL) {
			insuranceNo = getIntent().getStringExtra(KEY_INSURANCE_NO);
			dangerDate = getIntent().getStringExtra(KEY_DANGER_DATE);
			bankAccount = getIntent().getStringExtra(KEY_BANK_ACCOUNT);
			remitDate = getIntent().getStringExtra(KEY_REMIT_DATE);
			applyCost = getIntent().getStringExtra(KEY_APPLY_COST);
			advancePay = getIntent().getStringExtra(KEY_ADVANCE_PAY);
			realPay = getIntent().getStringExtra(KEY_REAL_PAY);
			claimStatus = getIntent().getStringExtra(KEY_CLAIM_STATUS);
			claimStatusName = getIntent().getStringExtra(KEY_CLAIM_STATUS_NAME);
		}

		// 设置视图
		setContentView(R.layout.pelrivo_insurance_claim_result);
		// 获取视图
		tvTitle = (TextView) findViewById(R.id.tv_my_title_label);
		tvBack = (TextView) findViewById(R.id.tv_my_title_back);
		lvInsuranceMessage = (ListView) findViewById(R.id.lv_insurance_claim_result_content);

		// 设置交互和内容
		tvTitle.setText("自助理赔进度");

		tvBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// Any other query type leaves the list without an adapter.
		if (queryResultType == QUERY_RESULT_TYPE_TOTAL) {
			showInsuranceClaimResult();
		} else if (queryResultType == QUERY_RESULT_TYPE_ID) {
			// This dialog is closed by QueryHandler when the service posts its reply.
			PromptManager.showProgressDialog(this, null);
			InsuranceClaimResultRequest req = new InsuranceClaimResultRequest();
			req.setVolunteerCode(volunteerCode);
			req.setRecordId(recordId);
			InsuranceClaimResultService service = new InsuranceClaimResultService(
					req, handler, 0);
			service.start();
		}
	}

	class QueryHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Closed before the switch, so the dialog goes away for every message code, including
			// ones the switch ignores.
			PromptManager.closeProgressDialog();
			super.handleMessage(msg);

			switch (msg.what) {
			// 1001 and 2051 carry a String in obj; the screen stays open with an empty list.
			case 1001:
				Toast.makeText(InsuranceClaimResultActivity.this,
						(String) msg.obj, Toast.LENGTH_SHORT).show();
				break;

			case 2051:
				Toast.makeText(InsuranceClaimResultActivity.this,
						(String) msg.obj, Toast.LENGTH_SHORT).show();
				break;

			// 2050 is the success reply, whose obj is an InsuranceClaimResultMsgObj.
			case 2050:
				InsuranceClaimResultMsgObj msgObj = (InsuranceClaimResultMsgObj) msg.obj;
				List<InsuranceClaimResultResponse> responseList = msgObj.responseList;
				// A null or empty result closes the screen instead of showing blank rows.
				if (responseList == null || responseList.isEmpty()) {
					Toast.makeText(InsuranceClaimResultActivity.this, "找不到理赔信息",
							Toast.LENGTH_SHORT).show();
					finish();
					return;
				}

				// Only the first record is shown; any further records are ignored.
				InsuranceClaimResultResponse response = responseList.get(0);
				// 保存信息
				insuranceNo = response.getInsuranceNo();
				dangerDate = response.getDangerDate();
				bankAccount = response.getBankAccount();
				remitDate = response.getRemittanceDate();
				applyCost = response.getApplyCost();
				advancePay = response.getAdvanceCost();
				realPay = response.getRealCost();
				claimStatus = response.getClaimStatus();
				claimStatusName = response.getClaimStatusName();
				showInsuranceClaimResult();
				break;
			}
		}
	}

	/**
	 * Converts the raw fields to display text and binds eight fixed rows to the list.
	 */
	private void showInsuranceClaimResult() {
		SimpleDateFormat sdfServer = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat sdfLocal = new SimpleDateFormat("yyyy-MM-dd");
		// These locals shadow the fields, so the raw values are read through this.
		String dangerDate = "";
		String remitDate = "";
		String applyCostStr = "";
		String advancePayStr = "";
		String realPayStr = "";

		DecimalFormat df = new DecimalFormat("0.00");
		// One try covers every conversion, so the first failure skips the rest. For example, if
		// remitDate fails to parse, all three amounts stay empty even when they are valid.
		try {
			if (this.dangerDate != null && !this.dangerDate.trim().equals("")) {
				dangerDate = sdfLocal
						.format(sdfServer.parse(this.dangerDate));
			}
			if (this.remitDate != null && !this.remitDate.trim().equals("")) {
				remitDate = sdfLocal.format(sdfServer.parse(this.remitDate));
			}

			if (applyCost != null && !applyCost.trim().equals("")) {
				// Two decimals: "1234.5" becomes "1234.50".
				applyCostStr = df.format(Double.parseDouble(applyCost));
			}
			if (advancePay != null && !advancePay.trim().equals("")) {
				advancePayStr = df.format(Double.parseDouble(advancePay));
			}
			if (realPay != null && !realPay.trim().equals("")) {
				realPayStr = df.format(Double.parseDouble(realPay));
			}

			// fails into the catch block when the status is not numeric
			Integer.parseInt(claimStatus);
		} catch (Exception e){
			// Reached on a parse failure or on a non-numeric status; a null claimStatus also
			// throws here. Rows are still built afterwards, using whatever was converted before
			// the failure.
			String text = String.format("解释数据失败，%s。dangerDate=%s, remitDate=%s, applyCost=%s, advancePay=%s, realPay=%s",
					claimStatus, 
					this.dangerDate, this.remitDate, applyCost, advancePay, realPay);
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		}
		// add data to list
		List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		// insuranceNo, bankAccount and claimStatusName are shown unconverted. The numeric
		// claimStatus itself is never displayed.
		data.add(createDataItem("保单号:", insuranceNo));
		data.add(createDataItem("出险日期:", dangerDate));
		data.add(createDataItem("银行账户:", bankAccount));
		data.add(createDataItem("汇款日期:", remitDate));
		data.add(createDataItem("申请金额:", applyCostStr));
		data.add(createDataItem("垫付金额:", advancePayStr));
		data.add(createDataItem("汇款金额:", realPayStr));
		data.add(createDataItem("审批状态:", claimStatusName));

		// create a simple adapter of list
		SimpleAdapter adapter = new SimpleAdapter(this, data,
				R.layout.pelrivo_item_insurance_claim_result_list, new String[] {
						KEY_LIST_TITLE, KEY_LIST_CONTENT }, new int[] {
						R.id.tv_item_insurance_query_list_title,
						R.id.tv_item_insurance_query_list_content, });

		// Setting a new adapter replaces any rows from an earlier call.
		lvInsuranceMessage.setAdapter(adapter);
	}

	/**
	 * Builds one row map under the two keys SimpleAdapter maps to the title and content views.
	 */
	private HashMap<String, String> createDataItem(String title, String content) {
		HashMap<String, String> item = new HashMap<String, String>();
		item.put(KEY_LIST_TITLE, title);
		item.put(KEY_LIST_CONTENT, content);
		return item;
	}
}
