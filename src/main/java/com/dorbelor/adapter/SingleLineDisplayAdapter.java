/*
 * Shows the name of each SkillVO in a single_line_item row; a null list counts as empty.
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
 * 单行显示列表：每条只显示名称
 */
public class SingleLineDisplayAdapter extends BaseAdapter {
	private Context cxt;
	private LinkedList<SkillVO> list;

	public SingleLineDisplayAdapter(Context cxt, LinkedList<SkillVO> list) {
		this.cxt = cxt;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with a null parent, so the layout parameters of the item root are not
			// applied.
			convertView = LayoutInflater.from(cxt).inflate(R.layout.single_line_item, null);
		}
		((TextView) convertView.findViewById(R.id.nameText)).setText(list.get(position).getName());
		return convertView;
	}
}
