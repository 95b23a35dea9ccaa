/*
 * Binds points history entries to rows showing a description, an amount and a date header.
 * needTitle shows the header on the first row of each run of equal creation times by comparing
 * each entry with the one before it.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.domain.HistoryIntegralEntity;

import java.util.LinkedList;

public class IntegralHistoryAdapter extends BaseAdapter {
	private LinkedList<HistoryIntegralEntity> list;
	private Context context;

	class ViewHolder {
		TextView createTimeTxt, contentTxt, integralTxt;
	}

	public IntegralHistoryAdapter(Context context,LinkedList<HistoryIntegralEntity> list){
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// The entry is read before inflating, so list must be non-null here.
		HistoryIntegralEntity vo = list.get(position);
		if (convertView==null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.integral_history_item, null);
			viewHolder.createTimeTxt = (TextView)convertView.findViewById(R.id.createTimeTxt);
			viewHolder.contentTxt = (TextView)convertView.findViewById(R.id.contentTxt);
			viewHolder.integralTxt = (TextView)convertView.findViewById(R.id.integralTxt);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder)convertView.getTag();
		}

		viewHolder.contentTxt.setText(vo.getHistoryIntegralVO().getContent());
		// The sign of way picks the display: positive shows the integral as is, negative negates
		// it, so way -1 with integral 5 shows "-5". Way 0 sets nothing, so a recycled row keeps
		// its previous amount.
		if(vo.getHistoryIntegralVO().getWay()>0){
			viewHolder.integralTxt.setText(""+vo.getHistoryIntegralVO().getIntegral());
		}
		if(vo.getHistoryIntegralVO().getWay()<0){
			viewHolder.integralTxt.setText(""+-vo.getHistoryIntegralVO().getIntegral());
		}
		// Visibility is set in both branches because recycled rows may carry a header from an
		// earlier position.
		if (needTitle(position)) {
			viewHolder.createTimeTxt.setText(vo.getCreatTime());
			viewHolder.createTimeTxt.setVisibility(View.VISIBLE);
		}else {
			viewHolder.createTimeTxt.setVisibility(View.GONE);
		}

		return convertView;
	}

	// show the date header only where the date differs from the previous row
	private boolean needTitle(int position) {
		// Row 0 always starts a group; with times A, A, B the headers appear on rows 0 and 2.
		if (position == 0) {
			return true;
		}
		if (position < 0) {
			return false;
		} else {
			HistoryIntegralEntity basic1 = (HistoryIntegralEntity) getItem(position);
			HistoryIntegralEntity basic0 = (HistoryIntegralEntity) getItem(position - 1);
			// A missing item or creation time is treated as the same group, so no header is shown.
			if (basic1 == null || basic0 == null) {
				return false;
			}

			String str1 = basic1.getCreatTime();
			String str0 = basic0.getCreatTime();
			if (str0 == null || str1 == null) {
				return false;
			}
			if (str1.equals(str0)) {
				return false;
			}
			return true;
		}
	}
}
