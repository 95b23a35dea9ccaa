/*
 * Runs the screen for writing and publishing a diary post. The user types text, picks one of their
 * recent activities from a popup filled by a server request, and attaches photos taken with the
 * camera or picked from the album. Selected photos live in the static list Bimp.tempSelectBitmap,
 * which the album and gallery screens also use and which a confirmed cancel clears. Publishing
 * validates the input, builds a SceneSetVO and passes it to ServerTaskUtils.publicNote, then
 * closes with RESULT_OK after a short delay. The pending camera file path is kept in tempUrl and
 * saved across recreation so the camera result can still find the file.
 */
package com.dorbelor.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.SceneSetVO;
import com.dorbelor.pw.SelectActPopupWindow;
import com.dorbelor.pw.SelectPicPopupWindow;
import com.dorbelor.service.ServerTaskUtils;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.XUtilsUtil;
import com.dorbelor.util.addpic.Bimp;
import com.dorbelor.util.addpic.GridViewAdapter;
import com.dorbelor.util.addpic.ImageItem;
import com.dorbelor.view.TextViewAlertDialog;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Handles clicks through the inherited onClick, since every view here registers the activity
 * itself as its listener.
 */
public class PostDialyActivity extends BaseActivity2 {
	private ImageView vol_back;
	private TextView vol_title;
	private TextView writeDialySend;

	private BitmapUtils bitmapUtils;
	private ImageView sinaImg;
	private ImageView qZoneImg;
	private ImageView wechatImg;
	// 活动名称
	private TextView actNameTxt;
	// 内容
	private EditText contentEdt;

	// 自定义照相图片添加
	private GridView noScrollgridview;
	private GridViewAdapter adapter;
	private TextViewAlertDialog backDialog;
	private SelectPicPopupWindow menuWindow;
	private SelectActPopupWindow actWindow;
	//本地图片文件夹
	public static final String IMAGE_PATH = "zyzg";
	/**
	 * Camera photos are written under a fixed folder at the external storage root; photo() creates
	 * the folder if it does not exist yet.
	 */
	public static final File FILE_SDCARD = Environment.getExternalStorageDirectory();
	public static final File FILE_LOCAL = new File(FILE_SDCARD, IMAGE_PATH);
	//本地缓存bitmap
	public static Bitmap bimap;
	//活动id
	private int publicActId;
	private NativeMemberVO nativeMemberVOFromString = null;
	/**
	 * Reused for each popup: every successful load clears it and refills it, so the popup shows
	 * only the latest server list.
	 */
	LinkedList<ActivityVO> actList = new LinkedList<ActivityVO>();
	@SuppressLint("InlinedApi")
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera app may run while this activity is destroyed, so the pending file path is
		// saved; without it, onActivityResult would add an item whose path is null.
		outState.putString("tempUrl", tempUrl);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera file path before the layout is built, so a result that arrives after
		// recreation still sees it.
		if (savedInstanceState != null) {
			tempUrl = savedInstanceState.getString("tempUrl");
		}
		setContentView(R.layout.post_dialy);
		initView();
	}

	private void initView() {
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_demo);
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_demo);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		sinaImg = (ImageView) findViewById(R.id.sinaImg);
		sinaImg.setOnClickListener(this);
		qZoneImg = (ImageView) findViewById(R.id.qZoneImg);
		qZoneImg.setOnClickListener(this);
		wechatImg = (ImageView) findViewById(R.id.wechatImg);
		wechatImg.setOnClickListener(this);

		vol_back = (ImageView) findViewById(R.id.vol_back);
		vol_back.setOnClickListener(this);
		vol_title = (TextView) findViewById(R.id.vol_title);
		vol_title.setText("撰写日记");
		vol_title.setVisibility(View.VISIBLE);
		writeDialySend = (TextView) findViewById(R.id.completion_info_btn);
		writeDialySend.setText("发布");
		writeDialySend.setOnClickListener(this);
		writeDialySend.setVisibility(View.VISIBLE);
		contentEdt = (EditText) findViewById(R.id.contentEdt);
		actNameTxt = (TextView) findViewById(R.id.actNameTxt);
		actNameTxt.setOnClickListener(this);
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
	noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The adapter's contents come from the shared image list; onResume calls adapter.update()
		// so changes made on the album or gallery screens appear here.
		adapter = new GridViewAdapter(this,null,0);
		noScrollgridview.setAdapter(adapter);
		noScrollgridview.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				VolunteerApplication.hideInput(PostDialyActivity.this);			
				// A position equal to the image count lies just past the last selected image and
				// opens the camera/album menu. With 3 images, taps on 0–2 open the gallery at that
				// index and a tap on 3 opens the menu.
				if (position == Bimp.tempSelectBitmap.size()) {
					menuWindow = new SelectPicPopupWindow(PostDialyActivity.this, clickListener);
					menuWindow.showAtLocation(findViewById(R.id.postDialyActivity),
							Gravity.CENTER_HORIZONTAL| Gravity.BOTTOM, 0, 0);
				} else {
					Intent intent = new Intent(PostDialyActivity.this,GalleryActivity.class);
					// The clicked index goes in "ID" and a fixed "position" value goes alongside
					// it; GalleryActivity reads both.
					intent.putExtra("position", "1");
					intent.putExtra("ID", position);
					startActivity(intent);
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			// Hides the soft keyboard before the confirmation dialog appears.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			// The dialog is built once and reused; onKeyDown builds the same dialog when this
			// field is still null, so either path can create it first.
			if (backDialog == null) {
				backDialog = new TextViewAlertDialog(this, "取消发布", "确定", "取消",
						"确定取消发布日记吗？", new OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.dialogLeftBtn:		
                            // The shared image list outlives this activity, so clearing it on a
                            // confirmed cancel keeps these photos from showing up on the next
                            // compose screen.
                            Bimp.tempSelectBitmap.clear();
							backDialog.dismiss();		
							finish();
							break;
						case R.id.dialogRightBtn:
							backDialog.dismiss();
							break;
						default:
							break;
						}
					}
				});
				// Touching outside does not close it, so only one of the two buttons ends the
				// dialog.
				backDialog.setCanceledOnTouchOutside(false);
			}
			backDialog.show();
			break;
		case R.id.actNameTxt:
			//获取最近活动
			loadActData();
			break;
		case R.id.completion_info_btn:
			VolunteerApplication.hideInput(this);
			publicNote();

			break;
		case R.id.sinaImg:
			showShare(false, SinaWeibo.NAME, false);
			break;
		case R.id.qZoneImg:
			showShare(false, QZone.NAME, false);
			break;
		case R.id.wechatImg:
			showShare(false, WechatMoments.NAME, false);
			break;
		default:
			break;
		}
	}
	/**
	 * 加载最近活动
	 * */
	private void loadActData() {
		// The member is read from shared preferences on first use and then cached in the field for
		// later loads.
		if (nativeMemberVOFromString == null) {
			nativeMemberVOFromString = SPUtils.getMemberFromShared();
		}
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("memberId", nativeMemberVOFromString.getMemberID());
		MyHttpUtils myHttp = new MyHttpUtils();
		// Posts the member id to the recent-activities endpoint. Result code 1 fills actList and
		// shows the picker popup at the top of the screen; any other code shows the server's
		// description; a null parse result or a failed request shows the network error text.
		myHttp.send(HttpMethod.POST, Constant.MY_RECENT_ACTS, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				HashMap<Object, Object> map = XUtilsUtil.getRecentActsList(responseInfo.result);
				if (map != null) {
					ResultVO rVO = (ResultVO) map.get("result");
					int code;
					code = rVO.getCode();
					if (code == 1) {
						if (!actList.isEmpty()) {
							actList.clear();
						}
						// The parsed map stores the activity list under "lists" and the ResultVO
						// under "result".
						actList.addAll((LinkedList<ActivityVO>) map.get("lists"));
						actWindow = new SelectActPopupWindow(PostDialyActivity.this, clickListenerAct, actList);
						actWindow.showAtLocation((View) findViewById(R.id.postDialyActivity),
								Gravity.CENTER_HORIZONTAL|Gravity.TOP, 0, 0);
					} else {
						showToast(rVO.getDesc(), true);
					}
				} else {
					showToast(getResources().getString(R.string.netException),
							true);
				}	
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showToast(getResources().getString(R.string.netException), true);
			}
		});	
	}
	/**
	 * 活动名称获取
	 * */
	public void getActName(String actName,int id){
		// Stores the chosen activity. checkInput requires the label to be non-empty, and
		// capsuleObj sends the id as the activity id.
		actNameTxt.setText(actName);
		publicActId = id;
	}

	private void showShare(boolean silent, String platform,
			boolean captureView) {
		OnekeyShare oks = new OnekeyShare();
	}
	/**
	 * 发布日记
	 * */
	private void publicNote(){
		// The request is handed off and the screen closes 500 ms later with RESULT_OK; this method
		// does not wait for the request's outcome.
		if (checkInput()) {
			SceneSetVO vo = capsuleObj();	
			ServerTaskUtils.publicNote(this,vo);
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					setResult(Activity.RESULT_OK);
					finish();
				}
			}, 500);
		}
	}
	private boolean checkInput() {
		boolean isResult = false;
		// Checks run in order and stop at the first failure: description text, then the activity
		// label, then the image URLs. Only the first failing check shows its toast.
		if (TextUtils.isEmpty(contentEdt.getText())) {
			showToast("描述为空", true);
		} else if (TextUtils.isEmpty(actNameTxt.getText())) {
			showToast("选择相应活动", true);
		} else if (Bimp.getImgsUrl() == null) {
			showToast("请上传图片", true);
		}  else {
			isResult = true;
		}
		return isResult;
	}
	/**
	 * The member id is read again from shared preferences here, not from the field that
	 * loadActData caches.
	 */
	private SceneSetVO capsuleObj() {
		SceneSetVO vo = new SceneSetVO();
		vo.setActivityId(publicActId);
		vo.setMemberId(SPUtils.getMemberFromShared().getMemberID());
		// Appending "" turns the Editable into a String.
		vo.setContent(contentEdt.getText() + "");
		//拼接图片地址
		vo.setImgs(Bimp.getImgsUrl());
		return vo;
	}

	@Override
	public void getAccessNetSuccessData(String successMessage, String urlTag) {

	}

	private String tempUrl;
	private static final int TAKE_PICTURE = 1;
	private String localTempImageFileName = "";
	/**
	 * Names the file after the current time in milliseconds plus ".png" and records its absolute
	 * path in tempUrl before launching the camera, so onActivityResult can attach the file the
	 * camera writes.
	 */
	public void photo() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				localTempImageFileName = String.valueOf((System.currentTimeMillis())) + ".png";
				File filePath = FILE_LOCAL;
				if (!filePath.exists()) {
					filePath.mkdirs();
				}
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				File f = new File(filePath, localTempImageFileName);
				Uri u = Uri.fromFile(f);
				tempUrl = f.getAbsolutePath();
				intent.putExtra(android.provider.MediaStore.Images.ImageColumns.ORIENTATION,0);
				// EXTRA_OUTPUT tells the camera app to write the full image to this file instead
				// of returning a thumbnail.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
				startActivityForResult(intent, TAKE_PICTURE);
			} catch (ActivityNotFoundException e) {
			}
		} else {
			showToast("SD卡已卸载或不存在", true);
		}
	}

	private void choosePhoto() {
		Intent intent = new Intent(PostDialyActivity.this, AlbumActivity.class);
		startActivity(intent);
	}

	/**
	 * Closes the picture-source menu first, then starts the camera or album flow for the button
	 * that was tapped.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (menuWindow != null && menuWindow.isShowing()) {
				menuWindow.dismiss();
			}
			switch (v.getId()) {
			case R.id.btn_take_photo:
				photo();
				break;
			case R.id.btn_pick_photo:
				choosePhoto();
				break;
			default:
				break;
			}
		}
	};
	private OnClickListener clickListenerAct = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (actWindow != null && actWindow.isShowing()) {
				actWindow.dismiss();
			}
		}
	};
	//拍照上传
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case TAKE_PICTURE:
			// A photo is added only when the camera reports RESULT_OK and fewer than 9 images are
			// selected. With 9 already present, a new shot is not added to the list.
			if (Bimp.tempSelectBitmap.size() < 9 && resultCode == RESULT_OK) {
				ImageItem takePhoto = new ImageItem();
				takePhoto.setImagePath(tempUrl);
				Bimp.tempSelectBitmap.add(takePhoto);
			}
			break;
		}
	}
	protected void onResume() {
		// Refreshes the grid before the rest of resume so it reflects images added by the camera
		// result or the album screen.
		adapter.update();
		super.onResume();
		// 页面开始统计
		MobclickAgent.onPageStart("PostDialyActivity");
		// 友盟集成
		MobclickAgent.onResume(this);
	}
	protected void onPause() {
		super.onPause();
		// 页面结束统计
		MobclickAgent.onPageEnd("PostDialyActivity");
		// 友盟集成
				MobclickAgent.onPause(this);
	}
	/**
	 * Returns true for every key code. A back press opens the same cancel-confirmation dialog as
	 * the back icon instead of closing the screen directly.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (backDialog == null) {
				backDialog = new TextViewAlertDialog(this, "取消发布", "确定", "取消",
						"确定取消发布日记吗？", new OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.dialogLeftBtn:		
                            Bimp.tempSelectBitmap.clear();
							backDialog.dismiss();		
							finish();
							break;
						case R.id.dialogRightBtn:
							backDialog.dismiss();
							break;
						default:
							break;
						}
					}
				});
				backDialog.setCanceledOnTouchOutside(false);
			}
			backDialog.show();
			break;
		}
		return true;

	}
}
