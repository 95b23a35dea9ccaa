/*
 * Lists volunteer stars from MORE_MEMBER_STARS, loading logos through one shared BitmapUtils, and
 * opens VolunteerInfoActivity with the tapped member's id. onCreate builds the views and then
 * starts a pull-to-refresh, whose listener sends the request after 500 ms. The reply tagged
 * "MORE_MEMBER_STARS" refills starLists in place, and the adapter holds that same list.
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
import com.dorbelor.adapter.VolunteerStarAdapter;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.VolunteerStarVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.XUtilsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 
 * 志愿者之星
 * 
 */
public class VolunteerStarActivity extends BaseActivity2 {

	private ImageView vol_back;
	private TextView vol_title;
	/**
	 * Only cleared and refilled, never reassigned, so the adapter keeps showing this instance.
	 */
	private ArrayList<VolunteerStarVO> starLists = new ArrayList<VolunteerStarVO>();
	private SingleLayoutListView volunteerStarList;
	private VolunteerStarAdapter starAdapter;
	private BitmapUtils bitmapUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.volunteer_star_list);
		initUI();
		// Runs after initUI, because it needs volunteerStarList and its refresh listener in place.
		refreshStars();
	}

	private void refreshStars() {
		volunteerStarList.pull2RefreshManually();
	}

	private void initUI() {
		bitmapUtils = new BitmapUtils(this);// 配置图片缓存配置
		bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_group_logo); // 设置默认加载图片
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_group_logo); // 设置默认加载失败图片
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);// 设置图片采样格式

		vol_back = (ImageView) findViewById(R.id.vol_back);
		vol_back.setOnClickListener(this);

		vol_title = (TextView) findViewById(R.id.vol_title);
		vol_title.setVisibility(View.VISIBLE);
		vol_title.setText("志愿者之星");

		volunteerStarList = (SingleLayoutListView) findViewById(R.id.volunteerStarList);
		volunteerStarList.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						CustomRequestParams params = new CustomRequestParams();
						// If sendRequest returns false, the indicator is closed here, because
						// otherwise only getAccessNetSuccessData closes it.
						if (!sendRequest("MORE_MEMBER_STARS", params,
								Constant.MORE_MEMBER_STARS)) {
							volunteerStarList.onRefreshComplete();
						}

					}

				}, 500);
			}
		});
		volunteerStarList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				VolunteerStarVO memberVo = (VolunteerStarVO) parent
						.getItemAtPosition(position);

				Intent intent = new Intent(VolunteerStarActivity.this,
						VolunteerInfoActivity.class);
				// The member id is the only extra the info screen gets.
				intent.putExtra("memberId", memberVo.getMemberID());
				startActivity(intent);

			}
		});
		if (starAdapter == null) {
			starAdapter = new VolunteerStarAdapter(this, starLists, bitmapUtils);
			volunteerStarList.setAdapter(starAdapter);
		}
	}

	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		if (msg.equals("MORE_MEMBER_STARS")) {
			volunteerStarList.onRefreshComplete();
			HashMap<Object, Object> map = XUtilsUtil.getVolunteerStarVO(json);
			if (map != null) {
				ResultVO rVO = (ResultVO) map.get("result");
				int code = rVO.getCode();
				if (code == 1) {
					if (!starLists.isEmpty()) {
						starLists.clear();
					}
					// The "memberStarList" entry must be a non-null collection of VolunteerStarVO,
					// or addAll throws.
					starLists.addAll((LinkedList<? extends VolunteerStarVO>) map
							.get("memberStarList"));

					starAdapter.notifyDataSetChanged();

					if (starLists.isEmpty()) {
						showToast("暂无数据", true);
					}
				} else {
					showToast("暂无数据", true);
				}
			} else {
				showToast("加载失败", true);
			}
		}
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
		MobclickAgent.onPageStart("VolunteerStarActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("VolunteerStarActivity");// 保证 onPageEnd 在 onPause 之前调用
		MobclickAgent.onPause(this);
	}
}
