/*
 * Walks a manager through publishing an activity on PostActivity3, handling each picker screen by
 * hand. open builds the screen the caller started for a result and remembers its request code in
 * requests, and back hands the finished screen's result code and Intent to the caller's
 * onActivityResult. pick advances the main looper until a list shows a matching item, then clicks
 * it; wheels and time drive the date and time dialogs. Publishing ends in an Intent to
 * VolunteerServerTaskService, which the test starts itself before checking the stored activity and
 * the organisation's list.
 */
package com.dorbelor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.store;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorbelor.Jobs;
import com.dorbelor.R;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.ProjectVO;
import com.dorbelor.domain.ServiceObjectVOItemEntity;
import com.dorbelor.domain.SkillVO;
import com.dorbelor.domain.TagVO;
import com.dorbelor.service.VolunteerServerTaskService;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.addpic.Bimp;
import com.dorbelor.wheelview.AbWheelView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The manager publishes an activity (times, type, a new service object with tags, contact, picture); cycle and project pickers. */
@RunWith(RobolectricTestRunner.class)
public class PublishJobTest {
	/**
	 * Next calendar year, so every chosen day lies after today: a run in year N picks dates in
	 * N+1.
	 */
	private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR) + 1;
	/**
	 * Maps each screen built by open to its request code, so back can return the result under the
	 * code the caller used.
	 */
	private final Map<Activity, Integer> requests = new HashMap<>();

	@BeforeClass
	public static void server() {
		Jobs.server();
	}

	@Before
	public void manager() {
		// Runs before each test: the member with mobile 13800000002 is signed in, and the static
		// picture selection is cleared so no pictures carry over from an earlier test.
		SPUtils.setMemberInfo(store.find("members", "mobile", "13800000002").toJavaObject(NativeMemberVO.class));
		Bimp.tempSelectBitmap.clear();
	}

	/** The screen that the caller started for a result, built from the caller's Intent. */
	private <T extends Activity> T open(Activity caller, Class<T> type) {
		// Takes the next started-for-result Intent and fails at once if it targets a different
		// screen than expected.
		IntentForResult next = shadowOf(caller).getNextStartedActivityForResult();
		assertEquals(type.getName(), next.intent.getComponent().getClassName());
		T screen = Robolectric.buildActivity(type, next.intent).setup().get();
		requests.put(screen, next.requestCode);
		return screen;
	}

	/** The finished screen's result, handed back to its caller. */
	private void back(Activity screen, Activity caller) {
		// Asserts the screen finished first; its result Intent may be null, and it is passed on as
		// it is.
		assertTrue(screen.isFinishing());
		shadowOf(caller).callOnActivityResult(requests.get(screen), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/** Waits until the list shows a wanted item (its refresh may be posted late), then clicks it. */
	private static void pick(ListView list, Predicate<Object> wanted) {
		// An array, so the lambda can write the found index for the click after the wait.
		int[] at = { -1 };
		Jobs.until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
			ListAdapter a = list.getAdapter();
			for (int i = 0; a != null && i < a.getCount(); i++)
				if (a.getItem(i) != null && wanted.test(a.getItem(i)))
					return (at[0] = i) >= 0;
			return false;
		});
		// The position and id passed are both the found index.
		list.performItemClick(list.getAdapter().getView(at[0], null, list), at[0], at[0]);
	}

	/** Sets a field of PostActTimeSetActivity through its wheel dialog: year, month, day or hour, minute. */
	private static void wheels(Activity time, int field, int... values) {
		// Clicking the field opens its wheel dialog; the values are item indexes for up to three
		// wheels, set in order before confirming.
		time.findViewById(field).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		int[] ids = { R.id.wheelView1, R.id.wheelView2, R.id.wheelView3 };
		for (int i = 0; i < values.length; i++)
			((AbWheelView) d.findViewById(ids[i])).setCurrentItem(values[i]);
		d.findViewById(R.id.okBtn).performClick();
	}

	/** Clicks a time row of the form and sets it in PostActTimeSetActivity: day of YEAR, start and/or end time. */
	private void time(Activity post, int row, int month, int day, int[] start, int[] end) {
		post.findViewById(row).performClick();
		PostActTimeSetActivity t = open(post, PostActTimeSetActivity.class);
		// The year wheel is indexed from 2010, and month and day from 0: May 1 of YEAR becomes
		// indexes YEAR-2010, 4 and 0.
		wheels(t, R.id.activityDateTxt, YEAR - 2010, month - 1, day - 1);
		// A null start or end leaves that wheel dialog unopened.
		if (start != null)
			wheels(t, R.id.activityStartTimeTxt, start);
		if (end != null)
			wheels(t, R.id.activityEndTimeTxt, end);
		t.findViewById(R.id.completion_info_btn).performClick();
		back(t, post);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Uri picture(String name) throws Exception {
		// Writes a real 40 by 30 PNG into the app's cache dir and returns its file Uri, so the
		// picked picture can be read.
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
		return Uri.fromFile(f);
	}

	@Test
	public void managerPublishesAnActivityThatHisOrganisationLists() throws Exception {
		ActivityController<PostActivity3> c = Robolectric.buildActivity(PostActivity3.class).setup();
		PostActivity3 post = c.get();
		String name = "鼓楼盲人按摩中心读书会";
		((EditText) post.findViewById(R.id.nameActEdit)).setText(name);
		((EditText) post.findViewById(R.id.contentActEdit)).setText("给盲人朋友读报");
		((EditText) post.findViewById(R.id.numPerActEdit)).setText("8");
		// Toggling this sets the activity to need a check; it shows up as needCheck 1 below.
		post.findViewById(R.id.verActTog).performClick();
		time(post, R.id.timeActText, 5, 1, new int[] { 9, 0 }, new int[] { 12, 0 });
		// Sign-ups open April 1 at 09:00 and close April 30 at 18:00, before the May 1 activity.
		time(post, R.id.startApplyText, 4, 1, new int[] { 9, 0 }, null);
		time(post, R.id.endApplyText, 4, 30, null, new int[] { 18, 0 });
		assertEquals(YEAR + "-05-01  09:00 -12:00 ", text(post, R.id.timeActText));

		post.findViewById(R.id.typeActText).performClick();
		ActivityTypeActivity type = open(post, ActivityTypeActivity.class);
		pick(type.findViewById(R.id.listView), o -> "助老助残".equals(((SkillVO) o).getName()));
		back(type, post);

		// service object: a new one, of a type and with a common and a new tag
		post.findViewById(R.id.objActText).performClick();
		ServiceObjectActivity objs = open(post, ServiceObjectActivity.class);
		objs.findViewById(R.id.addSerObjBtn).performClick();
		AddServiceObjectActivity add = open(objs, AddServiceObjectActivity.class);
		((EditText) add.findViewById(R.id.nameEdit)).setText("鼓楼盲人按摩中心");
		((EditText) add.findViewById(R.id.addressEdit)).setText("鼓楼区中山路100号");
		add.findViewById(R.id.typeText).performClick();
		ServiceTypeActivity objType = open(add, ServiceTypeActivity.class);
		// Items in this list are the type names themselves, so they are matched as strings.
		pick(objType.findViewById(R.id.listView), "残障人士"::equals);
		back(objType, add);
		add.findViewById(R.id.tagsText).performClick();
		TagSetActivity tags = open(add, TagSetActivity.class);
		pick(tags.findViewById(R.id.commonListView), o -> "助残".equals(((TagVO) o).getName()));
		((EditText) tags.findViewById(R.id.tagEdit)).setText("盲人");
		// The typed tag is added to the new-tags list, which pick then waits on.
		tags.findViewById(R.id.addText).performClick();
		pick(tags.findViewById(R.id.newListView), o -> "盲人".equals(((TagVO) o).getName()));
		tags.findViewById(R.id.completion_info_btn).performClick();
		back(tags, add);
		assertEquals("助残;盲人", text(add, R.id.tagsText));
		add.findViewById(R.id.completion_info_btn).performClick();
		// Saving the new service object goes to the server, so the test waits for the screen to
		// finish.
		Jobs.until(add::isFinishing);
		back(add, objs);
		// After returning, the service object list must show the new entry.
		pick(objs.findViewById(R.id.listView), o -> "鼓楼盲人按摩中心".equals(((ServiceObjectVOItemEntity) o).getContent().getName()));
		// each row's type has a bundled icon: it shows alone, no picture from the server over it
		ListView objList = objs.findViewById(R.id.listView);
		for (int i = 0; i < objList.getAdapter().getCount(); i++)
			if (objList.getAdapter().getItem(i) instanceof ServiceObjectVOItemEntity)
				assertNull(((ImageView) objList.getAdapter().getView(i, null, objList).findViewById(R.id.icon)).getDrawable());
		back(objs, post);
		// The new object is stored with the chosen type, both tags joined by ";" and the city.
		JSONObject obj = store.find("serviceObjects", "name", "鼓楼盲人按摩中心");
		assertEquals("3/助残;盲人/南京市", obj.getString("type") + "/" + obj.getString("tags") + "/" + obj.getString("city"));

		post.findViewById(R.id.conActText).performClick();
		ConnectPersonSetActivity contact = open(post, ConnectPersonSetActivity.class);
		pick(contact.findViewById(R.id.listView), o -> "李明".equals(((ActivityVO) o).getLinkman()));
		back(contact, post);
		// The chosen contact is shown as name and phone.
		assertEquals("李明 13800000002", text(post, R.id.conActText));

		// two pictures from the gallery, one of them removed again
		((GridView) post.findViewById(R.id.noScrollgridview)).performItemClick(null, 0, 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, shadowOf(post).getNextStartedActivity()).setup().get();
		IntentForResult pick = shadowOf(album).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		// Two file Uris come back in one ClipData, as a multi-select gallery result would.
		ClipData clip = ClipData.newRawUri("", picture("a.png"));
		clip.addItem(new ClipData.Item(picture("b.png")));
		Intent picked = new Intent();
		picked.setClipData(clip);
		shadowOf(album).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, picked);
		assertTrue(album.isFinishing());
		// Pausing and resuming makes PostActivity3 run its resume work again, so the grid picks up
		// the pictures chosen in AlbumActivity.
		c.pause().resume();
		((GridView) post.findViewById(R.id.noScrollgridview)).performItemClick(null, 1, 1);
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, shadowOf(post).getNextStartedActivity()).setup().get();
		// The gallery title counts position over total: "2/2" with both pictures, then "1/1" once
		// one is removed.
		assertEquals("2/2", text(gallery, R.id.vol_title));
		gallery.findViewById(R.id.completion_info_btn).performClick();
		assertEquals("1/1", text(gallery, R.id.vol_title));
		c.pause().resume();
		// After one of the two pictures is removed, the grid's adapter counts 2, so its count is
		// not the picture count alone.
		assertEquals(2, ((GridView) post.findViewById(R.id.noScrollgridview)).getAdapter().getCount());

		post.findViewById(R.id.completion_info_btn).performClick();
		// The form finishes at once; the publishing itself is handed to a service started with an
		// Intent.
		assertTrue(post.isFinishing());
		Application app = RuntimeEnvironment.getApplication();
		Intent task = shadowOf(app).getNextStartedService();
		assertEquals(VolunteerServerTaskService.class.getName(), app.getPackageManager().resolveService(task, 0).serviceInfo.name);
		// Robolectric only records the started service, so the test builds and runs it itself.
		Robolectric.buildService(VolunteerServerTaskService.class, task).create().startCommand(0, 1);
		Jobs.until(() -> store.find("activities", "name", name) != null);
		JSONObject a = store.find("activities", "name", name);
		// predictTimes is the span in minutes, 09:00 to 12:00 giving 180, and the sign-up times
		// are stored with seconds ":00".
		assertEquals(YEAR + "-05-01 09:00-12:00 180 " + YEAR + "-04-01 09:00:00 " + YEAR + "-04-30 18:00:00",
				a.getString("startDay") + " " + a.getString("startHour") + ":" + a.getString("startMinute") + "-" + a.getString("endHour")
						+ ":" + a.getString("endMinute") + " " + a.getString("predictTimes") + " " + a.getString("actStartApplyTime") + " "
						+ a.getString("actEndApplyTime"));
		// needs 8 is the number typed, needCheck 1 comes from the toggle, and orgId 1 is the
		// manager's organisation.
		assertEquals("助老助残/鼓楼盲人按摩中心/李明/13800000002/8/1/1", a.getString("activityTypeName") + "/" + a.getString("serveObj") + "/"
				+ a.getString("linkman") + "/" + a.getString("connectWay") + "/" + a.get("needs") + "/" + a.get("needCheck") + "/" + a.get("orgId"));
		// After publishing, the picture is an address on the image host instead of a local file.
		assertTrue(a.getString("img").matches("http://img\\.example/[\\w-]+=*"));

		OrganizationActivity org = Robolectric.buildActivity(OrganizationActivity.class, new Intent().putExtra("orgId", 1)).setup().get();
		// Organisation 1's activity list shows the published activity by name.
		pick(org.findViewById(R.id.lvOrgAct), o -> name.equals(((ActivityVO) o).getName()));
	}

	@Test
	public void publishingWithoutANameIsRefused() {
		PostActivity3 post = Robolectric.buildActivity(PostActivity3.class).setup().get();
		((EditText) post.findViewById(R.id.contentActEdit)).setText("给盲人朋友读报");
		post.findViewById(R.id.completion_info_btn).performClick();
		assertEquals("活动名称为空", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.info_toast)).getText().toString());
		assertFalse(post.isFinishing());
		// The refused form starts no service, so nothing is published.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	@Test
	public void cycleAndProjectPickersReturnTheChoice() {
		ChooseDayActivity days = Robolectric.buildActivity(ChooseDayActivity.class).setup().get();
		ListView week = days.findViewById(R.id.weekList);
		pick(week, "星期一"::equals);
		// Each click toggles a day, and the result lists the days in order: "星期一 星期三 " with a
		// trailing space, and their numbers "1;3;".
		pick(week, "星期三"::equals);
		days.findViewById(R.id.updateAct).performClick();
		assertEquals("星期一 星期三 /1;3;", shadowOf(days).getResultIntent().getStringExtra("dayS") + "/"
				+ shadowOf(days).getResultIntent().getStringExtra("dayNum"));

		ProjectSetActivity projects = Robolectric.buildActivity(ProjectSetActivity.class, new Intent().putExtra("orgId", 1)).setup().get();
		pick(projects.findViewById(R.id.listView), o -> "玄武湖生态守护计划".equals(((ProjectVO) o).getName()));
		// Clicking a project row sets the result at once, carrying the whole ProjectVO as a
		// Serializable extra.
		assertEquals(1, ((ProjectVO) shadowOf(projects).getResultIntent().getSerializableExtra("project")).getId());
	}
}
