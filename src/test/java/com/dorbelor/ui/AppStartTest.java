package com.dorbelor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbelor.Jobs;
import com.dorbelor.R;
import com.dorbelor.util.SPUtils;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The start: the launcher's launch image leads to MainActivity, whose home tab shows the stand-in
 * server's data; the tabs switch, and the service and me tabs ask a visitor to log in. The README's start
 * command runs this class and it prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@BeforeClass
	public static void server() {
		Jobs.server();
	}

	@Test
	public void launchReachesHomeTabThenTabsSwitch() {
		// Start as a visitor, so the me tab asks to log in.
		SPUtils.clearUserData();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.dorbelor");
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
		// The launcher entry comes from the package manager, not from an assumption.
		assertEquals(GuideActivity.class.getName(), launchers.get(0).activityInfo.name);

		// a later launch (not the first run) must reach the main screen too
		RuntimeEnvironment.getApplication().getSharedPreferences("myActivityName", 0).edit().putBoolean("isFirstIn", false).commit();
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();
		guide.findViewById(R.id.img).performClick();
		Intent next = shadowOf(guide).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(guide.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		LinearLayout notices = main.findViewById(R.id.hotActivityLinear);
		// Wait until there is one row per stored notice. The rows arrive only after the server
		// answers.
		Jobs.until(() -> notices.getChildCount() == StubServer.store.list("notices").size());
		assertEquals(StubServer.store.list("notices").getJSONObject(0).getString("noticeTitle"),
				((TextView) notices.getChildAt(0).findViewById(R.id.noticeTitleText)).getText().toString());
		System.out.println("== MainActivity, home tab ==\n" + shown(main.getWindow().getDecorView()));

		main.findViewById(R.id.orgLayout).performClick();
		Jobs.until(() -> main.findViewById(R.id.dScrollView) != null && main.findViewById(R.id.dScrollView).isShown());
		assertTrue(!notices.isShown());
		main.findViewById(R.id.meLayout).performClick();
		// As a visitor, the me tab opens a login dialog instead of starting an activity.
		Dialog login = ShadowDialog.getLatestDialog();
		assertTrue(login.isShowing());
		assertEquals("登录后才能访问", ((TextView) login.findViewById(R.id.dialogTitle)).getText().toString());
		login.findViewById(R.id.dialogRightBtn).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** The texts a person sees on the screen, one a line. */
	static String shown(View v) {
		StringBuilder out = new StringBuilder();
		// An invisible or gone view is skipped together with its children. Recursion starts at the
		// decor view, so hidden parents prune their subtrees.
		if (v.getVisibility() != View.VISIBLE)
			return "";
		// Empty texts are left out. TextView subclasses such as buttons and edit texts are
		// included.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				out.append(shown(((ViewGroup) v).getChildAt(i)));
		return out.toString();
	}
}
