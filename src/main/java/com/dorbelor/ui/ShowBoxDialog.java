/*
 * Shows a share panel for one activity passed in the "activity" extra, sized to 90% of the screen
 * width. A click shares the activity to WeChat or WeChat Moments through ShareSDK's one-key share,
 * or opens its detail page. The panel finishes on every click, so the cancel button relies only on
 * the final finish call.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.base.BaseActivity;
import com.dorbelor.domain.ActivityVO;

import m.framework.utils.Utils;

/**
 * @Title: 晒宝箱弹出框
 */
public class ShowBoxDialog extends BaseActivity {
	private View view;
	private ActivityVO vo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view=LayoutInflater.from(this).inflate(R.layout.dialog_show_box, null);
		// For example, a 1080-pixel-wide screen gives a 972-pixel panel; the height follows the
		// content.
		int width=(int) (Utils.getScreenWidth(this)*0.9);
		setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		vo=(ActivityVO) this.getIntent().getSerializableExtra("activity");
		
		ImageView wc=(ImageView) findViewById(R.id.wechatBtn);
		ImageView wcF=(ImageView) findViewById(R.id.comentBtn);
		TextView detailAct=(TextView) findViewById(R.id.detailActBtn);
		TextView cancel=(TextView) findViewById(R.id.cancelBtn);
		wc.setOnClickListener(this);
		wcF.setOnClickListener(this);
		detailAct.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wechatBtn://微信
			showShare(false, Wechat.NAME, false);
			break;
		case R.id.comentBtn://微信朋友圈
			showShare(false, WechatMoments.NAME, false);
			break;
		case R.id.detailActBtn://详情
			Intent intent2 = new Intent(this,DetailActivity3.class);
			// The detail screen gets the activity id as a string under NOTIFICATION_URI and is
			// started in a new task.
			intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent2.putExtra("NOTIFICATION_URI",
					String.valueOf(vo.getId()));
			startActivity(intent2);
			break;
		}
		// Runs after any case, including the unmatched cancel button, so every click closes the
		// panel.
		this.finish();
	}//end method
	
	/** ShareSDK 分享集成代码 */
	 private void showShare(boolean silent,String platform,boolean dialog) {
	    	OnekeyShare oks = new OnekeyShare();
	    	oks.setTitle(vo.getName());
	    	oks.setTitleUrl(vo.getShareUrl());
	    	// A null or blank share image falls back to a fixed icon address, so the share always
	    	// carries an image.
	    	if (vo.getShareImg()!=null&&!"".equals(vo.getShareImg().trim())) {
	    		oks.setImageUrl(vo.getShareImg());
			}else {
				oks.setImageUrl("http://www.appmaker.example/images/appicon.png");
			}
			oks.setUrl(vo.getShareUrl());
	    	oks.setText("分享给大家一个志愿活动："+vo.getName()+"，详情请见："+vo.getShareUrl());
	    	oks.setSilent(silent);
	    	// With a platform set, the share goes straight to that platform; both callers in this
	    	// class pass one.
	    	if(platform != null) {
	    		oks.setPlatform(platform);
	    	}
	    	//关闭sso授权
	    	oks.disableSSOWhenAuthorize();
	    	oks.show(this);
	    }
	 
	//================================================= 友盟统计=================================================
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ShowBoxDialog");
		MobclickAgent.onResume(this);
	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ShowBoxDialog");
		MobclickAgent.onPause(this);
	}
}
