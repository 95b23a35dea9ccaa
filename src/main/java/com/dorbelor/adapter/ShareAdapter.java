/*
 * Adapts a list of ShareVO entries to share-target cells, each with an icon and a label, and
 * forces every cell to a height set from outside. The icon is looked up by name as a drawable
 * resource through IdentifierUtil, with a bundled demo icon as the fallback. setItemHeight stores
 * the height and triggers a rebind, and getView then writes that height into each row's layout
 * params, so cells stay zero-height until it is called with a real value.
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

import com.dorbelor.R;
import com.dorbelor.domain.ShareVO;
import com.dorbelor.util.IdentifierUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * 立即分享页面的item类型内容allView
 */
public class ShareAdapter extends BaseAdapter{
	
	private Context cxt;
	/**
	 * Declared without a type argument, so getItem returns Object and getView casts each element
	 * to ShareVO.
	 */
	private List list;
	/**
	 * Height in pixels applied to every cell; it stays 0 until setItemHeight is called.
	 */
	private int mItemHeight = 0;
	private LayoutInflater mLayoutInflater;
	
	public ShareAdapter(Context cxt, LinkedList<ShareVO> list) {
		
		this.list = list;
		this.cxt = cxt;
		mLayoutInflater = LayoutInflater.from(cxt);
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
		Holder viewHolder ;
		if(null == convertView){
			viewHolder = new Holder();
			convertView = (View) mLayoutInflater.inflate(R.layout.share_item, null);
			viewHolder.shareLinear = (LinearLayout) convertView.findViewById(R.id.shareLinear);
			viewHolder.shareImg = (ImageView) convertView.findViewById(R.id.shareImg);
			viewHolder.shareText = (TextView) convertView.findViewById(R.id.shareText);
			convertView.setTag(viewHolder);	
		}else{
			viewHolder = (Holder) convertView.getTag();
		}

		// The existing layout params object is changed in place. The check skips the write when a
		// recycled row already has the current height.
		if (viewHolder.shareLinear.getLayoutParams().height != mItemHeight) {
			viewHolder.shareLinear.getLayoutParams().height = mItemHeight;
		}

		ShareVO vo = (ShareVO) getItem(position);
		// A positive id means a drawable with that name was found; any other result shows the demo
		// icon.
		int result = IdentifierUtil.getResId(cxt, "drawable", vo.getShareImgName());
		if(result > 0){
			viewHolder.shareImg.setImageResource(result);
		}else{
			viewHolder.shareImg.setImageResource(R.mipmap.icon_demo);
		}
		viewHolder.shareText.setText(vo.getShareTextName());
		return convertView;
	}

	class Holder {
		LinearLayout shareLinear;
		ImageView shareImg;
		TextView shareText;
	}
	
	public void setItemHeight(int height) {

		// Returning early on an unchanged height avoids a needless notifyDataSetChanged, which
		// would rebind every visible row.
		if (height == mItemHeight) {
			return;
		}
		mItemHeight = height;
		notifyDataSetChanged();
	}
}
