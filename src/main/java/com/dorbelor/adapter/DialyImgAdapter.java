/*
 * Grid adapter that builds square ImageViews in code and loads each URL in imgs through the
 * BitmapUtils passed in.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.dorbelor.util.DensityUtil;

/**
 * 消息详情中动态图片九宫格的适配器
 */
public class DialyImgAdapter extends BaseAdapter {
	private Context context;
	private String[] imgs;
	private BitmapUtils bitmapUtils;

	public DialyImgAdapter(Context context, String[] imgs, BitmapUtils bitmapUtils) {
		this.context = context;
		this.imgs = imgs;
		this.bitmapUtils = bitmapUtils;
	}

	@Override
	public int getCount() {
		return imgs != null ? imgs.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return imgs[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Side length in pixels for 80dp, used both for the view size and for the size asked of
		// the image server.
		int size = DensityUtil.dip2px(context, 80);
		// Recycled views are the ImageViews created below, so the cast holds; a new one is made
		// only when none is passed.
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(context);
			image.setLayoutParams(new AbsListView.LayoutParams(size, size));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// Appends a resize query built from size, e.g. if size is 160 the request ends in
		// ?imageView2/1/w/160/h/160.
		bitmapUtils.display(image, imgs[position] + "?imageView2/1/w/" + size + "/h/" + size);
		return image;
	}
}
