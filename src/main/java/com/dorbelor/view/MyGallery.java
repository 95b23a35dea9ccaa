/*
 * Gallery that turns each fling into a single D-pad key press, so one swipe moves one item, and
 * keeps IndexFragment.mIndex in step as a wrapping index. The constructor stores context and
 * MyView statically, and getInstance builds a new gallery from them into the static gallery field
 * that isScrollingLeft and setAdataper use, so getInstance must run before either.
 */
package com.dorbelor.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.dorbelor.adapter.ImageAdapter;
import com.dorbelor.ui.IndexFragment;

public class MyGallery extends Gallery {
	private static MyGallery gallery;
	private static Context context;
	private static MyView myView;
	boolean isFirst = false, isLast = false;	//是否为第一个, 是否为最后一个
	private static int leftX;
	private static int rightX;

	ImageAdapter adapter;
	
	public MyGallery(Context context,MyView myView) {
		super(context);
		MyGallery.context = context;
		MyGallery.myView = myView;
	}

	public static MyGallery getInstance() {
		gallery = new MyGallery(context, myView);
		return gallery;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		int kEvent;
		ImageAdapter ia = (ImageAdapter) getAdapter();
		int p = ia.getOwnposition();
		int count=ia.getCount();
		if (isScrollingLeft(e1, e2)) { // 检查是否往左滑动
			// 已在第一个且已经标记过时不做处理
			if (p == 0 && isFirst) {
			} else if (p == 0) {
				isFirst = true;
			} else {
				isLast = false;
			}
			kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
		} else {
			// 已在最后一个且已经标记过时不做处理
			if (p == (count - 1) && isLast) {
			} else if (p == (count - 1)) {
				isLast = true;
			} else {
				isFirst = false;
			}
			kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		// Returning true reports the fling as handled without calling the superclass fling.
		onKeyDown(kEvent, null);
		return true;

	}

	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
		
		
		float fx2 = e2.getX();
		float fx1 = e1.getX();
		// A finger moving right means a step back: mIndex goes down, or wraps from 0 to the last
		// index; e.g. with 5 items, 0 becomes 4.
		if (fx2 > fx1) {
			if(IndexFragment.mIndex > 0 && IndexFragment.mIndex <= gallery.getCount()-1){				
				IndexFragment.mIndex--;
			}else {
				IndexFragment.mIndex = gallery.getCount()-1;
			}
			
			return true;
		} else if (fx2 < fx1) {
			// A finger moving left steps forward, wrapping the last index back to 0; equal x
			// leaves mIndex unchanged and counts as rightward in onFling.
			if(IndexFragment.mIndex >= 0 && IndexFragment.mIndex < gallery.getCount()-1){				
				IndexFragment.mIndex++;
			}else {
				IndexFragment.mIndex = 0;
			}
			
			return false;
		} else {
			return false;
		}

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
	
	public void setAdataper(ImageAdapter adapter){
		this.adapter = adapter;
		gallery.setAdapter(adapter);
	}
}
