/*
 * Ranks organisations in list order: each row shows its position plus one as the rank, the
 * organisation's name and logo from its OrganizationVO, the month label from OrgStarInfo and the
 * total service time divided by 60 and shown as hours. Logos load through the BitmapUtils passed
 * in.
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
import com.dorbelor.domain.OrgStarInfo;
import com.dorbelor.domain.OrganizationVO;
import com.dorbelor.util.Util;

import java.util.ArrayList;

/**
 * @ClassName: OrganizationStarAdapter
 * @Description: 志愿组织之星（按排名）
 */
public class OrganizationStarAdapter extends BaseAdapter {
	private ArrayList<OrgStarInfo> lists;
	private LayoutInflater mLayoutInflater;
	private BitmapUtils bitmapUtils;

	public OrganizationStarAdapter(Context context, ArrayList<OrgStarInfo> lists, BitmapUtils bitmapUtils) {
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
		// Returns null for a null list or a position at or past the end instead of throwing.
		return lists != null && position < getCount() ? lists.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.org_star_item, null);
			viewHolder.rankTxt = (TextView) convertView.findViewById(R.id.rankTxt);// 排名
			viewHolder.logoImg = (ImageView) convertView.findViewById(R.id.logoImg);// 组织图标
			viewHolder.nameTxt = (TextView) convertView.findViewById(R.id.nameTxt);// 组织名称
			viewHolder.infoTxt = (TextView) convertView.findViewById(R.id.infoTxt);// 之星月份
			viewHolder.timesTxt = (TextView) convertView.findViewById(R.id.timesTxt);// 服务时长
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// getItem returns null only for out-of-range positions, which the list does not request,
		// so info is non-null here.
		OrgStarInfo info = (OrgStarInfo) getItem(position);
		OrganizationVO vo = info.getOrgVO();
		// The rank is only the list position, so the list must already be in rank order; e.g.
		// position 0 shows 1.
		viewHolder.rankTxt.setText(String.valueOf(position + 1));
		viewHolder.nameTxt.setText(vo.getName());
		// The month value is followed by a fixed label; no formatting is applied to it.
		viewHolder.infoTxt.setText(info.getCurrentMonth() + " 志愿组织之星");
		// The cast to float comes before dividing so minutes keep their fraction: 150 gives 2.5,
		// where integer division would give 2; Util.getTimeDot2 then formats it.
		viewHolder.timesTxt.setText(Util.getTimeDot2((float) vo.getAllTimes() / 60) + "小时");
		bitmapUtils.display(viewHolder.logoImg, vo.getLogo());
		return convertView;
	}

	class ViewHolder {
		TextView rankTxt;
		ImageView logoImg;
		TextView nameTxt;
		TextView infoTxt;
		TextView timesTxt;
	}
}
