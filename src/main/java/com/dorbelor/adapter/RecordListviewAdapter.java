/*
 * Shows time records from RecodeVOItemEntity rows, each pairing a title (the day) with a RecodeVO.
 * The day header appears only on the first row of each run of equal titles, so same-day items must
 * sit together in the list. Each row also shows the avatar loaded through BitmapUtils, a display
 * name, the time formatted by DateUtil.minByHour2 and the recorder's name.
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
import com.dorbelor.domain.RecodeVO;
import com.dorbelor.domain.RecodeVOItemEntity;
import com.dorbelor.util.DateUtil;

import java.util.List;

/**
 * 打卡记录：按日期分组（日期只在与上一条不同时显示），头像、姓名、时长、记录人
 */
public class RecordListviewAdapter extends BaseAdapter {
	private Context cxt;
	private List<RecodeVOItemEntity> list;
	private BitmapUtils bitmapUtils;

	public RecordListviewAdapter(Context cxt, List<RecodeVOItemEntity> list, BitmapUtils bitmapUtils) {
		this.cxt = cxt;
		this.list = list;
		this.bitmapUtils = bitmapUtils;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(cxt).inflate(R.layout.record_item, null);
			holder = new Holder();
			holder.dayText = (TextView) convertView.findViewById(R.id.dayText);
			holder.headImg = (ImageView) convertView.findViewById(R.id.headImg);
			holder.memberName = (TextView) convertView.findViewById(R.id.memberName);
			holder.memberTime = (TextView) convertView.findViewById(R.id.memberTime);
			holder.recorderName = (TextView) convertView.findViewById(R.id.recorderName);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		RecodeVOItemEntity item = list.get(position);
		RecodeVO vo = item.getContent();
		// Compares with the previous item, e.g. titles A, A, B show the header on rows 0 and 2
		// only; getTitle must be non-null because equals is called on it.
		boolean newDay = position == 0 || !item.getTitle().equals(list.get(position - 1).getTitle());
		holder.dayText.setText(item.getTitle());
		// Visibility is set on every bind because a recycled row may come from a position that
		// showed the header.
		holder.dayText.setVisibility(newDay ? View.VISIBLE : View.GONE);
		bitmapUtils.display(holder.headImg, vo.getHeadUrl());
		String name = vo.getName();
		// Falls back to the nickname when the name is null, empty or a single dash.
		holder.memberName.setText(name == null || "".equals(name) || "-".equals(name) ? vo.getNickName() : name);
		holder.memberTime.setText(DateUtil.minByHour2(vo.getTimes()));
		// String concatenation turns a null recorder name into the text "null" after the prefix.
		holder.recorderName.setText("记录人：" + vo.getRecordMemberName());
		return convertView;
	}

	class Holder {
		TextView dayText, memberName, memberTime, recorderName;
		ImageView headImg;
	}
}
