/*
 * Frame layout that slides its last child sideways to uncover the views beneath it. A touch is
 * intercepted once its horizontal travel passes the touch slop. onTouchEvent then moves the view
 * with the finger, clamped to 60% of the width in the chosen direction. On release the view
 * animates to fully open or back to 0, depending on whether it passed half that range. status
 * moves between Close, Drag and Open, and after an animation it becomes Open or Close only when
 * the 200 ms run ends.
 */
package com.dorbelor.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 侧滑菜单布局：第一个子 View 是菜单，最后一个子 View 是主界面；
 * 横向拖动主界面露出左侧菜单，松手时过半打开，否则关闭
 */
public class DragLayout extends FrameLayout {
	public enum Status {
		Drag, Open, Close
	}

	private Status status = Status.Close;
	private final int direction; // 1：主界面右移露出左菜单；-1：左移露出右菜单
	private final int touchSlop;
	private float downX;
	private float startX;
	private boolean dragging;

	public DragLayout(Context context) {
		this(context, null);
	}

	public DragLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 1);
	}

	/**
	 * Package-private, so only classes in this package such as RightDragLayout can choose the
	 * direction; the public constructors pass 1.
	 */
	DragLayout(Context context, AttributeSet attrs, int direction) {
		super(context, attrs);
		this.direction = direction;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public Status getStatus() {
		return status;
	}

	/** 主界面可移动的距离 */
	private int range() {
		// The cast comes before the multiplication, so only the sign comes from direction: a width
		// of 500 gives 300 or -300.
		return (int) (getWidth() * 0.6f) * direction;
	}

	private View main() {
		return getChildAt(getChildCount() - 1);
	}

	private void open() {
		moveTo(range());
	}

	public void close() {
		moveTo(0);
	}

	private void moveTo(final int x) {
		status = Status.Drag;
		// status stays Drag until the end action runs, so getStatus returns Drag while the
		// animation is in progress.
		main().animate().translationX(x).setDuration(200).withEndAction(new Runnable() {
			@Override
			public void run() {
				status = x == 0 ? Status.Close : Status.Open;
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With fewer than two children there is no separate menu and main view, so the layout
		// never intercepts.
		if (getChildCount() < 2) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			startX = main().getTranslationX();
			dragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
			// Only horizontal travel counts, so vertical gestures stay with the children.
			dragging = true;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() < 2) {
			return super.onTouchEvent(ev);
		}
		float range = range();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			startX = main().getTranslationX();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Clamps between 0 and range for either sign. With range 300, start 250 and the finger
			// moved +100, 350 is clamped to 300. With range -300 the allowed span is [-300, 0].
			float x = Math.max(Math.min(startX + ev.getX() - downX, Math.max(range, 0)), Math.min(range, 0));
			main().setTranslationX(x);
			status = x == 0 ? Status.Close : x == range ? Status.Open : Status.Drag;
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// Half the range decides: with range 300, a view at 160 opens and one at 150 closes.
			if (Math.abs(main().getTranslationX()) > Math.abs(range) / 2) {
				open();
			} else {
				close();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
