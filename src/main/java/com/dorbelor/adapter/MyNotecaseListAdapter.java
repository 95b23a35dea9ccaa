/*
 * Lists NotecaseVO records, one row per record, showing the content, a signed money amount with
 * two decimals, and the creation time. Rows are inflated once and recycled through a holder stored
 * as the view's tag. getCount and getItem use the list directly.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.domain.NotecaseVO;

import java.text.DecimalFormat;
import java.util.LinkedList;

public class MyNotecaseListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private LinkedList<NotecaseVO> list;
	private String type;
	/**
	 * The list must be non-null, because getCount and getItem call it without a null check.
	 */
	public MyNotecaseListAdapter(Context cxt, LinkedList<NotecaseVO> list,String type) {
		inflater = LayoutInflater.from(cxt);
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// When no recycled row is supplied, the row is inflated first and its three text views are
		// cached in a new holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_notecase_item, null);

			holder = new ViewHolder();
			holder.contentText = (TextView) convertView
					.findViewById(R.id.contentText);
			holder.moneyText = (TextView) convertView
					.findViewById(R.id.moneyText);
			holder.createTimeText = (TextView) convertView
					.findViewById(R.id.createTimeText);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		NotecaseVO vo = list.get(position);
		holder.contentText.setText(vo.getContent());
		// Only positive amounts get a leading "+". Zero and negative amounts use the format's own
		// output. The pattern "##0.00" always gives at least one integer digit and two decimals,
		// so 12.5 becomes "+12.50", 0 becomes "0.00" and -3 becomes "-3.00".
		if (vo.getMoney() > 0)
			holder.moneyText.setText("+"
					+ new DecimalFormat("##0.00").format(vo.getMoney()));
		else
			holder.moneyText.setText(""
					+ new DecimalFormat("##0.00").format(vo.getMoney()));
		holder.createTimeText.setText(vo.getCreateTime());
		return convertView;
	}

	class ViewHolder {
		TextView contentText;
		TextView moneyText;
		TextView createTimeText;
	}

}
