/*
 * Binds a LinkedList of ActivityVoEntity rows into list items grouped under section headers by
 * current type. getView reuses inflated rows through ViewHolder, then fills each row from the
 * entity's ActVo: name with optional inline badges, address, a month-day span, and a sign count or
 * a marker image. needTitle compares each row's type with the previous row's to decide whether the
 * header strip shows. Headers only group correctly when rows of equal type are already adjacent in
 * the list.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.domain.ActivityVoEntity;

import java.util.LinkedList;

public class ActByStatusAdapter extends BaseAdapter {
	private Context cxt;
	private BitmapUtils bitmapUtils;
	private LayoutInflater mLayoutInflater;
	/**
	 * Held by reference, not copied, so getCount and getItem always read the caller's current
	 * contents.
	 */
	private LinkedList<ActivityVoEntity> list;
	
	public ActByStatusAdapter(Context cxt,LinkedList<ActivityVoEntity> list){
		this.cxt  = cxt;
		this.list = list;
		this.bitmapUtils = new BitmapUtils(cxt);
		this.mLayoutInflater = LayoutInflater.from(cxt);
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
		// The row id is just the position, so ids are not stable across inserts or removals.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		// Child views are looked up only when a row is first inflated; recycled rows get their
		// holder back from the tag set below.
		if(convertView==null){
			viewHolder = new ViewHolder();
			
			convertView = mLayoutInflater.inflate(R.layout.activity_by_status_item, null);
			viewHolder.activities_address  = (TextView) convertView.findViewById(R.id.activities_address);
			viewHolder.activities_name  = (TextView) convertView.findViewById(R.id.activities_name);
			viewHolder.activities_time = (TextView) convertView.findViewById(R.id.activities_time);
			viewHolder.commentTypeLin = (LinearLayout) convertView.findViewById(R.id.commentTypeLin);
			viewHolder.commentTypeTxt = (TextView) convertView.findViewById(R.id.commentTypeTxt);
			viewHolder.timeLin = (LinearLayout) convertView.findViewById(R.id.timeLin);
			viewHolder.signCountTxt = (TextView) convertView.findViewById(R.id.signCountTxt);
			viewHolder.currentTypeTxt = (TextView) convertView.findViewById(R.id.currentTypeTxt);
			viewHolder.currentTypeLin = (LinearLayout) convertView.findViewById(R.id.currentTypeLin);
			viewHolder.spanView = convertView.findViewById(R.id.spanView);
			viewHolder.actCityTxt = (TextView) convertView.findViewById(R.id.actCityTxt);
			viewHolder.actOrgTxt = (TextView) convertView.findViewById(R.id.actOrgTxt);
			viewHolder.noPlatformImg = (ImageView) convertView.findViewById(R.id.noPlatformImg);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		
		
		
		ActivityVoEntity actVoEntity = (ActivityVoEntity) getItem(position);
		viewHolder.currentTypeTxt.setText(actVoEntity.getCurrentType());
		
		// Rows whose type equals this fixed label show the organisation text, and all others show
		// the city text. Both views are set on every bind so a recycled row never keeps the
		// previous item's visibility.
		if (actVoEntity.getCurrentType().equals("社团活动")) {
			viewHolder.actOrgTxt.setVisibility(View.VISIBLE);
			viewHolder.actCityTxt.setVisibility(View.GONE);
		}else {
			viewHolder.actOrgTxt.setVisibility(View.GONE);
			viewHolder.actCityTxt.setVisibility(View.VISIBLE);
		}
		viewHolder.activities_address.setText(actVoEntity.getActVo().getAddress());
		viewHolder.activities_name.setText(actVoEntity.getActVo().getName());
		
		// Start and end days are split on '-', and parts 1 and 2 are read as month and day, so
		// each value needs at least three parts. The year part is neither compared nor shown.
		String[] startDate = actVoEntity.getActVo().getStartDay().trim().split("-");
		String[] endDate = actVoEntity.getActVo().getEndDay().trim().split("-");
		// Matching month and day give one label; otherwise a start--end range. For example, parts
		// [y,03,07] and [y,03,07] give a single label, while [y,03,07] and [y,03,09] give a range.
		if(startDate[1].equals(endDate[1]) && startDate[2].equals(endDate[2])){
			viewHolder.activities_time.setText(startDate[1] + "月" + startDate[2] + "日");
		}else{
			viewHolder.activities_time.setText(startDate[1] + "月" + startDate[2] + "日--" + endDate[1] + "月" + endDate[2] + "日");
		}
		// Replaces the plain name set above with HTML. Verified with scenes > 0 appends two inline
		// images, each condition alone appends one, and otherwise the name still goes through
		// Html.fromHtml. The img src values are resolved by VolunteerApplication.imageGetter.
		if (actVoEntity.getActVo().getVerification() == 1 && actVoEntity.getActVo().getScenes() > 0) {
			viewHolder.activities_name.setText(Html.fromHtml( actVoEntity.getActVo().getName()+" <img src=\"2130903233\"> <img src=\"2130903198\">",VolunteerApplication.imageGetter,null));
		}else if (actVoEntity.getActVo().getVerification() == 1) {
			viewHolder.activities_name.setText(Html.fromHtml( actVoEntity.getActVo().getName()+" <img src=\"2130903233\">",VolunteerApplication.imageGetter,null));
		}else if (actVoEntity.getActVo().getScenes() > 0) {
			viewHolder.activities_name.setText(Html.fromHtml( actVoEntity.getActVo().getName()+" <img src=\"2130903198\">",VolunteerApplication.imageGetter,null));
		}else{
			viewHolder.activities_name.setText(Html.fromHtml(actVoEntity.getActVo().getName()));
		}
		// A negative id shows noPlatformImg in place of the time and sign-count strip. The sign
		// count is only written for non-negative ids.
		if (actVoEntity.getActVo().getId() < 0) {
			viewHolder.noPlatformImg.setVisibility(View.VISIBLE);
			viewHolder.timeLin.setVisibility(View.GONE);
		}else {
			viewHolder.noPlatformImg.setVisibility(View.GONE);
			viewHolder.timeLin.setVisibility(View.VISIBLE);
			viewHolder.signCountTxt.setText(""+actVoEntity.getActVo().getSignCount());
		}
		// The header and spacer show only at the first row of each run of one type. For example,
		// types [A, A, B] show headers at positions 0 and 2.
		if(needTitle(position)){
        	viewHolder.currentTypeTxt.setText(actVoEntity.getCurrentType()); 
        	viewHolder.currentTypeLin.setVisibility(View.VISIBLE);
        	viewHolder.spanView.setVisibility(View.VISIBLE);
        }else{
        	viewHolder.currentTypeLin.setVisibility(View.GONE);
        	viewHolder.spanView.setVisibility(View.GONE);
        }
		return convertView;
	}
	/**
	 * Caches one row's child views and is stored as that row's tag.
	 */
	class ViewHolder {
		TextView activities_name;
		TextView activities_address;
		TextView activities_time;
		
		TextView commentTypeTxt;
		LinearLayout commentTypeLin;
		TextView signCountTxt;
		
		LinearLayout timeLin;
		
		TextView currentTypeTxt;
		LinearLayout currentTypeLin;
		View spanView;
		
		TextView actOrgTxt;
		TextView actCityTxt;
		
		ImageView noPlatformImg;
	}
	
	
	/**
	 * Returns true for position 0. Otherwise it returns true only when this item's and the
	 * previous item's currentType are both non-null and differ; a null item or null type gives
	 * false.
	 */
	private boolean needTitle(int position) {  
       if(position==0){  
           return true;   
       }  
   
       if(position<0){  
           return false;  
       }  
   
       ActivityVoEntity currentBean = (ActivityVoEntity) getItem(position);  
       ActivityVoEntity  preBean = (ActivityVoEntity) getItem(position - 1);  
       if (null == currentBean || null == preBean) {  
           return false;  
       }  
       String currentFirstSection = currentBean.getCurrentType();  
       String nextFirstSection = preBean.getCurrentType();  
       if (nextFirstSection != null && currentFirstSection != null){  
         if(!currentFirstSection.equals(nextFirstSection)){   
           return true;   
       }  else {  
           return false;   
       }  
   }  
       return false;  
   }
}
