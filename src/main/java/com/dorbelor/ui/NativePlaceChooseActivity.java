/*
 * A two-level place picker. Tapping a province either fills the city list with its cities or, when
 * it has none, returns at once with an empty city. Both adapters share pList and cList, so the
 * screen updates by changing those lists and calling notifyDataSetChanged. Provinces come from the
 * app-wide cache in Util.getApp(). If that cache is null, a request tagged "refresh" is sent, and
 * the reply handler shows the provinces once the code is 1. The chosen names return to the caller
 * as the "province" and "city" extras with RESULT_OK.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.adapter.ProvinceCityChooseAdapter;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.CityModel;
import com.dorbelor.domain.ProvinceModel;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;

import java.util.LinkedList;

/**
 * 籍贯选择：先选省，再选市（直辖市没有下级，选省即返回）；返回 province、city
 */
public class NativePlaceChooseActivity extends BaseActivity2 {
	private ListView provinceListView, cityListView;
	/**
	 * Provinces shown on the left; showProvinces refills this list from the app cache.
	 */
	private LinkedList<ProvinceModel> pList = new LinkedList<ProvinceModel>();
	/**
	 * Cities of the last tapped province; cleared on every province tap.
	 */
	private LinkedList<CityModel> cList = new LinkedList<CityModel>();
	private ProvinceCityChooseAdapter provinceChooseAdapter, cityChooseAdapter;
	/**
	 * Name of the last tapped province; the city click handler pairs it with the chosen city.
	 */
	private String clickProvince;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_choose_activity);
		((ImageView) findViewById(R.id.vol_back)).setOnClickListener(this);
		((TextView) findViewById(R.id.vol_title)).setText("籍贯选择");
		provinceListView = (ListView) findViewById(R.id.provinceListView);
		cityListView = (ListView) findViewById(R.id.cityListView);
		// The two adapters differ only in their string argument; both hold references to the same
		// two lists.
		provinceChooseAdapter = new ProvinceCityChooseAdapter(this, "province", pList, cList, null);
		cityChooseAdapter = new ProvinceCityChooseAdapter(this, "city", pList, cList, null);
		provinceListView.setAdapter(provinceChooseAdapter);
		cityListView.setAdapter(cityChooseAdapter);
		provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				provinceChooseAdapter.setSelectItem(position);
				ProvinceModel vo = (ProvinceModel) parent.getItemAtPosition(position);
				clickProvince = vo.getName();
				// Cleared before the check, so a province without cities never leaves the previous
				// province's cities on screen.
				cList.clear();
				if (vo.getCityList() == null || vo.getCityList().isEmpty()) {
					// For example, a province whose city list is null or empty returns (name, "")
					// and finishes. The notify below still runs on the now-empty list.
					back(clickProvince, "");
				} else {
					cList.addAll(vo.getCityList());
				}
				cityChooseAdapter.notifyDataSetChanged();
			}
		});
		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				back(clickProvince, ((CityModel) parent.getItemAtPosition(position)).getName());
			}
		});
		// showProvinces reads this same cache after a code-1 reply, so the cache must be filled by
		// the time that reply is handled.
		if (Util.getApp().getNativePlaceCityList() == null) {
			showProgress("正在加载数据...", true, false, null);
			if (!sendRequest("refresh", new CustomRequestParams(), Constant.SKILL)) {
				// A false return is treated as "no reply will come", so the dialog is closed here
				// instead of in the reply handler.
				cancelProgress();
			}
		} else {
			showProvinces();
		}
	}

	private void showProvinces() {
		pList.clear();
		pList.addAll(Util.getApp().getNativePlaceCityList());
		provinceChooseAdapter.notifyDataSetChanged();
	}

	private void back(String province, String city) {
		// Reuses the launching intent as the result, so extras the caller passed come back along
		// with province and city.
		Intent intent = getIntent();
		intent.putExtra("province", province);
		intent.putExtra("city", city);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.vol_back) {
			finish();
		}
	}

	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		if ("refresh".equals(msg)) {
			cancelProgress();
			// An empty reply leaves the lists unchanged; the dialog is already closed above.
			if (!StringUtils2.isEmpty(json)) {
				ResultVO result = XUtilsUtil.getSkills(json);
				if (result == null) {
					showToast("数据获取失败，请稍后再试。", true);
				} else if (result.getCode() == 1) {
					showProvinces();
				} else {
					showToast(result.getDesc(), true);
				}
			}
		}
	}
}
