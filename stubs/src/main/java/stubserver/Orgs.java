package stubserver;

import static stubserver.Native.with;
import static stubserver.StubServer.ACTIONS;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.store;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

/**
 * Stand-in for the app's back-end server (not available): organisations — the lists (org-list by area,
 * search-org by name, org-list-lnglat near a point, member-org-list of a member), one organisation
 * (org-detail by id or code, verification-group-code), joining and leaving (add-org-member,
 * check-member-org, exit-org), the members and applications (org-member-list, org-member-search,
 * org-member-applys, verifier-org-member-apply2, set-org-admin, expel-org-member) and registering one
 * (group-reg). Tables: orgs; orgMembers {id, orgId, memberId, userType 0 member / 1 temporary admin with
 * author (rights: manage, sign, review, expel, add) / 2 creator, status 1, demo, createTime};
 * orgApplies {id, orgId, memberId, status 0 waiting / 1 refused / 2 accepted, createTime}.
 * Replies have the shapes that XUtilsUtil reads (getOrganizations, getOrgDetail, getResult, getResultInfo,
 * getOrgMembers, getOrgMembers2, getSkillList).
 */
class Orgs {
	/** Organisations shown on the map around its centre, in km. */
	static final double NEAR_KM = 20;

	static void register() {
		ACTIONS.put("org-list", r -> Activities.page(r, orgs(o -> Activities.inCity(o, r.get("city")))));
		ACTIONS.put("search-org", r -> Activities.page(r, orgs(o -> o.getString("name").contains(r.need("name")))));
		ACTIONS.put("org-list-lnglat", Orgs::near);
		ACTIONS.put("org-detail", Orgs::detail);
		ACTIONS.put("verification-group-code", r -> ok(org(r).getString("name")));
		ACTIONS.put("check-member-org", Orgs::check);
		ACTIONS.put("add-org-member", Orgs::join);
		ACTIONS.put("exit-org", Orgs::exit);
		ACTIONS.put("member-org-list", Orgs::memberOrgs);
		ACTIONS.put("org-member-list", r -> Activities.page(r, members(org(r), "")));
		ACTIONS.put("org-member-search", r -> Activities.page(r, members(org(r), r.need("realName"))));
		ACTIONS.put("org-member-applys", Orgs::applys);
		ACTIONS.put("verifier-org-member-apply2", Orgs::verify);
		ACTIONS.put("set-org-admin", Orgs::setAdmin);
		ACTIONS.put("expel-org-member", Orgs::expel);
		ACTIONS.put("group-reg", Orgs::reg);
	}

	/** The organisation named by orgId, or else by groupCode. */
	static JSONObject org(Req r) {
		JSONObject o = r.get("orgId") != null ? store.find("orgs", "id", r.get("orgId"))
				: store.find("orgs", "groupCode", r.need("groupCode"));
		if (o == null)
			throw new Fail(r.get("orgId") != null ? "团体不存在" : "团体代码不存在");
		return o;
	}

	/** The records of the table for the organisation and/or the member (null: any). */
	static List<JSONObject> in(String table, Object orgId, String memberId) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : store.list(table)) {
			JSONObject rec = (JSONObject) o;
			if ((orgId == null || rec.getString("orgId").equals(String.valueOf(orgId)))
					&& (memberId == null || rec.getString("memberId").equals(memberId)))
				out.add(rec);
		}
		return out;
	}

	static JSONObject membership(Object orgId, String memberId) {
		List<JSONObject> l = in("orgMembers", orgId, memberId);
		return l.isEmpty() ? null : l.get(0);
	}

	static List<JSONObject> waiting(Object orgId) {
		List<JSONObject> out = in("orgApplies", orgId, null);
		out.removeIf(ap -> ap.getIntValue("status") != 0);
		return out;
	}

	/** The member may do this in the organisation: the creator all, a temporary admin what his author string gives. */
	static boolean may(Object orgId, String memberId, int right) {
		JSONObject om = membership(orgId, memberId);
		String author = om == null ? null : om.getString("author");
		return om != null && (om.getIntValue("userType") == 2
				|| om.getIntValue("userType") == 1 && author != null && author.length() > right && author.charAt(right) == '1');
	}

	/** The organisation as OrganizationVO reads it: the record, its members by sex, their hours, applications, activities. */
	static JSONObject orgOut(JSONObject o) {
		JSONObject out = (JSONObject) o.clone();
		int m = 0, f = 0, times = 0;
		for (JSONObject om : in("orgMembers", o.get("id"), null)) {
			JSONObject mem = Me.member(om.getString("memberId"));
			if ("女".equals(mem.getString("sex")))
				f++;
			else
				m++;
			times += mem.getIntValue("volunteerTime");
		}
		out.put("memberCounts", m + f);
		out.put("memberCountsM", m);
		out.put("memberCountsF", f);
		out.put("times", times);
		out.put("allTimes", times);
		out.put("applys", waiting(o.get("id")).size());
		out.put("acts", store.list("activities").stream().filter(a -> o.getString("id").equals(((JSONObject) a).getString("orgId"))).count());
		return out;
	}

	static List<Object> orgs(Predicate<JSONObject> filter) {
		List<Object> out = new ArrayList<>();
		for (Object o : store.list("orgs"))
			if (filter.test((JSONObject) o))
				out.add(orgOut((JSONObject) o));
		return out;
	}

	/** MapOrgActivity2: the organisations within NEAR_KM of lat, lng. */
	static Object near(Req r) {
		double lat = Double.parseDouble(r.need("lat")), lng = Double.parseDouble(r.need("lng"));
		return with(ok("成功"), "list", orgs(o -> o.containsKey("lat") && km(lat, lng, o.getDoubleValue("lat"), o.getDoubleValue("lng")) <= NEAR_KM));
	}

	static double km(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}

	/** OrganizationDetailActivity2, getOrgDetail: result, org and the visitor's (memberId) standing in it. */
	static Object detail(Req r) {
		JSONObject o = org(r), out = with(ok("成功"), "org", orgOut(o));
		String memberId = r.get("memberId");
		JSONObject om = memberId == null ? null : membership(o.get("id"), memberId);
		out.put("isAdmin", om != null && om.getIntValue("userType") > 0 ? 1 : 0);
		out.put("isAPPLY_MEMBER", memberId != null && waiting(o.get("id")).stream().anyMatch(ap -> memberId.equals(ap.getString("memberId"))) ? 1 : 0);
		out.put("isExcpMember", memberId != null && may(o.get("id"), memberId, 3) ? 1 : 0);
		out.put("isPowerSet", memberId != null && may(o.get("id"), memberId, 0) ? 1 : 0);
		return out;
	}

	/** desc: 2 a member, else the last application's status (0 waiting, 1 refused), 999 none (or left after being accepted). */
	static String standing(Object orgId, String memberId) {
		if (membership(orgId, memberId) != null)
			return "2";
		List<JSONObject> aps = in("orgApplies", orgId, memberId);
		int last = aps.isEmpty() ? 2 : aps.get(aps.size() - 1).getIntValue("status");
		return last == 2 ? "999" : String.valueOf(last);
	}

	static Object check(Req r) {
		return ok(standing(org(r).get("id"), Me.member(r.need("memberId")).getString("memberID")));
	}

	/** The member applies to join; an administrator then reviews the application. */
	static Object join(Req r) {
		JSONObject o = org(r), m = Me.member(r.need("memberId"));
		String s = standing(o.get("id"), m.getString("memberID"));
		if ("2".equals(s))
			throw new Fail("你已是该团体成员");
		if ("0".equals(s))
			throw new Fail("已提交申请，请等待审核");
		JSONObject ap = new JSONObject(true);
		ap.put("id", nextId("orgApplies"));
		ap.put("orgId", o.getIntValue("id"));
		ap.put("memberId", m.getString("memberID"));
		ap.put("status", 0);
		ap.put("createTime", now());
		store.list("orgApplies").add(ap);
		return ok("申请已提交，请等待管理员审核");
	}

	static Object exit(Req r) {
		JSONObject om = membership(org(r).get("id"), r.need("memberId"));
		if (om == null)
			throw new Fail("你不是该团体成员");
		if (om.getIntValue("userType") == 2)
			throw new Fail("管理员不能退出团体");
		store.list("orgMembers").remove(om);
		return ok("已退出该团体");
	}

	/** MyParticipatedActActivity: the member's organisations, with the date he joined, his role, the applications he may review. */
	static Object memberOrgs(Req r) {
		String memberId = Me.member(r.need("memberId")).getString("memberID");
		List<Object> list = new ArrayList<>();
		for (JSONObject om : in("orgMembers", null, memberId)) {
			JSONObject o = orgOut(store.find("orgs", "id", om.get("orgId")));
			o.put("createTime", om.getString("createTime"));
			o.put("userType", om.getIntValue("userType"));
			if (!may(om.get("orgId"), memberId, 2))
				o.put("applys", 0);
			list.add(o);
		}
		return Activities.page(r, list);
	}

	/** getOrgMembers: the members (administrators first) whose real or nick name holds the key, with their member data. */
	static List<Object> members(JSONObject o, String key) {
		List<JSONObject> oms = in("orgMembers", o.get("id"), null);
		oms.sort(Comparator.comparingInt(om -> -om.getIntValue("userType")));
		List<Object> out = new ArrayList<>();
		for (JSONObject om : oms) {
			JSONObject m = Me.member(om.getString("memberId")), item = new JSONObject(true);
			if (!(m.getString("realName") + " " + m.getString("nickName")).contains(key))
				continue;
			item.putAll(om);
			for (String k : new String[] { "realName", "nickName", "sex", "mobile", "party", "skill", "headUrl", "volunteerTime", "allTimes" })
				item.put(k, m.get(k));
			item.put("stars", "https://volunteer.example/images/star_0" + stars(m) + ".png");
			out.add(item);
		}
		return out;
	}

	static int stars(JSONObject m) {
		int hours = m.getIntValue("volunteerTime") / 60, stars = 0;
		while (stars < Me.STAR_HOURS.length && hours >= Me.STAR_HOURS[stars])
			stars++;
		return stars;
	}

	/** OrganizationMemberApply2, getSkillList: the waiting applications as {id, code: the application's id, name: the applicant}. */
	static Object applys(Req r) {
		List<Object> list = new ArrayList<>();
		for (JSONObject ap : waiting(org(r).get("id"))) {
			JSONObject m = Me.member(ap.getString("memberId")), item = new JSONObject(true);
			String name = m.getString("realName");
			item.put("id", ap.getIntValue("id"));
			item.put("code", ap.getString("id"));
			item.put("name", name == null || name.isEmpty() || "-".equals(name) ? m.getString("nickName") : name);
			list.add(item);
		}
		return Activities.page(r, list);
	}

	/** An administrator (volunteerCode) accepts (status 2) or refuses (1) the application relId (or moId); accepted, the applicant becomes a member. */
	static Object verify(Req r) {
		JSONObject v = store.find("members", "volunteerCode", r.need("volunteerCode"));
		JSONObject ap = store.find("orgApplies", "id", r.get("relId") != null ? r.get("relId") : r.need("moId"));
		int status = Integer.parseInt(r.need("status"));
		if (ap == null)
			throw new Fail("申请不存在");
		if (v == null || !may(ap.get("orgId"), v.getString("memberID"), 2))
			throw new Fail("你没有审核权限");
		if (ap.getIntValue("status") != 0)
			throw new Fail("该申请已处理");
		if (status != 1 && status != 2)
			throw new Fail("审核状态无效");
		ap.put("status", status);
		if (status == 1)
			return ok("已拒绝该申请");
		JSONObject om = new JSONObject(true);
		om.put("id", nextId("orgMembers"));
		om.put("orgId", ap.getIntValue("orgId"));
		om.put("memberId", ap.getString("memberId"));
		om.put("userType", 0);
		om.put("status", 1);
		om.put("demo", r.get("demo"));
		om.put("createTime", now());
		store.list("orgMembers").add(om);
		return ok("已同意该志愿者加入");
	}

	/** The member record memberOrgId of the organisation, which the operator memberId may change with the right; not the creator. */
	static JSONObject target(Req r, int right) {
		JSONObject o = org(r), om = store.find("orgMembers", "id", r.need("memberOrgId"));
		if (!may(o.get("id"), r.need("memberId"), right))
			throw new Fail("暂无该权限");
		if (om == null || !om.getString("orgId").equals(o.getString("id")))
			throw new Fail("该志愿者不是团体成员");
		if (om.getIntValue("userType") == 2)
			throw new Fail("不能对管理员操作");
		return om;
	}

	/** SetMightActivity: type 1 makes the member a temporary administrator with the author string, otherwise a plain member. */
	static Object setAdmin(Req r) {
		JSONObject om = target(r, 0);
		boolean admin = "1".equals(r.need("type"));
		om.put("userType", admin ? 1 : 0);
		om.put("author", admin ? r.need("author") : null);
		return ok("权限设置成功");
	}

	static Object expel(Req r) {
		store.list("orgMembers").remove(target(r, 3));
		return ok("已开除该志愿者");
	}

	/**
	 * RegisterOrgActivity, RegisterGroupActivity: a new organisation, with the member (volunteerCode, memberId, or
	 * the administrator's mobile and password) as its creator; its code is groupAdmCode when given, else numbered.
	 */
	static Object reg(Req r) {
		JSONObject m = r.get("volunteerCode") != null ? store.find("members", "volunteerCode", r.get("volunteerCode"))
				: r.get("memberId") != null ? store.find("members", "memberID", r.get("memberId"))
				: Native.member(r.need("groupAdmMobile"), r.need("groupAdmPwd"));
		String name = r.need("groupName"), code = r.get("groupAdmCode");
		if (m == null)
			throw new Fail("用户不存在");
		if (Native.adminOf(m) != null)
			throw new Fail("每人只能管理一个团体");
		if (store.find("orgs", "name", name) != null)
			throw new Fail("该团体名称已被注册");
		if (code != null && !code.isEmpty() && store.find("orgs", "groupCode", code) != null)
			throw new Fail("该机构代码已被注册");
		int id = nextId("orgs");
		JSONObject parent = r.get("orgCode") == null ? null : store.find("orgs", "groupCode", r.get("orgCode"));
		JSONObject o = new JSONObject(true);
		o.put("id", id);
		o.put("name", name);
		o.put("shortName", r.get("groupShortName"));
		o.put("groupCode", code == null || code.isEmpty() ? String.valueOf(320100000 + id) : code);
		o.put("province", or(r.get("groupProvince"), m.getString("province")));
		o.put("city", or(r.get("groupCity"), m.getString("city")));
		o.put("district", or(r.get("groupDistrict"), m.getString("district")));
		o.put("address", r.need("groupAddress"));
		o.put("postCode", r.get("groupPostCode"));
		o.put("monitor", or(r.get("groupContacts"), m.getString("realName")));
		o.put("phone", or(r.get("groupContactsPhone"), r.get("groupAdmTel")));
		o.put("category", or(r.get("groupCategory"), r.get("groupType")));
		o.put("serviceType", r.get("serviceType"));
		o.put("demo", r.get("demo"));
		o.put("logo", r.get("logo"));
		o.put("logoMin", r.get("logo"));
		o.put("parentOrgCode", parent == null ? null : parent.getString("groupCode"));
		o.put("parentOrgName", parent == null ? null : parent.getString("name"));
		o.put("createTime", now());
		o.put("regDate", or(r.get("regDate"), now().substring(0, 10)));
		store.list("orgs").add(o);
		JSONObject om = new JSONObject(true);
		om.put("id", nextId("orgMembers"));
		om.put("orgId", id);
		om.put("memberId", m.getString("memberID"));
		om.put("userType", 2);
		om.put("author", "11111");
		om.put("status", 1);
		om.put("createTime", o.getString("createTime"));
		store.list("orgMembers").add(om);
		return ok("团体注册成功，机构代码 " + o.getString("groupCode"));
	}

	static String or(String a, String b) {
		return a == null || a.isEmpty() ? b : a;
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
