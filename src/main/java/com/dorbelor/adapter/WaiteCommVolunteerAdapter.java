/*
 * Shows each WaiteCommMemberEntity as a me_volunteer_item row with the nested member's name and
 * head image, plus a time label. needTime hides the time on every row whose time equals the row
 * above, so each visible label heads a run of equal times. That grouping works as intended only
 * when the list is ordered by time.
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
import com.dorbelor.domain.WaiteCommMemberEntity;

import java.util.List;

/**
 * @ClassName: WaiteCommVolunteerAdapter
 * @Description: 待点评适配器
 */
public class WaiteCommVolunteerAdapter extends BaseAdapter {

	/** 应用的上下文 */
	private Context context;
	/** 待点评列表数据 */
	private List<WaiteCommMemberEntity> listData;

	private LayoutInflater mLayoutInflater;
	/** 图片加载 */
	private BitmapUtils bitmapUtils;

	/**
	 * The list and image loader are held by reference; changes to the list appear after the list
	 * view rebinds.
	 */
	public WaiteCommVolunteerAdapter(Context context,
			List<WaiteCommMemberEntity> list, BitmapUtils bitmapUtils) {
		this.context = context;
		this.listData = list;
		this.bitmapUtils = bitmapUtils;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end give null instead of an exception.
		return listData != null && position < getCount() ? listData
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder viewHolder;
		if (null == convertView) {
			viewHolder = new Holder();
			convertView = mLayoutInflater
					.inflate(R.layout.me_volunteer_item, null);
			viewHolder.headImg = (ImageView) convertView
					.findViewById(R.id.headImg);
			viewHolder.nameTxt = (TextView) convertView
					.findViewById(R.id.nameTxt);
			viewHolder.timeTxt = (TextView) convertView
					.findViewById(R.id.timeTxt);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (Holder) convertView.getTag();
		}

		// 取数据
		WaiteCommMemberEntity vo = (WaiteCommMemberEntity) getItem(position);

		// The name is read from the nested comment object, which must be non-null for every item,
		// and is shown after a leading space.
		viewHolder.nameTxt.setText(" " + vo.getWaiteCommentVO().getRealName());
		bitmapUtils.display(viewHolder.headImg, vo.getWaiteCommentVO()
				.getHeadUrl());

		// 判断是否需要显示志愿星评价时间
		if (needTime(position)) {
			viewHolder.timeTxt.setVisibility(View.VISIBLE);
			viewHolder.timeTxt.setText(vo.getTime());
		} else {
			viewHolder.timeTxt.setVisibility(View.GONE);
		}

		return convertView;
	}

	/** 内部类 适配器对象 */
	class Holder {
		/** 之星评价头像 */
		ImageView headImg;
		/** 之星评价用户名 */
		TextView nameTxt;
		/** 参加某日日期 */
		TextView timeTxt;
	}

	/**
	 * 此方法用于判断评论时间是否显示
	 * 
	 * @param position
	 *            item位置
	 * @return 是否显示
	 */
	private boolean needTime(int position) {
		// Times t1, t1, t2 give true, false, true. Position 0 always shows its time. A later row
		// shows it only when it and the row above both exist, both times are non-null, and the
		// times differ; a null time on either side hides it.
		boolean result = true;

		if (position == 0) {
			result = true;
		} else if (position < 0) {
			result = false;
		} else {
			WaiteCommMemberEntity currentEntity = (WaiteCommMemberEntity) getItem(position);

			WaiteCommMemberEntity preEntity = (WaiteCommMemberEntity) getItem(position - 1);

			if (currentEntity == null || preEntity == null) {
				result = false;
			} else {
				// 当前活动时间
				String currTitle = currentEntity.getTime();
				// 上一活动时间
				String preTitle = preEntity.getTime();
				if (preTitle == null || currTitle == null)
					result = false;
				else {
					if (preTitle.equals(currTitle)) {
						result = false;
					} else {
						result = true;
					}
				}
			}
		}

		return result;
	}
}
