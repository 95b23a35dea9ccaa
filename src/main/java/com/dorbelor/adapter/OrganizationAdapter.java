/*
 * Lists organizations, one row per OrganizationVO, showing a logo, the name, the address after an
 * inline image, and male and female member counts. The recycle-and-tag pattern caches child views
 * in a holder, and getView binds each item fetched through getItem. A null list shows as empty.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.domain.OrganizationVO;
import com.dorbelor.util.DensityUtil;

import java.util.ArrayList;

public class OrganizationAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<OrganizationVO> lists;
	private LayoutInflater mLayoutInflater;
	private BitmapUtils bitmapUtils;

	public OrganizationAdapter(Context context,
ArrayList<OrganizationVO> lists,
			BitmapUtils bitmapUtils) {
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

		// A new row is inflated only when no recycled one is supplied, and its five child views
		// are cached in the holder.
		if (convertView == null) {

			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.organization_item,
					null);
			viewHolder.logoImg = (ImageView) convertView
					.findViewById(R.id.logoImg);
			viewHolder.orgName = (TextView) convertView
					.findViewById(R.id.orgName);
			viewHolder.times = (TextView) convertView.findViewById(R.id.times);
			viewHolder.memberCountsM = (TextView) convertView
					.findViewById(R.id.memberCountsM);
			viewHolder.memberCountsF = (TextView) convertView
					.findViewById(R.id.memberCountsF);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		OrganizationVO vo = (OrganizationVO) getItem(position);

		viewHolder.orgName.setText(vo.getName());
		// The img tag's src value is passed to VolunteerApplication.imageGetter, whose drawable is
		// drawn before the address. Because the address is parsed as HTML too, any markup inside
		// it is rendered.
		viewHolder.times.setText(Html.fromHtml("<img src=\"2130903219\"> "
				+ vo.getAddress(), VolunteerApplication.imageGetter, null));
		viewHolder.memberCountsM.setText(" " + vo.getMemberCountsM());
		viewHolder.memberCountsF.setText(" " + vo.getMemberCountsF());

		// The logo URL gets a query string asking for a square image, with both sides taken from
		// DensityUtil.dip2px for 80.
		bitmapUtils.display(viewHolder.logoImg, vo.getLogo()
				+ "?imageView2/1/w/" + DensityUtil.dip2px(context, 80) + "/h/"
				+ DensityUtil.dip2px(context, 80));

		return convertView;
	}

	/**
	 * Caches a row's child views so that rebinding a recycled row skips the view lookups.
	 */
	class ViewHolder {
		ImageView logoImg;
		TextView orgName;
		TextView times;
		TextView memberCountsM;
		TextView memberCountsF;
	}
}
