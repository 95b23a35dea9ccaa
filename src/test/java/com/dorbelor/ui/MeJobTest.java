/*
 * Tests drive the Me tab, the profile page, the avatar change and the settings under Robolectric
 * against StubServer. Members are logged in by writing a NativeMemberVO to SPUtils, or once
 * through the real login form. Screens fetch the rest of the member from the server, so assertions
 * come after polling with Jobs.until. Each started activity is read from the starting screen's
 * shadow and built with that intent. Result flows are completed by passing the result back through
 * receiveResult.
 */
package com.dorbelor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorbelor.Jobs;
import com.dorbelor.R;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.Util;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The Me tab, the profile page (avatar, QR card) and the settings (version check, log out). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in server's JDK TLS: Conscrypt can't set up the JDK's EC groups
public class MeJobTest {

	@BeforeClass
	public static void server() {
		Jobs.server();
	}

	/** Signed in as LoginActivity leaves it: the member (here only his id and status) kept by SPUtils. */
	private static void login(String memberId, int userStatus) {
		// Only the id and status are set; screens that need more load it from the server using the
		// id.
		NativeMemberVO m = new NativeMemberVO();
		m.setMemberID(memberId);
		m.setUserStatus(userStatus);
		SPUtils.setMemberInfo(m);
	}

	/** The Me tab (MeFragment2) in a window of its own. */
	private static FragmentActivity meTab() {
		// The Me tab is a fragment, so a bare FragmentActivity hosts it in its content area.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeFragment2()).commit();
		// Running the transaction now makes the fragment's views exist as soon as the host is
		// returned.
		host.getSupportFragmentManager().executePendingTransactions();
		return host;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void meTabProfileAndQrCardShowTheMemberFromTheServer() throws Exception {
		login("10001", 0);
		FragmentActivity host = meTab();
		Jobs.until(() -> text(host, R.id.nameTxt).startsWith("张晓"));
		// Compares the resource the star image was created from.
		assertEquals(R.mipmap.star_01, shadowOf(((ImageView) host.findViewById(R.id.stars)).getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, host.findViewById(R.id.actApplyHintImg).getVisibility()); // accepted applications

		host.findViewById(R.id.userQRImg).performClick();
		Intent card = shadowOf(host).getNextStartedActivity();
		ImageView qr = Robolectric.buildActivity(QrSHowActivity.class, card).setup().get().findViewById(R.id.qrImg);
		// The QR image's pixels are decoded with ZXing, and the decoded text must be the member
		// id.
		Bitmap b = ((BitmapDrawable) qr.getDrawable()).getBitmap();
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		assertEquals("10001", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText());

		host.findViewById(R.id.memberImg).performClick();
		Activity page = Robolectric.buildActivity(MemberInfoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		assertTrue(text(page, R.id.nameText).startsWith("张晓"));
		assertEquals("南京青年志愿者协会", text(page, R.id.orgNameText));
		assertEquals("状态：已通过", text(page, R.id.statusText));
		assertEquals("志愿者卡号：32010010001", text(page, R.id.codeText));
	}

	@Test
	public void managerLoggingInReachesTheBackOfficeFromTheMeTab() {
		// Starts logged out, then logs in through the login form with the manager's mobile and
		// password.
		SPUtils.clearUserData();
		LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) l.findViewById(R.id.phoneEdt)).setText("13800000002");
		((EditText) l.findViewById(R.id.pwdEdt)).setText("123456");
		l.findViewById(R.id.bt_login).performClick();
		Jobs.until(l::isFinishing);
		// VOLUNTEERADMIN 1 on the saved member is what unlocks the back-office row.
		assertEquals(1, SPUtils.getMemberFromShared().getVOLUNTEERADMIN());
		FragmentActivity host = meTab();
		View backOffice = host.findViewById(R.id.zhzyLinear); // 志愿者后台
		// isShown waits until the row and all its parents are visible, which happens after the tab
		// learns the member's role.
		Jobs.until(backOffice::isShown);
		backOffice.performClick();
		assertEquals(ManagerActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void newAvatarIsPickedCroppedUploadedAndStored() throws Exception {
		login("10002", 0);
		MemberInfoActivity page = Robolectric.buildActivity(MemberInfoActivity.class).setup().get();
		page.findViewById(R.id.headPic).performClick();
		// The avatar menu is a popup window, so it is read from the application's shadow rather
		// than the page's.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.btn_pick_photo).performClick();
		Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// A 640 by 480 JPEG in a temp file stands as the picked photo; its file Uri is the pick
		// result's data.
		File photo = File.createTempFile("photo", ".jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// After the pick, the page at once starts the crop screen for a result.
		Intent crop = shadowOf(page).getNextStartedActivityForResult().intent;
		CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
		cropper.findViewById(R.id.cropOk).performClick();
		// The crop result carries the cropped file's path as the path extra.
		Intent cropped = shadowOf(cropper).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
		shadowOf(page).receiveResult(crop, Activity.RESULT_OK, cropped);

		JSONObject member = StubServer.store.find("members", "memberID", "10002");
		// A head URL in SPUtils means the upload and the profile update both finished.
		Jobs.until(() -> SPUtils.getMemberFromShared().getHeadUrl() != null);
		JSONArray files = StubServer.store.list("files");
		// The last file record is this upload. The stored head URL ends with its key, and its
		// Base64 data must equal the cropped file's bytes.
		JSONObject file = files.getJSONObject(files.size() - 1);
		assertEquals("http://img.example/" + file.getString("key"), member.getString("headUrl"));
		assertEquals(member.getString("headUrl"), SPUtils.getMemberFromShared().getHeadUrl());
		assertTrue(Arrays.equals(Files.readAllBytes(new File(cropped.getStringExtra("path")).toPath()),
				Base64.getDecoder().decode(file.getString("data"))));
	}

	@Test
	public void settingsFindTheNewVersionAndLogOut() throws Exception {
		login("10001", 0);
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		View newVersion = set.findViewById(R.id.newVersionImg);
		// The new-version marker appears once the settings screen's version check finds a newer
		// version.
		Jobs.until(() -> newVersion.getVisibility() == View.VISIBLE);
		set.findViewById(R.id.version).performClick();
		// Peeking leaves the intent queued so the next line can take it.
		Jobs.until(() -> shadowOf(set).peekNextStartedActivity() != null);
		Intent install = shadowOf(set).getNextStartedActivity();
		// The install intent carries the package-archive MIME type and points at the downloaded
		// file, whose content must match what the server sent.
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("stand-in installation package of version 1.1",
				new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));

		set.findViewById(R.id.cancleLin).performClick();
		// The left button confirms the log-out here.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogLeftBtn).performClick();
		Jobs.until(set::isFinishing);
		assertNull(SPUtils.getMemberFromShared());
		assertFalse(Util.isLogin());
		// The settings screen finishes with result code 800 on log-out.
		assertEquals(800, shadowOf(set).getResultCode());
		assertEquals(View.VISIBLE, set.findViewById(R.id.login).getVisibility());
		assertEquals(View.GONE, set.findViewById(R.id.logined).getVisibility());
		FragmentActivity host = meTab(); // logged out: no member on the Me tab, its settings button does nothing
		host.findViewById(R.id.completion_info_btn).performClick();
		assertNull(shadowOf(host).getNextStartedActivity());
		assertEquals("", text(host, R.id.nameTxt));
	}

	@Test
	public void memberOfAnotherPlatformCannotChangeHisAvatar() {
		// A user status of 4 makes the profile refuse the avatar change with a toast, and no photo
		// popup opens.
		login("10001", 4);
		MemberInfoActivity page = Robolectric.buildActivity(MemberInfoActivity.class).setup().get();
		page.findViewById(R.id.headPic).performClick();
		assertEquals("非本平台，无法修改",
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.info_toast)).getText().toString());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}
}
