/*
 * Collects the bank account details and claim amount for a self-service claim, editing the
 * insuranceClaimCache held in the global info, so the fields start out with its stored values. The
 * city, bank and sub-bank fields open picker activities when they are focused or clicked, and
 * onActivityResult fills them from the pickers' results; name, account and amount are written back
 * to the cache as the user types. On start, a PrepareThread loads the bank list that
 * InsuranceBankListActivity reads, either from a local file or from the API with one token retry,
 * and PrepareHandler closes the progress dialog on the UI thread. Next validates every field,
 * copies the values into the cache, and then either opens the picture step in create mode or
 * returns RESULT_OK in modify mode.
 */
package com.dorbelor.ui.pelrivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbelor.R;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.conn.InsuranceGetBankListConn;
import com.dorbelor.api.openapi.v1.domain.InsuranceGetBankListParseResponse;
import com.dorbelor.api.openapi.v1.domain.conn.InsuranceGetBankListConnParseRes;
import com.dorbelor.ui.pelrivo.domain.InsuranceClaimCache;
import com.dorbelor.ui.pelrivo.tools.PromptManager;

import java.text.DecimalFormat;

/**
 * class name：InsuranceBankMsgActivity<BR>
 * class description：自助申请
 */
public class InsuranceBankMsgActivity extends Activity {
	
	EditText etAccountPersonName;
	EditText etAccountUsername;
	EditText etAccountCity;
	EditText etBank;
	EditText etSubBank;
	EditText etMoney;
	
	Button btnNext;
	
	TextView tvBack;
	TextView tvTitle;
	
	//========intent=========//
	public static final String KEY_EDIT_TYPE = "EDIT_TYPE";
	
	public static final int EDIT_TYPE_CREATE = 0;
	public static final int EDIT_TYPE_MODIFY = 1;
	
	/**
	 * Read from KEY_EDIT_TYPE with create as the default, it decides whether next() moves on to
	 * the picture step or returns to the caller.
	 */
	int editType;
	
	//========startActivityForResult=========//
	public static final int REQUEST_BANK_CITY = 0;
	/**
	 * onActivityResult switches on these request codes to decide which field to fill or whether to
	 * finish.
	 */
	public static final int REQUEST_BANK      = 1;
	public static final int REQUEST_SUB_BANK  = 2;
	public static final int REQUEST_INSURANCE_PICTURE = 3;
	
	//==============客户端数据================//
	InsuranceClaimCache claimCache;
	
	//==============准备操作================//
	Handler prepareHandler;
	
	/**
	 * These are the Message.what values that PrepareThread sends to PrepareHandler.
	 */
	public static final int MSG_BANK_LIST_OK   = 0;
	public static final int MSG_BANK_LIST_ERR  = 1;
	public static final int MSG_TOKEN_ERR      = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		prepareHandler = new PrepareHandler();
		
		// The fields are filled from this shared object, and the text watchers below write to it
		// directly, so its values change while the user types, before Next is pressed.
		claimCache = UIManager.getInstance().getGlobalInfo().insuranceClaimCache;
		
		editType = getIntent().getIntExtra(KEY_EDIT_TYPE, EDIT_TYPE_CREATE);
		
		setContentView(R.layout.pelrivo_insurance_bank_msg);
		
		btnNext = (Button) findViewById(R.id.btn_insurance_bank_msg_next);
		
		etAccountPersonName = (EditText) findViewById(R.id.et_insurance_bank_msg_account_person_name);
		etAccountUsername   = (EditText) findViewById(R.id.et_insurance_bank_msg_account_username);
		etAccountCity       = (EditText) findViewById(R.id.et_insurance_bank_msg_account_city);
		etBank              = (EditText) findViewById(R.id.et_insurance_bank_msg_bank);
		etSubBank           = (EditText) findViewById(R.id.et_insurance_bank_msg_sub_bank);
		etMoney             = (EditText) findViewById(R.id.et_insurance_bank_msg_money);
		
		tvBack              = (TextView) findViewById(R.id.tv_my_title_back);
		tvTitle				= (TextView) findViewById(R.id.tv_my_title_label);
		
		btnNext.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				next();
			}
		});
		
		tvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch(editType) {
				case EDIT_TYPE_CREATE:
					InsuranceBankMsgActivity.this.finish();
					break;
					
				case EDIT_TYPE_MODIFY:
					InsuranceBankMsgActivity.this.finish();
					break;
				}
			}
		});
		tvTitle.setText("自助申请");
		
		etAccountPersonName.setText(claimCache.bankAccountName);
		etAccountUsername.setText(claimCache.bankAccount);
		etAccountCity.setText(claimCache.bankCity);
		etBank.setText(claimCache.bank);
		etSubBank.setText(claimCache.subBank);
		
		// The amount is shown only after it has been parsed successfully once, and "0.00" keeps
		// two decimals, so 1234.5 is shown as "1234.50".
		if(claimCache.isClaimMoneySet) {
			DecimalFormat df = new DecimalFormat("0.00");
			etMoney.setText(df.format(claimCache.claimMoney));
		}
		
		// Focus alone does not fire again on a field that already has focus, so the click listener
		// below reopens the picker on later taps.
		etAccountCity.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				etAccountCityOnFocusChange(v,hasFocus);
			}
		});
		
		etAccountCity.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				intentBankCity();
			}
		});
		
		etBank.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				etBankOnFocusChange(v,hasFocus);
			}
		});
		
		etBank.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				intentBank();
			}
		});
		
		etSubBank.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				etSubBankOnFocusChange(v,hasFocus);
			}
		});
		
		etSubBank.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				intentSubBank();
			}
		});
		
		etAccountPersonName.addTextChangedListener(new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {	
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				claimCache.bankAccountName = s.toString().trim();
			}
		});
		
		etAccountUsername.addTextChangedListener(new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {	
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				claimCache.bankAccount = s.toString().trim();
			}
		});
		
		// Text that does not parse as a double is ignored, which leaves the previous claimMoney
		// and isClaimMoneySet unchanged. For example, clearing the field keeps the old amount in
		// the cache.
		etMoney.addTextChangedListener(new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {	
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				try {
					claimCache.claimMoney = Double.parseDouble(s.toString().trim());
					claimCache.isClaimMoneySet = true;
				}
				catch(Exception e) {
				}
			}
		});
		
		// Validation and its toast run when the amount field loses focus, and the returned flag is
		// not used here.
		etMoney.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus) {
					checkMoneyOk();
				}
			}
		});
		
		// The progress dialog stays up until PrepareHandler receives the one message that the
		// thread sends.
		PrepareThread prepareThread = new PrepareThread();
		PromptManager.showProgressDialog(this, null);
		prepareThread.start();
	}
	
	/**
	 * Only the text form of the amount is checked: at most 8 integer digits and at most 2
	 * decimals. For example, "123456789" has 9 digits and fails, "12.345" has 3 decimals and
	 * fails, and "12.34" passes.
	 */
	private boolean checkMoneyOk() {
		boolean ok=false;
		if(etMoney.getText().toString().trim().equals("")) {
			Toast.makeText(this, "请输入申请金额", Toast.LENGTH_SHORT).show();
		}
		else {
			String[] money = etMoney.getText().toString().trim().split("\\.");
			// Input made only of dots gives an empty array, because split drops the trailing empty
			// pieces.
			if(money.length==0) {
				Toast.makeText(this, "请输入申请金额", Toast.LENGTH_SHORT).show();
			}
			else if(money.length>0 && money[0].length()>8) {
				Toast.makeText(this, "申请金额必须小于100,000,000", Toast.LENGTH_SHORT).show();
			}
			else if(money.length>1 && money[1].length()>2) {
				Toast.makeText(this, "只能输入两位小数", Toast.LENGTH_SHORT).show();
			}
			else {
				ok=true;
			}
		}
		return ok;
	}
	
	/**
	 * The values are re-read from the views here because no watcher writes city, bank or sub-bank
	 * to the cache.
	 */
	private void next() {
		if(checkDataOk()) {
			claimCache.bankAccountName = etAccountPersonName.getText().toString().trim();
			claimCache.bankAccount = etAccountUsername.getText().toString().trim();
			claimCache.bankCity = etAccountCity.getText().toString().trim();
			claimCache.bank = etBank.getText().toString().trim();
			claimCache.subBank = etSubBank.getText().toString().trim();
			claimCache.claimMoney = Double.parseDouble(etMoney.getText().toString().trim());
			
			// Create mode waits for the picture step's result before finishing, while modify mode
			// returns at once.
			switch(editType) {
			case EDIT_TYPE_CREATE:
				Intent intent = new Intent(this,InsurancePictureMsgActivity.class);
				startActivityForResult(intent, REQUEST_INSURANCE_PICTURE);
				break;
				
			case EDIT_TYPE_MODIFY:
				setResult(RESULT_OK);
				finish();
				break;
			}
		}
	}
	
	/**
	 * Fields are checked in screen order, only the first empty one gets a toast, and the amount is
	 * checked last.
	 */
	private boolean checkDataOk() {
		boolean ok=false;
		
		if(etAccountPersonName.getText().toString().trim().equals("")) {
			Toast.makeText(this, "请输入账户名", Toast.LENGTH_SHORT).show();
		}
		else if(etAccountUsername.getText().toString().trim().equals("")) {
			Toast.makeText(this, "请输入银行账号", Toast.LENGTH_SHORT).show();
		}
		else if(etAccountCity.getText().toString().trim().equals("")) {
			Toast.makeText(this, "请输入开户城市", Toast.LENGTH_SHORT).show();
		}
		else if(etBank.getText().toString().trim().equals("")) {
			Toast.makeText(this, "请输入开户行", Toast.LENGTH_SHORT).show();
		}
		else if(etSubBank.getText().toString().trim().equals("")) {
			Toast.makeText(this, "请输入分行名称", Toast.LENGTH_SHORT).show();
		}
		else if(checkMoneyOk()) {
			ok=true;
		}	
		return ok;
	}
	
	private void etAccountCityOnFocusChange(View v, boolean hasFocus) {
		if(hasFocus) {
			intentBankCity();
		}
	}
	
	private void intentBankCity() {
		Intent intent = new Intent(this,AreaListViewActivity.class);
		Bundle data = new Bundle();
		data.putInt("AREA_TYPE", 4);
		intent.putExtras(data);
		// The picker's answer comes back in RET_PROVINCE_NAME, RET_CITY_NAME and
		// RET_DISTRICT_NAME, which onActivityResult reads.
		startActivityForResult(intent, REQUEST_BANK_CITY);
	}
	
	private void etBankOnFocusChange(View v, boolean hasFocus) {
		if(hasFocus) {
			intentBank();
		}
	}
	
	private void etSubBankOnFocusChange(View v, boolean hasFocus) {
		if(hasFocus) {
			intentSubBank();
		}
	}
	
	private void intentBank() {
		Intent intent = new Intent(this,InsuranceBankListActivity.class);
		Bundle data = new Bundle();
		data.putInt(InsuranceBankListActivity.KEY_LIST_TYPE, InsuranceBankListActivity.LIST_TYPE_BANK);
		intent.putExtras(data);
		startActivityForResult(intent, REQUEST_BANK);
	}
	
	private void intentSubBank() {
		// The sub-bank list is looked up by the chosen bank's name, so a bank has to be chosen
		// first.
		if(etBank.getText().toString().trim().equals("")) {
			Toast.makeText(this, "请选择开户行", Toast.LENGTH_SHORT).show();
		}
		else {
			Intent intent = new Intent(this,InsuranceBankListActivity.class);
			Bundle data = new Bundle();
			data.putInt(InsuranceBankListActivity.KEY_LIST_TYPE, InsuranceBankListActivity.LIST_TYPE_SUB_BANK);
			data.putString(InsuranceBankListActivity.KEY_BANK_NAME, etBank.getText().toString().trim());
			intent.putExtras(data);
			startActivityForResult(intent, REQUEST_SUB_BANK);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves its field unchanged.
		if(resultCode == RESULT_OK) {
			switch(requestCode) {
			case REQUEST_BANK_CITY:
				{
					String province = data.getStringExtra("RET_PROVINCE_NAME");
					String city = data.getStringExtra("RET_CITY_NAME");
					String district = data.getStringExtra("RET_DISTRICT_NAME");
					// Without a district the text is the province followed by the city, so
					// province "A" and city "B" give "AB"; when a district is present it is
					// appended after them.
					if(district == null) {
						etAccountCity.setText(String.format("%s%s", province,city));
					}
					else {
						etAccountCity.setText(String.format("%s%s%s", province,city,district));
					}
				}
				break;
				
			case REQUEST_BANK:
				etBank.setText(data.getStringExtra(InsuranceBankListActivity.KEY_RET_BANK_NAME));
				break;
				
			case REQUEST_SUB_BANK:
				etSubBank.setText(data.getStringExtra(InsuranceBankListActivity.KEY_RET_BANK_NAME));
				break;
				
			// Once the picture step reports RESULT_OK, success is passed on to this screen's own
			// caller.
			case REQUEST_INSURANCE_PICTURE:
				setResult(RESULT_OK);
				finish();
				break;
			}
		}
	}
	
	/**
	 * Runs off the UI thread and sends exactly one message through prepareHandler per run: bank
	 * list ok, bank list error, or token error.
	 */
	private class PrepareThread extends Thread {
		@Override
		public void run() {
			super.run();
			Message msg = new Message();
			UIManager uiManager = UIManager.getInstance();
			// bankList.xml is read when no list is cached or when the cached list's version equals
			// the global bankAddressVersion. A null read falls through to the network request.
			if(uiManager.getGlobalInfo().bankListCache==null || 
					uiManager.getGlobalInfo().bankListCache.getVersion().equals(uiManager.getGlobalInfo().version.bankAddressVersion)) {
				//search in disk
				InsuranceGetBankListParseResponse bankParseResponse 
					= InsuranceGetBankListConn.readLocalCache(InsuranceBankMsgActivity.this.getApplicationContext(), 
							uiManager.getGlobalInfo().version.bankAddressVersion, "bankList.xml");
				if(bankParseResponse!=null) {
					msg.what = MSG_BANK_LIST_OK;
					uiManager.getGlobalInfo().bankListCache = bankParseResponse;
					prepareHandler.sendMessage(msg);
					return;
				}
			}
			
			// one retry with a fresh token when the token cannot be obtained or is rejected (1003)
			for(int i=0;i<2;i++) {
				// getToken() is tried only when the current token is not valid. If it fails on the
				// first pass, the token is cleared and the loop tries again; on the second pass
				// the loop ends with MSG_TOKEN_ERR and the manager's error message.
				if(!uiManager.isTokenValid() && !uiManager.getToken()) {
					if(i>=1) {
						msg.what = MSG_TOKEN_ERR;
						msg.obj  = uiManager.getErrMsg();
						break;
					}
					uiManager.getGlobalInfo().token = null;
					continue;
				}
				InsuranceGetBankListConn conn = new InsuranceGetBankListConn("1234567",uiManager.getGlobalInfo().token.getToken());
				OpenApiConn.ApiRetCode apiCode = conn.run4RetCode();
				// A failed API call ends the loop at once with the connection's message. Only ret
				// code 1003 gets a second pass.
				if(apiCode!=OpenApiConn.ApiRetCode.Ok) {
					msg.what = MSG_BANK_LIST_ERR;
					msg.obj  = conn.getApiRetMsg();
				}
				else {
					InsuranceGetBankListConnParseRes connRes = conn.getApiResponse();
					// Ret 0 replaces the global cache with the new list and writes it to
					// bankList.xml, so later starts can read it from disk.
					if(connRes.getRet()==0) {
						msg.what = MSG_BANK_LIST_OK;
						uiManager.getGlobalInfo().bankListCache = connRes.getResult();
						InsuranceGetBankListConn.writeLocalCache(InsuranceBankMsgActivity.this.getApplicationContext(), 
								uiManager.getGlobalInfo().bankListCache, "bankList.xml");
					}
					else {
						msg.what = MSG_BANK_LIST_ERR;
						msg.obj  = connRes.getMsg();
						// On 1003 the token is cleared so that the second pass fetches a new one;
						// on the second pass the error stands.
						if(connRes.getRet()==1003 && i<1) {
							uiManager.getGlobalInfo().token = null;
							continue;
						}
					}
				}
				// Every path that does not continue leaves the loop here, so msg holds the outcome
				// of the last attempt.
				break;
			}//end for
			
			prepareHandler.sendMessage(msg);
		}
	}
	/**
	 * It is created in onCreate on the UI thread and handles messages there, which lets it close
	 * the dialog and show toasts.
	 */
	private class PrepareHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			PromptManager.closeProgressDialog();
			super.handleMessage(msg);
			
			switch(msg.what) {
			case MSG_BANK_LIST_OK:
				break;
				
			case MSG_BANK_LIST_ERR:
				Toast.makeText(InsuranceBankMsgActivity.this, (String)msg.obj, Toast.LENGTH_SHORT).show();
				break;
				
			// A token error only closes the dialog and shows no toast, and the same holds for a
			// successful load, whose list stays in the global cache.
			case MSG_TOKEN_ERR:
				break;
			}
		}
	}
}
