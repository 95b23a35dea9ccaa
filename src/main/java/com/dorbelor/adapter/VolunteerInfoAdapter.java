/*
 * Binds FootPrintEntity records to volunteer_info_item rows grouped under date headers. Each
 * entity's mTitle supplies the day and month through DateUtil. needTitle compares that mTitle with
 * the previous entity's, so the header and divider appear only where the value changes. The
 * content's img value is split on ";" into picture addresses, which a nested GridView shows
 * through GridViewAdapter. Tapping a picture opens ImagePagerActivity with the whole list and the
 * tapped index. Row views are recycled through a Holder kept in the view tag.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.dorbelor.R;
import com.dorbelor.domain.FootPrintEntity;
import com.dorbelor.ui.ImagePagerActivity;
import com.dorbelor.util.DateUtil;
import com.dorbelor.util.addpic.GridViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VolunteerInfoAdapter extends BaseAdapter {

	private Context context;
	private List<FootPrintEntity> listData;
	private LayoutInflater mLayoutInflater;

	/**
	 * The bitmapUtils argument is not stored; pictures load through GridViewAdapter instead.
	 */
	public VolunteerInfoAdapter(Context context, List<FootPrintEntity> vo,
			BitmapUtils bitmapUtils) {
		super();
		this.context = context;
		this.listData = vo;
		this.mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null list or for a position at or past the end, which lets needTitle
		// test for a missing item.
		return listData == null || position >= getCount() ? null : listData
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder viewHolder = null;

		if (convertView == null) {
			viewHolder = new Holder();

			convertView = mLayoutInflater.inflate(R.layout.volunteer_info_item,
					null);

			viewHolder.dividerLinear = (LinearLayout) convertView
					.findViewById(R.id.dividerLinear);
			viewHolder.titleLinear = (LinearLayout) convertView
					.findViewById(R.id.titleLinear);
			viewHolder.dayTxt = (TextView) convertView
					.findViewById(R.id.dayTxt);
			viewHolder.monthTxt = (TextView) convertView
					.findViewById(R.id.monthTxt);

			viewHolder.titleTxt = (TextView) convertView
					.findViewById(R.id.titleTxt);

			viewHolder.gridLinear = (LinearLayout) convertView
					.findViewById(R.id.gridLinear);
			viewHolder.gridView = (GridView) convertView
					.findViewById(R.id.gridView);
			viewHolder.actNameTxt = (TextView) convertView
					.findViewById(R.id.actNameTxt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (Holder) convertView.getTag();
		}
		
		FootPrintEntity entity=(FootPrintEntity)getItem(position);
		
		// The title row is hidden when the content title is empty or null; a null title passes the
		// first test and is stopped by the second.
		if(!"".equals(entity.getmContent().getTitle())&&entity.getmContent().getTitle()!=null){
			viewHolder.titleTxt.setVisibility(View.VISIBLE);
			viewHolder.titleTxt.setText(entity.getmContent().getTitle());
		}else{
			viewHolder.titleTxt.setVisibility(View.GONE);
		}
		
		viewHolder.actNameTxt.setText(" "+entity.getmContent().getActName());
		
		if (position == 0) {
			viewHolder.dividerLinear.setVisibility(View.GONE);
		} else {
			viewHolder.dividerLinear.setVisibility(View.VISIBLE);
		}

		// Together with the code above, the divider ends up visible only on header rows after
		// position 0. Worked case: with mTitle values "A", "A", "B", rows 0 and 2 get the day and
		// month header, row 2 also gets the divider, and row 1 hides both.
		if (needTitle(position)) {
			String month=" "+DateUtil.getMonthCN(entity.getmTitle());
			String day=DateUtil.getDay(entity.getmTitle());
			viewHolder.dayTxt.setText(day);
			viewHolder.monthTxt.setText(month);
			viewHolder.titleLinear.setVisibility(View.VISIBLE);
			if (position == 0) {
				viewHolder.dividerLinear.setVisibility(View.GONE);
			} else {
				viewHolder.dividerLinear.setVisibility(View.VISIBLE);
			}
		} else {
			viewHolder.titleLinear.setVisibility(View.GONE);
			viewHolder.dividerLinear.setVisibility(View.GONE);
		}
	 
		// Trimming first means a value of only spaces counts as no pictures and hides the grid.
		String tempUrls=entity.getmContent().getImg();
		if(tempUrls!=null){
			tempUrls=tempUrls.trim();
		}
		if(tempUrls!=null&&!"".equals(tempUrls)){
			// e.g. "a.jpg;b.jpg" gives two entries and two grid cells; a trailing ";" adds no
			// empty entry, because String.split drops trailing empty strings.
			final String[] pic_url=tempUrls.split(";");
		viewHolder.gridLinear.setVisibility(View.VISIBLE);
		final ArrayList<String> mList=new ArrayList<String>();
		mList.addAll(Arrays.asList(pic_url));
		// A new GridViewAdapter and click listener are set on every bind, so a recycled row shows
		// and opens this entity's pictures rather than an earlier one's.
		viewHolder.gridView.setAdapter(new GridViewAdapter(context, mList, 1));
		viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(context, ImagePagerActivity.class);
				
				// Needed because context is only known as a Context, and starting an activity from
				// a non-Activity context requires the new-task flag.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("type", 1);
				intent.putExtra("images", mList);
				// The tapped cell's position arg2 goes as "image_index", together with the full
				// list under "images".
				intent.putExtra("image_index", arg2);
				context.startActivity(intent);
				
			}
		});
		}else{
			viewHolder.gridLinear.setVisibility(View.GONE);
		}
		return convertView;
	}

	class Holder {
		LinearLayout dividerLinear;// 分隔线
		LinearLayout titleLinear;// 日期及月份
		TextView dayTxt;
		TextView monthTxt;
		TextView titleTxt;//标题
		LinearLayout gridLinear;
		GridView gridView;
		TextView actNameTxt;//活动
	}

	/**
	 * Position 0 always gets a header. Any other position needs one only when both this item and
	 * the previous one exist, both have non-null mTitle values, and the two values differ. A
	 * missing item or a null title gives no header.
	 */
	private boolean needTitle(int position) {
		if (position == 0) {
			return true;
		}
		if (position < 0) {
			return false;
		}

		FootPrintEntity currentEntity = (FootPrintEntity)getItem(position);
		FootPrintEntity previousEntity = (FootPrintEntity)getItem(position - 1);
		if (currentEntity == null || previousEntity == null) {
			return false;
		}
		String currentTitle =currentEntity.getmTitle();
		String previousTitle = previousEntity.getmTitle();
		if (previousTitle == null || currentTitle == null)
			return false;
		return !currentTitle.equals(previousTitle) ? true : false;
	}

}
