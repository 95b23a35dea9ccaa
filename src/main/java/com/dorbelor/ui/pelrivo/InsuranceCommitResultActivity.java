/*
 * Confirmation screen after a claim is submitted: the OK button closes it, and a query button
 * looks up the claim's progress. The lookup takes the volunteer code and record id from the shared
 * insuranceClaimCache in UIManager's global info and runs InsuranceClaimResultService. The reply
 * on InsuranceClaimResultHandler either shows a toast or opens the result screen, which
 * IntentCreator builds from the first response. The query button is repositioned over an image
 * each time the screen resumes.
 */
package com.dorbelor.ui.pelrivo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbelor.R;
import com.dorbelor.api.openapi.v1.domain.req.InsuranceClaimResultRequest;
import com.dorbelor.api.openapi.v1.domain.res.InsuranceClaimResultResponse;
import com.dorbelor.ui.pelrivo.service.openapi.InsuranceClaimResultService;
import com.dorbelor.ui.pelrivo.service.openapi.domain.InsuranceClaimResultMsgObj;
import com.dorbelor.ui.pelrivo.tools.IntentCreator;
import com.dorbelor.ui.pelrivo.tools.PromptManager;

import java.util.List;

/**
 * 显示理赔申请成功的信息
 * 
 */
public class InsuranceCommitResultActivity extends Activity {
	ImageView imgQuery;
	Button btnQuery, btnOk;
	TextView tvBack, tvTitle;
	InsuranceClaimResultHandler insuranceClaimResultHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		insuranceClaimResultHandler = new InsuranceClaimResultHandler();
		// 设置视图
		setContentView(R.layout.pelrivo_insurance_commit_result);
		// 获取视图
		tvBack = (TextView) findViewById(R.id.tv_my_title_back);
		tvTitle = (TextView) findViewById(R.id.tv_my_title_label);
		btnQuery = (Button) findViewById(R.id.btn_insurance_commit_result_query);
		imgQuery = (ImageView) findViewById(R.id.img_insurance_commit_result_query);
		btnOk = (Button) findViewById(R.id.btn_insurance_commit_result_ok);

		// 设置视图
		tvTitle.setText("自助申请");
		// INVISIBLE hides the back label but keeps its space in the title bar, so the title layout
		// does not shift.
		tvBack.setVisibility(View.INVISIBLE);

		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		btnQuery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				queryClick();
			}
		});
	}

	private void queryClick() {
		InsuranceClaimResultRequest req = new InsuranceClaimResultRequest();
		// This relies on insuranceClaimCache having been filled earlier in the flow; this activity
		// never sets it.
		req.setVolunteerCode(UIManager.getInstance().getGlobalInfo().insuranceClaimCache.volunteerCode);
		req.setRecordId(UIManager.getInstance().getGlobalInfo().insuranceClaimCache.recordId);
		InsuranceClaimResultService service = new InsuranceClaimResultService(
				req, insuranceClaimResultHandler , 0);
		// The dialog is closed in the handler once the service posts its reply.
		PromptManager.showProgressDialog(this, null);
		service.start();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// UNSPECIFIED specs measure the image at its natural size, independent of the parent. The
		// button is then sized and placed as fractions of that size, so it lands on the same
		// region of the picture on any screen.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		imgQuery.measure(w, h);
		int height = imgQuery.getMeasuredHeight();
		int width = imgQuery.getMeasuredWidth();
		
		// Worked example: an image measured 1000 wide and 2000 high gives top 1060 and left 270,
		// then a button 310 wide and 220 high.
		int top = height * 53 / 100;
		int left = width * 27 / 100;
		int rightMargin = 0;
		int bottomMargin = 0;

		width = width * 31 / 100;
		height = height * 11 / 100;

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				width, height);
		layoutParams.setMargins(left, top, rightMargin, bottomMargin);

		btnQuery.setLayoutParams(layoutParams);
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating. At density 2.0, 10.2 dp becomes
	 * 20.4 + 0.5 = 20.9, which truncates to 20.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * The inverse rounding: at density 2.0, 25 px becomes 12.5 + 0.5 = 13 dp.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	private class InsuranceClaimResultHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			PromptManager
			.closeProgressDialog();

			switch (msg.what) {
			case 1001:
				Toast.makeText(InsuranceCommitResultActivity.this,
						(String) msg.obj, Toast.LENGTH_SHORT).show();
				break;

			case 2051:
				Toast.makeText(InsuranceCommitResultActivity.this,
						(String) msg.obj, Toast.LENGTH_SHORT).show();
				break;

			case 2050:
				InsuranceClaimResultMsgObj responseObj = (InsuranceClaimResultMsgObj) msg.obj;
				List<InsuranceClaimResultResponse> response = responseObj.responseList;
				// When the list is empty, this screen only shows a toast and stays open.
				// InsuranceClaimResultActivity, by contrast, closes itself in the same case.
				if (response == null || response.isEmpty()) {
					Toast.makeText(InsuranceCommitResultActivity.this,
							"找不到理赔信息", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = IntentCreator
							.newInsuranceClaimResultIntent(
									InsuranceCommitResultActivity.this,
									response.get(0));
					startActivity(intent);
				}
				break;
			}
		}
	}
}
