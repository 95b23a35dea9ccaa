/*
 * Shows the contact step of an insurance claim: the cached claimant name, claim date and mobile
 * are shown as text, and tapping the region field opens an area picker whose answer is written
 * back into the shared claim cache. On creation a background PrepareThread looks for the region
 * list in the global info, then in a local region.json cache tied to the region version, then on
 * the server with one token retry. It posts the outcome to PrepareHandler, which closes the
 * progress dialog and either stores the list globally or shows the error and disables Next. Next
 * needs a chosen region and then, by edit type, either continues to the bank screen or returns
 * RESULT_OK.
 */
package com.dorbelor.ui.pelrivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbelor.R;
import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.conn.RegionConn;
import com.dorbelor.api.openapi.v1.domain.conn.RegionConnRes;
import com.dorbelor.api.openapi.v1.domain.res.RegionResponse;
import com.dorbelor.api.openapi.v1.domain.res.RegionVersionResponse;
import com.dorbelor.ui.pelrivo.domain.GlobalInfo;
import com.dorbelor.ui.pelrivo.domain.InsuranceClaimCache;
import com.dorbelor.ui.pelrivo.tools.PromptManager;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 意外险申请——创建索赔单——填写联系人信息(填写地区)
 */
public class InsuranceUserMsgActivity extends Activity {
	/**
	 * Values for the KEY_EDIT_TYPE intent extra; a missing extra counts as create, and the value
	 * only changes where commitData sends the user.
	 */
	public static final int EDIT_TYPE_CREATE = 0;
	public static final int EDIT_TYPE_MODIFY = 1;
	public static final String KEY_EDIT_TYPE = "EDIT_TYPE";

	/**
	 * Request codes that onActivityResult uses to tell the area picker's result from the bank
	 * screen's result.
	 */
	private static final int REQUEST_INSURANCE_REGION = 0;
	private static final int REQUEST_INSURANCE_BANK = 1;
	
	/**
	 * Message kinds sent from PrepareThread to PrepareHandler.
	 */
	private static final int MSG_GET_REGION_ERR = 0;
	private static final int MSG_GET_REGION_OK = 1;
	
	TextView tvName, tvDate, tvMobile,tvBack,tvTitle;
	EditText etRegion;
	Button btnNext;

	int editType;
	SimpleDateFormat sdfInsurance = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Shared claim object taken from the global info, so edits made here are seen by the bank
	 * screen and by whoever started this screen.
	 */
	InsuranceClaimCache claimCache;
	Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Created before the thread starts, because PrepareThread sends its result through this
		// field.
		handler = new PrepareHandler();

		GlobalInfo globalInfo = UIManager.getInstance().getGlobalInfo();
		this.claimCache = globalInfo.insuranceClaimCache;

		this.editType = getIntent().getIntExtra(KEY_EDIT_TYPE, EDIT_TYPE_CREATE);
		
		setContentView(R.layout.pelrivo_insurance_user_msg);
		this.btnNext = (Button) this.findViewById(R.id.btn_insurance_user_msg_next);
		this.tvName = (TextView) this.findViewById(R.id.tv_insurance_user_msg_name);
		this.tvDate = (TextView) this.findViewById(R.id.tv_insurance_user_msg_date);
		this.tvMobile = (TextView) this.findViewById(R.id.tv_insurance_user_msg_mobile);
		this.etRegion = (EditText) this.findViewById(R.id.et_insurance_user_msg_region);
		this.tvBack = (TextView) this.findViewById(R.id.tv_my_title_back);
		this.tvTitle = (TextView) this.findViewById(R.id.tv_my_title_label);
		initView();
		
		// The progress dialog opened here stays up until PrepareHandler closes it, which happens
		// for success and for failure alike.
		PrepareThread prepareThread = new PrepareThread();
		PromptManager.showProgressDialog(this, null);
		prepareThread.start();
	}

	private void initView() {
		this.tvTitle.setText("自助申请");
		this.tvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		this.btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				commitData();
			}
		});

		this.tvName.setText(this.claimCache.loginUserName);
		// claimDate is shown as yyyy-MM-dd, for example 2 March of a year as "YYYY-03-02".
		this.tvDate.setText(this.sdfInsurance.format(this.claimCache.claimDate));
		this.tvMobile.setText(this.claimCache.loginMobile);
		
		// The region is not typed in; a tap opens AreaListViewActivity, and its RESULT_OK answer
		// is handled under REQUEST_INSURANCE_REGION.
		etRegion.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(InsuranceUserMsgActivity.this, AreaListViewActivity.class);
				intent.putExtra("AREA_TYPE", 3);
				startActivityForResult(intent, REQUEST_INSURANCE_REGION);
			}
		});
		// Restores a region picked earlier, for example when the screen is reopened in modify
		// mode.
		etRegion.setText(claimCache.regionName);
	}

	private void commitData() {
		// A failed check has already shown a toast, so the method just returns.
		if (!checkCommitDataOk()) {
			return;
		} else {
			switch (this.editType) {
			case EDIT_TYPE_CREATE:// 点下一步跳转到银行卡界面
				Intent intent = new Intent(InsuranceUserMsgActivity.this, InsuranceBankMsgActivity.class);
				startActivityForResult(intent, REQUEST_INSURANCE_BANK);
				break;
			case EDIT_TYPE_MODIFY:// 修改时，修改所有信息完毕后点确定直接返回
				// In modify mode the edited cache is already shared, so returning RESULT_OK is
				// enough for the caller.
				this.setResult(Activity.RESULT_OK);
				this.finish();
				break;
			} // end switch
		} // end else		
	}

	private boolean checkCommitDataOk() {
		boolean result = false;
		{
				// Only a null regionName blocks; it becomes non-null once the area picker returns
				// RESULT_OK.
				if(claimCache.regionName == null){
					Toast.makeText(this, "请选择地区", Toast.LENGTH_SHORT).show();
				}else{
					result = true;
				}
		}		
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or bank screen changes nothing, and in that case data is never read.
		if (resultCode != RESULT_OK) {
			return;
		} else {
			switch (requestCode) {
			case REQUEST_INSURANCE_REGION:// 选择街道地区
				String ret_provice = data.getStringExtra("RET_PROVINCE_NAME");
				String ret_city = data.getStringExtra("RET_CITY_NAME");
				String ret_district = data.getStringExtra("RET_DISTRICT_NAME");
				String ret_detial_address = data.getStringExtra("RET_DETAIL_ADDRESS");	
				// Without a district the name joins three parts, for example province "P", city
				// "C" and address "X" give "PCX"; with district "D" it becomes "PCDX".
				if(ret_district == null){
					claimCache.regionName = String.format("%s%s%s", ret_provice,ret_city,ret_detial_address);
				}else{
					claimCache.regionName = String.format("%s%s%s%s", ret_provice,ret_city,ret_district,ret_detial_address);
				}
				etRegion.setText(claimCache.regionName);
				break;
			// When the bank step ends with RESULT_OK, this screen passes the same result back and
			// closes, so the whole flow returns at once.
			case REQUEST_INSURANCE_BANK:// 填写银行卡信息完毕后回到最初界面
				this.setResult(Activity.RESULT_OK);
				this.finish();
				break;
			} // end switch
		} // end else
	}
	
private class PrepareThread extends Thread {
		@Override
		public void run() {
			Message msg = new Message();
			
			UIManager uiManager = UIManager.getInstance();
			
				// A list already held in global info is reused without reading any file or calling
				// the network.
				if(UIManager.getInstance().getGlobalInfo().regionList != null){
					msg.what = MSG_GET_REGION_OK;
					msg.obj = UIManager.getInstance().getGlobalInfo().regionList;					
					handler.sendMessage(msg);
					return;
				}else{
					// The local file is only read when a region version is known, and that version
					// is passed with the file name to readLocalCache.
					if((UIManager.getInstance().getGlobalInfo().version != null)){
						List<com.dorbelor.api.openapi.v1.domain.res.RegionResponse> list 
						= RegionConn.readLocalCache(getApplicationContext(), 
								UIManager.getInstance().getGlobalInfo().version.regionVersion,"region.json");
						if(list != null){
							msg.what = MSG_GET_REGION_OK;
							msg.obj = list;						
							handler.sendMessage(msg);
							return;
						}	
					}
					//请求服务器获取数据
					int CONN_RETRY = 2;
					for (int i = 0; i < CONN_RETRY; i++) {
						// A valid token is used as is; otherwise getToken is tried, and if that
						// also fails the else branch records the error.
						if (uiManager.isTokenValid() || uiManager.getToken()) {
							String staffId = "1234567";
							RegionConn conn = new RegionConn(staffId, uiManager.getGlobalInfo().token.getToken());
							OpenApiConn.ApiRetCode retCode = conn.run4RetCode();
							if (retCode == OpenApiConn.ApiRetCode.Ok) {
								RegionConnRes connRes = conn.getApiResponse();
								if (connRes.getRet() == 0) {//服务接口调用成功
									msg.what = MSG_GET_REGION_OK;
									RegionVersionResponse re = (RegionVersionResponse)connRes.getResult();
									msg.obj = re.data;
									// The whole server response is saved to region.json, so a
									// later run with a known version can load it from the local
									// file.
									RegionConn.writeLocalCache(getApplicationContext(), connRes,"region.json");
								} else {
									msg.what = MSG_GET_REGION_ERR;
									msg.obj = OpenApiBase.formatRetMsg(connRes.getRet(), connRes.getMsg());
									// With CONN_RETRY 2, only the first pass (i == 0) clears the
									// token and retries on ret 1003; on the second pass the error
									// stays in msg and the loop breaks.
									if (connRes.getRet() == 1003 && i < CONN_RETRY - 1) { //用户认证失败
										uiManager.getGlobalInfo().token = null;
										continue;
									}
								}
							} else {
								msg.what = MSG_GET_REGION_ERR;
								msg.obj = conn.getApiRetMsg();
							}
							break;
						} else {
							msg.what = MSG_GET_REGION_ERR;
							msg.obj = uiManager.getErrMsg();							
							 // A failed token fetch on the first pass clears the token and loops
							 // again; on the second pass the error message set above is kept.
							 if (i < CONN_RETRY - 1) {  //还有机会重读Token
								 uiManager.getGlobalInfo().token = null;
							}else{
								break;
							}
						}
					}
				}
				// Reached after the retry loop whatever the outcome, so exactly one message is
				// sent on this path.
				handler.sendMessage(msg);
		}
	}
	
	private class PrepareHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Closing the dialog before the switch ensures both outcomes dismiss the progress
			// indicator.
			PromptManager.closeProgressDialog();
			switch (msg.what) {
				case MSG_GET_REGION_OK:
					// Storing the list globally lets the next PrepareThread run return it from its
					// first check.
					UIManager.getInstance().getGlobalInfo().regionList = (List<com.dorbelor.api.openapi.v1.domain.res.RegionResponse>) msg.obj;
					break;
				case MSG_GET_REGION_ERR:
					Toast.makeText(InsuranceUserMsgActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
					// Without regions the user cannot go on, so Next stays disabled for the life
					// of this screen.
					btnNext.setEnabled(false);
					break;
			}
			super.handleMessage(msg);
		}
	}
	
}
