/*
 * Feeds a list view with one row per LoveVolunteerVO, showing a logo, title, content and a
 * creation date split into a day part and a year.month part. getCount and getItem read the list
 * handed to the constructor. getView inflates a new row or reuses a recycled one, and caches the
 * row's child views in a ViewHolder kept as the row's tag. The same BitmapUtils instance loads
 * every row's logo.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.dorbelor.R;
import com.dorbelor.domain.LoveVolunteerVO;
import com.dorbelor.util.DensityUtil;

import java.util.LinkedList;

public class LoveVolunteerAdapter extends BaseAdapter {
	private Context context;
	private LinkedList<LoveVolunteerVO> lists;
	private LayoutInflater mLayoutInflater;
	private BitmapUtils bitmapUtils;

	public LoveVolunteerAdapter(Context context,
			LinkedList<LoveVolunteerVO> lists, BitmapUtils bitmapUtils) {
		this.context = context;
		this.lists = lists;
		this.bitmapUtils = bitmapUtils;

		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return lists != null ? lists.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end gives null rather than an exception.
		return lists != null && position < getCount() ? lists.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		// A null convertView means no recycled row is available, so one is inflated and its views
		// are looked up once.
		if (convertView == null) {

			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.love_volunteer_item,
					null);
			viewHolder.logoImg = (ImageView) convertView
					.findViewById(R.id.logoImg);
			viewHolder.createTimeTxt = (TextView) convertView
					.findViewById(R.id.createTimeTxt);
			viewHolder.nameTxt = (TextView) convertView
					.findViewById(R.id.nameTxt);
			viewHolder.contentTxt = (TextView) convertView
					.findViewById(R.id.contentTxt);
			viewHolder.createDayTxt = (TextView) convertView
					.findViewById(R.id.createDayTxt);
			// Storing the holder as the tag lets the else branch reuse the looked-up views without
			// calling findViewById again.
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		LoveVolunteerVO vo = (LoveVolunteerVO) getItem(position);
		// createTime must have at least three hyphen-separated parts. For example, "2015-06-09"
		// splits into ["2015","06","09"], so createDayTxt shows "09日" and createTimeTxt shows
		// "2015.06".
		String[] dates = vo.getCreateTime().split("-");
		viewHolder.createDayTxt.setText(dates[2] + "日");
		viewHolder.createTimeTxt.setText(dates[0] + "." + dates[1]);
		viewHolder.nameTxt.setText(vo.getTitle());
		viewHolder.contentTxt.setText(vo.getContent());

		// The logo URL gets a query string carrying a width and height, taken from
		// DensityUtil.dip2px for 240 and 160. bitmapUtils.display then loads that URL into
		// logoImg.
		bitmapUtils.display(viewHolder.logoImg, vo.getLogo() + "?imageView2/2/w/"
				+ DensityUtil.dip2px(context, 240) + "/h/"
				+ DensityUtil.dip2px(context, 160));

		return convertView;
	}

	/**
	 * Caches a row's child views so that rebinding a recycled row skips the view lookups.
	 */
	class ViewHolder {
		ImageView logoImg;
		TextView createTimeTxt;
		TextView nameTxt;
		TextView contentTxt;
		TextView createDayTxt;
	}
}
