package stubserver;

import static stubserver.StubServer.ACTIONS;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.store;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

/**
 * Stand-in for the app's back-end server (not available): the calls of the home tab — index (ads,
 * notices, my activities, the total hours), flash (volunteers shining by city), member-sign-record (the
 * daily sign-in), small-require-list (micro-volunteering) — and the wap pages it opens (welfare,
 * west-project, care, sun, notice) as plain HTML; also the service tab's page (service-items) and the
 * discovery tab's 项目 page (prjv-exchange/exchange/exchangeList.do). Replies have the shapes that XUtilsUtil reads.
 */
class Home {
	static void register() {
		ACTIONS.put("index", Home::index);
		ACTIONS.put("flash", Home::flash);
		ACTIONS.put("member-sign-record", Home::sign);
		ACTIONS.put("small-require-list", r -> Native.with(ok("成功"), "list", store.list("smallRequires")));
		for (String page : new String[] { "welfare", "west-project", "care", "sun", "notice" })
			ACTIONS.put("wap/" + page + ".action", r -> page(page, r));
		ACTIONS.put("wap/service-items.action", Home::serviceItems);
		ACTIONS.put("prjv-exchange/exchange/exchangeList.do", Home::projects);
	}

	/** XUtilsUtil.indexDataJson: result, adsList, groupName, groupTimes, waitCommentActs, notices, myActivities. */
	static Object index(Req r) {
		String memberId = r.get("memberId");
		JSONObject out = ok("成功");
		out.put("adsList", store.list("ads"));
		out.put("groupName", "全国");
		out.put("groupTimes", totalTimes());
		out.put("notices", store.list("notices"));
		JSONArray mine = new JSONArray();
		int waitComment = 0;
		for (Object o : store.list("applies")) {
			JSONObject apply = (JSONObject) o;
			if (!apply.getString("memberId").equals(memberId))
				continue;
			JSONObject act = (JSONObject) store.find("activities", "id", apply.get("activityId")).clone();
			act.put("signCount", count("applies", "activityId", act.get("id")));
			mine.add(act);
			if (act.getIntValue("status") == 2 && apply.getIntValue("commented") == 0)
				waitComment++;
		}
		out.put("myActivities", mine);
		out.put("waitCommentActs", waitComment);
		return out;
	}

	/** XUtilsUtil.flash: acts, signs (applications), countryTimes (minutes), list [{code: city, name: volunteers}]. */
	static Object flash(Req r) {
		Map<String, Integer> byCity = new LinkedHashMap<>();
		for (Object o : store.list("members"))
			byCity.merge(((JSONObject) o).getString("city"), 1, Integer::sum);
		JSONArray list = new JSONArray();
		for (Map.Entry<String, Integer> e : byCity.entrySet())
			list.add(Native.with(Native.with(new JSONObject(), "code", e.getKey()), "name", "" + e.getValue()));
		JSONObject out = Native.with(ok("成功"), "acts", store.list("activities").size());
		out.put("signs", store.list("applies").size());
		out.put("countryTimes", totalTimes());
		out.put("list", list);
		return out;
	}

	/** IndexFragment's sign-in: once a day, one point each time; XUtilsUtil.getResult shows the desc. */
	static Object sign(Req r) {
		String memberId = r.need("memberId");
		JSONObject m = store.find("members", "memberID", memberId);
		if (m == null)
			throw new Fail("用户不存在");
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		for (Object o : store.list("memberSigns"))
			if (memberId.equals(((JSONObject) o).getString("memberId")) && day.equals(((JSONObject) o).getString("day")))
				throw new Fail("今天已经签到过了");
		store.list("memberSigns").add(Native.with(Native.with(new JSONObject(), "memberId", memberId), "day", day));
		m.put("integral", m.getIntValue("integral") + 1);
		return ok("签到成功，积分+1");
	}

	/** A wap page: title and text from the store's pages (welfare adds the member's points, notice shows notice id). */
	static Object page(String name, Req r) {
		JSONObject p = store.db.getJSONObject("pages").getJSONObject(name);
		String title = p == null ? null : p.getString("title"), body = p == null ? null : p.getString("body");
		if ("notice".equals(name)) {
			JSONObject n = store.find("notices", "noticeId", r.need("id"));
			if (n == null)
				throw new Fail("通知不存在");
			title = n.getString("noticeTitle");
			body = n.getString("content");
		} else if ("welfare".equals(name)) {
			JSONObject m = store.find("members", "memberID", r.need("memberId"));
			if (m == null)
				throw new Fail("用户不存在");
			body = m.getString("realName") + "，您当前有 " + m.getIntValue("integral") + " 积分。" + body;
		}
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
				+ "</h3><p>" + body + "</p></body></html>";
	}

	/** ServiceFragment (the service tab), Constant.SERVICE_ITEMS: the member's service hours and the activities he applied for. */
	static Object serviceItems(Req r) {
		JSONObject m = Me.member(r.need("memberId"));
		StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>服务</title></head><body><h3>服务</h3><p>"
				+ m.getString("realName") + "，您已服务 " + m.getIntValue("volunteerTime") / 60 + " 小时，参加的活动：</p><ul>");
		for (Object o : store.list("applies"))
			if (m.getString("memberID").equals(((JSONObject) o).getString("memberId")))
				sb.append("<li>").append(store.find("activities", "id", ((JSONObject) o).get("activityId")).getString("name")).append("</li>");
		return sb.append("</ul></body></html>").toString();
	}

	/** DiscoveryFragment's 项目, shown by WebActivity: the store's projects with their organisations. */
	static Object projects(Req r) {
		StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>项目</title></head><body><h3>项目</h3><ul>");
		for (Object o : store.list("projects"))
			sb.append("<li>").append(((JSONObject) o).getString("name")).append("（").append(((JSONObject) o).getString("orgName")).append("）</li>");
		return sb.append("</ul></body></html>").toString();
	}

	/** All members' volunteer time, in minutes. */
	static int totalTimes() {
		int times = 0;
		for (Object o : store.list("members"))
			times += ((JSONObject) o).getIntValue("volunteerTime");
		return times;
	}

	static int count(String table, String field, Object value) {
		int n = 0;
		for (Object o : store.list(table))
			if (String.valueOf(value).equals(((JSONObject) o).getString(field)))
				n++;
		return n;
	}
}
