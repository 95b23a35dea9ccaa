package stubserver;

import static stubserver.StubServer.ACTIONS;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.store;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

/**
 * Stand-in for the app's back-end server (not available): publishing an activity (pub-activity, stored in
 * the activities table like the seed ones, so org-activity-list and search-activity show it), the organisation's
 * contacts (activity-link-mans), service objects (activity-service-obj-list, search-activity-service-obj,
 * save-activity-service-obj, save-collect-service-obj), tags (activity-tags, save-activity-tag) and projects
 * (org-projects). Tables: serviceObjects {id, name, type, typeIcon, tags, province, city, address, memberId},
 * serviceObjCollects {serviceObjId, memberId}, tags {id, name, type 0 common / 1 a member's, memberID}.
 * Replies have the shapes that XUtilsUtil reads (getShareByActivity, getOrgActivity, getServiceObject,
 * getResult, getTags, getProjectList).
 */
class Publish {
	/** The icon of each service-object type (serviceObj code), as ServiceObjectAdapter knows them. */
	static final String[] ICONS = { "qt", "gglr", "wlzd", "czrs", "sq" };

	static void register() {
		ACTIONS.put("pub-activity", Publish::publish);
		ACTIONS.put("activity-link-mans", Publish::linkMans);
		ACTIONS.put("activity-service-obj-list", r -> serviceObjs(r, null));
		ACTIONS.put("search-activity-service-obj", r -> serviceObjs(r, r.need("name")));
		ACTIONS.put("save-activity-service-obj", Publish::saveServiceObj);
		ACTIONS.put("save-collect-service-obj", Publish::collect);
		ACTIONS.put("activity-tags", Publish::tags);
		ACTIONS.put("save-activity-tag", Publish::saveTag);
		ACTIONS.put("org-projects", Publish::projects);
	}

	/** NewsApi.publicActivity: an administrator publishes an activity of his organisation. */
	static Object publish(Req r) throws Exception {
		JSONObject m = Activities.member(r.need("memberId")), admin = Native.adminOf(m);
		JSONObject org = admin == null ? null : store.find("orgs", "id", admin.get("orgId"));
		if (org == null)
			throw new Fail("只有组织管理员才能发布活动");
		if (!empty(r.get("groupCode")) && !r.get("groupCode").equals(org.getString("groupCode")))
			throw new Fail("组织编号不符");
		JSONObject type = store.find("activityType", "code", r.need("activityType"));
		JSONObject obj = store.find("serviceObjects", "id", r.need("activityServiceObjId"));
		if (type == null || obj == null)
			throw new Fail(type == null ? "活动类型不存在" : "服务对象不存在");
		String start = r.need("startDay") + " " + r.need("startHour") + ":" + r.need("startMinute");
		String end = r.need("endDay") + " " + r.need("endHour") + ":" + r.need("endMinute");
		String applyStart = time(r.need("actStartApplyTime")), applyEnd = time(r.need("actEndApplyTime"));
		long minutes = (time(end, "yyyy-MM-dd HH:mm") - time(start, "yyyy-MM-dd HH:mm")) / 60000;
		if (minutes <= 0)
			throw new Fail("结束时间要晚于开始时间");
		if (applyEnd.compareTo(applyStart) < 0)
			throw new Fail("报名结束时间不能早于报名开始时间");
		JSONObject a = Native.with(new JSONObject(true), "id", Activities.nextId("activities"));
		a.put("name", r.need("name"));
		for (String k : new String[] { "province", "city", "district", "address" })
			a.put(k, org.getString(k));
		a.put("orgId", org.getIntValue("id"));
		a.put("orgName", org.getString("name"));
		a.put("shortName", org.getString("shortName"));
		a.put("type", type.getIntValue("code"));
		a.put("activityTypeName", type.getString("name"));
		a.put("servicetype", type.getString("code"));
		a.put("serveObj", obj.getString("name"));
		a.put("serveObjId", obj.getIntValue("id"));
		for (String k : new String[] { "startDay", "endDay", "startHour", "startMinute", "endHour", "endMinute" })
			a.put(k, r.get(k));
		a.put("needs", Integer.parseInt(r.need("needs")));
		a.put("participants", 0);
		a.put("needCheck", Integer.parseInt(r.need("needCheck")));
		a.put("predictTimes", minutes);
		a.put("status", 0);
		a.put("linkman", r.need("linkman"));
		a.put("connectWay", r.need("connectWay"));
		a.put("demo", r.need("demo"));
		a.put("createTime", Activities.now());
		a.put("actStartApplyTime", applyStart);
		a.put("actEndApplyTime", applyEnd);
		a.put("isSelfGroup", Integer.parseInt(r.need("isSelfGroup")));
		a.put("score", Integer.parseInt(r.need("score")));
		a.put("weekDay", empty(r.get("weekDay")) ? null : r.get("weekDay"));
		a.put("img", empty(r.get("img")) ? null : r.get("img"));
		store.list("activities").add(a);
		JSONObject out = Native.with(ok("活动发布成功"), "actId", a.get("id"));
		out.put("shareUrl", Activities.activityOut(a).get("shareUrl"));
		out.put("shareName", a.get("name"));
		out.put("shareImg", empty(r.get("img")) ? "" : r.get("img").split(";")[0]);
		return out;
	}

	static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	/** "yyyy-MM-dd  HH:mm" as the app sends it, as the store keeps it: "yyyy-MM-dd HH:mm:ss". */
	static String time(String s) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time(s.trim().replaceAll("\\s+", " "), "yyyy-MM-dd HH:mm"));
	}

	static long time(String s, String format) throws Exception {
		try {
			return new SimpleDateFormat(format).parse(s).getTime();
		} catch (java.text.ParseException e) {
			throw new Fail("时间格式不对：" + s);
		}
	}

	/** ConnectPersonSetActivity: the contacts (linkman, connectWay) the organisation's activities named. */
	static Object linkMans(Req r) {
		JSONObject org = store.find("orgs", "groupCode", r.need("groupCode"));
		if (org == null)
			throw new Fail("组织不存在");
		Set<List<String>> seen = new LinkedHashSet<>();
		JSONArray list = new JSONArray();
		for (Object o : store.list("activities")) {
			JSONObject a = (JSONObject) o;
			List<String> man = List.of(a.getString("linkman"), a.getString("connectWay"));
			if (a.getString("orgId").equals(org.getString("id")) && seen.add(man))
				list.add(Native.with(Native.with(new JSONObject(true), "linkman", man.get(0)), "connectWay", man.get(1)));
		}
		if (list.isEmpty())
			throw new Fail("暂无常用联系人");
		return Native.with(ok("成功"), "list", list);
	}

	/** mylist: the member's collected service objects; citylist: those of the city; name: only those it names. */
	static Object serviceObjs(Req r, String name) {
		String memberId = r.need("memberId");
		JSONArray mine = new JSONArray(), city = new JSONArray();
		for (Object o : store.list("serviceObjects")) {
			JSONObject s = (JSONObject) o;
			if (name != null && !s.getString("name").contains(name))
				continue;
			JSONObject out = (JSONObject) s.clone();
			out.put("isMyCollect", collectOf(s.getString("id"), memberId) == null ? 0 : 1);
			if (out.getIntValue("isMyCollect") == 1)
				mine.add(out);
			if (Activities.inCity(s, r.get("city")))
				city.add(out.clone()); // a copy: the same object twice would be sent as a "$ref"
		}
		JSONObject out = Native.with(ok("成功"), "mylist", mine);
		out.put("citylist", city);
		return out;
	}

	static JSONObject collectOf(String id, String memberId) {
		for (Object o : store.list("serviceObjCollects"))
			if (((JSONObject) o).getString("serviceObjId").equals(id) && ((JSONObject) o).getString("memberId").equals(memberId))
				return (JSONObject) o;
		return null;
	}

	/** AddServiceObjectActivity: a new service object of a type (serviceObj code) in the chosen city. */
	static Object saveServiceObj(Req r) {
		JSONObject m = Activities.member(r.need("memberId")), type = store.find("serviceObj", "code", r.need("type"));
		if (type == null)
			throw new Fail("对象类型不存在");
		String province = m.getString("province"), city = m.getString("city"), chosen = r.get("city");
		for (Object p : store.list("cityList"))
			for (Object c : ((JSONObject) p).getJSONArray("c"))
				if (chosen != null && chosen.contains(((JSONObject) c).getString("n"))) {
					province = ((JSONObject) p).getString("p");
					city = ((JSONObject) c).getString("n");
				}
		String name = r.need("name");
		for (Object o : store.list("serviceObjects"))
			if (((JSONObject) o).getString("name").equals(name) && ((JSONObject) o).getString("city").equals(city))
				throw new Fail("该服务对象已存在");
		int code = type.getIntValue("code");
		JSONObject s = Native.with(new JSONObject(true), "id", Activities.nextId("serviceObjects"));
		s.put("name", name);
		s.put("type", type.getString("code"));
		s.put("typeIcon", "https://volunteer.example/images/service/" + ICONS[code < ICONS.length ? code : 0] + ".png");
		s.put("tags", r.get("tags") == null ? "" : r.get("tags"));
		s.put("province", province);
		s.put("city", city);
		s.put("address", r.need("address"));
		s.put("memberId", m.getString("memberID"));
		s.put("createTime", Activities.now());
		store.list("serviceObjects").add(s);
		return ok("添加成功");
	}

	/** ServiceObjectActivity.favorite: type 1 collects the service object, -1 lets it go. */
	static Object collect(Req r) {
		String id = r.need("id"), memberId = Activities.member(r.need("memberId")).getString("memberID");
		if (store.find("serviceObjects", "id", id) == null)
			throw new Fail("服务对象不存在");
		JSONObject c = collectOf(id, memberId);
		if ("1".equals(r.need("type"))) {
			if (c == null)
				store.list("serviceObjCollects").add(Native.with(Native.with(new JSONObject(true), "serviceObjId", Integer.parseInt(id)), "memberId", memberId));
			return ok("收藏成功");
		}
		store.list("serviceObjCollects").remove(c);
		return ok("已取消收藏");
	}

	/** TagSetActivity: systags (common) and mytags (the member's), each with counts = service objects tagged so. */
	static Object tags(Req r) {
		String memberId = r.need("memberId");
		JSONArray sys = new JSONArray(), mine = new JSONArray();
		for (Object o : store.list("tags")) {
			JSONObject t = (JSONObject) o, out = (JSONObject) t.clone();
			out.put("counts", store.list("serviceObjects").stream().filter(s -> List.of(((JSONObject) s).getString("tags").split(";")).contains(t.getString("name"))).count());
			if (t.getIntValue("type") == 0)
				sys.add(out);
			else if (memberId.equals(t.getString("memberID")))
				mine.add(out);
		}
		JSONObject out = Native.with(ok("成功"), "systags", sys);
		out.put("mytags", mine);
		return out;
	}

	static Object saveTag(Req r) {
		String name = r.need("name").trim(), memberId = Activities.member(r.need("memberId")).getString("memberID");
		for (Object o : store.list("tags")) {
			JSONObject t = (JSONObject) o;
			if (t.getString("name").equals(name) && (t.getIntValue("type") == 0 || memberId.equals(t.getString("memberID"))))
				throw new Fail("标签已存在");
		}
		JSONObject t = Native.with(new JSONObject(true), "id", Activities.nextId("tags"));
		t.put("name", name);
		t.put("type", 1);
		t.put("memberID", memberId);
		store.list("tags").add(t);
		return ok("添加成功");
	}

	/** ProjectSetActivity: the organisation's projects, a page at a time. */
	static Object projects(Req r) {
		List<Object> list = new ArrayList<>();
		for (Object o : store.list("projects"))
			if (((JSONObject) o).getString("orgId").equals(r.need("orgId")))
				list.add(o);
		JSONObject out = Activities.page(r, list);
		out.put("projects", out.remove("list"));
		return out;
	}
}
