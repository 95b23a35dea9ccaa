/*
 * Shows a LinkedList of OrgCommentVO comments as rows of author name followed by a colon, comment
 * text and creation time. getView recycles rows through Holder and hides the divider image on the
 * last row only.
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
import com.dorbelor.domain.OrgCommentVO;

import java.util.LinkedList;

public class ActivityCommentAdapter extends BaseAdapter {
	
	/**
	 * Held by reference, so getCount and getItem reflect the caller's current contents.
	 */
	private LinkedList<OrgCommentVO> list;
	private LayoutInflater inflater;
	
	public ActivityCommentAdapter(Context cxt,LinkedList<OrgCommentVO> list){
		this.list = list;
		this.inflater = LayoutInflater.from(cxt);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}
	
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Views are inflated and looked up once per new row; recycled rows reuse the Holder stored
		// in the tag.
		if (convertView==null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.activity_comment_item, null);
			holder.realNameText = (TextView) convertView.findViewById(R.id.realNameText);
			holder.demoText = (TextView) convertView.findViewById(R.id.demoText);
			holder.createTimeText = (TextView) convertView.findViewById(R.id.createTimeText);
			holder.lineImg = (ImageView) convertView.findViewById(R.id.lineImg);
			convertView.setTag(holder);
		} else {
			holder=(Holder) convertView.getTag();
		}
		OrgCommentVO vo = (OrgCommentVO) getItem(position);
		holder.realNameText.setText(vo.getRealName()+":");
		holder.demoText.setText(vo.getDemo());
		holder.createTimeText.setText(vo.getCreateTime());
		// The divider on the final row is made INVISIBLE, which keeps its space. For example, with
		// 3 items only position 2 hides it. Both branches set visibility because rows are
		// recycled.
		if (getCount()-1 == position) {
			holder.lineImg.setVisibility(View.INVISIBLE);
		}else {
			holder.lineImg.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	class Holder {
		TextView realNameText;
		TextView demoText;
		TextView createTimeText;
		ImageView lineImg;
		
	}
}
