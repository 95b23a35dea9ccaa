/*
 * Drives the account screens through Robolectric against the server that Jobs.server starts,
 * checking both what the screens show and what ends up in StubServer.store. Each test builds its
 * activities directly, fills fields through type, clicks buttons and waits with Jobs.until for
 * replies that come back later. toast reads the custom toast view, and member looks rows up by
 * mobile under the store's lock. addMember and signIn seed the store and the shared preferences
 * before a screen runs. Each test that adds a member uses its own phone number, so lookups by
 * mobile find that test's row.
 */
package com.dorbelor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dorbelor.Jobs;
import com.dorbelor.R;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.util.SPUtils;
import com.dorbelor.view.TextViewAlertDialog;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetAddress;
import java.nio.file.Files;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Register by phone, log in, find / change the password, bind a phone, send by e-mail. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS for the stand-in servers: Conscrypt can't set up the JDK's EC groups
public class AccountJobsTest {

	/**
	 * Runs once before any test of the class, so every test talks to the same server and the same
	 * store.
	 */
	@BeforeClass
	public static void server() {
		Jobs.server();
	}

	@Test
	public void registerByPhoneWithTheCodeTheServerSent() {
		String phone = "13900000001";
		Intent in = new Intent().putExtra("from", "Phone_RegisterActivity").putExtra("phone", phone);
		FillInCodeActivity a = Robolectric.buildActivity(FillInCodeActivity.class, in).setup().get();
		// FillInCodeActivity asks for a code when it is set up, and the server records it in
		// smsCodes; the test reads the real code from there instead of knowing it in advance.
		Jobs.until(() -> member("smsCodes", phone) != null);
		String code = member("smsCodes", phone).getString("code");
		// Builds a wrong code that is still six digits: "123456" becomes "123457", and "999999"
		// wraps through the modulo to "000000", so it never equals the sent code.
		type(a, R.id.codeEdit, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
		a.findViewById(R.id.submitBtn).performClick();
		Jobs.until(() -> "验证码错误".equals(toast()));
		type(a, R.id.codeEdit, code);
		a.findViewById(R.id.submitBtn).performClick();
		// The next screen is started only once the server has accepted the code, so the test waits
		// for the started Intent to appear.
		Jobs.until(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SetPassWordActivity.class.getName(), next.getComponent().getClassName());
		// Built from the Intent FillInCodeActivity started, so whatever extras it passed along
		// reach the password screen.
		SetPassWordActivity s = Robolectric.buildActivity(SetPassWordActivity.class, next).setup().get();
		type(s, R.id.pwdEdt, "abc123");
		type(s, R.id.rePwdEdt, "abc123");
		s.findViewById(R.id.okBtn).performClick();
		Jobs.until(s::isFinishing);
		assertEquals("注册成功", toast());
		// The password typed is the one stored, and the new member is also written to the shared
		// preferences.
		assertEquals("abc123", member("members", phone).getString("password"));
		assertEquals(phone, SPUtils.getMemberFromShared().getMobile());
	}

	@Test
	public void registeredMemberLogsInWithTheRightPasswordOnly() {
		String phone = "13900000002";
		RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(r, R.id.phoneEdt, phone);
		type(r, R.id.passwdEdt, "pass123");
		type(r, R.id.rePasswdEdt, "pass124");
		r.findViewById(R.id.regBtn).performClick();
		// The mismatch is caught before any request is sent, so the toast is asserted straight
		// after the click, without waiting.
		assertEquals("两次密码不一致", toast());
		type(r, R.id.rePasswdEdt, "pass123");
		r.findViewById(R.id.regBtn).performClick();
		Jobs.until(r::isFinishing);
		String memberID = member("members", phone).getString("memberID");
		// The stored member is set to null before logging in, so the memberID compared at the end
		// comes from the login and not from the registration.
		SPUtils.setMemberInfo(null);

		// "pass12" differs from the registered "pass123", and a failed login leaves the screen
		// open.
		LoginActivity a = logIn(phone, "pass12");
		Jobs.until(() -> "密码错误".equals(toast()));
		assertFalse(a.isFinishing());
		type(a, R.id.pwdEdt, "pass123");
		// the password goes in the request's body: the URL that servers and proxies log doesn't hold it
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Collects everything printed while the login runs (autoflush on), so the request line the
		// app prints can be searched afterwards.
		System.setOut(new PrintStream(printed, true));
		try {
			a.findViewById(R.id.bt_login).performClick();
			Jobs.until(a::isFinishing);
		} finally {
			// Restored in finally, so a wait that fails does not leave System.out redirected for
			// later tests.
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("mobile-login.action?"));
		assertFalse(printed.toString().contains("pass123"));
		// A successful login finishes with RESULT_OK for whoever started it.
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(memberID, SPUtils.getMemberFromShared().getMemberID());
	}

	@Test
	public void realNameCheckLeadsANewCardToCompletingInfo() {
		RegisterCheckActivity a = Robolectric.buildActivity(RegisterCheckActivity.class,
				new Intent().putExtra("from", "reg").putExtra("groupCode", "G1").putExtra("groupName", "南京青年志愿者协会"))
				.setup().get();
		// the code tables come first, then the form
		Jobs.until(() -> a.findViewById(R.id.completion_info_btn).isShown());
		// The unit name comes from the groupName extra and is shown unchanged.
		assertEquals("南京青年志愿者协会", ((TextView) a.findViewById(R.id.unitText)).getText().toString());
		type(a, R.id.phoneEdit, "13900000006");
		// This card number differs from the accepted one only in its last character; the client's
		// check rejects it without a request, so the toast is asserted at once.
		type(a, R.id.cardNOEdit, "320102200001011237");
		a.findViewById(R.id.completion_info_btn).performClick();
		assertEquals("请输入正确身份证信息", toast());
		type(a, R.id.cardNOEdit, "320102200001011238");
		a.findViewById(R.id.completion_info_btn).performClick();
		Jobs.until(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(CompleteInfoActivity.class.getName(), next.getComponent().getClassName());
		// For a card that has no member, the screen moves on to CompleteInfoActivity with from set
		// to "regNull" and passes the group code and card number along.
		assertEquals("regNull", next.getStringExtra("from"));
		assertEquals("G1", next.getStringExtra("groupCode"));
		assertEquals("320102200001011238", next.getStringExtra("cardNO"));
	}

	@Test
	public void managerCheckAcceptsOnlyTheSignedInAdministrator() {
		// Only the memberID is set, and the check below compares the typed account against that
		// member.
		signIn("10002");
		ManagerCheckActivity a = Robolectric.buildActivity(ManagerCheckActivity.class).setup().get();
		// 13800000001 is a real account but belongs to another member, so the check fails even
		// with the right password; 13800000002 is the signed-in one.
		type(a, R.id.phoneEdt, "13800000001");
		type(a, R.id.pwdEdt, "123456");
		a.findViewById(R.id.checkBtn).performClick();
		Jobs.until(() -> "账号与当前用户不符".equals(toast()));
		type(a, R.id.phoneEdt, "13800000002");
		a.findViewById(R.id.checkBtn).performClick();
		Jobs.until(a::isFinishing);
		assertEquals("验证成功", toast());
	}

	@Test
	public void changedPasswordWorksAndTheOldOneDoesNot() {
		String phone = "13900000003";
		// Seeds a member with a mobile and password but no card number.
		addMember("20003", phone, "old123", null);
		UpdatePasswordActivity u = Robolectric.buildActivity(UpdatePasswordActivity.class,
				new Intent().putExtra("mobile", phone)).setup().get();
		// The old password is checked by the server, so the toast has to be waited for.
		type(u, R.id.oldPwdEdt, "old124");
		type(u, R.id.newPwdEdt, "new456");
		type(u, R.id.reNewPwdEdt, "new456");
		u.findViewById(R.id.doneBtn).performClick();
		Jobs.until(() -> "旧密码错误".equals(toast()));
		type(u, R.id.oldPwdEdt, "old123");
		u.findViewById(R.id.doneBtn).performClick();
		Jobs.until(u::isFinishing);
		assertEquals("new456", member("members", phone).getString("password"));

		// Logging in with the replaced password fails and keeps the screen open; the new one
		// finishes it and stores member 20003.
		LoginActivity old = logIn(phone, "old123");
		Jobs.until(() -> "密码错误".equals(toast()));
		assertFalse(old.isFinishing());
		LoginActivity now = logIn(phone, "new456");
		Jobs.until(now::isFinishing);
		assertEquals("20003", SPUtils.getMemberFromShared().getMemberID());
	}

	@Test
	public void foundPasswordIsTheCardsLastSixUntilSetAnew() {
		String phone = "13900000004";
		// The card ends in "31002X", so those six characters are the recovery answer.
		addMember("20004", phone, "forgot1", "11010519491231002X");
		FoundPasswordActivity f = Robolectric.buildActivity(FoundPasswordActivity.class).setup().get();
		type(f, R.id.phoneEdt, phone);
		type(f, R.id.pwdEdt, "310021");
		f.findViewById(R.id.submitBtn).performClick();
		Jobs.until(() -> "身份证后6位不正确".equals(toast()));
		// A lower-case x is accepted and then stored upper-case as "31002X", so the comparison
		// ignores the case of that letter.
		type(f, R.id.pwdEdt, "31002x");
		f.findViewById(R.id.submitBtn).performClick();
		Jobs.until(f::isFinishing);
		assertEquals("31002X", member("members", phone).getString("password"));

		// logging in with it asks for a new password first
		LoginActivity a = logIn(phone, "31002X");
		// Logging in with the recovered password opens a TextViewAlertDialog instead of finishing
		// the login.
		Jobs.until(() -> ShadowDialog.getLatestDialog() instanceof TextViewAlertDialog);
		assertEquals("重新设置密码后方可登录",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogContent)).getText().toString());
		// The dialog's right button starts UpdatePasswordActivity with this mobile, and the login
		// screen stays open.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(UpdatePasswordActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(phone, next.getStringExtra("mobile"));
		assertFalse(a.isFinishing());
	}

	@Test
	public void boundPhoneAndPasswordAreKept() {
		// A member with no mobile, password or card, signed in by memberID only, is the one that
		// binds a phone.
		addMember("20005", null, null, null);
		signIn("20005");
		BindMobileActivity a = Robolectric.buildActivity(BindMobileActivity.class).setup().get();
		type(a, R.id.phoneEdt, "13800000001");
		type(a, R.id.passwdEdt, "bind123");
		type(a, R.id.rePasswdEdt, "bind123");
		a.findViewById(R.id.bindBtn).performClick();
		// 13800000001 already belongs to another member, so binding it is refused by the server.
		Jobs.until(() -> "该手机号已被其他账号绑定".equals(toast()));
		type(a, R.id.phoneEdt, "13900000005");
		a.findViewById(R.id.bindBtn).performClick();
		Jobs.until(a::isFinishing);
		// Looking the new number up finds member 20005 with the password set while binding.
		JSONObject m = member("members", "13900000005");
		assertEquals("20005", m.getString("memberID"));
		assertEquals("bind123", m.getString("password"));
		assertEquals("13900000005", SPUtils.getMemberFromShared().getBundMobile());
	}

	@Test
	public void certificateIsSentByMailWithItsAttachment() throws Exception {
		// the JVM trusts the stand-in server's keystore: the mail server on smtp.qq.com:465 uses it too
		System.setProperty("greenmail.tls.keystore.file", System.getProperty("javax.net.ssl.trustStore"));
		System.setProperty("greenmail.tls.keystore.password", "changeit");
		System.setProperty("greenmail.tls.key.password", "changeit");
		// Binds port 465 on the address the app's mail host resolves to, so the app's connection
		// reaches GreenMail.
		GreenMail mail = new GreenMail(new ServerSetup(465, InetAddress.getByName("smtp.qq.com").getHostAddress(),
				ServerSetup.PROTOCOL_SMTPS));
		// Registers the sending account, so the app's SMTP login is accepted.
		mail.setUser("sender@mail.example", "sender@mail.example", "<password>");
		mail.start();
		try {
			File img = File.createTempFile("certificate", ".png");
			// A few bytes are enough: only the attachment's file name is checked, not its content.
			Files.write(img.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G' });
			SendEmailActivity a = Robolectric.buildActivity(SendEmailActivity.class,
					new Intent().putExtra("imgUrl", img.getPath())).setup().get();
			// With the recipient still empty, the send is refused on the client.
			a.findViewById(R.id.completion_info_btn).performClick();
			assertEquals("请输入收件人邮箱地址", toast());
			type(a, R.id.receiveEdt, "volunteer@mail.example");
			a.findViewById(R.id.completion_info_btn).performClick();
			Jobs.until(a::isFinishing);
			// Read with getTextOfLatestToast instead of toast(), which reads only the custom
			// toast's view.
			assertEquals("邮件发送成功", ShadowToast.getTextOfLatestToast());
			MimeMessage[] got = mail.getReceivedMessages();
			// Exactly one message arrives: the subject, the recipient and body part 1 carrying the
			// temporary file's name are checked.
			assertEquals(1, got.length);
			assertEquals("主管单位授权书", got[0].getSubject());
			assertEquals("volunteer@mail.example", got[0].getAllRecipients()[0].toString());
			assertEquals(img.getName(), ((MimeMultipart) got[0].getContent()).getBodyPart(1).getFileName());
		} finally {
			// Stopped in finally, so port 465 is released even when an assertion fails.
			mail.stop();
		}
	}

	/**
	 * Returns right after the click without waiting, so each caller waits for the outcome it
	 * expects, either the error toast or finishing.
	 */
	private static LoginActivity logIn(String phone, String password) {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(a, R.id.phoneEdt, phone);
		type(a, R.id.pwdEdt, password);
		a.findViewById(R.id.bt_login).performClick();
		return a;
	}

	/**
	 * Sets the text directly; the cast throws if the id is not an EditText.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The text of the last CustomTopToast (the screens' messages). */
	private static String toast() {
		// Returns null when there is no toast yet or the toast has no custom view, so a waiting
		// condition just stays false.
		Toast t = ShadowToast.getLatestToast();
		return t == null || t.getView() == null ? null
				: ((TextView) t.getView().findViewById(R.id.info_toast)).getText().toString();
	}

	private static JSONObject member(String table, String mobile) {
		// Reads under the store's monitor, the same lock addMember takes, so the lookup does not
		// overlap changes made under it.
		synchronized (StubServer.store) {
			return StubServer.store.find(table, "mobile", mobile);
		}
	}

	private static void addMember(String memberID, String mobile, String password, String cardNo) {
		JSONObject m = new JSONObject();
		// The numeric id is parsed from memberID, so memberID must be a number string; null
		// mobile, password or card are put as they are.
		m.put("id", Integer.valueOf(memberID));
		m.put("memberID", memberID);
		m.put("mobile", mobile);
		m.put("password", password);
		m.put("cardNo", cardNo);
		synchronized (StubServer.store) {
			StubServer.store.list("members").add(m);
		}
	}

	private static void signIn(String memberID) {
		// A member carrying only its memberID is enough for the screens that read the signed-in
		// member's ID.
		NativeMemberVO m = new NativeMemberVO();
		m.setMemberID(memberID);
		SPUtils.setMemberInfo(m);
	}
}
