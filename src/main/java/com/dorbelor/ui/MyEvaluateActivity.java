/*
 * Shows the signed-in member's evaluations: a pull-to-refresh list of activities waiting for a
 * comment, plus counts of good, middle and bad ratings, all fetched in one POST request. initUI
 * wires the views, works out the cursor offset, attaches the adapter to actList, asks the list for
 * a manual refresh and builds the rating popup. onStart reloads the data each time the screen
 * becomes visible. Tapping one of the three rating rows moves an arrow cursor under that row and
 * opens or closes a popup with a matching message. Dismissing the popup hides the cursor again.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.MyActAdapter;
import com.dorbelor.base.BaseActivity;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.CommentRankVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.DensityUtil;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;
import java.util.LinkedList;

public class MyEvaluateActivity extends BaseActivity {

	private ImageView backTxt, cowImg, sunImg, crowImg, cursor, heartImg,
			infoImg;
	private TextView titleTxt, rankTxt, cowCountTxt, sunCountTxt,
			crowCountTxt, infTxt;
	private SingleLayoutListView waitEvaluateList;
	private LinearLayout rankRel, cowLin, sunLin, crowLin;
	private MyActAdapter myActAdapter;
	private PopupWindow evaluatePw;
	private View evaluatePopupView;
	/**
	 * Page number sent as pageNumber; each pull refresh resets it to 1 before loading.
	 */
	private int evaluatePageNumber = 1;
	/**
	 * The same list instance is handed to the adapter, so loads clear and refill it in place
	 * rather than replacing it.
	 */
	private LinkedList<ActivityVO> actList = new LinkedList<ActivityVO>();
	private boolean isShowSignCount = false;
	/**
	 * Left gap that centres the cursor bitmap inside one of three equal columns, computed in
	 * InitOffset.
	 */
	private int offset = 0;// 游标偏移量
	private int currIndex = 1;
	private int bmpW;// 游标图片宽度
	Animation animation = null;
	private int screenW;
	/**
	 * Filled on each successful load and supplies the three count labels.
	 */
	CommentRankVO commentRankVO;// 评价排名

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_evaluate);

		initUI();
	}

	private void initUI() {
		backTxt = (ImageView) findViewById(R.id.vol_back);
		backTxt.setOnClickListener(this);
		titleTxt = (TextView) findViewById(R.id.vol_title);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("我的评价");
		cowCountTxt = (TextView) findViewById(R.id.cowCountTxt);
		sunCountTxt = (TextView) findViewById(R.id.sunCountTxt);
		crowCountTxt = (TextView) findViewById(R.id.crowCountTxt);
		rankRel = (LinearLayout) findViewById(R.id.rankRel);
		cowImg = (ImageView) findViewById(R.id.cowImg);
		sunImg = (ImageView) findViewById(R.id.sunImg);
		crowImg = (ImageView) findViewById(R.id.crowImg);
		cowLin = (LinearLayout) findViewById(R.id.cowLin);
		sunLin = (LinearLayout) findViewById(R.id.sunLin);
		crowLin = (LinearLayout) findViewById(R.id.crowLin);
		cowLin.setOnClickListener(this);
		sunLin.setOnClickListener(this);
		crowLin.setOnClickListener(this);
		cursor = (ImageView) findViewById(R.id.cursor);
		InitOffset();
		waitEvaluateList = (SingleLayoutListView) findViewById(R.id.waitEvaluateList);
		waitEvaluateList
				.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Resets to the first page, then delays the request 500 ms through a
						// Handler on the calling thread's looper.
						evaluatePageNumber = 1;
						Handler mHandler = new Handler();
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								loadCommentListData(evaluatePageNumber);
							}
						}, 500);
					}
				});
		waitEvaluateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ActivityVO myActVO = (ActivityVO) parent
						.getItemAtPosition(position);
				if (myActVO != null) {
					// Type 1 opens the volunteer list to comment on and type 2 opens the activity
					// evaluation form; any other type does nothing.
					if (myActVO.getType() == 1) {
						Intent intentVolunteer = new Intent(
								MyEvaluateActivity.this,
								WaiteCommVolunteerListActivity.class);
						intentVolunteer.putExtra("myActVO", myActVO);
						startActivity(intentVolunteer);
					}
					if (myActVO.getType() == 2) {
						Intent intentAct = new Intent(MyEvaluateActivity.this,
								PostEvaluateActActivity.class);
						intentAct.putExtra("myActVO", myActVO);
						startActivity(intentAct);
					}
				}
			}
		});
		// Load-more is allowed but only on demand, and the list keeps its scroll position after a
		// refresh.
		waitEvaluateList.setCanLoadMore(true);
		waitEvaluateList.setAutoLoadMore(false);
		waitEvaluateList.setMoveToFirstItemAfterRefresh(false);
		waitEvaluateList.setDoRefreshOnUIChanged(false);
		// Created only once, sharing actList; false is passed for isShowSignCount.
		if (myActAdapter == null) {
			myActAdapter = new MyActAdapter(MyEvaluateActivity.this, actList,
					isShowSignCount);
			waitEvaluateList.setAdapter(myActAdapter);
		}
		loadNationRefresh();
		initEvaluatePw();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so returning from an evaluation screen reloads the list and the
		// counts.
		loadCommentListData(evaluatePageNumber);
	}

	/**
	 * 计算游标偏移量
	 */
	private void InitOffset() {
		// Decodes the arrow bitmap only to read its width. Example: screen 1080 px, 10 dp = 30 px,
		// bitmap 40 px gives ((1080 - 60) / 3 - 40) / 2 = (340 - 40) / 2 = 150, with integer
		// division truncating.
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.mipmap.arrow_up).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager()
				.getDefaultDisplay().getMetrics(dm);
		screenW = dm.widthPixels;
		offset = ((screenW
				- DensityUtil.DipToPixels2(MyEvaluateActivity.this, 10) * 2) / 3 - bmpW) / 2;
	}

	private void loadNationRefresh() {
		waitEvaluateList.pull2RefreshManually();
	}

	/**
	 * 初始化评价弹窗
	 */
	private void initEvaluatePw() {
		// Inflated once with a null parent; the popup's three views are kept in fields so onClick
		// can refill them per rating.
		evaluatePopupView = LayoutInflater.from(MyEvaluateActivity.this)
				.inflate(R.layout.evaluate_rank_popupwindow, null);
		infTxt = (TextView) evaluatePopupView.findViewById(R.id.infTxt);
		heartImg = (ImageView) evaluatePopupView.findViewById(R.id.heartImg);
		rankTxt = (TextView) evaluatePopupView.findViewById(R.id.rankTxt);
		evaluatePopupView.setPadding(
				DensityUtil.DipToPixels2(MyEvaluateActivity.this, 10), 0,
				DensityUtil.DipToPixels2(MyEvaluateActivity.this, 10), 0);
		evaluatePw = new PopupWindow(evaluatePopupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		evaluatePw.setAnimationStyle(R.style.AnimPop);
		evaluatePw.setTouchable(true);
		evaluatePw.setOutsideTouchable(true);
		// A non-null background lets the popup react to outside touches and close, because outside
		// touch is enabled just above.
		evaluatePw.setBackgroundDrawable(new BitmapDrawable());
		evaluatePw.setFocusable(true);
		evaluatePw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Keeps the arrow visible only while the popup is open, however the popup gets
				// closed.
				if (cursor.isShown()) {
					cursor.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	private void loadCommentListData(int pageNumber) {
		CustomRequestParams params = new CustomRequestParams();
		// The member id comes from shared preferences; pageNumber is sent as a string.
		params.addQueryStringParameter("memberId", SPUtils
				.getMemberFromShared().getMemberID());
		params.addQueryStringParameter("pageNumber", "" + pageNumber);

		MyHttpUtils myHttp = new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, Constant.MEMBER_COMMENT_LIST, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Stops the refresh indicator first, whatever the response holds.
						waitEvaluateList.onRefreshComplete();
						HashMap<Object, Object> map = XUtilsUtil
								.getWaitCommentList(responseInfo.result);
						// A null map or a result code other than 1 leaves actList and the counts
						// unchanged and only shows the "nothing" footer.
						if (map != null) {
							ResultVO rVO = (ResultVO) map.get("result");
							if (rVO.getCode() == 1) {
								if (!actList.isEmpty())
									actList.clear();
								// Reads the list and rank object under the keys "activies" and
								// "mieVO", exactly as spelled here.
								actList.addAll((LinkedList<ActivityVO>) map
										.get("activies"));
								commentRankVO = (CommentRankVO) map
										.get("mieVO");
								cowCountTxt.setText(commentRankVO
										.getCommentGoods() + "");
								sunCountTxt.setText(commentRankVO
										.getCommentMiddle() + "");
								crowCountTxt.setText(commentRankVO
										.getCommentBad() + "");
								myActAdapter.notifyDataSetChanged();
								// The footer says the list is complete when items arrived, or that
								// there is nothing when the list is empty.
								if (actList.size() > 0) {
									waitEvaluateList
											.setFootContent(getResources()
													.getString(
															R.string.p2refresh_footer_hint_over));
								} else {
									waitEvaluateList
											.setFootContent(getResources()
													.getString(
															R.string.p2refresh_footer_hint_nothing));
								}
							} else {
								waitEvaluateList
										.setFootContent(getResources()
												.getString(
														R.string.p2refresh_footer_hint_nothing));
							}
						} else {
							waitEvaluateList
									.setFootContent(getResources().getString(
											R.string.p2refresh_footer_hint_nothing));
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On a network failure the old list stays and only a toast is shown.
						waitEvaluateList.onRefreshComplete();
						showToast(getResources().getString(
								R.string.netException), true);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myIntegralRel:
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("name", "积分规则");
			intent.putExtra("url", Constant.INSURANCE_READ);
			startActivity(intent);
			break;
		case R.id.vol_back:// 返回
			finish();
			break;
		// Each rating case moves the cursor, fills the popup text and heart, then toggles: shows
		// the popup below the cursor if closed, else hides the cursor and dismisses it.
		case R.id.cowLin:// 好评
			setMargin(offset);
			infTxt.setText("你卖力你牛逼，祖国需要你");
			heartImg.setBackgroundResource(R.mipmap.red_heart);
			rankTxt.setText("好评");
			if (evaluatePw != null && !evaluatePw.isShowing()) {
				evaluatePw.showAsDropDown(cursor,
						Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0);
			} else {
				cursor.setVisibility(View.INVISIBLE);
				evaluatePw.dismiss();
			}
			break;
		case R.id.sunLin:// 中评
			// Middle column: skip one full column (offset + bmpW + offset), then the gap again.
			// With the example numbers: 150 * 3 + 40 = 490, centring a 40 px arrow at 510, the
			// middle of 340 to 680.
			setMargin(offset * 3 + bmpW);
			infTxt.setText("你是温暖的，期待下次参加爆发你的激情");
			heartImg.setBackgroundResource(R.mipmap.yellow_heart);
			rankTxt.setText("中评");
			if (evaluatePw != null && !evaluatePw.isShowing()) {
				evaluatePw.showAsDropDown(cursor,
						Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0);
			} else {
				cursor.setVisibility(View.INVISIBLE);
				evaluatePw.dismiss();
			}
			break;
		case R.id.crowLin:// 差评
			// Third column: 150 * 5 + 40 * 2 = 830, centring the arrow at 850, the middle of 680
			// to 1020.
			setMargin(offset * 5 + bmpW * 2);
			infTxt.setText("不及格，咬你一口，叫你不好好干活");
			heartImg.setBackgroundResource(R.mipmap.black_heart);
			rankTxt.setText("差评");
			if (evaluatePw != null && !evaluatePw.isShowing()) {
				evaluatePw.showAsDropDown(cursor,
						Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0);
			} else {
				cursor.setVisibility(View.INVISIBLE);
				evaluatePw.dismiss();
			}
			break;
		}
	}

	/**
	 * 设置左边 距离
	 * 
	 * @param i
	 */
	private void setMargin(int i) {
		// Builds fresh params each call, so any layout rules the cursor had before are replaced by
		// just this left margin and the bottom alignment with rankRel.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(i, 0, 0, 0);
		params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rankRel);
		cursor.setLayoutParams(params);
		// Made visible here; onDismiss and the toggle branches in onClick hide it again.
		cursor.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page and session tracking are paired with onPause, which ends the same page name.
		MobclickAgent.onPageStart("MyEvaluateActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyEvaluateActivity");
		MobclickAgent.onPause(this);
	}

}
