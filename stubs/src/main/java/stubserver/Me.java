package stubserver;

import static stubserver.Native.with;
import static stubserver.StubServer.ACTIONS;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.store;

import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.UUID;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

/**
 * Stand-in for the app's back-end server (not available): the calls of the Me tab, the profile page and
 * the settings — member-info, upload-image (the new avatar's address), qiniu (an upload token),
 * search-android-version and the new package it names, the about and star-level pages; and stand-in for
 * Qiniu's form upload (http://up.qiniu.com/, not available), which stores the file.
 */
class Me {
	/** Service hours (volunteerTime is in minutes) that earn 1, 2, 3, 4 and 5 stars. */
	static final int[] STAR_HOURS = { 1, 20, 50, 100, 200 };

	static void register() {
		ACTIONS.put("member-info", Me::memberInfo);
		ACTIONS.put("upload-image", Me::uploadImage);
		ACTIONS.put("qiniu", r -> with(new JSONObject(), "token", newUptoken()));
		ACTIONS.put("", Me::upload); // http://up.qiniu.com/ (qiniu.Conf.UP_HOST)
		ACTIONS.put("search-android-version", r -> with(ok("成功"), "androidVer", version()));
		ACTIONS.put(URI.create(version().getString("url")).getPath().substring(1),
				r -> "stand-in installation package of version " + version().getString("versionName"));
		ACTIONS.put("wap/about-us.action", Me::about);
		ACTIONS.put("wap/level.html", Me::level);
	}

	static JSONObject version() {
		return store.db.getJSONObject("androidVer");
	}

	static String newUptoken() {
		String token = UUID.randomUUID().toString().replace("-", "");
		store.list("uptokens").add(token);
		return token;
	}

	/** MeFragment2, XUtilsUtil.getMemberInfo: result, member (with stars, userQR, groupName), actApplys, the admin flags, privacy. */
	static Object memberInfo(Req r) {
		JSONObject m = member(r.need("memberId"));
		JSONObject member = Native.memberOut(m);
		int hours = m.getIntValue("volunteerTime") / 60, stars = 0;
		while (stars < STAR_HOURS.length && hours >= STAR_HOURS[stars])
			stars++;
		member.put("stars", "https://volunteer.example/images/star_0" + stars + ".png");
		member.put("userQR", m.getString("memberID"));
		for (Object o : store.list("orgMembers")) {
			JSONObject om = (JSONObject) o, org = store.find("orgs", "id", om.get("orgId"));
			if (om.getString("memberId").equals(m.getString("memberID")) && om.getIntValue("status") == 1 && org != null) {
				member.put("groupName", org.getString("name"));
				member.put("groupCode", org.getString("groupCode"));
			}
		}
		int accepted = 0; // applications accepted: the red dot on "my activities"
		for (Object o : store.list("applies"))
			if (m.getString("memberID").equals(((JSONObject) o).getString("memberId")) && ((JSONObject) o).getIntValue("status") == 1)
				accepted++;
		JSONObject admin = Native.adminOf(m);
		JSONObject out = with(ok("成功"), "member", member);
		out.put("actApplys", accepted);
		out.put("ORGADMIN", admin == null ? 0 : 1);
		out.put("GROUPADMIN", 0);
		out.put("VOLUNTEERADMIN", m.getIntValue("VOLUNTEERADMIN"));
		out.put("GROUPID", admin == null ? 0 : admin.getIntValue("orgId"));
		out.put("memberPrivacySettingVO", m.getJSONObject("memberPrivacySettingVO"));
		return out;
	}

	/** MemberInfoActivity, SetActivity, XUtilsUtil.getSceneAgree: the member's new avatar address img. */
	static Object uploadImage(Req r) {
		member(r.need("memberId")).put("headUrl", r.need("img"));
		return ok("头像修改成功");
	}

	/**
	 * Qiniu's form upload (JSONObjectRet): token (from qiniu), key (optional), file. Stores the file under its
	 * key (the Qiniu hash when none is given) and answers {hash, key}; a bad token or no file gets {error}.
	 */
	static Object upload(Req r) throws Exception {
		byte[] data = r.files.get("file");
		if (!store.list("uptokens").contains(r.get("token")))
			return with(new JSONObject(), "error", "bad token");
		if (data == null || data.length == 0)
			return with(new JSONObject(), "error", "file is empty");
		byte[] etag = new byte[21]; // Qiniu's hash of a small file: 0x16, then its SHA-1, URL-safe Base64
		etag[0] = 0x16;
		System.arraycopy(MessageDigest.getInstance("SHA-1").digest(data), 0, etag, 1, 20);
		String hash = Base64.getUrlEncoder().encodeToString(etag);
		JSONObject file = with(new JSONObject(true), "key", r.get("key") == null ? hash : r.get("key"));
		file.put("hash", hash);
		file.put("data", Base64.getEncoder().encodeToString(data));
		store.list("files").add(file);
		return with(with(new JSONObject(true), "hash", hash), "key", file.getString("key"));
	}

	/** Constant.ABOUT_US, shown by WebActivity. */
	static Object about(Req r) {
		return "<html><head><meta charset=\"utf-8\"><title>关于</title></head><body><h3>志愿服务</h3><p>最新版本 V"
				+ version().getString("versionName") + "</p><p>已有 " + store.list("members").size() + " 名志愿者、"
				+ store.list("orgs").size() + " 个团体、" + store.list("activities").size() + " 个活动。</p></body></html>";
	}

	/** Constant.STAR, shown by WebActivity: the star levels that member-info applies. */
	static Object level(Req r) {
		StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>评级说明</title></head><body>"
				+ "<h3>评级说明</h3><p>志愿者星级按累计服务时长评定：</p><ul>");
		for (int i = 0; i < STAR_HOURS.length; i++)
			sb.append("<li>").append(i + 1).append(" 星：满 ").append(STAR_HOURS[i]).append(" 小时</li>");
		return sb.append("</ul></body></html>").toString();
	}

	static JSONObject member(String memberId) {
		JSONObject m = store.find("members", "memberID", memberId);
		if (m == null)
			throw new Fail("用户不存在");
		return m;
	}
}
