/*
 * Turns a list of registered-activity records into rows showing title, date range, location and
 * service points. The list is held by reference, so callers change it and then notify the adapter.
 * The row position doubles as the item id.
 */
package com.dorbelor.ui.pelrivo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.ui.pelrivo.domain.MyRegActivityAdapterData;

import java.util.List;

/**
 * 我的已报名活动列表：标题、公益时间段、公益地点、服务积分
 */
public class MyRegActivityAdapter extends BaseAdapter {
	private Context context;
	private List<MyRegActivityAdapterData> data;

	public MyRegActivityAdapter(Context context, List<MyRegActivityAdapterData> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public MyRegActivityAdapterData getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; all four text fields are rewritten below, so no text
		// from the earlier item survives.
		View view = convertView != null ? convertView : View.inflate(context, R.layout.pelrivo_item_my_reg_activity_list, null);
		MyRegActivityAdapterData item = data.get(position);
		((TextView) view.findViewById(R.id.tv_item_my_reg_activity_title)).setText(item.title);
		((TextView) view.findViewById(R.id.tv_item_my_reg_activity_date)).setText(item.datePeriod);
		((TextView) view.findViewById(R.id.tv_item_my_reg_activity_location)).setText(item.location);
		((TextView) view.findViewById(R.id.tv_item_my_reg_activity_score)).setText("服务积分：" + item.serviceScore);
		return view;
	}
}
