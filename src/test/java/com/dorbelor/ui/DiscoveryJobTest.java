/*
 * Checks the discovery tab, the service tab and the detail and list screens they lead to,
 * comparing what is shown with what StubServer.store holds. Host embeds either tab fragment in a
 * bare FragmentActivity. activities builds the expected names straight from the store with a
 * filter and an order. page fetches a served page over HTTP, since WebView content is not
 * rendered. baseActivities advances the main looper before reading a list's adapter. Tests wait
 * with Jobs.until for the screens to fill from the server, then click rows and inspect the started
 * Intent through lastStarted.
 */
package com.dorbelor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorbelor.Jobs;
import com.dorbelor.R;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.SPUtils;
import com.dorbelor.view.VolunteerStarLinearLayout;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/** The discovery tab (stars, hot activities), a project, a collection, a base's activities; the service tab. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS for the stand-in server
public class DiscoveryJobTest {

	/** Hosts a tab as MainActivity does: a FragmentActivity adding it to its content (the service tab with extra "service"). */
	public static class Host extends FragmentActivity {
		/**
		 * Kept so a test can reach the fragment directly, as serviceTabShowsTheMembersPage does
		 * with its cast.
		 */
		Fragment tab;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Only the presence of the "service" extra matters, not its value.
			tab = getIntent().hasExtra("service") ? new ServiceFragment() : new DiscoveryFragment();
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
		}
	}

	@BeforeClass
	public static void server() {
		// Started once for the class; every test reads the same store.
		Jobs.server();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static Intent lastStarted(Activity a) {
		// Drains the queue of started Intents and returns the last one, or null if none was
		// started; calling it also discards all earlier ones.
		Intent next, last = null;
		while ((next = shadowOf(a).getNextStartedActivity()) != null)
			last = next;
		return last;
	}

	/** The page at this address, as the stand-in server serves it (a WebView doesn't render here). */
	private static String page(String url) throws Exception {
		// try-with-resources closes the stream, and the body is decoded as UTF-8 so the Chinese
		// names compare correctly.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The names of the stored activities that pass the filter, in the given order (or the store's). */
	private static List<String> activities(Predicate<JSONObject> filter, Comparator<JSONObject> order) {
		Stream<JSONObject> s = store.list("activities").stream().map(o -> (JSONObject) o).filter(filter);
		// Without an order the store's own order is kept; sorted is stable, so ties also keep
		// store order.
		return (order == null ? s : s.sorted(order)).map(a -> a.getString("name")).collect(Collectors.toList());
	}

	/** The names of the activities a base's list shows, once its refresh (posted 500 ms late) had its time. */
	private static List<String> baseActivities(ListView list) {
		// 600 ms of looper time lets the refresh posted 500 ms late run before the adapter is
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		List<String> names = new ArrayList<>();
		// Only ActivityVO items are counted, so other rows the adapter returns are left out of the
		// names.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof ActivityVO)
				names.add(((ActivityVO) list.getAdapter().getItem(i)).getName());
		return names;
	}

	@Test
	public void discoveryShowsTheStarsAndHotActivities() throws Exception {
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		LinearLayout stars = host.findViewById(R.id.volunteerStarLinear), acts = host.findViewById(R.id.hotActLinear);
		// Waits until star rows of the expected view type are there, not just any child.
		Jobs.until(() -> stars.getChildCount() > 0 && stars.getChildAt(0) instanceof VolunteerStarLinearLayout);
		// One row per stored star; the second star is matched to its member through memberID to
		// compare the shown name.
		assertEquals(store.list("stars").size(), stars.getChildCount());
		JSONObject star = store.find("members", "memberID", store.list("stars").getJSONObject(1).getString("memberID"));
		assertEquals(star.getString("realName"), text(stars.getChildAt(1), R.id.starNameTxt));
		// 热门活动: the open ones (status 0, 1), the most participants first; finished ones are left out
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < acts.getChildCount(); i++)
			shown.add(text(acts.getChildAt(i), R.id.actNameText));
		// For example, with seven open activities the first five by participants are expected,
		// while with three all three are; status 2 and above is excluded.
		List<String> open = activities(a -> a.getIntValue("status") < 2,
				Comparator.comparingInt((JSONObject a) -> a.getIntValue("participants")).reversed());
		assertEquals(open.subList(0, Math.min(5, open.size())), shown);
		assertTrue(shown.contains(store.find("activities", "id", 1).getString("name")));
		String first = store.find("activities", "name", shown.get(0)).getString("id");
		// The sign-up count shown for the first activity is the number of applies rows carrying
		// its id, compared as text.
		long applied = store.list("applies").stream().filter(o -> first.equals(((JSONObject) o).getString("activityId"))).count();
		assertEquals(applied + "", text(acts.getChildAt(0), R.id.signCountText));

		// Discards the Intents started so far, so each following lastStarted call sees only the
		// one click.
		lastStarted(host);
		stars.getChildAt(1).performClick();
		Intent info = lastStarted(host);
		assertEquals(VolunteerInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals(star.getString("memberID"), info.getStringExtra("memberId"));
		acts.getChildAt(shown.indexOf(store.find("activities", "id", 1).getString("name"))).performClick();
		// The activity's id travels as the NOTIFICATION_URI extra, as a string.
		assertEquals("1", lastStarted(host).getStringExtra("NOTIFICATION_URI"));
		host.findViewById(R.id.actRel).performClick();
		assertEquals(DiscoverActListActivity.class.getName(), lastStarted(host).getComponent().getClassName());
		host.findViewById(R.id.projectRel).performClick(); // 项目: the store's projects
		// The project page is fetched from the URL in the started Intent and must mention project
		// 1.
		assertTrue(page(lastStarted(host).getStringExtra("url")).contains(store.find("projects", "id", 1).getString("name")));
	}

	@Test
	public void projectDetailShowsTheProjectAndItsActivities() {
		ProjectDetailActivity a = Robolectric.buildActivity(ProjectDetailActivity.class,
				new Intent().putExtra("proId", 1)).setup().get();
		TextView name = a.findViewById(R.id.proNameText);
		Jobs.until(() -> name.length() > 0);
		JSONObject p = store.find("projects", "id", 1);
		assertEquals(p.getString("name"), name.getText().toString());
		assertEquals(p.getString("orgName"), text(a.getWindow().getDecorView(), R.id.proOrgNameText));
		// The completion is shown as a percentage string worked out from the project's data.
		assertEquals("25%", text(a.getWindow().getDecorView(), R.id.finishText));
		List<String> ofProject = activities(x -> "1".equals(x.getString("projectId")), null);
		LinearLayout acts = a.findViewById(R.id.hotActivityLinear);
		assertEquals(ofProject.size(), acts.getChildCount());
		assertEquals(ofProject.get(0), text(acts.getChildAt(0), R.id.actNameText));
		// The heading is the count of the project's activities followed by "项目活动" and two spaces.
		assertEquals(ofProject.size() + "项目活动  ", text(a.getWindow().getDecorView(), R.id.hotActivityRightText));
	}

	@Test
	public void unknownProjectIsRefused() {
		// A project id absent from the store is refused with a custom toast naming it as missing.
		Robolectric.buildActivity(ProjectDetailActivity.class, new Intent().putExtra("proId", 99)).setup();
		Jobs.until(() -> ShadowToast.getLatestToast() != null);
		assertEquals("项目不存在", text(ShadowToast.getLatestToast().getView(), R.id.info_toast));
	}

	@Test
	public void collectionDetailShowsTheCollection() {
		VolCollectDetailActivity a = Robolectric.buildActivity(VolCollectDetailActivity.class,
				new Intent().putExtra("id", 1)).setup().get();
		TextView title = a.findViewById(R.id.titleText);
		Jobs.until(() -> title.length() > 0);
		JSONObject c = store.find("collects", "id", 1);
		assertEquals(c.getString("title"), title.getText().toString());
		// The organisation name is shown followed by two spaces.
		assertEquals(c.getString("orgName") + "  ", text(a.getWindow().getDecorView(), R.id.orgNameText));
	}

	@Test
	public void baseActivityListShowsTheBasesActivities() {
		// Here the id extra is passed as the string "1", not an int as in the project and
		// collection screens.
		MoreServiceBaseActActivity a = Robolectric.buildActivity(MoreServiceBaseActActivity.class,
				new Intent().putExtra("id", "1")).setup().get();
		ListView list = a.findViewById(R.id.moreBaseActList);
		// Each call to baseActivities advances the looper again, so the wait gives the delayed
		// refresh repeated chances to run.
		Jobs.until(() -> !baseActivities(list).isEmpty());
		List<String> names = baseActivities(list);
		// the base's activities, the latest first
		assertEquals(activities(x -> "1".equals(x.getString("baseAddressId")),
				Comparator.comparing((JSONObject x) -> x.getString("startDay")).reversed()), names);
		// The adapter from a ListView with headers includes the header rows, so the first data row
		// sits after them.
		int row = list.getHeaderViewsCount();
		View v = list.getAdapter().getView(row, null, list);
		assertEquals(names.get(0), text(v, R.id.activityNameText));
		list.performItemClick(v, row, row);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(DetailActivity3.class.getName(), detail.getComponent().getClassName());
		// The clicked row opens DetailActivity3 with that activity's id.
		assertEquals(store.find("activities", "name", names.get(0)).getString("id"), detail.getStringExtra("NOTIFICATION_URI"));
	}

	@Test
	public void baseActivityListLoadsItsNextPage() {
		// ten more of the base's activities, older than its own: twelve in all, ten a page
		List<Object> older = new ArrayList<>();
		// Ten copies with ids 900 to 909 and start days 2020-01-10 to 2020-01-19, all older than
		// the base's own activities.
		for (int i = 0; i < 10; i++) {
			JSONObject copy = (JSONObject) store.find("activities", "baseAddressId", "1").clone();
			copy.put("id", 900 + i);
			copy.put("name", "基地往期活动" + i);
			copy.put("startDay", "2020-01-" + (10 + i));
			older.add(copy);
		}
		store.list("activities").addAll(older);
		try {
			MoreServiceBaseActActivity a = Robolectric.buildActivity(MoreServiceBaseActActivity.class,
					new Intent().putExtra("id", "1")).setup().get();
			ListView list = a.findViewById(R.id.moreBaseActList);
			// The first page holds ten; the last adapter item is the footer that loads the next
			// page.
			Jobs.until(() -> baseActivities(list).size() == 10);
			View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
			assertEquals("点击加载更多", text(footer, R.id.p2refresh_end_tipsTextView));
			footer.performClick();
			// After one click the remaining two arrive, and all twelve come in the same
			// latest-first order.
			Jobs.until(() -> baseActivities(list).size() == 12);
			assertEquals(activities(x -> "1".equals(x.getString("baseAddressId")),
					Comparator.comparing((JSONObject x) -> x.getString("startDay")).reversed()), baseActivities(list));
			footer.performClick();
			// Another click finds nothing more, the footer says so, and the count stays twelve.
			Jobs.until(() -> "已经全部加载完毕".equals(text(footer, R.id.p2refresh_end_tipsTextView)));
			assertEquals(12, baseActivities(list).size());
		} finally {
			// The copies are removed in finally, so the other tests see the store as it was.
			store.list("activities").removeAll(older);
		}
	}

	@Test
	public void serviceTabShowsTheMembersPage() throws Exception {
		JSONObject m = store.find("members", "memberID", "10001");
		// The stored member 10001 is converted to NativeMemberVO and signed in, so the tab builds
		// its URL with that memberId.
		SPUtils.setMemberInfo(m.toJavaObject(NativeMemberVO.class));
		Host host = Robolectric.buildActivity(Host.class, new Intent().putExtra("service", true)).setup().get();
		ServiceFragment service = (ServiceFragment) host.tab;
		// The tab loads its page only when refreshed, as a tab click would do.
		service.tabClickRefresh();
		assertTrue(service.getView().isShown());
		assertEquals("服务", text(service.getView(), R.id.vol_title));
		String url = shadowOf((WebView) service.getView().findViewById(R.id.webView)).getLastLoadedUrl();
		assertEquals(Constant.SERVICE_ITEMS + "?memberId=10001", url);
		String page = page(url);
		// volunteerTime is divided by 60 with integer division: 150 shows as "2 小时".
		assertTrue(page.contains(m.getString("realName") + "，您已服务 " + m.getIntValue("volunteerTime") / 60 + " 小时"));
		assertTrue(page.contains(store.find("activities", "id", 2).getString("name")));
	}
}
