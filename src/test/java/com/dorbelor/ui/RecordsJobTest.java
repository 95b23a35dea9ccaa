/*
 * These tests cover signing volunteers into activities with a manager's scan of their QR cards and
 * the server's time bookkeeping. A QR card is rendered by QrSHowActivity, saved as a PNG and fed
 * to CaptureActivity as if it were a photo. The scanner opens a confirm screen for one scan or a
 * list screen in batch mode. The tests then read the sign records and the member's volunteerTime
 * minutes from the stub store. login() sets only a member ID in SPUtils, so the current user
 * switches between manager and volunteer. Sign records from earlier tests stay in the shared
 * store, so checks count or search them and do not assume an empty list.
 */
package com.dorbelor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorbelor.Jobs;
import com.dorbelor.R;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.RecodeVOItemEntity;
import com.dorbelor.util.SPUtils;
import com.dorbelor.wheelview.AbWheelView;
import com.dorbelor.zxing.CaptureActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A manager signs a volunteer in an activity by scanning the volunteer's QR card, one by one or as a list; the volunteer's history shows the hours. */
@RunWith(RobolectricTestRunner.class)
public class RecordsJobTest {

	@BeforeClass
	public static void server() {
		Jobs.server();
	}

	private static void login(String memberId) {
		// Only the member ID is set; the member's other fields stay empty.
		NativeMemberVO m = new NativeMemberVO();
		m.setMemberID(memberId);
		SPUtils.setMemberInfo(m);
	}

	/** The volunteer's QR card (QrSHowActivity, the code member-info gives) as the camera's photo. */
	private static Uri qrPhoto(String memberId) throws Exception {
		Intent card = new Intent().putExtra("userQR", memberId);
		// The card screen renders the code for the ID it is given, and its image view's bitmap is
		// what gets saved.
		ImageView qr = Robolectric.buildActivity(QrSHowActivity.class, card).setup().get().findViewById(R.id.qrImg);
		File photo = File.createTempFile("qrcard", ".png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			((BitmapDrawable) qr.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return Uri.fromFile(photo);
	}

	private static int minutes(String memberId) {
		// volunteerTime is kept in minutes: one scan of a 3-hour activity adds 180.
		return store.find("members", "memberID", memberId).getIntValue("volunteerTime");
	}

	private static JSONObject lastSign() {
		// Signs are appended, so the last element is the newest.
		return store.list("signs").getJSONObject(store.list("signs").size() - 1);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Waits for the list's refresh (posted 500 ms late) to show at least n items. */
	private static void untilItems(ListView list, int n) {
		Jobs.until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
			// Pull lists add header and footer views, which are subtracted so that only data rows
			// count.
			return list.getAdapter() != null && list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() >= n;
		});
	}

	@Test
	public void scannedVolunteerIsSignedAndTheHoursShowInHisHistory() throws Exception {
		// Member 10002 acts as the manager who scans, and 10001 is the volunteer.
		login("10002");
		int before = minutes("10001");
		// The photo Uri goes in as the Intent's data, so the scanner decodes the file instead of
		// using a camera.
		CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class, new Intent().setData(qrPhoto("10001"))).setup().get();
		// Decoding finishes later, so the test waits until the scanner has started its next
		// screen.
		Jobs.until(() -> shadowOf(scan).peekNextStartedActivity() != null);
		Intent confirm = shadowOf(scan).getNextStartedActivity();
		assertEquals(VolunteerTimeInActivity.class.getName(), confirm.getComponent().getClassName());
		Activity in = Robolectric.buildActivity(VolunteerTimeInActivity.class, confirm).setup().get();
		assertEquals("张晓", text(in, R.id.vol_name));
		// The proposed time reads 3 hours 0 minutes, which matches the 180 minutes checked after
		// saving.
		assertEquals("3小时0分钟", text(in, R.id.finish_time));
		in.findViewById(R.id.changeVolTime).performClick(); // changing the time, then cancelling, keeps it
		// Cancelling the wheel dialog leaves the proposed time as it was.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn).performClick();
		in.findViewById(R.id.completion_info_btn).performClick();
		// Saving posts the sign and only then finishes the screen, so the test waits for it.
		Jobs.until(in::isFinishing);
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 180, minutes("10001"));
		// The recorder of the new sign is the logged-in manager, not the scanned volunteer.
		assertEquals("10002", lastSign().getString("recorder"));

		// Logging in as the volunteer shows the history from that member's side.
		login("10001");
		Activity mine = Robolectric.buildActivity(MyActActivity.class).setup().get();
		mine.findViewById(R.id.timeHistoryLin).performClick();
		Activity history = Robolectric.buildActivity(VolTimeHistoryActActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
		ListView list = history.findViewById(R.id.listView);
		// The wait target is the number of the volunteer's signs in the store. That includes signs
		// left by other tests in this class.
		untilItems(list, (int) store.list("signs").stream().filter(o -> "10001".equals(((JSONObject) o).getString("memberId"))).count());
		// The first data row after the headers is bound afresh to read its activity and hours.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("玄武湖环保清洁行动", ((TextView) row.findViewById(R.id.actTextView)).getText().toString());
		// The history writes whole hours with a trailing space.
		assertEquals("3小时 ", ((TextView) row.findViewById(R.id.volTimeTextView)).getText().toString());
	}

	@Test
	public void batchOfScansIsSignedAsAListWithTheTimeTheManagerSets() throws Exception {
		login("10002");
		// The volunteer's minutes and the number of signs are taken first, so the checks are
		// relative to them.
		int before = minutes("10001"), signs = store.list("signs").size();
		CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		// Batch mode makes scans pile up in a list instead of opening the confirm screen each
		// time.
		scan.findViewById(R.id.batchCheck).performClick();
		scan.findViewById(R.id.albumBtn).performClick();
		Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
		// receiveResult delivers the photo to the album request, as the system picker would.
		shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(qrPhoto("10001")));
		// The hint counts the people scanned so far; the photo is decoded off the main flow, so
		// the test waits for it.
		Jobs.until(() -> text(scan, R.id.hintText).startsWith("已扫描1人"));
		scan.findViewById(R.id.completion_info_btn).performClick();
		// Finishing the batch starts the list screen for a result; its Intent is kept to answer
		// the scanner later.
		Intent listIntent = shadowOf(scan).getNextStartedActivityForResult().intent;
		Activity list = Robolectric.buildActivity(VolunteerTimeInActivity2.class, listIntent).setup().get();
		assertEquals(1, ((ListView) list.findViewById(R.id.recordListView)).getCount());

		list.findViewById(R.id.chageVolTime).performClick();
		Dialog wheels = ShadowDialog.getLatestDialog();
		((AbWheelView) wheels.findViewById(R.id.wheelView1)).setCurrentItem(2);
		((AbWheelView) wheels.findViewById(R.id.wheelView2)).setCurrentItem(30);
		wheels.findViewById(R.id.okBtn).performClick();
		list.findViewById(R.id.completion_info_btn).performClick();
		Jobs.until(list::isFinishing);
		// Result code 100 is what the list screen returns after it has submitted.
		assertEquals(100, shadowOf(list).getResultCode());
		// Submitting the one-person list adds exactly one sign, with the set 150 minutes, and adds
		// 150 to the volunteer.
		assertEquals(signs + 1, store.list("signs").size());
		assertEquals(150, lastSign().getIntValue("times"));
		assertEquals(before + 150, minutes("10001"));
		// Handing that result back to the scanner switches its hint to the submitted message.
		shadowOf(scan).receiveResult(listIntent, 100, null);
		assertEquals("打卡记录已提交", text(scan, R.id.hintText));
	}

	@Test
	public void managerChangesASignsTimeAndMustTypeTheWordToDelete() {
		login("10002");
		ActivityVO act = new ActivityVO();
		act.setId(2);
		act.setStartHour("08");
		act.setStartMinute("30");
		act.setEndHour("11");
		act.setEndMinute("30");
		// A sign of 60 minutes goes straight into the store, without changing the volunteer's
		// total, so before still lacks those 60.
		store.list("signs").add(JSONObject.parseObject("{\"id\":900,\"activityId\":2,\"memberId\":\"10001\",\"times\":60,"
				+ "\"realTime\":60,\"recorder\":\"10002\",\"createTime\":\"2026-12-02 11:30:00\"}"));
		int before = minutes("10001");
		// The manage screen takes the activity as a Serializable extra; the set hours are part of
		// it.
		Activity manage = Robolectric.buildActivity(RecodeManageActivity.class, new Intent().putExtra("activityvo", act)).setup().get();
		ListView list = manage.findViewById(R.id.sign_list);
		untilItems(list, 1);
		// The search starts after the header views and walks on until it reaches sign 900, since
		// the store may hold other signs.
		int pos = list.getHeaderViewsCount();
		while (((RecodeVOItemEntity) list.getItemAtPosition(pos)).getContent().getId() != 900)
			pos++;
		// Clicking the row opens a popup menu with change and delete entries.
		list.performItemClick(null, pos, pos);
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		menu.findViewById(R.id.alterTxt).performClick();
		Dialog wheels = ShadowDialog.getLatestDialog();
		((AbWheelView) wheels.findViewById(R.id.wheelView1)).setCurrentItem(2);
		((AbWheelView) wheels.findViewById(R.id.wheelView2)).setCurrentItem(15);
		wheels.findViewById(R.id.okBtn).performClick();
		Jobs.until(() -> store.find("signs", "id", 900).getIntValue("times") == 135);
		// Only the difference reaches the volunteer: 135 - 60 = 75.
		assertEquals(before + 75, minutes("10001"));

		list.performItemClick(null, pos, pos);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.delTxt).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// The word to type goes in an EditText that the dialog adds as the first child of its
		// container.
		EditText word = (EditText) ((ViewGroup) confirm.findViewById(R.id.relayout_addview)).getChildAt(0);
		word.setText("删");
		// A wrong word is refused with a toast, and the sign stays in the store.
		confirm.findViewById(R.id.dialogRightBtn).performClick();
		assertEquals("输入错误", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.info_toast)).getText().toString());
		assertTrue(store.find("signs", "id", 900) != null);
		word.setText("删除");
		confirm.findViewById(R.id.dialogRightBtn).performClick();
		Jobs.until(() -> store.find("signs", "id", 900) == null);
		// Deleting removes the sign's current 135 minutes: before + 75 - 135 = before - 60.
		assertEquals(before - 60, minutes("10001"));
	}
}
