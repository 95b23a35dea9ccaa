/*
 * Full-screen swipeable image viewer. onCreate reads a list of image strings, a starting index and
 * a mode from intent extras, restores the index after recreation, and binds a HackyViewPager and a
 * circle indicator to ImagePagerAdapter. In mode 1 each page loads a remote URL with a size query
 * through the shared BitmapUtils. A progress wheel shows while it loads, and afterwards a download
 * button saves the unmodified URL to the SD-card directory through HttpUtils and triggers a media
 * scan. In any other mode each page decodes a local path through Bimp.revitionImageSize.
 */
package com.dorbelor.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dorbelor.util.addpic.Bimp;
import com.dorbelor.util.addpic.CirclePageIndicator;
import com.dorbelor.util.addpic.HackyViewPager;
import com.dorbelor.util.addpic.PageIndicator;
import com.dorbelor.view.ProgressWheel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class ImagePagerActivity extends BaseActivity {

	/**
	 * Key under which onSaveInstanceState stores the current page for onCreate to restore.
	 */
	private static final String STATE_POSITION = "STATE_POSITION";
	private static final String IMAGES = "images";
	private static final String TYPE = "type";
	private static final String IMAGE_POSITION = "image_index";
	private HttpUtils http;
	private HttpHandler handlerH;
	private BitmapUtils bitmapUtils;
	/**
	 * 1 selects remote loading with a download button; any other value selects local decoding; 0
	 * when the extra is absent.
	 */
	private int type = 0;
	PageIndicator mIndicator;

	HackyViewPager pager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_demo);
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_demo);
		// RGB_565 stores 2 bytes per pixel against 4 for ARGB_8888, halving decoded bitmap memory
		// but dropping alpha.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		http = new HttpUtils();
		setContentView(R.layout.ac_image_pager);
		Bundle bundle = getIntent().getExtras();

		// The images extra is required, because the adapter's getCount calls size() on this list.
		ArrayList<String> imageUrls = (ArrayList<String>) (bundle.get(IMAGES));
		int pagerPosition = bundle.getInt(IMAGE_POSITION, 0);
		type = bundle.getInt(TYPE, 0);
		if (savedInstanceState != null) {
			// After recreation the saved page wins over the intent's index, so a rotated screen
			// returns to the page that was showing.
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}
		pager = (HackyViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ImagePagerAdapter(imageUrls, this));
		pager.setCurrentItem(pagerPosition);

		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

		mIndicator.setViewPager(pager);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(STATE_POSITION, pager.getCurrentItem());
	}

	/**
	 * Pages are inflated on demand in instantiateItem and removed in destroyItem; the page view
	 * itself is the key object, which is why isViewFromObject compares the view with it.
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		private ArrayList<String> images;
		private LayoutInflater inflater;

		ImagePagerAdapter(ArrayList<String> images,Context context) {
			this.images = images;
			inflater = getLayoutInflater();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, final int position) {
			View imageLayout = inflater.inflate(R.layout.item_pager_image,
					view, false);
			final PhotoView imageView = (PhotoView) imageLayout
					.findViewById(R.id.image);
			if (type == 1) {
				final ProgressWheel progressWheel = (ProgressWheel) imageLayout
						.findViewById(R.id.progressWheel);
				final ImageView downBtn = (ImageView) imageLayout
						.findViewById(R.id.downBtn);
				downBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Without an SD card only a toast is shown and nothing is downloaded.
						if(!BitmapSaveSD.checkSDCard()){
							showToast("无sd卡，无法保存", true);
						}else{
						// Downloads this page's URL without the size query into
						// BitmapSaveSD.getDirectory() plus a file name derived from the URL; the
						// two false flags are xUtils' autoResume and autoRename. handlerH holds
						// only the latest download handle.
						handlerH = http.download(images.get(position),
								BitmapSaveSD.getDirectory()
										+ BitmapSaveSD
												.convertUrlToFileName2(images
														.get(position)),
								false, false, new RequestCallBack<File>() {
									@Override
									public void onStart() {
										showProgress("保存中,请稍候...", true, false,
												null);
										super.onStart();
									}

									@Override
									public void onSuccess(
											ResponseInfo<File> responseInfo) {
										cancelProgress();
										Toast.makeText(
												ImagePagerActivity.this
														.getBaseContext(),
												"保存路径:"
														+ responseInfo.result
																.getPath(),
												Toast.LENGTH_SHORT).show();
										// From API 19 Android reserves ACTION_MEDIA_MOUNTED for
										// the system, so newer devices scan just the saved file,
										// while older ones rebroadcast a mount of the whole
										// external storage.
										if (Build.VERSION.SDK_INT >= 19) {
											File file = new File(
													responseInfo.result
															.getPath());
											try {
												Intent mediaScanIntent = new Intent(
														Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
												Uri contentUri = Uri
														.fromFile(file);
												mediaScanIntent
														.setData(contentUri);
												sendBroadcast(mediaScanIntent);
											} catch (Exception e) {
												e.printStackTrace();
											}
										} else {
											sendBroadcast(new Intent(
													Intent.ACTION_MEDIA_MOUNTED,
													Uri.parse("file://"
															+ Environment
																	.getExternalStorageDirectory())));
										}
									}

									@Override
									public void onFailure(HttpException arg0,
											String arg1) {
										// arg1 is the failure message from xUtils, shown as is.
										cancelProgress();
										Toast.makeText(
												ImagePagerActivity.this
														.getBaseContext(), arg1,
												Toast.LENGTH_SHORT).show();
									}
								});
						}
					}
				});
				// The size query is built from the screen size; for example, a 1080x1920 screen
				// gives "?imageView/2/w/1080/h/1920" appended to the image URL.
				bitmapUtils.display(imageView, images.get(position)
						+ "?imageView/2/w/"
						+ Util.getApp().getScreenWidth()
						 + "/h/"
	                        + Util.getApp().getScreenHeight(), new BitmapLoadCallBack<View>() {
					@Override
					public void onLoadCompleted(View container, String uri,
							Bitmap bitmap, BitmapDisplayConfig config,
							BitmapLoadFrom from) {
						// With a custom callback the bitmap must be set here by hand; the download
						// button appears only after a successful load.
						progressWheel.setVisibility(View.GONE);
						downBtn.setVisibility(View.VISIBLE);
						((PhotoView) container).setImageBitmap(bitmap);
					}

					@Override
					public void onLoadFailed(View container, String uri,
							Drawable drawable) {
						progressWheel.setVisibility(View.GONE);
						// On failure the button stays hidden, so nothing can be saved, and the
						// placeholder resource is shown.
						downBtn.setVisibility(View.GONE);
						((PhotoView) container)
								.setImageResource(R.mipmap.icon_demo);
					}

					@Override
					public void onLoading(View container, String uri,
							BitmapDisplayConfig config, long total,
							long current) {
						progressWheel.setVisibility(View.VISIBLE);
						// The wheel's progress is in degrees, from 0 to 360: 512 of 1024 bytes
						// gives 360*512/1024 = 180. Multiplying first, in long arithmetic, keeps
						// partial progress from truncating to 0.
						progressWheel.setProgress((int) (360 * current / total));
						super.onLoading(container, uri, config, total, current);
					}

				});
			} else {
				try {
					// If decoding throws IOException, the page is still added but no bitmap is
					// set.
					imageView.setImageBitmap(Bimp
							.revitionImageSize(images.get(position)));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			((ViewPager) view).addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null keeps no adapter state; the page position is restored by the activity
			// instead.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ImagePagerActivity");
		MobclickAgent.onResume(this); // 友盟统计
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ImagePagerActivity");
		MobclickAgent.onPause(this); // 友盟统计
	}

}
