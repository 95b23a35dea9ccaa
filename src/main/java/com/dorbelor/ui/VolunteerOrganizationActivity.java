/*
 * Shows a paged list of organizations filtered by location and lets the user open, search for or
 * create one. initUI wires the list's pull-to-refresh and load-more callbacks to loadData and
 * loadMoreData, then triggers a first refresh. Both send a request tagged "refresh" or "more", and
 * getAccessNetSuccessData uses that tag to either replace or extend orgLists. pageNumber is shared
 * by these paths: load-more raises it before the request, and every failed load-more path lowers
 * it again. A top-right popup offers create and search, and creating is gated by login state and
 * member fields.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.OrganizationAdapter;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.OrganizationVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;
import com.dorbelor.view.TextViewAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class VolunteerOrganizationActivity extends BaseActivity2 {

	private TextView title;
	private ImageView volBack;

	/**
	 * Page last requested. Refresh resets it to 1; load-more pre-increments it and rolls it back
	 * on failure, so after a failed load from page 3 the next attempt asks for page 4 again.
	 */
	private int pageNumber = 1;
	private BitmapUtils bitmapUtils;
	private OrganizationAdapter orgAdapter;
	/**
	 * Filled in place (clear/addAll/add) and followed by notifyDataSetChanged rather than being
	 * reassigned.
	 */
	private ArrayList<OrganizationVO> orgLists = new ArrayList<OrganizationVO>();
	private SingleLayoutListView organListView;

	private TextViewAlertDialog loginDialog, createDialog, createDialog2;
	private LinearLayout volOrgLinear, headRelati;
	private Animation rotateStoryAddButtonOut, rotateStoryAddButtonIn;
	private ImageView addBtn;// 右上角的添加壮观按钮
	private PopupWindow rightPopWindow;

	private TextView createGroupBtn;
	private TextView searchBtn;

	/**
	 * Guards headRelatiHeight so the header height is read only on the first pre-draw pass.
	 */
	private boolean hasMeasured = false;
	/**
	 * Y offset below the status bar for the popup; stays 0 until the first pre-draw has run.
	 */
	private int headRelatiHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.volunteer_organization);
		initUI();
	}

	private void initUI() {
		rotateStoryAddButtonIn = AnimationUtils.loadAnimation(this,
				R.anim.rotate_story_add_button_in);
		rotateStoryAddButtonOut = AnimationUtils.loadAnimation(this,
				R.anim.rotate_story_add_button_out);

		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_group_logo);
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_group_logo);
		// 规定图片的质量
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

		volOrgLinear = (LinearLayout) findViewById(R.id.volOrgLinear);

		title = (TextView) findViewById(R.id.vol_title);
		title.setVisibility(View.VISIBLE);
		title.setText("志愿团体");

		volBack = (ImageView) findViewById(R.id.vol_back);
		volBack.setOnClickListener(this);

		addBtn = (ImageView) findViewById(R.id.addBtn);
		addBtn.setVisibility(View.VISIBLE);
		addBtn.setOnClickListener(this);

		headRelati = (LinearLayout) findViewById(R.id.include);
		ViewTreeObserver vto = headRelati.getViewTreeObserver();
		// Measured height is only valid once layout has run, so it is captured in the pre-draw
		// callback instead of here. The listener is never removed, and it returns true so each
		// frame still draws.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if (!hasMeasured) {
					headRelatiHeight = headRelati.getMeasuredHeight();
					hasMeasured = true;
				}
				return true;
			}
		});

		organListView = (SingleLayoutListView) findViewById(R.id.organListView);
		organListView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Jumps to the top and resets paging before the 500 ms delayed reload fetches page
				// 1 again.
				organListView.setSelection(0);
				pageNumber = 1;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						loadData(pageNumber);
					}

				}, 500);
			}
		});

		organListView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Pre-increment: from page 1, this requests page 2 and pageNumber already holds 2
				// while the request is in flight.
				loadMoreData(++pageNumber);
			}
		});

		organListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads the item through the parent view rather than indexing orgLists directly.
				OrganizationVO orgVO = (OrganizationVO) parent
						.getItemAtPosition(position);

				Intent intent = new Intent(VolunteerOrganizationActivity.this,
						OrganizationDetailActivity2.class);
				intent.putExtra("from", "VolunteerOrganizationActivity");
				intent.putExtra("orgId", orgVO.getId());
				startActivity(intent);
			}
		});

		organListView.setCanLoadMore(true);
		organListView.setAutoLoadMore(false);
		organListView.setMoveToFirstItemAfterRefresh(false);
		organListView.setDoRefreshOnUIChanged(false);
		// The adapter is attached before refresh() so the first response has a list to notify.
		if (orgAdapter == null) {
			orgAdapter = new OrganizationAdapter(this, orgLists, bitmapUtils);
			organListView.setAdapter(orgAdapter);
		}
		refresh();
		getRightPopupWindowInstance();
	}

	private void refresh() {
		organListView.pull2RefreshManually();
	}

	private void loadData(int page) {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("pageNumber", String.valueOf(page));

		if (SPUtils.isChooseCity()) {
			params.addQueryStringParameter("province",
					SPUtils.getChooseProvince());
			// With a chosen province but no chosen city, the province name is sent as the city
			// too.
			if (SPUtils.getChooseCity() == null)
				params.addQueryStringParameter("city",
						SPUtils.getChooseProvince());
			else
				params.addQueryStringParameter("city", SPUtils.getChooseCity());
			params.addQueryStringParameter("district",
					SPUtils.getChooseArea("last"));
		} else {
			// For client ID "1003", the GPS city value is sent in all three location fields; other
			// clients send the stored main city's first, center and last parts.
			if ("1003".equals(Util.getApp().getSet()
					.getClientID())) {
				params.addQueryStringParameter("province", SPUtils.getGPSCity());
				params.addQueryStringParameter("city", SPUtils.getGPSCity());
				params.addQueryStringParameter("district", SPUtils.getGPSCity());
			} else {
				params.addQueryStringParameter("province",
						SPUtils.getMainCity("first"));
				params.addQueryStringParameter("city",
						SPUtils.getMainCity("center"));
				params.addQueryStringParameter("district",
						SPUtils.getMainCity("last"));
			}
		}

		// If sendRequest reports false, no response callback will end the refresh, so the spinner
		// is stopped here.
		if (!sendRequest("refresh", params, Constant.ORG_LIST))
			organListView.onRefreshComplete();
	}

	/**
	 * Builds the same location parameters as loadData but tags the request "more" so the response
	 * is appended instead of replacing the list.
	 */
	private void loadMoreData(int page) {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("pageNumber", String.valueOf(page));

		if (SPUtils.isChooseCity()) {
			params.addQueryStringParameter("province",
					SPUtils.getChooseProvince());
			if (SPUtils.getChooseCity() == null)
				params.addQueryStringParameter("city",
						SPUtils.getChooseProvince());
			else
				params.addQueryStringParameter("city", SPUtils.getChooseCity());
			params.addQueryStringParameter("district",
					SPUtils.getChooseArea("last"));
		} else {
			if ("1003".equals(Util.getApp().getSet()
					.getClientID())) {
				params.addQueryStringParameter("province", SPUtils.getGPSCity());
				params.addQueryStringParameter("city", SPUtils.getGPSCity());
				params.addQueryStringParameter("district", SPUtils.getGPSCity());
			} else {
				params.addQueryStringParameter("province",
						SPUtils.getMainCity("first"));
				params.addQueryStringParameter("city",
						SPUtils.getMainCity("center"));
				params.addQueryStringParameter("district",
						SPUtils.getMainCity("last"));
			}
		}

		// Undo the pre-increment from onLoadMore so a retry asks for the same page.
		if (!sendRequest("more", params, Constant.ORG_LIST)) {
			organListView.onLoadMoreComplete();
			pageNumber--;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.addBtn:
			// Toggles the popup: shows it below the status bar and header, anchored top-right,
			// when hidden; otherwise plays the rotate-out animation and dismisses it.
			if (rightPopWindow != null && !rightPopWindow.isShowing()) {
				addBtn.startAnimation(rotateStoryAddButtonIn);
				rightPopWindow.showAtLocation(volOrgLinear, Gravity.TOP
						| Gravity.RIGHT, 0,
						Util.getStatusBarHeight(this) + headRelatiHeight);
			} else {
				addBtn.startAnimation(rotateStoryAddButtonOut);
				if (rightPopWindow != null && rightPopWindow.isShowing()) {
					rightPopWindow.dismiss();
				}
			}

			break;

		// Order of checks: not logged in, then user status 4, then already an admin
		// (VOLUNTEERADMIN 1); only a user passing all three reaches RegisterOrgActivity.
		case R.id.createGroupBtn:
			if (rightPopWindow != null && rightPopWindow.isShowing()) {
				rightPopWindow.dismiss();
			}
			if (!Util.getApp().isLogin()) {
				// Each dialog is built once on first use and reused on later clicks.
				if (loginDialog == null)
					loginDialog = new TextViewAlertDialog(this, "登录后才能访问",
							"取消", "确定", "确定登录吗？",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									switch (v.getId()) {
									case R.id.dialogLeftBtn:
										loginDialog.cancel();

										break;
									case R.id.dialogRightBtn:
										loginDialog.cancel();
										Intent intLogin = new Intent(
												VolunteerOrganizationActivity.this,
												LoginActivity.class);
										// Request code 300 identifies the login result for this
										// screen.
										startActivityForResult(intLogin, 300);

										break;
									default:
										break;
									}
								}
							});
				loginDialog.show();
			} else {
				if (SPUtils.getMemberFromShared().getUserStatus() == 4) {
					if (createDialog2 == null)
						createDialog2 = new TextViewAlertDialog(this, "提示",
								"取消", null, "非本平台用户，无法创建团体",
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										switch (v.getId()) {
										case R.id.dialogLeftBtn:
											createDialog2.cancel();
											break;
										default:
											break;
										}
									}
								});
					createDialog2.show();
				} else if (SPUtils.getMemberFromShared().getVOLUNTEERADMIN() == 1) {
					if (createDialog == null)
						createDialog = new TextViewAlertDialog(this, "提示",
								"取消", null, "每人只能管理一个团体，你没有创建新的团体的权限",
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										switch (v.getId()) {
										case R.id.dialogLeftBtn:
											createDialog.cancel();
											break;
										default:
											break;
										}
									}
								});
					createDialog.show();
				} else {
					Intent regIntent = new Intent(this,
							RegisterOrgActivity.class);
					startActivity(regIntent);
				}
			}
			break;
		case R.id.searchBtn:

			if (rightPopWindow != null && rightPopWindow.isShowing()) {
				rightPopWindow.dismiss();
			}

			Intent intent = new Intent(this, SearchOrgActivity.class);
			intent.putExtra("name", "搜索志愿团体");
			startActivity(intent);

			break;
		case R.id.vol_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Called once from initUI, so a single popup instance is reused for every toggle.
	 */
	private void getRightPopupWindowInstance() {
		initRightPopuptWindow();
	}

	private void initRightPopuptWindow() {
		View rightPopupView = LayoutInflater.from(this).inflate(
				R.layout.right_popup_window, null);
		initRightPopWd(rightPopupView);
		// The transparent BitmapDrawable background together with outside-touchable and focusable
		// lets a tap outside close the popup.
		rightPopWindow = new PopupWindow(rightPopupView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		rightPopWindow.setTouchable(true);
		rightPopWindow.setOutsideTouchable(true);
		rightPopWindow.setBackgroundDrawable(new BitmapDrawable());
		rightPopWindow.setFocusable(true);

		rightPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Runs on every dismissal, including outside taps, so the add button always
				// rotates back.
				addBtn.startAnimation(rotateStoryAddButtonOut);
			}
		});
	}

	/**
	 * Routes both popup buttons to this activity's onClick, which dispatches them by view ID.
	 */
	private void initRightPopWd(View popupWd) {
		createGroupBtn = (TextView) popupWd.findViewById(R.id.createGroupBtn);
		searchBtn = (TextView) popupWd.findViewById(R.id.searchBtn);
		createGroupBtn.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start/end and resume/pause are paired in onResume and onPause so each visit is
		// timed as one session.
		MobclickAgent.onPageStart("VolunteerOrganizationActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("VolunteerOrganizationActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * Handles responses tagged by loadData ("refresh") and loadMoreData ("more"); any other tag is
	 * ignored.
	 */
	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		if ("refresh".equals(msg)) {
			// The refresh indicator is stopped first, whatever the result. An empty body or a null
			// map leaves the list and footer untouched.
			organListView.onRefreshComplete();
			if (!StringUtils2.isEmpty(json)) {
				HashMap<Object, Object> map = XUtilsUtil
						.getOrganizations(json);
				if (map != null) {
					ResultVO rVO = (ResultVO) map.get("result");
					// Code 1 replaces the whole list with the returned page; any other code keeps
					// the old items and only sets the "nothing" footer.
					if (rVO.getCode() == 1) {
						if (!orgLists.isEmpty())
							orgLists.clear();
						orgLists.addAll((ArrayList<OrganizationVO>) map
								.get("lists"));

						orgAdapter.notifyDataSetChanged();

						if (orgLists.isEmpty())
							organListView.setFootContent(getResources()
									.getString(R.string.p2refresh_footer_hint_nothing));
						else
							organListView
									.setFootContent(getResources()
											.getString(
													R.string.p2refresh_end_click_load_more));
					} else
						organListView.setFootContent(getResources().getString(
								R.string.p2refresh_footer_hint_nothing));
				}
			}
		} else if ("more".equals(msg)) {
			// Every failure path below lowers pageNumber once: an empty body, a null map, or a
			// code other than 1.
			organListView.onLoadMoreComplete();
			if (StringUtils2.isEmpty(json)) {
				pageNumber--;
			}
			if (!StringUtils2.isEmpty(json)) {
				HashMap<Object, Object> map = XUtilsUtil
						.getOrganizations(json);

				if (map != null) {
					ResultVO rVO = (ResultVO) map.get("result");
					int code = rVO.getCode();
					if (code == 1) {
						ArrayList<OrganizationVO> list = (ArrayList<OrganizationVO>) map
								.get("lists");
						for (int i = 0; i < list.size(); i++) {
							orgLists.add(list.get(i));
						}

						orgAdapter.notifyDataSetChanged();

						// An empty page with code 1 sets the "over" footer but keeps pageNumber,
						// so a further load-more asks for the next page number.
						if (list.isEmpty())
							organListView.setFootContent(getResources()
									.getString(R.string.p2refresh_footer_hint_over));
						else
							organListView
									.setFootContent(getResources()
											.getString(
													R.string.p2refresh_end_click_load_more));
					} else {
						pageNumber--;
						// The footer depends on whether earlier pages exist: "nothing" for an
						// empty list, "over" when items are already shown.
						if (orgLists.isEmpty())
							organListView.setFootContent(getResources()
									.getString(R.string.p2refresh_footer_hint_nothing));
						else
							organListView.setFootContent(getResources()
									.getString(R.string.p2refresh_footer_hint_over));
					}
				} else {
					pageNumber--;
					if (orgLists.isEmpty())
						organListView.setFootContent(getResources().getString(
								R.string.p2refresh_footer_hint_nothing));
					else
						organListView.setFootContent(getResources().getString(
								R.string.p2refresh_footer_hint_over));
				}
			}
		}
	}
}
