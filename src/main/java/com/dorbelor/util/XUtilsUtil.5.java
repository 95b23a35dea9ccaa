package com.dorbelor.util;

import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.AdsVO;
import com.dorbelor.domain.AdsVOList;
import com.dorbelor.domain.CityVo;
import com.dorbelor.domain.CollectVO;
import com.dorbelor.domain.FootPrint;
import com.dorbelor.domain.FootPrintEntity;
import com.dorbelor.domain.NoticeVO;
import com.dorbelor.domain.OrganizationVO;
import com.dorbelor.domain.ProjectVO;
import com.dorbelor.domain.ProvinceVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.RolesVO;
import com.dorbelor.domain.SaleActivityVO;
import com.dorbelor.domain.ScanBackInfo;
import com.dorbelor.domain.ServiceBaseVO;
import com.dorbelor.domain.VolunteerStarVO;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers that turn JSON responses into value objects and result maps.
 */
public class XUtilsUtil {


    private static FootPrintEntity getFootPrintEntity(JSONObject jsonObject) throws JSONException {
        int actId = jsonObject.getInt("actId");
        String actName = jsonObject.getString("actName");
        String dateTime = jsonObject.getString("dateTime");
        String img = jsonObject.getString("img");
        String title = jsonObject.getString("title");

        FootPrint vo = new FootPrint();
        vo.setActId(actId);
        vo.setActName(actName);
        vo.setDateTime(dateTime);
        vo.setImg(img);
        vo.setTitle(title);

        // grouped by the date part (yyyy-MM-dd) of dateTime
        FootPrintEntity evo = new FootPrintEntity(dateTime.substring(0, 10), vo);
        return evo;
    }


    private static RolesVO getRoles(JSONObject jsonObject) throws JSONException {
        String logo = jsonObject.getString("logo");
        int orgId = jsonObject.getInt("orgId");
        String orgName = jsonObject.getString("orgName");
        int userType = jsonObject.getInt("userType");
        int waitVerifier = jsonObject.getInt("waitVerifier");
        RolesVO vo = new RolesVO();
        vo.setLogo(logo);
        vo.setOrgId(orgId);
        vo.setOrgName(orgName);
        vo.setUserType(userType);
        vo.setWaitVerifier(waitVerifier);
        return vo;
    }


    /**
     * 批量扫描接口
     */
    public static HashMap<Object, Object> getBatchSave(String string) throws JSONException {
        JSONObject root = new JSONObject(string);
        HashMap<Object, Object> map = new HashMap<>();
        ResultVO result = getResult(string);
        map.put("result", result);
        LinkedList<ScanBackInfo> list = new LinkedList<>();
        if (result.getCode() == 0) {
            JSONArray infos = root.getJSONArray("infos");
            for (int i = 0; i < infos.length(); i++) {
                JSONObject obj = infos.getJSONObject(i);
                ScanBackInfo info = new ScanBackInfo();
                info.setMemberId(obj.isNull("memberId") ? null : obj.getString("memberId"));
                info.setMsg(obj.isNull("msg") ? null : obj.getString("msg"));
                list.add(info);
            }
        }
        map.put("list", list);
        return map;
    }

    public static HashMap<Object, Object> getOrgDetail(String string) throws JSONException {
        JSONObject root = new JSONObject(string);
        HashMap<Object, Object> map = new HashMap<>();
        ResultVO result = getResult(string);
        map.put("result", result);
        int isAdmin = root.isNull("isAdmin") ? 0 : root.getInt("isAdmin");
        int isAPPLY_MEMBER = root.isNull("isAPPLY_MEMBER") ? 0 : root.getInt("isAPPLY_MEMBER");
        int isExcpMember = root.isNull("isExcpMember") ? 0 : root.getInt("isExcpMember");
        int i = root.isNull("isPowerSet") ? 0 : root.getInt("isPowerSet");
        map.put("isAdmin", isAdmin);//是否是管理员
        map.put("isAPPLY_MEMBER", isAPPLY_MEMBER);//是否是申请人
        map.put("isExcpMember", isExcpMember);
        map.put("isPowerSet", i);
        JSONObject obj = null;
        OrganizationVO vo = null;
        if (result.getCode() != 0) {
            obj = root.getJSONObject("org");
            vo = getOrganization(obj);
        }
        map.put("vo", vo);
        return map;
    }

    public static HashMap<Object, Object> getWaitSign(String string) {
        HashMap<Object, Object> map;
        try {
            JSONObject root = new JSONObject(string);
            map = new HashMap<>();
            ResultVO result = getResult(string);
            map.put("result", result);
            LinkedList<ActivityVO> scanList = null;
            if (result.getCode() == 1) {
                if (!root.isNull("waitSignAct")) {
                    scanList = new LinkedList<>();
                    JSONArray scans = root.getJSONArray("waitSignAct");
                    for (int i = 0; i < scans.length(); i++) {
                        scanList.add(getActivity(scans.getJSONObject(i)));
                    }
                }
            }
            map.put("scanList", scanList);
        } catch (JSONException e) {
            e.printStackTrace();
            map = null;
        }
        return map;
    }

    public static HashMap<Object, Object> getHotCityList(String string) {
        JSONObject root;
        HashMap<Object, Object> map;
        try {
            root = new JSONObject(string);
            map = new HashMap<>();
            ResultVO result = getResult(root.getJSONObject("result"));
            map.put("result", result);
            map.put("hots", root.getInt("hots"));

            if (result.getCode() != 0) {
                //拿到citysMap,List<String>[]分割：省编码和省名；
                JSONObject citysMapJsonObj = root.getJSONObject("citysMap");
                //省list
                JSONArray provinceJsonArray = citysMapJsonObj.getJSONArray("province");
                String[] province = new String[provinceJsonArray.length()];
                List<ProvinceVO> provinceList = new LinkedList<>();
                Map<String, List<CityVo>> cityMap = new HashMap<>();
                for (int i = 0; i < provinceJsonArray.length(); i++) {
                    province[i] = provinceJsonArray.getString(i);
                    ProvinceVO provinceVO = new ProvinceVO();
                    String[] pTemp = province[i].split(":");
                    provinceVO.setKey(pTemp[0]);
                    provinceVO.setName(pTemp[1]);
                    provinceList.add(provinceVO);
                    //拿省下市list
                    JSONArray cityJsonArray = citysMapJsonObj.getJSONArray(pTemp[0]);
                    List<CityVo> cityList = new LinkedList<>();
                    String[] city = new String[cityJsonArray.length()];
                    for (int j = 0; j < cityJsonArray.length(); j++) {
                        city[j] = cityJsonArray.getString(j);
                        CityVo cityVo = new CityVo();
                        cityVo.setCityName(city[j]);
                        cityList.add(cityVo);
                    }
                    cityMap.put(pTemp[0], cityList);
                }
                map.put("provinceList", provinceList);
                map.put("cityMap", cityMap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            map = null;
        }
        return map;
    }

    /**
     * 解析首页数据
     */
    public static HashMap<Object, Object> indexDataJson(String string) {
        // 返回组装结果集
        HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
        try {
            com.alibaba.fastjson.JSONObject indexData = com.alibaba.fastjson.JSON.parseObject(string.toString());
            com.alibaba.fastjson.JSONObject resultJson = indexData.getJSONObject("result");
            // 结果
            ResultVO result = com.alibaba.fastjson.JSON.toJavaObject(resultJson, ResultVO.class);
            // 轮播图数据
            AdsVOList adsVOList = null;
            if (indexData.getJSONArray("adsList") != null) {
                adsVOList = new AdsVOList();
                LinkedList<AdsVO> list = new LinkedList<AdsVO>();
                com.alibaba.fastjson.JSONArray ads = indexData.getJSONArray("adsList");
                if (ads != null && ads.size() > 0) {
                    for (int i = 0; i < ads.size(); i++) {
                        list.add(com.alibaba.fastjson.JSON
                                .toJavaObject(ads.getJSONObject(i), AdsVO.class));
                    }
                    adsVOList.setAdsVOList(list);
                    adsVOList.setGroupName(indexData.getString("groupName"));
                    adsVOList.setGroupTimes(indexData.getIntValue("groupTimes"));
                    adsVOList.setWaitCommentActs(indexData.getIntValue("waitCommentActs"));
                }
            }

            // 我的活动
            List<ActivityVO> myActivityList = new LinkedList<ActivityVO>();
            if (indexData.getJSONArray("myActivities") != null) {
                com.alibaba.fastjson.JSONArray tempResult = indexData
                        .getJSONArray("myActivities");
                if (tempResult != null && tempResult.size() > 0) {
                    for (int i = 0; i < tempResult.size(); i++) {
                        myActivityList.add(com.alibaba.fastjson.JSON
                                .toJavaObject(tempResult.getJSONObject(i), ActivityVO.class));
                    }
                }
            }

            // 通知
            List<NoticeVO> noticeList = new LinkedList<NoticeVO>();
            if (indexData.getJSONArray("notices") != null) {
                com.alibaba.fastjson.JSONArray tempResult = indexData.getJSONArray("notices");
                if (tempResult != null && tempResult.size() > 0) {
                    for (int i = 0; i < tempResult.size(); i++) {
                        noticeList.add(com.alibaba.fastjson.JSON
                                .toJavaObject(tempResult.getJSONObject(i), NoticeVO.class));
                    }
                }
            }
            resultMap.put("result", result);
            resultMap.put("adsList", adsVOList);
            resultMap.put("myActList", myActivityList);
            resultMap.put("noticeList", noticeList);
        } catch (Exception e) {
            e.printStackTrace();
            resultMap = null;
        }
        return resultMap;
    }

    private static SaleActivityVO getSaleActivity(JSONObject obj) {
        SaleActivityVO vo;
        try {
            vo = new SaleActivityVO();
            vo.setAds(obj.isNull("ads") ? null : obj.getString("ads"));
            vo.setBuyTimes(obj.isNull("buyTimes") ? 0 : obj.getInt("buyTimes"));
            vo.setCity(obj.isNull("city") ? null : obj.getString("city"));
            vo.setDemo(obj.isNull("demo") ? null : obj.getString("demo"));
            vo.setDonate(obj.isNull("donate") ? null : obj.getString("donate"));
            vo.setDonateLogo(obj.isNull("donateLogo") ? null : obj.getString("donateLogo"));
            vo.setEveryTimes(obj.isNull("everyTimes") ? 0 : obj.getInt("everyTimes"));
            vo.setId(obj.isNull("id") ? 0 : obj.getInt("id"));
            vo.setName(obj.isNull("name") ? null : obj.getString("name"));
            vo.setPrvoince(obj.isNull("prvoince") ? null : obj.getString("prvoince"));
            vo.setScope(obj.isNull("scope") ? null : obj.getString("scope"));
            vo.setStatus(obj.isNull("status") ? 0 : obj.getInt("status"));
            vo.setStatusString(obj.isNull("statusString") ? null : obj.getString("statusString"));
            vo.setTargetTimes(obj.isNull("targetTimes") ? 0 : obj.getInt("targetTimes"));
            vo.setType(obj.isNull("type") ? 0 : obj.getInt("type"));
            return vo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static ProjectVO getProject(JSONObject obj) {
        ProjectVO vo;
        try {
            vo = new ProjectVO();
            vo.setActivityType(obj.isNull("activityType") ? 0 : obj.getInt("activityType"));
            vo.setContinual(obj.isNull("continual") ? 0 : obj.getInt("continual"));
            vo.setCost(obj.isNull("cost") ? 0 : obj.getInt("cost"));
            vo.setCreateTime(obj.isNull("createTime") ? null : obj.getString("createTime"));
            vo.setCreateUser(obj.isNull("createUser") ? null : obj.getString("createUser"));
            vo.setDemo(obj.isNull("demo") ? null : obj.getString("demo"));
            vo.setEndDay(obj.isNull("endDay") ? null : obj.getString("endDay"));
            vo.setExpert(obj.isNull("expert") ? 0 : obj.getInt("expert"));
            vo.setGoal(obj.isNull("goal") ? null : obj.getString("goal"));
            vo.setId(obj.isNull("id") ? 0 : obj.getInt("id"));
            vo.setLead(obj.isNull("lead") ? 0 : obj.getInt("lead"));
            vo.setLogo(obj.isNull("logo") ? null : obj.getString("logo"));
            vo.setName(obj.isNull("name") ? null : obj.getString("name"));
            vo.setOrgId(obj.isNull("orgId") ? 0 : obj.getInt("orgId"));
            vo.setOrgLogo(obj.isNull("orgLogo") ? null : obj.getString("orgLogo"));
            vo.setOrgName(obj.isNull("orgName") ? null : obj.getString("orgName"));
            vo.setStartDay(obj.isNull("startDay") ? null : obj.getString("startDay"));
            vo.setStatus(obj.isNull("status") ? 0 : obj.getInt("status"));
            vo.setTicket(obj.isNull("ticket") ? 0 : obj.getInt("ticket"));
            vo.setTicketScore(obj.isNull("ticketScore") ? 0 : obj.getInt("ticketScore"));
            vo.setTop(obj.isNull("top") ? 0 : obj.getInt("top"));
            vo.setType(obj.isNull("type") ? null : obj.getString("type"));
            vo.setVolunteerTime(obj.isNull("volunteerTime") ? 0 : obj.getInt("volunteerTime"));
            vo.setActs(obj.isNull("acts") ? 0 : obj.getInt("acts"));
            vo.setTypeIcon(obj.isNull("typeIcon") ? null : obj.getString("typeIcon"));
            vo.setAllTime(obj.isNull("allTime") ? 0 : obj.getInt("allTime"));
            vo.setFinshTime(obj.isNull("finshTime") ? 0 : obj.getInt("finshTime"));
            vo.setMoney(obj.isNull("money") ? 0.00 : obj.getDouble("money"));
            return vo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static CollectVO getCollect(JSONObject obj) {
        CollectVO vo;
        try {
            vo = new CollectVO();
            vo.setBgimg(obj.isNull("bgimg") ? null : obj.getString("bgimg"));
            vo.setCity(obj.isNull("city") ? null : obj.getString("city"));
            vo.setContent(obj.isNull("content") ? null : obj.getString("content"));
            vo.setCreateTime(obj.isNull("createTime") ? null : obj.getString("createTime"));
            vo.setEndDay(obj.isNull("endDay") ? null : obj.getString("endDay"));
            vo.setId(obj.isNull("id") ? 0 : obj.getInt("id"));
            vo.setImg(obj.isNull("img") ? null : obj.getString("img"));
            vo.setOrgId(obj.isNull("orgId") ? 0 : obj.getInt("orgId"));
            vo.setOrgName(obj.isNull("orgName") ? null : obj.getString("orgName"));
            vo.setProvince(obj.isNull("province") ? null : obj.getString("province"));
            vo.setStartDay(obj.isNull("startDay") ? null : obj.getString("startDay"));
            vo.setStatus(obj.isNull("status") ? 0 : obj.getInt("status"));
            vo.setSubtitle(obj.isNull("subtitle") ? null : obj.getString("subtitle"));
            vo.setTitle(obj.isNull("title") ? null : obj.getString("title"));
            vo.setTop(obj.isNull("top") ? 0 : obj.getInt("top"));
            vo.setType(obj.isNull("type") ? 0 : obj.getInt("type"));
            return vo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static HashMap<Object, Object> getFindInfo(String result) throws JSONException {
        HashMap<Object, Object> map = new HashMap<>();
        JSONObject root = new JSONObject(result.toString());
        ResultVO vo = getResult(result);
        map.put("result", vo);
        if (vo.getCode() == 1) {
            // 志愿之星
            LinkedList<VolunteerStarVO> listStarVO = new LinkedList<VolunteerStarVO>();
            if (!root.isNull("members")) {
                JSONArray membersArr = root.getJSONArray("members");
                for (int i = 0; i < membersArr.length(); i++) {
                    VolunteerStarVO starVo = getVolunteerStarVO(membersArr.getJSONObject(i));
                    listStarVO.add(starVo);
                }
                map.put("listStar", listStarVO);
            } else {
                map.put("listStar", listStarVO);
            }
            //志愿活动
            LinkedList<ActivityVO> listActVO = new LinkedList<ActivityVO>();
            if (!root.isNull("acts")) {
                JSONArray orgsArr = root.getJSONArray("acts");
                for (int i = 0; i < orgsArr.length(); i++) {
                    listActVO.add(getActivity(orgsArr.getJSONObject(i)));
                }
                map.put("listAct", listActVO);
            } else {
                map.put("listAct", listActVO);
            }
        }
        return map;
    }

    private static VolunteerStarVO getVolunteerStarVO(JSONObject obj) throws JSONException {
        VolunteerStarVO vo;
        vo = new VolunteerStarVO();
        vo.setAllTimes(obj.isNull("allTimes") ? 0 : obj.getInt("allTimes"));
        vo.setBirthday(obj.isNull("birthday") ? null : obj.getString("birthday"));
        vo.setCity(obj.isNull("city") ? null : obj.getString("city"));
        vo.setDistrict(obj.isNull("district") ? null : obj.getString("district"));
        vo.setEmail(obj.isNull("email") ? null : obj.getString("email"));
        vo.setEncode(obj.isNull("encode") ? null : obj.getString("encode"));
        vo.setEnergys(obj.isNull("energys") ? 0 : obj.getInt("energys"));
        vo.setHeadUrl(obj.isNull("headUrl") ? null : obj.getString("headUrl"));
        vo.setId(obj.isNull("id") ? 0 : obj.getInt("id"));
        vo.setIntegral(obj.isNull("integral") ? 0 : obj.getInt("integral"));
        vo.setJob(obj.isNull("job") ? null : obj.getString("job"));
        vo.setMemberID(obj.isNull("memberID") ? null : obj.getString("memberID"));
        vo.setMobile(obj.isNull("mobile") ? null : obj.getString("mobile"));
        vo.setMoney(obj.isNull("money") ? 0.00 : obj.getDouble("money"));
        vo.setNickName(obj.isNull("nickName") ? null : obj.getString("nickName"));
        vo.setProvince(obj.isNull("province") ? null : obj.getString("province"));
        vo.setRank(obj.isNull("rank") ? 0 : obj.getInt("rank"));
        vo.setRealName(obj.isNull("realName") ? null : obj.getString("realName"));
        vo.setRegDate(obj.isNull("regDate") ? null : obj.getString("regDate"));
        vo.setSaleTimes(obj.isNull("saleTimes") ? 0 : obj.getInt("saleTimes"));
        vo.setSchool(obj.isNull("school") ? null : obj.getString("school"));
        vo.setSex(obj.isNull("sex") ? null : obj.getString("sex"));
        vo.setSkill(obj.isNull("skill") ? null : obj.getString("skill"));
        vo.setStars(obj.isNull("stars") ? null : obj.getString("stars"));
        vo.setUseEnergys(obj.isNull("useEnergys") ? 0 : obj.getInt("useEnergys"));
        vo.setUseIntegral(obj.isNull("useIntegral") ? 0 : obj.getInt("useIntegral"));
        vo.setUserQR(obj.isNull("userQR") ? null : obj.getString("userQR"));
        vo.setUserType(obj.isNull("userType") ? 0 : obj.getInt("userType"));
        vo.setVolunteerTime(obj.isNull("volunteerTime") ? 0 : obj.getInt("volunteerTime"));
        return vo;
    }

    public static HashMap<Object, Object> getServiceBase(String string) {
        JSONObject root;
        HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
        try {
            root = new JSONObject(string);
            if (root.isNull("result")) {
                resultMap = null;
            } else {
                JSONObject result = root.getJSONObject("result");
                ResultVO rVO = getResult(result);
                resultMap.put("result", rVO);
                if (!root.isNull("page")) {
                    JSONObject page = root.getJSONObject("page");
                    resultMap.put("totalPage", page.getInt("totalPage"));
                    if (!root.isNull("list")) {
                        LinkedList<ServiceBaseVO> lists = new LinkedList<ServiceBaseVO>();
                        JSONArray list = root.getJSONArray("list");
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject obj = list.getJSONObject(i);
                            lists.add(getServiceBaseVO(obj));
                        }
                        resultMap.put("lists", lists);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            resultMap = null;
        }
        return resultMap;
    }
}
