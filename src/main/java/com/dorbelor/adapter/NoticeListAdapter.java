/*
 * Lists NoticeVO entries, filling title, sender name and creation date into notice_list_item rows.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.domain.NoticeVO;

import java.util.LinkedList;

/**
 * 公告列表的适配器：标题、发布者、发布时间
 */
public class NoticeListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private LinkedList<NoticeVO> list;

	public NoticeListAdapter(Context context, LinkedList<NoticeVO> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getItem and getView are not reached for it.
		return list != null ? list.size() : 0;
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
			// No holder is cached, so each bind looks up the three text views again, on new and
			// recycled rows alike.
			convertView = inflater.inflate(R.layout.notice_list_item, parent, false);
		}
		NoticeVO vo = list.get(position);
		((TextView) convertView.findViewById(R.id.titleTxt)).setText(vo.getNoticeTitle());
		((TextView) convertView.findViewById(R.id.senderTxt)).setText(vo.getSenderName());
		((TextView) convertView.findViewById(R.id.timeTxt)).setText(vo.getCreateDate());
		return convertView;
	}
}
