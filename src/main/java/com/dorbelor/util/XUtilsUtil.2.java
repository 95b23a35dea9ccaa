package com.dorbelor.util;

import com.alibaba.fastjson.JSON;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.ApplyVO;
import com.dorbelor.domain.AreaVo;
import com.dorbelor.domain.OrgMemberListEntity;
import com.dorbelor.domain.OrganizationVO;
import com.dorbelor.domain.RecodeVO;
import com.dorbelor.domain.RecodeVOItemEntity;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.SignVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XUtilsUtil {

    public static HashMap<Object, Object> getRecordList(String jsonText) {

        HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
        List<RecodeVOItemEntity> list = new LinkedList<RecodeVOItemEntity>();
        try {
            JSONObject json = new JSONObject(jsonText.toString());
            JSONObject result = json.getJSONObject("result");
            String code = result.getString("code");
            String desc = result.getString("desc");
            int totalPage = 0;
            if (code.equals("1")) {
                JSONArray dayList = json.getJSONArray("dayList");
                JSONObject listObj = json.getJSONObject("list");

                for (int i = 0; i < dayList.length(); i++) {
                    String title = (String) dayList.get(i);
                    JSONArray timeItemList = listObj.getJSONArray(title);
                    for (int j = 0; j < timeItemList.length(); j++) {

                        JSONObject jsonobject = (JSONObject) timeItemList.get(j);

                        RecodeVO recodeVO = new RecodeVO();
                        recodeVO.setAcivityId(Integer.parseInt(jsonobject.getString("activityId")));
                        recodeVO.setActivityName(jsonobject.getString("acivityName"));
                        recodeVO.setCreateTime(jsonobject.getString("createTime"));
                        recodeVO.setHeadUrl(jsonobject.getString("headUrl"));
                        recodeVO.setId(Integer.parseInt(jsonobject.getString("id")));
                        recodeVO.setMemberId(jsonobject.getString("memberId"));
                        recodeVO.setNickName(jsonobject.getString("nickName"));
                        recodeVO.setName(jsonobject.getString("realName"));
                        recodeVO.setTimes(Integer.parseInt(jsonobject.getString("times")));
                        recodeVO.setUserType(jsonobject.getString("userType"));
                        recodeVO.setVolunteerTime(jsonobject.getString("volunteerTime"));
                        recodeVO.setSex(jsonobject.getString("sex"));
                        recodeVO.setRecordMemberName(jsonobject.getString("recordMemberName"));

                        RecodeVOItemEntity item=new RecodeVOItemEntity(title,recodeVO);
                        list.add(item);
                    }
                }
                JSONObject pageObj = json.getJSONObject("page");

                if (pageObj != null) {
                    if (pageObj.isNull("totalPage")) {
                        totalPage = 0;
                    } else {
                        totalPage = pageObj.getInt("totalPage");
                    }
                }
            }
            resultMap.put("totalPage", totalPage);
            resultMap.put("desc", desc);
            resultMap.put("code", code);
            resultMap.put("list", list);


        } catch (Exception e) {
            e.printStackTrace();
            resultMap = null;
        }
        return resultMap;
    }

    /**
     * 签到列表
     */
    public static HashMap<Object,Object> getSignList(String jsonText){

        HashMap<Object,Object> resultMap=new HashMap<Object,Object>();
        LinkedList<SignVO> signVOList=new LinkedList<SignVO>();
        try {
            JSONObject json = new JSONObject(jsonText.toString());
            JSONObject result = json.getJSONObject("result");
            String code = result.getString("code");
            String desc = result.getString("desc");
            if (code.equals("1")){

                JSONArray dayList = json.getJSONArray("dayList");
                String dateStr = (String) dayList.get(0);
                JSONObject listObj = json.getJSONObject("list");
                JSONArray timeItemList = listObj.getJSONArray(dateStr);
                for (int j = 0; j < timeItemList.length(); j++) {
                    JSONObject jsonobject = (JSONObject) timeItemList.get(j);
                    SignVO signVO = new SignVO();
                    signVO.setAcivityId(Integer.parseInt(jsonobject.getString("activityId")));
                    signVO.setActivityName(jsonobject.getString("acivityName"));
                    signVO.setCreateTime(jsonobject.getString("createTime"));
                    signVO.setHeadUrl(jsonobject.getString("headUrl"));
                    signVO.setId(Integer.parseInt(jsonobject.getString("id")));
                    signVO.setMemberId(jsonobject.getString("memberId"));
                    signVO.setNickName(jsonobject.getString("nickName"));
                    signVO.setRealName(jsonobject.getString("realName"));
                    signVO.setVolunteerTime(Integer.parseInt(jsonobject.getString("volunteerTime")));
                    signVO.setTimes(Integer.parseInt(jsonobject.getString("times")));
                    signVO.setSex(jsonobject.getString("sex"));
                    signVOList.add(signVO);
                }
            }
            resultMap.put("desc", desc);
            resultMap.put("code", code);
            resultMap.put("signVOList",signVOList);
        }catch (Exception e){
            e.printStackTrace();
            resultMap=null;
        }
        return resultMap;
    }

    public static ResultVO getResult(JSONObject result){
        ResultVO vo = new ResultVO();
        try {
            int code = result.isNull("code") ? 0 : result.getInt("code");
            String desc = result.isNull("desc") ? null : result.getString("desc");
            vo.setCode(code);
            vo.setDesc(desc);
        } catch (JSONException e) {
            e.printStackTrace();
            vo = null;
        }catch (Exception e){
            e.printStackTrace();
            vo = null;
        }
        return vo;
    }

    /**
     * 解析 result
     */
    public static ResultVO getResult(String string) {
        ResultVO vo=new ResultVO();
        try {
            JSONObject json=new JSONObject(string);
            if (json.isNull("result")){
                vo = null;
            }else {
                JSONObject result=json.getJSONObject("result");
                int code=result.getInt("code");
                String desc= result.getString("desc");
                vo.setCode(code);
                vo.setDesc(desc);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            vo=null;
        }catch (Exception e){
            e.printStackTrace();
            vo=null;
        }
        return vo;
    }

    public static OrganizationVO getOrganization(JSONObject obj) throws JSONException {
        OrganizationVO vo=new OrganizationVO();
        vo.setActs(obj.isNull("acts")?0:obj.getInt("acts"));
        vo.setAddress(obj.isNull("address")?null:obj.getString("address"));
        vo.setAllTimes(obj.isNull("allTimes")?0:obj.getInt("allTimes"));
        vo.setApplys(obj.isNull("applys")?0:obj.getInt("applys"));
        vo.setCity(obj.isNull("city")?null:obj.getString("city"));
        vo.setCreateTime(obj.isNull("createTime")?null:obj.getString("createTime"));
        vo.setDemo(obj.isNull("demo")?null:obj.getString("demo"));
        vo.setDistrict(obj.isNull("district")?null:obj.getString("district"));
        vo.setEmail(obj.isNull("email")?null:obj.getString("email"));
        vo.setId(obj.isNull("id")?0:obj.getInt("id"));
        vo.setLat(obj.isNull("lat")?0:obj.getDouble("lat"));
        vo.setLicenseImg(obj.isNull("licenseImg")?null:obj.getString("licenseImg"));
        vo.setLat((obj.isNull("lng")?0:obj.getDouble("lng")));
        vo.setLogo(obj.isNull("logo")?null:obj.getString("logo"));
        vo.setLogoMin(obj.isNull("logoMin")?null:obj.getString("logoMin"));
        vo.setMemberCounts(obj.isNull("memberCounts")?0:obj.getInt("memberCounts"));
        vo.setMemberCountsF(obj.isNull("memberCountsF")?0:obj.getInt("memberCountsF"));
        vo.setMemberCountsM(obj.isNull("memberCountsM")?0:obj.getInt("memberCountsM"));
        vo.setMonitor(obj.isNull("monitor")?null:obj.getString("monitor"));
        vo.setName(obj.isNull("name")?null:obj.getString("name"));
        vo.setParentOrgCode(obj.isNull("parentOrgCode")?null:obj.getString("parentOrgCode"));
        vo.setParentOrgName(obj.isNull("parentOrgName")?null:obj.getString("parentOrgName"));
        vo.setPhone(obj.isNull("phone")?null:obj.getString("phone"));
        vo.setProvince(obj.isNull("province")?null:obj.getString("province"));
        vo.setQr(obj.isNull("qr")?null:obj.getString("qr"));
        vo.setRegDate(obj.isNull("regDate")?null:obj.getString("regDate"));
        vo.setRegUnit(obj.isNull("regUnit")?null:obj.getString("regUnit"));
        vo.setServiceType(obj.isNull("serviceType")?null:obj.getString("serviceType"));
        vo.setShortName(obj.isNull("shortName")?null:obj.getString("shortName"));
        vo.setTimes(obj.isNull("times")?0:obj.getInt("times"));
        vo.setUnitName(obj.isNull("unitName")?null:obj.getString("unitName"));
        vo.setUserType(obj.isNull("userType")?0:obj.getInt("userType"));
        vo.setGroupCode(obj.isNull("groupCode")?null:obj.getString("groupCode"));
        return vo;
    }






    public static ActivityVO getActivity(JSONObject obj) throws JSONException {
        ActivityVO vo=new ActivityVO();
        vo.setActApplyQR(obj.isNull("actApplyQR")?null:obj.getString("actApplyQR"));
        vo.setActSignInQR(obj.isNull("actSignInQR")?null:obj.getString("actSignInQR"));
        vo.setActivityCode(obj.isNull("activityCode")?null:obj.getString("activityCode"));
        vo.setActivityTypeName(obj.isNull("activityTypeName")?null:obj.getString("activityTypeName"));
        vo.setAddress(obj.isNull("address")?null:obj.getString("address"));
        vo.setAttendCount(obj.isNull("attendCount")?0:obj.getInt("attendCount"));
        vo.setCity(obj.isNull("city")?null:obj.getString("city"));
        vo.setConnectWay(obj.isNull("connectWay")?null:obj.getString("connectWay"));
        vo.setCreateTime(obj.isNull("createTime")?null:obj.getString("createTime"));
        vo.setDemo(obj.isNull("demo")?null:obj.getString("demo"));
        vo.setDistrict(obj.isNull("district")?null:obj.getString("district"));
        vo.setEndDay(obj.isNull("endDay")?null:obj.getString("endDay"));
        vo.setEndHour(obj.isNull("endHour")?null:obj.getString("endHour"));
        vo.setEndMinute(obj.isNull("endMinute")?null:obj.getString("endMinute"));
        vo.setId(obj.isNull("id")?0:obj.getInt("id"));
        vo.setLinkman(obj.isNull("linkman")?null:obj.getString("linkman"));
        vo.setName(obj.isNull("name")?null:obj.getString("name"));
        vo.setNeedCheck(obj.isNull("needCheck")?0:obj.getInt("needCheck"));
        vo.setNeeds(obj.isNull("needs")?0:obj.getInt("needs"));
        vo.setOrgId(obj.isNull("orgId")?0:obj.getInt("orgId"));
        vo.setOrgName(obj.isNull("orgName")?null:obj.getString("orgName"));
        vo.setParticipants(obj.isNull("participants")?0:obj.getInt("participants"));
        vo.setPredictTimes(obj.isNull("predictTimes")?0:obj.getInt("predictTimes"));
        vo.setProjectId(obj.isNull("projectId")?0:obj.getInt("projectId"));
        vo.setProjectName(obj.isNull("projectName")?null:obj.getString("projectName"));
        vo.setProvince(obj.isNull("province")?null:obj.getString("province"));
        vo.setScenes(obj.isNull("scenes")?0:obj.getInt("scenes"));
        vo.setScore(obj.isNull("score")?0:obj.getInt("score"));
        vo.setServeObj(obj.isNull("serveObj")?null:obj.getString("serveObj"));
        vo.setServeObjId(obj.isNull("serveObjId")?0:obj.getInt("serveObjId"));
        vo.setServicetype(obj.isNull("servicetype")?null:obj.getString("servicetype"));
        vo.setShareImg(obj.isNull("shareImg")?null:obj.getString("shareImg"));
        vo.setShareUrl(obj.isNull("shareUrl")?null:obj.getString("shareUrl"));
        vo.setShortName(obj.isNull("shortName")?null:obj.getString("shortName"));
        vo.setSignCount(obj.isNull("signCount")?0:obj.getInt("signCount"));
        vo.setStartDay(obj.isNull("startDay")?null:obj.getString("startDay"));
        vo.setStartHour(obj.isNull("startHour")?null:obj.getString("startHour"));
        vo.setStartMinute(obj.isNull("startMinute")?null:obj.getString("startMinute"));
        vo.setStatus(obj.isNull("status")?0:obj.getInt("status"));
        vo.setTags(obj.isNull("tags")?null:obj.getString("tags"));
        vo.setTimes(obj.isNull("times")?0:obj.getInt("times"));
        vo.setTop(obj.isNull("top")?0:obj.getInt("top"));
        vo.setType(obj.isNull("type")?0:obj.getInt("type"));
        vo.setVerification(obj.isNull("verification")?0:obj.getInt("verification"));
        vo.setWaitVerifierCount(obj.isNull("waitVerifierCount")?0:obj.getInt("waitVerifierCount"));
        vo.setWeekDay(obj.isNull("weekDay")?null:obj.getString("weekDay"));

        vo.setIsSelfGroup(obj.isNull("isSelfGroup")?0:obj.getInt("isSelfGroup"));

        vo.setActStartApplyTime(obj.isNull("actStartApplyTime")?null:obj.getString("actStartApplyTime"));
        vo.setActEndApplyTime(obj.isNull("actEndApplyTime")?null:obj.getString("actEndApplyTime"));

        vo.setApplys(obj.isNull("applys")?0:obj.getInt("applys"));
        vo.setTotalTime(obj.isNull("times")?0:obj.getInt("times"));

        return vo;
    }
    public static  HashMap<Object,Object> getOrganizations(String string) {

        HashMap<Object,Object> resultMap=new HashMap<Object,Object>();
        com.alibaba.fastjson.JSONObject json= JSON.parseObject(string);
        ResultVO rVO=JSON.toJavaObject(json.getJSONObject("result"),ResultVO.class);
        resultMap.put("result",rVO);
        ArrayList<OrganizationVO> lists=new ArrayList<OrganizationVO>();
        if (json.getJSONArray("list") != null) {

            com.alibaba.fastjson.JSONArray array=json.getJSONArray("list");
            for (int i=0;i<array.size();i++){
                lists.add(JSON.toJavaObject(array.getJSONObject(i),OrganizationVO.class));
            }
        }
        resultMap.put("lists",lists);
        return resultMap;
    }
    /**
     * 解析 省-->市-->学校 json数据
     */
    public static AreaVo schoolJson(String jsonText) {
        AreaVo areaVo = new AreaVo();
        try {
            JSONObject json = new JSONObject(jsonText);
            JSONArray provinces = json.getJSONArray("provinces");
            List<String> prosList = new ArrayList<>();
            JSONObject schoolJson = json.getJSONObject("school");
            LinkedHashMap shengToShi = new LinkedHashMap();
            for (int i = 0; i < provinces.length(); i++) {
                prosList.add((String) provinces.get(i));
                JSONObject sheng = schoolJson.getJSONObject((String)provinces.get(i));
                JSONArray citysInPro = sheng.getJSONArray("citys");
                LinkedHashMap<String, List<String >> cityToSchool = new LinkedHashMap<String, List<String >>();
                for (int j = 0; j < citysInPro.length(); j++) {
                    JSONArray schoolArray = sheng.getJSONArray((String) citysInPro.get(j));
                    List<String> listSchool = new ArrayList<String>();
                    for (int k = 0; k < schoolArray.length(); k++) {
                        listSchool.add(schoolArray.getString(k));
                    }
                    cityToSchool.put((String) citysInPro.get(j), listSchool);
                }
                shengToShi.put(prosList.get(i), cityToSchool);
            }
            areaVo.setProvinces(prosList);
            areaVo.setShengToShi(shengToShi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return areaVo;
    }

    public static HashMap<Object,Object> getOrgActivity(String string){
        HashMap<Object, Object> resultMap;
        resultMap = new HashMap<Object, Object>();
        try {
            JSONObject json = new JSONObject(string);
            if (json.isNull("result")) {
                resultMap = null;
            } else {
                JSONObject result = json.getJSONObject("result");
                ResultVO rVO = getResult(result);
                resultMap.put("result", rVO);
                if (!json.isNull("page")) {
                    resultMap.put("totalPage", json.getJSONObject("page").getInt("totalPage"));
                }
                LinkedList<ActivityVO> lists = new LinkedList<>();
                if (!json.isNull("list")) {
                    JSONArray list=json.getJSONArray("list");
                    for (int i=0;i<list.length();i++){
                        JSONObject obj=list.getJSONObject(i);
                        lists.add(getActivity(obj));
                    }
                } else if (!json.isNull("activities")) {
                    JSONArray list=json.getJSONArray("activities");
                    for (int i=0;i<list.length();i++){
                        JSONObject obj=list.getJSONObject(i);
                        lists.add(getActivity(obj));
                    }
                }
                resultMap.put("lists", lists);
            }
        }catch (Exception e){
            e.printStackTrace();
            resultMap=null;
        }
        return resultMap;
    }

    public static HashMap<Object,Object> getOrgMembers(String string){
        HashMap<Object, Object> resultMap;
        resultMap = new HashMap<Object, Object>();
        try {
            JSONObject json = new JSONObject(string);
            if (!json.isNull("result")) {
                JSONObject result = json.getJSONObject("result");
                ResultVO rVO = getResult(result);
                resultMap.put("result", rVO);
            }
            if (!json.isNull("page")) {
                resultMap.put("totalPage", json.getJSONObject("page").getInt("totalPage"));
            }
            if (!json.isNull("list")){
                LinkedList<OrgMemberListEntity> lists=new LinkedList<>();
                JSONArray list=json.getJSONArray("list");
                for (int i=0;i<list.length();i++){
                    JSONObject obj=list.getJSONObject(i);
                    OrgMemberListEntity entity;
                    if (obj.getInt("userType") == 2) {
                        entity = new OrgMemberListEntity("管理员", getMember(obj), 0);
                    } else if (obj.getInt("userType") == 1) {
                        entity = new OrgMemberListEntity( "临时管理员",getMember(obj), 0);
                    } else {
                        entity = new OrgMemberListEntity("志愿者", getMember(obj), 0);
                    }
                    lists.add(entity);
                }
                resultMap.put("lists", lists);
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultMap = null;
        }
        return resultMap;
    }

    /**
     * 解析 志愿者
     */
    public static ApplyVO getMember(JSONObject obj) throws JSONException {
        ApplyVO vo=new ApplyVO();
        vo.setAllTimes(obj.isNull("allTimes")?0:obj.getInt("allTimes"));
        vo.setAuthor(obj.isNull("author")?null:obj.getString("author"));
        vo.setCreateTime(obj.isNull("createTime")?null:obj.getString("createTime"));
        vo.setDemo(obj.isNull("demo")?null:obj.getString("demo"));
        vo.setHeadUrl(obj.isNull("headUrl")?null:obj.getString("headUrl"));
        vo.setHeadUrlm(obj.isNull("headUrlm")?null:obj.getString("headUrlm"));
        vo.setHeadUrls(obj.isNull("headUrls")?null:obj.getString("headUrls"));
        vo.setId(obj.isNull("id")?0:obj.getInt("id"));
        vo.setMemberId(obj.isNull("memberId")?null:obj.getString("memberId"));
        vo.setMobile(obj.isNull("mobile")?null:obj.getString("mobile"));
        vo.setName(obj.isNull("name")?null:obj.getString("name"));
        vo.setNickName(obj.isNull("nickName")?null:obj.getString("nickName"));
        vo.setOrgId(obj.isNull("orgId")?0:obj.getInt("orgId"));
        vo.setParty(obj.isNull("party")?null:obj.getString("party"));
        vo.setRealName(obj.isNull("realName")?null:obj.getString("realName"));
        vo.setSkill(obj.isNull("skill")?null:obj.getString("skill"));
        vo.setStars(obj.isNull("stars")?null:obj.getString("stars"));
        vo.setStatus(obj.isNull("status")?0:obj.getInt("status"));
        vo.setUserType(obj.isNull("userType")?0:obj.getInt("userType"));
        vo.setVolunteerTime(obj.isNull("volunteerTime")?0:obj.getInt("volunteerTime"));
        return vo;
    }
}
