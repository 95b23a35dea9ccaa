/*
 * Runs the settings screen, switching between logged-in and logged-out layouts from the member
 * stored through SPUtils, and starts each settings page from one click switch. The avatar change
 * is a chain of activity results: camera or gallery, then CropImageActivity, then an upload
 * through QiniuUploadUitls, then a POST of the returned URL, and finally the stored member and the
 * screen are updated. Logging out clears the push alias through mHandler, clears stored user data
 * on a worker thread, and finishes with result code 800. onResume calls onRefresh, which rebuilds
 * the badge, the role list and the layout every time the screen becomes visible.
 */
package com.dorbelor.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.RolesVO;
import com.dorbelor.domain.UpdateVO;
import com.dorbelor.pw.SelectPicPopupWindow;
import com.dorbelor.qiniu.QiniuUploadListener;
import com.dorbelor.qiniu.QiniuUploadUitls;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.ExampleUtil;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.UpdateManager;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;
import com.dorbelor.view.SwipeLayout;
import com.dorbelor.view.TextViewAlertDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

public class SetActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener {

	private ImageView backBtn;
	private TextView title;
	private SwipeLayout setSwipe;

	public ImageView systemInformD;
	private LinearLayout about;
	private LinearLayout login;
	private LinearLayout logined;
	private LinearLayout myInfo;
	private LinearLayout headPic;
	private LinearLayout pwdLinear;
	private LinearLayout privacySetLin;

	private LinearLayout groupLinear;
	private LinearLayout cancleLin;
	private LinearLayout version;
	private View setView;
	private TextView versionTxt;
	private ImageView newVersionImg;
	private String curVersionName = "";
	private LinearLayout systemInform;
	private TextViewAlertDialog exitDialog;

	/**
	 * Host name kept as a public static, so other classes can read or replace it through the
	 * class.
	 */
	public static String domain = "img.example";

	public String uptoken = "<token>";
	/**
	 * Upload flag; within this class it is only initialised, never read or set.
	 */
	boolean uploading = false;

	private SelectPicPopupWindow menuWindow;

	/**
	 * Camera photos are written under FILE_LOCAL, the IMAGE_PATH folder at the root of external
	 * storage, so the capture and crop steps agree on one location.
	 */
	public static final File FILE_SDCARD = Environment.getExternalStorageDirectory();
	public static final String IMAGE_PATH = "zyzg";
	public static final File FILE_LOCAL = new File(FILE_SDCARD, IMAGE_PATH);

	/**
	 * Request codes passed to startActivityForResult; onActivityResult tells apart gallery (5),
	 * camera (6) and crop (7) results by these values.
	 */
	private static final int FLAG_CHOOSE_IMG = 5;
	private static final int FLAG_CHOOSE_PHONE = 6;
	private static final int FLAG_MODIFY_FINISH = 7;

	/**
	 * Member last read from SPUtils by onRefresh or pull_initUI; uploadImage writes the new avatar
	 * URL into it.
	 */
	private NativeMemberVO nativeMemberVOFromString;
	// 志愿者角色集合
	List<RolesVO> rolesVoList = new ArrayList<RolesVO>();
	private ImageView updateHeadPicImg;
	private String headURL;
	private boolean systemInformDisShow = false;
	/**
	 * 消息数量、审核数
	 */
	private int messageCount;
	/**
	 * Counts read by onRefresh to decide whether the system-message dot is shown; they start at 0
	 * and nothing in this class assigns them.
	 */
	private int waitVerifierCount;

	/**
	 * When non-empty, pull_initUI shows the logged-in layout with this avatar and skips the stored
	 * member entirely.
	 */
	private String thirdLoginHeadUrl;
	/**
	 * Update info delivered by the UpdateManager callbacks; the version row passes it to
	 * downloadApp2 once the new-version icon is showing.
	 */
	private UpdateVO tmpUpdate;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the camera file name across activity recreation, because the camera result only
		// returns RESULT_OK and the path must be rebuilt from this name.
		outState.putString("localTempImageFileName", localTempImageFileName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Restored before any result can arrive, so a FLAG_CHOOSE_PHONE result after
			// recreation still finds the captured file.
			localTempImageFileName = savedInstanceState.getString("localTempImageFileName");
		}
		setContentView(R.layout.set);
		initUI();

	}

	private void initUI() {

		backBtn = (ImageView) findViewById(R.id.vol_back);
		backBtn.setOnClickListener(this);
		title = (TextView) findViewById(R.id.vol_title);
		title.setText("设置");

		setSwipe = (SwipeLayout) findViewById(R.id.setSwipe);
		setSwipe.setOnRefreshListener(this);

		systemInformD = (ImageView) findViewById(R.id.systemInformD);

		// Sets a thread policy that permits everything for the current (main) thread, so
		// StrictMode raises no penalty for disk or network work done there.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		privacySetLin = (LinearLayout) findViewById(R.id.privacySetLin);
		privacySetLin.setOnClickListener(this);
		login = (LinearLayout) findViewById(R.id.login);
		systemInform = (LinearLayout) findViewById(R.id.systemInform);
		logined = (LinearLayout) findViewById(R.id.logined);
		myInfo = (LinearLayout) findViewById(R.id.myInfo);
		headPic = (LinearLayout) findViewById(R.id.headPic);

		pwdLinear = (LinearLayout) findViewById(R.id.pwdLinear);

		groupLinear = (LinearLayout) findViewById(R.id.groupLinear);
		about = (LinearLayout) findViewById(R.id.about);
		version = (LinearLayout) findViewById(R.id.version);
		cancleLin = (LinearLayout) findViewById(R.id.cancleLin);
		versionTxt = (TextView) findViewById(R.id.versionTxt);
		newVersionImg = (ImageView) findViewById(R.id.newVersionImg);

		login.setOnClickListener(this);

		myInfo.setOnClickListener(this);
		headPic.setOnClickListener(this);

		pwdLinear.setOnClickListener(this);
		groupLinear.setOnClickListener(this);
		about.setOnClickListener(this);
		version.setOnClickListener(this);
		cancleLin.setOnClickListener(this);
		systemInform.setOnClickListener(this);

		updateHeadPicImg = (ImageView) findViewById(R.id.updateHeadPicImg);
		getCurrentVersion();
		// Checks for an update silently (false) at start-up; the callback keeps the result in
		// tmpUpdate so a later tap on the version row can download it without checking again.
		UpdateManager.getUpdateManager().checkAppUpdate2(this, false, newVersionImg, new UpdateManager.CheckInterface() {
			@Override
			public void callBace(UpdateVO update) {
				tmpUpdate = update;
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			finish();
			break;

		case R.id.myInfo:
			// A userStatus of 4 blocks editing of profile, avatar and password alike; the toast is
			// shown and the switch is left at once.
			if (SPUtils.getMemberFromShared().getUserStatus() == 4) {
				showToast("非本平台，无法修改", true);
				return;
			}

			Intent intentPerfectActivity = new Intent(this, CompleteInfoActivity.class);
			intentPerfectActivity.putExtra("from","update");
			intentPerfectActivity.putExtra("member",SPUtils.getMemberFromShared());
			startActivity(intentPerfectActivity);
			break;

		case R.id.headPic:

			if (SPUtils.getMemberFromShared().getUserStatus() == 4) {
				showToast("非本平台，无法修改头像", true);
				return;
			}

			if (Util.getApp().CheckNetwork()) {
				// 实例化SelectPicPopupWindow
				menuWindow = new SelectPicPopupWindow(SetActivity.this, clickListener);
				// 显示窗口
				menuWindow.showAtLocation(SetActivity.this.findViewById(R.id.setId), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
			} else {
				showToast("网络异常,请检查网络...", true);
			}
			break;

		case R.id.login:
			if (Util.getApp().CheckNetwork()) {
				Intent loginIntent = new Intent(this, LoginActivity.class);
				startActivity(loginIntent);
			} else {
				showToast("网络异常,请检查网络...", true);
			}
			break;

		// 系统消息
		case R.id.systemInform:
			// Hiding the dot first means isShown() below always returns false here, so
			// systemInformDisShow always ends up true after this tap.
			systemInformD.setVisibility(View.GONE);
			Intent intentSystemInfo = new Intent(this, SystemInformActivity.class);
			startActivity(intentSystemInfo);
			if (!systemInformD.isShown()) {
				systemInformDisShow = true;
			} else {
				systemInformDisShow = false;
			}
			break;

		// 修改登录密码
		case R.id.pwdLinear:
			if (SPUtils.getMemberFromShared().getUserStatus() == 4) {
				showToast("非本平台，无法修改密码", true);
				return;
			}

			if (Util.getApp().CheckNetwork()) {
				Intent pwd = new Intent(this, UpdatePasswordActivity.class);
				pwd.putExtra("mobile", SPUtils.getMemberFromShared().getMobile());
				startActivity(pwd);
			} else {
				showToast("网络异常,请检查网络...", true);
			}
			break;

		// 组织团队
		case R.id.groupLinear:
			Intent orgIt = new Intent(this, RegisterGroupActivity.class);
			startActivity(orgIt);
			break;

		// 隐私设置
		case R.id.privacySetLin:
			Intent privacySetIntent = new Intent(this, PrivacySetActivity.class);
			startActivity(privacySetIntent);
			break;

		// 关于
		case R.id.about:
			Intent aboutIntent = new Intent(this, WebActivity.class);
			aboutIntent.putExtra("name", "关于");
			aboutIntent.putExtra("url", Constant.ABOUT_US);
			startActivity(aboutIntent);
			break;

		case R.id.version:
			if (Util.getApp().CheckNetwork()) {
				// The icon is only visible after a check reported a newer version, so its state
				// decides between downloading at once with the stored tmpUpdate and running a
				// check that prompts the user (true).
				if (newVersionImg.isShown()) {
					
					UpdateManager.getUpdateManager().downloadApp2(this, true, tmpUpdate);
				} else {
					UpdateManager.getUpdateManager().checkAppUpdate2(this, true, newVersionImg, new UpdateManager.CheckInterface() {
						@Override
						public void callBace(UpdateVO update) {
							tmpUpdate = update;
						}
					});
				}
			} else {
				showToast("网络异常,请检查网络...", true);
			}

			break;

		// 取消登录
		case R.id.cancleLin:

			// The dialog is built once and reused; its listener hides the logged-in rows at once,
			// while clearData finishes the activity after the stored data is cleared.
			if (exitDialog == null) {
				exitDialog = new TextViewAlertDialog(this, "退出", "确定", "取消", "确定退出当前账号吗？", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.dialogLeftBtn:
							clearData();
							// 强制变成未登录状态
							login.setVisibility(View.VISIBLE);
							logined.setVisibility(View.GONE);
							cancleLin.setVisibility(View.GONE);
							// Empties the roles gathered by onRefresh so no role of the old
							// account remains in memory.
							if (rolesVoList != null && !rolesVoList.isEmpty()) {

								rolesVoList.clear();
							}
							exitDialog.dismiss();

							break;
						case R.id.dialogRightBtn:
							exitDialog.dismiss();
							break;
						}

					}
				});

				exitDialog.setCanceledOnTouchOutside(false);

			}
			exitDialog.show();

			break;
		default:
			break;
		}

	}

	/**
	 * 为弹出窗口实现监听类
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Closes the photo menu before acting, so the menu is not left on screen behind the
			// camera or gallery.
			if (menuWindow != null) {
				if (menuWindow.isShowing()) {
					menuWindow.dismiss();
				}
			}
			switch (v.getId()) {
			case R.id.btn_take_photo:
				// The camera writes straight to external storage, so capture is only offered while
				// it is mounted; otherwise a toast is shown.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					try {
						localTempImageFileName = "";
						// The name is the current time in milliseconds plus ".png", e.g. 123456789
						// gives "123456789.png", so each capture gets its own file.
						localTempImageFileName = String.valueOf((new Date()).getTime()) + ".png";
						File filePath = FILE_LOCAL;
						if (!filePath.exists()) {
							filePath.mkdirs();
						}
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						File f = new File(filePath, localTempImageFileName);
						Uri u = Uri.fromFile(f);
						intent.putExtra(MediaStore.Images.Media.ORIENTATION, 0);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
						startActivityForResult(intent, FLAG_CHOOSE_PHONE);
					} catch (ActivityNotFoundException e) {

					}
				} else {
					showToast("SD卡已卸载或不存在", true);
				}
				break;
			case R.id.btn_pick_photo:
				Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(picture, FLAG_CHOOSE_IMG);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Declared after the listener, but it is an instance field, so both the listener and
	 * onActivityResult share this one value.
	 */
	private String localTempImageFileName = "";

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 从相册返回的数据
		if (requestCode == FLAG_CHOOSE_IMG && resultCode == RESULT_OK) {
			if (data != null) {
				// 得到图片的全路径
				Uri uri = data.getData();
				if (uri != null) {
					String path = null;
					// Content URIs carry an authority and are resolved to a file path through the
					// DATA column; a URI without one is taken as a file URI and its path is used
					// as is.
					if (!TextUtils.isEmpty(uri.getAuthority())) {
						Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
						if (null == cursor) {

							showToast("图片没找到", true);
							return;
						} else {
							try {
								int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
								// moveToFirst() false (no rows) or a missing column leaves path
								// null, which falls into the not-found toast below.
								if (cursor.moveToFirst() && index >= 0) {
									path = cursor.getString(index);
								}
							} finally {
								cursor.close();
							}
							if (path == null) {
								showToast("图片没找到", true);
								return;
							}
							Intent intent = new Intent(this, CropImageActivity.class);
							intent.putExtra("path", path);
							startActivityForResult(intent, FLAG_MODIFY_FINISH);
						}
					} else {
						Intent intent = new Intent(this, CropImageActivity.class);
						intent.putExtra("path", uri.getPath());
						startActivityForResult(intent, FLAG_MODIFY_FINISH);
					}

				}

			}
		} else if (requestCode == FLAG_CHOOSE_PHONE && resultCode == RESULT_OK) {
			// Rebuilds the capture path from the saved name, because the camera result carries no
			// data when EXTRA_OUTPUT is given.
			File f = new File(FILE_LOCAL, localTempImageFileName);
			Intent intent = new Intent(this, CropImageActivity.class);
			intent.putExtra("path", f.getAbsolutePath());
			startActivityForResult(intent, FLAG_MODIFY_FINISH);
		} else if (requestCode == FLAG_MODIFY_FINISH && resultCode == RESULT_OK && data != null) {

			// CropImageActivity hands back the local path of the cropped image under the same
			// "path" key used to send it.
			String photoUrl = data.getStringExtra("path");

			System.out.println("截取到的图片路径是 = " + photoUrl);

			// 上传文件
			if (photoUrl != null) {
				// The progress dialog stays open across both the file upload and the server call;
				// each failure branch and uploadImage's callbacks close it.
				showProgress("修改头像中...", true, false, null);

				try {
					// On success the returned URL goes to uploadImage, which links it to the
					// member on the server.
					QiniuUploadUitls.getInstance().uploadImage2(photoUrl, new QiniuUploadListener() {

						@Override
						public void onSuccess(String fileRealUrl) {
							// 文件上传成功
							uploadImage(fileRealUrl);
						}

						@Override
						public void onProgress(int progress) {

						}

						@Override
						public void onError(int errorCode, String msg) {
							// 文件上传失败
							cancelProgress();
							showToast("头像修改失败", true);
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

	/**
	 * 方法描述：设置版本信息
	 */
	private void getCurrentVersion() {
		try {
			// Reads versionName from the installed package, e.g. "1.2.0" gives the label
			// "当前版本V1.2.0"; if the package is not found the label keeps its layout text.
			PackageInfo info = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0);
			// 当前应用的版本名称
			curVersionName = info.versionName;
			versionTxt.setText("当前版本V" + curVersionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
	}

	/**
	 * 方法描述：获取头像URL，设置头像
	 */
	private void initHeadUrl(String urlHead_url) {
		// A new BitmapUtils is created per call and loads the URL into the avatar view
		// asynchronously.
		BitmapUtils utils = new BitmapUtils(this);
		utils.display(updateHeadPicImg, urlHead_url);
	}

	/**
	 * Message code that mHandler turns into a JPush alias call with msg.obj as the alias.
	 */
	private final static int MSG_SET_ALIAS = 1001;
	private SetMoreHandler myhandler;
	// 极光推送
	private static final String TAG = "JPush";

	private void clearData() {
		// 删除掉 极光推送的别名
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, ""));
		showProgress("亲，正在退出...", true, false, null);
		// Called from the dialog click on the main thread, so the handler below is bound to the
		// main looper.
		Looper looper = Looper.myLooper();
		// 第一步：创建Handler的子类对象。
		myhandler = new SetMoreHandler(looper);
		// The worker thread clears stored user data, then calls the handler's handleMessage
		// directly (not through the queue), so closing the progress dialog, setting the result and
		// finishing run on this thread right after the clear.
		new Thread() {
			@Override
			public void run() {
				// Looper.prepare gives the worker thread its own looper; Looper.loop then keeps
				// the thread running after the logout work is done.
				Looper.prepare();
				Message message = Message.obtain();
				SPUtils.clearUserData();
				myhandler.handleMessage(message);
				Looper.loop();
			};
		}.start();
	}

	// setAlias调用后的回调
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			// Code 0 is success and is only logged; 6002 is the timeout case and retries; any
			// other code is logged as an error with no retry.
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				Log.i(TAG, logs);
				break;
			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.i(TAG, logs);
				// 延迟60秒来调用Handler设置别名
				if (ExampleUtil.isConnected(getApplicationContext())) {
					// Retries with the same alias after 1000 * 60 ms, i.e. 60 seconds, and only
					// when a network is connected.
					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
				} else {
					Log.i(TAG, "No network");
				}
				break;
			default:
				logs = "Failed with errorCode = " + code;
				Log.e(TAG, logs);
			}

		}
	};

	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
				break;
			}
		}

	};

	/**
	 * Ends the logout: closes the progress dialog, returns 800 as the result code to the caller,
	 * and closes the screen.
	 */
	class SetMoreHandler extends Handler {
		public SetMoreHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			cancelProgress();
			String info = (String) msg.obj;

			setResult(800);
			finish();
		}
	}

	/**
	 * 方法描述：头像上传至服务器
	 */
	private void uploadImage(final String redirect) {

		CustomRequestParams params = new CustomRequestParams();
		// Sends the member ID and the uploaded image URL as query parameters of a POST to
		// UPLOAD_IMAGE.
		params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
		params.addQueryStringParameter("img", redirect);
		MyHttpUtils myHttp = new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, Constant.UPLOAD_IMAGE, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				cancelProgress();
				try {
					ResultVO vo = XUtilsUtil.getSceneAgree(responseInfo.result);
					// Only code 1 counts as saved; then the new URL goes into both the in-memory
					// member and the stored one, so the next read from SPUtils returns it.
					if (vo.getCode() == 1) {
						nativeMemberVOFromString.setHeadUrl(redirect);

						NativeMemberVO nativeMemberVO = SPUtils.getMemberFromShared();
						nativeMemberVO.setHeadUrl(redirect);
						SPUtils.setMemberInfo(nativeMemberVO);

					} else {
						showToast("头像修改失败", true);

					}
				} catch (JSONException e) {
					cancelProgress();
					showToast("头像修改失败", true);
					e.printStackTrace();
				}

				// Runs after success, server refusal or a JSON error alike, redrawing the layout
				// and avatar from the stored member.
				pull_initUI();

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				cancelProgress();
				showToast(getResources().getString(R.string.netException), true);
			}
		});
	}

	@Override
	public void getAccessNetSuccessData(String msg, String json) {

	}

	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SetActivity");
		MobclickAgent.onResume(this);

		// 页面加载时，判断登录状态
		onRefresh();

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SetActivity");
		MobclickAgent.onPause(this);
	}

	private void pull_initUI() {
		if (thirdLoginHeadUrl != null && !"".equals(thirdLoginHeadUrl)) {
			login.setVisibility(View.GONE);
			logined.setVisibility(View.VISIBLE);
			cancleLin.setVisibility(View.VISIBLE);
			initHeadUrl(thirdLoginHeadUrl);
		} else {
			nativeMemberVOFromString = SPUtils.getMemberFromShared();
			// Comparing the member to "" only catches a null member; any member read back gives
			// the logged-in layout.
			if (nativeMemberVOFromString == null || "".equals(nativeMemberVOFromString)) {
				// 未登录状态
				login.setVisibility(View.VISIBLE);
				logined.setVisibility(View.GONE);
				cancleLin.setVisibility(View.GONE);

			} else {
				// 已登录设置内容初始化
				login.setVisibility(View.GONE);
				logined.setVisibility(View.VISIBLE);
				cancleLin.setVisibility(View.VISIBLE);
				headURL = SPUtils.getMemberFromShared().getHeadUrl();
				// The avatar is only loaded when the stored URL is non-empty; otherwise the view
				// keeps its current image.
				if (headURL != null && !"".equals(headURL)) {
					// 设置头像
					initHeadUrl(headURL);
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		// The dot is shown only when messageCount is above 0; e.g. messageCount 0 with
		// waitVerifierCount 3 leaves it hidden, so pending verifications alone show no dot.
		if (messageCount == 0 && waitVerifierCount == 0) {
			if (systemInformD != null) {
				systemInformD.setVisibility(View.GONE);
			}
		} else if (messageCount > 0) {
			if (systemInformD != null) {
				systemInformD.setVisibility(View.VISIBLE);
			}
		} else {
			if (systemInformD != null) {
				systemInformD.setVisibility(View.GONE);
			}
		}
		// A missing network only raises a toast; the stored data is still shown below.
		if (!Util.getApp().CheckNetwork()) {
			// 请检查网络
			showToast(getResources().getString(R.string.netException), true);
		}

		if (Util.isLogin()) {
			nativeMemberVOFromString = SPUtils.getMemberFromShared();

			// Copies only roles whose userType is 2 into rolesVoList; the list is not emptied
			// first, so each refresh appends those roles again.
			if (nativeMemberVOFromString.getRolesVoList() != null && !"".equals(nativeMemberVOFromString.getRolesVoList())) {
				for (int i = 0; i < nativeMemberVOFromString.getRolesVoList().size(); i++) {
					if (nativeMemberVOFromString.getRolesVoList().get(i).getUserType() == 2) {
						rolesVoList.add(nativeMemberVOFromString.getRolesVoList().get(i));
					}
				}
			}
		}

		pull_initUI();

		// The system-message row needs a member, so it is hidden whenever none was read; the click
		// listener is attached again on each refresh.
		if (nativeMemberVOFromString == null || "".equals(nativeMemberVOFromString)) {

			systemInform.setVisibility(View.GONE);
		} else {
			systemInform.setVisibility(View.VISIBLE);
			systemInform.setOnClickListener(this);
		}

		// Stops the swipe spinner when the refresh came from a pull gesture; calls from onResume
		// find it not refreshing.
		if (setSwipe != null && setSwipe.isRefreshing()) {
			setSwipe.setRefreshing(false);
		}
	}

}
