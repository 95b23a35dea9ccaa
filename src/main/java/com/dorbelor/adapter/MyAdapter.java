/*
 * Shows plain strings one per row in the name text view of the skill_item layout.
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
 * 文字列表（服务对象类型等）：每项显示一行文字
 */
public class MyAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<String> list;

	public MyAdapter(Context context, List<String> list) {
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list throws NullPointerException here, so callers pass at least an empty list.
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
		// Inflates only when no recycled row is offered; recycled rows keep their view and get new
		// text.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.skill_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.nameText)).setText(list.get(position));
		return convertView;
	}
}
