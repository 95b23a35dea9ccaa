package stubserver;

import static stubserver.Native.with;
import static stubserver.StubServer.ACTIONS;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.store;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

/**
 * Stand-in for the app's back-end server (not available): the personal information calls — registering
 * as a volunteer with real-name information (reg), changing it (update-member) and the privacy setting
 * (save-privacy-setting). What they send is kept on the member and comes back with member-info and login.
 */
class Profile {
	/** The form fields of reg and update-member kept on the member as they are sent. */
	private static final String[] FIELDS = { "realName", "birthday", "sex", "cardType", "censusRegister", "nativePlace",
			"nation", "party", "education", "specialty", "specialtyAddress" };

	static void register() {
		ACTIONS.put("reg", Profile::reg);
		ACTIONS.put("update-member", r -> {
			JSONObject m = Me.member(r.need("memberId"));
			keep(m, r);
			return reply(m, "修改成功");
		});
		ACTIONS.put("save-privacy-setting", Profile::savePrivacy);
	}

	/**
	 * CompleteInfoActivity(2), XUtilsUtil.getMemberInfoFromRegister: the member with this mobile (registered by
	 * phone, or still to complete) or a new one becomes a volunteer with the information sent; the card may
	 * belong to no other member. Answers with the member as member-info does.
	 */
	static Object reg(Req r) {
		String mobile = r.need("mobile"), card = r.need("cardNo").toUpperCase();
		r.need("realName");
		JSONObject m = store.find("members", "mobile", mobile), holder = store.find("members", "cardNo", card);
		if (holder != null && holder != m)
			throw new Fail("该证件号码已被其他手机号使用");
		if (m != null && m.getIntValue("isVolunteer") == 1)
			throw new Fail("您已经注册为志愿者");
		if (m == null)
			m = Account.newMember(mobile, r.need("password"));
		else if (r.get("password") != null && !r.get("password").isEmpty())
			m.put("password", r.get("password"));
		keep(m, r);
		m.put("cardNo", card);
		if (card.matches("\\d{17}[\\dX]"))
			m.put("sex", (card.charAt(16) - '0') % 2 == 1 ? "男" : "女");
		if ("1".equals(r.get("isVolunteer"))) { // a volunteer already, elsewhere
			m.put("joinDate", r.get("regDate"));
			m.put("codeUnit", r.get("codeUnit"));
			m.put("volunteerNo", r.get("code"));
			m.put("volunteerTime", Integer.parseInt(r.need("volunteerTime")) * 60);
		}
		m.put("isVolunteer", 1);
		m.put("volunteerCode", "320100" + m.getString("memberID"));
		JSONObject org = store.find("orgs", "groupCode", r.get("groupCode"));
		if (org != null) {
			JSONObject om = with(new JSONObject(true), "id", store.list("orgMembers").size() + 1);
			om.put("orgId", org.get("id"));
			om.put("memberId", m.getString("memberID"));
			om.put("userType", 0);
			om.put("status", 1);
			om.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			store.list("orgMembers").add(om);
		}
		return reply(m, "注册成功");
	}

	/** PrivacySetActivity, XUtilsUtil.getResult: who may see the member's mobile (0 all, 2 administrators, -1 nobody). */
	static Object savePrivacy(Req r) {
		JSONObject m = Me.member(r.need("memberId"));
		if (!Arrays.asList("0", "2", "-1").contains(r.need("type")))
			throw new Fail("隐私设置不正确");
		m.put("memberPrivacySettingVO", with(new JSONObject(), "mobile", Integer.parseInt(r.get("type"))));
		return ok("隐私设置已保存");
	}

	private static void keep(JSONObject m, Req r) {
		for (String f : FIELDS)
			if (r.get(f) != null)
				m.put(f, r.get(f));
		if (r.get("userType") != null)
			m.put("userType", Integer.parseInt(r.get("userType")));
	}

	/** The member-info reply (member with stars, group, admin flags, privacy) under this message. */
	private static Object reply(JSONObject m, String desc) {
		Req q = new Req();
		q.params.put("memberId", m.getString("memberID"));
		JSONObject out = (JSONObject) Me.memberInfo(q);
		out.put("result", ok(desc).get("result"));
		return out;
	}
}
