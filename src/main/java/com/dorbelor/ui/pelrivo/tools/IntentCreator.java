/*
 * Builds the intent that opens InsuranceClaimResultActivity, copying each field of one claim
 * result into extras under that activity's own key constants. Because both sides use those
 * constants, a field added to the screen needs a matching putExtra here.
 */
package com.dorbelor.ui.pelrivo.tools;

import android.content.Context;
import android.content.Intent;

import com.dorbelor.api.openapi.v1.domain.res.InsuranceClaimResultResponse;
import com.dorbelor.ui.pelrivo.InsuranceClaimResultActivity;

/**
 * 创建界面跳转用的Intent
 */
public class IntentCreator {
	/**
	 * 显示一条理赔信息（全部资料）的理赔进度界面
	 */
	public static Intent newInsuranceClaimResultIntent(Context context, InsuranceClaimResultResponse response) {
		Intent intent = new Intent(context, InsuranceClaimResultActivity.class);
		// The result-type extra is set to QUERY_RESULT_TYPE_TOTAL; the extras after it copy the
		// response field by field.
		intent.putExtra(InsuranceClaimResultActivity.KEY_QUERY_RESULT_TYPE, InsuranceClaimResultActivity.QUERY_RESULT_TYPE_TOTAL);
		intent.putExtra(InsuranceClaimResultActivity.KEY_INSURANCE_NO, response.getInsuranceNo());
		intent.putExtra(InsuranceClaimResultActivity.KEY_DANGER_DATE, response.getDangerDate());
		intent.putExtra(InsuranceClaimResultActivity.KEY_BANK_ACCOUNT, response.getBankAccount());
		intent.putExtra(InsuranceClaimResultActivity.KEY_REMIT_DATE, response.getRemittanceDate());
		intent.putExtra(InsuranceClaimResultActivity.KEY_APPLY_COST, response.getApplyCost());
		intent.putExtra(InsuranceClaimResultActivity.KEY_ADVANCE_PAY, response.getAdvanceCost());
		intent.putExtra(InsuranceClaimResultActivity.KEY_REAL_PAY, response.getRealCost());
		intent.putExtra(InsuranceClaimResultActivity.KEY_CLAIM_STATUS, response.getClaimStatus());
		intent.putExtra(InsuranceClaimResultActivity.KEY_CLAIM_STATUS_NAME, response.getClaimStatusName());
		return intent;
	}
}
