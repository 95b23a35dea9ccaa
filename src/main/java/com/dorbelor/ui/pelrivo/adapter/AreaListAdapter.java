/*
 * ArrayAdapter over place names that inflates each row from pelrivo_item_region_list. ArrayAdapter
 * writes the text into that layout's root, which therefore has to be a TextView.
 */
package com.dorbelor.ui.pelrivo.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.dorbelor.R;

import java.util.List;

/**
 * 地区名称列表（省、市、区）
 */
public class AreaListAdapter extends ArrayAdapter<String> {
	public AreaListAdapter(Context context, List<String> areaNames) {
		super(context, R.layout.pelrivo_item_region_list, areaNames);
	}
}
