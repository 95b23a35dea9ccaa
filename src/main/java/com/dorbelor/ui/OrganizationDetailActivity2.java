/*
 * Shows one volunteer organization's details fetched from the server and lets the user apply to
 * join it, leave it, navigate to its address, open its activities, members or pending applicants,
 * and save its QR code. onResume and pull-to-refresh both call onRefresh. onRefresh starts the
 * spinner and calls loadOrgDetail, which sends the request tagged "refresh".
 * getAccessNetSuccessData handles that tag: it stores orgVO, fills the views through setData and,
 * for a logged-in user, calls checkMemberOrgXutilsPost to set the join button and top-right
 * button. Click handlers that need orgVO show a wait toast until it is loaded, and the join and
 * exit posts update the same two buttons.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.OrganizationVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.util.Base64Utils;
import com.dorbelor.util.BitmapSaveSD;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.DensityUtil;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;
import com.dorbelor.view.ExitOrgPopupwindow;
import com.dorbelor.view.TextViewAlertDialog;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Implements OnRefreshListener so that the swipe gesture and onResume reload through the same
 * onRefresh method. The views register this activity as their click listener, so taps arrive in
 * onClick below.
 */
public class OrganizationDetailActivity2 extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener {
	private ImageView backImg,logoImg,qr,waitHint,topRightBtn;
	private TextView title,orgName,regAddressTextView,unitNameTextView,groupCodeText,regDateTextView,hourTxt,joinBtn,
					orgNameTxt,orgActivityTxt,waitTxt;
	private WebView webView;
	private LinearLayout orgActivityLinear,orgNameLinear,waitLinear,downloadLinear;
	/**
	 * Set from the launching intent's "from" extra. The value "CaptureActivity" makes the lookup
	 * use a group code instead of an org id, and hides the join button at first.
	 */
	private String from;
	private SwipeRefreshLayout actSwipe;
	private BitmapUtils bitmapUtils;
	private Handler handler=new Handler();
	/**
	 * Blocks a second GPS request while one is in flight. The GPS callback sets it back to true
	 * after it starts a map screen.
	 */
	private boolean addressClick=true;
	private WebSettings ws;
	private Intent intent;
	/**
	 * The member read from SPUtils. onRefresh, the join post and the exit post each read it again,
	 * and checkMemberOrgXutilsPost uses the value onRefresh left here.
	 */
	private NativeMemberVO nativeMemberVOFromString;
	/**
	 * Stays null until a refresh succeeds. Every click case that needs it checks for null first.
	 */
	private OrganizationVO orgVO;
	/**
	 * The login and profile dialogs are built on first use and reused after that. exitDialog is
	 * built again on each exit request.
	 */
	private TextViewAlertDialog loginDialog,infoDialog,exitDialog;
	/**
	 * The scaled QR image built by initQR. downloadQR saves it and onDestroy recycles it.
	 */
	private Bitmap bitmap;
	private ExitOrgPopupwindow exitOrgPopupwindow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent and "from" are read before initUI because initUI uses "from" to decide
		// whether the join button is visible.
		intent=getIntent();
		from=intent.getStringExtra("from");
		setContentView(R.layout.organization_detail2);
		initUI();
	}

	private void initUI() {
		bitmapUtils = new BitmapUtils(OrganizationDetailActivity2.this);
		bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_group_logo);
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_group_logo);
		// RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel, which halves the
		// memory used by logo bitmaps.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		actSwipe = (SwipeRefreshLayout) findViewById(R.id.actSwipe);
		actSwipe.setOnRefreshListener(this);
		actSwipe.setColorSchemeResources(R.color.holo_blue_bright,
				R.color.holo_green_light, R.color.holo_orange_light,
				R.color.holo_red_light);
		backImg=(ImageView)findViewById(R.id.vol_back);
		backImg.setVisibility(View.VISIBLE);
		title=(TextView)findViewById(R.id.vol_title);
		title.setText("团体详情");
		orgName=(TextView)findViewById(R.id.orgName);
		logoImg=(ImageView)findViewById(R.id.logoImg);
		webView=(WebView)findViewById(R.id.demoWebView);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		ws = webView.getSettings(); 
		ws.setJavaScriptEnabled(true);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		regAddressTextView=(TextView)findViewById(R.id.regAddressTextView);
		regDateTextView=(TextView)findViewById(R.id.regDateTextView);
		unitNameTextView=(TextView)findViewById(R.id.unitNameTextView);
		groupCodeText=(TextView)findViewById(R.id.groupCodeText);
		qr=(ImageView)findViewById(R.id.qr);
		orgActivityLinear=(LinearLayout)findViewById(R.id.orgActivityLinear);
		orgNameLinear=(LinearLayout)findViewById(R.id.orgNameLinear);
		waitLinear=(LinearLayout)findViewById(R.id.waitLinear);
		downloadLinear=(LinearLayout)findViewById(R.id.downloadLinear);
		orgActivityLinear.setOnClickListener(this);
		orgNameLinear.setOnClickListener(this);
		waitLinear.setOnClickListener(this);
		regAddressTextView.setOnClickListener(this);
		downloadLinear.setOnClickListener(this);
		joinBtn=(TextView)findViewById(R.id.joinBtn);
		joinBtn.setOnClickListener(this);
		// Opened from a scan, the button starts hidden. Only checkMemberOrgXutilsPost or the exit
		// post can make it visible again.
		if("CaptureActivity".equals(from)){
			joinBtn.setVisibility(View.GONE);
		}else{
			joinBtn.setVisibility(View.VISIBLE);
		}
		backImg.setOnClickListener(this);
		hourTxt=(TextView)findViewById(R.id.hourTxt);
		topRightBtn=(ImageView)findViewById(R.id.upBtn);
		topRightBtn.setOnClickListener(this);
		orgActivityTxt=(TextView)findViewById(R.id.orgActivityTxt);
		orgNameTxt=(TextView)findViewById(R.id.orgNameTxt);
		waitTxt=(TextView)findViewById(R.id.waitTxt);
		waitHint=(ImageView)findViewById(R.id.waitHint);
		// The clickListener field initializer has already run when onCreate gets here, so the
		// popup receives a non-null listener.
		exitOrgPopupwindow=new ExitOrgPopupwindow(this, clickListener);
	}
	
	private void loadOrgDetail(String memberId) {
		CustomRequestParams params=new CustomRequestParams();
		// There are two lookup modes: the scanned "groupCode" extra, or the "orgId" int extra,
		// which defaults to 0 when absent. memberId is null when no member is stored.
		if("CaptureActivity".equals(from)){
			params.addQueryStringParameter("groupCode", intent.getStringExtra("groupCode"));
			params.addQueryStringParameter("memberId",memberId);
		}else{
			params.addQueryStringParameter("orgId", String.valueOf(intent.getIntExtra("orgId",0)));
			params.addQueryStringParameter("memberId",memberId);
		}
		// When sendRequest returns false, this stops the spinner that onRefresh started. Both
		// changes are posted to the same queue, so this false runs after onRefresh's true and the
		// spinner ends off.
		if(!sendRequest("refresh", params, Constant.ORG_DETAIL)){
			actSwipe.post(new Runnable() {

				@Override
				public void run() {
					actSwipe.setRefreshing(false);
				}
			});
		}
	}
	
	/**
	 * Asks the server about this member's standing in the org. It is only called for logged-in
	 * users, after onRefresh has set nativeMemberVOFromString.
	 */
	private void checkMemberOrgXutilsPost(final OrganizationVO orgVO) {
		CustomRequestParams params=new CustomRequestParams();
		params.addQueryStringParameter("orgId", String.valueOf(orgVO.getId()));
		params.addQueryStringParameter("memberId", nativeMemberVOFromString.getMemberID());
		MyHttpUtils myHttp=new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, Constant.CHECK_MEMBER_ORG, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				//{"code":1,"desc":"0"}
				ResultVO vo=XUtilsUtil.getResult(responseInfo.result);
				if(vo==null){
					showToast(getResources().getString(R.string.netException), true);
				}else{
					// desc must be an integer status. Otherwise the text is shown as a toast and
					// the button is reset to a clickable "申请加入".
					if(StringUtils2.isInteger(vo.getDesc())){
						int desc=Integer.parseInt(vo.getDesc());
						// Any status not listed above is treated like pending. For example,
						// {"code":1,"desc":"2"} hides the join button and shows the top-right exit
						// button.
						if(vo.getCode()==1){//0：待审核，1：拒绝申请，2：同意申请，999：未申请
							if(desc==0){
								joinBtn.setText("审核中");
								joinBtn.setClickable(false);
								joinBtn.setVisibility(View.VISIBLE);
								topRightBtn.setVisibility(View.GONE);
							}else if(desc==1){
								joinBtn.setText("拒绝申请");
								joinBtn.setClickable(false);
								joinBtn.setVisibility(View.VISIBLE);
								topRightBtn.setVisibility(View.GONE);
							}else if(desc==2){
								joinBtn.setVisibility(View.GONE);
								topRightBtn.setVisibility(View.VISIBLE);
							}else if(desc==999){
								joinBtn.setText("申请加入");
								joinBtn.setVisibility(View.VISIBLE);
								topRightBtn.setVisibility(View.GONE);
							}else{
								joinBtn.setText("审核中");
								joinBtn.setClickable(false);
								joinBtn.setVisibility(View.VISIBLE);
								topRightBtn.setVisibility(View.GONE);
							}
						}else{
							joinBtn.setText("申请加入");
							joinBtn.setClickable(true);
							joinBtn.setVisibility(View.VISIBLE);
						}
					}else{
						showToast(vo.getDesc(),true);
						joinBtn.setText("申请加入");
						joinBtn.setClickable(true);
						joinBtn.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showToast(getResources().getString(R.string.netException),true);
			}
		});
	}

	private void setData(OrganizationVO orgVO) {
		orgName.setText(orgVO.getName());
		// The thumbnail URL gets a size query with 80dp converted to pixels for both sides; at a
		// density of 3 this gives w/240/h/240.
		bitmapUtils.display(logoImg, orgVO.getLogoMin()+"?imageView2/1/w/"
				+ DensityUtil.dip2px(this, 80)
				+ "/h/"
				+ DensityUtil.dip2px(this, 80));//最小logo地址加缩略图参数
		regAddressTextView.setText(orgVO.getAddress());
		regDateTextView.setText(orgVO.getRegDate());
		unitNameTextView.setText(orgVO.getRegUnit());
		groupCodeText.setText("社团编号："+orgVO.getGroupCode());
		// The org's total is divided by 60 before Util.getTimeDot2 formats it; for example, 150
		// becomes 2.5.
		float countryTimes=(float)orgVO.getTimes()/60;
		hourTxt.setText(Util.getTimeDot2(countryTimes));
		orgActivityTxt.setText("团体活动("+orgVO.getActs()+")");
		orgNameTxt.setText("志愿者名单("+orgVO.getMemberCounts()+")");
		// The hint icon is shown only when at least one application is waiting.
		if(orgVO.getApplys()>0){
			waitHint.setVisibility(View.VISIBLE);
			waitTxt.setText("待审核志愿者("+orgVO.getApplys()+")");
		}else{
			waitHint.setVisibility(View.GONE);
			waitTxt.setText("待审核志愿者(0)");
		}
		// An empty QR string skips decoding, so bitmap keeps whatever it held before.
		if(!StringUtils2.isEmpty2(orgVO.getQr())){
			initQR(orgVO.getQr());
		}
	}

	/**
	 * Decodes the Base64 QR and scales it to a square as wide as the screen, since both targets
	 * use widthPixels. A 200x200 image on a 1080-pixel-wide screen scales by 5.4 on each axis. The
	 * scaled copy replaces the field, so downloadQR saves the enlarged image; if decoding fails
	 * the field becomes null.
	 */
	private void initQR(String userQRStr) {
		bitmap = Base64Utils.stringtoBitmap(userQRStr);
		if (bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int newWidth = getResources().getDisplayMetrics().widthPixels;
			int newHeight = getResources().getDisplayMetrics().widthPixels;
			 // 计算缩放比例  
			float scaleWidth = ((float) newWidth) / width;  
			float scaleHeight = ((float) newHeight) / height;  
			// 取得想要缩放的matrix参数  
			Matrix matrix = new Matrix();  
			matrix.postScale(scaleWidth, scaleHeight);  
			// 取得新的图片  
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,  
				                                        matrix, true);  
			qr.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back://返回点击事件
			finish();
			break;
		case R.id.upBtn:
			// Toggles the exit popup, which is anchored at the bottom of the detailOrg view.
			if(exitOrgPopupwindow != null && exitOrgPopupwindow.isShowing()){
				exitOrgPopupwindow.dismiss();
			}else{
				exitOrgPopupwindow.showAtLocation(findViewById(R.id.detailOrg), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
			} 
			break;
		case R.id.joinBtn://申请加入
			if(orgVO==null){
				showToast("团体数据未加载完成,请稍候...",true);
			}else{
				// Only the exact "申请加入" text triggers an application, so the pending and rejected
				// labels do nothing when tapped.
				if(joinBtn.getText().toString().trim().equals("申请加入")){
					if(Util.getApp().CheckNetwork()){
						if(Util.getApp().isLogin()){
							String cardNo=SPUtils.getMemberFromShared().getCardNo();
							// A card number that is null, empty or "-" counts as an incomplete
							// profile. The dialog then offers CompleteInfoActivity instead of
							// sending the application.
							if(cardNo==null||"".equals(cardNo)||"-".equals(cardNo)){
								if (infoDialog == null) {
									infoDialog = new TextViewAlertDialog(
											OrganizationDetailActivity2.this,
											"补全资料后才能申请", "取消", "确定",
											"确定补全资料吗？", new android.view.View.OnClickListener() {

												@Override
												public void onClick(View v) {
													
													switch (v.getId()) {
													case R.id.dialogLeftBtn:
														infoDialog.dismiss();
														
														break;
													case R.id.dialogRightBtn:
														infoDialog.dismiss();
														Intent memberInfo_intent=new Intent(OrganizationDetailActivity2.this,
																CompleteInfoActivity.class);
														startActivity(memberInfo_intent);
														
														break;
													default:
														break;
													}
												}
											});
								}
								infoDialog.show();
							}else{
								getJoinXUtilsPost();
							}
						}else{
							if (loginDialog == null) {
								loginDialog = new TextViewAlertDialog(
										OrganizationDetailActivity2.this,
										"登录后才能申请", "取消", "确定", "确定登录吗？",
										new android.view.View.OnClickListener() {

											@Override
											public void onClick(View v) {
												
												switch (v.getId()) {
												case R.id.dialogLeftBtn:
													loginDialog.dismiss();
													
													break;
												case R.id.dialogRightBtn:
													loginDialog.dismiss();
													Intent intent = new Intent(
															OrganizationDetailActivity2.this,
															LoginActivity.class);
													startActivity(intent);
													
													break;
												default:
													break;
												}
											}
										});
							}
							loginDialog.show();
						}
					}else{
						showToast("网络异常，请检测网络",true);
					}
				}
			}
			break;
		case R.id.regAddressTextView://注册地址，导航
			if(orgVO==null){
				showToast("团体数据未加载完成,请稍候...",true);
			}else{
				if(addressClick){
					addressClick=false;
					Util.getApp().startGPS(new VolunteerApplication.GPSInterface(){
						
						@Override
						public void callBack() {
							// The stored GPS string is split on ":" and its first two parts become
							// the origin's latitude and longitude.
							String []gps=SPUtils.getGPS().split(":");
							Intent intentMap;
							// First tries the Baidu Map app through an intent URI.
							// Intent.getIntent throws on a malformed URI, and startActivity throws
							// when no app can handle it; either way the catch opens the web
							// directions page in WebMapActivity.
							try {
								intentMap = Intent.getIntent("intent://map/direction?"
									+ "origin=latlng:"+gps[0]+","+gps[1]+"|name:当前位置&"
									+ "destination="+regAddressTextView.getText()+"&mode=driving&"
									+ "region="+SPUtils.getGPSCity()+"&"
									+ "src=志愿中国#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
								startActivity(intentMap);
							} catch (Exception e) {
								intentMap = new Intent(OrganizationDetailActivity2.this, WebMapActivity.class);
								intentMap.putExtra("name", "志愿团体地址导航");
								intentMap.putExtra("url", 
										"http://api.map.baidu.com/" +
										"direction?origin=latlng:"+gps[0]+","+gps[1]+"|name:当前位置&" +
										"destination="+regAddressTextView.getText()+"&mode=driving&region="
										+SPUtils.getGPSCity()+"&" +
										"output=html&src=志愿中国");
								startActivity(intentMap);
							}
							 // Re-enables the address tap after whichever map screen was started.
							 addressClick=true;
						}
					});
				}
			}
			break;
		case R.id.orgActivityLinear:
			if(orgVO==null){
				showToast("团体数据未加载完成,请稍候...",true);
			}else{
				Intent actIntent=new Intent(this, OrganizationActivity.class);
				actIntent.putExtra("from", from);
				actIntent.putExtra("orgId", orgVO.getId());
				startActivity(actIntent);
			}
			break;
		case R.id.orgNameLinear:
			if(orgVO==null){
				showToast("团体数据未加载完成,请稍候...",true);
			}else{
				Intent nameIntent=new Intent(this, OrganizationMember2.class);
				nameIntent.putExtra("orgId", orgVO.getId());
				startActivity(nameIntent);
			}
			break;
		case R.id.waitLinear:
			if(orgVO==null){
				showToast("团体数据未加载完成,请稍候...",true);
			}else{
				Intent waitIntent=new Intent(this, OrganizationMemberApply2.class);
				waitIntent.putExtra("from", from);
				waitIntent.putExtra("orgId", orgVO.getId());
				startActivity(waitIntent);
			}
			break;
		case R.id.downloadLinear:
			if(orgVO==null){
				showToast("团体数据未加载完成,请稍候...",true);
			}else{
				downloadQR(orgVO);
			}
			break;
		}
	}

	/**
	 * 下载二维码流程
	 * @param vo
	 */
	private void downloadQR(OrganizationVO vo) {
		// Saving needs both an SD card and a decoded QR. The file is named after the org with
		// ".jpg" and written to BitmapSaveSD's directory.
		if(!BitmapSaveSD.checkSDCard()){
			showToast("无sd卡，无法保存",true);
		}else if(bitmap==null){
			showToast("二维码未加载完成，无法保存",true);
		}else{
			BitmapSaveSD.saveBitmap(BitmapSaveSD.getDirectory(),vo.getName()+".jpg",bitmap,this);
		}
	}

	/**
	 * Sends the join application while a blocking progress dialog is shown. Its caller has already
	 * checked for a loaded orgVO, a network connection, a login and a complete profile.
	 */
	private void getJoinXUtilsPost() {
		nativeMemberVOFromString=SPUtils.getMemberFromShared();
		CustomRequestParams params=new CustomRequestParams();
		params.addQueryStringParameter("orgId", String.valueOf(orgVO.getId()));
		params.addQueryStringParameter("memberId", nativeMemberVOFromString.getMemberID());
		MyHttpUtils myHttp=new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, Constant.ADD_ORG_MEMBER, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				showProgress("正在加载数据,请稍后", true, false, null);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				cancelProgress();
				HashMap<Object, Object> resultMap = XUtilsUtil
						.getResultInfo(responseInfo.result);
				String codeStr=(String)resultMap.get("code");
				String descStr=(String)resultMap.get("desc");
				// The response must contain a numeric "code", because it is parsed directly.
				int code=Integer.parseInt(codeStr);
				if(code==1){
					showToast(descStr,true);
				
					// On success, a desc containing "等待" means the application awaits review and
					// the button is locked as pending. Any other success desc is treated as
					// immediate membership, which shows the exit button.
					if(descStr.contains("等待")){
						joinBtn.setText("审核中");
						joinBtn.setClickable(false);
						joinBtn.setVisibility(View.VISIBLE);
						topRightBtn.setVisibility(View.GONE);
					}else{
						joinBtn.setVisibility(View.GONE);
						topRightBtn.setVisibility(View.VISIBLE);
					}
					
				}else{
					showToast(descStr, true);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				cancelProgress();
				showToast(getResources().getString(R.string.netException), true);
			}
		});
	}
	
	/**
	 * Runs only after the exit dialog is confirmed. On success the screen returns to the
	 * not-joined state: the join button is shown and the exit button is hidden.
	 */
	private void getExitOrgXUtilsPost() {
		nativeMemberVOFromString=SPUtils.getMemberFromShared();
		CustomRequestParams params=new CustomRequestParams();
		params.addQueryStringParameter("orgId", String.valueOf(orgVO.getId()));
		params.addQueryStringParameter("memberId", nativeMemberVOFromString.getMemberID());
		MyHttpUtils myHttp=new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, Constant.EXIT_ORG, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				showProgress("正在加载数据,请稍后", true, false, null);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				cancelProgress();
				HashMap<Object, Object> resultMap = XUtilsUtil
						.getResultInfo(responseInfo.result);
				String codeStr=(String)resultMap.get("code");
				String descStr=(String)resultMap.get("desc");
				int code=Integer.parseInt(codeStr);
				if(code==1){
					showToast(descStr,true);
					joinBtn.setText("申请加入");
					joinBtn.setVisibility(View.VISIBLE);
					topRightBtn.setVisibility(View.GONE);
				}else{
					showToast(descStr, true);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				cancelProgress();
				showToast(getResources().getString(R.string.netException), true);
			}
		});
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("OrganizationDetailActivity2");
		MobclickAgent.onResume(this); // 统计时长
		// Reloads on every resume, so coming back from login or profile completion shows the new
		// membership state.
		onRefresh();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("OrganizationDetailActivity2");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the scaled QR pixels once the activity is gone.
		if(bitmap!=null){
			bitmap.recycle();
		}
	}
	
	
	@Override
	public void onRefresh() {
		// The spinner change is posted to the view's queue so it still shows when onResume calls
		// this before layout.
		actSwipe.post(new Runnable() {

			@Override
			public void run() {
				actSwipe.setRefreshing(true);
			}
		});
		nativeMemberVOFromString=SPUtils.getMemberFromShared();
		// With no stored member, the detail request is sent with a null memberId.
		if(nativeMemberVOFromString==null||"".equals(nativeMemberVOFromString)){
			loadOrgDetail(null);
		}else{
			loadOrgDetail(nativeMemberVOFromString.getMemberID());
		}
	}

	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		// Only responses tagged "refresh" are handled, and each one stops the spinner.
		if("refresh".equals(msg)){
			actSwipe.setRefreshing(false);
			HashMap<Object, Object> map=null;
			try {
				// A JSON error leaves map null, so the response is ignored and the existing data
				// stays on screen.
				map=XUtilsUtil.getOrgDetail(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(map!=null){
				ResultVO result=(ResultVO)map.get("result");
				// Code 0 shows the server's message and keeps the previous orgVO.
				if(result.getCode()==0){
					showToast(result.getDesc(), true);
				}else{
					// A successful response replaces orgVO and redraws the views. Logged-out users
					// skip the membership check, so the join button keeps the state initUI gave
					// it.
					orgVO=(OrganizationVO)map.get("vo");
					if(orgVO!=null){
						setData(orgVO);
						if (Util.getApp().isLogin()) {
							checkMemberOrgXutilsPost(orgVO);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Handles taps inside the exit popup, closing the popup before acting. The exit button opens a
	 * new confirm dialog, and its right button posts the exit request.
	 */
	private View.OnClickListener clickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(exitOrgPopupwindow != null && exitOrgPopupwindow.isShowing()){
				exitOrgPopupwindow.dismiss();
			}
			switch (v.getId()) {
				case R.id.exitOrgBtn:
					exitDialog = new TextViewAlertDialog(OrganizationDetailActivity2.this,
								"确定退出组织吗", "取消", "确定", null,
								new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										
										switch (v.getId()) {
										case R.id.dialogLeftBtn:
											exitDialog.dismiss();
											break;
										case R.id.dialogRightBtn:
											exitDialog.dismiss();
											getExitOrgXUtilsPost();
											break;
										default:
											break;
										}
									}
								});
					exitDialog.show();
				break;
			default:
				break;
			}
		}
	};
}
