package stubserver;

import static stubserver.Native.memberOut;
import static stubserver.Native.with;
import static stubserver.StubServer.ACTIONS;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.store;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

/**
 * Stand-in for the app's back-end server (not available): the discovery tab's calls — find (volunteer
 * stars, hot activities), sale-project-detail, volunteer-collect-detail, more-base-address-activity.
 * Replies have the shapes that XUtilsUtil reads.
 */
class Discovery {
	static final int PAGE = 10;

	static void register() {
		ACTIONS.put("find", Discovery::find);
		ACTIONS.put("sale-project-detail", Discovery::projectDetail);
		ACTIONS.put("volunteer-collect-detail", Discovery::collectDetail);
		ACTIONS.put("more-base-address-activity", Discovery::baseActivities);
	}

	/** XUtilsUtil.getFindInfo: members (the stars, as members), acts (activities still open, most participants first, at most 5). */
	static Object find(Req r) {
		JSONArray members = new JSONArray(), acts = new JSONArray();
		for (Object o : store.list("stars")) {
			JSONObject m = store.find("members", "memberID", ((JSONObject) o).getString("memberID"));
			if (m != null)
				members.add(memberOut(m));
		}
		store.list("activities").stream().map(o -> (JSONObject) o).filter(a -> a.getIntValue("status") < 2)
				.sorted(Comparator.comparingInt((JSONObject a) -> a.getIntValue("participants")).reversed())
				.limit(5).forEach(a -> acts.add(shown(a)));
		JSONObject out = with(ok("成功"), "members", members);
		out.put("acts", acts);
		return out;
	}

	/** XUtilsUtil.getProjectDetail: project (acts = its activities counted), activities (those with its projectId). */
	static Object projectDetail(Req r) {
		String id = r.need("proId");
		JSONObject p = store.find("projects", "id", id);
		if (p == null)
			throw new Fail("项目不存在");
		JSONArray acts = where("projectId", id);
		p = (JSONObject) p.clone();
		p.put("acts", acts.size());
		JSONObject out = with(ok("成功"), "project", p);
		out.put("activities", acts);
		return out;
	}

	/** XUtilsUtil.getCollectDetail: collect. */
	static Object collectDetail(Req r) {
		JSONObject c = store.find("collects", "id", r.need("id"));
		if (c == null)
			throw new Fail("招募不存在");
		return with(ok("成功"), "collect", c);
	}

	/** XUtilsUtil.getMoreServiceBaseAct: the page (pageNumber, 10 a page) of the base's activities (baseAddressId), newest first. */
	static Object baseActivities(Req r) {
		String id = r.need("id");
		if (store.find("baseAddresses", "id", id) == null)
			throw new Fail("服务基地不存在");
		JSONArray acts = where("baseAddressId", id), page = new JSONArray();
		acts.sort(Comparator.comparing((Object a) -> ((JSONObject) a).getString("startDay")).reversed());
		int from = (Integer.parseInt(r.need("pageNumber")) - 1) * PAGE;
		for (int i = from; i < acts.size() && i < from + PAGE; i++)
			page.add(acts.get(i));
		return with(ok("成功"), "activities", page);
	}

	/** The activities whose field equals the value (as text), as shown. */
	static JSONArray where(String field, String value) {
		JSONArray out = new JSONArray();
		for (Object o : store.list("activities"))
			if (value.equals(((JSONObject) o).getString(field)))
				out.add(shown((JSONObject) o));
		return out;
	}

	/** The activity as the lists show it: with signCount, its number of applications. */
	static JSONObject shown(JSONObject a) {
		JSONObject out = (JSONObject) a.clone();
		int n = 0;
		for (Object o : store.list("applies"))
			if (a.getString("id").equals(((JSONObject) o).getString("activityId")))
				n++;
		out.put("signCount", n);
		return out;
	}
}
