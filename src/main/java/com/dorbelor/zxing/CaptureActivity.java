/*
 * Decodes one still image with zxing and then runs two requests in order on the decoded text. The
 * first treats the text as a member id and asks which activities the logged-in member may record
 * for them. When that reply lacks a code 1 result, activities or a member, the same text is sent
 * again as a group code. The fields scanned and signDesc carry the text and the first reply's
 * message across to the second reply, so a new scan before both replies arrive replaces them. In
 * batch mode sign() only adds to a list kept through SPUtils, and the 完成 button hands that list
 * on.
 */
package com.dorbelor.zxing;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.ScanVO;
import com.dorbelor.ui.OrganizationDetailActivity2;
import com.dorbelor.ui.VolunteerTimeInActivity;
import com.dorbelor.ui.VolunteerTimeInActivity2;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 扫一扫：相机画面以图片交来（拍照返回的 Bitmap "data"，相册或文件的 Uri，或启动 Intent 自带的图片），用 zxing 解码。
 * 管理者扫描志愿者的二维码（会员号）后为其签到：选择活动，单个确认时长（VolunteerTimeInActivity），
 * 或勾选批量打卡后连续扫描、点“完成”统一提交（VolunteerTimeInActivity2）；扫描团体二维码（机构代码）打开团体详情
 */
public class CaptureActivity extends BaseActivity2 {
	/**
	 * Request codes for startActivityForResult: onActivityResult decodes the two image results and
	 * only updates the hint for the batch screen.
	 */
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_ALBUM = 2;
	private static final int REQUEST_BATCH = 3;
	protected TextView titleText;
	protected TextView rightText;
	protected TextView hintText;
	protected CheckBox batchCheck;
	private ImageView frameImg;
	/**
	 * Last decoded text, set in onScanned and read again by the group-code request and its reply.
	 */
	private String scanned;
	/**
	 * Message from a failed sign lookup, or a fixed text when the reply could not be parsed, shown
	 * only if the group-code check fails as well.
	 */
	private String signDesc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		titleText = (TextView) findViewById(R.id.vol_title);
		titleText.setText("扫一扫");
		rightText = (TextView) findViewById(R.id.completion_info_btn);
		rightText.setText("完成");
		hintText = (TextView) findViewById(R.id.hintText);
		frameImg = (ImageView) findViewById(R.id.frameImg);
		batchCheck = (CheckBox) findViewById(R.id.batchCheck);
		batchCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				// Only batch mode needs the 完成 button, so its visibility follows the check box.
				rightText.setVisibility(checked ? View.VISIBLE : View.GONE);
			}
		});
		findViewById(R.id.vol_back).setOnClickListener(this);
		findViewById(R.id.cameraBtn).setOnClickListener(this);
		findViewById(R.id.albumBtn).setOnClickListener(this);
		rightText.setOnClickListener(this);
		// An Intent that starts this screen with an image Uri or a "data" extra is decoded at
		// once, by the same path as a camera or album result.
		if (getIntent().getData() != null || getIntent().hasExtra("data")) {
			decodeFrame(getIntent());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			finish();
			break;
		case R.id.cameraBtn:
			// Without an output Uri the camera app returns only a small Bitmap in the "data"
			// extra, which decodeFrame reads.
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
			break;
		case R.id.albumBtn:
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
			break;
		case R.id.completion_info_btn:
			// The batch list is read back from SPUtils rather than held in a field, so records
			// from earlier scans count here too.
			List<ScanVO> scans = SPUtils.getScanShared();
			if (scans == null || scans.isEmpty()) {
				showToast("还没有扫描记录", true);
			} else {
				startActivityForResult(new Intent(this, VolunteerTimeInActivity2.class), REQUEST_BATCH);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The batch screen reports a submitted list with result code 100; any other result leaves
		// the hint unchanged.
		if (requestCode == REQUEST_BATCH && resultCode == 100) {
			hintText.setText("打卡记录已提交");
		} else if ((requestCode == REQUEST_CAMERA || requestCode == REQUEST_ALBUM) && resultCode == RESULT_OK && data != null) {
			decodeFrame(data);
		}
	}

	/** 取 Intent 里的画面（Bitmap "data" 或图片 Uri）解码 */
	private void decodeFrame(Intent data) {
		// A Bitmap extra takes precedence; the Uri is opened only when there is none.
		Bitmap frame = data.getParcelableExtra("data");
		Uri uri = data.getData();
		if (frame == null && uri != null) {
			try (InputStream in = getContentResolver().openInputStream(uri)) {
				frame = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				// A stream that can't be opened is handled like an image with no code.
				frame = null;
			}
		}
		String text = frame == null ? null : decode(frame);
		if (text == null) {
			hintText.setText("未识别到二维码");
			showToast("未识别到二维码", true);
			return;
		}
		// The frame is shown only after a successful decode, so a failed attempt leaves the
		// previous image in place.
		frameImg.setImageBitmap(frame);
		onScanned(text);
	}

	/** zxing 解出图片中二维码的文字，没有二维码时为 null */
	public static String decode(Bitmap bitmap) {
		// Copies all w*h ARGB pixels into one array; a 1000x1000 image needs 1,000,000 ints, about
		// 4 MB.
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// TRY_HARDER trades speed for accuracy, and CHARACTER_SET makes byte-mode text be read as
		// UTF-8.
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
		try {
			// HybridBinarizer thresholds the luminance locally; only the QR format is tried.
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints).getText();
		} catch (ReaderException e) {
			return null;
		}
	}

	/** 解码成功：先当作志愿者二维码查可为其签到的活动，不是则当作团体代码 */
	protected void onScanned(String text) {
		// Without a logged-in member there is no recorder id, so the scan is dropped before any
		// request.
		NativeMemberVO me = SPUtils.getMemberFromShared();
		if (me == null) {
			showToast("登录后才能扫描", true);
			return;
		}
		scanned = text;
		hintText.setText("正在查询...");
		CustomRequestParams params = new CustomRequestParams();
		// The decoded text goes out as the volunteer's member id and the logged-in member as the
		// recorder.
		params.addQueryStringParameter("memberId", text);
		params.addQueryStringParameter("recorder", me.getMemberID());
		sendRequest("sign", params, Constant.MEMBER_ACTIVITY_SIGN_RECORD);
	}

	@Override
	public void getAccessNetSuccessData(String message, String result) {
		if (result == null) {
			return;
		}
		if ("sign".equals(message)) {
			HashMap<Object, Object> map = XUtilsUtil.getActivityList(result);
			ResultVO rVO = map == null ? null : (ResultVO) map.get("result");
			@SuppressWarnings("unchecked")
			final LinkedList<ActivityVO> acts = map == null ? null : (LinkedList<ActivityVO>) map.get("lists");
			final NativeMemberVO member = map == null ? null : (NativeMemberVO) map.get("member");
			// All four must hold for a sign; anything else, such as an empty activity list, falls
			// through to the group-code check below.
			if (rVO != null && rVO.getCode() == 1 && acts != null && !acts.isEmpty() && member != null) {
				hintText.setText("");
				// One activity is signed at once; with several, the dialog's row index picks from
				// acts, whose order names keeps.
				if (acts.size() == 1) {
					sign(acts.get(0), member);
				} else {
					String[] names = new String[acts.size()];
					for (int i = 0; i < names.length; i++) {
						names[i] = acts.get(i).getName();
					}
					new AlertDialog.Builder(this).setTitle("选择签到的活动").setItems(names, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							sign(acts.get(which), member);
						}
					}).show();
				}
				return;
			}
			// A null result gets a fixed message; otherwise the server's own description is kept
			// for when the group check fails too.
			signDesc = rVO == null ? "无法识别的二维码" : rVO.getDesc();
			CustomRequestParams params = new CustomRequestParams();
			params.addQueryStringParameter("groupCode", scanned);
			sendRequest("org", params, Constant.VERIFICATION_GROUP_CODE);
		} else if ("org".equals(message)) {
			ResultVO rVO = XUtilsUtil.getResult(result);
			if (rVO != null && rVO.getCode() == 1) {
				hintText.setText(rVO.getDesc());
				Intent intent = new Intent(this, OrganizationDetailActivity2.class);
				intent.putExtra("from", "CaptureActivity");
				intent.putExtra("groupCode", scanned);
				startActivity(intent);
			} else {
				hintText.setText(signDesc);
				showToast(signDesc, true);
			}
		}
	}

	/** 为志愿者签到：批量时加入扫描记录，否则去确认时长 */
	private void sign(ActivityVO act, NativeMemberVO member) {
		// Duration in minutes from the activity's hours and minutes, e.g. 2 h 30 min gives 150.
		int allTimes = Util.getMaxHour(act) * 60 + Util.getMaxMin(act);
		if (batchCheck.isChecked()) {
			// The stored list is copied into a new list so it can be edited and written back
			// whole.
			List<ScanVO> cached = SPUtils.getScanShared();
			LinkedList<ScanVO> scans = new LinkedList<ScanVO>();
			if (cached != null) {
				scans.addAll(cached);
			}
			// The first record fixes the activity; a scan for another activity is refused and
			// nothing is stored.
			if (!scans.isEmpty() && scans.get(0).getActivityId() != act.getId()) {
				showToast("批量打卡只能为同一个活动签到", true);
				return;
			}
			// An earlier record for the same member is removed, so scanning someone again replaces
			// their entry.
			for (Iterator<ScanVO> it = scans.iterator(); it.hasNext();) {
				if (it.next().getMemberId().equals(member.getMemberID())) {
					it.remove();
				}
			}
			ScanVO vo = new ScanVO();
			vo.setActivityId(act.getId());
			vo.setActivityName(act.getName());
			vo.setAllTime(allTimes);
			vo.setRecorder(SPUtils.getMemberFromShared().getMemberID());
			vo.setMemberId(member.getMemberID());
			// Volunteer time and real time both start as the full activity duration.
			vo.setVolunteerTime(allTimes);
			vo.setRealTime(allTimes);
			scans.add(vo);
			SPUtils.setScanShared(scans);
			// Replaced entries count once: scans of A, B and A again show 2.
			hintText.setText("已扫描" + scans.size() + "人，可继续扫描，点“完成”提交");
			return;
		}
		// Outside batch mode one volunteer is confirmed on VolunteerTimeInActivity; recordTime is
		// the scan time to the minute.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Intent intent = new Intent(this, VolunteerTimeInActivity.class);
		intent.putExtra("from", "CaptureActivity");
		intent.putExtra("allTimes", allTimes);
		// The start time is joined from the activity's day, hour and minute as they are stored,
		// without reformatting.
		intent.putExtra("startTime", act.getStartDay() + " " + act.getStartHour() + ":" + act.getStartMinute());
		intent.putExtra("recordTime", format.format(new Date()));
		intent.putExtra("volunteerTime", allTimes);
		intent.putExtra("member", member);
		intent.putExtra("activity", act);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page and session tracking for the analytics SDK; onPause ends both, so the two calls
		// stay paired.
		MobclickAgent.onPageStart("CaptureActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CaptureActivity");
		MobclickAgent.onPause(this);
	}
}
