/*
 * Adapts a shared list of objects to rows in one of two forms, chosen by the type of the context.
 * When the context is a ProjectSetActivity, the list must hold ProjectVO items, shown by name
 * only. Otherwise it must hold TagVO items, shown with a check mark when selected. Because the
 * context never changes, every recycled row was inflated from the same layout the current bind
 * expects.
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
import com.dorbelor.domain.ProjectVO;
import com.dorbelor.domain.TagVO;
import com.dorbelor.ui.ProjectSetActivity;

import java.util.LinkedList;

public class TagSetAdapter extends BaseAdapter{
	
	/**
	 * Must not be null, because getCount and getItem use it without a check. Its element type must
	 * match the context mode, or the cast in getView throws ClassCastException.
	 */
	private LinkedList<Object> list;
	private LayoutInflater inflater;
	private Context cxt;
	
	public TagSetAdapter(Context cxt,LinkedList<Object> list){
		this.cxt = cxt;
		this.list = list;	
		inflater = LayoutInflater.from(cxt);
	}
	
	public int getCount() {		
		return list.size();
	}

	public Object getItem(int position) {		
		return list.get(position);
	}

	public long getItemId(int position) {		
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		 
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();	
			if(cxt instanceof ProjectSetActivity){
				convertView = inflater.inflate(R.layout.item, null);
				holder.nameText = (TextView)convertView.findViewById(R.id.vip_friend_item_name);
			}else{
				convertView = inflater.inflate(R.layout.tag_set_item, null);
				holder.nameText = (TextView)convertView.findViewById(R.id.nameText);
				// checkImg is only looked up in this branch, so it stays null in project mode,
				// where it is never touched.
				holder.checkImg = (ImageView)convertView.findViewById(R.id.checkImg);
			}
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// The same instanceof test used at inflation picks the binding, so the holder's fields
		// always match the layout in hand.
		if(cxt instanceof ProjectSetActivity){
			final ProjectVO vo = (ProjectVO)list.get(position);
			holder.nameText.setText(vo.getName());	
		}else{
			final TagVO vo = (TagVO)list.get(position);
			holder.nameText.setText(vo.getName());
			if(vo.isClick()){
				holder.checkImg.setVisibility(View.VISIBLE);
			}else{
				// INVISIBLE rather than GONE keeps the mark's space, so names line up whether or
				// not a tag is selected.
				holder.checkImg.setVisibility(View.INVISIBLE);
			}
			
		}
		
		
		return convertView;
	}
	
	class ViewHolder{
		TextView nameText;
		ImageView checkImg;
	}

}
