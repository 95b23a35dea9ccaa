/*
 * Shows volunteer totals fetched from the server on a pull-to-refresh screen: total time as hours
 * and minutes, counts of activities and sign-ups, and one line per SkillVO entry. onCreate calls
 * onRefresh directly, so the first load takes the same path as a swipe. myHandler drives the
 * spinner: message 1 starts it before each request, and message 0 stops it when the request cannot
 * be sent or when a reply arrives.
 */
package com.dorbelor.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.SkillVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.XUtilsUtil;
import com.dorbelor.view.SwipeLayout;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 闪光界面
 */
public class FlashActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener
{
	/** 返回 */
	private ImageView backImg;
	/** 标题 */
	private TextView title;
	/** 下拉刷新 */
	private SwipeLayout swipe;
	/** 时长(小时数) */
	private TextView countryTime;
	/** 小时文本 */
	private TextView hourText;
	/** 活动与人次汇总文本 */
	private TextView sumText;
	/** 闪光文本显示 */
	private LinearLayout flashLinear;

	// ********************************************************************
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flash);
		initUI();
		onRefresh();// 以一种方式去触发刷新
	}

	private void initUI()
	{
		backImg = (ImageView) findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);
		title = (TextView) findViewById(R.id.vol_title);
		title.setText("志愿者在闪光");
		title.setVisibility(View.VISIBLE);
		swipe = (SwipeLayout) findViewById(R.id.swipe);
		swipe.setOnRefreshListener(this);
		swipe.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light,
				R.color.holo_red_light);

		countryTime = (TextView) findViewById(R.id.countryTime);
		hourText = (TextView) findViewById(R.id.hourText);
		sumText = (TextView) findViewById(R.id.sumText);
		flashLinear = (LinearLayout) findViewById(R.id.flashLinear);
	}

	// ********************************************************************
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.vol_back:
			finish();
			break;
		}
	}

	// ********************************************************************
	/**
	 * 加载数据
	 */
	private void loadData()
	{
		RequestParams params = new RequestParams();
		if (!sendRequest("refresh", params, Constant.FLASH))
		{
			// A false return from sendRequest means no reply will come, so the spinner is stopped
			// right away.
			myHandler.sendEmptyMessage(0);
		}
	}

	// ********************************************************************
	/**
	 * 获取网络数据成功后回调此方法
	 */
	@Override
	public void getAccessNetSuccessData(String msg, String json)
	{
		// The spinner stops on every reply before parsing, so it is also cleared when the map
		// comes back null.
		myHandler.sendEmptyMessage(0);
		HashMap<Object, Object> map = XUtilsUtil.flash(json);
		if (map != null)
		{
			// Each value is turned into text and then parsed, so the map may hold either numbers
			// or numeric strings.
			int acts = Integer.valueOf("" + map.get("acts"));
			int signs = Integer.valueOf("" + map.get("signs"));
			int countryTimes = Integer.valueOf("" + map.get("countryTimes"));
			LinkedList<SkillVO> list = (LinkedList<SkillVO>) map.get("list");
			// countryTimes is split as minutes: 135 shows "2" in the large field and "小时15分钟"
			// beside it.
			countryTime.setText("" + countryTimes / 60);
			hourText.setText("小时" + countryTimes % 60 + "分钟");
			// Html.fromHtml renders the font tags, so the two counts appear in a different color
			// from the text around them.
			String htmlStr = "<font color='#222222'>在过去的岁月里，我们共同见证了</font><font color='#FF6344'>" + acts
					+ "</font><font color='#222222'>个志愿活动，出动了</font><font color='#FF6344'>" + signs
					+ "</font><font color='#222222'>人次</font>";
			sumText.setText(Html.fromHtml(htmlStr));
			setFlashLinearData(list);
		}
	}

	// ********************************************************************
	/**
	 * 设置闪光文本显示的数据
	 * 
	 * @param list
	 */
	private void setFlashLinearData(LinkedList<SkillVO> list)
	{
		// Old rows are removed first so that each refresh rebuilds the block instead of adding to
		// it.
		flashLinear.removeAllViews();
		if (list.isEmpty())
		{
			LinearLayout emptyLinear = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.empty_item, null);
			TextView emptyText = (TextView) emptyLinear.findViewById(R.id.emptyText);
			emptyText.setText("暂无志愿者在闪光");
			flashLinear.addView(emptyLinear);
		}
		else
		{
			for (int i = 0; i < list.size(); i++)
			{
				LinearLayout linear = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.flash_item, null);
				TextView flashText = (TextView) linear.findViewById(R.id.flashText);
				linear.setTag(i);
				SkillVO vo = list.get(i);
				// getCode goes at the front of the sentence and getName goes in the count
				// position, so getName is shown as the number of volunteers.
				flashText.setText(vo.getCode() + "有" + vo.getName() + "位志愿者在闪光");
				flashLinear.addView(linear);
			}
		}
	}

	// ********************************************************************
	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh()
	{
		myHandler.sendEmptyMessage(1);
		loadData();
	}

	/**
	 * Created as a field while the activity is constructed on the main thread, so both messages
	 * are handled on the UI thread, where the spinner can be changed.
	 */
	private Handler myHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 0:
				swipe.setRefreshing(false);
				break;
			case 1:
				swipe.setRefreshing(true);
				break;
			}
		}
	};

	// ********************************************************************
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("FlashActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("FlashActivity"); // onPageEnd 在 onPause 之前调用
		MobclickAgent.onPause(this);
	}
	// ********************************************************************
}
