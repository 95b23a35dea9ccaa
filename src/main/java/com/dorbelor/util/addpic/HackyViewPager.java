/*
 * ViewPager subclass whose only change is to catch that exception during touch interception and
 * log it.
 */
package com.dorbelor.util.addpic;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放 PhotoView 的 ViewPager：双指缩放时 ViewPager 会抛 IllegalArgumentException（pointerIndex out of range），在此吞掉
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			// Returning false leaves the gesture to the child view instead of letting the pager
			// take it.
			return false;
		}
	}
}
