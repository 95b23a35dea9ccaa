/*
 * Loads the image named by the "img" extra, showing download progress on a ProgressWheel. On
 * success the image fades in over one second and, when the fade ends, MainActivity starts and this
 * screen finishes. On failure a toast asks the user to tap the wheel, which is still visible, and
 * that click calls loadImag again for the same address.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.base.BaseActivity;
import com.dorbelor.view.ProgressWheel;

public class FestivalShow extends BaseActivity {

	private String imgUrl;
	private ProgressWheel progressWheel;
	private ImageView img;
	private BitmapUtils bitmapUtils;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.festival_show);
		imgUrl = getIntent().getStringExtra("img");
		img = (ImageView) findViewById(R.id.showImg);
		progressWheel = (ProgressWheel) findViewById(R.id.progressWheel);
		progressWheel.setOnClickListener(this);
		bitmapUtils = new BitmapUtils(this);
		loadImag(imgUrl);
	}

	/**
	 * 加载图片，显示完成后淡入并进入主界面
	 * 
	 * @param url
	 */
	private void loadImag(String url) {
		// The custom callback sets the bitmap itself when loading completes, then hides the wheel
		// before the fade.
		bitmapUtils.display(img, url, new BitmapLoadCallBack<View>() {
			@Override
			public void onLoadCompleted(View container, String uri,
					Bitmap bitmap, BitmapDisplayConfig config,
					BitmapLoadFrom from) {
				((ImageView) container).setImageBitmap(bitmap);
				progressWheel.setVisibility(View.GONE);
				AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
				aa.setDuration(1000);
				((ImageView) container).startAnimation(aa);
				aa.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						Intent intent = new Intent(FestivalShow.this,MainActivity.class);
						startActivity(intent);
						finish();
					}
				});

			}

			@Override
			public void onLoadFailed(View container, String uri, Drawable drawable) {
				// The wheel stays visible here, so tapping it retries the load.
				showToast("图片加载失败，点击重新加载！", false);
			}

			@Override
			public void onLoading(View container, String uri,
					BitmapDisplayConfig config, long total, long current) {
				// 在这里更新 progressbar 的进度信息
				progressWheel.setProgress((int) ((current * 360) / total));// 360为progressbar满进度
				super.onLoading(container, uri, config, total, current);
			}
		});

	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.progressWheel:
			loadImag(imgUrl);
			break;
		}
	}
	
	/**
	 * Records both a page view and a session; onPause ends both in the same order.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FestivalShow");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FestivalShow");
		MobclickAgent.onPause(this);
	}
}
