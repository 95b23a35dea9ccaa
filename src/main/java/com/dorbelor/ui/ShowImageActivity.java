/*
 * Shows one image full-screen in a PhotoView and lets the user save it to external storage.
 * onCreate loads a screen-sized copy of the "imageUrl" extra and moves the circular progress wheel
 * as bytes arrive. It reveals the download button only once loading succeeds. Tapping that button
 * downloads the unscaled URL into the BitmapSaveSD directory, then asks the media scanner to pick
 * up the new file so it shows in the gallery.
 */
package com.dorbelor.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.base.BaseActivity;
import com.dorbelor.util.BitmapSaveSD;
import com.dorbelor.util.Util;
import com.dorbelor.view.ProgressWheel;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

/**
 * @Title: 大图查看，可保存到本地
 */
public class ShowImageActivity extends BaseActivity {
	private HttpUtils http;
	private HttpHandler handlerH;
	private PhotoView image;
	private String imageUrl;
	private ImageView downBtn;
	//圆形进度条
	private ProgressWheel progressWheel;

	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.show_image_activity);
		http=new HttpUtils();
		// Runs before the screen width and height are read into the image request below.
		Util.getApp().getScreenHW();

		image=(PhotoView) this.findViewById(R.id.photoview);
		progressWheel=(ProgressWheel) this.findViewById(R.id.progressWheel);
		downBtn=(ImageView) findViewById(R.id.downBtn);
		downBtn.setOnClickListener(this);
		
		Intent intent=this.getIntent();
		imageUrl=intent.getExtras().getString("imageUrl");
		BitmapUtils bitmapUtils=new BitmapUtils(this);
		// The display request appends an imageView/2 query with the screen width and height, e.g.
		// imageUrl?imageView/2/w/1080/h/1920, while the save path downloads the plain imageUrl.
		bitmapUtils.display(image, imageUrl+"?imageView/2/w/"+Util.getApp().getScreenWidth()+"/h/"+Util.getApp().getScreenHeight(), new BitmapLoadCallBack<View>() {
			@Override
			public void onLoadCompleted(View arg0, String arg1, Bitmap arg2,
					BitmapDisplayConfig arg3, BitmapLoadFrom arg4) {
				// The save button appears only after a successful load; on failure it stays hidden
				// and a placeholder resource is shown instead.
				progressWheel.setVisibility(View.GONE);//圆形加载图隐藏
				downBtn.setVisibility(View.VISIBLE);
				
				((PhotoView)arg0).setImageBitmap(arg2);
			}
			@Override
			public void onLoadFailed(View arg0, String arg1, Drawable arg2) {
				progressWheel.setVisibility(View.GONE);//圆形加载图隐藏
				downBtn.setVisibility(View.GONE);
				
				((PhotoView)arg0).setImageResource(R.mipmap.icon_demo);
			}
			@Override
			public void onLoading(View container, String uri,
					BitmapDisplayConfig config, long total, long current) {
				// Progress is scaled to the wheel's 0–360 range: 50 of 200 bytes gives 90.
				progressWheel.setProgress((int)(360*current/total));//圆形加载图显示进度
				super.onLoading(container, uri, config, total, current);
			}
		});
		
	}
	
	//==================================实现父类接口中的方法=====================================
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.downBtn:
			// Without a usable SD card nothing is downloaded and only a toast is shown.
			if (!BitmapSaveSD.checkSDCard()) {
				showToast("无sd卡，无法保存", true);
			}else {
				// The target file is the storage directory joined with a file name derived from
				// the image URL.
				handlerH=http.download(imageUrl, BitmapSaveSD.getDirectory()+BitmapSaveSD.convertUrlToFileName2(imageUrl), false, false, new RequestCallBack<File>() {
					@Override
					public void onStart() {
						showProgress("保存中,请稍候...", true, false, null);
						super.onStart();
					}
					@SuppressLint("NewApi")
					@Override
					public void onSuccess(ResponseInfo<File> arg0) {
						cancelProgress();
						Toast.makeText(getBaseContext(), "保存路径:"+arg0.result.getPath(), Toast.LENGTH_SHORT).show();
						//通知相册更新相册内容
						if (Build.VERSION.SDK_INT>=19) {
							File f=new File(arg0.result.getPath());
							try {
								Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
								Uri contentUri = Uri.fromFile(f);
								mediaScanIntent.setData(contentUri);
								sendBroadcast(mediaScanIntent);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
						}
					}
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						cancelProgress();
						// The failure message from the download library is shown as it is.
						Toast.makeText(getBaseContext(), arg1, Toast.LENGTH_SHORT).show();
					}
				});
			}
			break;

		default:
			break;
		}
	}

	//================================================= 友盟统计=================================================
	protected void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause so analytics can pair
		// the start and end.
		MobclickAgent.onPageStart("ShowImageActivity");
		MobclickAgent.onResume(this);
	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ShowImageActivity");
		MobclickAgent.onPause(this);
	}
	
}
