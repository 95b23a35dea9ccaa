package com.dorbelor.ui.pelrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.store;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbelor.Jobs;
import com.dorbelor.R;
import com.dorbelor.api.openapi.v1.engine.CacheWriter;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.ui.pelrivo.domain.GlobalInfo;
import com.dorbelor.ui.pelrivo.tools.CacheDbHelper;
import com.dorbelor.util.SPUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 26 and 27 (ui/pelrivo). Every open-API call here needs a token that only the real platform can issue
 * (TokenConn decrypts it with the public key in the code), so these calls end at the app's token-failure message;
 * the screens' own checks, the local caches and the one native call (my-not-end-activity) run for real.
 */
@RunWith(RobolectricTestRunner.class)
public class PelrivoJobsTest {
	private static final String NO_TOKEN = "获取服务令牌失败";

	@BeforeClass
	public static void server() {
		Jobs.server();
	}

	private static void login(String memberId, String volunteerCode) {
		NativeMemberVO m = new NativeMemberVO();
		m.setMemberID(memberId);
		m.setVolunteerCode(volunteerCode);
		SPUtils.setMemberInfo(m);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent i = shadowOf(from).peekNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	/** Answers the screen's latest startActivityForResult with what the screen it opened returned. */
	private static void answer(Activity from, Activity opened) {
		shadowOf(from).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
	}

	private static void untilToast(String text) {
		Jobs.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void pickFirst(ListView list) {
		list.getAdapter().getView(0, null, list).performClick();
	}

	/** Province, city and district in the area screen, then 确定. */
	private static void chooseArea(AreaListViewActivity area) {
		pickFirst(area.findViewById(R.id.list_province));
		pickFirst(area.findViewById(R.id.list_city));
		pickFirst(area.findViewById(R.id.list_district));
		area.findViewById(R.id.rg_tv_area_choose).performClick();
	}

	private static void pickDate(Activity a, int year, int month, int day) {
		a.findViewById(R.id.ll_insurance_date_select_date).performClick();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(year, month, day);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static Uri photo() throws Exception {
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
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_select_picture_choose).performClick();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo()));
		assertEquals(1, ((LinearLayout) a.findViewById(llId)).getChildCount());
	}

	@Test
	public void claimIsFilledFromDateToPicturesAndItsCommitEndsAtTheToken() throws Exception {
		GlobalInfo g = UIManager.getInstance().getGlobalInfo();
		// what earlier region and bank-list answers left in the app's files (the versions name them)
		g.version.regionVersion = "r1";
		g.version.bankAddressVersion = "b1";
		CacheWriter.save(RuntimeEnvironment.getApplication(), "region.json", "{\"ret\":0,\"msg\":\"\",\"result\":{\"version\":\"r1\",\"data\":"
				+ "[{\"c\":\"32\",\"n\":\"江苏省\",\"child\":[{\"c\":\"3201\",\"n\":\"南京市\",\"child\":[{\"c\":\"320102\",\"n\":\"玄武区\"}]}]}]}}");
		CacheWriter.save(RuntimeEnvironment.getApplication(), "bankList.xml", "{\"result\":{\"version\":\"b1\",\"data\":\"<plist><array>"
				+ "<dict><key>head</key><string>中国银行</string><key>parts</key><array><string>中国银行南京分行</string></array></dict>"
				+ "<dict><key>head</key><string>中国建设银行</string><key>parts</key><array><string>建行南京玄武支行</string>"
				+ "<string>建行南京鼓楼支行</string></array></dict></array></plist>\"}}");

		Intent claim = new Intent().putExtra("RECORD_ID", "R1").putExtra("INSURANCE_ID", "I1").putExtra("USER_NAME", "张晓")
				.putExtra("GENDER", "女").putExtra("CERTIFICATION_ID", "320102199501010024").putExtra("LOGIN_MOBILE", "13800000001")
				.putExtra("VOLUNTEER_CODE", "32010010001").putExtra("ACTIVITY_START_PERIOD", "20261201 083000")
				.putExtra("ACTIVITY_END_PERIOD", "20261205 113000");
		Activity date = Robolectric.buildActivity(InsuranceDateActivity.class, claim).setup().get();
		pickDate(date, 2026, 11, 20);
		assertEquals("有效出险时间：2026.11.24-2026.12.12", ShadowToast.getTextOfLatestToast());
		pickDate(date, 2026, 11, 3);
		assertEquals("2026.12.03", text(date, R.id.tv_insurance_date_select_date));

		InsuranceUserMsgActivity user = next(date, InsuranceUserMsgActivity.class);
		Jobs.until(() -> g.regionList != null && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("2026-12-03", text(user, R.id.tv_insurance_user_msg_date));
		user.findViewById(R.id.btn_insurance_user_msg_next).performClick();
		assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
		user.findViewById(R.id.et_insurance_user_msg_region).performClick();
		AreaListViewActivity area = next(user, AreaListViewActivity.class);
		chooseArea(area);
		assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
		((EditText) area.findViewById(R.id.et_activity_area_detail)).setText("孝陵卫街道1号");
		area.findViewById(R.id.rg_tv_area_choose).performClick();
		answer(user, area);
		assertEquals("江苏省南京市玄武区孝陵卫街道1号", text(user, R.id.et_insurance_user_msg_region));
		user.findViewById(R.id.btn_insurance_user_msg_next).performClick();

		InsuranceBankMsgActivity bank = next(user, InsuranceBankMsgActivity.class);
		Jobs.until(() -> g.bankListCache != null && !ShadowDialog.getLatestDialog().isShowing());
		bank.findViewById(R.id.btn_insurance_bank_msg_next).performClick();
		assertEquals("请输入账户名", ShadowToast.getTextOfLatestToast());
		((EditText) bank.findViewById(R.id.et_insurance_bank_msg_account_person_name)).setText("张晓");
		((EditText) bank.findViewById(R.id.et_insurance_bank_msg_account_username)).setText("6217000000000001");
		bank.findViewById(R.id.et_insurance_bank_msg_sub_bank).performClick();
		assertEquals("请选择开户行", ShadowToast.getTextOfLatestToast());
		bank.findViewById(R.id.et_insurance_bank_msg_account_city).performClick();
		area = next(bank, AreaListViewActivity.class);
		chooseArea(area);
		answer(bank, area);
		bank.findViewById(R.id.et_insurance_bank_msg_bank).performClick();
		InsuranceBankListActivity banks = next(bank, InsuranceBankListActivity.class);
		((EditText) banks.findViewById(R.id.et_insurance_bank_list_filter)).setText("建设");
		ListView list = banks.findViewById(R.id.lv_insurance_bank_list_content);
		assertEquals(1, list.getCount());
		list.performItemClick(null, 0, 0);
		answer(bank, banks);
		bank.findViewById(R.id.et_insurance_bank_msg_sub_bank).performClick();
		banks = next(bank, InsuranceBankListActivity.class);
		list = banks.findViewById(R.id.lv_insurance_bank_list_content);
		assertEquals(2, list.getCount());
		list.performItemClick(null, 1, 1);
		answer(bank, banks);
		((EditText) bank.findViewById(R.id.et_insurance_bank_msg_money)).setText("300.125");
		bank.findViewById(R.id.btn_insurance_bank_msg_next).performClick();
		assertEquals("只能输入两位小数", ShadowToast.getTextOfLatestToast());
		((EditText) bank.findViewById(R.id.et_insurance_bank_msg_money)).setText("300.5");
		bank.findViewById(R.id.btn_insurance_bank_msg_next).performClick();

		InsurancePictureMsgActivity pictures = next(bank, InsurancePictureMsgActivity.class);
		pictures.findViewById(R.id.btn_insurance_picture_msg_next).performClick();
		assertEquals("请选择医疗费用原始凭证", ShadowToast.getTextOfLatestToast());
		addPicture(pictures, R.id.img_insurance_picture_msg_hospitalization_costs_add, R.id.ll_insurance_picture_msg_hospitalization_costs_list);
		addPicture(pictures, R.id.img_insurance_picture_msg_identification_paper_add, R.id.ll_insurance_picture_msg_identification_paper_list);
		addPicture(pictures, R.id.img_insurance_picture_msg_opd_paper_add, R.id.ll_insurance_picture_msg_opd_paper_list);
		pictures.findViewById(R.id.btn_insurance_picture_msg_next).performClick();

		InsuranceCheckMsgActivity check = next(pictures, InsuranceCheckMsgActivity.class);
		assertEquals("江苏省南京市玄武区", text(check, R.id.tv_insurance_check_msg_bank_city));
		assertEquals("中国建设银行", text(check, R.id.tv_insurance_check_msg_bank));
		assertEquals("建行南京鼓楼支行", text(check, R.id.tv_insurance_check_msg_sub_bank));
		assertEquals("300.50", text(check, R.id.tv_insurance_check_msg_bank_money));
		assertEquals(1, ((LinearLayout) check.findViewById(R.id.ll_insurance_check_msg_odp_paper)).getChildCount());
		check.findViewById(R.id.btn_insurance_check_msg_next).performClick();
		// UIManager.getToken shows TokenConn's own message: the stand-in has no /token (HTTP 404), "异常响应"
		untilToast("异常响应");
		assertFalse(check.isFinishing());
	}

	@Test
	public void claimResultQueryEndsAtTheToken() {
		Intent query = new Intent().putExtra("QUERY_RESULT_TYPE", 1).putExtra("RECORD_ID", "R1").putExtra("VOLUNTEER_CODE", "32010010001");
		Robolectric.buildActivity(InsuranceClaimResultActivity.class, query).setup();
		untilToast(NO_TOKEN);
	}

	@Test
	public void recordForAnUnregisteredActivityChecksItsInputAndEndsAtTheToken() {
		Intent input = new Intent().putExtra("SCAN_ACTIVITY_CODE", 1).putExtra("VOLUNTEER_CODE", "32010010001");
		Activity add = Robolectric.buildActivity(AddVolunteerRecordActivity.class, input).setup().get();
		add.findViewById(R.id.btn_add_volunteer_record_commit).performClick();
		assertEquals("请输入志愿者团体", ShadowToast.getTextOfLatestToast());
		add.findViewById(R.id.tv_add_volunteer_record_group_name).performClick();
		Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals(com.dorbelor.zxing.ScanOrgNumberActivity.class.getName(), scan.getComponent().getClassName());
		shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("QR_STRING", "G0001"));
		untilToast(NO_TOKEN);

		Intent scanned = new Intent().putExtra("SCAN_ACTIVITY_CODE", 0).putExtra("VOLUNTEER_CODE", "32010010001")
				.putExtra("GROUP_CODE", "G0001").putExtra("GROUP_NAME", "南京青协").putExtra("ACTIVITY_CODE", "A1")
				.putExtra("ACTIVITY_NAME", "玄武湖环保清洁行动").putExtra("ACTIVITY_LOCATION", "玄武湖公园")
				.putExtra("ACTIVITY_START_TIME", "20261201 083000").putExtra("ACTIVITY_END_TIME", "20261201 113000");
		add = Robolectric.buildActivity(AddVolunteerRecordActivity.class, scanned).setup().get();
		assertEquals("2026.12.01 08:30", text(add, R.id.tv_add_volunteer_record_activity_start_time));
		int shown = ShadowToast.shownToastCount();
		add.findViewById(R.id.btn_add_volunteer_record_commit).performClick();
		Jobs.until(() -> ShadowToast.shownToastCount() > shown);
		assertEquals(NO_TOKEN, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void groupContactsComeFromTheCacheInPinyinOrder() {
		login("10001", "32010010001");
		SQLiteDatabase db = new CacheDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		String[][] rows = { { "赵强", "13800000004" }, { "王芳", "13800000003" }, { "张晓", "13800000001" }, { "李明", "13800000002" } };
		for (String[] r : rows) {
			ContentValues v = new ContentValues();
			v.put("name", r[0]);
			v.put("mobile", r[1]);
			v.put("volunteer_code", "32010010001");
			db.insert("group_contacts", null, v);
		}
		ContentValues other = new ContentValues();
		other.put("name", "陈某");
		other.put("volunteer_code", "32010010002");
		db.insert("group_contacts", null, other);
		db.close();

		Activity contacts = Robolectric.buildActivity(MyContactsActivity.class, new Intent().putExtra("CONTACTS_TYPE", 0)
				.putExtra("GROUP_CODE", "G0001")).setup().get();
		untilToast(NO_TOKEN);
		ListView list = contacts.findViewById(R.id.lv_mycontacts);
		assertEquals(4, list.getCount());
		String[] names = { "李明", "王芳", "张晓", "赵强" }, letters = { "L", "W", "Z", null };
		for (int i = 0; i < 4; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_contacts_name)).getText().toString());
			TextView letter = row.findViewById(R.id.tv_catalog);
			assertEquals(letters[i] == null ? View.GONE : View.VISIBLE, letter.getVisibility());
			if (letters[i] != null)
				assertEquals(letters[i], letter.getText().toString());
		}
	}

	@Test
	public void myRegisteredActivitiesComeFromTheServerAndOpenTheirContacts() {
		login("99999", null);
		Activity mine = Robolectric.buildActivity(MyRegActivityActivity.class).setup().get();
		Jobs.until(() -> ShadowToast.getLatestToast() != null && "用户不存在".equals(
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.info_toast)).getText().toString()));

		login("10001", "32010010001");
		mine = Robolectric.buildActivity(MyRegActivityActivity.class, new Intent().putExtra("VOLUNTEER_CODE", "32010010001")).setup().get();
		ListView list = ((PullToRefreshListView) mine.findViewById(R.id.lv_my_volunteer_record_list)).getRefreshableView();
		Jobs.until(() -> list.getAdapter() != null);
		// 10001 was accepted in activities 2 (underway) and 3 (ended): only 2 is listed
		assertEquals(1, list.getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(store.find("activities", "id", 2).getString("name"),
				((TextView) row.findViewById(R.id.tv_item_my_reg_activity_title)).getText().toString());
		assertEquals("2026.12.01 08:30-2026.12.31 11:30", ((TextView) row.findViewById(R.id.tv_item_my_reg_activity_date)).getText().toString());

		list.performItemClick(row, 0, 0);
		Intent contacts = shadowOf(mine).getNextStartedActivity();
		assertEquals(1, contacts.getIntExtra("CONTACTS_TYPE", 0));
		assertEquals("2", contacts.getStringExtra("ACTIVITY_CODE"));
		Robolectric.buildActivity(MyContactsActivity.class, contacts).setup();
		untilToast(NO_TOKEN);
	}
}
