/*
 * Lets the user pick weekdays from a seven-row list that starts with Sunday, ticking in advance
 * any days passed in "weekNum". Tapping a row toggles its checkbox and copies the state into the
 * check array, which the adapter also holds. The update button turns the checked indices into day
 * labels and numbers and returns them with result code 106.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.ChooseAdapter;
import com.dorbelor.base.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ChooseDayActivity extends BaseActivity implements View.OnClickListener {
	private ListView lv;
	private ChooseAdapter mAdapter;
	private StringBuilder dayS = new StringBuilder();
	private StringBuilder dayNum = new StringBuilder();
	private String[] strDate = { "日", "一", "二", "三", "四", "五", "六" };
	private ArrayList<String> list;
	private LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
	private TextView activityTitle, updateAct;
	private Boolean check[] = new Boolean[] { false, false, false, false, false,
			false, false };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_week);

		String weekNum = (String) this.getIntent().getSerializableExtra(
				"weekNum");
		// weekNum holds 1-based days separated by semicolons, e.g. "1;3" ticks check[0] and
		// check[2] (Sunday and Tuesday). A value outside 1..7 throws
		// ArrayIndexOutOfBoundsException, and a non-numeric one throws NumberFormatException.
		if (weekNum != null && !"".equals(weekNum)) {
			String[] str = weekNum.split(";");
			for (int i = 0; i < str.length; i++) {
				int k = Integer.valueOf(str[i]);
				check[k - 1] = true;
			}
		}

		activityTitle = (TextView) findViewById(R.id.vol_title);
		activityTitle.setText("周期");
		updateAct = (TextView) findViewById(R.id.updateAct);
		updateAct.setVisibility(View.VISIBLE);
		updateAct.setOnClickListener(this);
		lv = (ListView) findViewById(R.id.weekList);
		list = new ArrayList<String>();
		initDate();

		// The same check array is handed to the adapter, so both see the preselected days.
		mAdapter = new ChooseAdapter(list, check, this);

		lv.setAdapter(mAdapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				ChooseAdapter.ViewHolder holder = (ChooseAdapter.ViewHolder) arg1.getTag();
				// 改变CheckBox的状态
				holder.cb.toggle();
				// 将CheckBox的选中状况记录下来
				ChooseAdapter.getIsSelected().put(arg2, holder.cb.isChecked());
				// 调整选定条目
				if (holder.cb.isChecked() == true) {
					// The row position doubles as the day index, with 0 for Sunday.
					check[arg2] = true;
				} else {
					check[arg2] = false;
				}
			}
		});
	}

	private void initDate() {

		strDate = new String[] { "日", "一", "二", "三", "四", "五", "六" };
		for (int i = 0; i < 7; i++) {
			list.add("星期" + strDate[i]);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.updateAct:
			// Insertion order keeps the days in ascending order.
			for (int i = 0; i < check.length; i++) {
				if (check[i]) {
					map.put(String.valueOf(i), "星期" + strDate[i]);
				}
			}
			for (String key : map.keySet()) {
				dayS.append(map.get(key) + " ");
				// dayNum is 0-based, unlike the 1-based input. Sunday and Tuesday give dayS "星期日
				// 星期二 " and dayNum "0;2;", each ending in a separator.
				dayNum.append(Integer.parseInt(key) + ";");
			}
			Intent intent = getIntent();
			intent.putExtra("dayS", dayS.toString());
			intent.putExtra("dayNum", dayNum.toString());
			setResult(106, intent);
			finish();
			break;
		default:
			break;
		}
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ChooseDayActivity"); 
		MobclickAgent.onResume(this);        
	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ChooseDayActivity"); 
		MobclickAgent.onPause(this);
	}
}
