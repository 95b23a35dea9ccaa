/*
 * Lists organizations, one row per OrganizationVO. Each row shows a logo, the name, a join date,
 * male and female member counts, a membership-role label, and a marker image when the item has
 * applies. It uses the same recycle-and-tag pattern as the other adapters: the holder is filled
 * once per inflated row and rebound on each getView. A null list shows as empty, and out-of-range
 * positions make getItem return null.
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
import com.dorbelor.domain.OrganizationVO;
import com.dorbelor.util.DensityUtil;

import java.util.ArrayList;

public class MemberOrganizationAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<OrganizationVO> lists;
	private LayoutInflater mLayoutInflater;
	private BitmapUtils bitmapUtils;

	public MemberOrganizationAdapter(Context context,
			ArrayList<OrganizationVO> lists, BitmapUtils bitmapUtils) {
		this.context = context;
		this.lists = lists;
		this.bitmapUtils = bitmapUtils;

		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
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

		// A new row is inflated only when no recycled one is supplied, and its seven child views
		// are cached in the holder.
		if (convertView == null) {

			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(
					R.layout.member_organization_item, null);
			viewHolder.logoImg = (ImageView) convertView
					.findViewById(R.id.logoImg);
			viewHolder.orgName = (TextView) convertView
					.findViewById(R.id.orgName);
			viewHolder.times = (TextView) convertView.findViewById(R.id.times);
			viewHolder.memberCountsM = (TextView) convertView
					.findViewById(R.id.memberCountsM);
			viewHolder.memberCountsF = (TextView) convertView
					.findViewById(R.id.memberCountsF);
			viewHolder.identity = (TextView) convertView
					.findViewById(R.id.identity);
			viewHolder.orgHintImg = (ImageView) convertView
					.findViewById(R.id.orgHintImg);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		OrganizationVO vo = (OrganizationVO) getItem(position);

		viewHolder.orgName.setText(vo.getName());
		// Only the text before the first space is kept. "2015-06-09 10:20:00" becomes "2015-06-09"
		// and is shown as " 加入于 2015-06-09". A value with no space is shown whole.
		String[] joinTime = vo.getCreateTime().split(" ");
		viewHolder.times.setText(" 加入于 " + joinTime[0]);
		viewHolder.memberCountsM.setText(" " + vo.getMemberCountsM());
		viewHolder.memberCountsF.setText(" " + vo.getMemberCountsF());

		// The logo URL gets a query string asking for a square image, with both sides taken from
		// DensityUtil.dip2px for 80.
		bitmapUtils.display(viewHolder.logoImg, vo.getLogo()
				+ "?imageView2/1/w/" + DensityUtil.dip2px(context, 80) + "/h/"
				+ DensityUtil.dip2px(context, 80));

		// userType 0, 1 and 2 each map to their own role label. Any other value sets no text here.
		if (vo.getUserType() == 0) {
			viewHolder.identity.setText(" 会员身份:志愿者");
		}
		if (vo.getUserType() == 1) {
			viewHolder.identity.setText(" 会员身份:临时打卡员");
		}
		if (vo.getUserType() == 2) {
			viewHolder.identity.setText(" 会员身份:管理员");
		}

		// Visibility is set in both branches because a recycled row keeps its previous item's
		// state. An applies count above zero shows the marker, and zero or less hides it with
		// GONE.
		if (vo.getApplys() > 0)
			viewHolder.orgHintImg.setVisibility(View.VISIBLE);
		else
			viewHolder.orgHintImg.setVisibility(View.GONE);
		return convertView;
	}

	class ViewHolder {
		ImageView logoImg;
		TextView orgName;
		TextView times;
		TextView memberCountsM;
		TextView memberCountsF;
		TextView identity;
		ImageView orgHintImg;
	}
}
