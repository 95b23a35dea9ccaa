package stubserver;

import static stubserver.Native.with;
import static stubserver.StubServer.ACTIONS;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.store;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

/**
 * Stand-in for the app's back-end server (not available): messages, notices and the wallet — message-list,
 * message-read, message-del (system messages {id, memberId, title, content, status 0 unread / 1 read, objID,
 * type, createTime}), notice-list (notices; msgType 1 system, 2 broadcast, 3 an organisation's emergency
 * notice), my-un-read-activity-scene-comment and scene-detail (scenes {sceneId, memberId, ..., comments [...]},
 * a comment is unread by the scene's author until he opens the scene), my-money-package, my-in-money,
 * my-out-money (wallet {id, memberId, content, money (+ in, - out), createTime}), exchange (welfares that points
 * buy), the page money-desc. Replies have the shapes that XUtilsUtil reads.
 */
class Messages {
	static void register() {
		ACTIONS.put("message-list", Messages::messageList);
		ACTIONS.put("message-read", r -> {
			message(r.need("id")).put("status", 1);
			return ok("已读");
		});
		ACTIONS.put("message-del", Messages::messageDel);
		ACTIONS.put("notice-list", Messages::noticeList);
		ACTIONS.put("my-un-read-activity-scene-comment", Messages::unreadComments);
		ACTIONS.put("scene-detail", Messages::sceneDetail);
		ACTIONS.put("my-money-package", Messages::wallet);
		ACTIONS.put("my-in-money", r -> walletPage(r, true));
		ACTIONS.put("my-out-money", r -> walletPage(r, false));
		ACTIONS.put("exchange", r -> Activities.page(r, rows("welfares", w -> w.getIntValue("status") == 1
				&& w.getIntValue("allCounts") > w.getIntValue("exchangeCounts"))));
		ACTIONS.put("wap/money-desc.html", r -> "<html><head><meta charset=\"utf-8\"><title>公益钱包使用说明</title></head><body>"
				+ "<h3>公益钱包使用说明</h3><p>公益钱包记录您获得的公益资助（收入）与捐出、兑换的金额（支出），余额为两者之差。</p></body></html>");
	}

	/** The table's records that pass, newest (last stored) first. */
	static List<Object> rows(String table, Predicate<JSONObject> f) {
		List<Object> out = new ArrayList<>();
		for (Object o : store.list(table))
			if (f.test((JSONObject) o))
				out.add(0, o);
		return out;
	}

	static JSONObject message(String id) {
		JSONObject m = store.find("messages", "id", id);
		if (m == null)
			throw new Fail("消息不存在");
		return m;
	}

	/** SystemInformActivity, XUtilsUtil.getSystemInfo: result, pageNumber (the number of pages), messages (this page). */
	static Object messageList(Req r) {
		String memberId = r.need("memberId");
		JSONObject out = Activities.page(r, rows("messages", m -> memberId.equals(m.getString("memberId"))));
		JSONArray list = (JSONArray) out.remove("list");
		if (list.isEmpty())
			out.put("result", StubServer.error("暂无消息").get("result"));
		out.put("pageNumber", String.valueOf(out.getJSONObject("page").getIntValue("totalPage")));
		return with(out, "messages", list);
	}

	/** SystemInformActivity, getResultInfo: ids, comma-separated. */
	static Object messageDel(Req r) {
		for (String id : r.need("ids").split(","))
			store.list("messages").remove(message(id));
		return ok("删除成功");
	}

	/** Notice*Fragment, XUtilsUtil.getNoticeList: result, notices; by msgType, or the emergency notices of groupCode (and those of no organisation). */
	static Object noticeList(Req r) {
		String type = r.get("msgType"), group = r.get("groupCode");
		List<Object> all = rows("notices", n -> type != null ? type.equals(n.getString("msgType"))
				: "3".equals(n.getString("msgType")) && (n.getString("groupCode") == null || n.getString("groupCode").equals(group)));
		return with(ok("成功"), "notices", Activities.page(r, all).get("list"));
	}

	/** NewsActivity, XUtilsUtil.getDialyComment: result, list: the comments on the member's scenes that he has not read yet. */
	static Object unreadComments(Req r) {
		String memberId = r.need("memberId");
		JSONArray list = new JSONArray();
		for (Object s : store.list("scenes"))
			if (memberId.equals(((JSONObject) s).getString("memberId")))
				for (Object c : ((JSONObject) s).getJSONArray("comments"))
					if (((JSONObject) c).getIntValue("read") == 0 && !memberId.equals(((JSONObject) c).getString("memberId")))
						list.add(0, c); // newest first
		return with(ok("成功"), "list", list);
	}

	/** NewsDetailActivity, XUtilsUtil.getNewsDetail: result, asVO (the scene, isAgreen for this member); its author has now read its comments. */
	static Object sceneDetail(Req r) {
		JSONObject s = store.find("scenes", "sceneId", r.need("sceneId")), m = Me.member(r.need("memberId"));
		if (s == null)
			throw new Fail("该动态已删除");
		if (m.getString("memberID").equals(s.getString("memberId")))
			for (Object c : s.getJSONArray("comments"))
				((JSONObject) c).put("read", 1);
		JSONObject vo = (JSONObject) s.clone();
		vo.put("isAgreen", Arrays.asList(String.valueOf(s.get("agreenName")).split(",")).contains(m.getString("realName")) ? 1 : 0);
		return with(ok("成功"), "asVO", vo);
	}

	/** MyNotecaseActivity, XUtilsUtil.notecaseJson: result, money (the balance), inList and outList (the latest three of each). */
	static Object wallet(Req r) {
		String memberId = Me.member(r.need("memberId")).getString("memberID");
		double money = 0;
		for (Object o : rows("wallet", w -> memberId.equals(w.getString("memberId"))))
			money += ((JSONObject) o).getDoubleValue("money");
		JSONObject out = with(ok("成功"), "money", money);
		List<Object> in = walletRows(memberId, true), spent = walletRows(memberId, false);
		out.put("inList", in.subList(0, Math.min(3, in.size())));
		out.put("outList", spent.subList(0, Math.min(3, spent.size())));
		return out;
	}

	static List<Object> walletRows(String memberId, boolean in) {
		return rows("wallet", w -> memberId.equals(w.getString("memberId")) && w.getDoubleValue("money") > 0 == in);
	}

	/** MyNotecaseListActivity, notecaseJson: result, page {totalPage}, inList or outList (this page). */
	static Object walletPage(Req r, boolean in) {
		List<Object> all = walletRows(Me.member(r.need("memberId")).getString("memberID"), in);
		if (all.isEmpty())
			throw new Fail(in ? "暂无收入" : "暂无支出");
		JSONObject out = Activities.page(r, all);
		out.put(in ? "inList" : "outList", out.remove("list"));
		return out;
	}
}
