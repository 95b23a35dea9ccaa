package stubserver;

import static stubserver.StubServer.ACTIONS;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.store;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;
import java.util.function.Predicate;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

/**
 * Stand-in for the app's back-end server (not available): finding activities (search-activity,
 * city-all-activity, org-activity-list), one activity (activity-detail2, check-member-activity,
 * activity-sign-list2), applying and cancelling (activity-apply, cancel-activity-apply), who applied
 * (activity-apply-ok-list), sign-in rights (set-sign-user), reporting (accuse-activity), deleting
 * (del-activity). Tables: activities; applies {id, activityId, memberId, status 0 waiting / 1 accepted,
 * userType 1 = may sign others in}; signs {id, activityId, memberId, times (minutes), recorder, createTime};
 * accusations. Replies have the shapes that XUtilsUtil reads (detail_activitiesJson, getOrgActivity,
 * getDetailActivityInfo, getResultInfo, getSignList, getResult, getApply/applyJson).
 */
class Activities {
	static final int PAGE = 10;

	static void register() {
		ACTIONS.put("search-activity", r -> page(r, acts(a -> inCity(a, r.get("city")) && a.getString("name").contains(r.need("name")))));
		ACTIONS.put("city-all-activity", r -> page(r, acts(a -> inCity(a, r.get("city")))));
		ACTIONS.put("org-activity-list", r -> page(r, acts(a -> a.getString("orgId").equals(r.need("orgId")))));
		ACTIONS.put("activity-detail2", Activities::detail);
		ACTIONS.put("check-member-activity", Activities::check);
		ACTIONS.put("activity-sign-list2", Activities::signList);
		ACTIONS.put("activity-apply", Activities::apply);
		ACTIONS.put("cancel-activity-apply", Activities::cancel);
		ACTIONS.put("activity-apply-ok-list", Activities::okList);
		ACTIONS.put("set-sign-user", Activities::setSignUser);
		ACTIONS.put("accuse-activity", Activities::accuse);
		ACTIONS.put("del-activity", Activities::delete);
	}

	/** "全国" or no city: all; else the activities whose city or province the chosen area names. */
	static boolean inCity(JSONObject a, String city) {
		return city == null || city.isEmpty() || "全国".equals(city) || city.contains(a.getString("city"))
				|| city.contains(a.getString("province"));
	}

	static List<Object> acts(Predicate<JSONObject> filter) {
		List<Object> out = new ArrayList<>();
		for (Object o : store.list("activities"))
			if (filter.test((JSONObject) o))
				out.add(activityOut((JSONObject) o));
		return out;
	}

	/** The activity as getActivity reads it: the record, its share link and number of applications. */
	static JSONObject activityOut(JSONObject a) {
		JSONObject out = (JSONObject) a.clone();
		out.put("shareUrl", "https://volunteer.example/wap/activity-detail.action?id=" + a.get("id"));
		out.put("applys", applies(a, null).size());
		return out;
	}

	/** result, page {numberPerPage, totalPage}, list: the page pageNumber of the records. */
	static JSONObject page(Req r, List<Object> all) {
		int n = r.get("pageNumber") == null ? 1 : Integer.parseInt(r.get("pageNumber"));
		JSONObject page = new JSONObject();
		page.put("numberPerPage", PAGE);
		page.put("totalPage", (all.size() + PAGE - 1) / PAGE);
		JSONObject out = Native.with(ok("成功"), "page", page);
		out.put("list", new JSONArray(all.subList(Math.min(all.size(), (n - 1) * PAGE), Math.min(all.size(), n * PAGE))));
		return out;
	}

	static JSONObject activity(Req r) {
		JSONObject a = store.find("activities", "id", r.need("activityId"));
		if (a == null)
			throw new Fail("活动不存在");
		return a;
	}

	/** The activity's applications (status null: all), or the member's one. */
	static List<JSONObject> applies(JSONObject a, Integer status) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : store.list("applies")) {
			JSONObject ap = (JSONObject) o;
			if (ap.getString("activityId").equals(a.getString("id")) && (status == null || ap.getIntValue("status") == status))
				out.add(ap);
		}
		return out;
	}

	static JSONObject applyOf(JSONObject a, String memberId) {
		for (JSONObject ap : applies(a, null))
			if (ap.getString("memberId").equals(memberId))
				return ap;
		return null;
	}

	/** An administrator of the organisation that publishes the activity. */
	static boolean manager(JSONObject a, String memberId) {
		for (Object o : store.list("orgMembers")) {
			JSONObject om = (JSONObject) o;
			if (om.getString("memberId").equals(memberId) && om.getString("orgId").equals(a.getString("orgId"))
					&& om.getIntValue("userType") > 0)
				return true;
		}
		return false;
	}

	static JSONObject member(String memberId) {
		JSONObject m = store.find("members", "memberID", memberId);
		if (m == null)
			throw new Fail("用户不存在");
		return m;
	}

	/** getDetailActivityInfo: result, activityVO and what the visitor (memberId) may do. */
	static Object detail(Req r) {
		JSONObject a = activity(r);
		String memberId = r.get("memberId");
		int manager = manager(a, memberId) ? 1 : 0;
		JSONObject out = Native.with(ok("成功"), "activityVO", activityOut(a));
		out.put("isAdmin", manager);
		out.put("is_MANAGER_ACTIVITY", manager);
		out.put("isSetSign", manager);
		out.put("isAPPLY_MEMBER", applyOf(a, memberId) == null ? 0 : 1);
		out.put("isSign", store.list("signs").stream().anyMatch(o -> ((JSONObject) o).getString("activityId").equals(a.getString("id"))
				&& ((JSONObject) o).getString("memberId").equals(memberId)) ? 1 : 0);
		out.put("persions", applies(a, 1).size());
		return out;
	}

	/** getResultInfo: code 1 when the member applied (desc: accepted or waiting), else 0. */
	static Object check(Req r) {
		JSONObject ap = applyOf(activity(r), r.need("memberId"));
		if (ap == null)
			throw new Fail("未报名该活动");
		return ok(ap.getIntValue("status") == 1 ? "已报名" : "待审核");
	}

	/** getSignList / getRecordList: dayList (newest first), list {day: [records]}, page. */
	static Object signList(Req r) {
		JSONObject a = activity(r);
		TreeMap<String, JSONArray> days = new TreeMap<>((x, y) -> y.compareTo(x));
		for (Object o : store.list("signs")) {
			JSONObject s = (JSONObject) o;
			if (!s.getString("activityId").equals(a.getString("id")))
				continue;
			JSONObject m = member(s.getString("memberId")), ap = applyOf(a, s.getString("memberId"));
			JSONObject rec = store.find("members", "memberID", s.getString("recorder"));
			JSONObject item = (JSONObject) s.clone();
			item.put("acivityName", a.getString("name"));
			item.put("realName", m.getString("realName"));
			item.put("nickName", m.getString("nickName"));
			item.put("sex", m.getString("sex"));
			item.put("headUrl", "");
			item.put("volunteerTime", m.getIntValue("volunteerTime"));
			item.put("userType", ap == null ? 0 : ap.getIntValue("userType"));
			item.put("recordMemberName", rec == null ? "" : rec.getString("realName"));
			days.computeIfAbsent(s.getString("createTime").substring(0, 10), d -> new JSONArray()).add(item);
		}
		if (days.isEmpty())
			throw new Fail("暂无签到记录");
		JSONObject out = Native.with(ok("成功"), "dayList", new ArrayList<>(days.keySet()));
		out.put("list", days);
		out.put("page", Native.with(Native.with(new JSONObject(), "totalPage", 1), "numberPerPage", PAGE));
		return out;
	}

	/** Applies the member: accepted at once, or waiting when the activity needs checking. */
	static Object apply(Req r) {
		JSONObject a = activity(r);
		String memberId = member(r.need("memberId")).getString("memberID");
		if (a.getIntValue("status") == 2)
			throw new Fail("活动已结束");
		if (applyOf(a, memberId) != null)
			throw new Fail("您已报名该活动");
		if (a.getIntValue("needs") > 0 && applies(a, 1).size() >= a.getIntValue("needs"))
			throw new Fail("报名人数已满");
		boolean check = a.getIntValue("needCheck") == 1;
		JSONObject ap = Native.with(new JSONObject(true), "id", nextId("applies"));
		ap.put("activityId", a.getIntValue("id"));
		ap.put("memberId", memberId);
		ap.put("status", check ? 0 : 1);
		ap.put("userType", 0);
		ap.put("createTime", now());
		store.list("applies").add(ap);
		a.put("participants", applies(a, 1).size());
		return ok(check ? "报名成功，请等待审核" : "报名成功");
	}

	static Object cancel(Req r) {
		JSONObject a = activity(r);
		JSONObject ap = applyOf(a, r.need("memberId"));
		if (ap == null)
			throw new Fail("您未报名该活动");
		if (a.getIntValue("status") == 2)
			throw new Fail("活动已结束，不能取消报名");
		store.list("applies").remove(ap);
		a.put("participants", applies(a, 1).size());
		return ok("已取消报名");
	}

	/** getApply / applyJson: the accepted applicants with their member data. */
	static Object okList(Req r) {
		JSONObject a = activity(r);
		List<Object> list = new ArrayList<>();
		for (JSONObject ap : applies(a, 1)) {
			JSONObject m = member(ap.getString("memberId")), item = (JSONObject) ap.clone();
			item.put("acivityName", a.getString("name"));
			item.put("activityName", a.getString("name"));
			for (String k : new String[] { "realName", "nickName", "sex", "stars" })
				item.put(k, m.getString(k) == null ? "" : m.getString(k));
			item.put("headUrl", "");
			item.put("volunteerTime", m.getIntValue("volunteerTime"));
			item.put("userType", ap.getIntValue("userType"));
			item.put("isOrgMember", store.list("orgMembers").stream().anyMatch(o -> ((JSONObject) o).getString("memberId")
					.equals(ap.getString("memberId")) && ((JSONObject) o).getString("orgId").equals(a.getString("orgId"))) ? 1 : 0);
			item.putIfAbsent("createTime", "");
			list.add(item);
		}
		return page(r, list);
	}

	/** ApplyActivity.setMight: an administrator gives (status 1) or takes (0) an applicant's right to sign others in. */
	static Object setSignUser(Req r) {
		JSONObject a = activity(r);
		if (!manager(a, r.need("recorder")))
			throw new Fail("您没有设置权限");
		JSONObject ap = applyOf(a, r.need("memberId"));
		if (ap == null)
			throw new Fail("该成员未报名该活动");
		int status = Integer.parseInt(r.need("status"));
		ap.put("userType", status);
		return ok(status == 1 ? "已设置打卡权限" : "已取消打卡权限");
	}

	static Object accuse(Req r) {
		JSONObject a = activity(r);
		String memberId = member(r.need("memberId")).getString("memberID");
		for (Object o : store.list("accusations"))
			if (((JSONObject) o).getString("activityId").equals(a.getString("id")) && ((JSONObject) o).getString("memberId").equals(memberId))
				throw new Fail("您已举报过该活动");
		JSONObject ac = Native.with(Native.with(new JSONObject(true), "activityId", a.getIntValue("id")), "memberId", memberId);
		store.list("accusations").add(Native.with(ac, "createTime", now()));
		return ok("举报成功，我们会尽快处理");
	}

	/** Only an administrator of the publishing organisation deletes an activity, with its applications. */
	static Object delete(Req r) {
		JSONObject a = activity(r);
		if (!manager(a, r.need("memberId")))
			throw new Fail("只有活动管理者才能删除活动");
		store.list("applies").removeAll(applies(a, null));
		store.list("activities").remove(a);
		return ok("删除成功");
	}

	static int nextId(String table) {
		int max = 0;
		for (Object o : store.list(table))
			max = Math.max(max, ((JSONObject) o).getIntValue("id"));
		return max + 1;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
