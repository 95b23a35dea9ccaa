/*
 * Shows one organization's member list, paged from the server, with a name search. Admins can
 * switch the visible list into a mode for setting rights, expelling members or setting remarks.
 * Every request goes through sendRequest with a string tag, and getAccessNetSuccessData branches
 * on that tag to refill lists, fix page counters and set list footers. The status mode is copied
 * into each list entity whenever a list is refilled or the mode changes. whoIsShow picks which
 * list a mode change affects, and it is sent to the rights and remark screens so onActivityResult
 * can reload that same list.
 */
package com.dorbelor.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.adapter.VolunteerNameAdapter;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.ApplyVO;
import com.dorbelor.domain.OrgMemberListEntity;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.XUtilsUtil;
import com.dorbelor.view.OrganizationMemberPopupwindow;
import com.dorbelor.view.TextViewAlertDialog;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 组织成员名单界面
 */
public class OrganizationMember extends BaseActivity2 {
	/**
	 * Shared by both adapters; initUI gives it one placeholder image for loading and for failure,
	 * and decodes with RGB_565.
	 */
	private BitmapUtils bitmapUtils;
	private LinearLayout orgMemActivity;
	private ImageView vol_back;
	private TextView vol_title;
	private TextView completion_info_btn;
	private EditText searchName;
	private ImageView cleanImg;
	private SingleLayoutListView lvOrgNames;
	/**
	 * listMembers backs lvOrgNames and searchMembers backs searchOrgNames; each adapter holds its
	 * list instance, so responses clear and refill these lists in place instead of replacing them.
	 */
	private LinkedList<OrgMemberListEntity> listMembers = new LinkedList<OrgMemberListEntity>();
	private LinkedList<OrgMemberListEntity> searchMembers = new LinkedList<OrgMemberListEntity>();
	private VolunteerNameAdapter nameAdapter;
	private VolunteerNameAdapter searchAdapter;
	/**
	 * One-based page last requested for the full list: reset to 1 on refresh, incremented before a
	 * load-more and decremented again when that load fails; nameTotalPage is taken from the last
	 * refresh response.
	 */
	private int namePageNumber = 1;
	private int nameTotalPage = 0;
	private TextView searchText;
	private SingleLayoutListView searchOrgNames;
	private OrganizationMemberPopupwindow popupwindow;
	private TextViewAlertDialog dialog;
	private int orgId;
	/**
	 * Mode 0 lets item clicks open member details; clickListener sets 1 for rights, 2 for expel
	 * and 3 for remark.
	 */
	private int status = 0;// 默认为非设置状态
	private int isAdmin = 0;//是否是管理员
	private int isExcpMember = 0;// 0表示无开除权限 1表示有
	private int isPowerSet = 0;// 0表示无设置权限 1表示有
	private OrgMemberListEntity currentVO;
	/**
	 * Request codes for startActivityForResult; onActivityResult handles both the same way.
	 */
	private final static int REMARK = 100;
	private final static int MIGHT = 101;
	/**
	 * Set by the search box watcher and read by clickListener, setMight and setRemark.
	 */
	private int whoIsShow = 1;// 1表示show列表在加载数据 2表示search在加载数据
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// A missing extra reads as 0, which means orgId 0 and no admin, expel or rights
		// permission.
		orgId = intent.getIntExtra("orgId", 0);
		isAdmin = intent.getIntExtra("isAdmin", 0);
		isExcpMember = intent.getIntExtra("isExcpMember", 0);
		isPowerSet = intent.getIntExtra("isPowerSet", 0);
		// The layout must be set before initUI, because initUI looks up every view by ID.
		setContentView(R.layout.organization_member);
		initUI();
	}

	/**
	 * 初始化界面
	 */
	private void initUI() {
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_me41);
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_me41);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		orgMemActivity = (LinearLayout) findViewById(R.id.orgMemActivity);
		vol_back = (ImageView) findViewById(R.id.vol_back);
		vol_back.setOnClickListener(this);
		vol_title = (TextView) findViewById(R.id.vol_title);
		vol_title.setVisibility(View.VISIBLE);
		vol_title.setText("志愿者名单");
		completion_info_btn = (TextView) findViewById(R.id.completion_info_btn);
		completion_info_btn.setText("设置");
		completion_info_btn.setOnClickListener(this);
		lvOrgNames = (SingleLayoutListView) findViewById(R.id.lvOrgNames);
		searchOrgNames = (SingleLayoutListView) findViewById(R.id.searchOrgNames);
		//管理员
		if(isAdmin > 0){
			completion_info_btn.setVisibility(View.VISIBLE);
		}else{
			completion_info_btn.setVisibility(View.GONE);
		}
		searchName = (EditText) findViewById(R.id.searchName);
		searchName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (StringUtils2.isEmpty(s.toString())) {
					whoIsShow = 1;
					lvOrgNames.setVisibility(View.VISIBLE);
					searchOrgNames.setVisibility(View.GONE);
				}else{
					whoIsShow = 2;
					lvOrgNames.setVisibility(View.GONE);
					searchOrgNames.setVisibility(View.VISIBLE);
				}
			}
		});
		cleanImg = (ImageView) findViewById(R.id.cleanImg);
		cleanImg.setOnClickListener(this);
		searchText = (TextView) findViewById(R.id.searchText);
		searchText.setOnClickListener(this);
		//初始化listView_1
		lvOrgNames.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A refresh always restarts from page 1; the load itself is posted to run 500 ms
				// later.
				namePageNumber = 1;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						loadOrgNameData(namePageNumber);
					}
				}, 500);
			}
		});
		lvOrgNames.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The page is bumped before the request, e.g. 2 becomes 3, and is set back to 2 if
				// the request cannot be sent or the response is not usable.
				namePageNumber++;
				loadOrgNameMoreData(namePageNumber);
			}
		});
		lvOrgNames.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// In any mode other than 0, taps on rows do nothing here.
				if (status == 0) {
					OrgMemberListEntity vo = (OrgMemberListEntity) parent
							.getItemAtPosition(position);
					if (vo != null) {
						ApplyVO applyVO = vo.getmContent();
						if (applyVO != null) {
							Intent intent = new Intent(OrganizationMember.this,
									VerifierDetailActivity.class);
							intent.putExtra("apply", applyVO);
							intent.putExtra("type", "OrganizationMember");
							startActivity(intent);
						}
					}
				}
			}
		});
		// Loading more waits for the user to trigger it instead of starting when the end of the
		// list is reached.
		lvOrgNames.setCanLoadMore(true);
		lvOrgNames.setAutoLoadMore(false);
		lvOrgNames.setMoveToFirstItemAfterRefresh(false);
		lvOrgNames.setDoRefreshOnUIChanged(false);
		if (nameAdapter == null) {
			nameAdapter = new VolunteerNameAdapter(OrganizationMember.this, listMembers, bitmapUtils);
			lvOrgNames.setAdapter(nameAdapter);
		}
		//初始化listView_2
		searchOrgNames.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The search list has no paging: each refresh re-sends the current search text and
				// replaces the whole result.
				searchMember();
			}
		});
		searchOrgNames.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (status == 0) {
					OrgMemberListEntity vo = (OrgMemberListEntity) parent
							.getItemAtPosition(position);
					ApplyVO appVO = vo.getmContent();
					Intent intent = new Intent(OrganizationMember.this,
							VerifierDetailActivity.class);
					intent.putExtra("apply", appVO);
					intent.putExtra("type", "OrganizationMember");
					startActivity(intent);
				} 
			}
		});
		searchOrgNames.setCanLoadMore(true);
		searchOrgNames.setAutoLoadMore(false);
		searchOrgNames.setMoveToFirstItemAfterRefresh(false);
		searchOrgNames.setDoRefreshOnUIChanged(false);
		if (searchAdapter == null) {
			searchAdapter = new VolunteerNameAdapter(OrganizationMember.this, searchMembers, bitmapUtils);
			searchOrgNames.setAdapter(searchAdapter);
		}
		// The first load runs through the same pull-to-refresh path as a user refresh, so page 1
		// is requested by onRefresh.
		refreshOrgNames();
	}

	/**
	 * 刷新组织成员列表
	 */
	private void refreshOrgNames() {
		lvOrgNames.pull2RefreshManually();
	}

	/**
	 * 加载数据刷新
	 */
	private void loadOrgNameData(int nameNumber) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("pageNumber", String.valueOf(nameNumber));
		params.addQueryStringParameter("orgId", String.valueOf(orgId));
		// The tag must match a branch in getAccessNetSuccessData.
		boolean flag = sendRequest("refresh", params, Constant.ORG_MEMBER_LIST);
		// When sendRequest returns false, the refresh header is closed here instead of in the
		// response handler.
		if (!flag) {
			lvOrgNames.onRefreshComplete();
		}
	}

	/**
	 * 加载更多数据
	 */
	private void loadOrgNameMoreData(int nameNumber) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("pageNumber", String.valueOf(nameNumber));
		params.addQueryStringParameter("orgId", String.valueOf(orgId));
		boolean flag = sendRequest("more", params, Constant.ORG_MEMBER_LIST);
		if (!flag) {
			lvOrgNames.onLoadMoreComplete();
			// Undoes the increment made in onLoadMore, so the next load-more asks for the same
			// page again.
			namePageNumber--;
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			finish();
			break;
		case R.id.completion_info_btn:
			VolunteerApplication.hideInput(this);
			// A new popup is built on each click; clickListener dismisses whichever popup the
			// field holds at that moment.
			popupwindow = new OrganizationMemberPopupwindow(this, clickListener);
			popupwindow.showAtLocation(orgMemActivity, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.searchText: // 搜索志愿者
			// Empty text only shows a toast. The trim is applied later, in searchMember, so text
			// made only of spaces gets past this check.
			if (!TextUtils.isEmpty(searchName.getText())) {
				VolunteerApplication.hideInput(OrganizationMember.this);
				searchOrgNames.pull2RefreshManually();
			} else {
				showToast("请输入搜索内容", true);
			}
			break;
		case R.id.cleanImg:
			// Clearing the text fires the watcher, which switches back to the full list.
			searchName.setText("");
			break;
		default:
			break;
		}
	}
	/**
	 * 搜索成员
	 */
	private void searchMember() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("realName", searchName.getText().toString().trim());
		params.addQueryStringParameter("orgId", String.valueOf(orgId));
		boolean flag = sendRequest("search", params, Constant.ORG_MEMBER_SEARCH);
		if (!flag) {
			searchOrgNames.onRefreshComplete();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng page tracking; onPause closes each page start and resume opened here.
		MobclickAgent.onPageStart("OrganizationMember");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("OrganizationMember");
		MobclickAgent.onPause(this);
	}
	/**
	 * Handles the popup buttons. Rights and expel need their permission flags; without them a
	 * toast shows and the method returns early, leaving the popup open and status unchanged.
	 * Remark needs no flag, and cancel returns to mode 0. Only the visible list gets the new
	 * status; the other list picks it up the next time it is refilled.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.setMightBtn: // 设置权利
				if (isPowerSet > 0) {
					status = 1;
				} else {
					showToast("暂无该权限",true);
					return;
				}
				break;
			case R.id.cancelBtn: // 取消
				status = 0;
				break;
			case R.id.expelBtn: // 开除
				if (isExcpMember > 0) {
					status = 2;
				} else {
					showToast("暂无该权限",true);
					return;
				}
				break;
			case R.id.setRemarkBtn: // 设置备注
				status = 3;
				break;
			default:
				break;
			}
			if (popupwindow.isShowing()) {
				popupwindow.dismiss();
			}
			if(whoIsShow == 1){
				for (OrgMemberListEntity vo : listMembers) {
					vo.setStatus(status);
				}
				nameAdapter.notifyDataSetChanged();
			}else{
				for (OrgMemberListEntity vo : searchMembers) {
					vo.setStatus(status);
				}
				searchAdapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * 设置权利
	 */
	public void setMight(OrgMemberListEntity vo) {
		Intent intent = new Intent(this, SetMightActivity.class);
		// whoIsShow goes along as "tag", and SetMightActivity is expected to return it so
		// onActivityResult reloads the same list.
		intent.putExtra("apply", vo.getmContent());
		// 将tag传到SetMightActivity.class
		intent.putExtra("tag", whoIsShow);
		startActivityForResult(intent, MIGHT);
	}

	/**
	 * 开除
	 */
	public void expel(final OrgMemberListEntity vo) {
		String name;
		// Uses the real name unless it is "-", empty or null, and falls back to the nickname in
		// those cases.
		if ("-".equals(vo.getmContent().getRealName())||"".equals(vo.getmContent().getRealName())||vo.getmContent().getRealName()==null) {
			name = vo.getmContent().getNickName();
		}else{
			name = vo.getmContent().getRealName();
		}
		// Only the right-hand (确定) button goes on to expel; the left one just closes the dialog.
		dialog = new TextViewAlertDialog(OrganizationMember.this,
				"确定开除"+name+"？", "取消", "确定",null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.dialogLeftBtn:
							dialog.dismiss();
							break;
						case R.id.dialogRightBtn:
							dialog.dismiss();
							expelOrgMember(vo);
							break;
						default:
							break;
						}
					}
				});
		dialog.show();
	}
	protected void expelOrgMember(OrgMemberListEntity vo) {
		// Remembered so the "expel" response knows which entity to remove; a second expel sent
		// before the first response replaces it.
		this.currentVO = vo;
		RequestParams params = new RequestParams();
		// The acting member ID comes from SPUtils; orgId and memberOrgId come from the entity's
		// ApplyVO rather than from this screen's orgId field.
		params.addQueryStringParameter("memberId",SPUtils.getMemberFromShared().getMemberID());
		params.addQueryStringParameter("orgId",String.valueOf(vo.getmContent().getOrgId()));
		params.addQueryStringParameter("memberOrgId",String.valueOf(vo.getmContent().getId()));
		// The progress dialog is closed here if sending fails, or otherwise in the "expel" branch
		// of the response handler.
		showProgress("开除中,请稍候...", true, false, null);
		boolean flag = sendRequest("expel", params,Constant.EXPEL_ORG_MEMBER);
		if (!flag) {
			cancelProgress();
		}
	}

	/**
	 * 设置备注
	 */
	public void setRemark(OrgMemberListEntity vo) {
		Intent intent = new Intent(this,SetRemarkActivity.class);
		intent.putExtra("orgId", orgId);
		intent.putExtra("apply", vo.getmContent());
		// 将tag传到setRemarkActivity.class
		intent.putExtra("tag", whoIsShow);
		startActivityForResult(intent,REMARK);
	}

	@Override
	public void getAccessNetSuccessData(String tag, String data) {
		if ("refresh".equals(tag)) { // 刷新列表
			// The header is closed before the response is parsed; null data leaves both the list
			// and the footer as they were.
			lvOrgNames.onRefreshComplete();
			if (data != null) {
				HashMap<Object, Object> map = XUtilsUtil.getOrgMembers(data);
				if (map != null) {
					ResultVO rVO = (ResultVO) map.get("result");
					int code = rVO.getCode();
					if (code == 1) {
						if (!listMembers.isEmpty()) {
							listMembers.clear();
						}
						listMembers.addAll((LinkedList<OrgMemberListEntity>) map.get("lists"));
						for (OrgMemberListEntity vo : listMembers) {
							vo.setStatus(status);
						}
						nameAdapter.notifyDataSetChanged();
						// Footer choice, e.g. page 1 of 1 shows the "no more" footer and page 1 of
						// 3 shows "click to load more". A code other than 1, or a response that
						// cannot be parsed, shows the "nothing" footer.
						nameTotalPage = (Integer) map.get("totalPage");
						if (namePageNumber == nameTotalPage) {
							lvOrgNames.setFootContent(this.getResources().getString(R.string.p2refresh_footer_hint_over));
						} else {
							lvOrgNames.setFootContent(this.getResources().getString(R.string.p2refresh_end_click_load_more));
						}
					} else {
						lvOrgNames.setFootContent(this.getResources().getString(R.string.p2refresh_footer_hint_nothing));
					}
				}else{
					lvOrgNames.setFootContent(this.getResources().getString(R.string.p2refresh_footer_hint_nothing));
				}
			}
		} else if ("more".equals(tag)) { // 加载更多
			lvOrgNames.onLoadMoreComplete();
			HashMap<Object, Object> map = XUtilsUtil.getOrgMembers(data);
			if (map != null) {
				ResultVO rVO = (ResultVO) map.get("result");
				int code = rVO.getCode();
				if (code == 1) {
					// Asking past the last page, e.g. page 4 of 3, shows the "no more" footer,
					// adds nothing, and keeps the page number.
					if (namePageNumber > nameTotalPage) {
						lvOrgNames.setFootContent(this.getResources().getString(R.string.p2refresh_footer_hint_over));
					} else {
						LinkedList<OrgMemberListEntity> list = null;
						list = (LinkedList<OrgMemberListEntity>) map.get("lists");
						// New rows are appended, then status is applied to every row so the new
						// rows match the current mode.
						for (OrgMemberListEntity vo : list) {
							listMembers.add(vo);
						}
						for (OrgMemberListEntity vo : listMembers) {
							vo.setStatus(status);
						}
						nameAdapter.notifyDataSetChanged();
						if (namePageNumber == nameTotalPage) {
							lvOrgNames.setFootContent(this.getResources().getString(R.string.p2refresh_footer_hint_over));
						} else {
							lvOrgNames.setFootContent(this.getResources().getString(R.string.p2refresh_end_click_load_more));
						}
					}
				} else {
					// A failed page is rolled back. The footer shows "nothing" only when the list
					// is empty, and "no more" otherwise.
					namePageNumber--;
					if (listMembers.isEmpty()) {
						lvOrgNames.setFootContent(this.getResources().getString(R.string.p2refresh_footer_hint_nothing));
					} else {
						lvOrgNames.setFootContent(this.getResources().getString(R.string.p2refresh_footer_hint_over));
					}
				}
			} else {
				// Same rollback and footer rules when the response cannot be parsed.
				namePageNumber--;
				if (listMembers.isEmpty()) {
					lvOrgNames.setFootContent(this.getResources().getString(R.string.p2refresh_footer_hint_nothing));
				} else {
					lvOrgNames.setFootContent(this.getResources().getString(R.string.p2refresh_footer_hint_over));
				}
			}
		} else if ("expel".equals(tag)) { // 开除志愿者
			cancelProgress();
			// Code 0 shows the server's description. Any other code counts as success and removes
			// the member from both lists.
			ResultVO result = XUtilsUtil.getResult(data);
			if(result.getCode()==0){
				showToast(result.getDesc(), true);
			}else{
				// 成员可能来自任一列表，两边都移除
				listMembers.remove(currentVO);
				nameAdapter.notifyDataSetChanged();
				searchMembers.remove(currentVO);
				searchAdapter.notifyDataSetChanged();
			}
		} else if ("search".equals(tag)) { // 搜索志愿者
			// Search results replace the list. The footer shows "nothing" for zero results and "no
			// more" otherwise, since search has no paging.
			searchOrgNames.onRefreshComplete();
			HashMap<Object, Object> map = XUtilsUtil.getOrgMembers(data);
			if (map != null) {
				ResultVO rVO = (ResultVO) map.get("result");
				int code = rVO.getCode();
				if (code == 1) {
					if (!searchMembers.isEmpty()) {
						searchMembers.clear();
					}
					searchMembers.addAll((LinkedList<OrgMemberListEntity>) map.get("lists"));
					for (OrgMemberListEntity vo : searchMembers) {
						vo.setStatus(status);
					}
					searchAdapter.notifyDataSetChanged();
					if (searchMembers.size() == 0) {
						searchOrgNames.setFootContent(this.getResources().getString(R.string.p2refresh_footer_hint_nothing));
					} else {
						searchOrgNames.setFootContent(this.getResources().getString(R.string.p2refresh_footer_hint_over));
					}
				}else{
					searchOrgNames.setFootContent(this.getResources().getString(R.string.p2refresh_footer_hint_nothing));
				}
			}else {
				searchOrgNames.setFootContent(this.getResources().getString(R.string.p2refresh_footer_hint_nothing));
			}
		} 
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result with data is handled; a missing tag counts as 1, the full list.
		if(resultCode == Activity.RESULT_OK&& data != null){
			int tag = data.getIntExtra("tag", 1);
			switch (requestCode) {
			case REMARK:
			case MIGHT:
				// The visible list is set from the returned tag, not from the search text. Tag 1
				// reloads the full list from page 1, and any other tag re-runs the search with the
				// current text.
				if(tag == 1){
					lvOrgNames.setVisibility(View.VISIBLE);
					searchOrgNames.setVisibility(View.GONE);
					lvOrgNames.pull2RefreshManually();
				}else{
					lvOrgNames.setVisibility(View.GONE);
					searchOrgNames.setVisibility(View.VISIBLE);
					searchOrgNames.pull2RefreshManually();
				}
				break;
			}
		}
	}
}
