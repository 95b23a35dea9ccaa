/*
 * Shows a collection item as a banner image whose view is resized to the screen width minus side
 * margins while keeping the bitmap's aspect ratio. The image loads through the caller's xUtils
 * BitmapUtils, and the views are found in onFinishInflate, which must run before setData.
 */
package com.dorbelor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.dorbelor.R;
import com.dorbelor.domain.CollectVO;
import com.dorbelor.util.DensityUtil;

import m.framework.utils.Utils;

public class IndexCollectLinearLayout extends LinearLayout {
	private ImageView bgImg;
	private TextView titleText;

	public IndexCollectLinearLayout(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
	}

	public IndexCollectLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IndexCollectLinearLayout(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		bgImg = (ImageView) findViewById(R.id.bgImg);
		titleText = (TextView) findViewById(R.id.titleText);
		super.onFinishInflate();
	}

	public void setData(BitmapUtils bitmapUtils, CollectVO vo) {
		// The imageView2 query asks for the image scaled to the screen width.
		bitmapUtils.display(bgImg, vo.getImg()+"?imageView2/2/w/"+Utils.getScreenWidth(getContext()), new BitmapLoadCallBack<View>() {

			@Override
			public void onLoadCompleted(View image, String arg1, Bitmap bitmap,
					BitmapDisplayConfig arg3, BitmapLoadFrom arg4) {
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				// Side margin is 5dp, or 10dp on screens at least 720 px wide.
				int temp=5;
	            if (getResources().getDisplayMetrics().widthPixels >= 720) {
	                temp=10;
	            }
				// 按屏幕宽度减去两侧边距等比缩放
				int newWidth = getResources().getDisplayMetrics().widthPixels -  DensityUtil.DipToPixels(getContext(), temp) * 2;
				// Height keeps the bitmap's ratio: a 1080 px screen with a 30 px margin gives
				// newWidth 1020, and a 600×300 bitmap then gets 1020 / 600 × 300 = 510.
				int newHeight = (int) (newWidth * 1.0 / width * height);
	            // The params type assumes bgImg's parent is a RelativeLayout.
	            image.setLayoutParams(new RelativeLayout.LayoutParams(newWidth, newHeight));
	            ((ImageView)image).setImageBitmap(bitmap);
			}

			// A failed load leaves the view as it was.
			@Override
			public void onLoadFailed(View image, String arg1, Drawable arg2) {
				
			}
		});
	}

}
