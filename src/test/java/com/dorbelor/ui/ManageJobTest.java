/*
 * Tests run the manager's screens under Robolectric, acting as the member with the manager's
 * mobile, against StubServer's shared store. Each test checks both the screen and the stored JSON
 * after an action. The until helper polls, advancing the main looper each time so delayed list
 * refreshes run, and returns the first non-empty list its supplier yields. items keeps adapter
 * entries of one type, and stored gives the sorted names of stored activities with a given status
 * as the expected tab contents. The tests change shared records: they rename activity 1, accept
 * one applicant and delete another. Expectations are therefore built from the store rather than
 * from fixed lists.
 */
package com.dorbelor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorbelor.Jobs;
import com.dorbelor.R;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.ActivityVoEntity;
import com.dorbelor.domain.ApplyVO;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.XUtilsUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The manager's activities by status, altering one; accepting and refusing applicants; a member's remark. */
@RunWith(RobolectricTestRunner.class)
public class ManageJobTest {

	@BeforeClass
	public static void server() {
		Jobs.server();
	}

	@Before
	public void manager() {
		// Set before every test, so each screen built afterwards acts for the manager.
		SPUtils.setMemberInfo(store.find("members", "mobile", "13800000002").toJavaObject(NativeMemberVO.class));
	}

	/** Waits (moving the clock past the lists' delayed refresh) until the supplier gives a non-empty list. */
	private static <T> List<T> until(Supplier<List<T>> items) {
		List<T> out = new ArrayList<>();
		Jobs.until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
			// Cleared on every poll, so the returned list holds only the last poll's items.
			out.clear();
			out.addAll(items.get());
			return !out.isEmpty();
		});
		return out;
	}

	private static <T> List<T> items(ListView list, Class<T> type) {
		List<T> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (type.isInstance(list.getAdapter().getItem(i)))
				out.add(type.cast(list.getAdapter().getItem(i)));
		return out;
	}

	private static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.info_toast)).getText().toString();
	}

	/**
	 * Sorting lets a tab's names be compared whatever order the screen lists them in.
	 */
	private static List<String> stored(int status) {
		return store.list("activities").stream().map(o -> (JSONObject) o).filter(a -> a.getIntValue("status") == status)
				.map(a -> a.getString("name")).sorted().collect(Collectors.toList());
	}

	@Test
	public void alteredActivityIsStoredAndShownInItsStatusTab() throws Exception {
		// The record is serialised by fastjson and parsed again as org.json, which
		// XUtilsUtil.getActivity reads, to build the same ActivityVO the app would.
		ActivityVO vo = XUtilsUtil.getActivity(new org.json.JSONObject(store.find("activities", "id", 1).toJSONString()));
		AlterActivity3 alter = Robolectric.buildActivity(AlterActivity3.class, new Intent().putExtra("activityVo", vo)).setup().get();
		EditText name = alter.findViewById(R.id.nameActEdit);
		assertEquals("社区敬老院陪伴老人", name.getText().toString());
		// An emptied name must be refused at submit.
		name.setText("");
		alter.findViewById(R.id.completion_info_btn).performClick();
		assertEquals("活动名称为空", toast());

		// the apply start can be picked again; one after the activity's end is refused and the field keeps its time
		TextView applyStart = alter.findViewById(R.id.startApplyText);
		String before = applyStart.getText().toString();
		applyStart.performClick();
		Intent pick = shadowOf(alter).getNextStartedActivityForResult().intent;
		assertEquals(PostActTimeSetActivity.class.getName(), pick.getComponent().getClassName());
		Bundle late = new Bundle();
		late.putString("activityDate", "2026-12-21");
		late.putString("activityStartTime", "08:00");
		// The picker returns a Bundle under "time" holding a date and a start time. This one falls
		// after the activity's end, so the screen shows the error and leaves the field's earlier
		// text alone.
		shadowOf(alter).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("time", late));
		assertEquals("报名开始时间不能小于活动结束时间", toast());
		assertEquals(before, applyStart.getText().toString());

		name.setText("周六敬老院陪伴老人");
		((EditText) alter.findViewById(R.id.numPerActEdit)).setText("25");
		alter.findViewById(R.id.completion_info_btn).performClick();
		Jobs.until(alter::isFinishing);
		assertEquals("活动修改成功", toast());
		JSONObject a = store.find("activities", "id", 1);
		assertEquals("周六敬老院陪伴老人", a.getString("name"));
		assertEquals(25, a.getIntValue("needs"));
		assertEquals(vo.getServeObj(), a.getString("serveObj")); // its service object, not picked again, kept

		// 报名中 / 进行中 / 已结束: each tab lists the activities with its status, the manager's organisation's first
		Activity tabs = Robolectric.buildActivity(DiscoverActListActivity.class).setup().get();
		ViewPager pager = tabs.findViewById(R.id.viewpager);
		int[] buttons = { R.id.applyBtn, R.id.underwayBtn, R.id.finishedBtn };
		// Status 0, 1 and 2 match the three tab buttons in the array's order; st is the lambda's
		// final copy.
		for (int status = 0; status < 3; status++) {
			int st = status;
			tabs.findViewById(buttons[status]).performClick();
			// The pager keeps several pages as children, and they load asynchronously. A page is
			// accepted only when its first activity has the current status. The one-element array
			// hands that page's list out of the lambda.
			ListView[] list = new ListView[1];
			List<String> names = until(() -> {
				for (int i = 0; i < pager.getChildCount(); i++) {
					list[0] = pager.getChildAt(i).findViewById(R.id.listView);
					List<ActivityVoEntity> acts = items(list[0], ActivityVoEntity.class);
					if (!acts.isEmpty() && stored(st).contains(acts.get(0).getActVo().getName()))
						return acts.stream().map(e -> e.getActVo().getName()).sorted().collect(Collectors.toList());
				}
				return new ArrayList<String>();
			});
			assertEquals(stored(status), names);
			// Adding the header count reaches the first data row, which must be the manager's
			// organisation's activity with its type label and organisation label shown.
			View first = list[0].getAdapter().getView(list[0].getHeaderViewsCount(), null, list[0]);
			assertEquals("社团活动", ((TextView) first.findViewById(R.id.currentTypeTxt)).getText().toString());
			assertEquals(View.VISIBLE, first.findViewById(R.id.actOrgTxt).getVisibility());
		}
		// The renamed activity 1 is still stored with status 0 after the edit.
		assertTrue(stored(0).contains("周六敬老院陪伴老人"));
	}

	@Test
	public void acceptedApplicantMovesToTheAcceptedList() {
		ActivityVO act = new ActivityVO();
		act.setId(1);
		ToBeVerifyActivity2 wait = Robolectric.buildActivity(ToBeVerifyActivity2.class,
				new Intent().putExtra("activity", act).putExtra("from", "manager")).setup().get();
		ListView list = wait.findViewById(R.id.listView);
		List<ApplyVO> waiting = until(() -> items(list, ApplyVO.class));
		// The index is among ApplyVO items only, so the header count is added before asking the
		// adapter for the row.
		int row = waiting.stream().map(ApplyVO::getRealName).collect(Collectors.toList()).indexOf("王芳");
		// The pass button is clicked on the row view rendered by the adapter, whose listener acts
		// on that row's applicant.
		list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list).findViewById(R.id.passBtn).performClick();
		// Waits until the accepted applicant has left the waiting list before checking the store.
		Jobs.until(() -> items(list, ApplyVO.class).stream().noneMatch(ap -> "王芳".equals(ap.getRealName())));
		assertEquals("审核通过", toast());
		// Acceptance sets the apply's status to 1 and raises the activity's participants to 1.
		assertEquals(1, store.find("applies", "memberId", "10003").getIntValue("status"));
		assertEquals(1, store.find("activities", "id", 1).getIntValue("participants"));

		ApplyActivity2 ok = Robolectric.buildActivity(ApplyActivity2.class, new Intent().putExtra("NOTIFICATION_URI", 1)).setup().get();
		ListView accepted = ok.findViewById(R.id.applied_list);
		// The accepted list's rows are String items; waiting for one means the list has loaded.
		until(() -> items(accepted, String.class));
		View first = accepted.getAdapter().getView(accepted.getHeaderViewsCount(), null, accepted);
		assertEquals("王芳", ((TextView) first.findViewById(R.id.memberName)).getText().toString());
	}

	@Test
	public void refusedApplicantIsRemoved() {
		ActivityVO act = new ActivityVO();
		act.setId(1);
		ToBeVerifyActivity2 wait = Robolectric.buildActivity(ToBeVerifyActivity2.class,
				new Intent().putExtra("activity", act).putExtra("from", "manager")).setup().get();
		ListView list = wait.findViewById(R.id.listView);
		List<ApplyVO> waiting = until(() -> items(list, ApplyVO.class));
		int row = waiting.stream().map(ApplyVO::getRealName).collect(Collectors.toList()).indexOf("赵强");
		// The position includes the headers, while the id passed is the row index among
		// applicants.
		list.performItemClick(null, row + list.getHeaderViewsCount(), row);
		VerifierDetailActivity detail = Robolectric.buildActivity(VerifierDetailActivity.class,
				shadowOf(wait).getNextStartedActivity()).setup().get();
		assertEquals("赵强", ((TextView) detail.findViewById(R.id.nameText)).getText().toString());
		detail.findViewById(R.id.refuseBtn).performClick();
		// Refusing needs the confirm dialog's right button.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();
		Jobs.until(detail::isFinishing);
		assertEquals("已拒绝该报名", toast());
		// A refusal deletes the apply record rather than marking it.
		assertNull(store.find("applies", "memberId", "10004"));
	}

	@Test
	public void remarkIsStored() {
		ApplyVO member = new ApplyVO();
		member.setId(2); // 13800000001's membership of the organisation
		SetRemarkActivity remark = Robolectric.buildActivity(SetRemarkActivity.class,
				new Intent().putExtra("apply", member).putExtra("orgId", 1)).setup().get();
		((EditText) remark.findViewById(R.id.nameEdit)).setText("环保骨干");
		remark.findViewById(R.id.completion_info_btn).performClick();
		Jobs.until(remark::isFinishing);
		assertEquals("备注设置成功", toast());
		// The remark is stored as demo on orgMembers record 2.
		assertEquals("环保骨干", store.find("orgMembers", "id", 2).getString("demo"));
	}
}
