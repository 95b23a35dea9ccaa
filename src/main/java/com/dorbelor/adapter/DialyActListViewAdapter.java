/*
 * Lists ActivityVO entries by name and start day for picking an activity; a Holder kept in the row
 * tag caches the two text views across recycling.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.domain.ActivityVO;

import java.util.LinkedList;

/** 写日记时选择活动：最近参加的活动列表（名称、开始日期） */
public class DialyActListViewAdapter extends BaseAdapter {
	private LinkedList<ActivityVO> list;
	private LayoutInflater mLayoutInflater;

	class Holder {
		TextView actName, actTime;
	}

	public DialyActListViewAdapter(Context context, LinkedList<ActivityVO> list) {
		this.list = list;
		this.mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never asked for a row.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null list; a position past the end still throws from LinkedList.get.
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.dialy_act_item, parent, false);
			holder = new Holder();
			holder.actName = (TextView) convertView.findViewById(R.id.actName);
			holder.actTime = (TextView) convertView.findViewById(R.id.actTime);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ActivityVO vo = list.get(position);
		holder.actName.setText(vo.getName());
		// The start day is shown as the VO returns it, with no date formatting here.
		holder.actTime.setText(vo.getStartDay());
		return convertView;
	}
}
