package stubserver;

import static stubserver.StubServer.ACTIONS;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.store;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

/**
 * Stand-in for the app's back-end server (not available): the native calls of the app's start —
 * the token, login (mobile-login, manager-login) and the code tables (area, skill, server-type,
 * server-obj-type). Replies have the shapes that XUtilsUtil reads.
 */
class Native {
	static void register() {
		ACTIONS.put("get-token", Native::token);
		ACTIONS.put("mobile-login", Native::mobileLogin);
		ACTIONS.put("manager-login", Native::managerLogin);
		ACTIONS.put("area", Native::area);
		ACTIONS.put("skill", Native::skill);
		ACTIONS.put("server-type", r -> with(ok("成功"), "activityType", store.list("activityType")));
		ACTIONS.put("server-obj-type", Native::serverObjType);
	}

	/** XUtilsUtil.getToken: {code, token, expireTime}; code 0 when the info does not decrypt to the clientID. */
	static Object token(Req r) {
		try {
			StubServer.checkInfo(r.need("info"), r.need("clientID"));
		} catch (Fail f) {
			return with(new JSONObject(), "code", 0);
		}
		JSONObject out = with(new JSONObject(), "code", 1);
		out.put("token", UUID.randomUUID().toString().replace("-", ""));
		out.put("expireTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 7200000)));
		return out;
	}

	/** LoginActivity, XUtilsUtil.getMemberInfoFromRegister: result, member, the admin flags, privacy, RESET_PASSWD. */
	static Object mobileLogin(Req r) {
		JSONObject m = member(r.need("mobile"), r.need("password"));
		JSONObject admin = adminOf(m);
		JSONObject out = with(ok("登录成功"), "member", memberOut(m));
		out.put("ORGADMIN", admin == null ? 0 : 1);
		out.put("GROUPADMIN", 0);
		out.put("VOLUNTEERADMIN", m.getIntValue("VOLUNTEERADMIN"));
		out.put("GROUPID", admin == null ? 0 : admin.getIntValue("orgId"));
		out.put("memberPrivacySettingVO", m.getJSONObject("memberPrivacySettingVO"));
		out.put("RESET_PASSWD", m.getIntValue("RESET_PASSWD"));
		return out;
	}

	/** ManagerCheckActivity, XUtilsUtil.getResult: the signed-in member proves with phone and password that he manages an organisation. */
	static Object managerLogin(Req r) {
		JSONObject m = member(r.need("mobile"), r.need("password"));
		if (!m.getString("memberID").equals(r.need("memberId")))
			throw new Fail("账号与当前用户不符");
		if (adminOf(m) == null)
			throw new Fail("该账号不是管理员");
		return ok("验证成功");
	}

	/** XUtilsUtil.areaJson and schoolJson: provinces, area {province: {citys, city: [districts]}}, school {province: {citys, city: [schools]}}. */
	static Object area(Req r) {
		JSONArray provinces = new JSONArray();
		JSONObject area = new JSONObject(true), school = new JSONObject(true), schools = store.db.getJSONObject("schools");
		for (Object o : store.list("cityList")) {
			JSONObject p = (JSONObject) o, pa = new JSONObject(true), ps = new JSONObject(true);
			String pn = p.getString("p");
			JSONArray citys = new JSONArray();
			for (Object c : p.getJSONArray("c")) {
				String cn = ((JSONObject) c).getString("n");
				JSONArray districts = new JSONArray();
				for (Object d : ((JSONObject) c).getJSONArray("a"))
					districts.add(((JSONObject) d).getString("s"));
				JSONArray s = schools.containsKey(pn) ? schools.getJSONObject(pn).getJSONArray(cn) : null;
				citys.add(cn);
				pa.put(cn, districts);
				ps.put(cn, s == null ? new JSONArray() : s);
			}
			pa.put("citys", citys);
			ps.put("citys", citys);
			provinces.add(pn);
			area.put(pn, pa);
			school.put(pn, ps);
		}
		JSONObject out = with(ok("成功"), "provinces", provinces);
		out.put("area", area);
		out.put("school", school);
		return out;
	}

	/** XUtilsUtil.getSkills: the code tables ({id, code, name}) and the regions cityList [{p, c: [{n, a: [{s}]}]}]. */
	static Object skill(Req r) {
		JSONObject out = ok("成功");
		for (String t : new String[] { "cardType", "education", "nation", "party", "skill", "specialty", "userType",
				"groupCategory", "cityList" })
			out.put(t, store.list(t));
		return out;
	}

	/** ServiceTypeActivity, XUtilsUtil.getServiceObj: result.desc = "code,name;code,name;...". */
	static Object serverObjType(Req r) {
		StringBuilder sb = new StringBuilder();
		for (Object o : store.list("serviceObj"))
			sb.append(((JSONObject) o).getString("code")).append(',').append(((JSONObject) o).getString("name")).append(';');
		return ok(sb.toString());
	}

	/** The member with this mobile and password; Fail when unknown or the password is wrong. */
	static JSONObject member(String mobile, String password) {
		JSONObject m = store.find("members", "mobile", mobile);
		if (m == null)
			throw new Fail("该手机号未注册");
		if (!password.equals(m.getString("password")))
			throw new Fail("密码错误");
		return m;
	}

	/** The member as the app's getMemberForNative reads it (no password, no privacy settings). */
	static JSONObject memberOut(JSONObject m) {
		JSONObject out = new JSONObject(true);
		out.putAll(m);
		out.remove("password");
		out.remove("memberPrivacySettingVO");
		return out;
	}

	/** The member's orgMembers record as an administrator (userType 1 or 2), or null. */
	static JSONObject adminOf(JSONObject m) {
		for (Object o : store.list("orgMembers")) {
			JSONObject om = (JSONObject) o;
			if (om.getString("memberId").equals(m.getString("memberID")) && om.getIntValue("userType") > 0)
				return om;
		}
		return null;
	}

	static JSONObject with(JSONObject o, String key, Object value) {
		o.put(key, value);
		return o;
	}
}
