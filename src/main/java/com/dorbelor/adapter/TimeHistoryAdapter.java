/*
 * Shows a history of SignVO records, one row per record. Each row has the activity name, a
 * shortened creation time, the recorded time converted by DateUtil.minByHour2, and a mark for
 * records whose status is 1. Rows are recycled through a ViewHolder kept in the view tag, and
 * getItem guards against a null list and positions past the end.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.dorbelor.R;
import com.dorbelor.domain.SignVO;
import com.dorbelor.util.DateUtil;

import java.util.LinkedList;

/**
 * 志愿时长历史记录
 * 
 */
public class TimeHistoryAdapter extends BaseAdapter {
	/**
	 * May be null; getCount then reports 0, so no rows are built.
	 */
	private LinkedList<SignVO> lists;
	private Context context;
	private LayoutInflater mLayoutInflater;
	private BitmapUtils bitmapUtils;

	public TimeHistoryAdapter(Context context, LinkedList<SignVO> lists,BitmapUtils bitmapUtils) {
		this.context = context;
		this.lists = lists;
		this.bitmapUtils = bitmapUtils;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return lists != null ? lists.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a missing list or for a position at or past the end, instead of letting
		// LinkedList.get throw.
		if (lists == null || position >= getCount()) {
			return null;
		} else {
			return lists.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated and its child views are found once; recycled rows take the
		// ViewHolder back from the tag.
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = (View) mLayoutInflater.inflate(
					R.layout.volunteer_time_history_item, null);
			viewHolder.imgLine = (ImageView) convertView
					.findViewById(R.id.imgLine);
			viewHolder.actTextView = (TextView) convertView
					.findViewById(R.id.actTextView);
			viewHolder.volTimeTextView = (TextView) convertView
					.findViewById(R.id.volTimeTextView);
			viewHolder.actTimeTextView = (TextView) convertView
					.findViewById(R.id.actTimeTextView);
			viewHolder.isPassImg = (ImageView) convertView
					.findViewById(R.id.isPassImg);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		SignVO vo = (SignVO) getItem(position);
		viewHolder.actTextView.setText(vo.getActivityName());
		// Keeps characters 2 through 9, eight in all, so createTime must be at least 10 characters
		// long or substring throws. For a value that starts with a four-digit year and dashes,
		// this drops the first two year digits and leaves a yy-MM-dd form.
		viewHolder.actTimeTextView.setText(vo.getCreateTime().substring(2, 10));

		// A space is appended to the converted value before display.
		viewHolder.volTimeTextView.setText(DateUtil.minByHour2(vo.getTimes())+" ");
		if (vo.getVolunteerTimeStatus() == 1) {   //getVolunteerTimeStatus为1时显示标记
			viewHolder.isPassImg.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the mark's space, so the row layout stays the same whether or not
			// the mark is shown.
			viewHolder.isPassImg.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * Holds a row's child views, found once at inflation and stored in that row's tag.
	 */
	class ViewHolder {
		ImageView imgLine;
		TextView volTimeTextView;
		TextView actTimeTextView;
		TextView actTextView;
		ImageView isPassImg;
		LinearLayout volTimeHistoryHeader;
	}

}
