/*
 * Lists ScanVO results, each showing the member id, the volunteer time formatted by
 * DateUtil.minByHour2, and a warning line that appears only when warnInfo has text.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.domain.ScanVO;
import com.dorbelor.util.DateUtil;

import java.util.LinkedList;

/**
 * 扫描到的打卡记录：被服务者、义工时长，提交后未通过的显示提示信息
 */
public class ScanRecordListViewAdapter extends BaseAdapter {
	private Context cxt;
	private LinkedList<ScanVO> list;

	public ScanRecordListViewAdapter(Context cxt, LinkedList<ScanVO> list) {
		this.cxt = cxt;
		this.list = list;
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
		if (convertView == null) {
			// Inflated with a null parent and no holder; the views are looked up on each bind.
			convertView = LayoutInflater.from(cxt).inflate(R.layout.scan_record_item, null);
		}
		ScanVO vo = list.get(position);
		((TextView) convertView.findViewById(R.id.memberText)).setText("志愿者：" + vo.getMemberId());
		((TextView) convertView.findViewById(R.id.volTimeText)).setText(DateUtil.minByHour2(vo.getVolunteerTime()));
		TextView warnText = (TextView) convertView.findViewById(R.id.warnText);
		warnText.setText(vo.getWarnInfo());
		// Hidden for null or empty text; set on every bind so a recycled row does not keep a
		// previous warning visible.
		warnText.setVisibility(vo.getWarnInfo() == null || "".equals(vo.getWarnInfo()) ? View.GONE : View.VISIBLE);
		return convertView;
	}
}
