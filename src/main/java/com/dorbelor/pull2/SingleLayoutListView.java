/*
 * ListView with a pull-down header and a load-more footer, both inflated in init and added as
 * non-selectable views. The header starts hidden by a negative top padding equal to its measured
 * height. onTouchEvent pulls it down by a third of the finger travel and moves between DONE,
 * PULL_TO_REFRESH and RELEASE_TO_REFRESH; a release past the header height calls
 * pull2RefreshManually. mEndState gates loadMore, which runs on a footer click or when scrolling
 * stops at the last row. Callers end each cycle with onRefreshComplete or onLoadMoreComplete. A
 * drag never starts a refresh during a load, and loadMore does nothing during a refresh.
 */
package com.dorbelor.pull2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorbelor.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 单布局的下拉刷新、加载更多 ListView。
 * <p>头部：在列表顶部下拉，超过头部高度后松开即刷新（OnRefreshListener）；
 * <p>底部：点击（或 setAutoLoadMore(true) 时滑到底部）加载更多（OnLoadMoreListener）。
 * <p>刷新、加载结束后调用者以 onRefreshComplete / onLoadMoreComplete 告知，再用 setFootContent 设定底部提示：
 * 提示为“点击加载更多”时可继续加载，其它提示（已全部加载、暂无数据）时不再加载。
 */
public class SingleLayoutListView extends ListView implements AbsListView.OnScrollListener {
	/** 头部状态 */
	private final static int DONE = 0;
	private final static int PULL_TO_REFRESH = 1;
	private final static int RELEASE_TO_REFRESH = 2;
	private final static int REFRESHING = 3;
	/** 底部状态 */
	private final static int END_CLICK_LOAD_MORE = 0;
	private final static int END_LOADING = 1;
	private final static int END_NO_MORE = 2;
	/** 手指移动距离与头部移动距离之比 */
	private final static int RATIO = 3;

	/**
	 * Header state; REFRESHING blocks both new pulls and loadMore.
	 */
	private int mHeadState = DONE;
	/**
	 * Footer state: only END_CLICK_LOAD_MORE lets loadMore run, and END_LOADING also suspends pull
	 * handling in onTouchEvent.
	 */
	private int mEndState = END_CLICK_LOAD_MORE;
	private boolean mCanRefresh = false;
	private boolean mCanLoadMore = false;
	/**
	 * True by default, so reaching the last row loads more without a click unless this is turned
	 * off.
	 */
	private boolean mIsAutoLoadMore = true;
	private boolean mIsMoveToFirstItemAfterRefresh = false;
	private boolean mIsDoRefreshOnUIChanged = false;

	private View mHeadView;
	private ImageView mArrowImageView;
	private ProgressBar mProgressBar;
	private TextView mTipsTextView;
	private TextView mLastUpdatedTextView;
	private int mHeadViewHeight;
	private RotateAnimation mArrowAnim;
	private RotateAnimation mArrowReverseAnim;

	private View mEndRootView;
	private View mEndContent;
	private ProgressBar mEndLoadProgressBar;
	private TextView mEndLoadTipsTextView;

	/**
	 * -1 marks that no start point for a pull has been recorded for the current gesture.
	 */
	private float mStartY = -1;
	private OnRefreshListener mRefreshListener;
	private OnLoadMoreListener mLoadMoreListener;

	/** 下拉刷新 */
	public interface OnRefreshListener {
		public void onRefresh();
	}

	/** 加载更多 */
	public interface OnLoadMoreListener {
		public void onLoadMore();
	}

	public SingleLayoutListView(Context context) {
		super(context);
		init(context);
	}

	public SingleLayoutListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SingleLayoutListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeadView = inflater.inflate(R.layout.p2refresh_head, this, false);
		mArrowImageView = (ImageView) mHeadView.findViewById(R.id.p2refresh_head_arrowImageView);
		mProgressBar = (ProgressBar) mHeadView.findViewById(R.id.p2refresh_head_progressBar);
		mTipsTextView = (TextView) mHeadView.findViewById(R.id.p2refresh_head_tipsTextView);
		mLastUpdatedTextView = (TextView) mHeadView.findViewById(R.id.p2refresh_head_lastUpdatedTextView);
		// Measures with UNSPECIFIED before layout, so the header height is known right away and
		// can be used for the hiding padding.
		int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		mHeadView.measure(spec, spec);
		mHeadViewHeight = mHeadView.getMeasuredHeight();
		// A negative top padding equal to the full height hides the header above the list; raising
		// it toward 0 reveals the header.
		mHeadView.setPadding(0, -mHeadViewHeight, 0, 0);
		// false makes the header non-selectable, so it does not act as a clickable list item.
		addHeaderView(mHeadView, null, false);

		mEndRootView = inflater.inflate(R.layout.p2refresh_end, this, false);
		mEndContent = mEndRootView.findViewById(R.id.p2refresh_end_content);
		mEndLoadProgressBar = (ProgressBar) mEndRootView.findViewById(R.id.p2refresh_end_progressBar);
		mEndLoadTipsTextView = (TextView) mEndRootView.findViewById(R.id.p2refresh_end_tipsTextView);
		// A click anywhere on the footer goes through loadMore, which ignores it unless the
		// current state allows a load.
		mEndRootView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		addFooterView(mEndRootView, null, false);

		// Rotates about its own center to -180 degrees over 250 ms and stays there through
		// fillAfter, flipping the arrow; the reverse animation turns it back to 0.
		mArrowAnim = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mArrowAnim.setDuration(250);
		mArrowAnim.setFillAfter(true);
		mArrowReverseAnim = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mArrowReverseAnim.setDuration(250);
		mArrowReverseAnim.setFillAfter(true);
		// The list listens to its own scrolling to notice when it comes to rest at the bottom for
		// auto-loading.
		setOnScrollListener(this);
	}

	/** 设置下拉刷新监听，同时打开下拉刷新 */
	public void setOnRefreshListener(OnRefreshListener pRefreshListener) {
		mRefreshListener = pRefreshListener;
		// A null listener also turns pull-to-refresh off.
		mCanRefresh = pRefreshListener != null;
	}

	/** 设置加载更多监听，同时打开加载更多 */
	public void setOnLoadListener(OnLoadMoreListener pLoadMoreListener) {
		mLoadMoreListener = pLoadMoreListener;
		// A null listener also hides the footer content and turns loading off.
		setCanLoadMore(pLoadMoreListener != null);
	}

	public void setCanRefresh(boolean pCanRefresh) {
		mCanRefresh = pCanRefresh;
	}

	/** 是否可加载更多（显示底部） */
	public void setCanLoadMore(boolean pCanLoadMore) {
		mCanLoadMore = pCanLoadMore;
		// Only the inner content is hidden; the footer view itself stays in the list.
		mEndContent.setVisibility(pCanLoadMore ? VISIBLE : GONE);
	}

	/** 是否滑到底部时自动加载更多（否则点击底部加载） */
	public void setAutoLoadMore(boolean pIsAutoLoadMore) {
		mIsAutoLoadMore = pIsAutoLoadMore;
	}

	/** 刷新完成后是否回到第一条 */
	public void setMoveToFirstItemAfterRefresh(boolean pIsMoveToFirstItemAfterRefresh) {
		mIsMoveToFirstItemAfterRefresh = pIsMoveToFirstItemAfterRefresh;
	}

	/** 列表大小、位置变化（重新布局）时是否自动刷新 */
	public void setDoRefreshOnUIChanged(boolean pIsDoRefreshOnUIChanged) {
		mIsDoRefreshOnUIChanged = pIsDoRefreshOnUIChanged;
	}

	/** 底部背景色 */
	public void setMEndRootView(int color) {
		mEndRootView.setBackgroundColor(color);
	}

	/** 显示底部提示；只有“点击加载更多”可继续加载 */
	public void setFootContent(String text) {
		setFootContent2(text, true);
	}

	/** 设置底部提示并显示（show 为 true）或隐藏底部 */
	public void setFootContent2(String text, boolean show) {
		// Hides the spinner that loadMore showed.
		mEndLoadProgressBar.setVisibility(GONE);
		mEndLoadTipsTextView.setText(text);
		mEndContent.setVisibility(show ? VISIBLE : GONE);
		// Compares the text with the click-to-load string. Any other text, or a hidden footer,
		// puts the footer in END_NO_MORE, so loadMore stops until this text is set again.
		boolean more = show && getResources().getString(R.string.p2refresh_end_click_load_more).equals(text);
		mEndState = more ? END_CLICK_LOAD_MORE : END_NO_MORE;
	}

	/** 手动开始刷新：显示正在刷新的头部并通知 OnRefreshListener */
	public void pull2RefreshManually() {
		// Sets REFRESHING first, which opens the header fully and blocks pulls and loadMore, and
		// only then notifies the listener.
		setHeadState(REFRESHING);
		if (mRefreshListener != null) {
			mRefreshListener.onRefresh();
		}
	}

	/** 刷新结束，收起头部 */
	public void onRefreshComplete() {
		if (mIsMoveToFirstItemAfterRefresh) {
			setSelection(0);
		}
		// Shows the completion time, formatted as year, month, day, hour and minute, after the
		// last-updated label.
		mLastUpdatedTextView.setText(getResources().getString(R.string.p2refresh_refresh_lasttime)
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
		// DONE restores the negative padding, so the header hides again.
		setHeadState(DONE);
	}

	/** 加载更多结束，底部恢复为可点击加载（调用者随后可用 setFootContent 改为其它提示） */
	public void onLoadMoreComplete() {
		// Resets only while still loading. If the caller already called setFootContent with
		// another text, that text and its state are kept.
		if (mEndState == END_LOADING) {
			setFootContent(getResources().getString(R.string.p2refresh_end_click_load_more));
		}
	}

	private void loadMore() {
		// Returns when loading is off, there is no listener, the footer is not in the click state
		// (already loading or nothing more) or a refresh is running; this also stops duplicate
		// requests.
		if (!mCanLoadMore || mLoadMoreListener == null || mEndState != END_CLICK_LOAD_MORE
				|| mHeadState == REFRESHING) {
			return;
		}
		// The state changes before the listener runs, so a repeat call made during onLoadMore
		// returns early.
		mEndState = END_LOADING;
		mEndLoadProgressBar.setVisibility(VISIBLE);
		mEndLoadTipsTextView.setText(R.string.p2refresh_doing_end_refresh);
		mLoadMoreListener.onLoadMore();
	}

	private void setHeadState(int state) {
		// Keeps the previous state so the reverse arrow animation plays only when going back from
		// release to pull.
		int old = mHeadState;
		mHeadState = state;
		// Clears any running flip before a new animation starts or a state without one is shown.
		mArrowImageView.clearAnimation();
		mArrowImageView.setVisibility(state == REFRESHING ? GONE : VISIBLE);
		mProgressBar.setVisibility(state == REFRESHING ? VISIBLE : GONE);
		switch (state) {
		case RELEASE_TO_REFRESH:
			mTipsTextView.setText(R.string.p2refresh_release_refresh);
			mArrowImageView.startAnimation(mArrowAnim);
			break;
		case PULL_TO_REFRESH:
			mTipsTextView.setText(R.string.p2refresh_pull_to_refresh);
			if (old == RELEASE_TO_REFRESH) {
				mArrowImageView.startAnimation(mArrowReverseAnim);
			}
			break;
		case REFRESHING:
			mTipsTextView.setText(R.string.p2refresh_doing_head_refresh);
			// Zero padding holds the header fully open for the whole refresh.
			mHeadView.setPadding(0, 0, 0, 0);
			break;
		default:
			mTipsTextView.setText(R.string.p2refresh_pull_to_refresh);
			// DONE and any other value hide the header again by restoring the negative padding.
			mHeadView.setPadding(0, -mHeadViewHeight, 0, 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Pull handling is skipped during a refresh or a load, but the event still reaches
		// ListView below.
		if (mCanRefresh && mHeadState != REFRESHING && mEndState != END_LOADING) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A pull can start only when the first row, the header, is visible; otherwise -1
				// turns it off.
				mStartY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				// Records the start on the first move that finds the list at the top, so scrolling
				// up into the top can turn into a pull.
				if (mStartY == -1 && getFirstVisiblePosition() == 0) {
					mStartY = ev.getY();
				}
				if (mStartY != -1) {
					// Finger travel divided by RATIO. With a 90 px header, a 300 px drag gives
					// 100, which is past 90, so RELEASE_TO_REFRESH. A 150 px drag gives 50, so
					// PULL_TO_REFRESH. An upward move gives 0 or less, so DONE.
					int offset = (int) (ev.getY() - mStartY) / RATIO;
					int state = offset >= mHeadViewHeight ? RELEASE_TO_REFRESH : offset > 0 ? PULL_TO_REFRESH : DONE;
					if (state != mHeadState) {
						setHeadState(state);
					}
					if (state != DONE) {
						// The padding follows the offset: an offset of 50 with height 90 gives
						// -40, showing 50 px of the header.
						mHeadView.setPadding(0, offset - mHeadViewHeight, 0, 0);
						// Keeps the list pinned at the top while the header is being pulled.
						setSelection(0);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A release past the threshold starts a refresh, and a short pull snaps back; DONE
				// needs nothing.
				if (mHeadState == RELEASE_TO_REFRESH) {
					pull2RefreshManually();
				} else if (mHeadState == PULL_TO_REFRESH) {
					setHeadState(DONE);
				}
				// Cleared so the next gesture must set a new start point.
				mStartY = -1;
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Runs only on a real change of size or position, with refresh turned on and idle, so
		// layouts during a refresh do not start another one.
		if (changed && mIsDoRefreshOnUIChanged && mCanRefresh && mHeadState == DONE) {
			pull2RefreshManually();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer, so a last visible position of count - 1 means
		// the footer row is on screen.
		if (scrollState == SCROLL_STATE_IDLE && mIsAutoLoadMore && getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	/**
	 * Required by OnScrollListener; there is nothing to do on each scroll.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
