/*
 * Multi-select list of SkillVO entries: each row shows the name and a check image that follows the
 * VO's isClick flag. The adapter keeps no selection of its own, so a changed flag shows only once
 * the rows are redrawn, e.g. after notifyDataSetChanged.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.domain.SkillVO;

import java.util.LinkedList;

/**
 * 服务技能多选列表：名称，选中的项打勾
 */
public class SkillAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private LinkedList<SkillVO> list;

	public SkillAdapter(Context context, LinkedList<SkillVO> list) {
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
		SkillVO vo = list.get(position);
		((TextView) convertView.findViewById(R.id.nameText)).setText(vo.getName());
		ImageView checkImg = (ImageView) convertView.findViewById(R.id.checkImg);
		// skill_item is also used by the plain-text adapters in this package; the check image is
		// made visible here on each bind.
		checkImg.setVisibility(View.VISIBLE);
		// dagou_d marks a selected item, dagou an unselected one.
		checkImg.setImageResource(vo.isClick() ? R.mipmap.dagou_d : R.mipmap.dagou);
		return convertView;
	}
}
