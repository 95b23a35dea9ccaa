/*
 * Pull-to-refresh container that leaves horizontal drags to its children.
 */
package com.dorbelor.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/** 下拉刷新布局：横向滑动（如广告图片切换）不当作下拉，交给子 View 处理 */
public class SwipeLayout extends SwipeRefreshLayout {
	private int mTouchSlop;
	private float mPrevX;

	public SwipeLayout(Context context) {
		this(context, null);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mPrevX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Distance is measured from the down point, not from the last move. Once the sideways
			// distance passes the touch slop, this layout declines to intercept and the child
			// keeps the gesture.
			if (Math.abs(event.getX() - mPrevX) > mTouchSlop) {
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(event);
	}
}
