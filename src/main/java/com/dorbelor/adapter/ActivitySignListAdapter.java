/*
 * Lists volunteers' signed-in durations: each row shows the name, the time from SignVO.getTimes()
 * as hours and minutes, and a boy or girl icon chosen by sex. Rows are recycled through a Holder
 * kept in the view tag.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.domain.SignVO;

import java.util.List;

/**
 * 志愿者签到时长列表
 */
public class ActivitySignListAdapter extends BaseAdapter {
	private List<SignVO> lists;
	private Context cxt;
	public ActivitySignListAdapter(Context cxt,List<SignVO> lists) {
		this.cxt=cxt;
		this.lists=lists;
	}

	@Override
	public int getCount() {
		return lists!=null?lists.size():0;
	}

	@Override
	public Object getItem(int position) {
		return lists!=null?lists.get(position):0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView =LayoutInflater.from(cxt).inflate(R.layout.activity_sign_list_item, null);
			holder = new Holder();
			holder.memberName = (TextView)convertView.findViewById(R.id.memberName);
			holder.memberTime = (TextView)convertView.findViewById(R.id.memberTime);
			holder.boyImg = (ImageView)convertView.findViewById(R.id.boyImg);
			holder.girlImg = (ImageView)convertView.findViewById(R.id.girlImg);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		SignVO vo =lists.get(position);
		// A null entry makes this return null instead of a row.
		if(vo==null) {
			convertView=null;
		} else {
			holder.memberName.setText(vo.getRealName());
			int timeNum = vo.getTimes();
			// Times are treated as minutes, e.g. 135 gives 135/60 = 2 and 135%60 = 15, shown as
			// 2小时15分钟.
			holder.memberTime.setText(((timeNum)/60)+"小时"+((timeNum)%60)+"分钟");
			// getSex must be non-null; any value other than "男" shows the girl icon.
			if(vo.getSex().equals("男")) {
				holder.boyImg.setVisibility(View.VISIBLE);
				holder.girlImg.setVisibility(View.GONE);
			} else {
				holder.boyImg.setVisibility(View.GONE);
				holder.girlImg.setVisibility(View.VISIBLE);
			}
		}
		return  convertView;	
	}

	class Holder{
		TextView memberName,memberTime;
		ImageView boyImg,girlImg;
	}
}
