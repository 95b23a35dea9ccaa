/*
 * Shows three choices for a visibility setting kept in the mobile field of MemberPrivacySetVO and
 * saves the chosen one to the server and to the locally stored member. onCreate loads the stored
 * value into type, keeping 2 when none is stored, and initUI ticks the matching row. Tapping a row
 * changes type and moves the tick. Tapping back sends type through postData, and the screen closes
 * after any HTTP response, whatever its code.
 */
package com.dorbelor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.MemberPrivacySetVO;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.XUtilsUtil;

public class PrivacySetActivity extends BaseActivity2 {
	private ImageView vol_back;
	private TextView titleTxt;
	private RelativeLayout allScanLin, adminScanLin, nobodyScanLin;
	private TextView allScanTxt, adminScanTxt, nobodyScanTxt;
	// 0 代表都可以查看，2 代表管理员可以查看，-1代表禁止查看
	private int type=2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privacy_set);
		// Both the shared member and its privacy object must be non-null; otherwise type keeps its
		// default of 2.
		if(SPUtils.getMemberFromShared()!=null
				&&SPUtils.getMemberFromShared().getMemberPrivacySetVO()!=null){
			// The stored value is used as is; if it is not 0, 2 or -1, initUI ticks no row.
			type=SPUtils.getMemberFromShared().getMemberPrivacySetVO().getMobile();
		}
		initUI();
	}

	private void initUI() {
		vol_back = (ImageView) findViewById(R.id.vol_back);
		vol_back.setOnClickListener(this);
		titleTxt = (TextView) findViewById(R.id.vol_title);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("隐私设置");
		allScanLin = (RelativeLayout) findViewById(R.id.allScanLin);
		adminScanLin = (RelativeLayout) findViewById(R.id.adminScanLin);
		nobodyScanLin = (RelativeLayout) findViewById(R.id.nobodyScanLin);
		allScanLin.setOnClickListener(this);
		adminScanLin.setOnClickListener(this);
		nobodyScanLin.setOnClickListener(this);

		allScanTxt = (TextView) findViewById(R.id.allScanTxt);
		adminScanTxt = (TextView) findViewById(R.id.adminScanTxt);
		nobodyScanTxt = (TextView) findViewById(R.id.nobodyScanTxt);
		// Only the selected row gets dagou_d here; the other rows keep the background from the
		// layout.
		if(type==0){
			allScanTxt.setBackgroundResource(R.mipmap.dagou_d);
		}
		if(type==2){
			adminScanTxt.setBackgroundResource(R.mipmap.dagou_d);
		}
		if(type==-1){
			nobodyScanTxt.setBackgroundResource(R.mipmap.dagou_d);
		}
	}

	/**
	 * Overrides a BaseActivity2 callback with an empty body, because this screen handles its
	 * response inside postData's own callback.
	 */
	@Override
	public void getAccessNetSuccessData(String msg, String json) {

	}

	/**
	 * 保存隐私设置
	 */
	private void postData() {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("memberId", SPUtils
				.getMemberFromShared().getMemberID());
		// type is whichever of 0, 2 or -1 was tapped last, or the value loaded in onCreate if no
		// row was tapped.
		params.addQueryStringParameter("type", String.valueOf(type));
		MyHttpUtils myHttp = new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, Constant.SAVE_PRIVACY_SETTING, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						ResultVO rVO = XUtilsUtil.getResult(responseInfo.result);
						int code = rVO.getCode();
						if (code == 1) {
							showToast(rVO.getDesc(), true);
							// 更新本地保存的用户信息
							NativeMemberVO member=SPUtils.getMemberFromShared();
							MemberPrivacySetVO  mps=new MemberPrivacySetVO();
							mps.setMobile(type);
							member.setMemberPrivacySetVO(mps);
							SPUtils.setMemberInfo(member);
						} else {
							showToast(rVO.getDesc(), true);
						}
						// finish runs for both success and error codes, so any server response
						// closes the screen; only onFailure keeps it open.
						finish();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showToast("数据加载失败", true);

					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			 // Leaving by back is the save action: it posts the current type, and the screen
			 // closes once a response arrives.
			 postData();
			break;
		case R.id.allScanLin:
			// Each row sets type and then sets all three tick backgrounds, with dagou_d on the
			// chosen row and dagou on the others; e.g. tapping nobodyScanLin gives type -1 and
			// ticks only nobodyScanTxt.
			type = 0;
			allScanTxt.setBackgroundResource(R.mipmap.dagou_d);
			adminScanTxt.setBackgroundResource(R.mipmap.dagou);
			nobodyScanTxt.setBackgroundResource(R.mipmap.dagou);
			break;
		case R.id.adminScanLin:
			type = 2;
			allScanTxt.setBackgroundResource(R.mipmap.dagou);
			adminScanTxt.setBackgroundResource(R.mipmap.dagou_d);
			nobodyScanTxt.setBackgroundResource(R.mipmap.dagou);
			break;
		case R.id.nobodyScanLin:
			type = -1;
			allScanTxt.setBackgroundResource(R.mipmap.dagou);
			adminScanTxt.setBackgroundResource(R.mipmap.dagou);
			nobodyScanTxt.setBackgroundResource(R.mipmap.dagou_d);
			break;

		default:
			break;
		}

	}

	/**
	 * PrivacySetActivity 的统计
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd and onPause below so MobclickAgent can time this page.
		MobclickAgent.onPageStart("PrivacySetActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PrivacySetActivity"); // 统计页面
		MobclickAgent.onPause(this);
	}

}
