/*
 * Shows one volunteer's profile header and a paged list of their footprints, keyed by the memberId
 * extra. onCreate builds the list via initUI and then calls pull2RefreshManually, whose refresh
 * listener resets pageNumber and, after a 500 ms delay, calls loadData("refresh").
 * getAccessNetSuccessData parses the reply, fills the header only on refresh and appends footprint
 * rows to list, which VolunteerInfoAdapter reads. pageNumber and totalPage together decide whether
 * the footer offers more pages; pageNumber is raised before each load-more and lowered on every
 * failure.
 */
package com.dorbelor.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.VolunteerInfoAdapter;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.FootPrintEntity;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 查看志愿者信息及其足迹（按会员 id）
 */
public class VolunteerInfoActivity extends BaseActivity2 {

	/**
	 * Indexed by star level: a stars string containing "star_0" + i selects STARS[i], for i from 0
	 * to 5.
	 */
	private static final int[] STARS = { R.mipmap.star_00, R.mipmap.star_01, R.mipmap.star_02,
			R.mipmap.star_03, R.mipmap.star_04, R.mipmap.star_05 };

	private ImageView backImg;
	private TextView title;
	private SingleLayoutListView footList;
	private ImageView headImg;// 头像
	private ImageView stars;// 星级
	private TextView name;// 真实姓名
	private TextView countryTimesText;// 累计时间
	private TextView groupNameText;// 所属团队
	private VolunteerInfoAdapter adapter;
	private BitmapUtils bitmapUtils;
	private LinkedList<FootPrintEntity> list = new LinkedList<FootPrintEntity>();
	private String memberId;
	private int pageNumber = 1;
	private int totalPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		memberId = getIntent().getStringExtra("memberId");
		setContentView(R.layout.volunteer_info);
		initUI();
		footList.pull2RefreshManually();
	}

	private void initUI() {
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_group_logo);
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_group_logo);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		backImg = (ImageView) findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);
		title = (TextView) findViewById(R.id.vol_title);
		title.setText("个人信息");
		title.setVisibility(View.VISIBLE);
		footList = (SingleLayoutListView) findViewById(R.id.listView);
		// 头部：志愿者信息
		View head = LayoutInflater.from(this).inflate(R.layout.volunteer_info_head, footList, false);
		headImg = (ImageView) head.findViewById(R.id.headImg);
		stars = (ImageView) head.findViewById(R.id.stars);
		name = (TextView) head.findViewById(R.id.name);
		countryTimesText = (TextView) head.findViewById(R.id.countryTimesText);
		groupNameText = (TextView) head.findViewById(R.id.groupNameText);
		// The header carries no data item and is not selectable, so item clicks never land on it.
		footList.addHeaderView(head, null, false);
		footList.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				pageNumber = 1;
				// The request is posted 500 ms later on a Handler of this thread instead of
				// running inside the listener callback.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						loadData("refresh");
					}
				}, 500);
			}
		});
		footList.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				pageNumber++;
				loadData("more");
			}
		});
		footList.setCanLoadMore(true);
		footList.setAutoLoadMore(false);
		footList.setMoveToFirstItemAfterRefresh(false);
		footList.setDoRefreshOnUIChanged(false);
		adapter = new VolunteerInfoAdapter(this, list, bitmapUtils);
		footList.setAdapter(adapter);
	}

	private void loadData(String msg) {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("memberId", memberId);
		params.addQueryStringParameter("pageNumber", String.valueOf(pageNumber));
		// A false return means no reply will come; the indicator is stopped here and a load-more's
		// page is taken back, e.g. 2 back to 1.
		if (!sendRequest(msg, params, Constant.OTHER_MEMBER_INFO)) {
			if ("refresh".equals(msg))
				footList.onRefreshComplete();
			else {
				footList.onLoadMoreComplete();
				pageNumber--;
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		boolean refresh = "refresh".equals(msg);
		if (refresh)
			footList.onRefreshComplete();
		else
			footList.onLoadMoreComplete();
		// A null json and a reply without a result both take the failure branch below.
		HashMap<Object, Object> map = json == null ? null : XUtilsUtil.getVolunteerInfo(json);
		ResultVO rVO = map == null ? null : (ResultVO) map.get("result");
		if (rVO == null || rVO.getCode() != 1) {
			if (!refresh)
				pageNumber--;
			// Without a parsed result a generic load-failed message is shown, otherwise the
			// server's desc.
			showToast(rVO == null ? "数据加载失败" : rVO.getDesc(), true);
			footList.setFootContent(getResources().getString(list.isEmpty()
					? R.string.p2refresh_footer_hint_nothing : R.string.p2refresh_footer_hint_over));
			return;
		}
		// Only a refresh clears old rows and redraws the header, so load-more pages keep the
		// member shown from page 1.
		if (refresh) {
			list.clear();
			showMember((NativeMemberVO) map.get("member"));
		}
		totalPage = (Integer) map.get("totalPage");
		list.addAll((LinkedList<FootPrintEntity>) map.get("list"));
		adapter.notifyDataSetChanged();
		// Example: totalPage 3 after loading page 3 gives the end-of-results hint; on page 2 the
		// footer invites another load.
		if (list.isEmpty())
			footList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
		else if (pageNumber >= totalPage)
			footList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
		else
			footList.setFootContent(getResources().getString(R.string.p2refresh_end_click_load_more));
	}

	/**
	 * 显示志愿者信息
	 */
	private void showMember(NativeMemberVO member) {
		name.setText(member.getRealName());
		// Every level is tested and the last match wins, so a string holding both "star_01" and
		// "star_04" shows STARS[4]; with no match or null stars the image is left as it was.
		for (int i = 0; i < STARS.length; i++) {
			if (member.getStars() != null && member.getStars().contains("star_0" + i)) {
				stars.setImageResource(STARS[i]);
			}
		}
		// allTimes is divided by 60 as a float before formatting, e.g. 150 becomes 2.5.
		countryTimesText.setText(Util.getTimeDot2((float) member.getAllTimes() / 60));
		groupNameText.setText(member.getGroupName());
		bitmapUtils.display(headImg, member.getHeadUrl());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("VolunteerInfoActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("VolunteerInfoActivity");
		MobclickAgent.onPause(this);
	}
}
