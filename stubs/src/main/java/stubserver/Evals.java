package stubserver;

import static stubserver.Native.with;
import static stubserver.StubServer.ACTIONS;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.store;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

/**
 * Stand-in for the app's back-end server (not available): evaluations, stars, the love wall and a volunteer's
 * page. A volunteer evaluates a finished activity he was accepted to (update-member-org-comment: table
 * orgComments, and commented = 1 on his applies record); an administrator of the activity's organisation
 * evaluates each accepted volunteer (update-org-member-comment: orgComment 2 good, 1 middle, -1 bad on the
 * applies record). member-comment-list (what waits for the member's evaluation, and the evaluations he got),
 * waite-comment-member-list, org-comment-list; more-member-stars (table stars, most volunteer time first),
 * more-org-stars (most service time first), company-foot-list (table loveWall), member-base-detail (by
 * volunteer code), other-member-info (with his diaries as footprints), the integral rules page. Replies have
 * the shapes of XUtilsUtil.getWaitCommentList, getWaiteCommentVolunteerList, getOrgComment, getResult,
 * getVolunteerStarVO, getOrgStarInfo, getLoveVolunteer, getVolunteerInfo2 and getVolunteerInfo.
 */
class Evals {
	static void register() {
		ACTIONS.put("member-comment-list", Evals::waiting);
		ACTIONS.put("waite-comment-member-list", Evals::waitingMembers);
		ACTIONS.put("update-member-org-comment", Evals::commentOrg);
		ACTIONS.put("update-org-member-comment", Evals::commentMember);
		ACTIONS.put("org-comment-list", Evals::orgComments);
		ACTIONS.put("more-member-stars", Evals::memberStars);
		ACTIONS.put("more-org-stars", Evals::orgStars);
		ACTIONS.put("company-foot-list", r -> Activities.page(r, newestFirst(store.list("loveWall"))));
		ACTIONS.put("wap/company-foot.action", Evals::loveDetail);
		ACTIONS.put("member-base-detail", Evals::baseDetail);
		ACTIONS.put("other-member-info", Evals::otherInfo);
		ACTIONS.put("wap/integral.html", r -> Home.page("integral", r));
	}

	static List<Object> newestFirst(JSONArray table) {
		List<Object> out = new ArrayList<>(table);
		out.sort(Comparator.comparing((Object o) -> ((JSONObject) o).getString("createTime")).reversed());
		return out;
	}

	static JSONObject apply(Object id) {
		JSONObject ap = store.find("applies", "id", id);
		if (ap == null)
			throw new Fail("报名记录不存在");
		return ap;
	}

	/**
	 * MyEvaluateActivity: activies — the finished activities the member joined and has not evaluated (type 2)
	 * and those of his organisation with accepted volunteers not yet evaluated (type 1); mieVO — the
	 * evaluations he got.
	 */
	static Object waiting(Req r) {
		String memberId = r.need("memberId");
		Me.member(memberId);
		List<Object> acts = new ArrayList<>();
		int[] got = new int[3];
		for (Object o : store.list("activities")) {
			JSONObject a = (JSONObject) o;
			if (a.getIntValue("status") != 2)
				continue;
			JSONObject mine = Activities.applyOf(a, memberId);
			if (mine != null && mine.getIntValue("status") == 1 && mine.getIntValue("commented") == 0)
				acts.add(with(Activities.activityOut(a), "type", 2));
			if (Activities.manager(a, memberId) && !toEvaluate(a).isEmpty())
				acts.add(with(Activities.activityOut(a), "type", 1));
		}
		for (Object o : store.list("applies")) {
			JSONObject ap = (JSONObject) o;
			int c = ap.getIntValue("orgComment");
			if (ap.getString("memberId").equals(memberId) && c != 0)
				got[c == 2 ? 0 : c == 1 ? 1 : 2]++;
		}
		JSONObject mie = with(new JSONObject(true), "commentGoods", got[0]);
		mie.put("commentMiddle", got[1]);
		mie.put("commentBad", got[2]);
		JSONObject out = with(ok("成功"), "activies", Activities.page(r, acts).get("list"));
		out.put("mieVO", mie);
		return out;
	}

	/** The activity's accepted applications that its organisation has not evaluated. */
	static List<JSONObject> toEvaluate(JSONObject a) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject ap : Activities.applies(a, 1))
			if (ap.getIntValue("orgComment") == 0)
				out.add(ap);
		return out;
	}

	static JSONObject managed(String activityId, String memberId) {
		JSONObject a = store.find("activities", "id", activityId);
		if (a == null)
			throw new Fail("活动不存在");
		if (!Activities.manager(a, memberId))
			throw new Fail("您不是该活动的管理者");
		return a;
	}

	/**
	 * WaiteCommVolunteerListActivity: the page of the volunteers waiting for the administrator's evaluation,
	 * grouped by the day each served (his time record's day, else the activity's first day): dayList, list {day: [..]}.
	 */
	static Object waitingMembers(Req r) {
		JSONObject a = managed(r.need("activityId"), r.need("memberId"));
		List<Object> all = new ArrayList<>();
		for (JSONObject ap : toEvaluate(a)) {
			JSONObject m = Me.member(ap.getString("memberId")), e = new JSONObject(true);
			e.put("id", ap.get("id"));
			e.put("activityId", a.get("id"));
			e.put("acivityName", a.getString("name"));
			for (String k : new String[] { "memberId", "status", "createTime" })
				e.put(k, ap.get(k));
			for (String k : new String[] { "realName", "nickName", "sex", "headUrl", "volunteerTime" })
				e.put(k, m.get(k));
			e.put("stars", "https://volunteer.example/images/star_0" + Orgs.stars(m) + ".png");
			String day = a.getString("startDay");
			for (Object s : store.list("signs"))
				if (((JSONObject) s).getString("memberId").equals(ap.getString("memberId"))
						&& ((JSONObject) s).getString("activityId").equals(a.getString("id")))
					day = ((JSONObject) s).getString("createTime").substring(0, 10);
			e.put("day", day);
			all.add(e);
		}
		all.sort(Comparator.comparing((Object o) -> ((JSONObject) o).getString("day")));
		JSONObject out = Activities.page(r, all), byDay = new JSONObject(true);
		JSONArray days = new JSONArray();
		for (Object o : (JSONArray) out.remove("list")) {
			String day = (String) ((JSONObject) o).remove("day");
			if (!byDay.containsKey(day)) {
				days.add(day);
				byDay.put(day, new JSONArray());
			}
			byDay.getJSONArray(day).add(o);
		}
		out.put("dayList", days);
		out.put("list", byDay);
		return out;
	}

	/** PostEvaluateActActivity: the member evaluates the finished activity (mocId) he was accepted to. */
	static Object commentOrg(Req r) {
		String memberId = r.need("memberId");
		JSONObject m = Me.member(memberId), a = store.find("activities", "id", r.need("mocId"));
		if (a == null)
			throw new Fail("活动不存在");
		JSONObject ap = Activities.applyOf(a, memberId);
		if (ap == null || ap.getIntValue("status") != 1)
			throw new Fail("您没有参加该活动");
		if (a.getIntValue("status") != 2)
			throw new Fail("活动尚未结束");
		if (ap.getIntValue("commented") == 1)
			throw new Fail("您已评价过该活动");
		String comment = r.get("comment") == null ? "" : r.get("comment").trim();
		if (comment.isEmpty())
			throw new Fail("评论内容不能为空");
		JSONObject c = with(new JSONObject(true), "id", Activities.nextId("orgComments"));
		c.put("mocId", c.get("id"));
		c.put("activityId", a.get("id"));
		c.put("orgId", a.get("orgId"));
		c.put("orgName", a.getString("orgName"));
		c.put("memberId", memberId);
		c.put("realName", m.getString("realName"));
		c.put("demo", comment);
		c.put("comment", comment);
		for (String k : new String[] { "agreens", "accuracys", "specialtys", "continues", "satisfactions" })
			c.put(k, Integer.parseInt(r.get(k) == null ? "0" : r.get(k)));
		c.put("createTime", Activities.now());
		store.list("orgComments").add(c);
		ap.put("commented", 1);
		return ok("评价成功");
	}

	/** PostEvaluateVolunteerActivity: an administrator evaluates an accepted volunteer (asId: the application). */
	static Object commentMember(Req r) {
		JSONObject ap = apply(r.need("asId"));
		managed(ap.getString("activityId"), r.need("memberId"));
		int type = Integer.parseInt(r.need("type"));
		if (type != 2 && type != 1 && type != -1)
			throw new Fail("请选择评价");
		if (ap.getIntValue("status") != 1)
			throw new Fail("该志愿者未被录用");
		if (ap.getIntValue("orgComment") != 0)
			throw new Fail("已评价过该志愿者");
		ap.put("orgComment", type);
		ap.put("orgCommentTime", Activities.now());
		return ok("评价成功");
	}

	/** ActivityCommentActivity: the page of the evaluations of the organisation's activities, newest first. */
	static Object orgComments(Req r) {
		String orgId = r.need("orgId");
		List<Object> all = new ArrayList<>();
		for (Object o : newestFirst(store.list("orgComments")))
			if (orgId.equals(((JSONObject) o).getString("orgId")))
				all.add(o);
		return with(ok("成功"), "commentsVO", Activities.page(r, all).get("list"));
	}

	/** The member as another member sees him: no password, card, phone or privacy settings; his stars and group. */
	static JSONObject shown(JSONObject m) {
		JSONObject out = Native.memberOut(m);
		out.remove("cardNo");
		out.remove("mobile");
		out.put("stars", "https://volunteer.example/images/star_0" + Orgs.stars(m) + ".png");
		for (Object o : store.list("orgMembers")) {
			JSONObject om = (JSONObject) o, org = store.find("orgs", "id", om.get("orgId"));
			if (om.getString("memberId").equals(m.getString("memberID")) && om.getIntValue("status") == 1 && org != null)
				out.put("groupName", org.getString("name"));
		}
		return out;
	}

	/** VolunteerStarActivity: the stars' members, most volunteer time first. */
	static Object memberStars(Req r) {
		List<JSONObject> ms = new ArrayList<>();
		for (Object o : store.list("stars"))
			ms.add(Me.member(((JSONObject) o).getString("memberID")));
		ms.sort(Comparator.comparingInt((JSONObject m) -> -m.getIntValue("volunteerTime")));
		JSONArray members = new JSONArray();
		for (JSONObject m : ms)
			members.add(shown(m));
		return with(ok("成功"), "members", members);
	}

	/** OrganizationStarActivity: the page of the organisations of the chosen area, most service time first. */
	static Object orgStars(Req r) {
		List<Object> orgs = Orgs.orgs(o -> Activities.inCity(o, r.get("city")));
		orgs.sort(Comparator.comparingInt((Object o) -> -((JSONObject) o).getIntValue("allTimes")));
		JSONObject page = Activities.page(r, orgs), out = with(ok("成功"), "orgs", page.get("list"));
		String month = "";
		for (Object o : store.list("stars"))
			if (((JSONObject) o).getString("month").compareTo(month) > 0)
				month = ((JSONObject) o).getString("month");
		out.put("curMonth", month);
		out.put("pageNumber", r.get("pageNumber") == null ? 1 : Integer.parseInt(r.get("pageNumber")));
		out.put("totalPage", page.getJSONObject("page").get("totalPage"));
		return out;
	}

	/** The love wall's entry (its url), shown by WebActivity. */
	static Object loveDetail(Req r) {
		JSONObject e = store.find("loveWall", "id", r.need("id"));
		if (e == null)
			throw new Fail("内容不存在");
		return "<html><head><meta charset=\"utf-8\"><title>" + e.getString("title") + "</title></head><body><h3>"
				+ e.getString("title") + "</h3><p>" + e.getString("content") + "</p></body></html>";
	}

	/** VolunteerInfoActivity2: the member with this volunteer code (memberVO), his nation by name. */
	static Object baseDetail(Req r) {
		JSONObject m = store.find("members", "volunteerCode", r.need("volunteerCode"));
		if (m == null)
			throw new Fail("该志愿者不存在");
		JSONObject out = shown(m), nation = store.find("nation", "code", m.getString("nation"));
		if (nation != null)
			out.put("nation", nation.getString("name"));
		return with(ok("成功"), "memberVO", out);
	}

	/** VolunteerInfoActivity: the member (mebmer), and the page of his diaries as footPrints, newest first. */
	static Object otherInfo(Req r) {
		String memberId = r.need("memberId");
		List<Object> prints = new ArrayList<>();
		for (Object o : newestFirst(store.list("scenes"))) {
			JSONObject s = (JSONObject) o;
			if (!memberId.equals(s.getString("memberId")))
				continue;
			JSONObject p = with(new JSONObject(true), "actId", s.get("activityId"));
			p.put("actName", s.getString("actName"));
			p.put("title", s.getString("content"));
			p.put("img", s.getString("imgm") == null ? "" : s.getString("imgm"));
			p.put("dateTime", s.getString("createTime"));
			prints.add(p);
		}
		JSONObject out = Activities.page(r, prints);
		out.put("footPrints", out.remove("list"));
		out.put("mebmer", shown(Me.member(memberId)));
		return out;
	}
}
