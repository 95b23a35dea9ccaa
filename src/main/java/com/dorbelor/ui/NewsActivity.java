/*
 * Shows a pull-to-refresh list of comment messages for the logged-in member and opens a detail
 * screen when an item is tapped. Creating the screen builds the views and then starts a manual
 * pull. The refresh listener waits 500 ms and sends a request carrying the stored member id, and
 * the reply arrives through getAccessNetSuccessData. That callback refills the list the adapter
 * shares and tells the adapter to redraw. The back button finishes the screen with RESULT_OK, and
 * resume and pause report page start and end to the analytics agent.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.DialyNewsAdapter;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.CommentVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONException;

/**
 * 消息界面
 */
public class NewsActivity extends BaseActivity2 {

 
	private ImageView backTxt;
	private TextView titleTxt;
	private SingleLayoutListView newsList;
	/**
	 * The adapter is handed this same list object, so replies must change it in place with clear
	 * and addAll rather than assign a new list, or the adapter would keep showing the old items.
	 */
	private LinkedList<CommentVO> newsLists = new LinkedList<CommentVO>();
	private DialyNewsAdapter dialyNewsAdapter;
	private BitmapUtils bitmapUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_list);
		initUI();
		// Must follow initUI, because the pull needs newsList and its refresh listener to be set
		// already.
		refreshNews();
	}

	private void refreshNews() {
		newsList.pull2RefreshManually();
	}


	private void initUI() {
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_group_logo);
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_group_logo);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		backTxt = (ImageView) findViewById(R.id.vol_back);
	
		backTxt.setOnClickListener(this);
		titleTxt = (TextView) findViewById(R.id.vol_title);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("消息");
		newsList = (SingleLayoutListView) findViewById(R.id.newsList);
		newsList.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// The Handler is created on the thread running onRefresh, so the request is sent
				// from that thread 500 ms after the pull begins.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// 获取最新消息
						CustomRequestParams params = new CustomRequestParams();
						params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
						// If sendRequest returns false, the refresh indicator is closed here
						// instead of waiting for getAccessNetSuccessData.
						if (!sendRequest("MY_UP_READ_ACTIVITY_SCENE_COMMENT", params, Constant.MY_UP_READ_ACTIVITY_SCENE_COMMENT)) {
							newsList.onRefreshComplete();
						}
					}
				}, 500);
			}
		});
		newsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CommentVO vo = (CommentVO) parent.getItemAtPosition(position);
				Intent intent = new Intent(NewsActivity.this, NewsDetailActivity.class);
				// Passing CommentVO as an extra requires it to be Serializable or Parcelable.
				intent.putExtra("CommentVO", vo);
				startActivity(intent);
			}
		});
		newsList.setCanLoadMore(true);
		newsList.setAutoLoadMore(false);
		newsList.setMoveToFirstItemAfterRefresh(false);
		newsList.setDoRefreshOnUIChanged(false);
		// initUI runs once per onCreate, so the adapter is built and attached once per instance.
		if (dialyNewsAdapter == null) {
			dialyNewsAdapter = new DialyNewsAdapter(this, newsLists, bitmapUtils);
			newsList.setAdapter(dialyNewsAdapter);
		}
	}

	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		// Replies for any other message tag are ignored. The refresh is ended before parsing, so
		// the indicator closes even if parsing throws.
		if (msg.equals("MY_UP_READ_ACTIVITY_SCENE_COMMENT")) {
			newsList.onRefreshComplete();
			try {
				HashMap<Object, Object> map = XUtilsUtil.getDialyComment(json);
				if (map != null) {
					ResultVO rVO = (ResultVO) map.get("result");
					int code = rVO.getCode();
					// Code 1 replaces every item with the returned commentList. Any other code
					// keeps the previous items and only changes the footer hint.
					if (code == 1) {
						if (!newsLists.isEmpty()) {
							newsLists.clear();
						}
						newsLists.addAll((LinkedList<CommentVO>) map.get("commentList"));
						dialyNewsAdapter.notifyDataSetChanged();
						newsList.setMEndRootView(getResources().getColor(R.color.e5_color));
						newsList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
					} else {
						newsList.setMEndRootView(getResources().getColor(R.color.e5_color));
						newsList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
					}
				} else {
					// A null map shows a network error toast. A JSONException is only logged,
					// which leaves the list unchanged.
					showToast("网络异常，请稍后", true);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.vol_back:
			setResult(RESULT_OK);
			finish();
			break;
		}
	}

	// ======================================友盟统计===============================================
	@Override
	protected void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause, so the start and end
		// are paired.
		MobclickAgent.onPageStart("NewsActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NewsActivity");
		MobclickAgent.onPause(this);
	}

}
