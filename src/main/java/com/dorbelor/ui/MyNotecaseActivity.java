/*
 * Shows the member's charity wallet: a balance plus an income section and an expense section, all
 * fetched in one POST request keyed by the member ID. The swipe gesture and onCreate both call
 * onRefresh, which runs getMyMoney. Its success path formats the balance and hands each list to
 * setLinearData, which rebuilds that section's rows from scratch. Each section header opens the
 * full list screen for its type through IntentListener, and a separate row opens the
 * usage-description web page.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.base.BaseActivity;
import com.dorbelor.domain.NotecaseVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.XUtilsUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 我的公益钱包
 *
 */
public class MyNotecaseActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
	private ImageView back;
	private TextView title;
	private SwipeRefreshLayout meSwipe;
	private TextView moneyText;//金钱
	private LinearLayout inLinear,outLinear;
	private RelativeLayout notecaseRelat;
	/**
	 * Holds the last parsed response; it is overwritten on each successful request and read only
	 * inside that callback.
	 */
	private HashMap<Object,Object> map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_notecase_activity);

		// initUI must run first because it assigns meSwipe.
		initUI();
		meSwipe.setRefreshing(true);//手动刷新
		// setRefreshing(true) only shows the spinner and does not call the listener, so the first
		// load is started by calling onRefresh directly.
		onRefresh();
	}

	private void initUI() {
		back = (ImageView) findViewById(R.id.vol_back);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.vol_title);
		title.setText("我的公益钱包");
		moneyText = (TextView) findViewById(R.id.moneyText);
		inLinear = (LinearLayout) findViewById(R.id.inLinear);
		outLinear = (LinearLayout) findViewById(R.id.outLinear);
		notecaseRelat = (RelativeLayout) findViewById(R.id.notecaseRelat);
		notecaseRelat.setOnClickListener(this);
		meSwipe = (SwipeRefreshLayout) findViewById(R.id.meSwipe);
		meSwipe.setOnRefreshListener(this);
		meSwipe.setColorSchemeResources(R.color.holo_blue_bright,
				R.color.holo_green_light, R.color.holo_orange_light,
				R.color.holo_red_light);
	}

	
	/**
	 * 我的公益钱包
	 */
	private void getMyMoney(){
		CustomRequestParams params = new CustomRequestParams();
		// The member is read fresh from preferences on every request.
		params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());//登录用户的ID
		MyHttpUtils myHttp = new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, Constant.MY_MONEY_PACKAGE, params,
				new RequestCallBack<String>() {
			@Override
			public void onStart() {
				
			}

			@Override
			public void onLoading(long total, long current,boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The spinner stops before parsing, so it also stops when the response cannot be
				// parsed; in that case nothing on screen changes.
				meSwipe.setRefreshing(false);
				map = XUtilsUtil.notecaseJson(responseInfo.result);
				if (map != null) {
						ResultVO result = (ResultVO) map.get("result");
						if (result.getCode() == 1) {
							Double money  = (Double) map.get("money");
							// The balance is shown with two decimals; for example, 12.5 becomes
							// 12.50 and 0.3 becomes 0.30.
							moneyText.setText(""+new DecimalFormat("##0.00").format(money));
							// The strings in and out choose each section's labels and are passed
							// on to the full list screen.
							setLinearData(inLinear, (LinkedList<NotecaseVO>) map.get("inList"), "in");
							setLinearData(outLinear, (LinkedList<NotecaseVO>) map.get("outList"), "out");
						}else{
							// A non-1 code shows the server's description and leaves the previous
							// figures in place.
							showToast(result.getDesc(),true);
						}
					}
					
				}

			@Override
			public void onFailure(HttpException error, String msg) {
				meSwipe.setRefreshing(false);
				showToast(getResources().getString(R.string.netException),true);
			}
		});
	}
	
	/**
	 * 遍历LinkedList
	 */
	protected void setLinearData(LinearLayout linear,LinkedList<NotecaseVO> list,String type) {
		// Old rows are removed first so that repeated refreshes do not stack duplicate rows.
		linear.removeAllViews();
				if (list != null&&list.size()!= 0) {
					//如果大于0,就显示
					for (int i = 0; i < list.size(); i++) {
						NotecaseVO vo = list.get(i);
						View view = LayoutInflater.from(this).inflate(R.layout.my_notecase_item, null);
						// Only the first row shows the clickable header, so each section has a
						// single entry point to its full list.
						if (i == 0) {
							//当时第一个的时候显示标题
							RelativeLayout relatHeader = (RelativeLayout) view.findViewById(R.id.relatHeader);
							relatHeader.setVisibility(View.VISIBLE);
							relatHeader.setOnClickListener(new IntentListener(type));
							TextView headerText = (TextView) view.findViewById(R.id.headerText);
							ImageView img = (ImageView) view.findViewById(R.id.img);
							img.setVisibility(View.VISIBLE);
							// Any type other than in is labelled as expense.
							if(type.equals("in")){
								headerText.setText("收入");
							}else{
								headerText.setText("支出");
							}
						}
						TextView contentText = (TextView) view.findViewById(R.id.contentText);
						TextView moneyText = (TextView) view.findViewById(R.id.moneyText);
						TextView createTimeText = (TextView) view.findViewById(R.id.createTimeText);
						contentText.setText(vo.getContent());
						createTimeText.setText(vo.getCreateTime());
						// Positive amounts get a plus sign, for example 5 becomes +5.00; zero and
						// negative amounts are formatted as they are, for example -3 becomes
						// -3.00.
						if(vo.getMoney()>0){
							moneyText.setText("+"+new DecimalFormat("##0.00").format(vo.getMoney())+"");
						}else{
							moneyText.setText(new DecimalFormat("##0.00").format(vo.getMoney()));
						}
						linear.addView(view);
					}
				}else{
					//列表为空时,显示标题和暂无提示
					View view = LayoutInflater.from(this).inflate(R.layout.my_notecase_item, null);
					RelativeLayout relatHeader = (RelativeLayout) view.findViewById(R.id.relatHeader);
					relatHeader.setVisibility(View.VISIBLE);
					relatHeader.setOnClickListener(new IntentListener(type));
					TextView headerText = (TextView) view.findViewById(R.id.headerText);
					ImageView img = (ImageView) view.findViewById(R.id.img);
					img.setVisibility(View.VISIBLE);
					TextView emptyText = (TextView) view.findViewById(R.id.emptyText);
					if(type.equals("in")){
						headerText.setText("收入");
						emptyText.setText("暂无收入");
					}else{
						headerText.setText("支出");
						emptyText.setText("暂无支出");
					}
					emptyText.setVisibility(View.VISIBLE);
					linear.addView(view);
				}
	}


	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		//返回
		case R.id.vol_back:
			finish();
			break;
			//公益钱包使用说明
		case R.id.notecaseRelat:
			// Opens the shared web screen with a title and the usage-description URL constant.
			intent = new Intent(this, WebActivity.class);
			intent.putExtra("name", "公益钱包使用说明");
			intent.putExtra("url",Constant.MONEY_DESC);//公益钱包使用说明
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Called both by the swipe gesture and once from onCreate.
		getMyMoney();	
	}
	
	class IntentListener implements View.OnClickListener{

		/**
		 * Either in or out, as passed down from getMyMoney; it is forwarded unchanged as the type
		 * extra.
		 */
		private String type;//收入和支出的标记
		
		public IntentListener(String type) {
			super();
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MyNotecaseActivity.this, MyNotecaseListActivity.class);
			intent.putExtra("type", type);
			startActivity(intent);
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reported under the same page name that onPause ends.
		MobclickAgent.onPageStart("MyNotecaseActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyNotecaseActivity");// 保证 onPageEnd
		// 在onPause 之前调用,
		// 因为 onPause 中会保存信息
		MobclickAgent.onPause(this);
	}

}
