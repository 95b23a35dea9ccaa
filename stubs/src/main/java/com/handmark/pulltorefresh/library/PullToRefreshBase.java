/*
 * Stand-in for PullToRefresh's PullToRefreshBase (com.handmark.pulltorefresh, not served): wraps a
 * refreshable view; pulling down while that view is at its top calls OnRefreshListener.onRefresh() until
 * onRefreshComplete(). The pull gesture and the refresh bar are those of SwipeRefreshLayout (stubs/).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

public abstract class PullToRefreshBase<T extends View> extends SwipeRefreshLayout {
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		super.setOnRefreshListener(() -> listener.onRefresh(this));
	}

	public void onRefreshComplete() {
		setRefreshing(false);
	}
}
