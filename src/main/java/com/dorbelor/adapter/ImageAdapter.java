/*
 * Supplies advertisement images to an adapter view, one ImageView per row. BitmapUtils loads each
 * image from the ad's URL plus an imageView2 width query set to the screen width. When the bitmap
 * arrives, the callback resizes the view to the display width with a height that keeps the
 * bitmap's proportions. mPos records the last position passed to getItemId and can also be set or
 * read directly.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.dorbelor.R;
import com.dorbelor.domain.AdsVO;

import java.util.LinkedList;

import m.framework.utils.Utils;

public class ImageAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Reassigned on every getView call, so it only refers to the row bound most recently.
     */
    Holder holder;
    private LayoutInflater mInflater;
    private BitmapUtils bitmapUtils;

    LinkedList<AdsVO> adsList;

    static class Holder {
        ImageView iv;
    }

    /**
     * Written by setOwnposition and by each getItemId call, and read back by getOwnposition.
     */
    private int mPos;

    public ImageAdapter(Context context, BitmapUtils bitmapUtils, LinkedList<AdsVO> adsList) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.adsList = adsList;
        this.bitmapUtils = bitmapUtils;
    }

    public void setOwnposition(int ownposition) {
        this.mPos = ownposition;
    }

    public int getOwnposition() {
        return mPos;
    }

    /**
     * adsList has no null guard here, so it must be non-null whenever the adapter is queried.
     */
    public int getCount() {
        return adsList.size();
    }

    public Object getItem(int arg0) {
        return adsList.get(arg0);
    }

    public long getItemId(int arg0) {
        mPos = arg0;
        return arg0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A new Holder is made on each call but is replaced by the tagged one when convertView is
        // recycled.
        holder = new Holder();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ads_item, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.home_img);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // A position past the list returns null, and an IndexOutOfBoundsException from get is
        // caught below with the same result.
        if (position > adsList.size()) {
            convertView = null;
        } else {
            try {

                AdsVO vo = adsList.get(position);
                bitmapUtils.display(holder.iv, vo.getImg() + "?imageView2/2/w/" + Utils.getScreenWidth(mContext), new BitmapLoadCallBack<View>() {
                    @Override
                    public void onLoadCompleted(View image, String arg1, Bitmap bitmap, BitmapDisplayConfig arg3, BitmapLoadFrom arg4) {
                        // scale the image to the screen width, keeping its aspect ratio
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        int newWidth = mContext.getResources().getDisplayMetrics().widthPixels;
                        // Worked in floating point and truncated: a 600x300 bitmap on a
                        // 1080-pixel-wide display gives 1080 by 540.
                        int newHeight = (int) ((newWidth * 1.0 / width * height));
                        ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(newWidth, newHeight);
                        image.setLayoutParams(lp);
                        ((ImageView) image).setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(View image, String arg1, Drawable arg2) {
                    }

                    @Override
                    public void onLoading(View image, String uri, BitmapDisplayConfig config, long total, long current) {
                        super.onLoading(image, uri, config, total, current);
                    }
                });

            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                convertView = null;
            }

        }
        return convertView;
    }
}
