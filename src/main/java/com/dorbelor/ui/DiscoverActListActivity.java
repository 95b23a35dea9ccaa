/*
 * Shows three activity lists (apply, underway, finished) as swipeable fragment pages under three
 * tab labels, with a cursor image that slides beneath the selected label. onCreate measures and
 * places the cursor through InitImageView, builds the three fragments in a fixed order and hands
 * them to a FragmentPagerAdapter. Tapping a label or swiping ends in
 * MyOnPageChangeListener.onPageSelected, which animates the cursor from currIndex to the new page
 * and calls refresh for that page's fragment. The search label opens ActivitySearchActivity with a
 * city read from SPUtils.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.util.SPUtils;

import java.util.ArrayList;

/**
 * 发现的活动列表
 */
public class DiscoverActListActivity extends FragmentActivity implements
		View.OnClickListener {
	/**
	 * Title-bar back icon and search label; both clicks go to this activity's own onClick, not to
	 * MyOnClickListener.
	 */
	private ImageView vol_back;
	private TextView vol_title, searchBtn;
	/** Viewpager左右滑换界面 */
	private ViewPager m_vp;
	/** 上方三种类型的活动 */
	private TextView applyBtn, underwayBtn, finishedBtn;
	/** 底部滑标 */
	private ImageView cursor;
	/** 动画图片偏移量 ，变量 */
	private int offset = 0;
	/** 当前页卡编号 */
	private int currIndex = 0;
	/** 动画图片宽度 */
	private int bmpW;
	/** 屏幕宽度 */
	private int screenW;
	/** Fragment $ Fragment实例集合 */
	private ArrayList<Fragment> fragmentList;
	/** Fragment $ ApplyActFragment实例 */
	private ApplyActFragment mfragmentApply;
	/** Fragment $ UnderWayActFragment实例 */
	private UnderwayActFragment mfragmentUnderWay;
	/** Fragment $ FinishedActFragment实例 */
	private FinishActFragment mfragmentFinish;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discover_activity);
		// Runs first so offset and bmpW are set before the page listener below is created from
		// them.
		InitImageView();
		m_vp = (ViewPager) findViewById(R.id.viewpager);
		vol_back = (ImageView) findViewById(R.id.vol_back);
		vol_back.setOnClickListener(this);
		vol_title = (TextView) findViewById(R.id.vol_title);
		vol_title.setText("活动");
		searchBtn = (TextView) findViewById(R.id.completion_info_btn);
		searchBtn.setText("搜索");
		searchBtn.setVisibility(View.VISIBLE);
		searchBtn.setOnClickListener(this);
		
		applyBtn = (TextView) findViewById(R.id.applyBtn);
		underwayBtn = (TextView) findViewById(R.id.underwayBtn);
		finishedBtn = (TextView) findViewById(R.id.finishedBtn);
		// Indexes 0, 1 and 2 match the order the fragments are added to fragmentList below, so
		// each label opens its own page.
		applyBtn.setOnClickListener(new MyOnClickListener(0));
		underwayBtn.setOnClickListener(new MyOnClickListener(1));
		finishedBtn.setOnClickListener(new MyOnClickListener(2));
		mfragmentApply = new ApplyActFragment();
		mfragmentUnderWay = new UnderwayActFragment();
		mfragmentFinish = new FinishActFragment();
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(mfragmentApply);
		fragmentList.add(mfragmentUnderWay);
		fragmentList.add(mfragmentFinish);

		// The adapter serves the instances held in fragmentList, so they are the same objects
		// refresh calls tabRefresh on.
		m_vp.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
		m_vp.setCurrentItem(0);

		// The listener computes its per-tab step from offset and bmpW when it is constructed, so
		// it must be created after InitImageView.
		m_vp.setOnPageChangeListener(new MyOnPageChangeListener());

	}
	/**
	 * 滑动刷新相应页卡数据
	 * 
	 * @param whichone
	 */
	private void refresh(int whichone) {
		// Positions follow fragmentList order; a value outside 0 to 2 does nothing.
		switch (whichone) {
		case 0:
			if (mfragmentApply != null) {
				mfragmentApply.tabRefresh();
			}
			break;
		case 1:
			if (mfragmentUnderWay != null) {
				mfragmentUnderWay.tabRefresh();
			}
			break;
		case 2:
			if (mfragmentFinish != null) {
				mfragmentFinish.tabRefresh();
			}
			break;
		}
	}
	/**
	 * Decodes bg_tab only to read its width, then centres the cursor inside the first third of the
	 * screen. Example: a 1080-pixel screen and a 120-pixel image give offset = (360 - 120) / 2 =
	 * 120.
	 */
	private void InitImageView() {
		cursor = (ImageView) findViewById(R.id.cursor);
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.mipmap.bg_tab).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenW = dm.widthPixels;
		offset = ((screenW / 3) - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			finish();
			break;
		case R.id.completion_info_btn:
			Intent intent = new Intent(DiscoverActListActivity.this, ActivitySearchActivity.class);
			// When a city has been chosen, an area containing "GPS" is swapped for the GPS city;
			// otherwise the chosen area is sent. Without a chosen city the GPS city is always
			// sent.
			if (SPUtils.isChooseCity()) {
				intent.putExtra("city", SPUtils.getChooseArea(null).contains("GPS")?SPUtils.getGPSCity():SPUtils.getChooseArea(null));	
			} else {
				intent.putExtra("city", SPUtils.getGPSCity());
			}
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	/**
	 * Paired with MobclickAgent.onPause so each visit to this screen is reported as a session.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	/**
	 * getItem returns the prebuilt fragment at pos; the count is fixed at three by onCreate.
	 */
	public class MyViewPagerAdapter extends FragmentPagerAdapter {
		public MyViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int pos) {
			return fragmentList.get(pos);
		}
		@Override
		public int getCount() {
			return fragmentList.size();
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * With offset 120 and bmpW 120 this is 360, a third of a 1080-pixel screen: the distance
		 * between neighbouring tabs. It is fixed when the listener is built.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

		public void onPageSelected(int position) {
			Animation animation = null;
			// Each case builds a slide from the tab in currIndex to the selected position, using
			// one as the distance per tab and one * 2 for two tabs.
			switch (position) {
			case 0:
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(one * 2, 0, 0, 0);
				}
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, one, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(one * 2, one, 0, 0);
				}
				break;
			case 2:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, one * 2, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, one * 2, 0, 0);
				}
				break;
			default:
				break;
			}
			// Updated before the animation starts, so the next selection measures its move from
			// this tab.
			currIndex = position;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			cursor.startAnimation(animation);
			// Each page change also asks the newly shown fragment to reload its data.
			refresh(position);
		}
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		public void onPageScrollStateChanged(int arg0) {
		}

	}

	/**
	 * Holds a fixed page index; setCurrentItem then fires onPageSelected, which moves the cursor
	 * and refreshes that page.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;
		public MyOnClickListener(int i) {
			index = i;
		}
		public void onClick(View v) {
			m_vp.setCurrentItem(index);
		}

	}
}
