package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.InputStream;

/**
 * Stand-in for the app's back-end server (not available): its in-memory store, seeded from
 * stubserver/data.json (code tables, regions, members, organisations, activities), changed by the calls.
 * Records keep the field names the app's parsers read, so a handler can send them as they are.
 */
public class Store {
	public final JSONObject db;

	Store() {
		try (InputStream in = Store.class.getResourceAsStream("data.json")) {
			db = JSON.parseObject(new String(in.readAllBytes(), "UTF-8"), Feature.OrderedField);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A table of the store (members, orgs, orgMembers, activities, skill, ...). */
	public JSONArray list(String table) {
		JSONArray a = db.getJSONArray(table);
		if (a == null)
			db.put(table, a = new JSONArray());
		return a;
	}

	/** The first record of the table whose field equals the value (compared as text), or null. */
	public JSONObject find(String table, String field, Object value) {
		for (Object o : list(table)) {
			JSONObject rec = (JSONObject) o;
			if (value != null && String.valueOf(value).equals(rec.getString(field)))
				return rec;
		}
		return null;
	}
}
