/*
 * Each element is a JSON string that fastjson parses into an ApplyVO when its row is bound; only a
 * name from it is shown.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorbelor.R;
import com.dorbelor.domain.ApplyVO;

import java.util.LinkedList;

/**
 * 志愿者名单（团体成员、活动已报名）：每项为一名志愿者的 json（XUtilsUtil.getOrgMembers2），显示其姓名
 */
public class VolunteerNameAdapter2 extends BaseAdapter {
	private Context context;
	private LinkedList<String> listData;

	public VolunteerNameAdapter2(Context context, LinkedList<String> listData) {
		this.context = context;
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return listData != null && position < getCount() ? listData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.volunteer_name2_item, null);
		}
		// Parsing runs on every bind, including recycled rows scrolled back into view; malformed
		// JSON makes fastjson throw here.
		ApplyVO vo = JSON.parseObject(listData.get(position), ApplyVO.class);
		// The nickname is used instead when realName is null, empty or a single dash.
		String realName = vo.getRealName();
		((TextView) view.findViewById(R.id.memberName)).setText(
				realName == null || "".equals(realName) || "-".equals(realName) ? vo.getNickName() : realName);
		return view;
	}
}
