package stubserver;

import static stubserver.Native.with;
import static stubserver.StubServer.ACTIONS;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.store;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

/**
 * Stand-in for the app's back-end server (not available): the account calls — SMS codes (kept in the
 * table smsCodes, where a test reads the code a phone would receive), registering by phone, the
 * real-name check, finding, resetting and changing the password, binding a phone, the disclaimer page.
 */
class Account {
	private static final Random RANDOM = new Random();

	static void register() {
		ACTIONS.put("send-mobile-code", Account::sendCode);
		ACTIONS.put("verifier-mobile-code", Account::verifyCode);
		ACTIONS.put("mobile-reg-new", r -> registered(newMember(r.need("mobile"), r.need("password"))));
		ACTIONS.put("mobile-reg", r -> registered(newMember(verified(r.need("email")), r.need("password"))));
		ACTIONS.put("check-card", Account::checkCard);
		ACTIONS.put("find-passwd", Account::findPassword);
		ACTIONS.put("update-password", Account::updatePassword);
		ACTIONS.put("bund-mobile", Account::bindMobile);
		ACTIONS.put("wap/mianze.html", r -> "<html><body><h3>使用前必读</h3><p>本平台仅为志愿服务信息发布与记录平台，"
				+ "请如实填写个人信息，妥善保管账号和密码；参加活动时请注意人身和财产安全。</p></body></html>");
	}

	/** FillInCodeActivity, XUtilsUtil.getMobileCode: result and the code "sent" by SMS. */
	static Object sendCode(Req r) {
		String mobile = r.need("mobile");
		if (mobile.length() != 11)
			throw new Fail("手机号码不正确");
		JSONObject sms = store.find("smsCodes", "mobile", mobile);
		if (sms == null)
			store.list("smsCodes").add(sms = with(new JSONObject(), "mobile", mobile));
		sms.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
		sms.put("verified", false);
		return with(ok("验证码已发送"), "code", sms.getString("code"));
	}

	/** FillInCodeActivity, XUtilsUtil.getResult: the code must be the last one sent to this phone. */
	static Object verifyCode(Req r) {
		JSONObject sms = store.find("smsCodes", "mobile", r.need("mobile"));
		if (sms == null || !sms.getString("code").equals(r.need("code")))
			throw new Fail("验证码错误");
		sms.put("verified", true);
		return ok("验证成功");
	}

	/** The mobile, when its last SMS code was verified; used up by the call. */
	static String verified(String mobile) {
		JSONObject sms = store.find("smsCodes", "mobile", mobile);
		if (sms == null || !sms.getBooleanValue("verified"))
			throw new Fail("请先验证手机号");
		store.list("smsCodes").remove(sms);
		return mobile;
	}

	/** A new member (not yet a volunteer) who logs in with this mobile and password. */
	static JSONObject newMember(String mobile, String password) {
		if (mobile.length() != 11)
			throw new Fail("手机号码不正确");
		if (password.length() < 6)
			throw new Fail("密码不能小于6位");
		if (store.find("members", "mobile", mobile) != null)
			throw new Fail("该手机号已注册");
		int id = 0, memberID = 10000;
		for (Object o : store.list("members")) {
			id = Math.max(id, ((JSONObject) o).getIntValue("id"));
			memberID = Math.max(memberID, ((JSONObject) o).getIntValue("memberID"));
		}
		JSONObject m = new JSONObject(true);
		m.put("id", id + 1);
		m.put("memberID", String.valueOf(memberID + 1));
		m.put("mobile", mobile);
		m.put("password", password);
		m.put("nickName", mobile.substring(0, 3) + "****" + mobile.substring(7));
		m.put("isVolunteer", 0);
		m.put("regDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		m.put("memberPrivacySettingVO", with(new JSONObject(), "mobile", 0));
		store.list("members").add(m);
		return m;
	}

	/** RegisterActivity, SetPassWordActivity, XUtilsUtil.getMemberInfoFromRegister: result and the new member. */
	static Object registered(JSONObject m) {
		JSONObject out = with(ok("注册成功"), "member", Native.memberOut(m));
		out.put("memberPrivacySettingVO", m.getJSONObject("memberPrivacySettingVO"));
		return out;
	}

	/**
	 * RegisterCheckActivity, XUtilsUtil.getMemberInfo: the member holding this card (or else this mobile);
	 * result.desc "0" none, "1" a member still to complete (with member), "2" already a volunteer.
	 */
	static Object checkCard(Req r) {
		String mobile = r.need("loginMobile");
		JSONObject m = store.find("members", "cardNo", r.need("certificateNo").toUpperCase());
		if (m != null && !mobile.equals(m.getString("mobile")))
			throw new Fail("该证件号码已被其他手机号使用");
		if (m == null)
			m = store.find("members", "mobile", mobile);
		if (m == null)
			return ok("0");
		if (m.getIntValue("isVolunteer") == 1)
			return ok("2");
		return with(ok("1"), "member", Native.memberOut(m));
	}

	/**
	 * FIND_PASSWD, XUtilsUtil.getResult. FoundPasswordActivity sends mobile and code (the last 6 characters
	 * of the member's ID card): the password becomes those 6 and must be set anew at the next login
	 * (RESET_PASSWD). SetNewPassWordActivity sends mobile (its SMS code verified) and the new password.
	 */
	static Object findPassword(Req r) {
		JSONObject m = store.find("members", "mobile", r.need("mobile"));
		if (m == null)
			throw new Fail("该手机号未注册");
		if (r.get("password") != null) {
			verified(m.getString("mobile"));
			m.put("password", r.need("password"));
			m.put("RESET_PASSWD", 0);
			return ok("密码设置成功");
		}
		String code = r.need("code").toUpperCase(), card = m.getString("cardNo");
		if (card == null || !card.toUpperCase().endsWith(code))
			throw new Fail("身份证后6位不正确");
		m.put("password", code);
		m.put("RESET_PASSWD", 1);
		return ok("密码已重置为身份证后6位，请登录后重新设置密码");
	}

	/** UpdatePasswordActivity, XUtilsUtil.getResult: the old password must match. */
	static Object updatePassword(Req r) {
		JSONObject m = store.find("members", "mobile", r.need("mobile"));
		if (m == null)
			throw new Fail("该手机号未注册");
		if (!m.getString("password").equals(r.need("oldpassword")))
			throw new Fail("旧密码错误");
		String password = r.need("password");
		if (password.length() < 6)
			throw new Fail("密码不能小于6位");
		m.put("password", password);
		m.put("RESET_PASSWD", 0);
		return ok("密码修改成功");
	}

	/** BindMobileActivity, SetPassWordActivity, XUtilsUtil.getResult: the member logs in with this mobile and password from now on. */
	static Object bindMobile(Req r) {
		JSONObject m = store.find("members", "memberID", r.need("memberId"));
		if (m == null)
			throw new Fail("用户不存在");
		String mobile = r.need("mobile"), password = r.need("password");
		JSONObject holder = store.find("members", "mobile", mobile);
		if (holder != null && holder != m)
			throw new Fail("该手机号已被其他账号绑定");
		m.put("mobile", mobile);
		m.put("bundMobile", mobile);
		m.put("password", password);
		return ok("绑定成功");
	}
}
