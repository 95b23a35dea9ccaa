package stubserver;

import static stubserver.OpenSdk.with;
import static stubserver.StubServer.ACTIONS;
import static stubserver.StubServer.store;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import stubserver.StubServer.Action;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

/**
 * Stand-in for the open API that the app's own conns call (api/openapi/v1/conn; the platform is not available):
 * https://open.volunteer.example/token and /api/v1/... (two conns write open.qnzyz.org.cn). A token goes to a
 * registered client (data.json clients) whose info, "clientId|yyyyMMddHHmmss" RSA-encrypted with the public key
 * that the app trusts (OpenApiBase.PUBLIC_KEY), decrypts with the private key and is recent; it goes back encrypted
 * with the private key, as TokenConn decrypts it. Every other call needs an issued, unexpired token of its client,
 * else ret 1003 (RET_TOKEN_INVALID) or 1002 (RET_CLIENT_ID_INCORRECT). Replies are {ret, msg, result} in the shapes
 * the conns' parsers read: regions, the bank list (plist XML), insurance claims (stored in claims), the QR look-ups
 * of activities and groups, records of activities not registered (stored in unregRecords), a group's and an
 * activity's volunteers (mobiles encrypted with the private key).
 */
class OpenApp {
	static void register() {
		OpenSdk.put("token", OpenApp::token);
		put("api/v1/region/region", r -> store.db.getJSONObject("regions"));
		put("api/v1/insurance/getBankList", OpenApp::bankList);
		put("api/v1/insurance/claimInsurance", OpenApp::claim);
		put("api/v1/insurance/updateClaim", OpenApp::updateClaim);
		put("api/v1/insurance/searchClaimResult", OpenApp::claimResult);
		put("api/v1/qrcode/activityInfo", OpenApp::activityInfo);
		put("api/v1/qrcode/groupInfo", r -> OpenSdk.code(OpenSdk.org(r.need("groupCode"))));
		put("api/v1/activity/record4Unreg", OpenApp::record4Unreg);
		put("api/v1/volunteer/findVolunteer", r -> volunteers(Orgs.members(OpenSdk.org(r.need("groupCode")), "")));
		put("api/v1/activity/attendActivityVolunteer", OpenApp::attendVolunteers);
	}

	/** A call of the app's conns: refused unless the token sent is issued, unexpired and its client's (client or client_id). */
	static void put(String path, Action a) {
		OpenSdk.put(path, r -> {
			String client = r.get("client") != null ? r.get("client") : r.get("client_id");
			JSONObject t = store.find("openTokens", "token", r.get("token"));
			if (t == null || t.getString("expireTime").compareTo(Orgs.now()) < 0)
				throw new Fail(1003, "无效令牌");
			if (!store.list("clients").contains(client) || !t.getString("client").equals(client))
				throw new Fail(1002, "非法用户ID");
			return a.answer(r);
		});
	}

	/** TokenConn: {token (encrypted with the private key), expireTime}, two hours from now. */
	static Object token(Req r) throws Exception {
		String client = r.need("client_id");
		String[] info;
		try {
			info = StubServer.decrypt(r.need("info")).split("\\|");
		} catch (Exception e) {
			info = new String[0];
		}
		if (!store.list("clients").contains(client) || info.length != 2 || !info[0].equals(client))
			throw new Fail(1002, "非法用户ID");
		Date sent = new SimpleDateFormat("yyyyMMddHHmmss").parse(info[1]);
		if (Math.abs(System.currentTimeMillis() - sent.getTime()) > 600000)
			throw new Fail(1001, "请求时间无效");
		JSONObject t = with("token", UUID.randomUUID().toString().replace("-", ""));
		t.put("client", client);
		t.put("expireTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 7200000)));
		store.list("openTokens").add(t);
		JSONObject out = with("token", StubServer.encrypt(t.getString("token")));
		out.put("expireTime", t.get("expireTime"));
		return out;
	}

	/** InsuranceGetBankListConn: {version, data}, data the banks as plist XML (dict: head's string, parts' array). */
	static Object bankList(Req r) {
		JSONObject banks = store.db.getJSONObject("banks");
		StringBuilder xml = new StringBuilder("<plist><array>");
		for (Object o : banks.getJSONArray("data")) {
			JSONObject b = (JSONObject) o;
			xml.append("<dict><key>head</key><string>").append(b.getString("head")).append("</string><key>parts</key><array>");
			for (Object part : b.getJSONArray("parts"))
				xml.append("<string>").append(part).append("</string>");
			xml.append("</array></dict>");
		}
		JSONObject out = with("version", banks.get("version"));
		out.put("data", xml.append("</array></plist>").toString());
		return out;
	}

	/** InsuranceCheckMsgActivity: a claim on the insurance of the member whose time record it is, one a record: {claimNo}. */
	static Object claim(Req r) {
		JSONObject ins = null;
		for (Object o : store.list("insurances"))
			if (r.need("insuranceId").equals(((JSONObject) o).getJSONObject("bhInsurance").getString("insuranceId")))
				ins = (JSONObject) o;
		JSONObject sign = store.find("signs", "id", r.need("recordId"));
		JSONObject m = sign == null ? null : store.find("members", "memberID", sign.get("memberId"));
		if (ins == null || m == null || !m.getString("volunteerCode").equals(ins.getString("volunteerCode")))
			throw new Fail("该记录不在保险范围内");
		if (store.find("claims", "recordId", sign.get("id")) != null)
			throw new Fail("该记录已申请理赔");
		int id = Orgs.nextId("claims");
		JSONObject c = with("id", id);
		c.put("claimId", String.valueOf(id));
		c.put("claimNo", String.format("LP2026%06d", id));
		c.put("insuranceNo", ins.get("insuranceNo"));
		c.put("volunteerCode", ins.get("volunteerCode"));
		c.put("activityCode", sign.getString("activityId"));
		store.list("claims").add(fill(r, c));
		return with("claimNo", c.get("claimNo"));
	}

	/** InsuranceCheckMsgActivity (ADD_TYPE_UPDATE): a claim whose insurer asked for more (claimStatus 3) takes the new details. */
	static Object updateClaim(Req r) {
		JSONObject c = store.find("claims", "claimId", r.need("claimId"));
		if (c == null)
			throw new Fail("理赔不存在");
		if (!"3".equals(c.getString("claimStatus")))
			throw new Fail("该理赔无需补充资料");
		return with("claimNo", fill(r, c).get("claimNo"));
	}

	/** The claim's details and pictures from the request; it waits for the insurer again (claimStatus 0). */
	static JSONObject fill(Req r, JSONObject c) {
		for (String f : new String[] { "dangerDate", "bankAccount", "bankAccountName", "bankName", "bankBranchName",
				"contactAddress", "applyCost" })
			r.need(f);
		OpenSdk.copy(r, c);
		for (String k : c.keySet())
			if (k.endsWith("List"))
				c.put(k, JSON.parseArray(c.getString(k)));
		c.put("claimStatus", "0");
		c.put("claimStatusName", "已提交");
		return c;
	}

	/** InsuranceClaimResultConn: the volunteer's claims, of the record given. */
	static Object claimResult(Req r) {
		JSONArray found = new JSONArray();
		for (Object o : store.list("claims")) {
			JSONObject c = (JSONObject) o;
			if (c.getString("volunteerCode").equals(r.need("volunteerCode")) && OpenSdk.same(r.get("recordId"), c.get("recordId")))
				found.add(c);
		}
		return found;
	}

	/** QRCodeActivityConn: the activity of the scanned code (its id) with its times as the open API writes them. */
	static Object activityInfo(Req r) {
		JSONObject a = store.find("activities", "id", r.need("activityCode"));
		if (a == null)
			throw new Fail("活动不存在");
		JSONObject org = store.find("orgs", "id", a.get("orgId")), out = with("activityCode", a.getString("id"));
		out.put("activityName", a.get("name"));
		out.put("activityLocation", a.getString("city") + a.getString("address"));
		out.put("activityStartPeriod", Records.period(a, "start"));
		out.put("activityEndPeriod", Records.period(a, "end"));
		out.put("groupCode", org.get("groupCode"));
		out.put("groupName", org.get("name"));
		return out;
	}

	/** ActivityRecord4UnregConn: the volunteer's record of an activity the platform doesn't hold, waiting for review. */
	static Object record4Unreg(Req r) throws Exception {
		JSONObject m = OpenSdk.volunteer(r.need("volunteerCode")), o = OpenSdk.org(r.need("groupCode"));
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd HHmmss");
		if (!f.parse(r.need("activeEndTime")).after(f.parse(r.need("activeStartTime"))))
			throw new Fail("结束时间不得早于开始时间");
		JSONObject rec = with("id", Orgs.nextId("unregRecords"));
		rec.put("volunteerCode", m.get("volunteerCode"));
		rec.put("groupCode", o.get("groupCode"));
		rec.put("groupName", o.get("name"));
		rec.put("activityCode", r.get("activityCode"));
		for (String k : new String[] { "activeName", "location", "activeStartTime", "activeEndTime" })
			rec.put(k, r.need(k));
		rec.put("createTime", Orgs.now());
		store.list("unregRecords").add(rec);
		JSONArray out = new JSONArray();
		out.add(with("recordId", "U" + rec.get("id")));
		return out;
	}

	/** AttendActivityVolunteerConn: the volunteers accepted in the activity, as a page {result}. */
	static Object attendVolunteers(Req r) throws Exception {
		OpenSdk.volunteer(r.need("volunteerCode"));
		JSONObject a = store.find("activities", "id", r.need("activityCode"));
		if (a == null)
			throw new Fail("活动不存在");
		JSONArray members = new JSONArray();
		for (JSONObject ap : Activities.applies(a, 1))
			members.add(store.find("members", "memberID", ap.get("memberId")));
		return with("result", volunteers(members));
	}

	/** [{userName, loginMobile}], the mobile encrypted with the private key (the conns decrypt it with the public key). */
	static JSONArray volunteers(List<Object> members) throws Exception {
		JSONArray out = new JSONArray();
		for (Object x : members) {
			JSONObject m = (JSONObject) x, v = with("userName", m.get("realName"));
			v.put("loginMobile", StubServer.encrypt(m.getString("mobile")));
			out.add(v);
		}
		return out;
	}
}
