package com.dorbelor.util;

import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.FacultyVo;
import com.dorbelor.domain.MemberPrivacySetVO;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.SchoolInfoVo;
import com.dorbelor.domain.SignVO;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Helpers that parse JSON responses into activity, sign, school, faculty and member values and result maps.
public class XUtilsUtil {

	public static HashMap<Object, Object> getActivityList(String string) {
		HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
		try {
			JSONObject json = new JSONObject(string);

			if (!json.isNull("result")) {
				JSONObject result = json.getJSONObject("result");
				ResultVO rVO = XUtilsUtil.getResult(result);
				resultMap.put("result", rVO);

				if (!json.isNull("list")) {
					LinkedList<ActivityVO> lists = new LinkedList<ActivityVO>();
					JSONArray list = json.getJSONArray("list");
					for (int i = 0; i < list.length(); i++) {
						JSONObject obj = list.getJSONObject(i);
						lists.add(XUtilsUtil.getActivity(obj));
					}
					resultMap.put("lists", lists);

					if (!json.isNull("member")) {
						JSONObject member = json.getJSONObject("member");
						resultMap.put("member",XUtilsUtil.getMemberForNative(member));
					} else {
						resultMap.put("member", null);
					}
				} else {
					resultMap.put("lists", null);
				}
			} else {
				resultMap = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
			resultMap = null;
		}
		return resultMap;
	}

	public static HashMap<Object, Object> getSigns(String string) {
		HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
		try {
			JSONObject json = new JSONObject(string.toString());

			if (!json.isNull("result")) {
				JSONObject result = json.getJSONObject("result");
				ResultVO rVO = XUtilsUtil.getResult(result);
				resultMap.put("result", rVO);

				if (!json.isNull("page")) {
					JSONObject activity = json.getJSONObject("page");
					int count = activity.getInt("totalPage");
					resultMap.put("totalPage", count);
				}
				if (!json.isNull("list")) {
					LinkedList<SignVO> lists = new LinkedList<SignVO>();
					JSONArray list = json.getJSONArray("list");
					for (int i = 0; i < list.length(); i++) {
						JSONObject obj = list.getJSONObject(i);
						lists.add(XUtilsUtil.getSign(obj));
					}
					resultMap.put("lists", lists);
				}
				if (!json.isNull("member")) {
					JSONObject member = json.getJSONObject("member");
					resultMap.put("member",XUtilsUtil.getMemberForNative(member));
				} else {
					resultMap.put("member", null);
				}
			} else {
				resultMap = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
			resultMap = null;
		}
		return resultMap;
	}

	public static SignVO getSign(JSONObject obj) throws JSONException {
		SignVO vo = new SignVO();
		vo.setActivityName(obj.isNull("acivityName") ? null : obj.getString("acivityName"));
		vo.setAcivityId(obj.isNull("activityId") ? 0 : obj.getInt("activityId"));
		vo.setCreateTime(obj.isNull("createTime") ? null : obj.getString("createTime"));
		vo.setId(obj.isNull("id") ? 0 : obj.getInt("id"));
		vo.setTimes(obj.isNull("times") ? 0 : obj.getInt("times"));
		vo.setStartDay(obj.isNull("startDay") ? null : obj.getString("startDay"));
		vo.setEndDay(obj.isNull("endDay") ? null : obj.getString("endDay"));
		vo.setVolunteerTimeStatus(obj.isNull("volunteerTimeStatus") ? 0 : obj.getInt("volunteerTimeStatus"));
		vo.setVolunteerTime(obj.isNull("volunteerTime") ? 0 : obj.getInt("volunteerTime"));
		vo.setScenes(obj.isNull("scenes") ? 0 : obj.getInt("scenes"));
		vo.setScore(obj.isNull("score") ? 0 : obj.getInt("score"));
		return vo;
	}

	/**
	 * 获取json中的result的内容解析后存放到hashmap
	 * @param string
	 * @return HashMap<Object, Object>
	 */
	public static HashMap<Object, Object> getResultInfo(String string) {
		HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
		try {
			JSONObject json = new JSONObject(string.toString());
			JSONObject result = json.getJSONObject("result");
			String code = result.getString("code");
			String desc = result.getString("desc");
			resultMap.put("desc", desc);
			resultMap.put("code", code);
		} catch (Exception e) {
			e.printStackTrace();
			resultMap = null;
		}
		return resultMap;
	}

	public static HashMap<Object, Object> getActivityDetail(String string) {
		HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
		try {
			JSONObject json = new JSONObject(string);
			if (!json.isNull("result")) {
				JSONObject result = json.getJSONObject("result");
				ResultVO rVO = XUtilsUtil.getResult(result);
				resultMap.put("result", rVO);
				if (!json.isNull("activityVO")) {
					JSONObject activityVO = json.getJSONObject("activityVO");
					ActivityVO actVo = new ActivityVO();
					actVo.setAddress(activityVO.getString("address"));
					actVo.setAttendCount(activityVO.getInt("attendCount"));
					actVo.setCity(activityVO.getString("city"));
					actVo.setConnectWay(activityVO.getString("connectWay"));
					actVo.setDemo(activityVO.getString("demo"));
					actVo.setDistrict(activityVO.getString("district"));
					actVo.setEndDay(activityVO.getString("endDay"));
					actVo.setEndHour(activityVO.getString("endHour"));
					actVo.setEndMinute(activityVO.getString("endMinute"));
					actVo.setId(activityVO.getInt("id"));
					actVo.setLinkman(activityVO.getString("linkman"));
					actVo.setName(activityVO.getString("name"));
					actVo.setNeeds(activityVO.getInt("needs"));
					actVo.setOrgName(activityVO.getString("orgName"));
					actVo.setProvince(activityVO.getString("province"));
					actVo.setServeObj(activityVO.getString("serveObj"));
					actVo.setServicetype(activityVO.getString("servicetype"));
					actVo.setShortName(activityVO.getString("shortName"));
					actVo.setSignCount(activityVO.getInt("signCount"));
					actVo.setStartDay(activityVO.getString("startDay"));
					actVo.setStartHour(activityVO.getString("startHour"));
					actVo.setStartMinute(activityVO.getString("startMinute"));
					actVo.setStatus(activityVO.getInt("status"));
					actVo.setType(activityVO.getInt("type"));
					actVo.setWeekDay(activityVO.getString("weekDay"));
					actVo.setTimes(activityVO.getInt("times"));
					resultMap.put("activityVO", actVo);
				}
			}else{
				resultMap=null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultMap = null;
		}
		return resultMap;
	}

	/* 新浪、腾讯 登录 联动后台生成账号 返回结果 */
	public static HashMap<Object, Object> getMemberInfoAfterSinaOrTencent(String string) {
		HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
		try {
			JSONObject json = new JSONObject(string);
			if (!json.isNull("result")) {
				JSONObject result = json.getJSONObject("result");
				ResultVO rvo = XUtilsUtil.getResult(result);
				resultMap.put("result", rvo);
				int newMember = json.isNull("newMember") ? 0 : json.getInt("newMember");
				NativeMemberVO nativeMemberVO=null;
				if (!json.isNull("member")) {
					JSONObject mb = json.getJSONObject("member");
					nativeMemberVO=XUtilsUtil.getMemberForNative(mb);
					nativeMemberVO.setNewMember(newMember);
				}
				resultMap.put("nativeMemberVO",nativeMemberVO);
			} else {
				resultMap = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultMap=null;
		}
		return resultMap;
	}
	/**获取所有的学校*/
	public static LinkedHashMap<Object, Object> getSchoolListList(String string) {
		LinkedHashMap<Object, Object> resultMap = new LinkedHashMap<Object, Object>();
		try {
			JSONObject json = new JSONObject(string);

			if (!json.isNull("result")) {
				JSONObject result = json.getJSONObject("result");
				ResultVO rVO = getResult(result);
				resultMap.put("result", rVO);

				if (!json.isNull("list")) {
					LinkedList<SchoolInfoVo> lists = new LinkedList<SchoolInfoVo>();
					JSONArray list = json.getJSONArray("list");
					

					for (int i = 0; i < list.length(); i++) {
						JSONObject obj = list.getJSONObject(i);
						lists.add(getSchoolInfo(obj));
					}
					resultMap.put("lists", lists);
				}
			} else {
				resultMap = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
			resultMap = null;
		}
		return resultMap;
	}
	/**获取学校的关于院系的信息*/
		public static SchoolInfoVo getSchoolInfo(JSONObject obj) {
			SchoolInfoVo vo=null;
			try {
				String address = obj.getString("address");
				String city = obj.getString("city");
				String code = obj.getString("code");
				String district = obj.getString("district");
				String emailSuffix = obj.getString("emailSuffix");
				int id = obj.getInt("id");
				String name = obj.getString("name");
				String province = obj.getString("province");
				
				JSONArray yuanXiSets = obj.getJSONArray("yuanXiSet");
				LinkedList<FacultyVo> facultyList = new LinkedList<FacultyVo>();
				for (int i = 0; i < yuanXiSets.length(); i++) {
					JSONObject facultyObj = yuanXiSets.getJSONObject(i);
					facultyList.add(getFacultyvO(facultyObj)); 
				}
				vo=new SchoolInfoVo();
				vo.setAddress(address);
				vo.setCity(city);
				vo.setCode(code);
				vo.setDistrict(district);
				vo.setEmailSuffix(emailSuffix);
				vo.setId(id);
				vo.setName(name);
				vo.setProvince(province);
				vo.setYuanXiSet(facultyList);
			} catch (Exception e) {
				e.printStackTrace();
				vo=null;
			}
			return vo;
		}
	/**院系*/
	private static FacultyVo getFacultyvO(JSONObject obj) {
		FacultyVo vo=null;
		try {
			int id = obj.getInt("id");
			String name = obj.getString("name");
			
			String s = null;
			if(!obj.isNull("school"))
			{
				s = obj.getString("school");
			}
			
			vo=new FacultyVo();
			vo.setId(id);
			vo.setName(name);
			vo.setSchoolName(s);
		} catch (JSONException e) {
			e.printStackTrace();
			vo=null;
		}
		return vo;
	}
	
	private static NativeMemberVO getMemberForNative(JSONObject member) throws JSONException {
		NativeMemberVO vo=new NativeMemberVO();
		vo.setAllTimes((member.isNull("allTimes") ? 0 : member.getInt("allTimes"))); 
		vo.setBirthday(member.isNull("birthday") ? null : member.getString("birthday"));
		vo.setCardNo(member.isNull("cardNo") ? null : member.getString("cardNo"));
		vo.setCardType(member.isNull("cardType") ? null : member.getString("cardType"));
		vo.setCensusRegister(member.isNull("censusRegister") ? null : member.getString("censusRegister"));
		vo.setClientID(member.isNull("clientID") ? null : member.getString("clientID"));
		vo.setCodeUnit(member.isNull("codeUnit") ? null : member.getString("codeUnit"));
		vo.setCreateTime(member.isNull("createTime") ? null : member.getString("createTime"));
		vo.setDelStatus(member.isNull("delStatus") ? 0 : member.getInt("delStatus"));
		vo.setEducation((member.isNull("education") ? null : member.getString("education")));
		vo.setEmail((member.isNull("email") ? null : member.getString("email"))); 
		vo.setGroupCode((member.isNull("groupCode") ? null : member.getString("groupCode")));
		vo.setGuardianMobile((member.isNull("guardianMobile") ? null : member.getString("guardianMobile"))); 
		vo.setGuardianName((member.isNull("guardianName") ? null : member.getString("guardianName")));
		vo.setHeadUrl((member.isNull("headUrl") ? null : member.getString("headUrl")));
		vo.setHeadUrlm((member.isNull("headUrlm") ? null : member.getString("headUrlm")));
		vo.setHeadUrls((member.isNull("headUrls") ? null : member.getString("headUrls")));
		vo.setId((member.isNull("id") ? 0 : member.getInt("id")));
		vo.setIntegral((member.isNull("integral") ? 0 : member.getInt("integral")));
		vo.setIsVolunteer((member.isNull("isVolunteer") ? 0 : member.getInt("isVolunteer")));
		vo.setJoinDate((member.isNull("joinDate") ? null : member.getString("joinDate")));
		vo.setMemberID((member.isNull("memberID") ?  null : member.getString("memberID")));
		vo.setMobile((member.isNull("mobile") ? null : member.getString("mobile"))); 
		vo.setMoney(member.isNull("money") ? 0 : member.getDouble("money"));
		vo.setNation((member.isNull("nation") ? null : member.getString("nation")));
		vo.setNativePlace((member.isNull("nativePlace") ? null : member.getString("nativePlace"))); 
		vo.setNickName((member.isNull("nickName") ? null : member.getString("nickName")));
		vo.setOrgJob((member.isNull("orgJob") ? null : member.getString("orgJob"))); 
		vo.setOrgName((member.isNull("orgName") ? null : member.getString("orgName")));
		vo.setParty((member.isNull("party") ? null : member.getString("party"))); 
		vo.setPassword((member.isNull("password") ? null : member.getString("password")));
		vo.setPlatForm((member.isNull("platForm") ? 0 : member.getInt("platForm"))); 
		vo.setRank(member.isNull("rank") ? 0 : member.getInt("rank"));
		vo.setRealName((member.isNull("realName") ? null : member.getString("realName")));
		vo.setRegDate((member.isNull("regDate") ? null : member.getString("regDate"))); 
		vo.setResource(member.isNull("resource")?0:member.getInt("resource"));
		vo.setSaleTimes((member.isNull("saleTimes") ? 0 : member.getInt("saleTimes"))); 
		vo.setSchool((member.isNull("school") ? null : member.getString("school"))); 
		vo.setSecret((member.isNull("secret") ? null : member.getString("secret")));
		vo.setSex((member.isNull("sex") ? null : member.getString("sex"))); 
		vo.setSkill((member.isNull("skill") ? null : member.getString("skill"))); 
		vo.setSpecialty((member.isNull("specialty") ? null : member.getString("specialty")));
		vo.setSpecialtyAddress((member.isNull("specialtyAddress") ? null : member.getString("specialtyAddress")));
		vo.setStars((member.isNull("stars") ? null : member.getString("stars")));
		vo.setToken((member.isNull("token") ? null : member.getString("token")));
		vo.setUseIntegral((member.isNull("useIntegral") ? 0 : member.getInt("useIntegral"))); 
		vo.setUserQR((member.isNull("userQR") ? null : member.getString("userQR"))); 
		vo.setUserStatus((member.isNull("userStatus") ? 0 : member.getInt("userStatus")));
		vo.setUserType((member.isNull("userType") ? 0 : member.getInt("userType")));
		vo.setVolunteerCode((member.isNull("volunteerCode") ? null : member.getString("volunteerCode")));
		vo.setVolunteerNo((member.isNull("volunteerNo") ? null : member.getString("volunteerNo")));
		vo.setVolunteerTime(member.isNull("volunteerTime") ? 0 : member.getInt("volunteerTime"));
		vo.setIsGroupAdmin((member.isNull("isGroupAdmin") ? 0 : member.getInt("isGroupAdmin")));
		vo.setGroupName((member.isNull("groupName") ? null : member.getString("groupName")));
		vo.setOrgCode((member.isNull("orgCode") ? null : member.getString("orgCode")));
		vo.setBundMobile((member.isNull("bundMobile") ? null : member.getString("bundMobile"))); 
		vo.setCity((member.isNull("city") ? null : member.getString("city")));
		vo.setCode((member.isNull("code") ? null : member.getString("code"))); 
		vo.setCommunity((member.isNull("community") ? null : member.getString("community")));
		vo.setDemo((member.isNull("demo") ? null : member.getString("demo"))); 
		vo.setDistrict((member.isNull("district") ? null : member.getString("district")));
		vo.setEncode((member.isNull("encode") ? null : member.getString("encode"))); 
		vo.setEnergys((member.isNull("energys") ? 0 : member.getInt("energys"))); 
		vo.setFreeTime((member.isNull("freeTime") ? null : member.getString("freeTime")));
		vo.setHobby((member.isNull("hobby") ? null : member.getString("hobby"))); 
		vo.setJob((member.isNull("job") ? null : member.getString("job"))); 
		vo.setProvince((member.isNull("province") ? null : member.getString("province")));
		vo.setPuID((member.isNull("puID") ? null : member.getString("puID"))); 
		vo.setQq((member.isNull("qq") ? null : member.getString("qq"))); 
		vo.setSchoolAddress((member.isNull("schoolAddress") ? null : member.getString("schoolAddress")));
		vo.setStreet((member.isNull("street") ? null : member.getString("street"))); 
		vo.setUseEnergys((member.isNull("useEnergys") ? 0 : member.getInt("useEnergys"))); 
		vo.setWeixin((member.isNull("weixin") ? null : member.getString("weixin")));
		
		return vo;
	}
	/**
	 * 解析服务器返回的结果,取出userType以及result中的code和desc,
	 * 以<键,值>的键值对形式封装到HashMap
	 * @param string
	 * @return resultMap
	 */
	public static HashMap<Object, Object> getCheckResult(String string) {
		HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
		try {
			JSONObject json = new JSONObject(string.toString());
			int userType = json.getInt("userType");
			JSONObject result = json.getJSONObject("result");
			String code = result.getString("code");
			String desc = result.getString("desc");

			resultMap.put("desc", desc);
			resultMap.put("code", code);
			resultMap.put("userType", userType);
		} catch (Exception e) {
			e.printStackTrace();
			resultMap = null;
		}
		return resultMap;
	}

	public static HashMap<Object, Object> getMemberInfo(String string) throws JSONException {
		HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
		/** 获取JSONObject 中的result值,里面包含final的结果信息和错误信息 */
		JSONObject json = new JSONObject(string);
		NativeMemberVO nativeMemberVO = null;
		if (!json.isNull("result")) {
			ResultVO resultVo = XUtilsUtil.getResult(json.getJSONObject("result"));
			if (!json.isNull("member")) {
				JSONObject member = json.getJSONObject("member");
				nativeMemberVO = XUtilsUtil.getMemberForNative(member);
				nativeMemberVO.setActApplys(json.isNull("actApplys") ? 0 : json.getInt("actApplys"));
				nativeMemberVO.setCommentMemberHeadUrl((json.isNull("commentMemberHeadUrl") ? null
								: json.getString("commentMemberHeadUrl")));
				nativeMemberVO.setOrgApplys(json.isNull("orgApplys") ? 0 : json.getInt("orgApplys"));
				nativeMemberVO.setWaitComments(json.isNull("waitComments") ? 0: json.getInt("waitComments"));
				nativeMemberVO.setGROUPADMIN(json.isNull("GROUPADMIN") ? 0 : json.getInt("GROUPADMIN"));
				nativeMemberVO.setORGADMIN(json.isNull("ORGADMIN") ? 0 : json.getInt("ORGADMIN"));
				nativeMemberVO.setVOLUNTEERADMIN(json.isNull("VOLUNTEERADMIN") ? 0: json.getInt("VOLUNTEERADMIN"));
				nativeMemberVO.setGROUPID(json.isNull("GROUPID") ? 0 : json.getInt("GROUPID"));
				
				if(!json.isNull("memberPrivacySettingVO"))
				{
					JSONObject privacySettingVO = json.getJSONObject("memberPrivacySettingVO");
					final MemberPrivacySetVO memberPrivacySetVO = new MemberPrivacySetVO();
					memberPrivacySetVO.setMobile(privacySettingVO.getInt("mobile"));
					nativeMemberVO.setMemberPrivacySetVO(memberPrivacySetVO);
				}
			} 
			resultMap.put("result", resultVo);
			resultMap.put("nativeMemberVO", nativeMemberVO);
		} else {
			resultMap = null;
		}

		return resultMap;
	}
}
