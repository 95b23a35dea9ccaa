/*
 * Adapter for checkable rows whose flags are copied from a Boolean array into a static map keyed
 * by row index at construction; getView reads that map to set each check box, and other classes
 * read or change it through getIsSelected.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorbelor.R;

import java.util.ArrayList;
import java.util.HashMap;

/** 周期多选：每行一个星期几和勾选框，勾选状态按行号记在 isSelected 里 */
public class ChooseAdapter extends BaseAdapter {
	/**
	 * Static, so each new ChooseAdapter replaces the map returned to every caller of
	 * getIsSelected.
	 */
	private static HashMap<Integer, Boolean> isSelected;
	private ArrayList<String> list;
	private LayoutInflater inflater;

	public ChooseAdapter(ArrayList<String> list, Boolean[] check, Context context) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		isSelected = new HashMap<Integer, Boolean>();
		// check must have at least list.size() entries, or this loop throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < list.size(); i++) {
			isSelected.put(i, check[i]);
		}
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.choose_week_item, parent, false);
			holder = new ViewHolder();
			holder.tv = (TextView) convertView.findViewById(R.id.dayText);
			holder.cb = (CheckBox) convertView.findViewById(R.id.dayCheck);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv.setText(list.get(position));
		// Auto-unboxing throws NullPointerException if the map holds null for this row, e.g. from
		// a null element in check.
		holder.cb.setChecked(isSelected.get(position));
		return convertView;
	}

	public static class ViewHolder {
		public TextView tv;
		public CheckBox cb;
	}
}
