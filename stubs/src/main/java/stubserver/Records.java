package stubserver;

import static stubserver.Native.with;
import static stubserver.StubServer.ACTIONS;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.store;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

/**
 * Stand-in for the app's back-end server (not available): signing volunteers in an activity with their
 * time and the histories — member-activity-sign-record (what a recorder may sign a scanned volunteer in),
 * save-, batch-save-, update-, del-member-activity, activity-recorder-list, member-sign-list,
 * member-activity-list, my-activity-record, integral-list, my-not-end-activity. A sign is a record of the
 * table signs {id, activityId, memberId, times (minutes), realTime, recorder, createTime} (see Activities);
 * its minutes add up in the member's volunteerTime and allTimes, each full hour earns a point.
 * Replies have the shapes that XUtilsUtil reads (getActivityList, getResultInfo, getBatchSave, applyJson,
 * getSigns, getVolRecord, getIntegralHistoryList) and MyNotEndActivityConnRes.
 */
class Records {
	static void register() {
		ACTIONS.put("member-activity-sign-record", Records::signable);
		ACTIONS.put("save-member-activity", Records::save);
		ACTIONS.put("batch-save-member-activity", Records::batchSave);
		ACTIONS.put("update-member-activity", r -> change(r, Integer.parseInt(r.need("time"))));
		ACTIONS.put("del-member-activity", r -> change(r, -1));
		ACTIONS.put("activity-recorder-list", Activities::okList);
		ACTIONS.put("member-sign-list", Records::signs);
		ACTIONS.put("member-activity-list", r -> Activities.page(r, joined(r.need("memberId"), false)));
		ACTIONS.put("my-activity-record", Records::volRecord);
		ACTIONS.put("integral-list", Records::integrals);
		ACTIONS.put("my-not-end-activity", Records::notEnd);
	}

	/** An administrator of the publishing organisation, or an applicant given the right to sign others in. */
	static boolean mayRecord(JSONObject a, String recorder) {
		JSONObject ap = Activities.applyOf(a, recorder);
		return Activities.manager(a, recorder) || ap != null && ap.getIntValue("userType") == 1;
	}

	/** The activities the member joined (accepted), all or only those not ended. */
	static List<Object> joined(String memberId, boolean notEnded) {
		List<Object> out = new ArrayList<>();
		for (Object o : store.list("activities")) {
			JSONObject a = (JSONObject) o, ap = Activities.applyOf(a, memberId);
			if (ap != null && ap.getIntValue("status") == 1 && (!notEnded || a.getIntValue("status") != 2))
				out.add(Activities.activityOut(a));
		}
		return out;
	}

	/** CaptureActivity, getActivityList: the underway activities that the recorder may sign the scanned member in, and the member. */
	static Object signable(Req r) {
		JSONObject m = store.find("members", "memberID", r.need("memberId"));
		if (m == null)
			throw new Fail("不是志愿者二维码");
		String recorder = r.need("recorder");
		JSONArray list = new JSONArray();
		for (Object o : joined(m.getString("memberID"), true))
			if (((JSONObject) o).getIntValue("status") == 1 && mayRecord((JSONObject) o, recorder))
				list.add(o);
		if (list.isEmpty())
			throw new Fail("没有您可为该志愿者签到的进行中活动");
		return with(with(ok("成功"), "list", list), "member", Native.memberOut(m));
	}

	/** Stores a sign of the member, unless the recorder may not sign in this activity (then the reason). */
	static String sign(JSONObject a, String memberId, String recorder, int minutes, int realTime) {
		JSONObject m = store.find("members", "memberID", memberId);
		if (m == null)
			return "用户不存在";
		if (!mayRecord(a, recorder))
			return "您没有该活动的打卡权限";
		JSONObject ap = Activities.applyOf(a, memberId);
		if (ap == null || ap.getIntValue("status") != 1)
			return "未报名该活动";
		if (minutes <= 0)
			return "义工时长必须大于0";
		JSONObject s = with(new JSONObject(true), "id", Activities.nextId("signs"));
		s.put("activityId", a.getIntValue("id"));
		s.put("memberId", memberId);
		s.put("times", minutes);
		s.put("realTime", realTime);
		s.put("recorder", recorder);
		s.put("createTime", Activities.now());
		store.list("signs").add(s);
		addTime(m, 0, minutes);
		return null;
	}

	/** The member's time goes from old to new minutes; points follow the full hours. */
	static void addTime(JSONObject m, int oldMinutes, int newMinutes) {
		m.put("volunteerTime", m.getIntValue("volunteerTime") + newMinutes - oldMinutes);
		m.put("allTimes", m.getIntValue("allTimes") + newMinutes - oldMinutes);
		m.put("integral", m.getIntValue("integral") + newMinutes / 60 - oldMinutes / 60);
	}

	/** VolunteerTimeInActivity, getResultInfo. */
	static Object save(Req r) {
		String why = sign(Activities.activity(r), r.need("memberId"), r.need("recorder"),
				Integer.parseInt(r.need("volunteerTime")), Integer.parseInt(r.need("realTime")));
		if (why != null)
			throw new Fail(why);
		return ok("签到成功");
	}

	/** VolunteerTimeInActivity2, getBatchSave: code 1 when all are stored, else 0 with infos [{memberId, msg}] of those not stored. */
	static Object batchSave(Req r) {
		JSONObject a = Activities.activity(r);
		String[] ids = r.need("memberId").split(";"), times = r.need("volunteerTime").split(";"), real = r.need("realTime").split(";");
		JSONArray infos = new JSONArray();
		for (int i = 0; i < ids.length; i++) {
			String why = sign(a, ids[i], r.need("recorder"), Integer.parseInt(times[i]), Integer.parseInt(real[i]));
			if (why != null)
				infos.add(with(with(new JSONObject(), "memberId", ids[i]), "msg", why));
		}
		if (infos.isEmpty())
			return ok("提交成功");
		return with(StubServer.error((ids.length - infos.size()) + "人提交成功，" + infos.size() + "人未通过"), "infos", infos);
	}

	/** RecodeManageActivity, getResultInfo: a recorder of the activity changes a sign's minutes, or deletes it (minutes -1). */
	static Object change(Req r, int minutes) {
		JSONObject s = store.find("signs", "id", r.need("id"));
		if (s == null)
			throw new Fail("打卡记录不存在");
		JSONObject a = store.find("activities", "id", s.get("activityId"));
		if (a == null || !mayRecord(a, r.need("memberId")))
			throw new Fail("您没有该活动的打卡权限");
		if (minutes == 0)
			throw new Fail("义工时长必须大于0");
		JSONObject m = store.find("members", "memberID", s.get("memberId"));
		if (m != null)
			addTime(m, s.getIntValue("times"), Math.max(minutes, 0));
		if (minutes < 0) {
			store.list("signs").remove(s);
			return ok("删除成功");
		}
		s.put("times", minutes);
		return ok("修改成功");
	}

	/** The member's signs, newest first, each with its activity. */
	static List<JSONObject[]> signsOf(String memberId) {
		List<JSONObject[]> out = new ArrayList<>();
		for (Object o : store.list("signs")) {
			JSONObject s = (JSONObject) o, a = store.find("activities", "id", s.get("activityId"));
			if (s.getString("memberId").equals(memberId) && a != null)
				out.add(0, new JSONObject[] { s, a });
		}
		return out;
	}

	/** VolTimeHistoryActActivity, getSigns: result, page, list of the member's signs, member. */
	static Object signs(Req r) {
		JSONObject m = Activities.member(r.need("memberId"));
		List<Object> list = new ArrayList<>();
		for (JSONObject[] sa : signsOf(m.getString("memberID"))) {
			JSONObject item = (JSONObject) sa[0].clone();
			item.put("acivityName", sa[1].getString("name"));
			item.put("startDay", sa[1].getString("startDay"));
			item.put("endDay", sa[1].getString("endDay"));
			item.put("volunteerTime", sa[0].getIntValue("times"));
			item.put("volunteerTimeStatus", 1);
			item.put("score", sa[0].getIntValue("times") / 60);
			list.add(item);
		}
		return with(Activities.page(r, list), "member", Native.memberOut(m));
	}

	/** "2026-12-01", "08", "30" as the open API writes a time: "20261201 083000". */
	static String period(JSONObject a, String end) {
		return a.getString(end + "Day").replace("-", "") + " " + a.getString(end + "Hour") + a.getString(end + "Minute") + "00";
	}

	/**
	 * VolunteerRecordActivity, getVolRecord: the signs of the member with this volunteer code (with the claim on each),
	 * the records added for activities not registered (see OpenApp), the total hours, the member's insurance.
	 */
	static Object volRecord(Req r) {
		JSONObject m = store.find("members", "volunteerCode", r.need("volunteerCode"));
		if (m == null)
			throw new Fail("志愿者编号不存在");
		JSONArray list = new JSONArray();
		for (JSONObject[] sa : signsOf(m.getString("memberID"))) {
			JSONObject a = sa[1], org = store.find("orgs", "id", a.get("orgId")), rec = new JSONObject(true);
			rec.put("recordId", sa[0].getString("id"));
			rec.put("recordType", "1");
			rec.put("activityCode", a.getString("id"));
			rec.put("activityName", a.getString("name"));
			rec.put("activityLocation", a.getString("city") + a.getString("address"));
			rec.put("activityStartPeriod", period(a, "start"));
			rec.put("activityEndPeriod", period(a, "end"));
			rec.put("groupCode", org == null ? "" : org.getString("groupCode"));
			rec.put("groupName", a.getString("orgName"));
			rec.put("serviceHours", String.format("%.1f", sa[0].getIntValue("times") / 60f));
			rec.put("serviceScore", String.valueOf(sa[0].getIntValue("times") / 60));
			rec.put("recordStatus", "0");
			JSONObject claim = store.find("claims", "recordId", rec.get("recordId"));
			if (claim != null)
				for (String k : new String[] { "claimId", "claimStatus", "claimStatusName" })
					rec.put(k, claim.get(k));
			list.add(rec);
		}
		for (Object o : store.list("unregRecords")) { // 补登: waiting for review (recordStatus 1)
			JSONObject u = (JSONObject) o, rec = with(new JSONObject(true), "recordId", "U" + u.get("id"));
			if (!m.getString("volunteerCode").equals(u.getString("volunteerCode")))
				continue;
			rec.put("recordType", "2");
			rec.put("activityCode", u.get("activityCode"));
			rec.put("activityName", u.get("activeName"));
			rec.put("activityLocation", u.get("location"));
			rec.put("activityStartPeriod", u.get("activeStartTime"));
			rec.put("activityEndPeriod", u.get("activeEndTime"));
			rec.put("groupCode", u.get("groupCode"));
			rec.put("groupName", u.get("groupName"));
			rec.put("serviceHours", "0.0"); // granted once reviewed
			rec.put("serviceScore", "0");
			rec.put("recordStatus", "1");
			list.add(rec);
		}
		JSONObject out = with(ok("成功"), "list", list);
		out.put("totalServiceHours", String.format("%.1f", m.getIntValue("volunteerTime") / 60f));
		out.put("memberInsurance", store.find("insurances", "volunteerCode", m.getString("volunteerCode")));
		return out;
	}

	/** IntegralHistoryActActivity, getIntegralHistoryList: page 1 holds all: days (newest first), map {day: [{id, content, integral, way, createTime}]}. */
	static Object integrals(Req r) {
		JSONObject m = Activities.member(r.need("memberId"));
		TreeMap<String, JSONArray> days = new TreeMap<>((x, y) -> y.compareTo(x));
		int n = 0;
		if (r.get("pageNumber") == null || "1".equals(r.get("pageNumber"))) {
			for (Object o : store.list("memberSigns"))
				if (m.getString("memberID").equals(((JSONObject) o).getString("memberId")))
					point(days, ++n, "每日签到", 1, ((JSONObject) o).getString("day"));
			for (JSONObject[] sa : signsOf(m.getString("memberID")))
				if (sa[0].getIntValue("times") >= 60)
					point(days, ++n, "参加活动：" + sa[1].getString("name"), sa[0].getIntValue("times") / 60,
							sa[0].getString("createTime"));
		}
		JSONObject out = with(ok("成功"), "page", with(new JSONObject(), "totalPage", 1));
		out.put("days", new ArrayList<>(days.keySet()));
		out.put("map", days);
		return out;
	}

	static void point(TreeMap<String, JSONArray> days, int id, String content, int integral, String time) {
		JSONObject p = with(with(new JSONObject(true), "id", id), "content", content);
		p.put("integral", integral);
		p.put("way", 1);
		p.put("createTime", time);
		days.computeIfAbsent(time.substring(0, 10), d -> new JSONArray()).add(p);
	}

	/** MyRegActivityActivity, MyNotEndActivityConnRes: result, list of the member's joined activities not ended, as the open API writes them. */
	static Object notEnd(Req r) {
		JSONArray list = new JSONArray();
		for (Object o : joined(Activities.member(r.need("memberId")).getString("memberID"), true)) {
			JSONObject a = (JSONObject) o, item = new JSONObject(true);
			item.put("activityCode", a.getString("id"));
			item.put("activityName", a.getString("name"));
			item.put("activityCatalog", a.getString("activityTypeName"));
			item.put("activityLocation", a.getString("city") + a.getString("address"));
			item.put("activityStartPeriod", period(a, "start"));
			item.put("activityEndPeriod", period(a, "end"));
			item.put("activityRegStartPeriod", a.getString("actStartApplyTime"));
			item.put("activityRegEndPeriod", a.getString("actEndApplyTime"));
			item.put("activityScore", String.valueOf(a.getIntValue("predictTimes") / 60));
			item.put("activityDetailUrl", a.getString("shareUrl"));
			item.put("activitySummary", a.getString("demo"));
			list.add(item);
		}
		return with(ok("成功"), "list", list);
	}
}
