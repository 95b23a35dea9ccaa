/*
 * Shows the "爱心墙" (love wall) as a paged list with pull-to-refresh and tap-to-load-more. The
 * list's refresh and load-more listeners send the page request, and getAccessNetSuccessData
 * handles the reply: it tells the two request kinds apart by their tag, fills the shared list and
 * sets the footer text. lovePageNumber and loveTotalPage are the paging state shared by these
 * steps. Tapping an item opens WebActivity with that item's URL. onCreate must run initUI before
 * refreshOrgAct, because the first load goes through the list view set up there.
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
import com.dorbelor.adapter.LoveVolunteerAdapter;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.LoveVolunteerVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 爱心墙页面
 *
 */
public class LoveVolunteerActivity extends BaseActivity2 {

	private SingleLayoutListView loveVolunteerList;
	private ImageView vol_back;
	private TextView vol_title;
	private LoveVolunteerAdapter loveAdapter;
	private BitmapUtils bitmapUtils;
	/**
	 * Backing list handed to the adapter in initUI; each response changes it in place and then
	 * calls notifyDataSetChanged so the list view redraws.
	 */
	private LinkedList<LoveVolunteerVO> listLoveVol = new LinkedList<LoveVolunteerVO>();
	/**
	 * Page last requested, starting at 1; load-more raises it before sending and lowers it again
	 * when the send or the reply fails.
	 */
	private int lovePageNumber = 1;
	/**
	 * Page count from the last successful refresh reply; 0 until one arrives, and load-more
	 * replies never update it.
	 */
	private int loveTotalPage = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usually_listview);
		initUI();
		refreshOrgAct();
	}

	private void initUI() {
		// 初始化图片加载工具类
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_demo);
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_demo);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		vol_back = (ImageView) findViewById(R.id.vol_back);
		vol_back.setOnClickListener(this);
		vol_title = (TextView) findViewById(R.id.vol_title);
		vol_title.setVisibility(View.VISIBLE);
		vol_title.setText("爱心墙");
		loveVolunteerList = (SingleLayoutListView) findViewById(R.id.listView);
		loveVolunteerList.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {

			@Override
			public void onRefresh() { // 下拉刷新
				// Refresh always starts from the first page, whatever load-more had reached.
				lovePageNumber = 1;
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// The request is posted 500 ms after the pull rather than sent at once.
						CustomRequestParams params = new CustomRequestParams();
						params.addQueryStringParameter("pageNumber", String.valueOf(lovePageNumber));
						// The tag "COMPANY_FOOT_LIST" is what getAccessNetSuccessData matches to
						// replace the list; when sendRequest returns false the refresh indicator
						// is ended here instead.
						if(!sendRequest("COMPANY_FOOT_LIST", params, Constant.COMPANY_FOOT_LIST)){
							loveVolunteerList.onRefreshComplete();
						}
					}
				}, 500);
				
			}
		});
		loveVolunteerList.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() { // 上拉加载更多

			@Override
			public void onLoadMore() {
				CustomRequestParams params = new CustomRequestParams();
				// The page is pre-incremented so the request asks for the next page; for example,
				// after page 2 it asks for 3.
				params.addQueryStringParameter("pageNumber", String.valueOf(++lovePageNumber));
				if(!sendRequest("COMPANY_FOOT_LIST_MORE", params, Constant.COMPANY_FOOT_LIST)){
					loveVolunteerList.onLoadMoreComplete();
					// Undoes the increment so a failed send does not skip a page on the next try.
					lovePageNumber--;
				}
			}
		});
		loveVolunteerList.setCanLoadMore(true);
		loveVolunteerList.setAutoLoadMore(false);
		loveVolunteerList.setMoveToFirstItemAfterRefresh(false);
		loveVolunteerList.setDoRefreshOnUIChanged(false);
		loveVolunteerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LoveVolunteerVO lovevo = (LoveVolunteerVO) parent.getItemAtPosition(position);
				Intent intent_love = new Intent(LoveVolunteerActivity.this, WebActivity.class);
				intent_love.putExtra("name", "爱心墙详情");
				intent_love.putExtra("url", lovevo.getUrl());
				startActivity(intent_love);
			}
		});
		
		// The adapter is made only once and shares listLoveVol, so later replies only change the
		// list and notify.
		if(loveAdapter == null){
			loveAdapter = new LoveVolunteerAdapter(this, listLoveVol, bitmapUtils);
			loveVolunteerList.setAdapter(loveAdapter);
		}
	}
	
	private void refreshOrgAct() {
		// Starts the first load through the list's manual refresh.
		loveVolunteerList.pull2RefreshManually();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void getAccessNetSuccessData(String msg, String json) {

		if(msg.equals("COMPANY_FOOT_LIST")){//爱心墙列表
			// The refresh indicator is ended before parsing, so it also ends when the reply cannot
			// be parsed.
			loveVolunteerList.onRefreshComplete();
			HashMap<Object, Object> map = XUtilsUtil.getLoveVolunteer(json);
			if(map != null){
				ResultVO rVO = (ResultVO) map.get("result");
				int code = rVO.getCode();
				if(code == 1){
					// A refresh replaces the whole list rather than appending.
					if (!listLoveVol.isEmpty()) {
						listLoveVol.clear();
					}
					listLoveVol.addAll((LinkedList<LoveVolunteerVO>)map.get("lists"));
					loveAdapter.notifyDataSetChanged();
					loveTotalPage = (Integer) map.get("totalPage");
					// Example: totalPage 3 and page 1 gives the "click to load more" footer;
					// totalPage 1 gives the "no more" footer.
					if(lovePageNumber >= loveTotalPage)
						loveVolunteerList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
					else
						loveVolunteerList.setFootContent(getResources().getString(R.string.p2refresh_end_click_load_more));
				
				}else 
					loveVolunteerList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
			}else 
				loveVolunteerList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
		}
		if(msg.equals("COMPANY_FOOT_LIST_MORE")){//加载更多
			loveVolunteerList.onLoadMoreComplete();
			HashMap<Object, Object> map = XUtilsUtil.getLoveVolunteer(json);
			if(map != null){
				ResultVO rVO = (ResultVO) map.get("result");
				int code = rVO.getCode();
				if(code == 1){
					// A page past the known total is not appended; only the "no more" footer is
					// shown.
					if(lovePageNumber > loveTotalPage){
						loveVolunteerList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
					}else{
						LinkedList<LoveVolunteerVO> list = (LinkedList<LoveVolunteerVO>)map.get("lists");
						for(LoveVolunteerVO vo:list){
							listLoveVol.add(vo);
						}
						loveAdapter.notifyDataSetChanged();
						// Reaching exactly the last page, e.g. page 3 of 3, switches the footer to
						// "no more".
						if(lovePageNumber == loveTotalPage)
							loveVolunteerList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
						else
							loveVolunteerList.setFootContent(getResources().getString(R.string.p2refresh_end_click_load_more));
					}
				}else{
					// A failed load-more rolls the page back; the footer says "nothing" only if
					// nothing was loaded at all.
					lovePageNumber--;
					if(listLoveVol.isEmpty())
						loveVolunteerList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
					else
						loveVolunteerList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
				}
			}else{
				lovePageNumber--;
				if(listLoveVol.isEmpty())
					loveVolunteerList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
				else
					loveVolunteerList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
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
		MobclickAgent.onPageStart("LoveVolunteerActivity"); //统计页面
		MobclickAgent.onResume(this);	
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LoveVolunteerActivity");
		MobclickAgent.onPause(this);	
	}
	
}
