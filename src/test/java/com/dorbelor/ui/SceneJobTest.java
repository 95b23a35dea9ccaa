/*
 * These tests post pictures from the member's side in two ways. One is a public-welfare diary:
 * picked for an activity, photographed, liked and commented. The other is a photo sent to an
 * activity's scene list. Uploads go through the app's service or a send screen, and the tests then
 * read scenes and files from the stub store. Scene rows are found with row(), which waits for the
 * delayed list refresh and binds a fresh view each time, so the test looks the row up again after
 * every change. MediaScanner answers the media-store calls that the camera path makes.
 */
package com.dorbelor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.store;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorbelor.Jobs;
import com.dorbelor.R;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.SceneSetVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.pw.SelectActPopupWindow;
import com.dorbelor.service.VolunteerServerTaskService;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.addpic.Bimp;
import com.dorbelor.util.addpic.HackyViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Photos on an activity's scene; public-welfare diaries posted with a picture, liked and commented. */
@RunWith(RobolectricTestRunner.class)
public class SceneJobTest {

	@BeforeClass
	public static void server() {
		Jobs.server();
	}

	private static void login(String mobile) {
		// The member found by mobile in the store is copied into SPUtils as the logged-in user.
		SPUtils.setMemberInfo(store.find("members", "mobile", mobile).toJavaObject(NativeMemberVO.class));
	}

	private static String toast() {
		// Toasts here use a custom view, so the text is read from its info_toast view.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.info_toast)).getText().toString();
	}

	private static PopupWindow popup() {
		// Popups are taken from the application's shadow as the latest one shown.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The device's media scanner (a device): Intent hands it a camera's file:// output to index (MediaStore.scanFile). */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle(); // indexed where it is: the same file:// address
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		/**
		 * onCreate returns true so the provider counts as loaded.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri u) { return null; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/** A photo as the camera or the gallery leaves it: a JPEG file. */
	private static void photo(File f) throws Exception {
		// The camera's output folder may not exist yet, so it is created before writing.
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			// A blank 320 by 240 bitmap is written as a JPEG at quality 90.
			Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/** The list's row of the scene, bound afresh by its adapter after the list (refreshed 500 ms late) holds it. */
	private static View row(ListView list, int sceneId) {
		int[] at = { -1 };
		Jobs.until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
			// Only SceneSetVO items are compared, so other items such as headers are skipped. When
			// several match, the last one wins.
			for (int i = 0; i < list.getAdapter().getCount(); i++)
				if (list.getAdapter().getItem(i) instanceof SceneSetVO && ((SceneSetVO) list.getAdapter().getItem(i)).getSceneId() == sceneId)
					at[0] = i;
			return at[0] >= 0;
		});
		// The view is bound afresh on each call, so it shows the item's state at the time of the
		// call.
		return list.getAdapter().getView(at[0], null, list);
	}

	private static JSONObject lastScene() {
		JSONArray scenes = store.list("scenes");
		// Scenes are appended, so the last element is the newest post.
		return scenes.getJSONObject(scenes.size() - 1);
	}

	private static JSONObject lastFile() {
		JSONArray files = store.list("files");
		return files.getJSONObject(files.size() - 1);
	}

	@Test
	public void diaryWithAPictureIsPostedThenLikedAndCommented() throws Exception {
		login("13800000001");
		// External storage is marked mounted and the media-store provider registered before the
		// camera path runs.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		// The shared picture selection is emptied so only this test's photo is posted.
		Bimp.tempSelectBitmap.clear();
		PostDialyActivity post = Robolectric.buildActivity(PostDialyActivity.class).setup().get();
		post.findViewById(R.id.completion_info_btn).performClick();
		// Posting with no description is refused with a toast.
		assertEquals("描述为空", toast());

		((EditText) post.findViewById(R.id.contentEdt)).setText("陪孩子们读绘本");
		post.findViewById(R.id.actNameTxt).performClick();
		// The activity popup is shown late, so the test waits until the latest popup is a
		// SelectActPopupWindow.
		Jobs.until(() -> popup() instanceof SelectActPopupWindow);
		ListView acts = popup().getContentView().findViewById(R.id.actList);
		// Every row whose activity has id 3 is clicked, and that choice fills the activity name on
		// the form.
		for (int i = 0; i < acts.getAdapter().getCount(); i++)
			if (((ActivityVO) acts.getAdapter().getItem(i)).getId() == 3)
				acts.performItemClick(acts.getAdapter().getView(i, null, acts), i, i);
		assertEquals("留守儿童周末课堂", ((TextView) post.findViewById(R.id.actNameTxt)).getText().toString());

		((GridView) post.findViewById(R.id.noScrollgridview)).performItemClick(null, 0, 0); // the "add picture" cell
		popup().getContentView().findViewById(R.id.btn_take_photo).performClick();
		// The camera Intent names an output Uri; the test writes the photo to that path itself.
		Intent camera = shadowOf(post).getNextStartedActivityForResult().intent;
		File taken = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		photo(taken);
		// The result carries no data, since the photo is already at the output path.
		shadowOf(post).receiveResult(camera, Activity.RESULT_OK, null);
		post.findViewById(R.id.completion_info_btn).performClick();

		Intent task = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(VolunteerServerTaskService.class.getName(), post.getPackageManager().resolveService(task, 0).serviceInfo.name);
		// As with publishing, the recorded service Intent is resolved and the service is run by
		// hand.
		Robolectric.buildService(VolunteerServerTaskService.class, task).create().startCommand(0, 1);
		Jobs.until(() -> "陪孩子们读绘本".equals(lastScene().getString("content")));
		JSONObject scene = lastScene(), file = lastFile();
		// The scene's image is the image host followed by the stored file's key.
		assertEquals("http://img.example/" + file.getString("key"), scene.getString("imgm"));
		// The file's Base64 data must decode to the exact bytes of the taken photo.
		assertTrue(Arrays.equals(Files.readAllBytes(taken.toPath()), Base64.getDecoder().decode(file.getString("data"))));
		// The scene is tied to the chosen activity 3 and to the logged-in member.
		assertEquals(3, scene.getIntValue("activityId"));
		assertEquals("10001", scene.getString("memberId"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // it closes itself half a second after the post
		assertTrue(post.isFinishing());

		// the activity's diaries show it with its picture
		ActivityNoteActivity notes = Robolectric.buildActivity(ActivityNoteActivity.class,
				new Intent().putExtra("activityID", 3).putExtra("activityName", "留守儿童周末课堂")).setup().get();
		// The activity's diary list, opened for activity 3, shows the new scene with its picture
		// address in the grid.
		View note = row(notes.findViewById(R.id.listView), scene.getIntValue("sceneId"));
		assertEquals(scene.getString("imgm"), ((GridView) note.findViewById(R.id.noScrollgridview)).getAdapter().getItem(0));
		((GridView) note.findViewById(R.id.noScrollgridview)).performItemClick(null, 0, 0); // the big picture
		// Tapping the grid picture starts the pager with a plain start, and it holds one page for
		// the one picture.
		ImagePagerActivity big = Robolectric.buildActivity(ImagePagerActivity.class, shadowOf(notes).getNextStartedActivity()).setup().get();
		assertEquals(1, ((HackyViewPager) big.findViewById(R.id.pager)).getAdapter().getCount());

		// my diaries: like it, comment on it
		MyCommunityDialyActivity mine = Robolectric.buildActivity(MyCommunityDialyActivity.class).setup().get();
		ListView list = mine.findViewById(R.id.communityDialyList);
		View item = row(list, scene.getIntValue("sceneId"));
		assertEquals("留守儿童周末课堂", ((TextView) item.findViewById(R.id.actNameTxt)).getText().toString());
		assertEquals(scene.getString("imgm"), ((GridView) item.findViewById(R.id.gridView)).getAdapter().getItem(0));
		// popBtn opens the like and comment buttons, so the row is looked up again before using
		// them.
		item.findViewById(R.id.popBtn).performClick();
		item = row(list, scene.getIntValue("sceneId"));
		item.findViewById(R.id.agreeBtn).performClick();
		// Each check binds the row again until the like shows the current member's name.
		Jobs.until(() -> "张晓".equals(((TextView) row(list, scene.getIntValue("sceneId")).findViewById(R.id.agreeUsers)).getText().toString()));
		// scene is the store's own object, so it reflects what the server wrote after the like.
		assertEquals("张晓", scene.getString("agreenName"));
		item = row(list, scene.getIntValue("sceneId"));

		// The comment button shows the screen's footer with its input field.
		item.findViewById(R.id.pingBtn).performClick();
		assertEquals(View.VISIBLE, mine.findViewById(R.id.footer).getVisibility());
		((EditText) mine.findViewById(R.id.contentEdit)).setText("下次还去");
		mine.findViewById(R.id.sendBtn).performClick();
		// The comment is added to the scene's comments array in the store.
		Jobs.until(() -> scene.getJSONArray("comments").size() == 1);
		assertEquals("下次还去", scene.getJSONArray("comments").getJSONObject(0).getString("content"));
		// The row's comment area fills after a refresh, so each check binds the row again.
		Jobs.until(() -> ((LinearLayout) row(list, scene.getIntValue("sceneId")).findViewById(R.id.pingLinear)).getChildCount() == 1);
		TextView comment = (TextView) ((LinearLayout) row(list, scene.getIntValue("sceneId")).findViewById(R.id.pingLinear)).getChildAt(0);
		// A comment shows as the commenter's name, a colon and its text.
		assertEquals("张晓:下次还去", comment.getText().toString().trim());
	}

	@Test
	public void photoIsPostedToTheActivitySceneAndShown() throws Exception {
		login("13800000002"); // not applied to activity 3
		Intent open = new Intent().putExtra("activityID", 3).putExtra("activityName", "留守儿童周末课堂");
		ActivitySceneActivity2 other = Robolectric.buildActivity(ActivitySceneActivity2.class, open).setup().get();
		other.findViewById(R.id.camera).performClick();
		Jobs.until(() -> ShadowToast.getLatestToast() != null);
		// A member not applied to the activity gets this toast instead of a camera popup.
		assertEquals("未报名参加该活动！", toast());

		login("13800000001");
		ActivitySceneActivity2 scene = Robolectric.buildActivity(ActivitySceneActivity2.class, open).setup().get();
		scene.findViewById(R.id.camera).performClick();
		// For an applied member the camera button opens a popup, shown late.
		Jobs.until(() -> popup() != null);
		popup().getContentView().findViewById(R.id.btn_pick_photo).performClick();
		Intent pick = shadowOf(scene).getNextStartedActivityForResult().intent;
		File picked = File.createTempFile("scene", ".jpg");
		photo(picked);
		// The gallery answer carries the picked file as its data Uri.
		shadowOf(scene).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// After the pick, the scene screen starts SendPicActivity for a result with the picture.
		Intent send = shadowOf(scene).getNextStartedActivityForResult().intent;

		SendPicActivity sender = Robolectric.buildActivity(SendPicActivity.class, send).setup().get();
		((EditText) sender.findViewById(R.id.saySomethingTxt)).setText("孩子们在画画");
		sender.findViewById(R.id.completion_info_btn).performClick();
		Jobs.until(sender::isFinishing);
		// Result code 200 is what the sender returns after the upload.
		assertEquals(200, shadowOf(sender).getResultCode());
		JSONObject stored = lastScene();
		assertEquals("孩子们在画画", stored.getString("content"));
		// This scene's image address is built from the stored file's hash, not its key.
		assertEquals("http://img.photos.example/" + lastFile().getString("hash"), stored.getString("imgm"));

		// The sender's result is handed back to the scene screen.
		shadowOf(scene).receiveResult(send, 200, shadowOf(sender).getResultIntent());
		SingleLayoutListView list = scene.findViewById(R.id.listView);
		list.pull2RefreshManually(); // the user pulls the list down
		View item = row(list, stored.getIntValue("sceneId"));
		assertEquals("孩子们在画画", ((TextView) item.findViewById(R.id.content)).getText().toString());
		item.findViewById(R.id.showImg).performClick();
		Intent big = shadowOf(scene).getNextStartedActivityForResult().intent;
		// Tapping the picture starts ShowImageActivity for a result, with the stored address as
		// imageUrl.
		assertEquals(stored.getString("imgm"), big.getStringExtra("imageUrl"));
		ShowImageActivity image = Robolectric.buildActivity(ShowImageActivity.class, big).setup().get();
		// Loading finishes when the progress wheel is hidden; the test waits for that.
		Jobs.until(() -> image.findViewById(R.id.progressWheel).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, image.findViewById(R.id.downBtn).getVisibility()); // the stored picture came back
	}
}
