/*
 * Shows the signed-in volunteer's service records under a header of total service hours, and opens
 * the screens for adding records and making insurance claims. A pull-to-refresh requests the
 * records using the volunteer code from SPUtils. The response tagged "refresh" replaces the
 * contents of the list the adapter shows. Adapter events open the claim, claim-update or
 * claim-result screens, and the "补登" button opens a popup offering QR scan or manual input. A
 * scanned code is resolved through QRCodeActivityService, which replies to QrcodeActivityHandler,
 * and any add or claim screen that returns RESULT_OK triggers another refresh.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.VolunteerRecordAdapter;
import com.dorbelor.api.openapi.v1.domain.req.QrcodeActivityInfoRequest;
import com.dorbelor.api.openapi.v1.domain.res.QrcodeActivityInfoResponse;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.MemberInsuranceVO;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.VolRecordVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.ui.pelrivo.AddVolunteerRecordActivity;
import com.dorbelor.ui.pelrivo.InsuranceCheckMsgActivity;
import com.dorbelor.ui.pelrivo.InsuranceClaimResultActivity;
import com.dorbelor.ui.pelrivo.InsuranceDateActivity;
import com.dorbelor.ui.pelrivo.base.BaseApp;
import com.dorbelor.ui.pelrivo.service.openapi.QRCodeActivityService;
import com.dorbelor.ui.pelrivo.tools.PromptManager;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.XUtilsUtil;
import com.dorbelor.zxing.ScanOrgNumberActivity;

import java.util.HashMap;
import java.util.LinkedList;

public class VolunteerRecordActivity extends BaseActivity2 {

	private SingleLayoutListView listView;
	private ImageView backImg;
	private TextView title;
	private TextView rightText;
	private View headerView;
	private TextView hourTxt;
	private TextView minuteTxt;

	/**
	 * The adapter holds this same list, so it is only cleared and refilled in place;
	 * notifyDataSetChanged then shows the new rows without rebinding the adapter.
	 */
	private LinkedList<VolRecordVO> list = new LinkedList<VolRecordVO>();
	private VolunteerRecordAdapter adapter;
	/**
	 * Insurance data from the last refresh that returned a map; it is also handed to the adapter
	 * for its claim events.
	 */
	private MemberInsuranceVO bhVO;
	private QrcodeActivityHandler qrcodeActivityHandler;
	/**
	 * Request codes passed to startActivityForResult and routed in onActivityResult, so they must
	 * stay distinct.
	 */
	private static final int REQUEST_ADD_VOLUNTEER_RECORD_GROUP_CODE = 0;
	private static final int REQUEST_ADD_VOLUNTEER_RECORD = 1;
	private static final int REQUEST_INSURANCE_CLAIM = 2;
	private static final int REQUEST_INSURANCE_CLAIM_UPDATE = 3;

	private int pageNumber = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// new Handler() binds to the looper of the thread running onCreate, the UI thread, so QR
		// service replies are handled where views may be touched; it must exist before
		// getUnregActivityMsg passes it to the service.
		qrcodeActivityHandler = new QrcodeActivityHandler();
		setContentView(R.layout.usually_listview);
		initUI();
	}

	private void initUI() {
		backImg = (ImageView) findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);
		title = (TextView) findViewById(R.id.vol_title);
		title.setText("志愿记录");
		title.setVisibility(View.VISIBLE);
		rightText = (TextView) findViewById(R.id.completion_info_btn);
		rightText.setText("补登");
		rightText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(this);
		headerView = LayoutInflater.from(this).inflate(
				R.layout.volunteer_record_header, null);
		hourTxt = (TextView) headerView.findViewById(R.id.hourTxt);
		minuteTxt = (TextView) headerView.findViewById(R.id.minuteTxt);

		listView = (SingleLayoutListView) findViewById(R.id.listView);
		listView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				pageNumber = 1;
				// Waits 500 ms after the pull before loading.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						loadData(pageNumber, "refresh");
					}
				}, 500);
			}
		});
		listView.setCanLoadMore(true);
		// The header is added with no data object (null) and is not selectable (false).
		listView.addHeaderView(headerView, null, false);
		if (adapter == null) {
			adapter = new VolunteerRecordAdapter(this, list);
			adapter.setOnEventListener(new VolunteerRecordAdapter.OnEventListener() {
				@Override
				public void onInsuranceClaim(VolRecordVO volRecordVO,
						MemberInsuranceVO bhInsuranceVO) {
					insuranceClaim(volRecordVO, bhInsuranceVO);
				}

				@Override
				public void onInsuranceClaimResult(VolRecordVO volRecordVO,
						MemberInsuranceVO bhInsuranceVO) {
					insuranceClaimResult(volRecordVO, bhInsuranceVO);
				}

				@Override
				public void onInsuranceClaimUpdate(VolRecordVO volRecordVO,
						MemberInsuranceVO bhInsuranceVO) {
					insuranceClaimUpdate(volRecordVO, bhInsuranceVO);
				}
			});
			listView.setAdapter(adapter);
		}
		listView.pull2RefreshManually();
	}

	/**
	 * Queries MY_ACTIVITY_RECORD for the stored volunteer code. If sendRequest returns false, the
	 * refresh indicator is closed here, because otherwise it is closed only in
	 * getAccessNetSuccessData.
	 */
	private void loadData(int pageNumber, String msg) {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("volunteerCode",
				SPUtils.getMemberFromShared().getVolunteerCode());

		if (!sendRequest(msg, params, Constant.MY_ACTIVITY_RECORD)) {
			if ("refresh".equals(msg)) {
				listView.onRefreshComplete();
			}
		}
	}

	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		if ("refresh".equals(msg)) {
			listView.onRefreshComplete();
			if (!StringUtils2.isEmpty(json)) {
				HashMap<Object, Object> map = XUtilsUtil.getVolRecord(json);
				if (map != null) {
					ResultVO result = (ResultVO) map.get("result");
					// bhVO is stored before the code check, so it is updated even when the code is
					// not 1.
					bhVO = (MemberInsuranceVO) map.get("bh");
					if (result.getCode() == 1) {
						hourTxt.setText(String.valueOf(map
								.get("totalServiceHours")));

						if (!list.isEmpty())
							list.clear();
						// The "list" entry must be a non-null collection of VolRecordVO, or addAll
						// throws.
						list.addAll((LinkedList<? extends VolRecordVO>) map
								.get("list"));
						adapter.setBhInsuranceVO(bhVO);
						adapter.notifyDataSetChanged();
						// With the footer flag true, an empty result shows the "nothing" hint; a
						// non-empty result clears the footer with null and false.
						if (list.isEmpty()) {
							listView.setFootContent2(
									getResources()
											.getString(
													R.string.p2refresh_footer_hint_nothing),
									true);
						} else {
							listView.setFootContent2(null, false);
						}
					} else {
						listView.setFootContent2(
								getResources().getString(
										R.string.p2refresh_footer_hint_nothing),
								true);
					}
				} else {
					listView.setFootContent2(
							getResources().getString(
									R.string.p2refresh_footer_hint_nothing),
							true);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.vol_back:
			finish();
			break;
		case R.id.completion_info_btn:
			// The popup is anchored below the "补登" button.
			showAddTypeList(rightText);

			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is acted on. For the scan request, data must carry the QR_STRING extra.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_ADD_VOLUNTEER_RECORD_GROUP_CODE:
				String activityQrCode = data.getStringExtra("QR_STRING");
				getUnregActivityMsg(activityQrCode);
				break;
			case REQUEST_ADD_VOLUNTEER_RECORD:
			// Any add or claim screen that finishes with RESULT_OK reloads the records, so new
			// hours and claim states appear.
			case REQUEST_INSURANCE_CLAIM:
			case REQUEST_INSURANCE_CLAIM_UPDATE:
				listView.pull2RefreshManually();

			}

		}
	}

	/**
	 * Opens the claim result for one record, with QUERY_RESULT_TYPE fixed at 1, the record id and
	 * the stored volunteer code.
	 */
	private void insuranceClaimResult(VolRecordVO volRecordVO,
			MemberInsuranceVO bhInsuranceVO) {
		Intent intent = new Intent(this, InsuranceClaimResultActivity.class);
		intent.putExtra("QUERY_RESULT_TYPE", 1);
		intent.putExtra("RECORD_ID", volRecordVO.getRecordId());
		intent.putExtra("VOLUNTEER_CODE",
				SPUtils.getMemberFromShared().getVolunteerCode());
		startActivity(intent);
	}

	/**
	 * Passes the record's id and period, the insurance id from bhInsuranceVO, and the member's
	 * identity fields read from SPUtils. bhInsuranceVO and its getBhInsurance() must be non-null;
	 * the result returns as REQUEST_INSURANCE_CLAIM.
	 */
	private void insuranceClaim(VolRecordVO volRecordVO,
			MemberInsuranceVO bhInsuranceVO) {
		NativeMemberVO nativeMemberVO = SPUtils.getMemberFromShared();
		Intent intent = new Intent(this, InsuranceDateActivity.class);
		intent.putExtra("RECORD_ID", volRecordVO.getRecordId());
		intent.putExtra("INSURANCE_ID",
				bhInsuranceVO.getBhInsurance().getInsuranceId());
		intent.putExtra("ACTIVITY_START_PERIOD",
				volRecordVO.getActivityStartPeriod());
		intent.putExtra("ACTIVITY_END_PERIOD",
				volRecordVO.getActivityEndPeriod());
		intent.putExtra("USER_NAME", nativeMemberVO.getRealName());
		intent.putExtra("GENDER", nativeMemberVO.getSex());
		intent.putExtra("CERTIFICATION_ID", nativeMemberVO.getCardNo());
		intent.putExtra("LOGIN_MOBILE", nativeMemberVO.getMobile());
		intent.putExtra("VOLUNTEER_CODE", nativeMemberVO.getVolunteerCode());
		startActivityForResult(intent, REQUEST_INSURANCE_CLAIM);
	}

	/**
	 * Same extras as insuranceClaim plus ADD_TYPE 1, but it targets InsuranceCheckMsgActivity and
	 * returns as REQUEST_INSURANCE_CLAIM_UPDATE.
	 */
	private void insuranceClaimUpdate(VolRecordVO volRecordVO,
			MemberInsuranceVO bhInsuranceVO) {
		NativeMemberVO nativeMemberVO = SPUtils.getMemberFromShared();
		Intent intent = new Intent(this, InsuranceCheckMsgActivity.class);
		intent.putExtra("ADD_TYPE", 1);
		intent.putExtra("RECORD_ID", volRecordVO.getRecordId());
		intent.putExtra("INSURANCE_ID",
				bhInsuranceVO.getBhInsurance().getInsuranceId());
		intent.putExtra("ACTIVITY_START_PERIOD",
				volRecordVO.getActivityStartPeriod());
		intent.putExtra("ACTIVITY_END_PERIOD",
				volRecordVO.getActivityEndPeriod());
		intent.putExtra("USER_NAME", nativeMemberVO.getRealName());
		intent.putExtra("GENDER", nativeMemberVO.getSex());
		intent.putExtra("CERTIFICATION_ID", nativeMemberVO.getCardNo());
		intent.putExtra("LOGIN_MOBILE", nativeMemberVO.getMobile());
		intent.putExtra("VOLUNTEER_CODE", nativeMemberVO.getVolunteerCode());
		startActivityForResult(intent, REQUEST_INSURANCE_CLAIM_UPDATE);
	}

	/**
	 * The popup offers two choices. Scan opens ScanOrgNumberActivity, whose QR_STRING result goes
	 * to getUnregActivityMsg; input opens the empty add screen. Each choice dismisses the popup
	 * after launching.
	 */
	private void showAddTypeList(View view) {
		View myView = View.inflate(this,
				R.layout.pelrivo_choose_volunteer_record_add_type, null);
		TextView tvScan = (TextView) myView
				.findViewById(R.id.tv_choose_volunteer_record_add_type_scan);
		TextView tvInput = (TextView) myView
				.findViewById(R.id.tv_choose_volunteer_record_add_type_input);
		// Declared final so the click listeners below can dismiss it.
		final PopupWindow popuChoose = new PopupWindow(myView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable with a transparent background, so a tap outside or Back
		// closes the popup.
		popuChoose.setFocusable(true);
		popuChoose.setOutsideTouchable(true);
		popuChoose.setBackgroundDrawable(new ColorDrawable(0));

		int[] location = new int[2];
		view.getLocationInWindow(location);
		popuChoose.showAsDropDown(view);

		tvScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(VolunteerRecordActivity.this,
						ScanOrgNumberActivity.class);
				intent.putExtra("type", "needInput");
				intent.putExtra("ACTION", 1);
				startActivityForResult(intent,
						REQUEST_ADD_VOLUNTEER_RECORD_GROUP_CODE);
				popuChoose.dismiss();
			}
		});
		tvInput.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startInputAddRecord();
				popuChoose.dismiss();
			}
		});
	}

	/**
	 * Prefills the add screen from the resolved activity. SCAN_ACTIVITY_CODE is 0 here and 1 in
	 * startInputAddRecord, which is how the add screen tells the two paths apart.
	 */
	private void startScanAddRecord(QrcodeActivityInfoResponse activityInfo) {
		Intent intent = new Intent(this, AddVolunteerRecordActivity.class);

		intent.putExtra("ACTIVITY_CODE", activityInfo.getActivityCode());
		intent.putExtra("ACTIVITY_START_TIME",
				activityInfo.getActivityStartPeriod());
		intent.putExtra("ACTIVITY_END_TIME",
				activityInfo.getActivityEndPeriod());
		intent.putExtra("ACTIVITY_LOCATION",
				activityInfo.getActivityLocation());
		intent.putExtra("ACTIVITY_NAME", activityInfo.getActivityName());
		intent.putExtra("GROUP_CODE", activityInfo.getGroupCode());
		intent.putExtra("GROUP_NAME", activityInfo.getGroupName());
		intent.putExtra("SCAN_ACTIVITY_CODE", 0);
		intent.putExtra("VOLUNTEER_CODE",
				SPUtils.getMemberFromShared().getVolunteerCode());

		this.startActivityForResult(intent, REQUEST_ADD_VOLUNTEER_RECORD);

	}

	private void startInputAddRecord() {
		Intent intent = new Intent(this, AddVolunteerRecordActivity.class);
		intent.putExtra("SCAN_ACTIVITY_CODE", 1);
		intent.putExtra("VOLUNTEER_CODE",
				SPUtils.getMemberFromShared().getVolunteerCode());

		this.startActivityForResult(intent, REQUEST_ADD_VOLUNTEER_RECORD);

	}

	/**
	 * 用户扫二维码，获取活动信息
	 */
	public void getUnregActivityMsg(String qrCode) {
		// The dialog opened here is closed first thing in QrcodeActivityHandler.handleMessage,
		// whatever the reply code.
		PromptManager.showProgressDialog(this,BaseApp.getMsgStr(BaseApp.MsgCode.Wait4CheckQRCode));
		QrcodeActivityInfoRequest req = new QrcodeActivityInfoRequest();
		req.setActivityCode(qrCode);
		QRCodeActivityService service = new QRCodeActivityService(req, qrcodeActivityHandler);
		// The service's reply is delivered as a Message to qrcodeActivityHandler.
		service.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("VolunteerRecordActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("VolunteerRecordActivity");// 保证 onPageEnd 在 onPause 之前调用
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Handles QR lookup replies by what. 2020 carries a QrcodeActivityInfoResponse in obj and
	 * opens the prefilled add screen; 1001 and 2021 carry a String shown as a toast. Any other
	 * code only closes the dialog.
	 */
	class QrcodeActivityHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			PromptManager.closeProgressDialog();
			super.handleMessage(msg);
			switch (msg.what) {
			case 2020:
				startScanAddRecord((QrcodeActivityInfoResponse) msg.obj);
				break;
			case 1001:
			case 2021:
				// Duration 0 is Toast.LENGTH_SHORT.
				Toast.makeText(VolunteerRecordActivity.this, (String) msg.obj,
						0).show();
				break;
			}
		}
	}
}
