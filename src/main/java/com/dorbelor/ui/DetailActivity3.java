/*
 * Shows one activity's details and controls who may act on it. onCreate starts two requests in
 * parallel: the details (with counts and the manager flag) and the first page of check-in records,
 * which fill the list and its header. Once the details arrive and the user is logged in, a third
 * request finds out whether the user has applied and sets the apply button. Apply, cancel, report
 * and delete all go through sendXUtilsPost. That method reloads the details after a successful
 * apply or cancel, and finishes after a delete.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.adapter.ActivitySignListAdapter;
import com.dorbelor.base.BaseActivity;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.SignVO;
import com.dorbelor.pw.SharePopupWindow;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;
import com.dorbelor.view.TextViewAlertDialog;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 活动详情：活动信息与签到记录，报名/取消报名，已报名名单，分享，举报；活动管理者可删除活动
 */
public class DetailActivity3 extends BaseActivity {
	private ImageView vol_back;
	private TextView vol_title;
	private TextView shareBtn;
	private TextView actNameText, actTimeText, actAddressText, actOrgText, actLinkmanText, actDemoText;
	private TextView applyCountText, signTitleText;
	private TextView applyBtn, accuseBtn, delBtn;
	private ListView signList;
	/**
	 * Backs signAdapter. It is filled in place and never replaced, so the adapter keeps seeing the
	 * same list.
	 */
	private LinkedList<SignVO> signVOList = new LinkedList<SignVO>();
	private ActivitySignListAdapter signAdapter;
	private SharePopupWindow sharePW;
	private TextViewAlertDialog loginDialog, sureDialog;

	private int activityId;
	private ActivityVO activityVO;
	/**
	 * Received from the detail response and handed on to ApplyActivity, where it decides check-in
	 * settings.
	 */
	private int isSetSign; // 能否设置打卡权限
	/**
	 * Decides whether applyBtn applies or asks to cancel. It is refreshed by
	 * checkMemberActivityXUtilsPost after every detail load.
	 */
	private boolean isApplied; // 当前用户是否已报名

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_activity3);
		// The id arrives as a string extra and is parsed to an int. Each request sends it back as
		// a string.
		activityId = Integer.parseInt(getIntent().getStringExtra(Constant.NOTIFICATION_URI));
		initUI();
		// The two requests run independently, so the check-in list may arrive before the details.
		getDetailXUtilsPost();
		getSignListXUtilsPost();
	}

	private void initUI() {
		vol_back = (ImageView) findViewById(R.id.vol_back);
		vol_back.setOnClickListener(this);
		vol_title = (TextView) findViewById(R.id.vol_title);
		vol_title.setText("活动详情");
		shareBtn = (TextView) findViewById(R.id.completion_info_btn);
		shareBtn.setText("分享");
		shareBtn.setVisibility(View.VISIBLE);
		shareBtn.setOnClickListener(this);

		View head = LayoutInflater.from(this).inflate(R.layout.detail_activity3_head, null);
		actNameText = (TextView) head.findViewById(R.id.actNameText);
		actTimeText = (TextView) head.findViewById(R.id.actTimeText);
		actAddressText = (TextView) head.findViewById(R.id.actAddressText);
		actOrgText = (TextView) head.findViewById(R.id.actOrgText);
		actLinkmanText = (TextView) head.findViewById(R.id.actLinkmanText);
		actDemoText = (TextView) head.findViewById(R.id.actDemoText);
		applyCountText = (TextView) head.findViewById(R.id.applyCountText);
		applyCountText.setOnClickListener(this);
		signTitleText = (TextView) head.findViewById(R.id.signTitleText);

		signList = (ListView) findViewById(R.id.signList);
		signList.addHeaderView(head, null, false);
		signAdapter = new ActivitySignListAdapter(this, signVOList);
		signList.setAdapter(signAdapter);

		applyBtn = (TextView) findViewById(R.id.applyBtn);
		applyBtn.setOnClickListener(this);
		accuseBtn = (TextView) findViewById(R.id.accuseBtn);
		accuseBtn.setOnClickListener(this);
		delBtn = (TextView) findViewById(R.id.delBtn);
		delBtn.setOnClickListener(this);
	}

	/** 活动详情 */
	private void getDetailXUtilsPost() {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("activityId", String.valueOf(activityId));
		// The memberId is sent only for a logged-in user, so the server can include per-member
		// data.
		if (Util.getApp().isLogin()) {
			params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
		}
		new MyHttpUtils().send(HttpRequest.HttpMethod.POST, Constant.ACTIVITY_DETAIL, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				showProgress("加载数据中,请稍候...", true, false, null);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				cancelProgress();
				HashMap<Object, Object> map;
				try {
					map = XUtilsUtil.getDetailActivityInfo(responseInfo.result);
				} catch (Exception e) {
					e.printStackTrace();
					map = null;
				}
				// Parse failures and null results both end with the same toast.
				if (map == null) {
					showToast("活动详情获取失败", true);
					return;
				}
				ResultVO result = (ResultVO) map.get("result");
				// A reply counts only if the code is 1 and an activityVO is present. Otherwise the
				// server's description is shown.
				if (result.getCode() != 1 || map.get("activityVO") == null) {
					showToast(result.getDesc(), true);
					return;
				}
				activityVO = (ActivityVO) map.get("activityVO");
				isSetSign = (Integer) map.get("isSetSign");
				// A positive manager count shows the delete button. Otherwise the button is
				// hidden.
				delBtn.setVisibility((Integer) map.get("is_MANAGER_ACTIVITY") > 0 ? View.VISIBLE : View.GONE);
				// The text has the form "已报名 12/30 人": applicants from "persions", then the number
				// needed.
				applyCountText.setText("已报名 " + map.get("persions") + "/" + activityVO.getNeeds() + " 人");
				setData(activityVO);
				// When nobody is logged in there is nothing to check, so the button simply offers
				// to apply.
				if (Util.getApp().isLogin()) {
					checkMemberActivityXUtilsPost();
				} else {
					applyBtn.setText("我要报名");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				cancelProgress();
				showToast(getResources().getString(R.string.netException), true);
			}
		});
	}

	private void setData(ActivityVO vo) {
		String name = vo.getName();
		// The img src is a resource id, which VolunteerApplication.imageGetter turns into a badge
		// drawable.
		if (vo.getVerification() == 1) {
			name += " <img src=\"" + R.mipmap.img_certification + "\">";
		}
		if (vo.getScenes() > 0) {
			name += " <img src=\"" + R.mipmap.jingcai + "\">";
		}
		actNameText.setText(Html.fromHtml(name, VolunteerApplication.imageGetter, null));
		// Times are joined as given, with no zero padding added here.
		actTimeText.setText(vo.getStartDay() + " " + vo.getStartHour() + ":" + vo.getStartMinute() + " -- "
				+ vo.getEndDay() + " " + vo.getEndHour() + ":" + vo.getEndMinute());
		actAddressText.setText(vo.getProvince() + vo.getCity() + vo.getAddress());
		actOrgText.setText(vo.getShortName());
		actLinkmanText.setText(vo.getLinkman() + " " + vo.getConnectWay());
		actDemoText.setText(vo.getDemo());
	}

	/** 当前用户是否已报名该活动 */
	private void checkMemberActivityXUtilsPost() {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("activityId", String.valueOf(activityId));
		params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
		new MyHttpUtils().send(HttpRequest.HttpMethod.POST, Constant.CHECK_MEMBER_ACTIVITY, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				HashMap<Object, Object> map = XUtilsUtil.getResultInfo(responseInfo.result);
				// Only code "1" means applied. A null map or any other code leaves the user not
				// applied.
				isApplied = map != null && "1".equals(map.get("code"));
				applyBtn.setText(isApplied ? "取消报名" : "我要报名");
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showToast(getResources().getString(R.string.netException), true);
			}
		});
	}

	/** 签到记录 */
	private void getSignListXUtilsPost() {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("activityId", String.valueOf(activityId));
		params.addQueryStringParameter("pageNumber", "1");
		new MyHttpUtils().send(HttpRequest.HttpMethod.POST, Constant.ACTIVITY_SIGN_LIST, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				HashMap<Object, Object> map = XUtilsUtil.getSignList(responseInfo.result);
				// The list is cleared before refilling, so a failed reply leaves it empty and a
				// repeated call never duplicates rows.
				signVOList.clear();
				if (map != null && "1".equals(map.get("code"))) {
					signVOList.addAll((LinkedList<SignVO>) map.get("signVOList"));
				}
				// The heading is shown only when there are records.
				signTitleText.setVisibility(signVOList.isEmpty() ? View.GONE : View.VISIBLE);
				signAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

	/** 报名、取消报名、举报、删除活动：结果都只有 result */
	private void sendXUtilsPost(final String url) {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("activityId", String.valueOf(activityId));
		params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
		new MyHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				showProgress("提交中,请稍候...", true, false, null);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				cancelProgress();
				ResultVO result = XUtilsUtil.getResult(responseInfo.result);
				if (result == null) {
					showToast(getResources().getString(R.string.netException), true);
					return;
				}
				showToast(result.getDesc(), true);
				// A report only shows the message. It neither sets a result nor reloads.
				if (result.getCode() != 1 || url.equals(Constant.ACCUSE_ACTIVITY)) {
					return;
				}
				// Lets the launching screen know the activity changed. After a delete there is
				// nothing left to show, while apply and cancel reload the details so the count and
				// button update.
				setResult(RESULT_OK);
				if (url.equals(Constant.DEL_ACTIVITY)) {
					finish();
				} else {
					getDetailXUtilsPost();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				cancelProgress();
				showToast(getResources().getString(R.string.netException), true);
			}
		});
	}

	/** 确认后提交 */
	private void showSureDialog(String title, final String url) {
		// A new dialog replaces the field each time. Only the right-hand button sends the request,
		// and either button dismisses.
		sureDialog = new TextViewAlertDialog(this, title, "取消", "确定", null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sureDialog.dismiss();
				if (v.getId() == R.id.dialogRightBtn) {
					sendXUtilsPost(url);
				}
			}
		});
		sureDialog.show();
	}

	/**
	 * The login dialog is built once and reused. False tells the caller to stop.
	 */
	private boolean checkLogin() {
		if (Util.getApp().isLogin()) {
			return true;
		}
		if (loginDialog == null) {
			loginDialog = new TextViewAlertDialog(this, "登录后才能访问", "取消", "确定", "确定登录吗？", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loginDialog.dismiss();
					if (v.getId() == R.id.dialogRightBtn) {
						startActivity(new Intent(DetailActivity3.this, LoginActivity.class));
					}
				}
			});
		}
		loginDialog.show();
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			finish();
			break;
		case R.id.completion_info_btn:
			// Sharing is ignored until the details have loaded.
			if (activityVO != null) {
				sharePW = new SharePopupWindow(this, activityVO, activityVO.getName(), false);
				sharePW.showAtLocation((View) findViewById(R.id.detailLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		case R.id.applyCountText:
			Intent intent = new Intent(this, ApplyActivity.class);
			intent.putExtra(Constant.NOTIFICATION_URI, activityId);
			intent.putExtra("isSetSign", isSetSign);
			startActivity(intent);
			break;
		case R.id.applyBtn:
			// Before the details load, or when the user isn't logged in, the click does nothing
			// beyond the login prompt.
			if (activityVO == null || !checkLogin()) {
				break;
			}
			// Cancelling needs confirmation, but applying is sent at once.
			if (isApplied) {
				showSureDialog("确定取消报名吗？", Constant.CANCEL_ACTIVITY_APPLY);
			} else {
				sendXUtilsPost(Constant.ACTIVITY_APPLY);
			}
			break;
		case R.id.accuseBtn:
			if (checkLogin()) {
				showSureDialog("确定举报该活动吗？", Constant.ACCUSE_ACTIVITY);
			}
			break;
		case R.id.delBtn:
			// No login check is done here. The button is shown only when the detail reply reports
			// a manager.
			showSureDialog("确定删除该活动吗？", Constant.DEL_ACTIVITY);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DetailActivity3");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DetailActivity3");
		MobclickAgent.onPause(this);
	}
}
