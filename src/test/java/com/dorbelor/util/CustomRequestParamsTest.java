/*
 * Checks the query parameters that CustomRequestParams builds under Robolectric: the server path
 * and client id come from the app's settings. The token is decrypted here with a private key from
 * the test resources, to show what the server would read from it. The tag passed to the
 * constructor chooses which parameters are sent.
 */
package com.dorbelor.util;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parameters that identify the client, from the settings resource and the RSA-encrypted token. */
@RunWith(RobolectricTestRunner.class)
public class CustomRequestParamsTest {

	private static Map<String, String> params(CustomRequestParams p) {
		// Insertion order is kept, so `keySet().toString()` shows the parameters in the order they
		// were added.
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (String[] kv : p.getQueryStringParams())
			m.put(kv[0], kv[1]);
		return m;
	}

	/** what the server's private key reads from the token */
	private static String decrypt(String token) throws Exception {
		// The PEM armour lines are removed; the MIME decoder then skips the line breaks left in
		// the base64 body.
		String pem = new String(CustomRequestParamsTest.class.getResourceAsStream("/rsa_private_key.pem").readAllBytes(),
				StandardCharsets.US_ASCII).replaceAll("-----[A-Z ]+-----", "");
		// The padding must match the padding the client used to encrypt.
		Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		c.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
				.generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(pem))));
		return new String(c.doFinal(Base64.getDecoder().decode(token)), StandardCharsets.UTF_8);
	}

	@Test
	public void settingsResourceNamesServerAndClient() {
		assertEquals("https://volunteer.example/", Util.getApp().getSet().getPath());
		assertEquals("https://volunteer.example/services/area.action", Constant.AREA);
		assertEquals("volunteer-android", Util.getApp().getSet().getClientID());
	}

	@Test
	public void defaultCarriesTokenOfClient() throws Exception {
		Map<String, String> m = params(new CustomRequestParams());
		assertEquals("volunteer-android", m.get("clientID"));
		// The plaintext is clientID|timestamp|random, split on a literal pipe.
		String[] info = decrypt(m.get("token")).split("\\|");
		assertEquals("volunteer-android", info[0]);
		assertTrue(info[1].matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		// The third part is 20 letters or digits.
		assertTrue(info[2].matches("[A-Za-z0-9]{20}"));
	}

	@Test
	public void tagsChooseParameters() {
		// The "token" tag sends only the client id.
		assertEquals("[clientID]", params(new CustomRequestParams("token")).keySet().toString());
		Map<String, String> login = params(new CustomRequestParams("login"));
		assertEquals("[token, clientID, loginIp, loginType]", login.keySet().toString());
		assertEquals("127.0.0.1", login.get("loginIp"));
		assertEquals("1", login.get("loginType"));
		// any other tag carries nothing
		assertTrue(params(new CustomRequestParams("other")).isEmpty());
	}
}
