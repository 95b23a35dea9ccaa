package stubserver;

import static stubserver.Native.with;
import static stubserver.StubServer.ACTIONS;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.store;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

/**
 * Stand-in for the app's back-end server (not available): activity-scene photos and public-welfare diaries
 * (one kind of record) — an activity's list (activity-scene), mine (my-activity-scene), posting
 * (pub-activity-scene), deleting (del-activity-scene), likes (scene-agreen), comments and replies (scene-comment);
 * whether the member may post photos (check-member-sign) and the activities to write a diary on (my-recent-acts).
 * Table scenes, kept in the shape getSceneSetItem reads (scene-detail and the unread comments are in Messages):
 * {sceneId, activityId, actName, memberId, realName, headimg, content, imgm (addresses split by ";"), createTime,
 * shareUrl, agreenName (who liked it, by name, split by ","), comments [{id, commentId (the comment answered, 0
 * none), isReplay, toName, sceneId, sceneUrl, actName, memberId, realName, headUrl, content, createTime, read}]}.
 * Replies have the shapes of XUtilsUtil.getActivityScene, getSceneComment, getSceneAgree, getResultInfo,
 * getCheckResult and getRecentActsList.
 */
class Scene {
	static void register() {
		ACTIONS.put("activity-scene", r -> list(r, s -> s.getString("activityId").equals(r.need("activityID")),
				Activities.activityOut(activity(r.need("activityID")))));
		ACTIONS.put("my-activity-scene", r -> list(r, s -> s.getString("memberId").equals(r.need("memberId")), null));
		ACTIONS.put("pub-activity-scene", Scene::publish);
		ACTIONS.put("del-activity-scene", Scene::delete);
		ACTIONS.put("scene-agreen", Scene::agree);
		ACTIONS.put("scene-comment", Scene::comment);
		ACTIONS.put("check-member-sign", Scene::checkSign);
		ACTIONS.put("my-recent-acts", Scene::recentActs);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static JSONObject activity(String id) {
		JSONObject a = store.find("activities", "id", id);
		if (a == null)
			throw new Fail("活动不存在");
		return a;
	}

	static JSONObject scene(Req r) {
		JSONObject s = store.find("scenes", "sceneId", r.need("sceneId"));
		if (s == null)
			throw new Fail("该内容已删除");
		return s;
	}

	static List<String> likes(JSONObject s) {
		List<String> names = new ArrayList<>();
		for (String n : s.getString("agreenName").split(","))
			if (!n.isEmpty())
				names.add(n);
		return names;
	}

	/** getActivityScene: a page of the scenes (newest first, isAgreen for the viewer), the activity's share fields, unread comments (news). */
	static Object list(Req r, Predicate<JSONObject> filter, JSONObject activity) {
		JSONObject viewer = r.get("memberId") == null ? null : store.find("members", "memberID", r.get("memberId"));
		List<Object> all = new ArrayList<>();
		for (Object o : store.list("scenes")) {
			JSONObject s = (JSONObject) o;
			if (filter.test(s))
				all.add(0, with((JSONObject) s.clone(), "isAgreen", viewer != null && likes(s).contains(viewer.getString("realName")) ? 1 : 0));
		}
		JSONObject out = Activities.page(r, all);
		out.put("news", viewer == null ? 0 : ((JSONObject) Messages.unreadComments(r)).getJSONArray("list").size());
		if (activity != null) {
			out.put("shareName", activity.getString("name"));
			out.put("shareUrl", activity.getString("shareUrl"));
			out.put("shareImg", activity.getString("img"));
		}
		return out;
	}

	/** SendPicActivity (one photo), the diary service (pictures split by ";"): stores the scene. */
	static Object publish(Req r) {
		JSONObject a = activity(r.need("activityID")), m = Activities.member(r.need("memberId"));
		String content = r.get("content") == null ? "" : r.get("content"), img = r.get("img") == null ? "" : r.get("img");
		if (content.trim().isEmpty() && img.isEmpty())
			throw new Fail("内容不能为空");
		int id = 0;
		for (Object o : store.list("scenes"))
			id = Math.max(id, ((JSONObject) o).getIntValue("sceneId"));
		JSONObject s = with(new JSONObject(true), "sceneId", id + 1);
		s.put("activityId", a.getIntValue("id"));
		s.put("actName", a.getString("name"));
		s.put("memberId", m.getString("memberID"));
		s.put("realName", m.getString("realName"));
		s.put("headimg", m.getString("headUrl"));
		s.put("content", content);
		s.put("imgm", img);
		s.put("createTime", now());
		s.put("shareUrl", "https://volunteer.example/wap/activity-scene.action?id=" + (id + 1));
		s.put("agreenName", "");
		s.put("comments", new JSONArray());
		store.list("scenes").add(s);
		return ok("发布成功");
	}

	static Object delete(Req r) {
		JSONObject s = scene(r);
		if (!s.getString("memberId").equals(r.need("memberId")))
			throw new Fail("只能删除自己发布的内容");
		store.list("scenes").remove(s);
		return ok("删除成功");
	}

	/** type agreen: like; cancel: take the like back. */
	static Object agree(Req r) {
		JSONObject s = scene(r);
		String name = Activities.member(r.need("memberId")).getString("realName");
		List<String> names = likes(s);
		boolean like = "agreen".equals(r.need("type"));
		if (like == names.contains(name))
			throw new Fail(like ? "已经赞过了" : "还没有赞过");
		if (like)
			names.add(name);
		else
			names.remove(name);
		s.put("agreenName", String.join(",", names));
		return ok(like ? "点赞成功" : "已取消赞");
	}

	/** A comment on the scene, or (commentID not 0) a reply to one of its comments: {result, comment}. */
	static Object comment(Req r) {
		JSONObject s = scene(r), m = Activities.member(r.need("memberId"));
		JSONArray comments = s.getJSONArray("comments");
		String content = r.need("content"), to = r.get("commentID") == null ? "0" : r.get("commentID");
		JSONObject answered = null;
		int id = 0;
		for (Object o : store.list("scenes"))
			for (Object c : ((JSONObject) o).getJSONArray("comments")) {
				id = Math.max(id, ((JSONObject) c).getIntValue("id"));
				if (((JSONObject) c).getString("id").equals(to))
					answered = (JSONObject) c;
			}
		if (!"0".equals(to) && answered == null)
			throw new Fail("回复的评论不存在");
		JSONObject c = with(new JSONObject(true), "id", id + 1);
		c.put("commentId", Integer.parseInt(to));
		c.put("isReplay", answered == null ? 0 : 1);
		c.put("toName", answered == null ? "" : answered.getString("realName"));
		c.put("sceneId", s.getIntValue("sceneId"));
		c.put("sceneUrl", s.getString("imgm").split(";")[0]);
		c.put("actName", s.getString("actName"));
		c.put("memberId", m.getString("memberID"));
		c.put("realName", m.getString("realName"));
		c.put("headUrl", m.getString("headUrl") == null ? "" : m.getString("headUrl"));
		c.put("content", content);
		c.put("createTime", now());
		c.put("read", m.getString("memberID").equals(s.getString("memberId")) ? 1 : 0);
		comments.add(c);
		return with(ok("评论成功"), "comment", c);
	}

	/** getCheckResult: desc 2 accepted, 1 waiting for review, 0 not applied; userType of the application. */
	static Object checkSign(Req r) {
		JSONObject ap = Activities.applyOf(activity(r.need("activityId")), r.need("memberId"));
		JSONObject out = ok(ap == null ? "0" : ap.getIntValue("status") == 1 ? "2" : "1");
		out.put("userType", ap == null ? 0 : ap.getIntValue("userType"));
		return out;
	}

	/** getRecentActsList: the activities the member was accepted for, the latest first. */
	static Object recentActs(Req r) {
		String memberId = Activities.member(r.need("memberId")).getString("memberID");
		List<JSONObject> acts = new ArrayList<>();
		for (Object o : store.list("applies")) {
			JSONObject ap = (JSONObject) o;
			if (ap.getString("memberId").equals(memberId) && ap.getIntValue("status") == 1)
				acts.add(Activities.activityOut(activity(ap.getString("activityId"))));
		}
		if (acts.isEmpty())
			throw new Fail("最近没有参加的活动");
		acts.sort((x, y) -> y.getString("startDay").compareTo(x.getString("startDay")));
		return with(ok("成功"), "list", acts);
	}
}
