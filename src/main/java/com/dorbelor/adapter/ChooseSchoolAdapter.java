/*
 * Shows school name strings one per row, reusing the name text view of the skill_item layout.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbelor.R;

import java.util.List;

/**
 * 学校选择列表：每项显示学校名称
 */
public class ChooseSchoolAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<String> schools;

	public ChooseSchoolAdapter(Context context, List<String> schools) {
		this.mInflater = LayoutInflater.from(context);
		this.schools = schools;
	}

	@Override
	public int getCount() {
		// A null list throws NullPointerException here, so callers pass at least an empty list.
		return schools.size();
	}

	@Override
	public Object getItem(int position) {
		return schools.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled row is offered; recycled rows just get their text
		// replaced.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.skill_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.nameText)).setText(schools.get(position));
		return convertView;
	}
}
