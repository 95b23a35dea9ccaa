/*
 * Drives the app's screens under Robolectric from end to end and checks both what they show and
 * what the server's store holds afterwards. Each test signs a member in by copying that member's
 * store entry into SPUtils, then builds activities, clicks their views and answers the activities
 * they start by hand. next asserts the class of the next started activity and builds it from that
 * intent; answer hands the opened screen's result back to the screen that started it, so calls
 * must follow the order in which screens open. Replies come back asynchronously, so most checks
 * wait in Jobs.until conditions over toasts, adapters or store contents. One static store serves
 * every test in the class; unknownClientGetsNoTokenAndTheAppSaysSo puts back what it removes in a
 * finally block.
 */
package com.dorbelor.ui.pelrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.store;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorbelor.Jobs;
import com.dorbelor.R;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.VolRecordVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.ui.VolunteerRecordActivity;
import com.dorbelor.ui.pelrivo.domain.GlobalInfo;
import com.dorbelor.ui.pelrivo.tools.CacheDbHelper;
import com.dorbelor.util.SPUtils;
import com.dorbelor.zxing.ScanOrgNumberActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The insurance claim, records of activities not registered,
 * the contacts, through the app's own open-API conns against the stand-in server (stubserver/OpenApp), which holds
 * the private key of the public key that surefire's argLine gives OpenApiBase.PUBLIC_KEY.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in server's JDK TLS: Conscrypt can't set up the JDK's EC groups
public class PelrivoJobsTest {
	/**
	 * The toast text shown when the app cannot obtain a service token, compared literally.
	 */
	private static final String NO_TOKEN = "获取服务令牌失败";

	/**
	 * Runs once, before any test, so every test reads and changes the same static store.
	 */
	@BeforeClass
	public static void server() {
		Jobs.server();
	}

	/** Signed in: the member as the login gives it, kept by SPUtils. */
	private static void login(String mobile) {
		// Copies the store's members entry with this mobile into SPUtils; screens built afterwards
		// read the signed-in member from there, as SPUtils.getMemberFromShared does in the
		// contacts test.
		SPUtils.setMemberInfo(store.find("members", "mobile", mobile).toJavaObject(NativeMemberVO.class));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Peeks first, so a wrong class fails the assertion without consuming the intent. It then
	 * takes the intent off the queue and builds the activity through setup(). Each call consumes
	 * one started activity.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent i = shadowOf(from).peekNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	/** Answers the screen's latest startActivityForResult with what the screen it opened returned. */
	private static void answer(Activity from, Activity opened) {
		// receiveResult matches the request by opened's own intent, so opened must have been built
		// from the intent its caller started. The code and data are whatever opened set with
		// setResult.
		shadowOf(from).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
	}

	private static void untilToast(String text) {
		// Passes on the latest toast only, so a toast with the same text that is already showing
		// satisfies it at once.
		Jobs.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void pickFirst(ListView list) {
		// Builds row 0 and clicks the row view itself, so only a listener set on the row handles
		// the choice, not the ListView's item listener.
		list.getAdapter().getView(0, null, list).performClick();
	}

	/** Province, city and district in the area screen, then 确定. */
	private static void chooseArea(AreaListViewActivity area) {
		// Always takes the first entry of each level, in the order province, city, district.
		pickFirst(area.findViewById(R.id.list_province));
		pickFirst(area.findViewById(R.id.list_city));
		pickFirst(area.findViewById(R.id.list_district));
		// This confirm is refused with a toast when no detail address is entered, and the area
		// screen then stays open, as the claim test shows.
		area.findViewById(R.id.rg_tv_area_choose).performClick();
	}

	private static void pickDate(Activity a, int year, int month, int day) {
		// Months are 0-based for DatePickerDialog.updateDate, so (2026, 10, 20) means 20 November
		// 2026 and (2026, 9, 12) means 12 October 2026.
		a.findViewById(R.id.ll_insurance_date_select_date).performClick();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(year, month, day);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the date-set callback and whatever it posts before the caller checks toasts or
		// started activities.
		ShadowLooper.idleMainLooper();
	}

	private static Uri photo() throws Exception {
		// A 400x300 solid red PNG in a temp file; its file URI serves as the data of the gallery
		// pick.
		Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		File f = File.createTempFile("claim", ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return Uri.fromFile(f);
	}

	/** Adds a gallery picture with the add button imgId; the list llId then shows it. */
	private static void addPicture(Activity a, int imgId, int llId) throws Exception {
		a.findViewById(imgId).performClick();
		// The add button opens a dialog, and its choose button must start an ACTION_GET_CONTENT
		// intent.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_select_picture_choose).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// Answers that pick with RESULT_OK and the PNG's URI, as a gallery would.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo()));
		// Assumes the list was empty before the call, so exactly one thumbnail is expected.
		assertEquals(1, ((LinearLayout) a.findViewById(llId)).getChildCount());
	}

	/** The row of the record in 志愿记录, once the list (refreshed 500 ms late) shows it as the condition wants. */
	private static View record(VolunteerRecordActivity records, String recordId, Predicate<VolRecordVO> shown) {
		ListView list = records.findViewById(R.id.listView);
		// A one-element array lets the lambda hand the found row out.
		View[] row = { null };
		Jobs.until(() -> {
			// Each try moves the main looper's clock 600 ms, past the list's 500 ms delayed
			// refresh, so a pending reload lands before the adapter is read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
			// Positions are counted on the wrapped adapter so that header and footer views don't
			// shift them.
			ListAdapter a = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
			// Keeps the last row whose record ID matches and which passes shown, so a caller can
			// wait for a state after a reload: no claim yet, status 0 or status 3.
			for (int i = 0; i < a.getCount(); i++)
				if (recordId.equals(((VolRecordVO) a.getItem(i)).getRecordId()) && shown.test((VolRecordVO) a.getItem(i)))
					row[0] = a.getView(i, null, list);
			return row[0] != null;
		});
		return row[0];
	}

	/** The contacts' names and mobiles as the list shows them, in order. */
	private static String contacts(MyContactsActivity a) {
		ListView list = a.findViewById(R.id.lv_mycontacts);
		StringBuilder sb = new StringBuilder();
		// Before the reply arrives the adapter is null and the result is "", which callers use as
		// their not-yet-loaded test; two rows give "name mobile;name mobile;" in adapter order.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			sb.append(((TextView) row.findViewById(R.id.tv_contacts_name)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.tv_contacts_phone)).getText()).append(';');
		}
		return sb.toString();
	}

	private static void setTime(Activity a, int id, int day, int hour) {
		a.findViewById(id).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((DatePicker) d.findViewById(R.id.dp_date)).updateDate(2026, 10, day);
		((TimePicker) d.findViewById(R.id.tp_time)).setHour(hour);
		((TimePicker) d.findViewById(R.id.tp_time)).setMinute(0);
		// Confirming writes the chosen date and time into the clicked field.
		d.findViewById(R.id.btn_frag_date_time_ok).performClick();
	}

	/** 张晓's 志愿记录, 补登 and the way chosen in its popup. */
	private static VolunteerRecordActivity addRecord(int way) {
		login("13800000001");
		VolunteerRecordActivity records = Robolectric.buildActivity(VolunteerRecordActivity.class).setup().get();
		// The button opens a popup window; way is the id of the entry clicked in it, either manual
		// input or scan.
		records.findViewById(R.id.completion_info_btn).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(way).performClick();
		return records;
	}

	@Test
	public void claimFromTheRecordsIsStoredFoundAgainAndCompletedWhenTheInsurerAsks() throws Exception {
		login("13800000001");
		VolunteerRecordActivity records = Robolectric.buildActivity(VolunteerRecordActivity.class).setup().get();
		// record 1: 张晓's 3 hours in activity 3 (2026-10-10), inside her insurance's period
		record(records, "1", r -> r.getClaimStatus() == null).findViewById(R.id.baoxianBtn).performClick();

		// With no claim yet, the record's insurance button starts the date screen.
		InsuranceDateActivity date = next(records, InsuranceDateActivity.class);
		// 20 November falls outside the valid period, so a toast names the window and no screen
		// starts; 12 October then passes.
		pickDate(date, 2026, 10, 20);
		assertEquals("有效出险时间：2026.10.03-2026.10.17", ShadowToast.getTextOfLatestToast());
		pickDate(date, 2026, 9, 12);

		InsuranceUserMsgActivity user = next(date, InsuranceUserMsgActivity.class);
		GlobalInfo g = UIManager.getInstance().getGlobalInfo();
		// Also waits until the latest dialog is dismissed, so clicks don't land on a screen that
		// is still loading.
		Jobs.until(() -> g.regionList != null && !ShadowDialog.getLatestDialog().isShowing()); // the regions from the conn
		assertEquals("张晓", text(user, R.id.tv_insurance_user_msg_name));
		user.findViewById(R.id.btn_insurance_user_msg_next).performClick();
		// Next with no region is refused, and next() below shows that it started no screen.
		assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
		user.findViewById(R.id.et_insurance_user_msg_region).performClick();
		AreaListViewActivity area = next(user, AreaListViewActivity.class);
		chooseArea(area);
		assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
		((EditText) area.findViewById(R.id.et_activity_area_detail)).setText("孝陵卫街道1号");
		area.findViewById(R.id.rg_tv_area_choose).performClick();
		// The region field shows province, city, district and detail joined with no separator.
		answer(user, area);
		assertEquals("江苏省南京市玄武区孝陵卫街道1号", text(user, R.id.et_insurance_user_msg_region));
		user.findViewById(R.id.btn_insurance_user_msg_next).performClick();

		InsuranceBankMsgActivity bank = next(user, InsuranceBankMsgActivity.class);
		Jobs.until(() -> g.bankListCache != null && !ShadowDialog.getLatestDialog().isShowing()); // the banks from the conn
		((EditText) bank.findViewById(R.id.et_insurance_bank_msg_account_person_name)).setText("张晓");
		((EditText) bank.findViewById(R.id.et_insurance_bank_msg_account_username)).setText("6217000000000001");
		bank.findViewById(R.id.et_insurance_bank_msg_sub_bank).performClick();
		assertEquals("请选择开户行", ShadowToast.getTextOfLatestToast());
		// The bank's city goes through the same area screen, and here the single confirm with no
		// detail address is accepted.
		bank.findViewById(R.id.et_insurance_bank_msg_account_city).performClick();
		area = next(bank, AreaListViewActivity.class);
		chooseArea(area);
		answer(bank, area);
		bank.findViewById(R.id.et_insurance_bank_msg_bank).performClick();
		InsuranceBankListActivity banks = next(bank, InsuranceBankListActivity.class);
		((EditText) banks.findViewById(R.id.et_insurance_bank_list_filter)).setText("建设");
		ListView list = banks.findViewById(R.id.lv_insurance_bank_list_content);
		// The filter text leaves one bank, which is chosen by position.
		assertEquals(1, list.getCount());
		list.performItemClick(null, 0, 0);
		answer(bank, banks);
		bank.findViewById(R.id.et_insurance_bank_msg_sub_bank).performClick();
		banks = next(bank, InsuranceBankListActivity.class);
		list = banks.findViewById(R.id.lv_insurance_bank_list_content);
		// Once a bank is chosen, the sub-branch list offers two entries for it, and the second is
		// taken; the check screen shows it later.
		assertEquals(2, list.getCount());
		list.performItemClick(null, 1, 1);
		answer(bank, banks);
		((EditText) bank.findViewById(R.id.et_insurance_bank_msg_money)).setText("300.125");
		bank.findViewById(R.id.btn_insurance_bank_msg_next).performClick();
		// Three decimals are refused; 300.5 is then accepted and stored as 300.50.
		assertEquals("只能输入两位小数", ShadowToast.getTextOfLatestToast());
		((EditText) bank.findViewById(R.id.et_insurance_bank_msg_money)).setText("300.5");
		bank.findViewById(R.id.btn_insurance_bank_msg_next).performClick();

		InsurancePictureMsgActivity pictures = next(bank, InsurancePictureMsgActivity.class);
		pictures.findViewById(R.id.btn_insurance_picture_msg_next).performClick();
		// Next with no pictures is refused, and the first picture asked for is the medical cost
		// voucher.
		assertEquals("请选择医疗费用原始凭证", ShadowToast.getTextOfLatestToast());
		addPicture(pictures, R.id.img_insurance_picture_msg_hospitalization_costs_add, R.id.ll_insurance_picture_msg_hospitalization_costs_list);
		addPicture(pictures, R.id.img_insurance_picture_msg_identification_paper_add, R.id.ll_insurance_picture_msg_identification_paper_list);
		addPicture(pictures, R.id.img_insurance_picture_msg_opd_paper_add, R.id.ll_insurance_picture_msg_opd_paper_list);
		pictures.findViewById(R.id.btn_insurance_picture_msg_next).performClick();

		InsuranceCheckMsgActivity check = next(pictures, InsuranceCheckMsgActivity.class);
		assertEquals("建行南京鼓楼支行", text(check, R.id.tv_insurance_check_msg_sub_bank));
		check.findViewById(R.id.btn_insurance_check_msg_next).performClick();
		untilToast("上传资料成功");
		// Submitting writes one claim, found by record ID. The date picked on 12 October is stored
		// as 20261012, the amount as 300.50, and the status is 0.
		JSONObject claim = store.find("claims", "recordId", "1");
		assertEquals("32010010001", claim.getString("volunteerCode"));
		assertEquals("20261012", claim.getString("dangerDate"));
		assertEquals("江苏省南京市玄武区孝陵卫街道1号", claim.getString("contactAddress"));
		assertEquals("中国建设银行", claim.getString("bankName"));
		assertEquals("300.50", claim.getString("applyCost"));
		assertEquals(1, claim.getJSONArray("medicalRecordList").size()); // the outpatient records' picture
		assertEquals("0", claim.getString("claimStatus"));

		InsuranceCommitResultActivity done = next(check, InsuranceCommitResultActivity.class);
		done.findViewById(R.id.btn_insurance_commit_result_query).performClick();
		// The result screen starts only after the query reply, so the test waits for a started
		// activity before calling next.
		Jobs.until(() -> shadowOf(done).peekNextStartedActivity() != null);
		InsuranceClaimResultActivity result = next(done, InsuranceClaimResultActivity.class);
		ListView rows = result.findViewById(R.id.lv_insurance_claim_result_content);
		// Each row is a map with a CONTENT key; rows 0, 4 and 7 hold the claim number, the amount
		// and the status name.
		assertEquals("BH2026000001", ((Map<?, ?>) rows.getAdapter().getItem(0)).get("CONTENT"));
		assertEquals("300.50", ((Map<?, ?>) rows.getAdapter().getItem(4)).get("CONTENT"));
		assertEquals("已提交", ((Map<?, ?>) rows.getAdapter().getItem(7)).get("CONTENT"));

		// every screen hands RESULT_OK back; the records list reloads and shows the claim's status
		answer(pictures, check);
		answer(bank, pictures);
		answer(user, bank);
		answer(date, user);
		// The answers go from the innermost screen outward, so each caller receives the result of
		// the screen it started and the records screen comes last.
		answer(records, date);
		// With status 0, the same button opens the claim result screen instead of the date screen.
		record(records, "1", r -> "0".equals(r.getClaimStatus())).findViewById(R.id.baoxianBtn).performClick();
		result = next(records, InsuranceClaimResultActivity.class);
		ListView found = result.findViewById(R.id.lv_insurance_claim_result_content);
		Jobs.until(() -> found.getAdapter() != null);
		// Row 1 holds the claim date, formatted as yyyy-MM-dd.
		assertEquals("2026-10-12", ((Map<?, ?>) found.getAdapter().getItem(1)).get("CONTENT"));
		// a claim that comes without its status still shows its amounts
		claim.remove("claimStatus");
		// claim is the live store entry, so removing its status here changes the server's reply.
		// The screen is built with the extras the records screen passes.
		Intent query = new Intent().putExtra("QUERY_RESULT_TYPE", 1).putExtra("RECORD_ID", "1").putExtra("VOLUNTEER_CODE", "32010010001");
		ListView noStatus = Robolectric.buildActivity(InsuranceClaimResultActivity.class, query).setup().get()
				.findViewById(R.id.lv_insurance_claim_result_content);
		Jobs.until(() -> noStatus.getAdapter() != null);
		assertEquals("300.50", ((Map<?, ?>) noStatus.getAdapter().getItem(4)).get("CONTENT"));

		// the insurer asks for more: the claim is filled in again from its stored details and sent back
		claim.put("claimStatus", "3");
		// Status 3 has to be set on the live entry before the manual pull-to-refresh reloads the
		// list.
		claim.put("claimStatusName", "需补充资料");
		((SingleLayoutListView) records.findViewById(R.id.listView)).pull2RefreshManually();
		// Status 3 sends the button straight to the check screen, which is filled from the stored
		// claim rather than from the earlier screens.
		record(records, "1", r -> "3".equals(r.getClaimStatus())).findViewById(R.id.baoxianBtn).performClick();
		InsuranceCheckMsgActivity again = next(records, InsuranceCheckMsgActivity.class);
		// The fields fill in only when the claim details arrive, so the test waits for the bank
		// text.
		Jobs.until(() -> text(again, R.id.tv_insurance_check_msg_bank).equals("中国建设银行"));
		assertEquals("2026-10-12", text(again, R.id.tv_insurance_check_msg_insurance_claim_date));
		again.findViewById(R.id.btn_insurance_check_msg_next).performClick();
		untilToast("补充资料成功");
		assertEquals("0", claim.getString("claimStatus"));
		// Resubmitting sets the status back to 0 on the same entry: the table still holds one
		// claim.
		assertEquals(1, store.list("claims").size());
	}

	@Test
	public void recordOfAnActivityNotRegisteredIsAddedForTheGroupOfItsCode() {
		VolunteerRecordActivity records = addRecord(R.id.tv_choose_volunteer_record_add_type_input);
		AddVolunteerRecordActivity add = next(records, AddVolunteerRecordActivity.class);
		add.findViewById(R.id.btn_add_volunteer_record_commit).performClick();
		// Commit is refused first when no group has been chosen.
		assertEquals("请输入志愿者团体", ShadowToast.getTextOfLatestToast());

		add.findViewById(R.id.tv_add_volunteer_record_group_name).performClick();
		// The group field starts the scanner for a result, and the same request is answered twice
		// to simulate two scans.
		Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals(ScanOrgNumberActivity.class.getName(), scan.getComponent().getClassName());
		shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("QR_STRING", "G0001"));
		// G0001 is no group code in the store, so only a toast follows.
		untilToast("组织不存在");
		shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("QR_STRING", "320100001"));
		// A known code fills the group name once the server replies.
		Jobs.until(() -> text(add, R.id.tv_add_volunteer_record_group_name).equals("南京青年志愿者协会"));

		((EditText) add.findViewById(R.id.et_add_volunteer_record_activity_name)).setText("社区义诊");
		((EditText) add.findViewById(R.id.et_add_volunteer_record_activity_location)).setText("玄武区社区服务中心");
		// From 9:00 to 12:00 on 28 November 2026, stored below as 20261128 090000 and 20261128
		// 120000.
		setTime(add, R.id.tv_add_volunteer_record_activity_start_time, 28, 9);
		setTime(add, R.id.tv_add_volunteer_record_activity_end_time, 28, 12);
		add.findViewById(R.id.btn_add_volunteer_record_commit).performClick();
		// The screen finishes only after the commit reply, so the store is read after that.
		Jobs.until(add::isFinishing);
		JSONArray stored = store.list("unregRecords");
		// The newest unregistered record is the last one in the table.
		JSONObject rec = stored.getJSONObject(stored.size() - 1);
		assertEquals("32010010001", rec.getString("volunteerCode"));
		assertEquals("320100001", rec.getString("groupCode"));
		assertEquals("20261128 090000", rec.getString("activeStartTime"));
		assertEquals("20261128 120000", rec.getString("activeEndTime"));
		// A record entered by hand carries no activity code.
		assertNull(rec.get("activityCode"));

		answer(records, add); // the records list reloads: the new one waits for review
		// Such records are listed under "U" followed by the table id, so id 5 is shown as U5.
		View row = record(records, "U" + rec.get("id"), r -> true);
		assertEquals("社区义诊", ((TextView) row.findViewById(R.id.actNameText)).getText().toString());
		// INVISIBLE hides the insurance button but keeps its space, for a record that is still
		// waiting for review.
		assertEquals(View.INVISIBLE, row.findViewById(R.id.baoxianBtn).getVisibility());
	}

	@Test
	public void activityQrCodeFillsTheRecordWithTheActivity() {
		VolunteerRecordActivity records = addRecord(R.id.tv_choose_volunteer_record_add_type_scan);
		// The scan entry starts the scanner at once, before any add screen exists.
		Intent scan = shadowOf(records).getNextStartedActivity();
		assertEquals(ScanOrgNumberActivity.class.getName(), scan.getComponent().getClassName());
		shadowOf(records).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("QR_STRING", "99"));
		// Activity 99 is unknown, so only a toast follows and no screen starts.
		untilToast("没有该活动信息");
		shadowOf(records).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("QR_STRING", "2"));
		// With activity 2 found, the add screen starts once the reply arrives.
		Jobs.until(() -> shadowOf(records).peekNextStartedActivity() != null);

		AddVolunteerRecordActivity add = next(records, AddVolunteerRecordActivity.class);
		assertEquals("南京青年志愿者协会", text(add, R.id.tv_add_volunteer_record_group_name));
		assertEquals("玄武湖环保清洁行动", text(add, R.id.et_add_volunteer_record_activity_name));
		// The start time is shown as yyyy.MM.dd HH:mm.
		assertEquals("2026.12.01 08:30", text(add, R.id.tv_add_volunteer_record_activity_start_time));
		// The name comes from the activity and cannot be edited.
		assertFalse(add.findViewById(R.id.et_add_volunteer_record_activity_name).isEnabled());
	}

	@Test
	public void groupContactsComeWithClearMobilesInPinyinOrderAndAreCached() {
		login("13800000001");
		// G0001 is not in the store, so the screen shows a toast and an empty list.
		MyContactsActivity wrong = Robolectric.buildActivity(MyContactsActivity.class, new Intent().putExtra("CONTACTS_TYPE", 0)
				.putExtra("GROUP_CODE", "G0001")).setup().get();
		untilToast("组织不存在");
		assertEquals("", contacts(wrong));

		// as the me tab's 通讯录 opens it: the member's group
		MyContactsActivity mine = Robolectric.buildActivity(MyContactsActivity.class, new Intent().putExtra("CONTACTS_TYPE", 0)
				.putExtra("GROUP_CODE", SPUtils.getMemberFromShared().getGroupCode())).setup().get();
		Jobs.until(() -> !contacts(mine).isEmpty());
		// Rows are sorted by the pinyin of the names (L before Z), not in the order they were
		// stored, and mobiles are shown in full.
		assertEquals("李明 13800000002;张晓 13800000001;", contacts(mine));
		ListView list = mine.findViewById(R.id.lv_mycontacts);
		// Each row's catalog view shows the initial letter of its pinyin group.
		assertEquals("L", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_catalog)).getText().toString());
		assertEquals("Z", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_catalog)).getText().toString());
		// The contacts are also cached in the local group_contacts table under the viewer's
		// volunteer code; ordered by mobile, the ...01 number comes first.
		SQLiteDatabase db = new CacheDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
		try (Cursor c = db.rawQuery("select mobile from group_contacts where volunteer_code = ? order by mobile",
				new String[] { "32010010001" })) {
			assertEquals(2, c.getCount());
			c.moveToFirst();
			assertEquals("13800000001", c.getString(0));
		}
		db.close();
	}

	@Test
	public void myRegisteredActivitiesComeFromTheServerAndOpenTheirContacts() {
		NativeMemberVO unknown = new NativeMemberVO();
		unknown.setMemberID("99999");
		SPUtils.setMemberInfo(unknown);
		Robolectric.buildActivity(MyRegActivityActivity.class).setup();
		// This toast uses a custom view, so its message is read from that view's info_toast text.
		Jobs.until(() -> ShadowToast.getLatestToast() != null && "用户不存在".equals(
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.info_toast)).getText().toString()));

		login("13800000001");
		MyRegActivityActivity mine = Robolectric.buildActivity(MyRegActivityActivity.class,
				new Intent().putExtra("VOLUNTEER_CODE", "32010010001")).setup().get();
		// PullToRefreshListView wraps the ListView that holds the adapter.
		ListView list = ((PullToRefreshListView) mine.findViewById(R.id.lv_my_volunteer_record_list)).getRefreshableView();
		Jobs.until(() -> list.getAdapter() != null);
		// 10001 was accepted in activities 2 (underway) and 3 (ended): only 2 is listed
		assertEquals(1, list.getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(store.find("activities", "id", 2).getString("name"),
				((TextView) row.findViewById(R.id.tv_item_my_reg_activity_title)).getText().toString());
		// The date range is shown as start and end in yyyy.MM.dd HH:mm, joined by a hyphen.
		assertEquals("2026.12.01 08:30-2026.12.31 11:30", ((TextView) row.findViewById(R.id.tv_item_my_reg_activity_date)).getText().toString());

		list.performItemClick(row, 0, 0);
		Intent contacts = shadowOf(mine).getNextStartedActivity();
		// An item click asks for contacts of type 1, with the activity code passed as a string.
		assertEquals(1, contacts.getIntExtra("CONTACTS_TYPE", 0));
		assertEquals("2", contacts.getStringExtra("ACTIVITY_CODE"));
		MyContactsActivity first = Robolectric.buildActivity(MyContactsActivity.class, contacts).setup().get();
		Jobs.until(() -> !contacts(first).isEmpty());
		assertEquals("张晓 13800000001;", contacts(first)); // the one volunteer accepted in activity 2

		// the server forgets its tokens: the app's token is refused (1003), it takes a new one and the list still comes
		store.list("openTokens").clear();
		MyContactsActivity again = Robolectric.buildActivity(MyContactsActivity.class, contacts).setup().get();
		Jobs.until(() -> !contacts(again).isEmpty());
		// The refused token led to exactly one new token for the retry.
		assertEquals(1, store.list("openTokens").size());
	}

	@Test
	public void unknownClientGetsNoTokenAndTheAppSaysSo() {
		store.list("openTokens").clear();
		// Without its client id the app cannot get a token; finally puts the id back so later
		// tests in the class still get tokens.
		store.list("clients").remove("1234567");
		try {
			Intent query = new Intent().putExtra("QUERY_RESULT_TYPE", 1).putExtra("RECORD_ID", "1").putExtra("VOLUNTEER_CODE", "32010010001");
			Robolectric.buildActivity(InsuranceClaimResultActivity.class, query).setup();
			untilToast(NO_TOKEN);
			// No token was issued for the failed request.
			assertEquals(0, store.list("openTokens").size());
		} finally {
			store.list("clients").add("1234567");
		}
	}
}
