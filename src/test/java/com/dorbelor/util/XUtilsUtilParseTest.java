/*
 * Feeds reply text to XUtilsUtil's parsers and checks the HashMap each returns: the ResultVO under
 * "result", the parsed objects under their own keys, and no map at all for text that is not such a
 * reply. Each test runs a good reply, then a refusal, then a broken one.
 */
package com.dorbelor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.ResultVO;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** XUtilsUtil's parse paths on replies in the server's shapes: a good reply, a refusal (code not 1), a broken reply. */
@RunWith(RobolectricTestRunner.class)
public class XUtilsUtilParseTest {

	@Test
	public void activityListReadsResultPageAndList() {
		// The page block's totalPage comes back as a key of its own, 3, and the reply's "list"
		// array is stored under "lists".
		HashMap<Object, Object> map = XUtilsUtil.getActivityList("{\"result\":{\"code\":1,\"desc\":\"成功\"},"
				+ "\"page\":{\"numberPerPage\":10,\"totalPage\":3},\"list\":[{\"id\":2,\"name\":\"敬老院陪伴\",\"address\":\"孝陵卫\"}]}");
		assertEquals(1, ((ResultVO) map.get("result")).getCode());
		assertEquals(3, map.get("totalPage"));
		ActivityVO act = ((List<ActivityVO>) map.get("lists")).get(0);
		assertEquals("敬老院陪伴", act.getName());
		assertEquals("孝陵卫", act.getAddress());

		map = XUtilsUtil.getActivityList("{\"result\":{\"code\":0,\"desc\":\"用户不存在\"}}");
		assertEquals("用户不存在", ((ResultVO) map.get("result")).getDesc());
		// A refusal still yields a map holding its result, but no list is read into it.
		assertNull(map.get("lists"));
		// Text that is not JSON gives null, not an empty map.
		assertNull(XUtilsUtil.getActivityList("<html>502</html>"));
	}

	@Test
	public void loginReplyGivesTheMemberWithItsAdminFlags() throws Exception {
		HashMap<Object, Object> map = XUtilsUtil.getMemberInfoFromRegister("{\"result\":{\"code\":1,\"desc\":\"登录成功\"},"
				+ "\"member\":{\"memberID\":\"10002\",\"realName\":\"李明\"},\"ORGADMIN\":1,\"GROUPID\":1,"
				+ "\"memberPrivacySettingVO\":{\"mobile\":2},\"RESET_PASSWD\":1}");
		NativeMemberVO m = (NativeMemberVO) map.get("nativeMemberVO");
		assertEquals("10002", m.getMemberID());
		assertEquals(1, m.getORGADMIN());
		// The reply's GROUPID of 1 does not become GROUPADMIN, which stays 0.
		assertEquals(0, m.getGROUPADMIN());
		assertEquals(2, m.getMemberPrivacySetVO().getMobile());
		// RESET_PASSWD is kept on the map itself, not on the member.
		assertEquals(1, map.get("RESET_PASSWD"));

		map = XUtilsUtil.getMemberInfoFromRegister("{\"result\":{\"code\":0,\"desc\":\"密码错误\"}}");
		assertEquals(0, ((ResultVO) map.get("result")).getCode());
		assertNull(map.get("nativeMemberVO"));
		// getResult gives null when the reply has no "result" object.
		assertNull(XUtilsUtil.getResult("{\"msg\":\"no result\"}"));
	}
}
