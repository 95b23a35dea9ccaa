/*
 * Vertical picker that draws five rows around currentItem, with the middle one opaque, and moves
 * the selection one item per half-row dragged. Drag distance collects in scrolled, which offsets
 * the drawn rows and triggers step. step goes through setCurrentItem, which wraps indexes on a
 * cyclic wheel, stops at the ends otherwise, and is the only place that notifies listeners. Row
 * height and preferred size follow the value text size.
 */
package com.dorbelor.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择器：竖排显示当前项及上下各两项，中间为选中项（背景为 setCenterSelectDrawable 的图，右侧为标签），
 * 上下拖动逐项滚动，可循环；当前项改变时通知 AbOnWheelChangedListener
 */
public class AbWheelView extends View {
	private static final int VISIBLE_ITEMS = 5;
	private AbWheelAdapter adapter;
	private int currentItem;
	private boolean isCyclic;
	private String label;
	private Drawable centerSelectDrawable;
	private Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private List<AbOnWheelChangedListener> changingListeners = new LinkedList<AbOnWheelChangedListener>();
	private float lastY;
	/**
	 * Pixel offset of the drawn rows from their rest positions. It stays between minus and plus
	 * half a row and resets to 0 when the touch ends.
	 */
	private float scrolled;

	public AbWheelView(Context context) {
		this(context, null);
	}

	public AbWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setColor(Color.BLACK);
		valuePaint.setTextSize(28);
		labelPaint.setTextSize(28);
	}

	public void setAdapter(AbWheelAdapter adapter) {
		this.adapter = adapter;
		if (currentItem >= adapter.getItemsCount()) {
			// Clamps to the new last index, or to 0 when the adapter is empty. Listeners are not
			// told of this change.
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
		}
		invalidate();
	}

	public AbWheelAdapter getAdapter() {
		return adapter;
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void setValueTextSize(int size) {
		valuePaint.setTextSize(size);
		requestLayout();
	}

	public void setLabelTextSize(int size) {
		labelPaint.setTextSize(size);
		invalidate();
	}

	public void setLabelTextColor(int color) {
		labelPaint.setColor(color);
		invalidate();
	}

	public void setCenterSelectDrawable(Drawable drawable) {
		centerSelectDrawable = drawable;
		invalidate();
	}

	public void addChangingListener(AbOnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** 选中第 index 项；超出范围时循环滚轮取模，否则不变 */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Wraps in both directions: with 12 items, -1 becomes 11 and 12 becomes 0.
			index = (index % count + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (AbOnWheelChangedListener l : changingListeners) {
				l.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	private int itemHeight() {
		// A text size of 28 gives rows 50 pixels high.
		return (int) (valuePaint.getTextSize() * 1.8f);
	}

	/** 第 index 项的文字，不循环时超出范围为 null */
	private String itemText(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0 || (!isCyclic && (index < 0 || index >= count))) {
			return null;
		}
		return adapter.getItem((index % count + count) % count);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize((int) (valuePaint.getTextSize() * 4), widthMeasureSpec),
				resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int h = itemHeight();
		int centerY = getHeight() / 2;
		if (centerSelectDrawable != null) {
			centerSelectDrawable.setBounds(0, centerY - h / 2, getWidth(), centerY + h / 2);
			centerSelectDrawable.draw(canvas);
		}
		// Shifting the baseline by half of ascent plus descent centers the text vertically on
		// centerY.
		float baseline = centerY - (valuePaint.ascent() + valuePaint.descent()) / 2;
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			String text = itemText(currentItem + i);
			if (text != null) {
				valuePaint.setAlpha(i == 0 ? 255 : 110);
				canvas.drawText(text, getWidth() / 2f, baseline + i * h + scrolled, valuePaint);
			}
		}
		if (label != null) {
			// The label sits right of center by the width of two zeros, so it clears a two-digit
			// value.
			canvas.drawText(label, getWidth() / 2f + valuePaint.measureText("00"),
					centerY - (labelPaint.ascent() + labelPaint.descent()) / 2, labelPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			if (getParent() != null) {
				// Stops parents such as scrolling containers from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			scrolled += event.getY() - lastY;
			lastY = event.getY();
			int h = itemHeight();
			// 向下拖过半项显示上一项，向上拖过半项显示下一项
			while (scrolled > h / 2f && step(-1)) {
				scrolled -= h;
			}
			while (scrolled < -h / 2f && step(1)) {
				scrolled += h;
			}
			// At a non-cyclic end the loops stop early, so this clamp keeps the rows from sliding
			// more than half a row.
			scrolled = Math.max(-h / 2f, Math.min(h / 2f, scrolled));
			invalidate();
			break;
		default:
			scrolled = 0;
			invalidate();
			break;
		}
		return true;
	}

	/**
	 * Reports whether the selection actually moved. It is false when setCurrentItem refuses an
	 * out-of-range index.
	 */
	private boolean step(int delta) {
		int old = currentItem;
		setCurrentItem(currentItem + delta);
		return currentItem != old;
	}
}
