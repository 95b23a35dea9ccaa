/*
 * Lets the user rate a member on a pending comment entry and posts that rating to the server.
 * onCreate reads the WaiteCommMemberEntity extra and builds the views. Tapping one of the three
 * rows stores a rating in type and highlights that row. The submit button then calls postData,
 * which sends type with the entry id and the stored member id. A success code returns RESULT_OK to
 * the caller and closes the screen, while the back button closes it with result code 404.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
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
import com.dorbelor.base.BaseActivity;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.WaiteCommMemberEntity;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.XUtilsUtil;

public class PostEvaluateVolunteerActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView vol_back;
	private TextView vol_title;
	private TextView completion_info_btn;
	private TextView memberNameTxt;
	private ImageView goodsImg, middleImg, badImg;
	private LinearLayout commentGoodsLin, commentMiddleLin, commentBadLin;
	/**
	 * Comes from the starting Intent under the key "WaiteCommMemberEntity"; initView and postData
	 * both read its WaiteCommentVO, so the caller must always supply it.
	 */
	private WaiteCommMemberEntity waiteCommEntity;
	/**
	 * Set up in initView to show icon_demo while loading and on failure, decoding bitmaps as
	 * RGB_565.
	 */
	private BitmapUtils bitmapUtils;
	// 为2 代表非常满意，1 代表一般，-1代表差
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_evaluate_volunteer);
		// initView dereferences this entity straight away, so it must be read before initView is
		// called.
		waiteCommEntity = (WaiteCommMemberEntity) getIntent()
				.getSerializableExtra("WaiteCommMemberEntity");
		initView();
	}

	private void initView() {
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_demo);
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_demo);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		vol_back = (ImageView) findViewById(R.id.vol_back);
		vol_back.setOnClickListener(this);
		vol_title = (TextView) findViewById(R.id.vol_title);
		vol_title.setVisibility(View.VISIBLE);
		vol_title.setText("评价");
		completion_info_btn = (TextView) findViewById(R.id.completion_info_btn);
		completion_info_btn.setText("提交");
		completion_info_btn.setVisibility(View.VISIBLE);
		completion_info_btn.setOnClickListener(this);
		memberNameTxt = (TextView) findViewById(R.id.memberNameTxt);
		memberNameTxt.setText(waiteCommEntity.getWaiteCommentVO().getRealName()
				+ "这次的表现如何？");
		goodsImg = (ImageView) findViewById(R.id.goodsImg);
		middleImg = (ImageView) findViewById(R.id.middleImg);
		badImg = (ImageView) findViewById(R.id.badImg);
		commentGoodsLin = (LinearLayout) findViewById(R.id.commentGoodsLin);
		commentMiddleLin = (LinearLayout) findViewById(R.id.commentMiddleLin);
		commentBadLin = (LinearLayout) findViewById(R.id.commentBadLin);
		// All three rating rows share onClick, which tells them apart by view id.
		commentGoodsLin.setOnClickListener(this);
		commentMiddleLin.setOnClickListener(this);
		commentBadLin.setOnClickListener(this);
	}

	/**
	 * 提交评价
	 */
	private void postData() {
		CustomRequestParams params = new CustomRequestParams();
		// Three query parameters are sent: asId is the entry's comment id, memberId is the
		// signed-in member from SPUtils, and type is 2, 1 or -1, because onClick never calls
		// postData while type is 0.
		params.addQueryStringParameter("asId",
				String.valueOf(waiteCommEntity.getWaiteCommentVO().getId()));
		params.addQueryStringParameter("memberId", SPUtils
				.getMemberFromShared().getMemberID());
		params.addQueryStringParameter("type", String.valueOf(type));
		MyHttpUtils myHttp = new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, Constant.UPDATE_ORG_MEMBER_COMMENT,
				params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Code 1 means the server accepted the rating; any other code still shows
						// the server's desc text but keeps the screen open so the user can submit
						// again.
						ResultVO rVO = XUtilsUtil.getResult(responseInfo.result);
						int code = rVO.getCode();
						if (code == 1) {
							showToast(rVO.getDesc(), true);
							Intent it = getIntent();
							// Hands back the original Intent with RESULT_OK, so the caller can
							// tell a saved rating apart from the back button's 404.
							setResult(RESULT_OK, it);
							finish();
						} else {
							showToast(rVO.getDesc(), true);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure only shows a toast; type and the screen stay as they
						// were.
						showToast("数据加载失败", true);

					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			Intent it = getIntent();
			// Back returns 404 rather than RESULT_OK, which separates this exit from a successful
			// submit.
			setResult(404, it);
			finish();
			break;
		case R.id.completion_info_btn:
			// type stays 0 until a row is tapped, so submitting before choosing only shows a
			// prompt and sends nothing.
			if(type==0){
				showToast("亲，请评论他or她的表现哦！", true);
			}
			if (type != 0) {
				postData();
			} 
			
			break;
		case R.id.commentGoodsLin:
			// Each row case sets type and then redraws all three rows, so exactly one row has the
			// light gray background and its image visible; e.g. tapping the middle row sets type
			// 1, whitens the other two rows and hides goodsImg and badImg.
			type = 2;
			commentGoodsLin.setBackgroundColor(getResources().getColor(
					R.color.bg_light_gray));
			commentMiddleLin.setBackgroundColor(getResources().getColor(
					R.color.white));
			commentBadLin.setBackgroundColor(getResources().getColor(
					R.color.white));
			goodsImg.setVisibility(View.VISIBLE);
			middleImg.setVisibility(View.GONE);
			badImg.setVisibility(View.GONE);
			break;
		case R.id.commentMiddleLin:
			type = 1;
			commentGoodsLin.setBackgroundColor(getResources().getColor(
					R.color.white));
			commentMiddleLin.setBackgroundColor(getResources().getColor(
					R.color.bg_light_gray));
			commentBadLin.setBackgroundColor(getResources().getColor(
					R.color.white));
			goodsImg.setVisibility(View.GONE);
			middleImg.setVisibility(View.VISIBLE);
			badImg.setVisibility(View.GONE);
			break;
		case R.id.commentBadLin:
			type = -1;
			commentGoodsLin.setBackgroundColor(getResources().getColor(
					R.color.white));
			commentMiddleLin.setBackgroundColor(getResources().getColor(
					R.color.white));
			commentBadLin.setBackgroundColor(getResources().getColor(
					R.color.bg_light_gray));
			goodsImg.setVisibility(View.GONE);
			middleImg.setVisibility(View.GONE);
			badImg.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	/**
	 * PostEvaluateVolunteerActivity 的统计
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd and onPause below so MobclickAgent can time this screen.
		MobclickAgent.onPageStart("PostEvaluateVolunteerActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PostEvaluateVolunteerActivity"); // 统计页面
		MobclickAgent.onPause(this);
	}

}
