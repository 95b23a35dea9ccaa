/*
 * Single-choice list that shows SkillVO names in skill_item rows; it never sets the check image,
 * so rows show it as the layout leaves it.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.domain.SkillVO;

import java.util.LinkedList;

/**
 * 代码表单选列表（技能、民族、学历、活动类型等）：每项显示名称
 */
public class SkillSingleClickAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private LinkedList<SkillVO> list;

	public SkillSingleClickAdapter(Context context, LinkedList<SkillVO> list) {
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
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.skill_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.nameText)).setText(list.get(position).getName());
		return convertView;
	}
}
