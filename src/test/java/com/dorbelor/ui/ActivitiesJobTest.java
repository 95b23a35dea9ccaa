/*
 * Runs the activity search, an organisation's activity list and an activity's detail page against
 * the server, and compares what the lists show with its store. List screens fill asynchronously,
 * so items() advances the main looper and collects adapter entries of the wanted type until some
 * appear. The detail test signs in as a seeded member, cancels and reapplies through the apply
 * button, then follows the applicant count into the applicant list.
 */
package com.dorbelor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.store;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorbelor.Jobs;
import com.dorbelor.R;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.ApplyVO;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.util.SPUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Search activities by keyword; an activity's detail: cancel, apply, see oneself among the applicants. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS (the stand-in server's https) fails with Conscrypt as first provider
public class ActivitiesJobTest {

	@BeforeClass
	public static void server() {
		Jobs.server();
	}

	/** The items of a list of the given type, after its refresh (posted 500 ms late) came back. */
	private static <T> List<T> items(ListView list, Class<T> type) {
		// Header and footer rows are dropped by type, so only data items are returned.
		List<T> out = new ArrayList<>();
		Jobs.until(() -> {
			// 600 ms of main-looper time covers the 500 ms delay with a margin. out is cleared on
			// each evaluation, so a repeated check starts empty.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
			out.clear();
			for (int i = 0; i < list.getAdapter().getCount(); i++)
				if (type.isInstance(list.getAdapter().getItem(i)))
					out.add(type.cast(list.getAdapter().getItem(i)));
			return !out.isEmpty();
		});
		return out;
	}

	/**
	 * Matches activityId and memberId as strings. null means the member has no application for
	 * that activity.
	 */
	private static JSONObject applyOf(String activityId, String memberId) {
		for (Object o : store.list("applies"))
			if (((JSONObject) o).getString("activityId").equals(activityId) && ((JSONObject) o).getString("memberId").equals(memberId))
				return (JSONObject) o;
		return null;
	}

	@Test
	public void searchShowsTheActivitiesNamedByTheKeyword() {
		ActivitySearchActivity a = Robolectric.buildActivity(ActivitySearchActivity.class,
				new Intent().putExtra("city", "南京市")).setup().get();
		// An empty keyword is refused with a toast before any request is made.
		a.findViewById(R.id.completion_info_btn).performClick();
		assertEquals("未输入任何信息,请重新输入...",
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.info_toast)).getText().toString());

		((EditText) a.findViewById(R.id.searchName)).setText("环保");
		a.findViewById(R.id.completion_info_btn).performClick();
		List<String> names = items(a.findViewById(R.id.activityListView), ActivityVO.class).stream()
				.map(ActivityVO::getName).collect(Collectors.toList());
		// The expected names come straight from the store, filtered by the keyword in store order,
		// so the screen must keep that order.
		List<String> stored = store.list("activities").stream().map(o -> ((JSONObject) o).getString("name"))
				.filter(n -> n.contains("环保")).collect(Collectors.toList());
		assertEquals(stored, names);
		assertEquals("玄武湖环保清洁行动", names.get(0));
	}

	@Test
	public void organisationListsItsActivities() {
		// orgId is passed as an int extra. The expected list is the store's activities with orgId
		// 1, in store order.
		OrganizationActivity a = Robolectric.buildActivity(OrganizationActivity.class, new Intent().putExtra("orgId", 1)).setup().get();
		List<String> names = items(a.findViewById(R.id.lvOrgAct), ActivityVO.class).stream()
				.map(ActivityVO::getName).collect(Collectors.toList());
		assertEquals(store.list("activities").stream().filter(o -> ((JSONObject) o).getIntValue("orgId") == 1)
				.map(o -> ((JSONObject) o).getString("name")).collect(Collectors.toList()), names);
	}

	@Test
	public void detailCancelsAndAppliesAndListsTheApplicant() {
		// Signs in as the seeded member with phone 13800000001, whose ID 10001 is used in the
		// apply records below.
		SPUtils.setMemberInfo(store.find("members", "mobile", "13800000001").toJavaObject(NativeMemberVO.class));
		DetailActivity3 d = Robolectric.buildActivity(DetailActivity3.class,
				new Intent().putExtra("NOTIFICATION_URI", "2").putExtra("Verification", 0)).setup().get();
		ListView signs = d.findViewById(R.id.signList);
		// Position 0 of the sign list is the header view that holds the activity's name and
		// applicant count.
		View head = signs.getAdapter().getView(0, null, signs);
		TextView apply = d.findViewById(R.id.applyBtn);
		// The apply button's text stays empty until the detail arrives, so its length signals the
		// response.
		Jobs.until(() -> apply.length() > 0);
		assertEquals("玄武湖环保清洁行动", ((TextView) head.findViewById(R.id.actNameText)).getText().toString());
		assertEquals("取消报名", apply.getText().toString()); // the seed's application of 13800000001

		apply.performClick();
		// Cancelling asks for confirmation. The dialog's right button confirms it, after which no
		// application is left in the store.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();
		Jobs.until(() -> "我要报名".equals(apply.getText().toString()));
		assertNull(applyOf("2", "10001"));

		apply.performClick();
		Jobs.until(() -> "取消报名".equals(apply.getText().toString()));
		// Reapplying stores a record with status 1. The count line shows the store's participants
		// for activity 2 out of 30.
		assertEquals(1, applyOf("2", "10001").getIntValue("status"));
		assertEquals("已报名 " + store.find("activities", "id", 2).getIntValue("participants") + "/30 人",
				((TextView) head.findViewById(R.id.applyCountText)).getText().toString());

		// Clicking the count opens ApplyActivity. Its list must include the signed-in member's
		// real name.
		head.findViewById(R.id.applyCountText).performClick();
		Intent next = shadowOf(d).getNextStartedActivity();
		assertEquals(ApplyActivity.class.getName(), next.getComponent().getClassName());
		ApplyActivity list = Robolectric.buildActivity(ApplyActivity.class, next).setup().get();
		List<String> applicants = items(list.findViewById(R.id.applied_list), ApplyVO.class).stream()
				.map(ApplyVO::getRealName).collect(Collectors.toList());
		assertTrue(applicants.contains("张晓"));
	}
}
