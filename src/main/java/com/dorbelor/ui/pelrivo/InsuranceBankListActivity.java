/*
 * Shows a searchable list of bank names, or of the sub-bank entries of one named bank, taken from
 * the global bankListCache, and hands the tapped name back to the caller. The caller's extras
 * choose the mode once in initList. Every change in the filter box rebuilds the list for that mode
 * through listBank or listSubBank. A tap reads the name from whichever adapter is current, returns
 * it as RESULT_OK data and closes the screen.
 */
package com.dorbelor.ui.pelrivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.api.openapi.v1.domain.res.InsuranceBank;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行
 *
 */
public class InsuranceBankListActivity extends Activity {
	
	/**
	 * LIST_TYPE and BANK_NAME are read from the starting intent, and RET_BANK_NAME carries the
	 * chosen name back in the result intent.
	 */
	public static final String KEY_LIST_TYPE = "LIST_TYPE";
	public static final String KEY_BANK_NAME = "BANK_NAME";
	public static final String KEY_RET_BANK_NAME = "RET_BANK_NAME";
	
	public static final int LIST_TYPE_BANK = 0;
	public static final int LIST_TYPE_SUB_BANK = 1;
	
	/**
	 * Set once from the intent, it decides which list builder and which adapter every later filter
	 * change and tap uses.
	 */
	int listType;
	String bankName;
	
	TextView tvBack;
	TextView tvTitle;
	EditText etFilter;
	ListView lvContent;
	
	/**
	 * Sub-bank names of the bank named bankName, looked up on the first listSubBank call and
	 * reused for every later filter.
	 */
	List<String> subBankList;
	
	ArrayAdapter<String> bankListAdapter;
	ArrayAdapter<String> subBankListAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pelrivo_insurance_bank_list);
		
		tvBack   = (TextView) findViewById(R.id.tv_my_title_back);
		tvTitle  = (TextView) findViewById(R.id.tv_my_title_label);
		etFilter = (EditText) findViewById(R.id.et_insurance_bank_list_filter);
		lvContent = (ListView) findViewById(R.id.lv_insurance_bank_list_content);
		
		tvTitle.setText("银行列表");
		
		tvBack.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				InsuranceBankListActivity.this.finish();
			}
		});
		
		etFilter.addTextChangedListener(new EtFilterTextChangedListener());
		
		lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String bank;
				// The position refers to the filtered list now on screen, so reading it from the
				// current mode's adapter gives the name the user saw. An unknown list type returns
				// without setting a result.
				switch(listType) {
				case LIST_TYPE_BANK:
					bank = bankListAdapter.getItem(position);
					break;
					
				case LIST_TYPE_SUB_BANK:
					bank = subBankListAdapter.getItem(position);
					break;
					
				default:
					return;
				}
				
				Intent data = new Intent();
				data.putExtra(KEY_RET_BANK_NAME, bank);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		
		initList();
	}
	
	private void initList() {
		Bundle data = getIntent().getExtras();
		// A missing LIST_TYPE extra falls back to the bank list.
		listType = data.getInt(KEY_LIST_TYPE,LIST_TYPE_BANK);
		switch(listType) {
		case LIST_TYPE_BANK:
			listBank("");
			break;
		
		case LIST_TYPE_SUB_BANK:
			bankName = data.getString(KEY_BANK_NAME);
			listSubBank("");
			break;
			
		default:
			break;
		}
	}
	
	private void listBank(String filterStr) {
		List<String> bankList = new ArrayList<String>();
		if(UIManager.getInstance().getGlobalInfo().bankListCache != null) {
			for(InsuranceBank bank: UIManager.getInstance().getGlobalInfo().bankListCache.getData()) {
				// This is a case-sensitive substring match, and the empty filter passed from
				// initList keeps every name because indexOf("") is 0.
				if(bank.getName().indexOf(filterStr)>=0) {
					bankList.add(bank.getName());
				}
			}
		}
		// A new adapter replaces the old one on each call instead of filtering the existing one in
		// place.
		bankListAdapter = new ArrayAdapter<String>(this, R.layout.pelrivo_item_bank_list, R.id.tv_item_bank_list_name, bankList);
		lvContent.setAdapter(bankListAdapter);
	}
	
	private void listSubBank(String filterStr) {
		if(subBankList == null) {
			for(InsuranceBank bank: UIManager.getInstance().getGlobalInfo().bankListCache.getData()) {
				// Only an exact name match counts, and the parts of the first matching bank become
				// the sub-bank list.
				if(bank.getName().equals(bankName)) {
					subBankList = bank.getParts(); 
					break;
				}
			}
		}
		List<String> list = new ArrayList<String>();
		for(String subBank: subBankList) {
			if(subBank.indexOf(filterStr)>=0) {
				list.add(subBank);
			}
		}
		subBankListAdapter = new ArrayAdapter<String>(this, R.layout.pelrivo_item_bank_list, R.id.tv_item_bank_list_name, list);
		lvContent.setAdapter(subBankListAdapter);
	}
	
	class EtFilterTextChangedListener implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			String filterStr = s.toString();
			switch(listType) {
			case LIST_TYPE_BANK:
				listBank(filterStr);
				break;
			
			case LIST_TYPE_SUB_BANK:
				listSubBank(filterStr);
				break;
			
			default:
				break;
			}
		}
	}
}
