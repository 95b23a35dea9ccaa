package stubserver;

import static stubserver.StubServer.ACTIONS;
import static stubserver.StubServer.store;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Action;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

/**
 * Stand-in for the open API that com.pelrivo.volunteerchinasdk.ServiceApi calls: https://open.qnzyz.org.cn/api/v1/...
 * (paths as the library writes them, some with "//"), a plain JSON body, the query client=...&token=... taken as sent.
 * Each reply is {"ret":0,"msg":...,"result":{...}}, or ret 1 with the reason in msg on a refusal (a missing field,
 * an unknown record): ServiceApi returns true only on ret 0. Groups are the store's orgs, volunteers its members,
 * activities its activities, under the field names the app's parsers read.
 */
class OpenSdk {
	/** ServiceApi's field names that the store keeps under another name; the other fields keep their own. */
	static final Map<String, String> NAMES = new HashMap<>();
	/** Fields that name the record (or its group), or are not kept on it. */
	static final List<String> KEYS = Arrays.asList("client", "token", "groupCode", "voluteerCode", "activityCode", "groupAdmPwd");

	static void register() {
		String[] n = { "groupName", "name", "groupType", "category", "groupAddress", "address", "groupPostcode", "postCode",
				"groupAdmName", "monitor", "groupAdmTel", "phone", "loginMobile", "mobile", "loginPasswd", "password",
				"userName", "realName", "regProvince", "province", "regCity", "city", "regDistrict", "district",
				"nationality", "nation", "eduLevel", "education", "politicalStatus", "party", "activityName", "name",
				"activityLocation", "address", "activityCatalog", "type", "activityRegStartPeriod", "actStartApplyTime",
				"activityRegEndPeriod", "actEndApplyTime" };
		for (int i = 0; i < n.length; i += 2)
			NAMES.put(n[i], n[i + 1]);
		put("api/v1//group/reg", OpenSdk::groupReg);
		put("api/v1/group/update", r -> code(copy(r, org(r.need("groupCode")))));
		put("api/v1/group/search", OpenSdk::groupSearch);
		put("api/v1/group/searchorg", OpenSdk::orgSearch);
		put("api/v1//group/checkadmcode", OpenSdk::checkAdmCode);
		put("api/v1/voluteer/reg", OpenSdk::volunteerReg);
		put("api/v1/voluteer/update", r -> volunteerCode(copy(r, volunteer(r.need("voluteerCode")))));
		put("api/v1/voluteer/updatePwd", r -> {
			JSONObject m = volunteer(r.need("voluteerCode"));
			m.put("password", r.need("newPassword"));
			return volunteerCode(m);
		});
		put("api/v1/voluteer/search", OpenSdk::volunteerSearch);
		put("api/v1/voluteer/checkinfo", OpenSdk::checkInfo);
		put("api/v1/activity/post", OpenSdk::activityPost);
		put("api/v1/activity/update", r -> {
			JSONObject a = store.find("activities", "id", r.need("activityCode"));
			if (a == null)
				throw new Fail("活动不存在");
			return activityCode(times(copy(r, a)));
		});
		put("api/v1/activity/search", OpenSdk::activitySearch);
	}

	/** The call's result in the open API's reply; a Fail becomes ret 1 with its reason. */
	static void put(String path, Action a) {
		ACTIONS.put(path, r -> {
			JSONObject out = new JSONObject(true);
			try {
				out.put("result", a.answer(r));
				out.put("ret", 0);
				out.put("msg", "成功");
			} catch (Fail f) {
				out.put("result", new JSONObject());
				out.put("ret", f.ret);
				out.put("msg", f.getMessage());
			}
			return out;
		});
	}

	/** Group registration: the administrator (a registered member, by mobile and password) manages the new group. */
	static Object groupReg(Req r) {
		JSONObject m = Native.member(r.need("groupAdmMobile"), r.need("groupAdmPwd"));
		String name = r.need("groupName"), adm = r.need("groupAdmCode");
		for (String f : new String[] { "groupType", "groupAddress", "groupAdmName", "groupAdmIdNo" })
			r.need(f);
		if (Native.adminOf(m) != null)
			throw new Fail("每人只能管理一个组织");
		if (store.find("orgs", "name", name) != null)
			throw new Fail("该组织名称已被注册");
		if (store.find("orgs", "groupAdmCode", adm) != null)
			throw new Fail("该登录ID已被使用");
		int id = Orgs.nextId("orgs");
		JSONObject o = new JSONObject(true);
		o.put("id", id);
		o.put("groupCode", String.valueOf(320100000 + id));
		for (String f : new String[] { "province", "city", "district" })
			o.put(f, m.get(f));
		copy(r, o).put("createTime", Orgs.now());
		o.put("regDate", Orgs.now().substring(0, 10));
		store.list("orgs").add(o);
		join(o, m, 2);
		return code(o);
	}

	/** Groups by code and/or parent organisation code. */
	static Object groupSearch(Req r) {
		JSONArray found = new JSONArray();
		for (Object o : store.list("orgs")) {
			JSONObject g = (JSONObject) o;
			if (same(r.get("groupCode"), g.get("groupCode")) && same(r.get("orgCode"), g.get("parentOrgCode")))
				found.add(g);
		}
		if (found.isEmpty())
			throw new Fail("未找到组织");
		return with("groups", found);
	}

	/** An organisation and its child groups (childLevelFlag "1": every level below, else the next level only). */
	static Object orgSearch(Req r) {
		JSONObject o = org(r.need("orgCode"));
		JSONObject out = with("org", o);
		out.put("children", children(o.getString("groupCode"), "1".equals(r.get("childLevelFlag")), new JSONArray()));
		return out;
	}

	static JSONArray children(String code, boolean all, JSONArray into) {
		for (Object o : store.list("orgs")) {
			JSONObject g = (JSONObject) o;
			if (code.equals(g.getString("parentOrgCode"))) {
				into.add(g);
				if (all)
					children(g.getString("groupCode"), true, into);
			}
		}
		return into;
	}

	/** The group whose administrator login ID this is. */
	static Object checkAdmCode(Req r) {
		JSONObject o = store.find("orgs", "groupAdmCode", r.need("admCode"));
		if (o == null)
			throw new Fail("该登录ID不存在");
		return code(o);
	}

	/** Volunteer registration: a new member, volunteer of the group. */
	static Object volunteerReg(Req r) {
		JSONObject o = org(r.need("groupCode"));
		r.need("loginPasswd");
		r.need("userName");
		if (store.find("members", "mobile", r.need("loginMobile")) != null)
			throw new Fail("该手机号已注册");
		int id = Orgs.nextId("members");
		JSONObject m = new JSONObject(true);
		m.put("id", id);
		m.put("memberID", String.valueOf(10000 + id));
		m.put("volunteerCode", o.getString("groupCode").substring(0, 6) + m.getString("memberID"));
		m.put("isVolunteer", 1);
		m.put("integral", 0);
		m.put("volunteerTime", 0);
		m.put("allTimes", 0);
		copy(r, m).put("regDate", Orgs.now());
		store.list("members").add(m);
		join(o, m, 0);
		return volunteerCode(m);
	}

	/** A volunteer by code; with a group code, only a member of that group. */
	static Object volunteerSearch(Req r) {
		JSONObject m = volunteer(r.need("voluteerCode"));
		if (r.get("groupCode") != null && Orgs.members(org(r.get("groupCode")), "").stream()
				.noneMatch(om -> m.getString("memberID").equals(((JSONObject) om).getString("memberId"))))
			throw new Fail("该组织下未找到此志愿者");
		return volunteerCode(m);
	}

	/** A member's ID number, name and mobile agree with the store. */
	static Object checkInfo(Req r) {
		JSONObject m = store.find("members", "cardNo", r.need("idNo"));
		if (m == null)
			throw new Fail("该证件号未注册");
		if (!r.need("name").equals(m.getString("realName")) || !r.need("mobile").equals(m.getString("mobile")))
			throw new Fail("姓名或手机号与证件号不符");
		return volunteerCode(m);
	}

	/** A new activity of the group. */
	static Object activityPost(Req r) {
		JSONObject o = org(r.need("groupCode"));
		for (String f : new String[] { "activityName", "activityLocation", "activityStartPeriod", "activityEndPeriod" })
			r.need(f);
		JSONObject a = new JSONObject(true);
		a.put("id", Orgs.nextId("activities"));
		a.put("orgId", o.get("id"));
		a.put("orgName", o.get("name"));
		a.put("shortName", o.get("shortName"));
		for (String f : new String[] { "province", "city", "district" })
			a.put(f, o.get(f));
		a.put("participants", 0);
		a.put("status", 0);
		times(copy(r, a)).put("createTime", Orgs.now());
		store.list("activities").add(a);
		return activityCode(a);
	}

	/** Activities whose name and location hold the words given, of the group given. */
	static Object activitySearch(Req r) {
		JSONObject o = r.get("groupCode") == null ? null : org(r.get("groupCode"));
		JSONArray found = new JSONArray();
		for (Object x : store.list("activities")) {
			JSONObject a = (JSONObject) x;
			if (has(a.getString("name"), r.get("activityName")) && has(a.getString("address"), r.get("activityLocation"))
					&& (o == null || o.getString("id").equals(a.getString("orgId"))))
				found.add(a);
		}
		if (found.isEmpty())
			throw new Fail("未找到活动");
		return with("activities", found);
	}

	/** The request's fields onto the record, under the store's names. */
	static JSONObject copy(Req r, JSONObject rec) {
		for (Map.Entry<String, String> e : r.params.entrySet())
			if (!KEYS.contains(e.getKey()))
				rec.put(NAMES.getOrDefault(e.getKey(), e.getKey()), e.getValue());
		return rec;
	}

	/** activityStartPeriod / activityEndPeriod ("yyyy-MM-dd HH:mm") as the app's startDay, startHour, startMinute / end... */
	static JSONObject times(JSONObject a) {
		for (String p : new String[] { "Start", "End" }) {
			String v = (String) a.remove("activity" + p + "Period"), at = p.toLowerCase();
			if (v == null)
				continue;
			a.put(at + "Day", v.substring(0, Math.min(10, v.length())));
			if (v.length() >= 16) {
				a.put(at + "Hour", v.substring(11, 13));
				a.put(at + "Minute", v.substring(14, 16));
			}
		}
		return a;
	}

	static void join(JSONObject o, JSONObject m, int userType) {
		JSONObject om = new JSONObject(true);
		om.put("id", Orgs.nextId("orgMembers"));
		om.put("orgId", o.get("id"));
		om.put("memberId", m.getString("memberID"));
		om.put("userType", userType);
		om.put("status", 1);
		om.put("createTime", Orgs.now());
		store.list("orgMembers").add(om);
	}

	static JSONObject org(String groupCode) {
		JSONObject o = store.find("orgs", "groupCode", groupCode);
		if (o == null)
			throw new Fail("组织不存在");
		return o;
	}

	static JSONObject volunteer(String code) {
		JSONObject m = store.find("members", "volunteerCode", code);
		if (m == null)
			throw new Fail("志愿者不存在");
		return m;
	}

	static boolean same(String asked, Object value) {
		return asked == null || asked.isEmpty() || asked.equals(String.valueOf(value));
	}

	static boolean has(String text, String words) {
		return words == null || text != null && text.contains(words);
	}

	static JSONObject with(String key, Object value) {
		JSONObject out = new JSONObject(true);
		out.put(key, value);
		return out;
	}

	static JSONObject code(JSONObject o) {
		JSONObject out = with("groupCode", o.get("groupCode"));
		out.put("groupName", o.get("name"));
		return out;
	}

	static JSONObject volunteerCode(JSONObject m) {
		return with("voluteerCode", m.get("volunteerCode"));
	}

	static JSONObject activityCode(JSONObject a) {
		return with("activityCode", a.get("id"));
	}
}
