/*
 * Feeds a grid of image thumbnails in one of two modes fixed at construction. Type 0 shows the
 * shared Bimp.tempSelectBitmap selection plus a trailing add-picture tile, capped at 9 cells. Type
 * 1 shows remote images from the given URL list, loaded through xUtils BitmapUtils with a resize
 * query appended to each URL. update() redraws the grid after the data changes.
 */
package com.dorbelor.util.addpic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.dorbelor.R;
import com.dorbelor.util.DensityUtil;

import java.util.ArrayList;

public class GridViewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext;
	/** 本地 0 ，网络 1 **/
	private int type;
	private ArrayList<String> mList;
	private BitmapUtils bitmapUtils;

	public GridViewAdapter(Context mContext, ArrayList<String> mList, int type) {
		this.mContext = mContext;
		this.mList = mList;
		this.type = type;
		// Both the loading and failure placeholders use icon_demo, and RGB_565 uses 2 bytes per
		// pixel instead of the 4 of ARGB_8888.
		this.bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_demo);
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_demo);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		inflater = LayoutInflater.from(mContext);
	}

	public void update() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count;
		// Local mode adds one cell for the add tile until 9 images are picked; e.g. 3 picked give
		// 4 cells, and 9 picked give 9 cells with no add tile.
		if (type == 0) {
			if (Bimp.tempSelectBitmap.size() == 9) {
				count = 9;
			} else {
				count = (Bimp.tempSelectBitmap.size() + 1);
			}
			return count;
		} else {
			if (null == mList) {
				return 0;
			} else {
				return mList.size();
			}
		}
	}

	@Override
	public Object getItem(int position) {
		// Only remote mode has items; local mode returns null because its cells read
		// Bimp.tempSelectBitmap directly.
		if (type == 1)
			if (null != mList) {
				return mList.get(position);
			} else {
				return null;
			}
		else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		public ImageView image;

		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Recycled views carry their ViewHolder in the tag, so findViewById runs once per inflated
		// cell.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_published_grida,                 
									parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.item_grida_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (type == 0) {
			// The cell right after the last picked image shows the add-picture icon instead of a
			// bitmap.
			if (position == Bimp.tempSelectBitmap.size()) {
				holder.image
						.setImageBitmap(BitmapFactory.decodeResource(
								mContext.getResources(),
								R.mipmap.icon_addpic_unfocused));
				if (position == 9) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.image.setImageBitmap(Bimp.tempSelectBitmap
						.get(position).getBitmap());
			}
		} else {
			// Appends an imageView2 query asking for 68dp width and height, converted to pixels,
			// so only a thumbnail-sized image is fetched.
			bitmapUtils.display(
					holder.image,
					getItem(position)
							+ "?imageView2/1/w/"
							+ DensityUtil.dip2px(mContext,
									68.0F)
							+ "/h/"
							+ DensityUtil.dip2px(mContext,
									68.0F));
		}
		return convertView;
	}

}
