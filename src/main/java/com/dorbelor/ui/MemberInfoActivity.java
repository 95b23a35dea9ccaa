/*
 * Shows the signed-in member's profile, read from shared preferences, and lets the member replace
 * the avatar. Tapping the avatar row opens a popup that either takes a photo or picks one from the
 * gallery. Both results go to CropImageActivity, and the cropped file is uploaded with
 * QiniuUploadUitls. The returned URL is then posted to the server with the member id, and on
 * success the stored member and the on-screen avatar are both updated. The request codes form a
 * fixed chain (pick or camera, then crop), and the camera step relies on localTempImageFileName,
 * which is saved across activity recreation.
 */
package com.dorbelor.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.dorbelor.VolunteerApplication;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.pw.SelectPicPopupWindow;
import com.dorbelor.qiniu.QiniuUploadListener;
import com.dorbelor.qiniu.QiniuUploadUitls;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Date;

import org.json.JSONException;

/**
 * 个人资料界面
 *
 */
public class MemberInfoActivity extends BaseActivity2 {
	/** 选取图片标志**/
	private static final int FLAG_CHOOSE_IMG = 5;
	/** 照相标志**/
	private static final int FLAG_CHOOSE_PHONE = 6;
	/** 裁剪完成标志**/
	private static final int FLAG_MODIFY_FINISH = 7;
	/**
	 * Subdirectory of external storage that receives camera shots; FILE_LOCAL joins the two.
	 */
	public static final String IMAGE_PATH = "zyzg";

	/** 存储路径 **/
	public static final File FILE_SDCARD = Environment
			.getExternalStorageDirectory();
	/** 存放图片路径 **/
	public static final File FILE_LOCAL = new File(FILE_SDCARD, IMAGE_PATH);
	/** 返回 **/
	private ImageView backImg;
	/** 顶部标题 **/
	private TextView title;
	/** 头像 **/
	private ImageView headImg;
	/** 志愿者姓名 **/
	private TextView nameText;
	/** 状态 **/
	private TextView statusText;
	/** 志愿者编号 **/
	private TextView codeText;
	/** 志愿者信息 **/
	private LinearLayout myInfoLinear;
	/** 头像栏**/
	private LinearLayout headLinear; 
	/** 我的团体**/
	private LinearLayout myTuan;
	/** 我的活动**/
	private LinearLayout myAct;
	
	/** 图片本地文件名称 **/
	private String localTempImageFileName = "";
	/**用户info **/
	private NativeMemberVO info;
	/** 选择照片 **/
	private SelectPicPopupWindow menuWindow;
	/** 单位**/
	private TextView orgNameText;
	/**
	 * Created in initUI and reused both by setData and by the upload success callback to redraw
	 * the avatar.
	 */
	private BitmapUtils bitmapUtils;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_info);
		// The activity can be destroyed while the camera app is in front, so the pending photo
		// name is restored here; without it the camera result would rebuild a path with an empty
		// file name.
		if (savedInstanceState != null) {
			localTempImageFileName = savedInstanceState.getString("localTempImageFileName");
		}
		initUI();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Counterpart of the restore in onCreate, under the same key.
		outState.putString("localTempImageFileName", localTempImageFileName);
	}

	@SuppressWarnings("deprecation")
	private void initUI() {
		bitmapUtils = new BitmapUtils(this);
		// The same placeholder image is used while the avatar loads and when loading fails.
		bitmapUtils.configDefaultLoadingImage(R.mipmap.android);
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.android);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.ARGB_8888);  
		backImg = (ImageView) findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);

		title = (TextView) findViewById(R.id.vol_title);
		title.setText("个人资料");
		title.setVisibility(View.VISIBLE);

		headImg = (ImageView) findViewById(R.id.headImg);

		nameText = (TextView) findViewById(R.id.nameText);
		orgNameText = (TextView) findViewById(R.id.orgNameText);
		statusText = (TextView) findViewById(R.id.statusText);
		codeText = (TextView) findViewById(R.id.codeText);

		myInfoLinear = (LinearLayout) findViewById(R.id.myInfo);
		headLinear = (LinearLayout) findViewById(R.id.headPic);
		myTuan = (LinearLayout) findViewById(R.id.myTuan);
		myAct = (LinearLayout) findViewById(R.id.myAct);

		myInfoLinear.setOnClickListener(this);
		headLinear.setOnClickListener(this);
		myTuan.setOnClickListener(this);
		myAct.setOnClickListener(this);

		setData();
	}
	/**
	 * 赋值
	 */
	private void setData() {
		// This snapshot is what the status checks in onClick use, while the edit screen is handed
		// a fresh read from shared preferences.
		info = SPUtils.getMemberFromShared();
		// Sex must match exactly; any other value, including null, shows the bare name with no
		// icon. The img source is resolved by VolunteerApplication.imageGetter.
		if ("男".equals(info.getSex())) {
			nameText.setText(Html.fromHtml(info.getRealName()
					+ "  <img src=\"2130903172\">",
					VolunteerApplication.imageGetter, null));
		} else if("女".equals(info.getSex())){
			nameText.setText(Html.fromHtml(info.getRealName()
					+ "  <img src=\"2130903185\">",
					VolunteerApplication.imageGetter, null));
		}else{
			nameText.setText(info.getRealName());
		}
		orgNameText.setText(info.getGroupName());
		// Only statuses 0 to 4 have a label; any other value leaves statusText as the layout set
		// it.
		int status = info.getUserStatus();
		if (status == 0) {
			statusText.setText("状态：已通过");
		} else if (status == 1) {
			statusText.setText("状态：审核中");
		} else if (status == 2) {
			statusText.setText("状态：已拒绝");
		}else if(status == 3){
			statusText.setText("状态：本平台用户");
		}else if(status == 4){
			statusText.setText("状态：非本平台用户");
		}
		codeText.setText("志愿者卡号：" + info.getVolunteerCode());
		
		myTuan.setVisibility(View.VISIBLE);
		bitmapUtils.display(headImg, info.getHeadUrl());
		
	}

	@Override
	public void getAccessNetSuccessData(String msg, String message) {

	}

	@Override
	public void onClick(View v) {
		// Only the myInfo case uses this variable; the other cases build their own intents.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.vol_back:
			finish();
			break;
		case R.id.myInfo:
			// Status 4 (non-platform user) blocks editing, and the break skips launching
			// CompleteInfoActivity.
			if (info.getUserStatus() == 4){
				showToast("非本平台，无法修改", true);
				break;
			}
			intent = new Intent(this, CompleteInfoActivity.class);
			intent.putExtra("from", "update");
			intent.putExtra("member", SPUtils.getMemberFromShared());
			startActivity(intent);
			break;
		case R.id.headPic:
			if (info.getUserStatus() == 4){
				showToast("非本平台，无法修改", true);
			}else{
				// The network is checked before the popup opens because every path from it ends in
				// an upload.
				if (Util.getApp().CheckNetwork()) {
					menuWindow = new SelectPicPopupWindow(this, clickListener);
					// The popup is anchored to the R.id.info view and shown at the bottom centre.
					menuWindow.showAtLocation(findViewById(R.id.info),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				} else {
					showToast("网络异常,请检查网络...", true);
				}
			}
			break;
		case R.id.myTuan:
			Intent myTuanIntent = new Intent(this,
					MyParticipatedActActivity.class);
			myTuanIntent.putExtra("from", "MemberInfoActivity");
			myTuanIntent.putExtra("name", "我的团体");
			startActivity(myTuanIntent);

			break;
		case R.id.myAct:
			Intent myActIntent = new Intent(this,
					MyActActivity.class);
			startActivity(myActIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * 拍照监听
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// 取消弹出框
			if (menuWindow != null && menuWindow.isShowing()) {
				menuWindow.dismiss();
			}
			switch (v.getId()) {
			case R.id.btn_take_photo:
				// 照相
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					try {
						localTempImageFileName = "";
						// The name is the current time in milliseconds; for example, 1500000000000
						// becomes "1500000000000.png". It is kept in a field because the camera
						// result path is rebuilt from it later.
						localTempImageFileName = String.valueOf((new Date()
								.getTime())) + ".png";
						File filePath = FILE_LOCAL;
						// mkdirs creates the zyzg folder on first use.
						if (!filePath.exists()) {
							filePath.mkdirs();
						}
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						File f = new File(filePath, localTempImageFileName);
						Uri u = Uri.fromFile(f);
						intent.putExtra("orientation", 0);
						// EXTRA_OUTPUT makes the camera write the full image to this file instead
						// of returning it in the result intent.
						intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
						startActivityForResult(intent, FLAG_CHOOSE_PHONE);
					} catch (ActivityNotFoundException e) {
					}
				} else {
					showToast("SD卡已卸载或不存在", true);
				}
				break;
			case R.id.btn_pick_photo:
				// 选取图片
				Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(openAlbumIntent, FLAG_CHOOSE_IMG);
				break;
			default:
				break;
			}

		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 5 and 6 both lead to a crop started with code 7; only code 7 triggers the upload.
		if (requestCode == FLAG_CHOOSE_IMG && resultCode == Activity.RESULT_OK) {
			// 选取图片返回
			// 照片的原始资源地址
			if (data != null) {
                Uri originalUri = data.getData();
                if (originalUri != null){
					if(!TextUtils.isEmpty(originalUri.getAuthority())){
						Cursor cursor = this.getContentResolver().query(originalUri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
						// A null cursor and an empty cursor both end with the same "not found"
						// toast; the cursor is closed on every branch that has one.
						if (cursor == null) {
							showToast("图片没找到", true);
						} else if (!cursor.moveToFirst()) {
							cursor.close();
							showToast("图片没找到", true);
						} else {
							String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
							cursor.close();
							Intent intent = new Intent(this, CropImageActivity.class);
							intent.putExtra("path", path);
							startActivityForResult(intent, FLAG_MODIFY_FINISH);
						}
					}else{
						Intent intent = new Intent(this, CropImageActivity.class);
						intent.putExtra("path", originalUri.getPath());
						startActivityForResult(intent, FLAG_MODIFY_FINISH);
					}

                }
			}
		} else if (requestCode == FLAG_CHOOSE_PHONE
				&& resultCode == Activity.RESULT_OK) {
			// 相机返回
			File f = new File(FILE_LOCAL, localTempImageFileName);
			// The camera result carries no path, so the file is rebuilt from FILE_LOCAL and the
			// saved localTempImageFileName.
			Intent intent = new Intent(this, CropImageActivity.class);
			intent.putExtra("path", f.getAbsolutePath());
			startActivityForResult(intent, FLAG_MODIFY_FINISH);
		}else if (requestCode == FLAG_MODIFY_FINISH
				&& resultCode == Activity.RESULT_OK) {
			if (data != null) {
				// 截取后的照片路径
				String photoUrl = data.getStringExtra("path");
				System.out.println("截取到的图片路径是 = " + photoUrl);
				if (photoUrl != null) {
					// The progress dialog stays open across both network steps. It is cancelled on
					// upload error, on FileNotFoundException, or in uploadImage's callbacks.
					showProgress("修改头像中...", true, false, null);
					try {
						// uploadImage2 takes the local cropped path, and its onSuccess hands back
						// the remote URL that is then registered with the server.
						QiniuUploadUitls.getInstance().uploadImage2(photoUrl, new QiniuUploadListener() {

							@Override
							public void onProgress(int progress) {

							}

							@Override
							public void onError(int errorCode, String msg) {
								cancelProgress();
								showToast("头像修改失败", true);
							}

							@Override
							public void onSuccess(String fileRealUrl) {
								// The progress dialog is deliberately left open here; uploadImage
								// closes it when the server replies.
								uploadImage(fileRealUrl);
							}

						});
					} catch (FileNotFoundException e) {
						cancelProgress();
						showToast("头像修改失败", true);
						e.printStackTrace();
					}
				} else {
					showToast("暂时无法修改头像", true);
				}
			}
		}
	}
	/**
	 * 将上传后的头像地址提交到服务器
	 * @param result
	 */
	private void uploadImage(final String result) {
		CustomRequestParams params = new CustomRequestParams();
		// The member id is read fresh from shared preferences, and img carries the remote URL from
		// the upload.
		params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
		params.addQueryStringParameter("img", result);

		MyHttpUtils myHttp = new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, Constant.UPLOAD_IMAGE, params,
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
						// The dialog is closed before parsing, so it is gone whatever the result
						// code.
						cancelProgress();
						try {
							ResultVO vo = XUtilsUtil.getSceneAgree(responseInfo.result);
							// Code 1 means success. The stored member's headUrl is updated so that
							// later reads from shared preferences, such as setData, show the new
							// avatar.
							if (vo.getCode() == 1) {
								NativeMemberVO nativeMemberVO = SPUtils.getMemberFromShared();
								nativeMemberVO.setHeadUrl(result);
								SPUtils.setMemberInfo(nativeMemberVO);
								bitmapUtils.display(headImg, result);
							}else{
								showToast("头像修改失败", true);
							}
						} catch (JSONException e) {
							cancelProgress();
							showToast("头像修改失败", true);
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						cancelProgress();
						// A transport failure shows the generic network-error string instead of
						// the avatar-specific message.
						showToast(getResources().getString(R.string.netException),true);
					}
				});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking is opened here and closed in onPause under the same page name.
		MobclickAgent.onPageStart("MemberInfoActivity"); // 手动统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MemberInfoActivity"); // 手动统计页面
		MobclickAgent.onPause(this);
	}
}
