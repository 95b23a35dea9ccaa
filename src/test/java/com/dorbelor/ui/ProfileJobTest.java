/*
 * Exercises the personal-information screens end to end: a signed-in volunteer editing his record,
 * new members registering with an ID card with and without a unit, the pickers those forms open,
 * and the privacy setting. Logging in goes through LoginActivity itself. myInfo additionally lets
 * MeFragment2 refresh the saved member before the edit screen is built from it. Choice fields are
 * filled by pick, which runs the real single-choice screen and passes its result back, so the
 * saved codes come from the server's tables. Each change is checked in the member's store record,
 * found by mobile, and again on a freshly built screen.
 */
package com.dorbelor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dorbelor.Jobs;
import com.dorbelor.R;
import com.dorbelor.domain.SkillVO;
import com.dorbelor.util.SPUtils;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Complete my personal information (register as a volunteer, change it), the pickers it uses, privacy. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

	/**
	 * Called once for the class, before any test builds a screen that sends requests.
	 */
	@BeforeClass
	public static void server() {
		Jobs.server();
	}

	@Test
	public void signedInVolunteerChangesHisInformationAndSeesItNextTime() {
		CompleteInfoActivity a = myInfo();
		assertEquals("本科", text(a, R.id.eduText));
		// In these lists position n is stored as code n + 1. Education 5 becomes "6", identity 1
		// becomes userType 2, and service area 2 becomes specialty "3".
		pick(a, R.id.eduText, 5);
		pick(a, R.id.identityText, 1);
		pick(a, R.id.serviceAreaText, 2);
		a.findViewById(R.id.regBtn).performClick();
		Jobs.until(a::isFinishing);
		assertEquals("修改成功", toast());
		JSONObject m = member("13800000001");
		assertEquals("6", m.getString("education"));
		assertEquals(2, m.getIntValue("userType"));
		assertEquals("3", m.getString("specialty"));

		// myInfo logs in again, so the values shown come from the server, not from the first
		// screen.
		CompleteInfoActivity again = myInfo();
		assertEquals("张晓", text(again, R.id.nameEdit));
		assertEquals("硕士", text(again, R.id.eduText));
		assertEquals("在职人员", text(again, R.id.identityText));
		assertEquals("助老助残", text(again, R.id.serviceAreaText));
	}

	@Test
	public void realNameRegistrationChecksTheIdCardAndKeepsTheVolunteer() {
		// With no saved member, the screen treats the visitor as unregistered.
		SPUtils.setMemberInfo(null);
		Intent in = new Intent().putExtra("from", "regNull").putExtra("mobile", "13900000091")
				.putExtra("cardType", new SkillVO("中国身份证", "CID")).putExtra("cardNO", "320502199003071230")
				.putExtra("groupCode", "320100001").putExtra("groupName", "南京青年志愿者协会");
		CompleteInfoActivity a = Robolectric.buildActivity(CompleteInfoActivity.class, in).setup().get();
		Jobs.until(() -> "注册".equals(text(a, R.id.regBtn))); // the code tables come first
		assertEquals("男", text(a, R.id.sexText)); // read from the card
		// The birth date is read from the card number as well, from its digits 1990, 03 and 07.
		assertEquals("1990-03-07", text(a, R.id.birthText));
		type(a, R.id.nameEdit, "王小明");
		type(a, R.id.passwordEdit, "abc123");
		type(a, R.id.rePasswordEdit, "abc123");
		a.findViewById(R.id.locationText).performClick(); // CityChooseActivity's answer
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("province", "江苏省").putExtra("city", "南京市").putExtra("district", "鼓楼区"));
		a.findViewById(R.id.nativePlaceText).performClick();
		ShadowActivity.IntentForResult place = shadowOf(a).getNextStartedActivityForResult();
		// The native-place chooser is built for real from the started intent, and its result is
		// passed back by hand.
		NativePlaceChooseActivity n = Robolectric.buildActivity(NativePlaceChooseActivity.class, place.intent).setup().get();
		// The first province and its second city are picked, which the screen stores as "江苏省-苏州市".
		click(n.findViewById(R.id.provinceListView), 0);
		click(n.findViewById(R.id.cityListView), 1);
		shadowOf(a).receiveResult(place.intent, shadowOf(n).getResultCode(), shadowOf(n).getResultIntent());
		pick(a, R.id.nationText, 0);
		pick(a, R.id.politicsText, 1);
		pick(a, R.id.identityText, 0);
		pick(a, R.id.eduText, 4);
		// A number differing only in its last digit is refused before anything is sent: the toast
		// is already there when the click returns.
		type(a, R.id.cardNOEdit, "320502199003071231");
		a.findViewById(R.id.regBtn).performClick();
		assertEquals("请输入正确身份证信息", toast());
		type(a, R.id.cardNOEdit, "320502199003071230");
		a.findViewById(R.id.regBtn).performClick();
		Jobs.until(a::isFinishing);
		assertEquals("注册成功", toast());
		JSONObject m = member("13900000091");
		assertEquals("王小明", m.getString("realName"));
		assertEquals("abc123", m.getString("password"));
		assertEquals("江苏省-苏州市", m.getString("nativePlace"));
		assertEquals("江苏省-南京市-鼓楼区", m.getString("censusRegister"));
		assertEquals(1, m.getIntValue("isVolunteer"));

		// Registration saved the new member into SPUtils, and the update screen is built from that
		// copy.
		Intent next = new Intent().putExtra("from", "update").putExtra("member", SPUtils.getMemberFromShared());
		CompleteInfoActivity again = Robolectric.buildActivity(CompleteInfoActivity.class, next).setup().get();
		assertEquals("王小明", text(again, R.id.nameEdit));
		assertEquals("中国身份证", text(again, R.id.cardTypeText));
		assertEquals("320502199003071230", text(again, R.id.cardNOEdit));
		assertEquals("江苏省-苏州市", text(again, R.id.nativePlaceText));
		// The unit passed at registration is kept and shown.
		assertEquals("南京青年志愿者协会", text(again, R.id.orgUnitNameText));
	}

	@Test
	public void registrationWithoutAUnitRefusesAWrongIdCard() {
		SPUtils.setMemberInfo(null);
		Intent in = new Intent().putExtra("from", "regNull").putExtra("mobile", "13900000092")
				.putExtra("cardType", new SkillVO("中国身份证", "CID")).putExtra("cardNO", "320502199003071249");
		// The second form, opened here without a unit.
		CompleteInfoActivity2 a = Robolectric.buildActivity(CompleteInfoActivity2.class, in).setup().get();
		Jobs.until(() -> "注册".equals(text(a, R.id.regBtn)));
		type(a, R.id.nameEdit, "李小红");
		type(a, R.id.passwordEdit, "abc123");
		type(a, R.id.rePasswordEdit, "abc123");
		pick(a, R.id.identityText, 0);
		type(a, R.id.cardNOEdit, "320502199003071248");
		a.findViewById(R.id.regBtn).performClick();
		assertEquals("请输入正确身份证信息", toast());
		// A refused card number leaves the form open.
		assertFalse(a.isFinishing());
	}

	@Test
	public void pickersOfferTheServersSchoolsSkillsAndServiceTypesAndTakeText() {
		ChooseSchoolActivity s = Robolectric.buildActivity(ChooseSchoolActivity.class,
				new Intent().putExtra("cityName", "南京市")).setup().get();
		ListView schools = s.findViewById(R.id.schoolList);
		Jobs.until(() -> schools.getAdapter() != null);
		assertEquals(4, schools.getCount()); // 所有大学 and the city's three
		// Position 2 is the first of the city's schools after the all-universities entry.
		click(schools, 2);
		assertEquals("东南大学", shadowOf(s).getResultIntent().getBundleExtra("bSchool").getString("schoolName"));

		SkillActivity k = Robolectric.buildActivity(SkillActivity.class,
				new Intent().putExtra("type", "skill").putExtra("skill", "3,4")).setup().get();
		ListView skills = k.findViewById(R.id.listView);
		Jobs.until(() -> skills.getCount() == 5);
		// Positions 2 and 3 are keys 3 and 4, so clicking them deselects both and leaves nothing
		// chosen.
		click(skills, 2);
		click(skills, 3);
		k.findViewById(R.id.completion_info_btn).performClick();
		assertEquals("请至少选择一项服务技能", toast());
		// Selects position 0 and reselects 3, giving keys 1 and 4, returned as "1,4".
		click(skills, 0);
		click(skills, 3);
		k.findViewById(R.id.completion_info_btn).performClick();
		assertEquals("1,4", shadowOf(k).getResultIntent().getStringExtra("keys"));

		ServiceTypeActivity t = Robolectric.buildActivity(ServiceTypeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // its pull-to-refresh asks after 0.5 s
		ListView types = t.findViewById(R.id.listView);
		// Only the data rows count; header and footer views are left out.
		Jobs.until(() -> types.getCount() - types.getHeaderViewsCount() - types.getFooterViewsCount() == 4);
		click(types, 2); // below the list's header: 儿童
		assertEquals("儿童", shadowOf(t).getResultIntent().getStringExtra("serviceName"));
		// The service's number is returned as text.
		assertEquals("2", shadowOf(t).getResultIntent().getStringExtra("serviceNum"));

		ContentInputActivity c = Robolectric.buildActivity(ContentInputActivity.class,
				new Intent().putExtra("content", "热心公益")).setup().get();
		// The screen opens with the text it was given, and returns what was typed.
		assertEquals("热心公益", text(c, R.id.contentEdit));
		type(c, R.id.contentEdit, "热心公益，擅长陪护老人");
		c.findViewById(R.id.completion_info_btn).performClick();
		assertEquals("热心公益，擅长陪护老人", shadowOf(c).getResultIntent().getStringExtra("content"));
	}

	@Test
	public void privacySettingIsStoredAndShownAfterTheNextLogin() {
		logIn();
		PrivacySetActivity p = Robolectric.buildActivity(PrivacySetActivity.class).setup().get();
		assertEquals(R.mipmap.dagou_d, background(p, R.id.allScanTxt)); // the seed: everybody may see
		// Chooses the "nobody" option for the phone number.
		p.findViewById(R.id.nobodyScanLin).performClick();
		// Leaving by the back button saves the setting.
		p.findViewById(R.id.vol_back).performClick();
		Jobs.until(p::isFinishing);
		assertEquals("隐私设置已保存", toast());
		// Nobody is stored as -1.
		assertEquals(-1, member("13800000001").getJSONObject("memberPrivacySettingVO").getIntValue("mobile"));

		// A fresh login reloads the setting from the server, so the screen reflects the stored
		// value.
		logIn();
		PrivacySetActivity again = Robolectric.buildActivity(PrivacySetActivity.class).setup().get();
		assertEquals(R.mipmap.dagou_d, background(again, R.id.nobodyScanTxt));
		// The all option shows the unchecked mark once nobody is chosen.
		assertEquals(R.mipmap.dagou, background(again, R.id.allScanTxt));
	}

	/** Logs 13800000001 in, then the Me tab refreshes him from the server, then his settings open his information. */
	private static CompleteInfoActivity myInfo() {
		logIn();
		// A bare FragmentActivity is enough to host MeFragment2 so that it starts and sends its
		// refresh.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeFragment2()).commit();
		// Runs the commit at once, so the fragment is added before the wait below.
		host.getSupportFragmentManager().executePendingTransactions();
		// The login record lacks stars, so their arrival is taken as the sign that the fragment's
		// refresh has been saved.
		Jobs.until(() -> SPUtils.getMemberFromShared().getStars() != null);
		Intent in = new Intent().putExtra("from", "update").putExtra("member", SPUtils.getMemberFromShared());
		CompleteInfoActivity a = Robolectric.buildActivity(CompleteInfoActivity.class, in).setup().get();
		// The button reads "修改" once the code tables have loaded.
		Jobs.until(() -> "修改".equals(text(a, R.id.regBtn)));
		return a;
	}

	private static void logIn() {
		LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(l, R.id.phoneEdt, "13800000001");
		type(l, R.id.pwdEdt, "123456");
		l.findViewById(R.id.bt_login).performClick();
		// A successful login finishes the login screen.
		Jobs.until(l::isFinishing);
	}

	/** Clicks the field, picks the item at this position in SkillSingleClickActivity and hands its answer back. */
	private static void pick(Activity a, int field, int position) {
		a.findViewById(field).performClick();
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		SkillSingleClickActivity p = Robolectric.buildActivity(SkillSingleClickActivity.class, started.intent).setup().get();
		click(p.findViewById(R.id.listView), position);
		// The picker's own result code and intent are passed back together with the original
		// request intent, as the system would.
		shadowOf(a).receiveResult(started.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
	}

	private static void click(ListView list, int position) {
		// The view may be null; the position also serves as the row id.
		list.performItemClick(null, position, position);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		// Trimmed, since some fields pad their text with whitespace.
		return ((TextView) a.findViewById(id)).getText().toString().trim();
	}

	private static int background(Activity a, int id) {
		// Gives the resource id the background was created from, to compare with the checked and
		// unchecked mipmaps.
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** The text of the last CustomTopToast (the screens' messages). */
	private static String toast() {
		Toast t = ShadowToast.getLatestToast();
		// null when no toast has been shown or when the latest toast has no custom view.
		return t == null || t.getView() == null ? null
				: ((TextView) t.getView().findViewById(R.id.info_toast)).getText().toString();
	}

	private static JSONObject member(String mobile) {
		// Locked so the record is read while no request is changing the store.
		synchronized (StubServer.store) {
			return StubServer.store.find("members", "mobile", mobile);
		}
	}
}
