/*
 * Shows one project's details, fetched by the id passed in the launching intent. Each onResume
 * calls onRefresh, which sends a request tagged "project"; the base class hands the reply to
 * getAccessNetSuccessData, which stores the parsed project and its activity list and passes them
 * to setProjectData and setActivityData to fill the header, progress figures, HTML description,
 * logo and activity rows. The project field stays null until the first successful reply, and both
 * the activity-title click and the "check" reply read it. A reply tagged "check" opens the posting
 * screen for this project.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.ProjectVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.DateUtil;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.XUtilsUtil;
import com.dorbelor.view.IndexActivityLinearLayout;
import com.dorbelor.view.TextViewAlertDialog;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.LinkedList;

import m.framework.utils.Utils;

/**
 * 
* @ClassName: ProjectDetailActivity 
* @Description: 项目详情
 */
public class ProjectDetailActivity extends BaseActivity2 implements OnRefreshListener{

	private TextView title;
	private ImageView backBtn;
	
	private SwipeRefreshLayout swipe; 
	private ImageView logoImg;
	private TextView proOrgNameText;
	private TextView proNameText;
	private TextView countryTimeText;
	private TextView budgetText;
	private TextView typeText;
	private TextView timeText;
	private TextView orgNameText;
	
	private WebView webView;
	private WebSettings ws;
	
	private BitmapUtils bitmapUtils;
	/**
	 * Last project from a reply with result code 1; null until then, so the activity-title click
	 * ignores taps before the first load.
	 */
	private ProjectVO project;
	
	private ProgressBar finishProgressBar;//执行进度
	private TextView finishText;//执行进度百分比
	private TextView saleDemoText;//营业额
	private ImageView raiseTag;//是否有项目劝募
	private int proId;//上一个页面带来的项目ID
	private Handler handler = new Handler();
	/**
	 * HTML description read by the delayed loader when it runs, so if two refreshes post loaders
	 * before either fires, both load the newest text.
	 */
	private String demoStr;
	
	//项目活动列表
	private LinkedList<ActivityVO> activityList = new LinkedList<ActivityVO>();
	private RelativeLayout hotActivityTitle;
	private TextView hotActivityLeftText;
	private TextView hotActivityCenterText;
	private TextView hotActivityRightText;
	/**
	 * Container rebuilt by setActivityData with one inflated row per activity.
	 */
	private LinearLayout hotActivityLinear;
	
	private TextViewAlertDialog loginDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Defaults to 0 when the caller passes no id, and 0 is then sent as the query value.
		proId = getIntent().getIntExtra("proId", 0);
		setContentView(R.layout.project_detail_activity);
		initUI();		
		
		ShareSDK.initSDK(this);
		super.onCreate(savedInstanceState);
	}
	
	private void initUI(){
		
		bitmapUtils = new BitmapUtils(this);
		// The same placeholder is shown while loading and on failure; RGB_565 stores two bytes per
		// pixel instead of four.
		bitmapUtils.configDefaultLoadingImage(R.mipmap.bg_ads);
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.bg_ads);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		
		
		backBtn = (ImageView)findViewById(R.id.vol_back);
		backBtn.setOnClickListener(this);
		backBtn.setVisibility(View.VISIBLE);
		
		title = (TextView)findViewById(R.id.vol_title);
		title.setText("项目详情");
		
		finishProgressBar = (ProgressBar)findViewById(R.id.finishProgressBar);
		finishText = (TextView)findViewById(R.id.finishText);
		saleDemoText = (TextView)findViewById(R.id.saleDemoText);
		raiseTag = (ImageView)findViewById(R.id.raiseTag);
		
		hotActivityTitle = (RelativeLayout)findViewById(R.id.hotActivityTitle);
		hotActivityTitle.setOnClickListener(this);
		hotActivityLeftText = (TextView)findViewById(R.id.hotActivityLeftText);
		hotActivityLeftText.setText("项目活动");
		hotActivityCenterText = (TextView)findViewById(R.id.hotActivityCenterText);
		hotActivityCenterText.setText("暂无项目活动");
		hotActivityRightText = (TextView)findViewById(R.id.hotActivityRightText);
		// The count side starts shown and the empty message hidden; setActivityData flips these
		// once data arrives, and onClick treats a visible right text as meaning there are
		// activities.
		hotActivityLeftText.setVisibility(View.VISIBLE);
		hotActivityCenterText.setVisibility(View.GONE);
		hotActivityRightText.setVisibility(View.VISIBLE);
		hotActivityLinear = (LinearLayout)findViewById(R.id.hotActivityLinear);
		
		logoImg = (ImageView)findViewById(R.id.logoImg);
		proNameText = (TextView)findViewById(R.id.proNameText);
		proOrgNameText = (TextView)findViewById(R.id.proOrgNameText);
		countryTimeText = (TextView)findViewById(R.id.countryTimeText);
		budgetText = (TextView)findViewById(R.id.budgetText);
		typeText = (TextView)findViewById(R.id.typeText);
		timeText = (TextView)findViewById(R.id.timeText);
		orgNameText = (TextView)findViewById(R.id.orgNameText);
		
		webView = (WebView)findViewById(R.id.webView);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		ws = webView.getSettings();
		// JavaScript runs inside the description HTML, and SINGLE_COLUMN fits the content to the
		// view width.
		ws.setJavaScriptEnabled(true);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		
		
		swipe = (SwipeRefreshLayout)findViewById(R.id.swipe);
		swipe.setOnRefreshListener(this); 
		swipe.setColorSchemeResources(R.color.holo_blue_bright,
				R.color.holo_green_light,
				R.color.holo_orange_light,
				R.color.holo_red_light);
	}
	
	private void getProjectDetailData(){
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("proId",""+proId);
		// The tag "project" is how getAccessNetSuccessData routes the reply; when sendRequest
		// returns false no reply will come, so the spinner is stopped here instead.
		boolean sended = sendRequest("project", params, Constant.SALE_PROJECT_DETAIL);
		if(!sended){
			swipe.setRefreshing(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.hotActivityTitle:
				if(project==null){
					return;
				}
				if(hotActivityRightText.isShown()){//有项目活动
					// Opens the organization screen in project mode, passing the loaded project's
					// id rather than proId.
					Intent actIntent = new Intent(this,OrganizationActivity.class);
					actIntent.putExtra("from", "ProjectDetailActivity");
					actIntent.putExtra("proId",project.getId());
					startActivity(actIntent);
				}
				break;
			case R.id.vol_back:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		if("project".equals(msg)){
			swipe.setRefreshing(false);//结束刷新
			HashMap<Object,Object> map = XUtilsUtil.getProjectDetail(json);
			if(map!=null){
				ResultVO result = (ResultVO)map.get("result");
				// Only code 1 replaces the shown data; any other code leaves the previous project
				// and rows on screen and shows the server's description.
				if(result.getCode()==1){
					project = (ProjectVO)map.get("project");
					setProjectData(project);
					
					// The list is cleared and refilled in place rather than replaced, because the
					// row click listeners built in setActivityData look items up by index in this
					// same object.
					if(!activityList.isEmpty()){
						activityList.clear();
					}
					activityList.addAll((LinkedList<ActivityVO>)map.get("activityList"));
					setActivityData(activityList);
				}else{
					showToast(result.getDesc(),true);
				}
			}
		}else if("check".equals(msg)){
			// On code 1 the posting screen opens with the stored member id, this project's id and
			// its organization id as a string; it reads project, so it depends on a project reply
			// having arrived first.
			ResultVO result = XUtilsUtil.getResult(json);
			if(result!=null){
				if(result.getCode()==1){
					Intent pubIntent = new Intent(this,PostActivity3.class);
					pubIntent.putExtra("from", "ProjectDetailActivity");
					pubIntent.putExtra("memberId", SPUtils.getMemberFromShared().getMemberID());
					pubIntent.putExtra("proId", project.getId());
					pubIntent.putExtra("orgId", project.getOrgId()+"");
					startActivity(pubIntent);
				}else{
					showToast(result.getDesc(), true);
				}
			}else{
				showToast("请求失败,请稍候再试...",true);
			}
		}
	}
	
	//加载项目数据
	private void setProjectData(ProjectVO pro){
		proNameText.setText(pro.getName());
		proOrgNameText.setText(pro.getOrgName());
		// Integer division by 60 drops the remainder, e.g. 150 shows as 2.
		countryTimeText.setText(""+pro.getVolunteerTime()/60);
		budgetText.setText(pro.getCost()+"元");
		typeText.setText(pro.getType());
		String startDay = pro.getStartDay();
		String endDay =pro.getEndDay();
		// With no start day the time text keeps whatever it showed before; a missing end day reads
		// as ongoing.
		if(startDay!=null){
			startDay = DateUtil.formatDay(startDay);
			if(endDay!=null){
				timeText.setText(startDay+" 至 "+DateUtil.formatDay(endDay));
			}else{
				timeText.setText(startDay+" 至 持续进行");
			}
		}
		orgNameText.setText(pro.getOrgName());
		
		// Finished time over total time as a fraction: 90 of 360 gives 0.25, so the bar gets 25
		// and the percent formatter shows 25%. When nothing is finished the ratio stays 0 without
		// dividing.
		float finish = 0.00f;
		if(pro.getFinshTime()!=0){
			finish = pro.getFinshTime()*1.00f/pro.getAllTime();
		}
		NumberFormat nf = NumberFormat.getPercentInstance();
		finishProgressBar.setProgress((int)(finish*100));
		finishText.setText(nf.format(finish));
		// Hours here also use integer division, so 90 minutes shows as 1 hour.
		saleDemoText.setText("本次募资"+pro.getMoney()+"元，执行进度："+pro.getFinshTime()/60+"小时/"+pro.getAllTime()/60+"小时");
		if(pro.getMoney()>0){
			raiseTag.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE keeps the tag's space in the layout, so neighbouring views do not shift.
			raiseTag.setVisibility(View.INVISIBLE);
		}
		
		//延迟加载项目描述
		demoStr = pro.getDemo();
		// The description loads 500 ms after the other fields are set, and it reads demoStr when
		// it runs, not when posted.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				webView.loadDataWithBaseURL(null, demoStr,"text/html","utf-8",null); 
			}
		}, 500);
		
		// The screen width in pixels is appended to the logo URL as a query suffix.
		bitmapUtils.display(logoImg, pro.getLogo()+"?imageView2/2/w/"+Utils.getScreenWidth(this), 
				new BitmapLoadCallBack<View>() {

					@Override
					public void onLoadCompleted(View image, String arg1,
							Bitmap bitmap, BitmapDisplayConfig arg3,
							BitmapLoadFrom arg4) {
						int width = bitmap.getWidth();
						int height = bitmap.getHeight();
						
						DisplayMetrics dm = getBaseContext().getResources().getDisplayMetrics();
						int imgWidth =  dm.widthPixels;
						// Height is scaled to keep the bitmap's aspect ratio at full screen width:
						// 800x400 on a 1080-pixel screen gives 540.
						int imgHeight = (int)(imgWidth*1.0/width*height);
						image.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth,
								imgHeight));
						((ImageView)image).setImageBitmap(bitmap);
					}

					@Override
					public void onLoadFailed(View image, String arg1,
							Drawable arg2) {
					}

					@Override
					public void onLoading(View image, String uri,
							BitmapDisplayConfig config, long total, long current) {
						super.onLoading(image, uri, config, total, current);
					}
	    		 	});
	}
	
	private void setActivityData(final LinkedList<ActivityVO> list){
		if(!list.isEmpty()){
			hotActivityLeftText.setVisibility(View.VISIBLE);
			hotActivityCenterText.setVisibility(View.GONE);
			hotActivityRightText.setVisibility(View.VISIBLE);
			// The count shown comes from the project's acts value, not from the list size.
			hotActivityRightText.setText(project.getActs()+"项目活动  ");
			
			// Old rows are removed first so repeated refreshes do not stack duplicate rows.
			hotActivityLinear.removeAllViews();
			for(int i=0;i<list.size();i++){
				IndexActivityLinearLayout linear = (IndexActivityLinearLayout)LayoutInflater.from(ProjectDetailActivity.this).inflate(R.layout.index_activity_item, null);
				// Each row carries its index as a tag, and the click handler uses it to find the
				// activity in list at click time.
				linear.setTag(i);
				linear.setData(list.get(i));
				linear.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						int tag = (Integer)v.getTag();
						
						Intent intent = new Intent(ProjectDetailActivity.this,DetailActivity3.class);
						// The activity id is passed as a string under NOTIFICATION_URI.
						intent.putExtra("NOTIFICATION_URI",  ""+list.get(tag).getId());
						startActivity(intent);
					}
				});
				hotActivityLinear.addView(linear);
			}
		}else{
			// Empty list: only the placeholder message shows, and with the right text hidden the
			// title click does nothing.
			hotActivityLeftText.setVisibility(View.GONE);
			hotActivityCenterText.setVisibility(View.VISIBLE);
			hotActivityRightText.setVisibility(View.GONE);
		}
	}
	

	@Override
	public void onRefresh() {
		// Set explicitly because onResume also calls this method, where no swipe gesture has
		// started the spinner.
		swipe.setRefreshing(true);
		getProjectDetailData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Page start here and page end in onPause bracket the time this screen is visible for the
		// analytics SDK.
		MobclickAgent.onPageStart("ProjectDetailActivity");
	    MobclickAgent.onResume(this);
	    // Data reloads every time the screen returns to the foreground, including the first start
	    // after onCreate.
	    onRefresh();
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ProjectDetailActivity");
	    MobclickAgent.onPause(this);
	}
}
