package com.dorbelor.util;
import com.dorbelor.domain.CommentVO;
import com.dorbelor.domain.FestivalsVO;
import com.dorbelor.domain.FootPrintEntity;
import com.dorbelor.domain.HistoryIntegralEntity;
import com.dorbelor.domain.HistoryIntegralVO;
import com.dorbelor.domain.MemberPrivacySetVO;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.NotecaseVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.SceneSetVO;
import com.dorbelor.domain.ShareItemVO;
import com.dorbelor.domain.SystemInfoVO;
import com.dorbelor.domain.WelfareVO;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XUtilsUtil {

    public static HashMap<Object, Object> getMemberInfoFromRegister(String result) throws JSONException {

        HashMap<Object, Object> map = new HashMap<Object, Object>();
        JSONObject jo = new JSONObject(result);

        if (jo.isNull("result"))
            map = null;
        else {
            map.put("result", getResult(jo.getJSONObject("result")));
            NativeMemberVO nativeMemberVO = null;
            if (!jo.isNull("member")) {

                JSONObject mb = jo.getJSONObject("member");
                nativeMemberVO = getMemberForNative(mb);
                nativeMemberVO.setGROUPADMIN(jo.isNull("GROUPADMIN")?0:jo.getInt("GROUPADMIN"));
                nativeMemberVO.setORGADMIN(jo.isNull("ORGADMIN")?0:jo.getInt("ORGADMIN"));
                nativeMemberVO.setVOLUNTEERADMIN(jo.isNull("VOLUNTEERADMIN")?0:jo.getInt("VOLUNTEERADMIN"));
                nativeMemberVO.setGROUPID(jo.isNull("GROUPID")?0:jo.getInt("GROUPID"));
                if (!jo.isNull("memberPrivacySettingVO")) {
                    JSONObject privacySettingVO = jo.getJSONObject("memberPrivacySettingVO");
                    MemberPrivacySetVO memberPrivacySetVO = new MemberPrivacySetVO();
                    memberPrivacySetVO.setMobile(privacySettingVO.getInt("mobile"));
                    nativeMemberVO.setMemberPrivacySetVO(memberPrivacySetVO);
                }
            }
            map.put("RESET_PASSWD", !jo.isNull("RESET_PASSWD")?jo.getInt("RESET_PASSWD"):0);
            map.put("nativeMemberVO", nativeMemberVO);
        }

        return map;

    }

    /**
     * 提取城市底图的json
     *
     * @param result
     * @throws JSONException
     */
    public static HashMap<Object, Object> getFestivalsVO(String result) throws JSONException {
        HashMap<Object, Object> map = null;
        JSONObject a = new JSONObject(result);

        if (!a.isNull("result")) {
            map = new HashMap<Object, Object>();
            map.put("result", getResult(a.getJSONObject("result")));
            map.put("city", a.isNull("city") ? null : a.getString("city"));
            map.put("img", a.isNull("img") ? null : a.getString("img"));
        }
        return map;
    }

    /**
     * 提取底图resultvo
     *
     * @param jo
     * @return
     */
    private static FestivalsVO getFestivalsVO(JSONObject jo) {
        FestivalsVO festivalsVO = null;
        try {
            festivalsVO = new FestivalsVO();
            festivalsVO.setDemo(jo.getString("demo"));
            festivalsVO.setId(jo.getInt("id"));
            festivalsVO.setImg(jo.getString("img"));
            festivalsVO.setStatus(jo.getInt("status"));
            festivalsVO.setUrl(jo.getString("url"));
        } catch (JSONException e) {
            e.printStackTrace();
            festivalsVO = null;
        }

        return festivalsVO;

    }

    /**
     * 提取注册结果的json，code为0时返回null
     *
     * @param result
     * @throws JSONException
     */
    public static HashMap<Object, Object> getAppleReg(String result) throws JSONException {
        HashMap<Object, Object> map = new HashMap<Object, Object>();
        JSONObject jo = new JSONObject(result);
        JSONObject ja = jo.getJSONObject("result");

        int code = ja.getInt("code");
        String desc = ja.getString("desc");
        ResultVO resultVO = new ResultVO();
        resultVO.setCode(code);
        resultVO.setDesc(desc);
        if (code == 0) {
            map = null;
        } else {
            map.put("result", resultVO);
        }

        return map;

    }

    /**
     * 提取系统消息String json
     *
     * @param result
     * @throws JSONException
     */
    public static HashMap<Object, Object> getSystemInfo(String result) throws JSONException {

        LinkedList<SystemInfoVO> info_list = new LinkedList<SystemInfoVO>();
        HashMap<Object, Object> map = new HashMap<Object, Object>();
        JSONObject jo = new JSONObject(result);
        JSONObject ja = jo.getJSONObject("result");

        int code = ja.getInt("code");
        String desc = ja.getString("desc");

        ResultVO resultVO = new ResultVO();
        resultVO.setCode(code);
        resultVO.setDesc(desc);
        String pageNumber = jo.getString("pageNumber");
        JSONArray msg_list = jo.getJSONArray("messages");
        for (int i = 0; i < msg_list.length(); i++) {
            JSONObject infoobj = msg_list.getJSONObject(i);
            info_list.add(getInfoVO(infoobj));
        }
        map.put("result", resultVO);
        map.put("infoList", info_list);
        map.put("pageNumber", pageNumber);

        return map;

    }

    private static SystemInfoVO getInfoVO(JSONObject jo) {
        SystemInfoVO systemInfoVO = null;
        try {
            systemInfoVO = new SystemInfoVO();
            systemInfoVO.setTitle(jo.getString("title"));
            systemInfoVO.setId(jo.getInt("id"));
            systemInfoVO.setContent(jo.getString("content"));
            systemInfoVO.setStatus(jo.getInt("status"));
            systemInfoVO.setObjID(jo.getInt("objID"));
            systemInfoVO.setCreateTime(jo.getString("createTime"));
            systemInfoVO.setType(jo.getInt("type"));
            systemInfoVO.setOnOrOff(0);
        } catch (JSONException e) {
            e.printStackTrace();
            systemInfoVO = null;
        }
        return systemInfoVO;
    }


    /**
     * 提取NewCount的json
     *
     * @param result
     * @throws JSONException
     */
    public static HashMap<Object, Object> getNewCount(String result) throws JSONException {
        HashMap<Object, Object> map = new HashMap<Object, Object>();
        JSONObject jo = new JSONObject(result);
        JSONObject ja = jo.getJSONObject("result");

        int code = ja.getInt("code");
        String desc = ja.getString("desc");

        ResultVO resultVO = new ResultVO();
        resultVO.setCode(code);
        resultVO.setDesc(desc);
        int messageCount = jo.getInt("messageCount");
        int waitVerifierCount = jo.getInt("waitVerifierCount");


        map.put("result", resultVO);
        map.put("messageCount", messageCount);
        map.put("waitVerifierCount", waitVerifierCount);

        return map;

    }

    /**
     * 获取随手分享
     *
     * @param result
     * @return
     */
    public static HashMap<Object, Object> getActivityScene(String result) {
        HashMap<Object, Object> map = new HashMap<Object, Object>();
        try {
            JSONObject jo = new JSONObject(result);
            JSONObject ja = jo.getJSONObject("result");
            int code = ja.getInt("code");
            String desc = ja.getString("desc");
            ResultVO resultVO = new ResultVO();
            resultVO.setCode(code);
            resultVO.setDesc(desc);
            map.put("result", resultVO);
            if (code == 0) {
                map.put("list", null);
            } else {
                JSONObject ob = jo.getJSONObject("page");
                int totalPage = ob.getInt("totalPage");
                map.put("totalPage", totalPage);
                List<SceneSetVO> list = new LinkedList<SceneSetVO>();
                JSONArray jarr = jo.getJSONArray("list");
                for (int i = 0; i < jarr.length(); i++) {
                    JSONObject obj = jarr.getJSONObject(i);
                    SceneSetVO vo = getSceneSetItem(obj);
                    list.add(vo);
                }
                ShareItemVO vo = new ShareItemVO();
                vo.setTitle(jo.isNull("shareName") ? null : jo.getString("shareName"));
                vo.setUrl(jo.isNull("shareUrl") ? null : jo.getString("shareUrl"));
                vo.setImgUrl(jo.isNull("shareImg") ? null : jo.getString("shareImg"));
                map.put("news",jo.isNull("news")? 0:jo.getInt("news"));
                map.put("list", list);
                map.put("share", vo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return map;



    }


    private static SceneSetVO getSceneSetItem(JSONObject obj) throws JSONException {
        SceneSetVO scene_set_vo = new SceneSetVO();
        List<CommentVO> comList = new LinkedList<CommentVO>();
        if (!obj.isNull("comments")) {
            JSONArray comms = obj.getJSONArray("comments");
            for (int j = 0; j < comms.length(); j++) {
                CommentVO comment = getComment(comms.getJSONObject(j));
                comList.add(comment);
            }
        }

        scene_set_vo.setActivityId(obj.isNull("activityId") ? 0 : obj.getInt("activityId"));
        scene_set_vo.setSceneId(obj.isNull("sceneId") ? 0 : obj.getInt("sceneId"));
        scene_set_vo.setAgreenName(obj.isNull("agreenName") ? null : Util.removeDot(obj.getString("agreenName")));
        scene_set_vo.setList(comList);
        scene_set_vo.setContent(obj.isNull("content") ? null : obj.getString("content"));
        scene_set_vo.setCreateTime(obj.isNull("createTime") ? null : obj.getString("createTime"));
        scene_set_vo.setImgm(obj.isNull("imgm") ? null : obj.getString("imgm"));
        scene_set_vo.setMemberId(obj.isNull("memberId") ? null : obj.getString("memberId"));

        scene_set_vo.setRealName(obj.isNull("realName") ? null : obj.getString("realName"));
        scene_set_vo.setPopShow(false);
        scene_set_vo.setIsAgree(obj.isNull("isAgreen") ? 0 : obj.getInt("isAgreen"));
        scene_set_vo.setShareUrl(obj.isNull("shareUrl") ? null : obj.getString("shareUrl"));
        scene_set_vo.setHeadimg(obj.isNull("headimg") ? null : obj.getString("headimg"));
        scene_set_vo.setActName(obj.isNull("actName") ? null : obj.getString("actName"));
        return scene_set_vo;
    }

    public static CommentVO getComment(JSONObject object) throws JSONException {
        CommentVO vo = new CommentVO();
        int commentId = object.getInt("commentId");
        String content = object.getString("content");
        String createTime = object.getString("createTime");
        int id = object.getInt("id");
        int isReplay = object.getInt("isReplay");
        String memberId = object.getString("memberId");
        String realName = object.getString("realName");
        String toName = object.getString("toName");
        String headUrl = object.getString("headUrl");
        String sceneUrl = object.getString("sceneUrl");
        int sceneId = object.getInt("sceneId");
        String actName = object.getString("actName");

        vo.setCommentId(commentId);
        vo.setContent(content);
        vo.setCreateTime(createTime);
        vo.setId(id);
        vo.setIsReplay(isReplay);
        vo.setMemberId(memberId);
        vo.setRealName(realName);
        vo.setToName(toName);
        vo.setHeadUrl(headUrl);
        vo.setSceneUrl(sceneUrl);
        vo.setSceneId(sceneId);
        vo.setActName(actName);

        return vo;
    }


    public static HashMap<Object, Object> getSceneComment(String result) throws JSONException {
        HashMap<Object, Object> map = new HashMap<Object, Object>();
        JSONObject jo = new JSONObject(result);
        JSONObject ja = jo.getJSONObject("result");

        int code = ja.getInt("code");
        String desc = ja.getString("desc");

        ResultVO resultVO = new ResultVO();
        resultVO.setCode(code);
        resultVO.setDesc(desc);
        map.put("result", resultVO);
        if (code == 0) {
            map.put("comment", null);
        } else {
            map.put("comment", getComment(jo.getJSONObject("comment")));
        }
        return map;
    }


    public static ResultVO getSceneAgree(String result) throws JSONException {

        JSONObject jo = new JSONObject(result);
        JSONObject ja = jo.getJSONObject("result");

        int code = ja.getInt("code");
        String desc = ja.getString("desc");

        ResultVO resultVO = new ResultVO();
        resultVO.setCode(code);
        resultVO.setDesc(desc);

        return resultVO;
    }


    public static LinkedHashMap<Object, Object> getIntegralHistoryList(String result) {

        LinkedHashMap<Object, Object> map = new LinkedHashMap<Object, Object>();
        LinkedList<HistoryIntegralEntity> list = new LinkedList<HistoryIntegralEntity>();
        try {
            JSONObject obj = new JSONObject(result);
            if (obj.isNull("result"))
                map = null;
            else {
                JSONObject jo = obj.getJSONObject("result");
                ResultVO rVO = getResult(jo);
                map.put("result", rVO);
                if (!obj.isNull("page")) {
                    JSONObject page = obj.getJSONObject("page");
                    map.put("totalPage", page.getInt("totalPage"));
                    if (obj.isNull("map"))
                        map.put("lists", null);
                    else {
                        // days 为日期列表，map 以日期为键存放当天的积分记录
                        JSONArray dayList = obj.getJSONArray("days");
                        JSONObject obj1 = obj.getJSONObject("map");
                        for (int i = 0; i < dayList.length(); i++) {
                            String creatIimeStr = (String) dayList.get(i);

                            JSONArray timeItemList = obj1.getJSONArray(creatIimeStr);
                            for (int j = 0; j < timeItemList.length(); j++) {
                                JSONObject jsonobject = (JSONObject) timeItemList.get(j);
                                HistoryIntegralVO vo = new HistoryIntegralVO();
                                vo.setContent(jsonobject.getString("content"));
                                vo.setCreateTime(jsonobject.getString("createTime"));
                                vo.setId(jsonobject.getInt("id"));
                                vo.setIntegral(jsonobject.getInt("integral"));
                                vo.setWay(jsonobject.getInt("way"));
                                HistoryIntegralEntity historyIntegralEntity = new HistoryIntegralEntity(creatIimeStr, vo);
                                list.add(historyIntegralEntity);
                            }

                        }
                        map.put("lists", list);
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            map = null;
        }
        return map;
    }

    public static HistoryIntegralVO getHistoryIntegralVO(JSONObject obj) {

        HistoryIntegralVO vo = null;
        try {
            int id = obj.getInt("id");
            String createTime = obj.getString("createTime");
            String content = obj.getString("content");
            int integral = obj.getInt("integral");
            int way = obj.getInt("way");
            vo = new HistoryIntegralVO();
            vo.setCreateTime(createTime);
            vo.setId(id);
            vo.setIntegral(integral);
            vo.setWay(way);
            vo.setContent(content);

        } catch (Exception e) {
            e.printStackTrace();
            vo = null;
        }
        return vo;
    }

    public static HashMap<Object, Object> getNationwideList(String result) {
        HashMap<Object, Object> map = new HashMap<Object, Object>();
        try {
            JSONObject obj = new JSONObject(result);
            if (obj.isNull("result"))
                map = null;
            else {
                map.put("result", getResult(obj.getJSONObject("result")));

                int totalPage = 0;
                if (!obj.isNull("page")) {
                    JSONObject page = obj.getJSONObject("page");
                    totalPage = page.isNull("totalPage") ? 0 : page.getInt("totalPage");
                }
                map.put("totalPage", totalPage);
                LinkedList<WelfareVO> lists = new LinkedList<WelfareVO>();
                if (!obj.isNull("list")) {

                    JSONArray list = obj.getJSONArray("list");
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject listobj = list.getJSONObject(i);
                        WelfareVO vo = getMyWelfareVO(listobj);
                        lists.add(vo);
                    }
                }
                map.put("lists", lists);
            }
        } catch (Exception e) {
            e.printStackTrace();
            map = null;
        }
        return map;
    }

    public static WelfareVO getMyWelfareVO(JSONObject obj) throws JSONException {
        WelfareVO vo = new WelfareVO();
        vo.setAllCounts(obj.isNull("allCounts") ? 0 : obj.getInt("allCounts"));
        vo.setAndroidPackage(obj.isNull("androidPackage") ? null : obj.getString("androidPackage"));
        vo.setAndroidUrl(obj.isNull("androidUrl") ? null : obj.getString("androidUrl"));
        vo.setArea(obj.isNull("area") ? null : obj.getString("area"));
        vo.setCode(obj.isNull("code") ? null : obj.getString("code"));
        vo.setCreateTime(obj.isNull("createTime") ? null : obj.getString("createTime"));
        vo.setEndDay(obj.isNull("endDay") ? null : obj.getString("endDay"));
        vo.setExchangeCounts(obj.isNull("exchangeCounts") ? 0 : obj.getInt("exchangeCounts"));
        vo.setId(obj.isNull("id") ? 0 : obj.getInt("id"));
        vo.setImg(obj.isNull("img") ? null : obj.getString("img"));
        vo.setIntegral(obj.isNull("integral") ? 0 : obj.getInt("integral"));
        vo.setName(obj.isNull("name") ? null : obj.getString("name"));
        vo.setPrice(obj.isNull("price") ? 0.0F : obj.getInt("price"));
        vo.setSepcialDemo(obj.isNull("sepcialDemo") ? null : obj.getString("sepcialDemo"));
        vo.setStartDay(obj.isNull("startDay") ? null : obj.getString("startDay"));
        vo.setStatus(obj.isNull("status") ? 0 : obj.getInt("status"));
        vo.setTimes(obj.isNull("times") ? 0 : obj.getInt("times"));
        vo.setType(obj.isNull("type") ? 0 : obj.getInt("type"));
        vo.setUseAndorid(obj.isNull("useAndorid") ? 0 : obj.getInt("useAndorid"));
        vo.setUseCounts(obj.isNull("useCounts") ? 0 : obj.getInt("useCounts"));
        vo.setUseDemo(obj.isNull("useDemo") ? null : obj.getString("useDemo"));
        return vo;
    }


    public static HashMap<Object, Object> getMobileCode(String result) {
        HashMap<Object, Object> map = new HashMap<Object, Object>();
        try {
            JSONObject json = new JSONObject(result);
            ResultVO vo = getResult(result);
            String code = json.getString("code");

            map.put("result", vo);
            map.put("code", code);
        } catch (Exception e) {
            map = null;
        }
        return map;
    }

    public static HashMap<Object, Object> notecaseJson(String result) {
        HashMap<Object, Object> map = new HashMap<Object, Object>();
        try {
            JSONObject json = new JSONObject(result);
            ResultVO vo = getResult(result);

            map.put("result", vo);
            Double money = 0.0;
            if (!json.isNull("money")) {
                money = json.getDouble("money");
            }
            map.put("money", money);
            int totalPage = 0;
            if (!json.isNull("page")) {
                totalPage = json.getJSONObject("page").getInt("totalPage");
            }
            map.put("totalPage", totalPage);

            LinkedList<NotecaseVO> inList = new LinkedList<NotecaseVO>();
            if (!json.isNull("inList")) {
                JSONArray inArray = json.getJSONArray("inList");

                for (int i = 0; i < inArray.length(); i++) {
                    NotecaseVO in = getNotecaseVO(inArray.getJSONObject(i));
                    inList.add(in);
                }
                map.put("inList", inList);
            } else {
                map.put("inList", inList);
            }


            LinkedList<NotecaseVO> outList = new LinkedList<NotecaseVO>();

            if (!json.isNull("outList")) {
                JSONArray inArray = json.getJSONArray("outList");
                for (int i = 0; i < inArray.length(); i++) {
                    NotecaseVO out = getNotecaseVO(inArray.getJSONObject(i));
                    outList.add(out);
                }

                map.put("outList", outList);
            } else {
                map.put("outList", outList);
            }

        } catch (Exception e) {
            map = null;
        }
        return map;
    }


    public static NotecaseVO getNotecaseVO(JSONObject obj) throws JSONException {

        int id = obj.getInt("id");
        String content = obj.getString("content");
        Double money = obj.getDouble("money");
        String createTime = obj.getString("createTime");
        NotecaseVO vo = new NotecaseVO();
        vo.setId(id);
        vo.setContent(content);
        vo.setMoney(money);
        vo.setCreateTime(createTime);
        return vo;

    }

    public static HashMap<Object, Object> getVolunteerInfo(String result) {
        HashMap<Object, Object> map = new HashMap<Object, Object>();
        try {
            JSONObject json = new JSONObject(result);
            ResultVO vo = getResult(result);

            map.put("result", vo);
            NativeMemberVO member = new NativeMemberVO();
            if (!json.isNull("mebmer")) {
                member = getMemberForNative(json.getJSONObject("mebmer"));

            }
            map.put("member", member);
            int totalPage = 0;
            if (!json.isNull("page")) {
                totalPage = json.getJSONObject("page").getInt("totalPage");
            }
            map.put("totalPage", totalPage);

            LinkedList<FootPrintEntity> list = new LinkedList<FootPrintEntity>();

            if (!json.isNull("footPrints")) {
                JSONArray array = json.getJSONArray("footPrints");
                for (int i = 0; i < array.length(); i++) {
                    FootPrintEntity vof = getFootPrintEntity(array.getJSONObject(i));
                    list.add(vof);
                }
                map.put("list", list);
            } else {
                map.put("list", list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            map = null;
        }
        return map;
    }


}
