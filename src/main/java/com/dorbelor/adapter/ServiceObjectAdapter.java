/*
 * Binds a list of service-object entries to list rows: each row shows name, full address, a
 * favourite toggle, a type icon and, when a new group starts, a group title. getView inflates or
 * reuses a row, caching its child views in a Holder stored as the row's tag, then fills it from
 * the entry at that position. The favourite toggle reports clicks back through the Context, which
 * must be a ServiceObjectActivity. needTitle compares each entry's title with the previous one, so
 * the list must already be ordered by title for headers to group correctly.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lidroid.xutils.BitmapUtils;
import com.dorbelor.R;
import com.dorbelor.domain.ServiceObjectVOItemEntity;
import com.dorbelor.ui.ServiceObjectActivity;

import java.util.List;

public class ServiceObjectAdapter extends BaseAdapter{
	
	private Context context;
	/**
	 * May be null, in which case getCount reports zero rows; the list is held by reference, not
	 * copied.
	 */
	private List<ServiceObjectVOItemEntity> listData;
	private LayoutInflater mLayoutInflater;
	private BitmapUtils bitmapUtils;
	
	public ServiceObjectAdapter(Context context, List<ServiceObjectVOItemEntity> listData, BitmapUtils bitmapUtils){
		
		this.context = context;
		this.listData = listData;
		this.bitmapUtils = bitmapUtils;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return listData != null ? listData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder viewHolder;
		// A null convertView means no row is available for reuse, so a new one is inflated and its
		// child views looked up once.
		if (null == convertView) {
			viewHolder = new Holder();
			convertView = (View) mLayoutInflater.inflate(
					R.layout.service_object_item, null);
			viewHolder.titleText = (TextView) convertView
					.findViewById(R.id.titleText);
			viewHolder.nameText = (TextView)convertView.findViewById(R.id.nameText);
			viewHolder.addressText = (TextView)convertView.findViewById(R.id.addressText);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
			viewHolder.favoriteTog = (ToggleButton)convertView.findViewById(R.id.favoriteTog);
			// Storing the holder as the tag lets a recycled row skip the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (Holder) convertView.getTag();
		}
		final ServiceObjectVOItemEntity itemEntity = (ServiceObjectVOItemEntity) getItem(position);
		viewHolder.nameText.setText(itemEntity.getContent().getName());
		viewHolder.addressText.setText(itemEntity.getContent().getProvince()+itemEntity.getContent().getCity()+itemEntity.getContent().getAddress());
		// Both branches are needed because a recycled row still carries the checked state of
		// whatever entry it showed before.
		if(itemEntity.getContent().isFavorite()){
			viewHolder.favoriteTog.setChecked(true);
		}else{
			viewHolder.favoriteTog.setChecked(false);
		}
		// The listener is replaced on every bind so that it captures this entry and position
		// rather than those of an earlier occupant of the row.
		viewHolder.favoriteTog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Throws ClassCastException on click if the adapter was built with any other
				// Context.
				ServiceObjectActivity sobj = ((ServiceObjectActivity)context);
				// By the time onClick runs, the toggle has already flipped, so isChecked is the
				// new requested state.
				if(((ToggleButton)v).isChecked()){
					sobj.favorite(itemEntity, true,position);
				}else{
					sobj.favorite(itemEntity, false,position);
				}
			}
		});
		String typeIcon = "";
		// file name of the icon, without the leading "/"
		int add = itemEntity.getContent().getIcon().lastIndexOf("/") + 1;
		typeIcon = itemEntity.getContent().getIcon().substring(add, itemEntity.getContent().getIcon().length());
		// Clears any image left from a recycled row before the bundled background or a loaded
		// image is applied.
		viewHolder.icon.setImageDrawable(null);
		if (typeIcon.equals("czrs.png")) {
			viewHolder.icon.setBackgroundResource(R.mipmap.czrs);
		} else if (typeIcon.equals("gglr.png")) {
			viewHolder.icon.setBackgroundResource(R.mipmap.gglr);
		} else if (typeIcon.equals("llrq.png")) {
			viewHolder.icon.setBackgroundResource(R.mipmap.llrq);
		} else if (typeIcon.equals("qt.png")) {
			viewHolder.icon.setBackgroundResource(R.mipmap.qt);
		} else if (typeIcon.equals("sq.png")) {
			viewHolder.icon.setBackgroundResource(R.mipmap.sq);
		} else if (typeIcon.equals("tkqt.png")) {
			viewHolder.icon.setBackgroundResource(R.mipmap.tkqt);
		} else if (typeIcon.equals("wlzd.png")) {
			viewHolder.icon.setBackgroundResource(R.mipmap.wlzd);
		} else if (typeIcon.equals("xdw.png")) {
			viewHolder.icon.setBackgroundResource(R.mipmap.xdw);
		} else if (typeIcon.equals("xwlb.png")) {
			viewHolder.icon.setBackgroundResource(R.mipmap.xwlb);
		} else if (typeIcon.equals("yfdx.png")) {
			viewHolder.icon.setBackgroundResource(R.mipmap.yfdx);
		} else if (typeIcon.equals("yyr.png")) {
			viewHolder.icon.setBackgroundResource(R.mipmap.yyr);
		} else if (typeIcon.equals("zq.png")) {
			viewHolder.icon.setBackgroundResource(R.mipmap.zq);
		} else if (typeIcon.equals("zrhj.png")) {
			viewHolder.icon.setBackgroundResource(R.mipmap.zrhj);
		} else {
			// Removes a bundled background left from a previous entry, then loads the icon by its
			// full path through BitmapUtils.
			viewHolder.icon.setBackgroundResource(0);
			bitmapUtils.display(viewHolder.icon, itemEntity.getContent().getIcon());
		}
		if (needTitle(position)) {
			viewHolder.titleText.setText(itemEntity.getTitle());
			viewHolder.titleText.setVisibility(View.VISIBLE);
		} else {
			viewHolder.titleText.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Example with titles A, A, B: position 0 is true, position 1 is false (same as before),
	 * position 2 is true. A null entry or null title on either side hides the header.
	 */
	private boolean needTitle(int position) {
		
		boolean result = true;
		if (position == 0) {
			return result;
		}
		if (position < 0) {
			return !result;
		}
		ServiceObjectVOItemEntity current = (ServiceObjectVOItemEntity) this.getItem(position);
		ServiceObjectVOItemEntity before = (ServiceObjectVOItemEntity) this.getItem(position - 1);
		if (current == null || before == null) {
			return !result;
		}
		String currentTitle = current.getTitle();
		String previousTitle = before.getTitle();
		if (previousTitle == null || currentTitle == null) {
			return !result;
		}
		if (currentTitle.equals(previousTitle)) {
			return !result;
		}
		return result;
	}
	
	class Holder{
		
		TextView nameText;
		TextView addressText;
		ImageView icon;
		ToggleButton favoriteTog;
		TextView titleText;
	}

}
