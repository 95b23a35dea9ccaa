/*
 * Drives the messaging, notice, push-notification and wallet screens under Robolectric, and checks
 * both what each screen shows and what the server's store holds afterwards. Each test signs a
 * seeded member in by writing his store record into SPUtils, builds an activity, and then waits
 * for the list's asynchronous refresh through the item helper. Screens reached by a click are
 * built from the intent the previous screen started. One test can therefore walk a whole path,
 * such as from a news list to a detail to a sent reply.
 */
package com.dorbelor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.store;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorbelor.Jobs;
import com.dorbelor.R;
import com.dorbelor.domain.CommentVO;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.NoticeVO;
import com.dorbelor.domain.NotecaseVO;
import com.dorbelor.domain.SystemInfoVO;
import com.dorbelor.util.SPUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** System messages, news (unread comments), notices, push notifications; the welfare centre and the wallet. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in server's JDK TLS: Conscrypt can't set up the JDK's EC groups
public class MessagesJobTest {

	/**
	 * Called once for the class, before any test builds a screen that sends requests.
	 */
	@BeforeClass
	public static void server() {
		Jobs.server();
	}

	/**
	 * Copies the seeded member with this mobile from the store into SPUtils, where the screens
	 * look for the signed-in member. The object is returned so a test can change it and save it
	 * again. An unknown mobile makes find return null, and the conversion then fails.
	 */
	private static NativeMemberVO login(String mobile) {
		NativeMemberVO m = store.find("members", "mobile", mobile).toJavaObject(NativeMemberVO.class);
		SPUtils.setMemberInfo(m);
		return m;
	}

	/** The position of the list's first item that passes, once the list (refreshed 500 ms late) holds one. */
	private static int item(ListView list, Predicate<Object> p) {
		// A one-slot array lets the lambda write the position it finds, since a captured local
		// variable cannot be assigned inside it.
		int[] at = { -1 };
		// Each round advances the main looper by 600 ms, so the refresh posted 500 ms late has run
		// before the adapter is scanned.
		Jobs.until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
			// Scans from the last index down, so the final assignment is the lowest matching
			// position. With matches at 4 and 7 it stores 7, then 4. Positions are those of
			// list.getAdapter(), which is what getView and performItemClick expect.
			for (int i = list.getAdapter().getCount() - 1; i >= 0; i--)
				if (p.test(list.getAdapter().getItem(i)))
					at[0] = i;
			// The slot stays -1 while no item passes, including while the adapter is empty, so the
			// wait goes on.
			return at[0] >= 0;
		});
		return at[0];
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Looks up the id anywhere in the activity's window, not in one row.
	 */
	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	@Test
	public void systemMessagesAreListedReadAndDeleted() {
		login("13800000001");
		SystemInformActivity a = Robolectric.buildActivity(SystemInformActivity.class).setup().get();
		ListView list = a.findViewById(R.id.system_inform_list);
		// getView with a null convertView builds a fresh row for the current item, so its folded
		// or unfolded state reflects the adapter's data.
		int unread = item(list, o -> o instanceof SystemInfoVO && ((SystemInfoVO) o).getId() == 3);
		View row = list.getAdapter().getView(unread, null, list);
		assertEquals("报名审核通过", text(row, R.id.titleTxt));
		assertEquals(View.GONE, row.findViewById(R.id.contentTxt).getVisibility()); // unread: folded
		// Clicking an unread row both unfolds it and reports it read. The test waits for the
		// unfolding and then expects status 1 on the stored message.
		row.findViewById(R.id.infoRel).performClick();
		Jobs.until(() -> list.getAdapter().getView(unread, null, list).findViewById(R.id.contentTxt).getVisibility() == View.VISIBLE);
		assertEquals(1, store.find("messages", "id", 3).getIntValue("status"));

		// count is taken before deleting, so the wait below can tell when exactly one row has
		// gone.
		int welcome = item(list, o -> o instanceof SystemInfoVO && ((SystemInfoVO) o).getId() == 1), count = list.getAdapter().getCount();
		// A long click asks for confirmation in a dialog, and its right button confirms the
		// deletion.
		list.getAdapter().getView(welcome, null, list).findViewById(R.id.infoRel).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();
		Jobs.until(() -> list.getAdapter().getCount() == count - 1);
		assertEquals("删除成功", text(ShadowToast.getLatestToast().getView(), R.id.info_toast));
		assertNull(store.find("messages", "id", 1));
	}

	@Test
	public void unreadCommentOpensItsSceneWhereAnEmptyReplyIsNotSentAndAReplyIs() {
		login("13800000001");
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		ListView list = news.findViewById(R.id.newsList);
		// Finds the row by the comment's text rather than by position, since the order of the news
		// list is not fixed here.
		int at = item(list, o -> o instanceof CommentVO && ((CommentVO) o).getContent().equals("辛苦了，孩子们很喜欢你！"));
		assertEquals("李明", text(list.getAdapter().getView(at, null, list), R.id.memberNameTxt));
		// performItemClick takes a null view; the position doubles as the row id.
		list.performItemClick(null, at, at);
		// The detail screen is built from the intent the news list started, so it receives exactly
		// the extras the click put in.
		NewsDetailActivity d = Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(news).getNextStartedActivity()).setup().get();
		// The scene's text arrives asynchronously, and the store is read only after it has been
		// shown.
		Jobs.until(() -> text(d, R.id.contentTxt).equals("和孩子们一起读绘本，很开心。"));
		JSONObject scene = store.find("scenes", "sceneId", 1);
		assertEquals("张晓", text(d, R.id.memberNameTxt));
		// The scene's grid shows its two seeded pictures.
		assertEquals(2, ((GridView) d.findViewById(R.id.gridView)).getAdapter().getCount());
		assertEquals(1, scene.getJSONArray("comments").getJSONObject(0).getIntValue("read")); // opened by its author
		EditText reply = d.findViewById(R.id.contentEdit);
		// The reply box's hint names the commenter being answered.
		assertEquals("回复李明", reply.getHint().toString());

		JSONArray comments = scene.getJSONArray("comments");
		// The number of comments before sending. An empty send must leave it unchanged, and a real
		// reply must add exactly one.
		int stored = comments.size();
		d.findViewById(R.id.sendBtn).performClick(); // nothing typed: nothing sent
		// Idles long enough for any request the click might have posted to have gone out before
		// the count is compared.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(stored, comments.size());
		assertEquals(View.VISIBLE, d.findViewById(R.id.footer).getVisibility());

		LinearLayout ping = d.findViewById(R.id.pingLinear);
		reply.setText("谢谢会长");
		d.findViewById(R.id.sendBtn).performClick();
		// pingLinear holds one text view per comment, so the new reply appears at index stored.
		// With one earlier comment, the test waits for two children and reads child 1.
		Jobs.until(() -> ping.getChildCount() == stored + 1);
		assertEquals("张晓回复李明:谢谢会长", ((TextView) ping.getChildAt(stored)).getText().toString().trim());
		assertEquals("谢谢会长", comments.getJSONObject(stored).getString("content"));
	}

	@Test
	public void noticeTabsListTheirNoticesAndOpenOne() {
		NativeMemberVO m = login("13800000001");
		m.setGroupCode("320100001"); // as member-info leaves it: with the organisation's code
		// Saved again because the login wrote the record before the group code was set, and the
		// notice screen reads the saved copy.
		SPUtils.setMemberInfo(m);
		NoticeListActivity a = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
		ViewPager pager = a.findViewById(R.id.viewpager);
		// Tab t lists the notices of msgType t + 1, in the order sysBtn, broBtn, emeBtn.
		int[] tabs = { R.id.sysBtn, R.id.broBtn, R.id.emeBtn };
		for (int t = 0; t < 3; t++) {
			JSONObject notice = store.find("notices", "msgType", t + 1);
			a.findViewById(tabs[t]).performClick();
			// A one-slot array the helper fills with whichever page list held the notice.
			ListView[] list = new ListView[1];
			int at = item(pager, list, notice.getString("noticeTitle"));
			// Only the third tab's notice is opened. It leads to WebActivity, with the notice's
			// link passed as the url extra.
			if (t == 2) {
				list[0].performItemClick(null, at, at);
				Intent web = shadowOf(a).getNextStartedActivity();
				assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
				assertEquals(notice.getString("link"), web.getStringExtra("url"));
			}
		}
	}

	/** The position of the notice titled so in one of the pager's lists (kept in list[0]), once it holds it. */
	private static int item(ViewPager pager, ListView[] list, String title) {
		// Slot for the found position; -1 keeps the wait going.
		int[] at = { -1 };
		Jobs.until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
			// Every page the pager currently holds is scanned, since nothing here tracks which
			// child shows the selected tab. A title found on two pages leaves the later page's
			// list and position.
			for (int c = 0; c < pager.getChildCount(); c++) {
				// Every page is expected to contain a view with the id listView.
				ListView l = pager.getChildAt(c).findViewById(R.id.listView);
				for (int i = 0; i < l.getAdapter().getCount(); i++)
					if (l.getAdapter().getItem(i) instanceof NoticeVO && ((NoticeVO) l.getAdapter().getItem(i)).getNoticeTitle().equals(title)) {
						list[0] = l;
						at[0] = i;
					}
			}
			return at[0] >= 0;
		});
		return at[0];
	}

	@Test
	public void welfareCentreLeadsToTheWalletWithItsBalanceIncomeAndSpending() {
		NativeMemberVO m = login("13800000001");
		WelfareCenterActivity w = Robolectric.buildActivity(WelfareCenterActivity.class).setup().get();
		// The header shows the member's integral exactly as stored, formatted as a plain integer.
		assertEquals(String.valueOf(m.getIntegral()), text(w, R.id.integralText));
		ListView welfares = w.findViewById(R.id.welfareList);
		// Any non-null item is enough; this call only waits for the first refresh.
		item(welfares, o -> o != null);
		List<String> names = new ArrayList<>();
		// Skips header and footer positions. With one header, one footer and two items, the
		// adapter counts 4, and i takes the values 1 and 2.
		for (int i = welfares.getHeaderViewsCount(); i < welfares.getAdapter().getCount() - welfares.getFooterViewsCount(); i++)
			names.add(text(welfares.getAdapter().getView(i, null, welfares), R.id.nameText));
		assertEquals(List.of("志愿意外保险（一年）", "公益图书一本"), names); // the T-shirts are all exchanged

		// The wallet screen is built from the intent the welfare centre started.
		w.findViewById(R.id.notecaseLinear).performClick();
		Activity n = Robolectric.buildActivity(MyNotecaseActivity.class, shadowOf(w).getNextStartedActivity()).setup().get();
		// The expected balance is the sum of all of member 10001's wallet records, income and
		// spending together, each signed as stored.
		double balance = 0;
		for (Object o : store.list("wallet"))
			if (((JSONObject) o).getString("memberId").equals("10001"))
				balance += ((JSONObject) o).getDoubleValue("money");
		// Two decimals, as the wallet shows it. A sum of 42.5 becomes "42.50".
		String shown = String.format("%.2f", balance);
		Jobs.until(() -> text(n, R.id.moneyText).equals(shown));
		assertEquals("42.50", shown);
		LinearLayout in = n.findViewById(R.id.inLinear), out = n.findViewById(R.id.outLinear);
		// Two recent income rows, the first being the service-hours reward.
		assertEquals(2, in.getChildCount());
		assertEquals("服务时长奖励", text(in.getChildAt(0), R.id.contentText));
		assertEquals("+12.50", text(in.getChildAt(0), R.id.moneyText));
		assertEquals("-20.00", text(out.getChildAt(0), R.id.moneyText));

		// Clicking the spending section's header opens the full history with type "out".
		out.getChildAt(0).findViewById(R.id.relatHeader).performClick();
		Intent history = shadowOf(n).getNextStartedActivity();
		assertEquals("out", history.getStringExtra("type"));
		Activity h = Robolectric.buildActivity(MyNotecaseListActivity.class, history).setup().get();
		ListView spent = h.findViewById(R.id.outListView), income = h.findViewById(R.id.inListView);
		int at = item(spent, o -> o instanceof NotecaseVO);
		assertEquals("捐赠：留守儿童图书角", ((NotecaseVO) spent.getAdapter().getItem(at)).getContent());
		// Switching to the income tab makes its list visible, and its rows then load like the
		// spending list's.
		h.findViewById(R.id.inTextBtn).performClick();
		assertEquals(View.VISIBLE, income.getVisibility());
		at = item(income, o -> o instanceof NotecaseVO);
		// A delta of 0 demands exactly 12.5.
		assertEquals(12.5, ((NotecaseVO) income.getAdapter().getItem(at)).getMoney(), 0);
	}

	@Test
	public void openedPushOpensTheMainScreenWithItsTypeAndUri() throws Exception {
		Application app = RuntimeEnvironment.getApplication(); // the push SDK broadcasts the user's tap on its notification
		// The broadcast carries the opened-notification action with the app's package as category.
		// The extra JSON supplies a type and an activityId.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7).putExtra(JPushInterface.EXTRA_ALERT, "您有一条新的系统消息")
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"系统消息\",\"activityId\":\"2\"}"));
		// Running the looper delivers the broadcast to the app's receiver, which starts the main
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
		Intent main = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The type comes from the extra's "type", and the URI from its "activityId".
		assertEquals("系统消息", main.getStringExtra("NOTIFICATION_TYPE"));
		assertEquals("2", main.getStringExtra("NOTIFICATION_URI"));
		MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get(); // a system message: its list
		List<String> opened = new ArrayList<>();
		// Drains every activity the main screen started while setting up, because it may start
		// more than one. The message list only has to be among them.
		for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null;)
			opened.add(i.getComponent().getClassName());
		// The list of opened classes is the failure message, so a miss shows what was started
		// instead.
		assertTrue(opened.toString(), opened.contains(SystemInformActivity.class.getName()));
	}
}
