/*
 * Shows each VolunteerStarVO as a volunteer_star_item row with the member's name and a head image
 * loaded through the supplied BitmapUtils. The month label is computed from the device clock at
 * bind time, not from the data, so every row shows the same month. needTitle compares the
 * current-month values of neighbouring items to decide whether a month header belongs above a
 * position.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.dorbelor.R;
import com.dorbelor.domain.MemberStarInfo;
import com.dorbelor.domain.VolunteerStarVO;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * @ClassName: VolunteerStarAdapter
 * @Description: 志愿者之星 
 */
public class VolunteerStarAdapter extends BaseAdapter {
		/**程序的上下文对象*/
		private Context context;
		/**存放的数据*/
		private ArrayList<VolunteerStarVO> lists;
		private LayoutInflater mLayoutInflater;
		private BitmapUtils bitmapUtils;

		/**
		 * Keeps the caller's list and BitmapUtils by reference, so the image loader is shared with
		 * the caller.
		 */
		public VolunteerStarAdapter(Context context,ArrayList<VolunteerStarVO> lists,BitmapUtils bitmapUtils){
			this.context = context;
			this.lists = lists;
			this.bitmapUtils = bitmapUtils;
			mLayoutInflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			return lists != null ? lists.size():0;
		}

		@Override
		public Object getItem(int position) {
			// Positions at or past the end give null instead of an exception.
			return lists != null && position < getCount() ? lists.get(position):null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if(null == convertView){
				viewHolder = new ViewHolder();
				convertView = mLayoutInflater.inflate(R.layout.volunteer_star_item, null);
				viewHolder.starImg = (ImageView)convertView.findViewById(R.id.starImg);//之星图标
				viewHolder.starNameTxt = (TextView)convertView.findViewById(R.id.starNameTxt);//之星名字
				viewHolder.starInfoTxt = (TextView)convertView.findViewById(R.id.starInfoTxt);//之星信息
				viewHolder.starTimeTxt = (TextView)convertView.findViewById(R.id.starTimeTxt);//之星时间
				viewHolder.currentMonthMemLin = (LinearLayout)convertView.findViewById(R.id.currentMonthMemLin);//当月志愿者之星
				viewHolder.dateTxt = (TextView)convertView.findViewById(R.id.dateTxt);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			//取数据
			VolunteerStarVO vo = (VolunteerStarVO)getItem(position);
			// Calendar.MONTH is zero-based, so its raw value equals the one-based number of the
			// previous month: during March it is 2. January gives 0, which is mapped to 12 so that
			// December is shown.
			Calendar cal = Calendar.getInstance();
			int month;
			if (cal.get(Calendar.MONTH) == 0) {
				month = 12;
			} else {
				month = cal.get(Calendar.MONTH);
			}
			viewHolder.starNameTxt.setText(vo.getRealName());
			viewHolder.starInfoTxt.setText(month + "月志愿者之星");
			viewHolder.starTimeTxt.setText(month + "月");
			// Hands the head URL to BitmapUtils, which fills starImg.
			bitmapUtils.display(viewHolder.starImg, vo.getHeadUrl());
			return convertView;
		}
		
		/**
		 * Cached child views of one row, stored as the row's tag.
		 */
		class ViewHolder{
			ImageView starImg;//之星图标
			TextView starNameTxt;//之星名字
			TextView starInfoTxt;//之星信息
			TextView starTimeTxt;//之星时间
			LinearLayout currentMonthMemLin;
			TextView dateTxt;
		}

		
		/**
		 * 此方法用于判断当月标题是否显示
		 * @param position item位置
		 * @return 是否显示
		 */
		private boolean needTitle(int position) {
			// Position 0 always needs a header, and negative positions never do. Any other
			// position gets a header only when this item and the previous one both exist, both
			// have a current month, and the two months differ. Months a, a, b therefore give true,
			// false, true. Items are read through getItem and cast to MemberStarInfo.
			boolean result = true;

			if (position == 0) {
				result = true;
			} else if (position < 0) {
				result = false;
			} else {
				MemberStarInfo currentEntity = (MemberStarInfo) getItem(position);
				MemberStarInfo preEntity = (MemberStarInfo) getItem(position - 1);
				if (currentEntity == null || preEntity == null) {
					result = false;
				} else {
					String currTitle = currentEntity.getCurrentMonth();
					String preTitle = preEntity.getCurrentMonth();
					if (preTitle == null || currTitle == null)
						result = false;
					else {
						if (currTitle.equals(preTitle)) {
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
