/*
 * One adapter serves three levels of a region picker: the type string set at construction decides
 * which of the three lists getCount, getItem and getView read. In province mode setSelectItem
 * marks one row, which is drawn white while the others are gray.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.domain.CityModel;
import com.dorbelor.domain.DistrictModel;
import com.dorbelor.domain.ProvinceModel;

import java.util.LinkedList;

/**
 * 城市选择的列表适配器：type 为 "province"、"city" 或 "district"，分别显示省、市、区县列表，
 * 省列表中选中的一项高亮
 */
public class ProvinceCityChooseAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private String type;
	private LinkedList<ProvinceModel> pList;
	private LinkedList<CityModel> cList;
	private LinkedList<DistrictModel> dList;
	/**
	 * -1 means no row is selected, so in province mode every row starts gray.
	 */
	private int selectItem = -1;

	public ProvinceCityChooseAdapter(Context context, String type, LinkedList<ProvinceModel> pList,
			LinkedList<CityModel> cList, LinkedList<DistrictModel> dList) {
		this.mInflater = LayoutInflater.from(context);
		this.type = type;
		this.pList = pList;
		this.cList = cList;
		this.dList = dList;
	}

	/** 设置选中项并刷新 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
		// Redraws all rows so the previous selection turns gray and the new one white.
		notifyDataSetChanged();
	}

	private LinkedList<?> list() {
		// Any type other than "province" or "city" falls through to the district list.
		return "province".equals(type) ? pList : "city".equals(type) ? cList : dList;
	}

	@Override
	public int getCount() {
		return list().size();
	}

	@Override
	public Object getItem(int position) {
		return list().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.province_city_choose_item, parent, false);
		}
		TextView nameText = (TextView) convertView.findViewById(R.id.nameText);
		Object vo = getItem(position);
		// Picks the name getter by the item's runtime class; anything neither a province nor a
		// city is cast to DistrictModel.
		nameText.setText(vo instanceof ProvinceModel ? ((ProvinceModel) vo).getName()
				: vo instanceof CityModel ? ((CityModel) vo).getName() : ((DistrictModel) vo).getName());
		// Only province mode highlights: e.g. with selectItem 2, row 2 is white and rows 0, 1 and
		// 3 gray; city and district rows are always white.
		convertView.setBackgroundResource("province".equals(type) && position != selectItem
				? R.color.bg_light_gray : R.color.white);
		return convertView;
	}
}
