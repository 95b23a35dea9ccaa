/*
 * Tests build MainActivity, whose tab 0 is the home tab, under Robolectric against StubServer's
 * store. One test checks that the notices, the member's own activities, the ads gallery and the
 * total volunteer hours match the store, and that signing in adds a sign record and one point.
 * Another checks that a chosen district persists through SPUtils into a new MainActivity. A third
 * checks that signing in while logged out only offers the login screen. Expected counts are read
 * from the store when a test runs, because other test classes write to the same store.
 */
package com.dorbelor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorbelor.Jobs;
import com.dorbelor.R;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.util.SPUtils;
import com.dorbelor.view.MyGallery;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The home tab (IndexFragment, tab 0 of MainActivity): the server's lists, the daily sign-in, the city choice. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

	@BeforeClass
	public static void server() {
		Jobs.server();
	}

	@Before
	public void freshUser() { // SPUtils keeps the first test's context: what earlier tests saved is still there
		// Clearing the user data logs out; a test that needs a member sets one after this.
		SPUtils.clearUserData();
		SPUtils.setChooseCity(false);
		SPUtils.setChoosePCD(null);
		// The main city is what the title shows before any choice, so chosenCityIsKept starts from
		// its city part followed by a space.
		SPUtils.setMainCity("江苏省-南京市"); // the city the device is in
	}

	@Test
	public void showsServerListsAndSignsIn() {
		NativeMemberVO me = new NativeMemberVO();
		me.setMemberID("10001");
		SPUtils.setMemberInfo(me);
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		LinearLayout notices = main.findViewById(R.id.hotActivityLinear), mine = main.findViewById(R.id.myActivityLinear);
		ViewGroup ads = main.findViewById(R.id.Mygallery);
		// Counts every apply record of member 10001, so applications added by other test classes
		// are included.
		int applied = 0; // the seed's two, and any an earlier test added
		for (Object a : StubServer.store.list("applies"))
			applied += "10001".equals(((JSONObject) a).getString("memberId")) ? 1 : 0;
		// Copied into a final local so the lambda below can read it.
		int myActs = applied;
		// The gallery container holds a single MyGallery child, whose adapter has one page per
		// stored ad.
		Jobs.until(() -> mine.getChildCount() == myActs && ads.getChildCount() == 1);
		assertEquals(StubServer.store.list("notices").size(), notices.getChildCount());
		assertEquals(StubServer.store.list("notices").getJSONObject(0).getString("noticeTitle"),
				text(notices.getChildAt(0), R.id.noticeTitleText));
		assertTrue(text(mine.getChildAt(0), R.id.actNameText).startsWith("玄武湖环保清洁行动"));
		assertEquals(StubServer.store.list("ads").size(), ((MyGallery) ads.getChildAt(0)).getAdapter().getCount());
		int minutes = 0;
		for (Object m : StubServer.store.list("members"))
			minutes += ((JSONObject) m).getIntValue("volunteerTime");
		// Sums every member's volunteerTime in minutes and shows hours to two decimals, for
		// example 90 plus 30 gives 2.00.
		assertEquals(String.format("%.2f", minutes / 60f), text(main.getWindow().getDecorView(), R.id.countryTime));
		// The pending-evaluation line must hold a positive count with no leading zero.
		assertTrue(text(main.getWindow().getDecorView(), R.id.waitCommentText).matches("您有[1-9]\\d*待评价活动"));

		// Read before the click so the check after it is relative: one point more than before.
		int integral = StubServer.store.find("members", "memberID", "10001").getIntValue("integral");
		main.findViewById(R.id.signBtn).performClick();
		Jobs.until(() -> ShadowToast.getLatestToast() != null
				&& "签到成功，积分+1".equals(text(ShadowToast.getLatestToast().getView(), R.id.info_toast)));
		assertTrue(StubServer.store.find("memberSigns", "memberId", "10001") != null);
		assertEquals(integral + 1, StubServer.store.find("members", "memberID", "10001").getIntValue("integral"));
	}

	@Test
	public void chosenCityIsKept() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView prov = main.findViewById(R.id.account_prov);
		assertEquals("南京市 ", prov.getText().toString());
		prov.performClick();
		IntentForResult choose = shadowOf(main).getNextStartedActivityForResult();
		Activity city = Robolectric.buildActivity(CityChooseActivity.class, choose.intent).setup().get();
		ListView provinces = city.findViewById(R.id.provinceListView), cities = city.findViewById(R.id.cityListView);
		// The province list shows three fixed entries ahead of the store's provinces, so its count
		// is three more than cityList.
		Jobs.until(() -> provinces.getAdapter() != null && provinces.getCount() == 3 + StubServer.store.list("cityList").size());
		provinces.performItemClick(null, 3, 3); // 主城市, 全国, GPS定位城市, 江苏省, ...
		assertEquals(3, cities.getCount()); // 全省, 南京市, 苏州市
		// Choosing a city does not finish the chooser: it opens a dialog listing that city's
		// districts.
		cities.performItemClick(null, 2, 2);
		ViewGroup box = ShadowDialog.getLatestDialog().findViewById(R.id.relayout_addview);
		// The district list is the first child of the first child of the dialog's container.
		ListView districts = (ListView) ((ViewGroup) box.getChildAt(0)).getChildAt(0);
		districts.performItemClick(null, 1, 1); // 全市, 姑苏区, 吴中区
		// Picking a district finishes the chooser at once, with the choice in its result intent.
		assertTrue(city.isFinishing());
		// Robolectric does not return results itself, so the chooser's result is passed to
		// MainActivity by hand.
		shadowOf(main).receiveResult(choose.intent, Activity.RESULT_OK, shadowOf(city).getResultIntent());
		assertEquals("姑苏区 ", prov.getText().toString());

		// A fresh MainActivity reads the choice back from SPUtils. The stored area joins province,
		// city and district with hyphens.
		Activity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("姑苏区 ", ((TextView) again.findViewById(R.id.account_prov)).getText().toString());
		assertEquals("江苏省-苏州市-姑苏区", SPUtils.getChooseArea(null));
	}

	@Test
	public void signInNeedsLogin() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		LinearLayout notices = main.findViewById(R.id.hotActivityLinear);
		Jobs.until(() -> notices.getChildCount() == StubServer.store.list("notices").size());
		// With no member logged in, the section listing the member's own activities stays hidden.
		assertEquals(View.GONE, main.findViewById(R.id.myActivityInclude).getVisibility());
		int signs = StubServer.store.list("memberSigns").size();
		main.findViewById(R.id.signBtn).performClick();
		assertEquals("登录后才能访问", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialogTitle));
		// An unchanged count shows the click stored no sign record without a login.
		assertEquals(signs, StubServer.store.list("memberSigns").size());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();
		Intent login = shadowOf(main).getNextStartedActivity();
		// The dialog button may start more than one activity, so started intents are drained until
		// LoginActivity's turns up or none are left.
		while (login != null && !LoginActivity.class.getName().equals(login.getComponent().getClassName()))
			login = shadowOf(main).getNextStartedActivity();
		assertTrue(login != null);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
