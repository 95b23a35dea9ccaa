package stubserver;

import static stubserver.Native.with;
import static stubserver.StubServer.ACTIONS;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.store;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.Action;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

/**
 * Stand-in for the app's back-end server (not available): a manager's activities and their applicants —
 * the activities by status (city-all-activity-by-status: the member's organisations' ones, then the city's),
 * the waiting applications (activity-apply-wait-list), accepting or refusing them (verifier-activity-apply),
 * altering an activity (pub-activity with actId; without it, the publish handler registered before this one)
 * and a member's remark in his organisation (save-org-member-demo). Tables: activities, applies (status 0
 * waiting / 1 accepted; a refused application is removed), orgMembers (demo); Manage registers after Publish. Replies have the shapes that
 * XUtilsUtil reads (getActsByStatusList, getApply, getResult).
 */
class Manage {
	static void register() {
		ACTIONS.put("city-all-activity-by-status", Manage::byStatus);
		ACTIONS.put("activity-apply-wait-list", r -> Activities.page(r, applicants(Activities.activity(r), 0)));
		ACTIONS.put("verifier-activity-apply", Manage::verify);
		ACTIONS.put("save-org-member-demo", Manage::saveDemo);
		Action pub = ACTIONS.get("pub-activity");
		ACTIONS.put("pub-activity", r -> r.get("actId") != null && !"0".equals(r.get("actId")) || pub == null ? alter(r) : pub.answer(r));
	}

	/** getActsByStatusList: the page of the activities with the status, orgActs (of the member's organisations) and cityActs (the city's others). */
	static Object byStatus(Req r) {
		int status = Integer.parseInt(r.need("status"));
		List<String> mine = new ArrayList<>();
		for (Object o : store.list("orgMembers"))
			if (((JSONObject) o).getString("memberId").equals(r.get("memberId")))
				mine.add(((JSONObject) o).getString("orgId"));
		List<Object> org = new ArrayList<>(), city = new ArrayList<>();
		for (Object o : store.list("activities")) {
			JSONObject a = (JSONObject) o;
			if (a.getIntValue("status") != status)
				continue;
			if (mine.contains(a.getString("orgId")))
				org.add(Discovery.shown(a));
			else if (Activities.inCity(a, r.get("city")))
				city.add(Discovery.shown(a));
		}
		org.addAll(city);
		JSONObject out = Activities.page(r, org);
		JSONArray orgActs = new JSONArray(), cityActs = new JSONArray();
		for (Object a : (JSONArray) out.remove("list"))
			(city.contains(a) ? cityActs : orgActs).add(a);
		out.put("orgActs", orgActs);
		out.put("cityActs", cityActs);
		return out;
	}

	/** The activity's applications with the status, with what getApplyItem reads of the applicant. */
	static List<Object> applicants(JSONObject a, int status) {
		List<Object> out = new ArrayList<>();
		for (JSONObject ap : Activities.applies(a, status)) {
			JSONObject m = Activities.member(ap.getString("memberId")), item = (JSONObject) ap.clone();
			for (String k : new String[] { "realName", "nickName", "sex", "mobile", "party", "volunteerTime" })
				item.put(k, m.get(k));
			StringBuilder skills = new StringBuilder();
			for (String code : String.valueOf(m.getString("skill")).split(",")) {
				JSONObject s = store.find("skill", "code", code);
				if (s != null)
					skills.append(skills.length() > 0 ? "、" : "").append(s.getString("name"));
			}
			item.put("skill", skills.toString());
			item.put("stars", "https://volunteer.example/images/star_0" + Orgs.stars(m) + ".png");
			item.put("activityName", a.getString("name"));
			out.add(item);
		}
		return out;
	}

	/** An administrator of the publishing organisation (volunteerCode) accepts (status 2) or refuses (1) the waiting applications ids. */
	static Object verify(Req r) {
		JSONObject v = store.find("members", "volunteerCode", r.need("volunteerCode"));
		int status = Integer.parseInt(r.need("status"));
		for (String id : r.need("ids").split(",")) {
			JSONObject ap = store.find("applies", "id", id);
			if (ap == null)
				throw new Fail("报名不存在");
			JSONObject a = store.find("activities", "id", ap.get("activityId"));
			if (v == null || !Activities.manager(a, v.getString("memberID")))
				throw new Fail("你没有审核权限");
			if (ap.getIntValue("status") != 0)
				throw new Fail("该报名已审核");
			if (status == 1) {
				store.list("applies").remove(ap);
				continue;
			}
			if (a.getIntValue("needs") > 0 && Activities.applies(a, 1).size() >= a.getIntValue("needs"))
				throw new Fail("报名人数已满");
			ap.put("status", 1);
			a.put("participants", Activities.applies(a, 1).size());
		}
		return ok(status == 1 ? "已拒绝该报名" : "审核通过");
	}

	/** AlterActivity3: an administrator of the publishing organisation (memberId) alters the activity actId. */
	static Object alter(Req r) throws Exception {
		JSONObject a = store.find("activities", "id", r.need("actId"));
		if (a == null)
			throw new Fail("活动不存在");
		if (!Activities.manager(a, r.need("memberId")))
			throw new Fail("只有活动管理者才能修改活动");
		if (a.getIntValue("status") == 2)
			throw new Fail("活动已结束，不能修改");
		JSONObject type = store.find("activityType", "code", r.need("activityType"));
		JSONObject obj = store.find("serviceObjects", "id", r.need("activityServiceObjId"));
		if (type == null || obj == null)
			throw new Fail(type == null ? "活动类型不存在" : "服务对象不存在");
		long minutes = (Publish.time(r.need("endDay") + " " + r.need("endHour") + ":" + r.need("endMinute"), "yyyy-MM-dd HH:mm")
				- Publish.time(r.need("startDay") + " " + r.need("startHour") + ":" + r.need("startMinute"), "yyyy-MM-dd HH:mm")) / 60000;
		String applyStart = Publish.time(r.need("actStartApplyTime")), applyEnd = Publish.time(r.need("actEndApplyTime"));
		if (minutes <= 0)
			throw new Fail("结束时间要晚于开始时间");
		if (applyEnd.compareTo(applyStart) < 0)
			throw new Fail("报名结束时间不能早于报名开始时间");
		for (String k : new String[] { "name", "demo", "startDay", "startHour", "startMinute", "endDay", "endHour", "endMinute",
				"linkman", "connectWay" })
			a.put(k, r.need(k));
		for (String k : new String[] { "needs", "needCheck", "isSelfGroup", "score" })
			a.put(k, Integer.parseInt(r.need(k)));
		a.put("actStartApplyTime", applyStart);
		a.put("actEndApplyTime", applyEnd);
		a.put("predictTimes", minutes);
		a.put("type", type.getIntValue("code"));
		a.put("servicetype", type.getString("code"));
		a.put("activityTypeName", type.getString("name"));
		a.put("serveObjId", obj.getIntValue("id"));
		a.put("serveObj", obj.getString("name"));
		return ok("活动修改成功");
	}

	/** SetRemarkActivity: an administrator with the manage right (memberId) sets the remark of the member record memberOrgId. */
	static Object saveDemo(Req r) {
		with(Orgs.target(r, 0), "demo", r.need("demo"));
		return ok("备注设置成功");
	}
}
