/*
 * Tests the organisation paths end to end: searching for and applying to an organisation, a
 * manager accepting the applicant, the volunteer leaving, registering a new organisation and
 * finding it by its code, and the map of nearby organisations. The signed-in identity is switched
 * by writing a member into SPUtils between screens, so one test plays both applicant and manager.
 * Screens that ask another screen for a result are answered by hand, passing a prepared intent to
 * receiveResult instead of building the other screen. Outcomes are checked on screen and in the
 * store's records, which are read under the store's lock.
 */
package com.dorbelor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.store;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.dorbelor.Jobs;
import com.dorbelor.R;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.OrganizationVO;
import com.dorbelor.domain.SkillVO;
import com.dorbelor.util.SPUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Find an organisation, join it, be accepted, leave it; register one and find it by its code; the map. */
@RunWith(RobolectricTestRunner.class)
public class OrgsJobTest {

	/**
	 * Called once for the class, before any test builds a screen that sends requests.
	 */
	@BeforeClass
	public static void server() {
		Jobs.server();
	}

	/** Signs in a new volunteer of no organisation (or, mobile null, the stored member). */
	private static void signIn(String memberID, String mobile) {
		JSONObject m;
		// The look-up and the insert run under one lock, so repeated sign-ins with the same id add
		// the member only once.
		synchronized (store) {
			m = store.find("members", "memberID", memberID);
			if (m == null) {
				// Every new volunteer gets the same fixed profile; only the ids and the mobile
				// differ.
				m = JSONObject.parseObject("{\"realName\":\"王芳\",\"nickName\":\"小王\",\"sex\":\"女\",\"password\":\"123456\","
						+ "\"cardNo\":\"320104199808080012\",\"province\":\"江苏省\",\"city\":\"南京市\",\"district\":\"鼓楼区\",\"isVolunteer\":1}");
				// The numeric id and the volunteer code both derive from memberID. For example,
				// "20001" gives id 20001 and code "320120001".
				m.put("id", Integer.valueOf(memberID));
				m.put("memberID", memberID);
				m.put("mobile", mobile);
				m.put("volunteerCode", "3201" + memberID);
				store.list("members").add(m);
			}
		}
		// When the member already exists, the stored record is signed in as it is and the mobile
		// argument is not used.
		SPUtils.setMemberInfo(m.toJavaObject(NativeMemberVO.class));
	}

	private static String toast() {
		// Needs a toast already shown with the custom layout. Callers that wait for a toast first
		// check that getLatestToast is non-null.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.info_toast)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The items of a list of the given type, once its refresh (posted 500 ms late) came back with some. */
	private static <T> List<T> items(ListView list, Class<T> type) {
		List<T> out = new ArrayList<>();
		Jobs.until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
			// Cleared on every round, so items from an earlier scan are not counted twice.
			out.clear();
			for (int i = 0; i < list.getAdapter().getCount(); i++)
				if (type.isInstance(list.getAdapter().getItem(i)))
					out.add(type.cast(list.getAdapter().getItem(i)));
			// Only items of the requested type count, so header or placeholder entries of other
			// types cannot end the wait.
			return !out.isEmpty();
		});
		return out;
	}

	private static int position(ListView list, Object item) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) == item)
				return i;
		throw new AssertionError("not in the list: " + item);
	}

	private static JSONObject rec(String table, Object orgId, String memberId) {
		synchronized (store) {
			// orgId is compared as a string, so an Integer 1 and the text "1" match alike. Every
			// record in the table is expected to carry both orgId and memberId.
			for (Object o : store.list(table))
				if (((JSONObject) o).getString("orgId").equals(String.valueOf(orgId)) && ((JSONObject) o).getString("memberId").equals(memberId))
					return (JSONObject) o;
		}
		return null;
	}

	/** Clicks the view that asks another screen for a result, and hands the result in. */
	private static void hand(Activity a, int id, Intent data) {
		// The click must start an activity for a result. Passing that same intent back lets the
		// screen match the answer to its request.
		a.findViewById(id).performClick();
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
	}

	@Test
	public void volunteerFindsJoinsIsAcceptedAndExits() {
		signIn("20001", "13700000001");
		SearchOrgActivity s = Robolectric.buildActivity(SearchOrgActivity.class, new Intent().putExtra("name", "搜索志愿团体")).setup().get();
		// An empty search is refused with a prompt before any request is sent.
		s.findViewById(R.id.completion_info_btn).performClick();
		assertEquals("请输入团体名称", toast());
		((EditText) s.findViewById(R.id.searchName)).setText("青年");
		s.findViewById(R.id.completion_info_btn).performClick();
		ListView found = s.findViewById(R.id.organListView);
		// The results must be exactly the stored organisations whose names contain the search
		// word, in store order.
		List<OrganizationVO> orgs = items(found, OrganizationVO.class);
		assertEquals(store.list("orgs").stream().map(o -> ((JSONObject) o).getString("name")).filter(n -> n.contains("青年"))
				.collect(Collectors.toList()), orgs.stream().map(OrganizationVO::getName).collect(Collectors.toList()));
		// Opens the first result. Its position is looked up by identity, because the adapter may
		// hold other entries.
		found.performItemClick(null, position(found, orgs.get(0)), 0);
		OrganizationDetailActivity2 d = Robolectric.buildActivity(OrganizationDetailActivity2.class, shadowOf(s).getNextStartedActivity()).setup().get();
		Jobs.until(() -> "南京青年志愿者协会".equals(text(d, R.id.orgName)) && text(d, R.id.orgNameTxt).startsWith("志愿者名单"));
		// The membership check comes back with no visible change, so the test waits a fixed half
		// second of wall-clock time before reading the button.
		long checked = System.currentTimeMillis() + 500; // let the membership check (sent with the detail) come back
		Jobs.until(() -> System.currentTimeMillis() > checked);
		assertEquals("申请加入", text(d, R.id.joinBtn));
		d.findViewById(R.id.joinBtn).performClick();
		Jobs.until(() -> "审核中".equals(text(d, R.id.joinBtn)));
		// An application waiting for review has status 0.
		assertEquals(0, rec("orgApplies", 1, "20001").getIntValue("status"));

		// Signs the organisation's manager in directly from his seeded record.
		SPUtils.setMemberInfo(store.find("members", "mobile", "13800000002").toJavaObject(NativeMemberVO.class));
		OrganizationMemberApply2 w = Robolectric.buildActivity(OrganizationMemberApply2.class,
				new Intent().putExtra("from", "manager").putExtra("orgId", 1)).setup().get();
		ListView applicants = w.findViewById(R.id.listView);
		// The manager's screen lists applicants as SkillVO items carrying their names.
		SkillVO him = items(applicants, SkillVO.class).stream().filter(v -> "王芳".equals(v.getName())).findFirst().get();
		applicants.getAdapter().getView(position(applicants, him), null, applicants).findViewById(R.id.passBtn).performClick();
		Jobs.until(() -> ShadowToast.getLatestToast() != null && "已同意该志愿者加入".equals(toast()));
		// An accepted volunteer joins the organisation's members with userType 0.
		assertEquals(0, rec("orgMembers", 1, "20001").getIntValue("userType"));
		OrganizationMember2 names = Robolectric.buildActivity(OrganizationMember2.class, new Intent().putExtra("orgId", 1)).setup().get();
		ListView list = names.findViewById(R.id.lvOrgNames);
		// The member list's items are JSON texts, parsed here for realName.
		assertTrue(items(list, String.class).stream().anyMatch(j -> "王芳".equals(JSONObject.parseObject(j).getString("realName"))));

		// Signs the same volunteer back in from his stored record.
		signIn("20001", null);
		OrganizationDetailActivity2 d2 = Robolectric.buildActivity(OrganizationDetailActivity2.class, new Intent().putExtra("orgId", 1)).setup().get();
		// Once membership is known, the menu button replaces the join button.
		Jobs.until(() -> d2.findViewById(R.id.upBtn).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, d2.findViewById(R.id.joinBtn).getVisibility());
		d2.findViewById(R.id.upBtn).performClick();
		// Leaving goes through a popup's exit entry and then a confirmation dialog.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.exitOrgBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();
		Jobs.until(() -> "申请加入".equals(text(d2, R.id.joinBtn)) && d2.findViewById(R.id.upBtn).getVisibility() == View.GONE);
		assertEquals("已退出该团体", toast());
		// Leaving removes the member record rather than flagging it.
		assertNull(rec("orgMembers", 1, "20001"));
	}

	@Test
	public void registeredOrganisationIsFoundByItsCode() throws Exception {
		signIn("20002", "13700000002");
		RegisterOrgActivity a = Robolectric.buildActivity(RegisterOrgActivity.class).setup().get();
		Jobs.until(() -> "创建团体".equals(text(a, R.id.vol_title))); // after the code tables came
		a.findViewById(R.id.regBtn).performClick();
		// An empty form is refused at its first required field.
		assertEquals("全称为空", toast());

		// typed and edits are parallel arrays: typed[i] is written into the field edits[i].
		String[] typed = { "鼓楼社区服务队", "鼓楼服务队", "320106001", "王芳", "13700000002", "南京市鼓楼区中山路1号", "210008" };
		int[] edits = { R.id.groupNameEdit, R.id.groupShortNameEdit, R.id.groupCodeEdit, R.id.linkPersonEdit, R.id.linkPhoneEdit,
				R.id.addressEdit, R.id.postEdit };
		for (int i = 0; i < edits.length; i++)
			((EditText) a.findViewById(edits[i])).setText(typed[i]);
		a.findViewById(R.id.createTimeText).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based here, so 4 is May, and the field then reads 2020-05-01.
		date.updateDate(2020, 4, 1);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		hand(a, R.id.locationText, new Intent().putExtra("province", "江苏省").putExtra("city", "南京市").putExtra("district", "鼓楼区"));
		// Service-area keys "1,3" come back as names joined by a comma, as the check below shows.
		hand(a, R.id.serviceAreaText, new Intent().putExtra("keys", "1,3"));
		SkillVO type = new SkillVO("社区", "2");
		type.setId(2);
		hand(a, R.id.groupTypeText, new Intent().putExtra("skill", type));
		hand(a, R.id.contentText, new Intent().putExtra("content", "为鼓楼区的老人提供上门服务。"));
		File logo = File.createTempFile("logo", ".png"); // a 1x1 PNG, as the gallery would hand it in
		// Writes the fixed image bytes to a temporary file, whose file URI is then handed in as
		// the picked photo.
		Files.write(logo.toPath(), Base64.getDecoder().decode(
				"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
		// The logo field opens a popup, and its pick-photo button starts the gallery for a result.
		a.findViewById(R.id.logoLinear).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(logo)));
		assertEquals("社区服务,助老助残", text(a, R.id.serviceAreaText));
		assertEquals("2020-05-01", text(a, R.id.createTimeText));

		// A successful registration finishes the screen, and the success toast quotes the
		// organisation code.
		a.findViewById(R.id.regBtn).performClick();
		Jobs.until(a::isFinishing);
		assertEquals("团体注册成功，机构代码 320106001", toast());
		JSONObject org = store.find("orgs", "groupCode", "320106001");
		assertEquals("鼓楼社区服务队", org.getString("name"));
		assertEquals("鼓楼区", org.getString("district"));
		// The stored logo is the URL the server gave the uploaded file, not the local file.
		assertTrue(org.getString("logo").startsWith("http://img.example/"));
		// The registering member is stored as a member of the new organisation with userType 2.
		assertEquals(2, rec("orgMembers", org.get("id"), "20002").getIntValue("userType"));

		InputOrgNumberActivity in = Robolectric.buildActivity(InputOrgNumberActivity.class).setup().get();
		while (shadowOf(in).getNextStartedActivity() != null) // the screens started before
			;
		((EditText) in.findViewById(R.id.numEdit)).setText("320106999");
		in.findViewById(R.id.completion_info_btn).performClick();
		// An unknown code is answered with a toast, and no screen opens.
		Jobs.until(() -> ShadowToast.getLatestToast() != null && "团体代码不存在".equals(toast()));
		((EditText) in.findViewById(R.id.numEdit)).setText("320106001");
		in.findViewById(R.id.completion_info_btn).performClick();
		// peek leaves the intent queued, so it can be read in full just below.
		Jobs.until(() -> shadowOf(in).peekNextStartedActivity() != null);
		Intent next = shadowOf(in).getNextStartedActivity();
		assertEquals(RegisterCheckActivity.class.getName(), next.getComponent().getClassName());
		// A known code opens the check screen with the organisation's name.
		assertEquals("鼓楼社区服务队", next.getStringExtra("groupName"));
	}

	@Test
	public void mapShowsTheOrganisationsAroundAndOpensOne() {
		// Saved before the map screen opens, so it asks for organisations around this point.
		SPUtils.saveGPS(32.05, 118.78, "南京市玄武区");
		MapOrgActivity2 a = Robolectric.buildActivity(MapOrgActivity2.class).setup().get();
		BaiduMap map = ((MapView) a.findViewById(R.id.mapView)).getMap();
		Jobs.until(() -> !map.getMarkers().isEmpty());
		List<Integer> located = new ArrayList<>(); // all in Nanjing, within the server's 20 km
		for (Object o : store.list("orgs"))
			if (((JSONObject) o).containsKey("lat"))
				located.add(((JSONObject) o).getIntValue("id"));
		// Each marker's z-index carries its organisation's id. The markers must be exactly the
		// stored organisations that have a latitude, in store order.
		assertEquals(located, map.getMarkers().stream().map(Marker::getZIndex).collect(Collectors.toList()));
		Marker first = map.getMarkers().get(0);
		// Organisation 1 is the first located one, and its marker sits at its stored longitude.
		assertEquals(store.find("orgs", "id", 1).getDoubleValue("lng"), first.getPosition().longitude, 1e-9);

		map.performMarkerClick(first);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(OrganizationDetailActivity2.class.getName(), next.getComponent().getClassName());
		// The marker's z-index is passed on as orgId.
		assertEquals(first.getZIndex(), next.getIntExtra("orgId", 0));
	}
}
