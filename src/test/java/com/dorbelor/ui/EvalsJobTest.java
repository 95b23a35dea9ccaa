/*
 * Tests drive the evaluation screens under Robolectric against the records in StubServer's static
 * store. Each test logs a seed member in through SPUtils, builds a screen, and waits on its list.
 * It clicks through to the activity the screen started, then checks both the views and the store's
 * JSON. The store outlives each test, so the @After step undoes every evaluation mark and empties
 * orgComments. Either evaluation test can then find activity 3 still waiting, whatever order JUnit
 * runs them in.
 */
package com.dorbelor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorbelor.Jobs;
import com.dorbelor.R;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.FootPrintEntity;
import com.dorbelor.domain.LoveVolunteerVO;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.OrgCommentVO;
import com.dorbelor.domain.OrgStarInfo;
import com.dorbelor.domain.VolunteerStarVO;
import com.dorbelor.domain.WaiteCommMemberEntity;
import com.dorbelor.util.SPUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Evaluations of a finished activity and of its volunteers; the star lists, a volunteer's page, the love wall. */
@RunWith(RobolectricTestRunner.class)
public class EvalsJobTest {

	@BeforeClass
	public static void server() {
		// Runs once per class. The store it serves is reached through the static StubServer.store,
		// so records one test writes are still there for the next unless undone.
		Jobs.server();
	}

	/** The seed's activity 3 (finished, 张晓 accepted) waits for both evaluations again, for the tests that count on it. */
	@After
	public void undoEvaluations() {
		// Strips both marks from every apply record, not only the one a test touched: the
		// volunteer's flag (commented) and the manager's choice (orgComment).
		for (Object o : store.list("applies")) {
			((JSONObject) o).remove("commented");
			((JSONObject) o).remove("orgComment");
		}
		// Emptying the list lets the next evaluation test read its freshly posted comment at index
		// 0.
		store.list("orgComments").clear();
	}

	private static void login(String mobile) {
		// The member record is looked up by mobile and saved as the logged-in member, so every
		// screen built afterwards acts for that member.
		SPUtils.setMemberInfo(store.find("members", "mobile", mobile).toJavaObject(NativeMemberVO.class));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String toast() {
		// The app's toasts use a custom view, so the text is read from its info_toast TextView.
		// This throws if no toast has been shown yet.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.info_toast)).getText().toString();
	}

	/** Jobs.until, letting the lists' refresh (posted 500 ms late) run. */
	private static void until(BooleanSupplier done) {
		Jobs.until(() -> {
			// Each poll moves the main looper clock 600 ms before testing the condition.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
			return done.getAsBoolean();
		});
	}

	/**
	 * Walks the adapter in order and keeps only items of the given type, so rows of other kinds in
	 * the same list are skipped.
	 */
	private static <T> List<T> items(ListView list, Class<T> type) {
		List<T> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (type.isInstance(list.getAdapter().getItem(i)))
				out.add(type.cast(list.getAdapter().getItem(i)));
		return out;
	}

	/** The list's position of the first item that matches, once the list holds one. */
	private static <T> int position(ListView list, Class<T> type, Predicate<T> match) {
		// A one-element array lets the lambda record the index it finds. The loop condition stops
		// at the first match. The result is an adapter position, which is what performItemClick is
		// then given.
		int[] at = { -1 };
		until(() -> {
			for (int i = 0; i < list.getAdapter().getCount() && at[0] < 0; i++)
				if (type.isInstance(list.getAdapter().getItem(i)) && match.test(type.cast(list.getAdapter().getItem(i))))
					at[0] = i;
			return at[0] >= 0;
		});
		return at[0];
	}

	private static boolean loaded(ListView list) {
		// The list counts as loaded once its pull-to-refresh end footer is visible. An absence
		// check needs this, because position can only wait for something that appears.
		return list.findViewById(R.id.p2refresh_end_content).getVisibility() == View.VISIBLE;
	}

	@Test
	public void volunteerEvaluatesAFinishedActivityHeJoined() {
		login("13800000001");
		MyEvaluateActivity mine = Robolectric.buildActivity(MyEvaluateActivity.class).setup().get();
		ListView waiting = mine.findViewById(R.id.waitEvaluateList);
		// The waiting list holds activity 3 twice, by type. Type 2 is the volunteer's own pending
		// evaluation; the manager test below picks type 1 of the same activity.
		int at = position(waiting, ActivityVO.class, a -> a.getId() == 3 && a.getType() == 2);
		waiting.performItemClick(null, at, at);
		// Building the started screen from the recorded intent carries over the extras the list
		// attached.
		PostEvaluateActActivity post = Robolectric.buildActivity(PostEvaluateActActivity.class,
				shadowOf(mine).getNextStartedActivity()).setup().get();
		assertEquals("留守儿童周末课堂", text(post, R.id.actNameTxt));
		// All four bars are still at zero here, so submitting must be refused with the prompt.
		post.findViewById(R.id.completion_info_btn).performClick();
		assertEquals("请进行评价", toast()); // no stars given

		((RatingBar) post.findViewById(R.id.veracityBar)).setRating(5);
		((RatingBar) post.findViewById(R.id.specialityBar)).setRating(4);
		((RatingBar) post.findViewById(R.id.continuityBar)).setRating(4);
		((RatingBar) post.findViewById(R.id.satisfactionBar)).setRating(5);
		((EditText) post.findViewById(R.id.contentEdt)).setText("组织有序，孩子们很开心");
		// Ticking the agreement row is what is stored below as agreens 1.
		post.findViewById(R.id.agreeLin).performClick();
		post.findViewById(R.id.completion_info_btn).performClick();
		// The screen finishes only after the post succeeds, so once it is finishing the store
		// holds the comment.
		until(post::isFinishing);
		assertEquals("评价成功", toast());
		// Index 0 is this comment because @After emptied the list. accuracys holds the veracity
		// bar's 5, and realName comes from the logged-in member.
		JSONObject stored = store.list("orgComments").getJSONObject(0);
		assertEquals("组织有序，孩子们很开心", stored.getString("demo"));
		assertEquals("张晓", stored.getString("realName"));
		assertEquals(3, stored.getIntValue("activityId"));
		assertEquals(5, stored.getIntValue("accuracys"));
		assertEquals(1, stored.getIntValue("agreens"));
		// Apply 2 is this volunteer's application to activity 3. Its commented flag set to 1 is
		// what drops the activity from his waiting list.
		assertEquals(1, store.find("applies", "id", 2).getIntValue("commented"));

		// the organisation's activity evaluations show it
		ActivityCommentActivity comments = Robolectric.buildActivity(ActivityCommentActivity.class,
				new Intent().putExtra("orgId", 1)).setup().get();
		ListView list = comments.findViewById(R.id.commListView);
		int row = position(list, OrgCommentVO.class, c -> "组织有序，孩子们很开心".equals(c.getDemo()));
		// The row is rendered straight from the adapter to read its name label, which appends a
		// colon to the real name.
		View item = list.getAdapter().getView(row, null, list);
		assertEquals("张晓:", ((TextView) item.findViewById(R.id.realNameText)).getText().toString());

		// it no longer waits for his evaluation
		MyEvaluateActivity again = Robolectric.buildActivity(MyEvaluateActivity.class).setup().get();
		ListView left = again.findViewById(R.id.waitEvaluateList);
		// Waits for the full load before asserting absence; otherwise an unfinished list would
		// pass trivially.
		until(() -> loaded(left));
		assertTrue(items(left, ActivityVO.class).stream().noneMatch(a -> a.getId() == 3 && a.getType() == 2));
	}

	@Test
	public void managerEvaluatesAVolunteer() {
		login("13800000002");
		MyEvaluateActivity mine = Robolectric.buildActivity(MyEvaluateActivity.class).setup().get();
		ListView waiting = mine.findViewById(R.id.waitEvaluateList);
		// The type 1 entry of activity 3 leads to the list of its volunteers still awaiting the
		// manager's evaluation.
		int at = position(waiting, ActivityVO.class, a -> a.getId() == 3 && a.getType() == 1);
		waiting.performItemClick(null, at, at);
		WaiteCommVolunteerListActivity team = Robolectric.buildActivity(WaiteCommVolunteerListActivity.class,
				shadowOf(mine).getNextStartedActivity()).setup().get();
		ListView members = team.findViewById(R.id.listView);
		int row = position(members, WaiteCommMemberEntity.class, e -> "张晓".equals(e.getWaiteCommentVO().getRealName()));
		assertEquals("2026-10-10", ((WaiteCommMemberEntity) members.getAdapter().getItem(row)).getTime()); // his time record's day
		members.performItemClick(null, row, row);
		// The team screen starts the evaluation for a result. That result is handed back by hand
		// further down, because Robolectric does not deliver it.
		IntentForResult ask = shadowOf(team).getNextStartedActivityForResult();
		PostEvaluateVolunteerActivity post = Robolectric.buildActivity(PostEvaluateVolunteerActivity.class, ask.intent).setup().get();
		assertEquals("张晓这次的表现如何？", text(post, R.id.memberNameTxt));
		post.findViewById(R.id.completion_info_btn).performClick();
		assertEquals("亲，请评论他or她的表现哦！", toast()); // nothing chosen

		// Choosing the good option is what the store records as orgComment 2 on the volunteer's
		// apply.
		post.findViewById(R.id.commentGoodsLin).performClick();
		post.findViewById(R.id.completion_info_btn).performClick();
		until(post::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
		assertEquals(2, store.find("applies", "id", 2).getIntValue("orgComment"));
		// Delivering RESULT_OK with the post screen's own result intent makes the team list
		// reload. The only waiting volunteer is then gone, so the wait is for an empty list.
		shadowOf(team).receiveResult(ask.intent, Activity.RESULT_OK, shadowOf(post).getResultIntent());
		until(() -> items(members, WaiteCommMemberEntity.class).isEmpty());

		// the volunteer sees a good evaluation among those he got
		login("13800000001");
		MyEvaluateActivity his = Robolectric.buildActivity(MyEvaluateActivity.class).setup().get();
		// cowCountTxt shows how many good evaluations he received, and becomes 1 once the
		// manager's choice is stored.
		until(() -> "1".equals(text(his, R.id.cowCountTxt)));
	}

	@Test
	public void starsInTheStoresOrderAndAVolunteersPage() {
		login("13800000001");
		VolunteerStarActivity stars = Robolectric.buildActivity(VolunteerStarActivity.class).setup().get();
		ListView list = stars.findViewById(R.id.volunteerStarList);
		// Builds the expected order from the store. Each star's member is found by memberID, then
		// sorted on negated volunteerTime so larger times come first. For example, 300 and 120
		// give keys -300 and -120, so 300 leads.
		List<String> byTime = store.list("stars").stream()
				.map(s -> store.find("members", "memberID", ((JSONObject) s).getString("memberID")))
				.sorted(Comparator.comparingInt((JSONObject m) -> -m.getIntValue("volunteerTime")))
				.map(m -> m.getString("realName")).collect(Collectors.toList());
		until(() -> items(list, VolunteerStarVO.class).stream().map(VolunteerStarVO::getRealName)
				.collect(Collectors.toList()).equals(byTime));
		int at = position(list, VolunteerStarVO.class, s -> "张晓".equals(s.getRealName()));
		list.performItemClick(null, at, at);
		Intent open = shadowOf(stars).getNextStartedActivity();
		// The clicked star hands the member's id on as the memberId extra.
		assertEquals("10001", open.getStringExtra("memberId"));

		VolunteerInfoActivity page = Robolectric.buildActivity(VolunteerInfoActivity.class, open).setup().get();
		until(() -> "张晓".equals(text(page, R.id.name)));
		JSONObject m = store.find("members", "memberID", "10001");
		// allTimes is divided by 60 and shown with two decimals, for example 150 gives 2.50.
		assertEquals(String.format("%.2f", m.getIntValue("allTimes") / 60f), text(page, R.id.countryTimesText));
		assertEquals("南京青年志愿者协会", text(page, R.id.groupNameText));
		JSONArray scenes = store.list("scenes");
		// The newest footprint is the member's scene with the greatest createTime, compared as
		// strings. The page must list it first.
		String newest = scenes.stream().map(s -> (JSONObject) s).filter(s -> "10001".equals(s.getString("memberId")))
				.max(Comparator.comparing(s -> s.getString("createTime"))).get().getString("content");
		ListView prints = page.findViewById(R.id.listView);
		assertEquals(newest, items(prints, FootPrintEntity.class).get(0).getmContent().getTitle());

		// the organisations' stars
		OrganizationStarActivity orgs = Robolectric.buildActivity(OrganizationStarActivity.class).setup().get();
		ListView orgList = orgs.findViewById(R.id.volunteerOrgList);
		int org = position(orgList, OrgStarInfo.class, o -> o.getOrgVO().getId() == 1);
		assertEquals("南京青年志愿者协会", ((TextView) orgList.getAdapter().getView(org, null, orgList).findViewById(R.id.nameTxt)).getText().toString());

		// a volunteer code nobody has
		Robolectric.buildActivity(VolunteerInfoActivity2.class, new Intent().putExtra("volunteerCode", "00000000000")).setup();
		// The lookup of an unknown code is asynchronous and only ends in a toast, so the wait is
		// for any toast to appear.
		until(() -> ShadowToast.getLatestToast() != null);
		assertEquals("该志愿者不存在", toast());
	}

	@Test
	public void loveWallNewestFirst() {
		LoveVolunteerActivity wall = Robolectric.buildActivity(LoveVolunteerActivity.class).setup().get();
		ListView list = wall.findViewById(R.id.listView);
		// The expected titles are sorted by createTime string in reverse, newest first.
		List<String> newest = store.list("loveWall").stream().map(o -> (JSONObject) o)
				.sorted(Comparator.comparing((JSONObject o) -> o.getString("createTime")).reversed())
				.map(o -> o.getString("title")).collect(Collectors.toList());
		until(() -> items(list, LoveVolunteerVO.class).stream().map(LoveVolunteerVO::getTitle)
				.collect(Collectors.toList()).equals(newest));
		// Matching anything gives the adapter position of the first wall item, which need not be 0
		// if other rows come before it. Its url must be what the click passes on.
		int at = position(list, LoveVolunteerVO.class, v -> true);
		list.performItemClick(null, at, at);
		Intent web = shadowOf(wall).getNextStartedActivity();
		assertEquals(items(list, LoveVolunteerVO.class).get(0).getUrl(), web.getStringExtra("url"));
	}
}
