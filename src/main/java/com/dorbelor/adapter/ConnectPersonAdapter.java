/*
 * Lists contact entries from ActivityVO objects, showing each one's linkman and connectWay; a
 * ViewHolder kept in the row tag spares repeated findViewById calls on recycled rows.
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

/** 常用联系人：本组织活动用过的联系人和号码 */
public class ConnectPersonAdapter extends BaseAdapter {
	private LinkedList<ActivityVO> list;
	private LayoutInflater inflater;

	public ConnectPersonAdapter(Context context, LinkedList<ActivityVO> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The list must be non-null; a null list throws NullPointerException here.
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
			convertView = inflater.inflate(R.layout.connect_person_item, parent, false);
			holder = new ViewHolder();
			holder.linkMan = (TextView) convertView.findViewById(R.id.linkManText);
			holder.phone = (TextView) convertView.findViewById(R.id.phoneText);
			convertView.setTag(holder);
		} else {
			// A recycled row carries the holder set when it was first inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		// Only two fields of the ActivityVO are shown; the rest of the object is not read here.
		ActivityVO vo = list.get(position);
		holder.linkMan.setText(vo.getLinkman());
		holder.phone.setText(vo.getConnectWay());
		return convertView;
	}

	class ViewHolder {
		TextView linkMan;
		TextView phone;
	}
}
