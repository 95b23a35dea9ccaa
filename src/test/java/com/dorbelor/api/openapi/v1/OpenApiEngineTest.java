/*
 * Tests the open API helpers without a network: token expiry checks, plist bank list parsing, date
 * string conversion in both directions, RSA with a public key, and MD5.
 */
package com.dorbelor.api.openapi.v1;

import static org.junit.Assert.*;

import com.dorbelor.api.openapi.v1.domain.BankModel;
import com.dorbelor.api.openapi.v1.domain.res.TokenResponse;
import com.dorbelor.api.openapi.v1.engine.BankListParser;
import com.dorbelor.api.openapi.v1.engine.DateTimeConvertor;
import com.dorbelor.api.openapi.v1.engine.DateTimeConvertor.TimeType;
import com.dorbelor.api.openapi.v1.engine.Encrypt;
import com.dorbelor.api.openapi.v1.engine.Md5Util;
import com.dorbelor.api.openapi.v1.engine.TokenParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import javax.crypto.Cipher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OpenApiEngineTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Builds a token whose expireTime is now plus offsetMs, in the yyyy-MM-dd HH:mm:ss form.
	 */
	private static TokenResponse token(long offsetMs) {
		TokenResponse t = new TokenResponse();
		t.setExpireTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + offsetMs)));
		return t;
	}

	@Test
	public void tokenValidUntilTwoMinutesBeforeExpiry() {
		// One hour ahead is valid, one minute ahead is already invalid, one hour past and null are
		// invalid.
		assertTrue(TokenParser.isTokenValid(token(3600000)));
		assertFalse(TokenParser.isTokenValid(token(60000)));
		assertFalse(TokenParser.isTokenValid(token(-3600000)));
		assertFalse(TokenParser.isTokenValid(null));
	}

	@Test
	public void bankListParsedFromPlist() throws Exception {
		File xml = tmp.newFile("bank.xml");
		// Each dict pairs a head string, the bank name, with a parts array, its branches.
		Files.write(xml.toPath(), ("<plist><array>"
				+ "<dict><key>head</key><string>农业银行</string><key>parts</key><array><string>北京分行</string><string>上海分行</string></array></dict>"
				+ "<dict><key>head</key><string>工商银行</string><key>parts</key><array><string>广州分行</string></array></dict>"
				+ "</array></plist>").getBytes(StandardCharsets.UTF_8));
		List<BankModel> banks = BankListParser.parserXml(xml.getPath());
		assertEquals(2, banks.size());
		assertEquals("农业银行", banks.get(0).getBankName());
		assertEquals(Arrays.asList("北京分行", "上海分行"), banks.get(0).getBankBranchList());
		assertEquals(Arrays.asList("广州分行"), banks.get(1).getBankBranchList());

		// A document cut off mid-dict must make parserXml return null rather than a partial list.
		Files.write(xml.toPath(), "<plist><array><dict>".getBytes(StandardCharsets.UTF_8));
		assertNull(BankListParser.parserXml(xml.getPath()));
	}

	@Test
	public void dateTimeConvertedBothWays() {
		assertEquals("2024-01-02", DateTimeConvertor.toLocalString(TimeType.Date, "20240102"));
		assertEquals("2024-01-02 03:04:05", DateTimeConvertor.toLocalString(TimeType.DateTime, "20240102 030405"));
		assertEquals("20240102 030405", DateTimeConvertor.toServerString(TimeType.DateTime, "2024-01-02 03:04:05"));
		// Input that does not parse yields zero-filled strings in the target layout instead of an
		// exception.
		assertEquals("0000-00-00", DateTimeConvertor.toLocalString(TimeType.Date, "bad"));
		assertEquals("00000000", DateTimeConvertor.toServerString(TimeType.Date, "bad"));
	}

	/**
	 * Runs the cipher over data in chunks of block bytes and joins the outputs, matching how RSA
	 * handles data longer than one block.
	 */
	private static byte[] rsa(int mode, Key key, byte[] data, int block) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(mode, key);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < data.length; i += block) {
			out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
		}
		return out.toByteArray();
	}

	@Test
	public void rsaAgainstPrivateKey() throws Exception {
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(1024);
		KeyPair pair = gen.generateKeyPair();
		String pub = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
		byte[] data = new byte[200];
		for (int i = 0; i < data.length; i++) data[i] = (byte) i;

		byte[] enc = Encrypt.encryptByPublicKey(data, pub);
		// With a 1024-bit key PKCS#1 takes at most 117 bytes per block, so 200 bytes split into
		// 117 and 83 and give two 128-byte blocks: 256 bytes.
		assertEquals(256, enc.length);
		// Decrypting in 128-byte blocks with the private key must restore the input.
		assertArrayEquals(data, rsa(Cipher.DECRYPT_MODE, pair.getPrivate(), enc, 128));

		// Private-key encryption in 117-byte chunks, checked by decryptByPublicKey.
		byte[] signed = rsa(Cipher.ENCRYPT_MODE, pair.getPrivate(), data, 117);
		assertArrayEquals(data, Encrypt.decryptByPublicKey(signed, pub));
	}

	@Test
	public void md5OfKnownValue() {
		// MD5 of "abc" has this widely known lowercase hex digest.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.GetMD5Code("abc"));
	}
}
