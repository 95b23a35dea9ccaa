/*
 * Exercises SingleLayoutListView's pull-to-refresh and load-more footer by feeding raw
 * MotionEvents to onTouchEvent and clicking the footer view taken from the adapter. Counters
 * bumped by the refresh and load listeners record each trigger. The footer's tip text shows which
 * state the footer is in. Auto-load is switched off in setUp, so a load only happens on a footer
 * click.
 */
package com.dorbelor.pull2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dorbelor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pulling down refreshes; the footer loads more only while it offers to, once at a time. */
@RunWith(RobolectricTestRunner.class)
public class SingleLayoutListViewTest {
	private Activity activity;
	private SingleLayoutListView list;
	private int refreshes, loads;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new SingleLayoutListView(activity);
		list.setOnRefreshListener(() -> refreshes++);
		list.setOnLoadListener(() -> loads++);
		list.setAutoLoadMore(false);
		// Two data rows are enough: the footer() helper relies on the list's adapter putting the
		// footer at its last position, after these rows.
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
	}

	/**
	 * Builds the view at position getCount() - 1 of the list's adapter, where the footer is
	 * expected.
	 */
	private View footer() {
		ListAdapter a = list.getAdapter();
		return a.getView(a.getCount() - 1, null, list);
	}

	private String footerText() {
		return ((TextView) footer().findViewById(R.id.p2refresh_end_tipsTextView)).getText().toString();
	}

	/**
	 * Down time and event time are both now, x is fixed at 10 and meta state is 0, so only the
	 * action and y vary between calls.
	 */
	private void touch(int action, float y) {
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, action, 10, y, 0));
	}

	@Test
	public void pullingPastTheHeaderRefreshes() {
		// A 20-pixel drag is too short to release into refreshing, so no refresh is counted.
		touch(MotionEvent.ACTION_DOWN, 0);
		touch(MotionEvent.ACTION_MOVE, 20);
		touch(MotionEvent.ACTION_UP, 20);
		assertEquals("a short pull does not refresh", 0, refreshes);

		touch(MotionEvent.ACTION_DOWN, 0);
		// A 600-pixel drag goes far enough, so the UP triggers exactly one refresh.
		touch(MotionEvent.ACTION_MOVE, 600);
		touch(MotionEvent.ACTION_UP, 600);
		assertEquals(1, refreshes);
		// while refreshing the footer does not load
		footer().performClick();
		assertEquals(0, loads);
		list.onRefreshComplete();
		footer().performClick();
		assertEquals(1, loads);
	}

	@Test
	public void footerLoadsOnlyWhileItOffersTo() {
		String more = activity.getString(R.string.p2refresh_end_click_load_more);
		// The second click comes while the first load is still running, so the count stays at 1.
		footer().performClick();
		footer().performClick();
		assertEquals("one load at a time", 1, loads);
		assertEquals(activity.getString(R.string.p2refresh_doing_end_refresh), footerText());

		// Completing the load brings back the load-more text, and with it a footer that answers
		// clicks again.
		list.onLoadMoreComplete();
		assertEquals(more, footerText());
		footer().performClick();
		assertEquals(2, loads);

		list.onLoadMoreComplete();
		String over = activity.getString(R.string.p2refresh_footer_hint_over);
		// Setting the footer to the over text is what stops further loads. Setting the load-more
		// text back afterwards re-enables them.
		list.setFootContent(over);
		footer().performClick();
		assertEquals("nothing more after the last page", 2, loads);
		assertEquals(over, footerText());

		list.setFootContent(more);
		footer().performClick();
		assertEquals(3, loads);
	}
}
