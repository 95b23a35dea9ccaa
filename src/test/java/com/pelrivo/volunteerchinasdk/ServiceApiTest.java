/*
 * Drives ServiceApi's group, org, volunteer and activity calls against StubServer, started once
 * for the class. It checks each call's boolean and the records left in StubServer's store. Records
 * fetched with store.find are read again after an update and show the change, so updates alter the
 * stored object in place.
 */
package com.pelrivo.volunteerchinasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubserver.StubServer.store;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** ServiceApi's calls over https to the stand-in open API (open.qnzyz.org.cn through stubs/hosts); Robolectric for android.util.Log and org.json. */
@RunWith(RobolectricTestRunner.class)
public class ServiceApiTest {
	private final ServiceApi api = new ServiceApi();

	@BeforeClass
	public static void server() {
		StubServer.ensureStarted();
	}

	@Test
	public void groupIsRegisteredFoundCheckedAndUpdated() {
		// Registering stores the group under its admin code; its groupCode is assigned by the
		// server and read back below.
		assertTrue(api.VolunteerGroupRegistry("秦淮环保社", "1", "qhhb01", "秦淮区中山南路1号", "210000", "13800000003", "123456", "王芳",
				"320102199703030021", "025-84000000"));
		JSONObject g = store.find("orgs", "groupAdmCode", "qhhb01");
		assertEquals("秦淮环保社/王芳/025-84000000", g.getString("name") + "/" + g.getString("monitor") + "/" + g.getString("phone"));
		String code = g.getString("groupCode");
		assertTrue(api.VolunteerGroupSearch(code, null));
		// CheckAdmCode is true for a code already on record and false for one not yet used.
		assertTrue(api.CheckAdmCode("qhhb01"));
		assertFalse(api.CheckAdmCode("qhhb02"));
		assertTrue(api.VolunteerGroupUpdate(code, "秦淮环保志愿社", "1", "qhhb01", "秦淮区中山南路2号", "210000", "13800000003", "王芳",
				"320102199703030021", "025-84000001"));
		// g was fetched before the update, yet it shows the new name and address.
		assertEquals("秦淮环保志愿社/秦淮区中山南路2号", g.getString("name") + "/" + g.getString("address"));
	}

	@Test
	public void orgSearchAndGroupSearchFollowTheParent() {
		// A child org whose parent is 320100001 is added by hand. A group search by the parent
		// code then succeeds, but a search by the child's own code finds nothing.
		store.list("orgs").add(JSON.parseObject("{\"id\":9,\"name\":\"鼓楼分会\",\"groupCode\":\"320100009\",\"parentOrgCode\":\"320100001\"}"));
		assertTrue(api.OrgSearch("320100001", "1"));
		assertTrue(api.VolunteerGroupSearch(null, "320100001"));
		assertFalse(api.VolunteerGroupSearch(null, "320100009"));
		// An org code with no record gives false.
		assertFalse(api.OrgSearch("320199999", "0"));
	}

	@Test
	public void volunteerIsRegisteredUpdatedAndChecked() {
		// The org code comes first, then mobile and password; the address runs province, city,
		// district. The nulls leave optional fields unset.
		assertTrue(api.VolunteerRegistry("320100001", "13900000009", "abc123", "1", "陈晨", null, null, "江苏省", "南京市", "秦淮区", "1", "5",
				"2", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null));
		JSONObject m = store.find("members", "mobile", "13900000009");
		assertEquals("陈晨/秦淮区/abc123", m.getString("realName") + "/" + m.getString("district") + "/" + m.getString("password"));
		// volunteerCode is set by the server at registration.
		String code = m.getString("volunteerCode");
		assertTrue(api.VolunteerSearch("320100001", code));
		// An unknown volunteer code under a known org gives false.
		assertFalse(api.VolunteerSearch("320100001", "32010099999"));
		assertTrue(api.VolunteerUpdate(code, "13900000009", "abc123", "1", "陈晨", null, null, "江苏省", "南京市", "玄武区", "1", "6", "2",
				null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null));
		// Only the district and the twelfth argument, education ("5" to "6"), change here.
		assertEquals("玄武区/6", m.getString("district") + "/" + m.getString("education"));
		assertTrue(api.VolunteerUpdatePwd(code, "xyz789"));
		assertEquals("xyz789", m.getString("password"));
		assertTrue(api.VolunteerCheckInfo("320102199501010024", "张晓", "13800000001"));
		// The same ID number and name with a different mobile gives false.
		assertFalse(api.VolunteerCheckInfo("320102199501010024", "张晓", "13900000009"));
	}

	@Test
	public void activityIsPostedFoundAndUpdated() {
		assertTrue(api.ActivityPost("河道清洁", "秦淮河东水关", "2026-12-27 08:30", "2026-12-27 11:30", "https://open.qnzyz.org.cn/a/1",
				"2026-12-20 09:00", "2026-12-26 18:00", "3", "320100001"));
		JSONObject a = store.find("activities", "name", "河道清洁");
		// startDay and startHour are split from "2026-12-27 08:30", and orgName is filled in from
		// the org code.
		assertEquals("南京青年志愿者协会/2026-12-27/08", a.getString("orgName") + "/" + a.getString("startDay") + "/" + a.getString("startHour"));
		assertTrue(api.ActivitySearch("河道", "东水关", "320100001"));
		// A place that matches no activity gives false, even with no org code.
		assertFalse(api.ActivitySearch("河道", "玄武湖", null));
		assertTrue(api.ActivityUpdate(a.getString("id"), "河道清洁二期", "秦淮河东水关", "2026-12-27 08:30", "2026-12-27 12:00", null, null, null, "3"));
		// endHour 12 is taken from the new end time, 12:00.
		assertEquals("河道清洁二期/12", a.getString("name") + "/" + a.getString("endHour"));
	}
}
