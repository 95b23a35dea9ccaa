/*
 * Fetches the versioned region tree from the open API and can cache it on the device. The request
 * has no body, and the reply is read with org.json. On a zero ret, the result's data text is
 * turned into nested region lists at most three levels deep. The cache helpers store a whole reply
 * under a key and reload its regions only when the stored version matches the one asked for.
 */
package com.dorbelor.api.openapi.v1.conn;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.RegionConnRes;
import com.dorbelor.api.openapi.v1.domain.res.RegionResponse;
import com.dorbelor.api.openapi.v1.domain.res.RegionVersionResponse;
import com.dorbelor.api.openapi.v1.engine.CacheWriter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegionConn extends OpenApiConn<RegionConnRes> {
    public static final String URI = "/api/v1/region/region";

    public RegionConn(String clientId, String token) {
        super(clientId, token);
    }

    @Override
    protected String setReqUrl() {
        return String.format("%s?client_id=%s&token=%s", "https://open.volunteer.example" + URI, clientId, token);
    }

    @Override
    protected String setReqContent() {
        return null;
    }

    @Override
    protected RegionConnRes parseResContent() {
        RegionConnRes connRes;
        try {
            connRes = new RegionConnRes();
            JSONObject jsonObject = new JSONObject(resStr);
            // A missing ret or msg throws into the catch and gives null; a nonzero ret returns an
            // object holding only ret and msg, with no result.
            connRes.setRet(jsonObject.getInt("ret"));
            connRes.setMsg(jsonObject.getString("msg"));
            if (connRes.getRet() == 0) {
                RegionVersionResponse data = new RegionVersionResponse();
                connRes.setResult(data);
                jsonObject = jsonObject.getJSONObject("result");
                data.version = jsonObject.getString("version");
                data.data = parseRegionResStr(jsonObject.getString("data"));
            }
        } catch (Exception err) {
            connRes = null;
        }
        return connRes;
    }

    /**
     * Depth limit for the region tree: top-level entries are parsed at level 3, their children at
     * 2 and grandchildren at 1, so a fourth level of child arrays comes back as null.
     */
    private final static int LEVEL = 3;

    private static List<RegionResponse> parseRegionResStr(String data) throws Exception {
        JSONArray jsonArray = new JSONArray(data);
        return parseRegionJsonArray(LEVEL, jsonArray);
    }

    private static List<RegionResponse> parseRegionJsonArray(int level, JSONArray jsonArray) throws Exception {
        // An empty array also yields null rather than an empty list, so a null child must be read
        // as no children.
        if (level <= 0 || jsonArray.length() == 0) {
            return null;
        }
        JSONObject jsonObject;
        List<RegionResponse> responses = new ArrayList<>();
        for (int index = 0; index < jsonArray.length(); index++) {
            jsonObject = jsonArray.getJSONObject(index);
            RegionResponse data = new RegionResponse();
            data.c = jsonObject.getString("c");
            data.n = jsonObject.getString("n");
            if (jsonObject.has("child")) {
                data.child = parseRegionJsonArray(level - 1, jsonObject.getJSONArray("child"));
            }
            responses.add(data);
        }
        return responses;
    }

    public static List<RegionResponse> readLocalCache(Context context, String version, String key) {
        List<RegionResponse> responses = null;
        String cacheStr;
        try {
            // Any failure to read or parse the cache, or to find result.version and result.data,
            // leaves the return null, the same as a version mismatch.
            cacheStr = CacheWriter.read(context, key);
            JSONObject jsonObject = new JSONObject(cacheStr);
            jsonObject = jsonObject.getJSONObject("result");
            cacheStr = jsonObject.getString("version");
            if (cacheStr.equals(version)) {
                responses = parseRegionResStr(jsonObject.getString("data"));
            }
        } catch (Exception e) {
        }
        return responses;
    }

    public static boolean writeLocalCache(Context context, RegionConnRes data, String key) {
        try {
            // Stores the whole reply, ret and msg included, so readLocalCache must be given the
            // same key and finds the version under result.
            CacheWriter.save(context, key, JSON.toJSONString(data));
            return true;
        } catch (Exception e) {
        }
        return false;
    }
}
