package com.dorbelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.domain.SystemInfoVO;
import com.dorbelor.ui.SystemInformActivity;
import com.dorbelor.util.TimeRead;
import com.dorbelor.util.Util;

import java.util.LinkedList;

/**
 * 系统消息的适配器
 *
 */
public class SystemInformAdapter extends BaseAdapter{

	private Context cxt;
	private LinkedList<SystemInfoVO> lists;
	
	public SystemInformAdapter(Context cxt,LinkedList<SystemInfoVO> lists){
		this.cxt = cxt;
		this.lists = lists;		
	}
	
	@Override
	public int getCount() {
		return lists != null ? lists.size() : 0;
	}


	public Object getItem(int position) {
		return lists != null ? lists.get(position) : 0;
	}


	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder ;

		final SystemInfoVO systemInfoVO = lists.get(position);
		if(null == convertView){
			convertView =  LayoutInflater.from(cxt).inflate(R.layout.system_inform_item, null);
			holder = new Holder();
			holder.titleTxt = (TextView) convertView.findViewById(R.id.titleTxt);
			holder.contentTxt = (TextView) convertView.findViewById(R.id.contentTxt);
			holder.creatTimeTxt = (TextView) convertView.findViewById(R.id.creatTimeTxt);		
			holder.infoLinear = (LinearLayout) convertView.findViewById(R.id.infoLinear);
			holder.infoRel = (RelativeLayout) convertView.findViewById(R.id.infoRel);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		holder.titleTxt.setText(systemInfoVO.getTitle());
		holder.creatTimeTxt.setText(Util.getDifferenceFrom2Date(systemInfoVO.getCreateTime(), TimeRead.getDate()));
		if(systemInfoVO.getStatus() == 0){ //没阅读
			holder.contentTxt.setTextColor(convertView.getResources().getColor(R.color.black));
			holder.titleTxt.setTextColor(convertView.getResources().getColor(R.color.black));
			holder.creatTimeTxt.setTextColor(convertView.getResources().getColor(R.color.black));
			holder.contentTxt.setVisibility(View.GONE);
		}else{
			holder.contentTxt.setVisibility(View.VISIBLE);
			holder.contentTxt.setTextColor(convertView.getResources().getColor(R.color.fontColor));
			holder.titleTxt.setTextColor(convertView.getResources().getColor(R.color.fontColor));
			holder.creatTimeTxt.setTextColor(convertView.getResources().getColor(R.color.fontColor));
		}
		holder.contentTxt.setText(systemInfoVO.getContent());
		holder.infoRel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {	
				event(systemInfoVO);
			}
		});	
		
		holder.infoRel.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {		
				 eventDel(systemInfoVO);
				return false;
			}
		});			
		holder.infoLinear.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				 eventDel(systemInfoVO);
				return false;
			}
		});	

		return convertView;
	}
	
	protected void event(SystemInfoVO systemInfoVO2) {
		SystemInformActivity systemInformActivity = (SystemInformActivity) cxt;
		systemInformActivity.changeStatic(systemInfoVO2);		
	}

	private void eventDel(SystemInfoVO systemInfoVO) {
		SystemInformActivity systemInformActivity = (SystemInformActivity) cxt;
		systemInformActivity.deleteInfo(systemInfoVO);
	}

	class Holder{
		ImageView diandianImg;
		TextView titleTxt;
		TextView contentTxt;
		TextView creatTimeTxt;
		LinearLayout infoLinear;
		RelativeLayout infoRel;
	}
}
