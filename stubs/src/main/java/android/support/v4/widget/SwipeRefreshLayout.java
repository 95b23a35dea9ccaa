/*
 * Stand-in for the support library's SwipeRefreshLayout (newer than the served support-v4 r7): a ViewGroup
 * that lays its child out at full size; a downward drag that starts while the child can't scroll up calls
 * OnRefreshListener.onRefresh(). While refreshing, a bar in the colour scheme runs along the top edge.
 * Subclasses may override canChildScrollUp() and the touch methods.
 */
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeRefreshLayout extends ViewGroup {
	public interface OnRefreshListener {
		void onRefresh();
	}

	private final Paint paint = new Paint();
	private final int touchSlop;
	private final int distanceToTrigger;
	private final int barHeight;
	private OnRefreshListener listener;
	private boolean refreshing;
	private int[] colors = { 0xff33b5e5 };
	private float downY;
	private boolean dragging;

	public SwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		float density = getResources().getDisplayMetrics().density;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		distanceToTrigger = (int) (64 * density);
		barHeight = (int) (4 * density);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/** shows or hides the refresh bar; does not call the listener */
	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		invalidate();
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void setColorSchemeResources(int... colorResIds) {
		colors = new int[colorResIds.length];
		for (int i = 0; i < colorResIds.length; i++) {
			colors[i] = getResources().getColor(colorResIds[i]);
		}
		invalidate();
	}

	public boolean canChildScrollUp() {
		return getChildCount() > 0 && getChildAt(0).canScrollVertically(-1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(),
					getPaddingTop() + child.getMeasuredHeight());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!isEnabled() || refreshing || canChildScrollUp()) {
			return false;
		}
		track(ev);
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isEnabled() || refreshing || canChildScrollUp()) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_UP && dragging
				&& ev.getY() - downY > distanceToTrigger) {
			setRefreshing(true);
			if (listener != null) {
				listener.onRefresh();
			}
		}
		track(ev);
		return true;
	}

	private void track(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			dragging |= ev.getY() - downY > touchSlop;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Only a bar split evenly among the colours is drawn, and only while refreshing, so the
		// pull shows nothing; the support library's SwipeRefreshLayout shows its indicator
		// following the drag.
		if (refreshing) {
			float part = (float) getWidth() / colors.length;
			for (int i = 0; i < colors.length; i++) {
				paint.setColor(colors[i]);
				canvas.drawRect(i * part, 0, (i + 1) * part, barHeight, paint);
			}
		}
	}
}
