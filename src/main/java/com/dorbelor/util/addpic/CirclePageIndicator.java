/*
 * Draws one outlined dot per ViewPager page and a filled dot that slides between them as the pager
 * scrolls. setViewPager binds the pager and registers this view for its page events.
 * onPageScrolled and onPageSelected then update mCurrentPage and mPageOffset and redraw. Each
 * event is also passed on to the listener given through setOnPageChangeListener. The dot count is
 * read from the pager's adapter on every measure and draw.
 */
package com.dorbelor.util.addpic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点页码指示：每页一个空心圆点，当前页实心，随 ViewPager 翻页移动
 */
public class CirclePageIndicator extends View implements PageIndicator {
	private final Paint pageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private HackyViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int mCurrentPage;
	private float mPageOffset;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The radius is 3dp, and the outline stroke is a third of it, 1dp.
		radius = 3 * getResources().getDisplayMetrics().density;
		pageFill.setStyle(Paint.Style.STROKE);
		pageFill.setStrokeWidth(radius / 3);
		pageFill.setColor(Color.WHITE);
		fill.setColor(Color.WHITE);
	}

	private int getCount() {
		return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		// Dot centers are three radii apart: one diameter plus one radius of gap.
		float step = radius * 3;
		// Centers the row inside the padding and moves to the first dot center. At radius 6, width
		// 200, no padding and 5 pages, step is 18 and left is (200 - 90) / 2 + 9 = 64.
		float left = (getWidth() - getPaddingLeft() - getPaddingRight() - step * count) / 2 + getPaddingLeft() + step / 2;
		float cy = getPaddingTop() + radius + radius / 3;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, cy, radius, pageFill);
		}
		// Adding the scroll offset places the filled dot part-way between two outlines during a
		// drag. For example, page 1 at offset 0.5 sits 1.5 steps from the first dot.
		canvas.drawCircle(left + (mCurrentPage + mPageOffset) * step, cy, radius, fill);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) (getPaddingLeft() + getPaddingRight() + getCount() * radius * 3 + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + radius * 2 + radius * 2 / 3 + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	public void setViewPager(HackyViewPager view) {
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		mViewPager = view;
		// This view becomes the pager's page listener. Code that also needs page events should
		// register through setOnPageChangeListener on this view, which forwards each event.
		mViewPager.setOnPageChangeListener(this);
		mCurrentPage = mViewPager.getCurrentItem();
		requestLayout();
		invalidate();
	}

	@Override
	public void setViewPager(HackyViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		if (mViewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		mViewPager.setCurrentItem(item);
		mCurrentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		requestLayout();
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		mCurrentPage = position;
		mPageOffset = positionOffset;
		invalidate();
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentPage = position;
		mPageOffset = 0;
		invalidate();
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
