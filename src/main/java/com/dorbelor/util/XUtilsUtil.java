/*
 * Converts server JSON response strings into the app's value objects, usually wrapped in a HashMap
 * under fixed keys such as "result", "list", "lists" and "totalPage". Most parsers use org.json:
 * they read the "result" block through getResult, then walk the arrays and hand each element to a
 * per-type builder such as getActivity, getMemberForNative or getApplyItem, which put 0 or null in
 * place of absent or null keys. A few methods bind whole objects with fastjson's toJavaObject
 * instead. On failure most parsers print the stack trace and return null, so callers must
 * null-check the map, while some declare JSONException and leave it to the caller. getSchoolName
 * shares the static schoolVos, schoolNames and schoolEmails fields between calls, and getSkills
 * stores its parsed lookup lists on the application object from Util.getApp.
 */
package com.dorbelor.util;

import com.alibaba.fastjson.JSON;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.ActivityVoEntity;
import com.dorbelor.domain.AdsVO;
import com.dorbelor.domain.AdsVOList;
import com.dorbelor.domain.ApplyVO;
import com.dorbelor.domain.AreaVo;
import com.dorbelor.domain.AuthorizationVO;
import com.dorbelor.domain.CertificateHisVO;
import com.dorbelor.domain.CityModel;
import com.dorbelor.domain.CityVo;
import com.dorbelor.domain.CollectVO;
import com.dorbelor.domain.CommentRankVO;
import com.dorbelor.domain.CommentVO;
import com.dorbelor.domain.CompanyVO;
import com.dorbelor.domain.DistrictModel;
import com.dorbelor.domain.DonateVO;
import com.dorbelor.domain.FacultyVo;
import com.dorbelor.domain.FestivalsVO;
import com.dorbelor.domain.FootPrint;
import com.dorbelor.domain.FootPrintEntity;
import com.dorbelor.domain.HistoryIntegralEntity;
import com.dorbelor.domain.HistoryIntegralVO;
import com.dorbelor.domain.JobVO;
import com.dorbelor.domain.LoveVolunteerVO;
import com.dorbelor.domain.MemberInsuranceVO;
import com.dorbelor.domain.MemberPrivacySetVO;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.NotecaseVO;
import com.dorbelor.domain.NoticeVO;
import com.dorbelor.domain.OrgCommentVO;
import com.dorbelor.domain.OrgMemberListEntity;
import com.dorbelor.domain.OrgStarInfo;
import com.dorbelor.domain.OrganizationVO;
import com.dorbelor.domain.ProjectVO;
import com.dorbelor.domain.ProvinceModel;
import com.dorbelor.domain.ProvinceVO;
import com.dorbelor.domain.RankInfo;
import com.dorbelor.domain.RankVO;
import com.dorbelor.domain.RecodeVO;
import com.dorbelor.domain.RecodeVOItemEntity;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.RolesVO;
import com.dorbelor.domain.SaleActivityVO;
import com.dorbelor.domain.ScanBackInfo;
import com.dorbelor.domain.SceneSetVO;
import com.dorbelor.domain.SchoolInfoVo;
import com.dorbelor.domain.SchoolVo;
import com.dorbelor.domain.ServiceBaseVO;
import com.dorbelor.domain.ServiceObjectVO;
import com.dorbelor.domain.ServiceObjectVOItemEntity;
import com.dorbelor.domain.ShareItemVO;
import com.dorbelor.domain.SignVO;
import com.dorbelor.domain.SkillVO;
import com.dorbelor.domain.SystemInfoVO;
import com.dorbelor.domain.TagVO;
import com.dorbelor.domain.TokenVO;
import com.dorbelor.domain.UpdateVO;
import com.dorbelor.domain.VolRecordVO;
import com.dorbelor.domain.VolunteerStarVO;
import com.dorbelor.domain.WaiteCommMemberEntity;
import com.dorbelor.domain.WaiteCommentVolunteerVO;
import com.dorbelor.domain.WeiVolVO;
import com.dorbelor.domain.WelfareVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * xUtils的工具类
 * 
 * Helpers that turn JSON responses into value objects and result maps.
 */
// Helpers that parse JSON responses into activity, sign, school, faculty and member values and result maps.
public class XUtilsUtil {

	private static int cityId;
	/**
	 * The school list from the map last passed to getSchoolName; it is reassigned on every call,
	 * even when that map holds no "list".
	 */
	private static List<SchoolVo> schoolVos;
	/**
	 * Names of the schools kept by the latest getSchoolName call that had a non-empty list; index
	 * i pairs with schoolEmails[i].
	 */
	private static String[] schoolNames;
	/**
	 * Emails matching schoolNames index for index; the two arrays are always allocated with the
	 * same length.
	 */
	private static String[] schoolEmails;

	/**
	 * 地区信息（省、市、区）
	 */
	public static AreaVo areaJson(String result) {
		// Builds an ordered province → (city → district list) map. Expected shape: "provinces" is
		// an array of province names, and "area" maps each province name to an object whose
		// "citys" array lists its cities, each city name being a further key in that same object
		// that holds its district array. LinkedHashMap keeps the server's ordering for the
		// pickers. On JSONException the trace is printed and the AreaVo is returned with provinces
		// and map left unset, because both setters run only after the loop.
		AreaVo areaVo = new AreaVo();
		try {
			JSONObject object = new JSONObject(result);
			JSONArray prosArray = object.getJSONArray("provinces");
			List<String> prosList = new ArrayList<String>();
			JSONObject shengObject = object.getJSONObject("area");
			LinkedHashMap ShengToShi = new LinkedHashMap();
			// One pass per province; the province name read from the array serves both as list
			// entry and as key into "area".
			for (int i = 0; i < prosArray.length(); i++) {
				prosList.add((String) prosArray.get(i));
				// A province listed in "provinces" with no matching object in "area" throws here
				// and aborts the whole parse, not just that province.
				JSONObject citys = shengObject
						.getJSONObject((String) prosArray.get(i));

				// "citys" only names the cities; the districts sit beside it under each city's own
				// name.
				JSONArray citysArray = citys.getJSONArray("citys");
				LinkedHashMap cityToQu = new LinkedHashMap();
				for (int j = 0; j < citysArray.length(); j++) {
					// The city name is the key of its district array in the same province object,
					// e.g. {"citys":["A"],"A":["d1","d2"]} gives A → [d1, d2].
					JSONArray quArray = citys
							.getJSONArray((String) citysArray.get(j));
					List<String> listQu = new ArrayList<String>();
					for (int k = 0; k < quArray.length(); k++) {

						// District entries must be strings; getString throws on a missing index,
						// so every slot up to length() is read.
						listQu.add(quArray.getString(k));
					}
					cityToQu.put((String) citysArray.get(j), listQu);
				}
				// prosList.get(i) is the name added at the top of this iteration, so each province
				// maps to the cities just collected for it.
				ShengToShi.put(prosList.get(i), cityToQu);

				// 缺少 "school" 时抛出异常
				object.getJSONObject("school");

			}
			// Reached only when every province parsed, so callers either get both values set or
			// neither.
			areaVo.setProvinces(prosList);
			areaVo.setShengToShi(ShengToShi);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return areaVo;
	}

	/**
	 * 获取学校名称
	 */
	public static String[][] getSchoolName(HashMap<Object, Object> result) {
		// ss[0] receives the school names and ss[1] their emails; when the map's "list" is null or
		// empty both rows stay null, so callers always get a two-slot array and must null-check
		// its rows.
		String[][] ss = new String[2][];
		// The cast assumes the map came from getSchoolList, which stores a LinkedList<SchoolVo>
		// under "list"; any other List type throws ClassCastException here.
		schoolVos = (LinkedList<SchoolVo>) result.get("list");
		if (schoolVos != null && schoolVos.size() > 0) {
			LinkedList<String> schoolList = new LinkedList<String>();
			LinkedList<SchoolVo> schoolVoList = new LinkedList<SchoolVo>();
			// Grows in step with schoolList, so it always equals schoolList.size() when the arrays
			// are allocated.
			int count = 0;
			System.out.println("选择学校时的cityId==========》》" + cityId);
			for (int i = 0; i < schoolVos.size(); i++) {
				// Only schools whose cityId is 1 are kept; e.g. entries with cityId 1, 2, 1
				// produce two names and two emails, in list order.
				if (schoolVos.get(i).getCityId() == 1){
					schoolList.add(schoolVos.get(i).getSchoolName());
					schoolVoList.add(schoolVos.get(i));
					count++;
				}
			}

			schoolNames = new String[schoolList.size()];
			// Sized by count, which equals schoolList.size(), so the loop below can fill both
			// arrays with the same index.
			schoolEmails = new String[count];
			for (int i = 0; i < schoolList.size(); i++) {
				schoolNames[i] = schoolList.get(i);
				// schoolVoList holds the same SchoolVo objects in the same order as schoolList, so
				// name i and email i come from one school.
				schoolEmails[i] = schoolVoList.get(i).getEmail();

			}

			// These locals refer to the same arrays as the static fields, not copies; changing an
			// element through the returned ss also changes schoolNames and schoolEmails.
			String[] SchoolNames = schoolNames;
			String[] SchoolEmails = schoolEmails;

			ss[0] = SchoolNames;
			ss[1] = SchoolEmails;
			// The log reads index 0 only when at least one school matched; with zero matches both
			// arrays are empty and indexing would throw.
			if (schoolNames.length > 0) {
				System.out.println("schoolNames.toString()==========>>>"
						+ schoolNames[0] + "   ===>>" + SchoolNames[0]);
			}

		}

		return ss;
	}

	/**
	 * 获取所有的学校信息
	 */
	public static HashMap<Object, Object> getSchoolList(String result) {
		// Returns a map whose "list" is a LinkedList of SchoolVo in array order. "list" maps to
		// null when the array is empty or when any element fails to parse, since a single bad
		// school discards the whole list.
		HashMap<Object, Object> resultMap = null;
		try {
			resultMap = new HashMap<Object, Object>();
			// The response must be a top-level JSON array. A null argument throws
			// NullPointerException on toString(), which the catch below turns into "list" → null.
			JSONArray jsonarr = new JSONArray(result.toString());
			if (jsonarr == null) {
				return null;
			}
			int length = jsonarr.length();
			if (length == 0) {
				resultMap.put("list", null);
			} else {
				LinkedList<SchoolVo> lists = new LinkedList<SchoolVo>();
				for (int i = 0; i < length; i++) {
					JSONObject jsonobject = jsonarr.getJSONObject(i);
					// getSchoolListInfo throws on any missing key, ending the loop and falling
					// into the catch.
					lists.add(getSchoolListInfo(jsonobject));
				}
				resultMap.put("list", lists);

			}
			return resultMap;
		} catch (Exception e) {
			e.printStackTrace();
			// resultMap was created before parsing began, so the catch can record the failure as a
			// null list instead of returning a null map.
			resultMap.put("list", null);
		}
		return resultMap;
	}

	/**
	 * schoolLsit内部信息
	 */
	public static SchoolVo getSchoolListInfo(JSONObject jsonobject)
			throws Exception {
		// Every key is read with a strict getter, so a school lacking "school", "name", "email" or
		// "cityId", or holding a non-numeric id, throws; getSchoolList then drops the whole list.
		int schoolId = jsonobject.getInt("school");
		String schoolName = jsonobject.getString("name");
		String email = jsonobject.getString("email");
		// A local that shadows the static cityId field; only the returned SchoolVo receives it.
		int cityId = jsonobject.getInt("cityId");

		SchoolVo schoolListVo = new SchoolVo();
		schoolListVo.setCityId(cityId);
		schoolListVo.setEmail(email);
		schoolListVo.setSchoolId(schoolId);
		schoolListVo.setSchoolName(schoolName);

		return schoolListVo;
	}

	/**
	 * 获取活动列表信息
	 */
	public static HashMap<Object, Object> detail_activitiesJson(String result) {

		// Result keys are "numberPerPage" and "totalPage" (only when "page" exists), plus "code",
		// "desc" and "list", which may be empty. Any exception, including a missing "result" block
		// or a missing "code" or "desc" in it, makes the method return null.
		HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
		LinkedList<ActivityVO> activityvo_list = new LinkedList<ActivityVO>();
		try {
			JSONObject jsonobject = new JSONObject(result.toString());

			// "page" is optional, but once present both numberPerPage and totalPage are required;
			// a missing one throws and nulls the map.
			if (!jsonobject.isNull("page")) {
				JSONObject jsonObj = jsonobject.getJSONObject("page");
				int numberPerPage = jsonObj.getInt("numberPerPage");
				int totalPage = jsonObj.getInt("totalPage");
				resultMap.put("numberPerPage", numberPerPage);
				resultMap.put("totalPage", totalPage);
			}

			// Read after the paging block, so paging keys may already be in the map when a missing
			// "result" throws; the catch discards the map anyway.
			JSONObject js = jsonobject.getJSONObject("result");
			String code = js.getString("code");
			String desc = js.getString("desc");
			// An absent or null "list" leaves activityvo_list empty rather than null, so callers
			// can iterate without a null check.
			if (!jsonobject.isNull("list")) {
				JSONArray tempResult = jsonobject.getJSONArray("list");
				if (tempResult != null) {
					if (tempResult.length() > 0) {
						for (int i = 0; i < tempResult.length(); i++) {
							// The cast requires every element to be an object; a primitive element
							// throws ClassCastException, which the catch turns into a null map.
							JSONObject jsonobject_s = (JSONObject) tempResult
									.get(i);
							// getActivity fills absent fields with 0 or null, so a sparse activity
							// object still produces an entry.
							activityvo_list.add(getActivity(jsonobject_s));
						}
					}
				}
			}
			resultMap.put("desc", desc);
			resultMap.put("code", code);
			resultMap.put("list", activityvo_list);

		} catch (Exception e) {
			e.printStackTrace();
			resultMap = null;
		}
		return resultMap;
	}

	/**
	 * 当前用户信息
	 */
	public static HashMap<Object, Object> getUserFromNative2(
			String result) throws JSONException {
		// Returns null only when "result" is absent or null. JSONException from malformed text or
		// from a non-numeric allTimes or volunteerTime propagates to the caller instead of being
		// caught here.
		HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
		NativeMemberVO member = null;
		JSONObject jsonobject = new JSONObject(result.toString());
		if (!jsonobject.isNull("result")) {
			JSONObject js = jsonobject.getJSONObject("result");
			// Stored as a ResultVO built by getResult, whereas getUserFromNative stores the raw
			// "code" and "desc" strings.
			resultMap.put("result", getResult(js));
		} else {
			return null;
		}
		// Without a "member" object the map still gets the key "nativeMemberVO", mapped to null.
		if (!jsonobject.isNull("member")) {
			JSONObject jsonobject_s = jsonobject.getJSONObject("member");
			member = getMemberForNative(jsonobject_s);
		}

		// allTimes and volunteerTime fall back to 0 and the two time strings to null when their
		// keys are absent or null.
		int allTimes = 0;
		if (jsonobject.isNull("allTimes")) {
			allTimes = 0;
		} else {
			allTimes = jsonobject.getInt("allTimes");
		}

		String recordTime = null;
		if (jsonobject.isNull("recordTime")) {
			recordTime = null;
		} else {
			recordTime = jsonobject.getString("recordTime");
		}

		String startTime = null;
		if (jsonobject.isNull("startTime")) {
			startTime = null;
		} else {
			startTime = jsonobject.getString("startTime");
		}

		int volunteerTime = 0;
		if (jsonobject.isNull("volunteerTime")) {
			volunteerTime = 0;
		} else {
			volunteerTime = jsonobject.getInt("volunteerTime");
		}

		// All five keys are put unconditionally, so callers can read each without checking
		// containsKey.
		resultMap.put("nativeMemberVO", member);
		resultMap.put("allTimes", allTimes);
		resultMap.put("recordTime", recordTime);
		resultMap.put("startTime", startTime);
		resultMap.put("volunteerTime", volunteerTime);

		return resultMap;
	}

	/**
	 * 当前用户信息
	 */
	public static HashMap<Object, Object> getUserFromNative(
			String result) throws JSONException {
		// Parses a login-style response: the "roles" array becomes RolesVO entries and the member
		// from getMemberForNative is given an organization id, the newMember flag and those roles.
		// A result code of "0" yields null; JSONException from malformed input propagates to the
		// caller.
		HashMap<Object, Object> resultMap;
		NativeMemberVO member = null;
		// Replaced by null when "roles" is absent or null, so the member's roles list is null in
		// that case and empty only when the server sends an empty array.
		LinkedList<RolesVO> rolesVO_list = new LinkedList<RolesVO>();
		JSONObject jsonobject = new JSONObject(result.toString());
		if (jsonobject.isNull("roles")) {
			rolesVO_list = null;
		} else {
			JSONArray tempResult = jsonobject.getJSONArray("roles");
			if (tempResult != null) {
				if (tempResult.length() > 0) {
					for (int i = 0; i < tempResult.length(); i++) {
						JSONObject jsonobject_s = (JSONObject) tempResult
								.get(i);
						// Each role needs orgId, userType and orgName; a role missing any of them
						// throws JSONException out of the method.
						int orgId = jsonobject_s.getInt("orgId");
						int userType = jsonobject_s.getInt("userType");
						String orgName = jsonobject_s.getString("orgName");

						RolesVO r = new RolesVO();
						r.setOrgId(orgId);
						r.setUserType(userType);
						r.setOrgName(orgName);
						rolesVO_list.add(r);
					}
				}
			}
		}
		// Read after the roles loop, so a malformed role throws before the result code is checked.
		JSONObject code = jsonobject.getJSONObject("result");
		String code_s = code.getString("code");
		String desc = code.getString("desc");
		// The code is compared as a string: "0" means failure and the caller receives null, while
		// any other value, including "1", builds the map.
		if (code_s.equals("0")) {
			resultMap = null;
		} else {
			resultMap = new HashMap<Object, Object>();
			// Defaults to 0 when the top-level "newMember" key is absent or null.
			int newMember = 0;
			if (jsonobject.isNull("newMember")) {
				newMember = 0;
			} else {
				newMember = jsonobject.getInt("newMember");
			}

			if (!jsonobject.isNull("member")) {
				JSONObject jsonobject_s = jsonobject.getJSONObject("member");
				member = getMemberForNative(jsonobject_s);
				// An absent organization is recorded as the placeholder "-" rather than null, so
				// callers can rely on a non-null organization id.
				if (jsonobject_s.isNull("organization")) {
					member.setOrganizationVOId("-");
				} else if (!jsonobject_s.isNull("organization")) {
					JSONObject o = jsonobject_s.getJSONObject("organization");
					// The organization's "id" is stored as a string on the member, whatever its
					// numeric value.
					String s = o.getString("id");
					member.setOrganizationVOId(s);
				}
				// These flags and roles come from the top level of the response, not the member
				// object, so they are copied onto the VO after getMemberForNative builds it.
				member.setNewMember(newMember);
				member.setRolesVoList(rolesVO_list);
			}
			resultMap.put("code", code_s);
			resultMap.put("desc", desc);
			// May be null when the response had no "member" object, even though the code was not
			// "0".
			resultMap.put("nativeMemberVO", member);
		}
		return resultMap;
	}

	/**
	 * 活动信息
	 */
	public static HashMap<Object, Object> getDetailActivityInfo(
			String result) throws JSONException {

		// Gathers the activity-detail flags isAdmin, isAPPLY_MEMBER, isSetSign, isSign and
		// is_MANAGER_ACTIVITY and the persions count, each 0 when absent, plus image URLs, an
		// optional comment summary and the activity itself. JSONException propagates to the
		// caller.
		HashMap<Object, Object> resultMap;
		JSONObject jsonobject = new JSONObject(result);
		JSONObject jon_s = jsonobject.getJSONObject("result");

		if (jsonobject.isNull("result")) {
			resultMap = null;
		} else {
			resultMap = new HashMap<Object, Object>();

			// The ResultVO defaults code to 0 and desc to null when those keys are missing from
			// the block.
			ResultVO resultVO = getResult(jon_s);

			// 是否是管理员
			int isAdmin;
			if (jsonobject.isNull("isAdmin")) {
				isAdmin = 0;
			} else {
				isAdmin = jsonobject.getInt("isAdmin");
			}

			// 判断是否申请会员
			int isAPPLY_MEMBER;
			if (jsonobject.isNull("isAPPLY_MEMBER")) {
				isAPPLY_MEMBER = 0;
			} else {
				isAPPLY_MEMBER = jsonobject.getInt("isAPPLY_MEMBER");
			}

			// 判断是否设置签到
			int isSetSign;
			if (jsonobject.isNull("isSetSign")) {
				isSetSign = 0;
			} else {
				isSetSign = jsonobject.getInt("isSetSign");
			}

			// 判断是否签到
			int isSign;
			if (jsonobject.isNull("isSign")) {
				isSign = 0;
			} else {
				isSign = jsonobject.getInt("isSign");
			}

			// 是否是活动管理者
			int is_MANAGER_ACTIVITY;
			if (jsonobject.isNull("is_MANAGER_ACTIVITY")) {
				is_MANAGER_ACTIVITY = 0;
			} else {
				is_MANAGER_ACTIVITY = jsonobject.getInt("is_MANAGER_ACTIVITY");
			}

			int persions;
			if (jsonobject.isNull("persions")) {
				persions = 0;
			} else {
				persions = jsonobject.getInt("persions");
			}
			// 照片

			ArrayList<String> imgs = new ArrayList<String>();
			if (!jsonobject.isNull("imgs")) {
				JSONArray jsonArray = jsonobject.getJSONArray("imgs");
				// The loop variable is an index despite its name; each element must be a string.
				for (int length = 0; length < jsonArray.length(); length++) {
					String imgs_s = jsonArray.getString(length);
					imgs.add(imgs_s);
				}
			}

			// 评论
			OrgCommentVO commentVO = null;
			if (!jsonobject.isNull("orgCommentVO")) {
				JSONObject jsonObj_s = jsonobject.getJSONObject("orgCommentVO");
				commentVO = getOrgCommentVO(jsonObj_s);
			}
			// Null when "activityVO" is absent, so callers must check it before reading activity
			// fields.
			ActivityVO activityVO = null;
			if (!jsonobject.isNull("activityVO")) {
				JSONObject jsonObj_a = jsonobject.getJSONObject("activityVO");
				activityVO = getActivity(jsonObj_a);
			}

			// All ten keys are put even when their values are null or 0.
			resultMap.put("result", resultVO);
			resultMap.put("isAdmin", isAdmin);
			resultMap.put("isAPPLY_MEMBER", isAPPLY_MEMBER);
			resultMap.put("isSetSign", isSetSign);
			resultMap.put("isSign", isSign);
			resultMap.put("is_MANAGER_ACTIVITY", is_MANAGER_ACTIVITY);
			resultMap.put("persions", persions);
			resultMap.put("activityVO", activityVO);
			resultMap.put("imgs", imgs);
			resultMap.put("orgCommentVO", commentVO);
		}

		return resultMap;
	}

	/**
	 * 活动评价信息
	 */
	private static OrgCommentVO getOrgCommentVO(JSONObject jsonobject)
			throws JSONException {
		// Every field is optional: a missing or null int becomes 0 and a string null, so an empty
		// object yields a comment with all counts at 0. A present value of the wrong type still
		// throws JSONException to the caller.
		OrgCommentVO commentVO = new OrgCommentVO();
		int accuracys = 0;
		if (jsonobject.isNull("accuracys")) {
			accuracys = 0;
		} else {
			accuracys = jsonobject.getInt("accuracys");
		}

		String comment = null;
		if (jsonobject.isNull("comment")) {
			comment = null;
		} else {
			comment = jsonobject.getString("comment");
		}

		int agreens = 0;
		if (jsonobject.isNull("agreens")) {
			agreens = 0;
		} else {
			agreens = jsonobject.getInt("agreens");
		}

		int comments = 0;
		if (jsonobject.isNull("comments")) {
			comments = 0;
		} else {
			comments = jsonobject.getInt("comments");
		}

		int continues = 0;
		if (jsonobject.isNull("continues")) {
			continues = 0;
		} else {
			continues = jsonobject.getInt("continues");
		}

		String createTime = null;
		if (jsonobject.isNull("createTime")) {
			createTime = null;
		} else {
			createTime = jsonobject.getString("createTime");
		}

		String demo = null;
		if (jsonobject.isNull("demo")) {
			demo = null;
		} else {
			demo = jsonobject.getString("demo");
		}

		int mocId = 0;
		if (jsonobject.isNull("mocId")) {
			mocId = 0;
		} else {
			mocId = jsonobject.getInt("mocId");
		}

		String orgName = null;
		if (jsonobject.isNull("orgName")) {
			orgName = null;
		} else {
			orgName = jsonobject.getString("orgName");
		}

		String realName = null;
		if (jsonobject.isNull("realName")) {
			realName = null;
		} else {
			realName = jsonobject.getString("realName");
		}
		int satisfactions = 0;
		if (jsonobject.isNull("satisfactions")) {
			satisfactions = 0;
		} else {
			satisfactions = jsonobject.getInt("satisfactions");
		}

		int specialtys = 0;
		if (jsonobject.isNull("specialtys")) {
			specialtys = 0;
		} else {
			specialtys = jsonobject.getInt("specialtys");
		}

		// Setter order does not matter; each copies one local into the VO.
		commentVO.setMocId(mocId);
		commentVO.setAgreens(agreens);
		commentVO.setAccuracys(accuracys);
		commentVO.setSpecialtys(specialtys);
		commentVO.setContinues(continues);
		commentVO.setSatisfactions(satisfactions);
		commentVO.setComment(comment);
		commentVO.setComments(comments);
		commentVO.setCreateTime(createTime);
		commentVO.setDemo(demo);
		commentVO.setOrgName(orgName);
		commentVO.setRealName(realName);

		return commentVO;
	}

	/**
	 * 申请人列表信息
	 */

	public static LinkedList<ApplyVO> getApplyVOList(String result) {
		// Delegates parsing to applyJson and returns its "list" entry; null when applyJson failed
		// and returned null.
		LinkedList<ApplyVO> applyList = null;
		HashMap<Object, Object> hashmap = applyJson(result);
		if (hashmap != null) {
			// Scans every key for "list", which gives the same result as hashmap.get("list") since
			// applyJson stores each key once.
			Iterator<Object> iterator = hashmap.keySet().iterator();
			while (iterator.hasNext()) {
				Object obj = iterator.next();
				// Every key applyJson puts is a String, so this cast cannot fail.
				String s = (String) obj;
				if ("list".equals(s)) {
					applyList = (LinkedList<ApplyVO>) hashmap.get(s);
				}
			}
		}
		return applyList;
	}

	public static HashMap<Object, Object> applyJson(String result) {
		// Entries are built only when the result code is the string "1"; for any other code "list"
		// is empty. Every item field is required: one missing key or a non-numeric volunteerTime
		// throws, the catch prints it and the whole map becomes null.
		HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
		LinkedList<ApplyVO> applyVO_list = new LinkedList<ApplyVO>();
		try {
			JSONObject jsonobject = new JSONObject(result.toString());
			// "page" is optional, but once present both of its counts must be integers.
			if (!jsonobject.isNull("page")) {
				JSONObject jsonobj = jsonobject.getJSONObject("page");
				int totalPage = jsonobj.getInt("totalPage");
				int numberPerPage = jsonobj.getInt("numberPerPage");
				resultMap.put("totalPage", totalPage);
				resultMap.put("numberPerPage", numberPerPage);
			}
			JSONObject js = jsonobject.getJSONObject("result");
			String code = js.getString("code");
			String desc = js.getString("desc");
			if (code.equals("1")) {
				// With code "1" the "list" array is required; its absence throws and nulls the
				// map.
				JSONArray tempResult = jsonobject.getJSONArray("list");
				if (tempResult != null) {
					if (tempResult.length() > 0) {
						for (int i = 0; i < tempResult.length(); i++) {
							JSONObject jsonobject_s = (JSONObject) tempResult
									.get(i);

							String activityName = jsonobject_s
									.getString("acivityName");
							int activityId = jsonobject_s.getInt("activityId");
							int id = jsonobject_s.getInt("id");
							String createTime = jsonobject_s
									.getString("createTime");
							String headUrl = jsonobject_s.getString("headUrl");
							String nickName = jsonobject_s.getString("nickName");
							String realName = jsonobject_s.getString("realName");
							// volunteerTime is read as text and parsed with Integer.parseInt, so
							// "12" gives 12 while "12.5" or "" throws NumberFormatException, which
							// the catch turns into a null map.
							String volunteerTime = jsonobject_s
									.getString("volunteerTime");
							int userType = jsonobject_s.getInt("userType");
							String memberId = jsonobject_s
									.getString("memberId");
							int isOrgMember = jsonobject_s
									.getInt("isOrgMember");
							String sex = jsonobject_s.getString("sex");
							String stars = jsonobject_s.getString("stars");
							int status = jsonobject_s.getInt("status");

							ApplyVO applyVO = new ApplyVO();
							applyVO.setActivityName(activityName);
							applyVO.setActivityId(activityId);
							applyVO.setId(id);
							applyVO.setCreateTime(createTime);
							applyVO.setHeadUrl(headUrl);
							applyVO.setNickName(nickName);
							applyVO.setRealName(realName);
							applyVO.setVolunteerTime(Integer
									.parseInt(volunteerTime));
							applyVO.setUserType(userType);
							applyVO.setMemberId(memberId);
							applyVO.setIsOrgMember(isOrgMember);
							applyVO.setSex(sex);
							applyVO.setStars(stars);
							applyVO.setStatus(status);

							// Every parsed entry is kept regardless of status, unlike
							// toBeVerifyJson.
							applyVO_list.add(applyVO);
						}
					}
				}
			}
			// desc and code are stored for every non-failing parse, so callers can show desc even
			// when the list is empty.
			resultMap.put("desc", desc);
			resultMap.put("code", code);
			resultMap.put("list", applyVO_list);
		} catch (Exception e) {
			resultMap = null;
			e.printStackTrace();
		}
		return resultMap;
	}

	/**
	 * 待审核列表信息
	 */

	public static HashMap<Object, Object> toBeVerifyJson(String result) {
		// Same parsing as applyJson, but only entries whose status is 0 are kept; e.g. statuses
		// [0, 1, 0] give a two-entry list. Every entry is still fully parsed first, so one
		// malformed entry of any status nulls the whole result.
		HashMap<Object, Object> resultMap = new HashMap<Object, Object>();

		LinkedList<ApplyVO> applyVO_list = new LinkedList<ApplyVO>();
		try {
			JSONObject jsonobject = new JSONObject(result.toString());
			if (!jsonobject.isNull("page")) {
				JSONObject jsonobj = jsonobject.getJSONObject("page");
				int totalPage = jsonobj.getInt("totalPage");
				int numberPerPage = jsonobj.getInt("numberPerPage");
				resultMap.put("totalPage", totalPage);
				resultMap.put("numberPerPage", numberPerPage);
			}
			JSONObject js = jsonobject.getJSONObject("result");
			String code = js.getString("code");
			String desc = js.getString("desc");
			// Only code "1" fills the list; other codes return "code", "desc" and an empty list.
			if (code.equals("1")) {
				JSONArray tempResult = jsonobject.getJSONArray("list");
				if (tempResult != null) {
					if (tempResult.length() > 0) {
						for (int i = 0; i < tempResult.length(); i++) {
							JSONObject jsonobject_s = (JSONObject) tempResult
									.get(i);

							String activityName = jsonobject_s
									.getString("acivityName");
							int activityId = jsonobject_s.getInt("activityId");
							int id = jsonobject_s.getInt("id");
							String createTime = jsonobject_s
									.getString("createTime");
							String headUrl = jsonobject_s.getString("headUrl");
							String nickName = jsonobject_s.getString("nickName");
							String realName = jsonobject_s.getString("realName");
							String volunteerTime = jsonobject_s
									.getString("volunteerTime");
							int userType = jsonobject_s.getInt("userType");
							String memberId = jsonobject_s
									.getString("memberId");
							int isOrgMember = jsonobject_s
									.getInt("isOrgMember");
							String sex = jsonobject_s.getString("sex");
							String stars = jsonobject_s.getString("stars");
							int status = jsonobject_s.getInt("status");

							ApplyVO applyVO = new ApplyVO();
							applyVO.setActivityName(activityName);
							applyVO.setActivityId(activityId);
							applyVO.setId(id);
							applyVO.setCreateTime(createTime);
							applyVO.setHeadUrl(headUrl);
							applyVO.setNickName(nickName);
							applyVO.setRealName(realName);
							// Same parseInt rule as applyJson: volunteerTime must be integer text.
							applyVO.setVolunteerTime(Integer
									.parseInt(volunteerTime));
							applyVO.setUserType(userType);
							applyVO.setMemberId(memberId);
							applyVO.setIsOrgMember(isOrgMember);
							applyVO.setSex(sex);
							applyVO.setStars(stars);
							applyVO.setStatus(status);

							// Filtering happens after construction, so rejected entries still pass
							// through every strict getter above.
							if (status == 0) {
								applyVO_list.add(applyVO);
							}
						}
					}
				}
			}
			resultMap.put("desc", desc);
			resultMap.put("code", code);
			resultMap.put("list", applyVO_list);
		} catch (Exception e) {
			resultMap = null;
			e.printStackTrace();
		}
		return resultMap;
	}

	/**
	 * 服务器返回的结果信息
	 */

	public static HashMap<Object, Object> getServiceObj(String result) {
		// Reduces a response to its "code" and "desc" strings. Code "0" returns null, as does any
		// parse failure, so a null result covers both a server-side failure and a malformed
		// response.
		HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
		try {
			JSONObject jsonobject = new JSONObject(result.toString());
			JSONObject js = jsonobject.getJSONObject("result");
			String code = js.getString("code");
			String desc = js.getString("desc");
			if (code.equals("0")) {
				resultMap = null;// 失败
			} else {
				resultMap.put("desc", desc);
				resultMap.put("code", code);
			}
		} catch (Exception e) {
			resultMap = null;
			e.printStackTrace();
		}
		return resultMap;
	}

	/**
	 * 获取志愿活动的种类信息
	 */

	public static HashMap<Object, Object> getActivityType(String result) {
		// Returns null when "result" is absent or parsing fails. Otherwise "result" is a ResultVO
		// and "list" holds one SkillVO (id, name, code) per "activityType" element, empty when
		// that key is absent.
		HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
		try {
			JSONObject jsonobject = new JSONObject(result.toString());
			if (!jsonobject.isNull("result")) {
				JSONObject js = jsonobject.getJSONObject("result");
				// The result block is stored before the list is read, but a later failure still
				// replaces the whole map with null.
				resultMap.put("result", getResult(js));

				LinkedList<SkillVO> lists = new LinkedList<SkillVO>();
				if (!jsonobject.isNull("activityType")) {
					JSONArray _array = jsonobject.getJSONArray("activityType");
					for (int k = 0; k < _array.length(); k++) {
						JSONObject jsonSkill = _array.getJSONObject(k);
						lists.add(getSkillItem(jsonSkill));
					}
				}
				resultMap.put("list", lists);
			} else {
				resultMap = null;
			}
		} catch (Exception e) {
			resultMap = null;
			e.printStackTrace();
		}

		return resultMap;
	}

    public static HashMap<Object, Object> getRecordList(String jsonText) {

        // Flattens a day-grouped record response: "dayList" names the days in order and "list"
        // maps each day to its records. Each record becomes a RecodeVOItemEntity pairing the day
        // title with the RecodeVO, so the flat list keeps the grouping. Only code "1" fills the
        // list; any other code returns an empty list with totalPage 0.
        HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
        List<RecodeVOItemEntity> list = new LinkedList<RecodeVOItemEntity>();
        try {
            JSONObject json = new JSONObject(jsonText.toString());
            JSONObject result = json.getJSONObject("result");
            String code = result.getString("code");
            String desc = result.getString("desc");
            // Stays 0 unless the code is "1" and "page" carries a non-null totalPage.
            int totalPage = 0;
            if (code.equals("1")) {
                JSONArray dayList = json.getJSONArray("dayList");
                JSONObject listObj = json.getJSONObject("list");

                for (int i = 0; i < dayList.length(); i++) {
                    // Each day string is both the section title and the key into listObj; a day
                    // without an array there throws and nulls the whole map.
                    String title = (String) dayList.get(i);
                    JSONArray timeItemList = listObj.getJSONArray(title);
                    for (int j = 0; j < timeItemList.length(); j++) {

                        JSONObject jsonobject = (JSONObject) timeItemList.get(j);

                        RecodeVO recodeVO = new RecodeVO();
                        // activityId, id and times are read as text and parsed with
                        // Integer.parseInt, so they must hold integer text; e.g. "7" becomes 7,
                        // "7.5" throws and nulls the map.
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

                        // Every record carries its day title, so a list adapter can start a new
                        // section whenever the title changes between neighbours.
                        RecodeVOItemEntity item=new RecodeVOItemEntity(title,recodeVO);
                        list.add(item);
                    }
                }
                // Read only for code "1"; getJSONObject throws when "page" is missing, which nulls
                // the map.
                JSONObject pageObj = json.getJSONObject("page");

                if (pageObj != null) {
                    // A null or absent totalPage inside "page" falls back to 0.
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

        // Reads only the first day named in "dayList" and the records stored under it in "list";
        // any further days are ignored. An empty "dayList" throws on get(0) and the method returns
        // null. Records are stored under "signVOList", not "list".
        HashMap<Object,Object> resultMap=new HashMap<Object,Object>();
        LinkedList<SignVO> signVOList=new LinkedList<SignVO>();
        try {
            JSONObject json = new JSONObject(jsonText.toString());
            JSONObject result = json.getJSONObject("result");
            String code = result.getString("code");
            String desc = result.getString("desc");
            if (code.equals("1")){

                JSONArray dayList = json.getJSONArray("dayList");
                // Index 0 is the only day consulted; e.g. dayList ["d1","d2"] reads only
                // list["d1"].
                String dateStr = (String) dayList.get(0);
                JSONObject listObj = json.getJSONObject("list");
                JSONArray timeItemList = listObj.getJSONArray(dateStr);
                for (int j = 0; j < timeItemList.length(); j++) {
                    JSONObject jsonobject = (JSONObject) timeItemList.get(j);
                    SignVO signVO = new SignVO();
                    // activityId, id, volunteerTime and times must be integer text for
                    // Integer.parseInt; anything else throws and nulls the map.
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
            // Put for every successful parse, so a non-"1" code still returns desc, code and an
            // empty signVOList.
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
        // Converts a "result" block into a ResultVO, with code 0 and desc null when those keys are
        // absent or null. Returns null on any exception, e.g. a non-numeric code such as "ok", so
        // callers receive null rather than a partly filled VO.
        ResultVO vo = new ResultVO();
        try {
            // Code 0 doubles as the default, so a missing code reads the same as an explicit 0,
            // the value several parsers here treat as failure.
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
        // Parses a whole response and reads its "result" block. Unlike the JSONObject overload,
        // "code" and "desc" are required: a block lacking either, a missing or null "result", or
        // malformed text all give null. getBatchSave, getOrgDetail, getWaitSign and getFindInfo
        // call getCode() on this return value directly.
        ResultVO vo=new ResultVO();
        try {
            JSONObject json=new JSONObject(string);
            // A missing "result" nulls the VO without throwing, so it never reaches the catch
            // blocks.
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
        // Maps an organization object field by field: absent or null ints and doubles become 0 and
        // strings null. lat and lng are read as doubles. A present value of the wrong type throws
        // JSONException to the caller.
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
        // 0 stands for an absent coordinate, so 0,0 cannot be told apart from a missing location.
        vo.setLat(obj.isNull("lat")?0:obj.getDouble("lat"));
        vo.setLicenseImg(obj.isNull("licenseImg")?null:obj.getString("licenseImg"));
        vo.setLng((obj.isNull("lng")?0:obj.getDouble("lng")));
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
        // Central activity builder used by most list parsers in this class. Every field is
        // optional with 0 or null defaults, so sparse list entries and full detail objects both
        // parse. Start and end times arrive split into day, hour and minute strings and are kept
        // that way.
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

        // Defaults to 0 when absent, like the other flags.
        vo.setIsSelfGroup(obj.isNull("isSelfGroup")?0:obj.getInt("isSelfGroup"));

        vo.setActStartApplyTime(obj.isNull("actStartApplyTime")?null:obj.getString("actStartApplyTime"));
        vo.setActEndApplyTime(obj.isNull("actEndApplyTime")?null:obj.getString("actEndApplyTime"));

        vo.setApplys(obj.isNull("applys")?0:obj.getInt("applys"));
        // The "times" value is written to both times and totalTime, so the two fields always hold
        // the same number.
        vo.setTotalTime(obj.isNull("times")?0:obj.getInt("times"));

        return vo;
    }

    public static  HashMap<Object,Object> getOrganizations(String string) {

        // Uses fastjson binding instead of org.json: the "result" object and each "list" element
        // are mapped onto ResultVO and OrganizationVO by property name. There is no exception
        // handling, so malformed text propagates as a fastjson exception to the caller.
        HashMap<Object,Object> resultMap=new HashMap<Object,Object>();
        com.alibaba.fastjson.JSONObject json= JSON.parseObject(string);
        ResultVO rVO=JSON.toJavaObject(json.getJSONObject("result"),ResultVO.class);
        resultMap.put("result",rVO);
        ArrayList<OrganizationVO> lists=new ArrayList<OrganizationVO>();
        // fastjson's getJSONArray returns null for a missing key, so this check leaves "lists"
        // empty rather than throwing.
        if (json.getJSONArray("list") != null) {

            com.alibaba.fastjson.JSONArray array=json.getJSONArray("list");
            for (int i=0;i<array.size();i++){
                lists.add(JSON.toJavaObject(array.getJSONObject(i),OrganizationVO.class));
            }
        }
        // Always put, as an ArrayList, under "lists" (not "list").
        resultMap.put("lists",lists);
        return resultMap;
    }

    /**
     * 解析 省-->市-->学校 json数据
     */
    public static AreaVo schoolJson(String jsonText) {
        // Same walk as areaJson but over the "school" object: province → (city → list of school
        // names). "provinces" names the provinces, each province object has a "citys" array, and
        // each city name is a key holding that city's school names. On JSONException the AreaVo is
        // returned with neither list nor map set.
        AreaVo areaVo = new AreaVo();
        try {
            JSONObject json = new JSONObject(jsonText);
            JSONArray provinces = json.getJSONArray("provinces");
            List<String> prosList = new ArrayList<>();
            JSONObject schoolJson = json.getJSONObject("school");
            LinkedHashMap shengToShi = new LinkedHashMap();
            for (int i = 0; i < provinces.length(); i++) {
                prosList.add((String) provinces.get(i));
                // A province named in "provinces" but absent from "school" throws and aborts the
                // whole parse.
                JSONObject sheng = schoolJson.getJSONObject((String)provinces.get(i));
                JSONArray citysInPro = sheng.getJSONArray("citys");
                LinkedHashMap<String, List<String >> cityToSchool = new LinkedHashMap<String, List<String >>();
                for (int j = 0; j < citysInPro.length(); j++) {
                    // The city name is the key of its school array, e.g.
                    // {"citys":["A"],"A":["s1"]} gives A → [s1].
                    JSONArray schoolArray = sheng.getJSONArray((String) citysInPro.get(j));
                    List<String> listSchool = new ArrayList<String>();
                    for (int k = 0; k < schoolArray.length(); k++) {
                        listSchool.add(schoolArray.getString(k));
                    }
                    cityToSchool.put((String) citysInPro.get(j), listSchool);
                }
                // prosList.get(i) is the province name added at the start of this iteration.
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
        // Returns null when "result" is missing or anything throws. Activities come from "list"
        // when present, otherwise from "activities"; when both exist only "list" is read.
        // "totalPage" is added only when "page" exists, so callers must handle its absence.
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
                    // A "page" object without totalPage throws and nulls the whole map.
                    resultMap.put("totalPage", json.getJSONObject("page").getInt("totalPage"));
                }
                LinkedList<ActivityVO> lists = new LinkedList<>();
                // The two source arrays are alternatives, tried in this order; neither present
                // leaves "lists" empty.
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
        // Unlike most parsers here, a missing "result" does not null the map; the "result" key is
        // simply omitted. "lists" and "totalPage" likewise appear only when their source keys
        // exist.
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
                // Each entry pairs a role label with the member parsed by getMember, in server
                // order.
                LinkedList<OrgMemberListEntity> lists=new LinkedList<>();
                JSONArray list=json.getJSONArray("list");
                for (int i=0;i<list.length();i++){
                    JSONObject obj=list.getJSONObject(i);
                    OrgMemberListEntity entity;
                    // userType 2 is labelled 管理员, 1 临时管理员 and any other value 志愿者. userType is
                    // read with the strict getInt, so a member without it throws and the whole map
                    // becomes null.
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
        // Builds an ApplyVO from an organization member entry; every field is optional with 0 or
        // null defaults, unlike the strict reads in applyJson.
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
        // volunteerTime is read as a number here, whereas applyJson reads the same key as text and
        // parses it.
        vo.setVolunteerTime(obj.isNull("volunteerTime")?0:obj.getInt("volunteerTime"));
        return vo;
    }

	public static HashMap<Object, Object> getActivityList(String string) {
		// Requires "result"; otherwise returns null. When "list" exists, "lists" holds the parsed
		// activities and "member" holds the member from getMemberForNative or null. When "list" is
		// absent, "lists" is null and "member" is never put, so get("member") yields null in both
		// cases.
		HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
		try {
			JSONObject json = new JSONObject(string);

			if (!json.isNull("result")) {
				JSONObject result = json.getJSONObject("result");
				ResultVO rVO = XUtilsUtil.getResult(result);
				resultMap.put("result", rVO);
				if (!json.isNull("page")) { // MyHistoryActActivity reads "totalPage"
					resultMap.put("totalPage", json.getJSONObject("page").getInt("totalPage"));
				}

				if (!json.isNull("list")) {
					LinkedList<ActivityVO> lists = new LinkedList<ActivityVO>();
					JSONArray list = json.getJSONArray("list");
					for (int i = 0; i < list.length(); i++) {
						JSONObject obj = list.getJSONObject(i);
						lists.add(XUtilsUtil.getActivity(obj));
					}
					resultMap.put("lists", lists);

					// The member is looked up only inside the "list" branch, so a response with a
					// member but no list drops the member.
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
		// Requires "result"; otherwise returns null. "totalPage" and "lists" appear only when
		// "page" and "list" exist, while "member" is always put, possibly as null. Any exception,
		// including a sign entry with a wrongly typed value, nulls the map.
		HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
		try {
			JSONObject json = new JSONObject(string.toString());

			if (!json.isNull("result")) {
				JSONObject result = json.getJSONObject("result");
				ResultVO rVO = XUtilsUtil.getResult(result);
				resultMap.put("result", rVO);

				if (!json.isNull("page")) {
					JSONObject activity = json.getJSONObject("page");
					// A "page" object without totalPage throws and nulls the whole map.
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
		// Builds a SignVO from a sign-record entry; every field is optional, with 0 or null when
		// the key is absent or null. Present values of the wrong type throw JSONException to the
		// caller.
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
		// Returns "code" and "desc" as strings, both required in the "result" block; any missing
		// key or parse failure returns null. The code stays a string here, unlike the int in a
		// ResultVO.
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
		// Requires "result"; otherwise returns null. "activityVO" is added only when present, and
		// every field read from it uses a strict getter, so a single missing key throws and the
		// method returns null. Only a subset of activity fields is filled, unlike getActivity.
		HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
		try {
			JSONObject json = new JSONObject(string);
			if (!json.isNull("result")) {
				JSONObject result = json.getJSONObject("result");
				ResultVO rVO = XUtilsUtil.getResult(result);
				resultMap.put("result", rVO);
				if (!json.isNull("activityVO")) {
					JSONObject activityVO = json.getJSONObject("activityVO");
					// Built by hand instead of through getActivity, so fields not listed below
					// keep ActivityVO's own defaults.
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
		// Parses an account-linking response: a ResultVO under "result" and the member under
		// "nativeMemberVO", with newMember copied onto it. Returns null when "result" is missing
		// or anything throws.
		HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
		try {
			JSONObject json = new JSONObject(string);
			if (!json.isNull("result")) {
				JSONObject result = json.getJSONObject("result");
				ResultVO rvo = XUtilsUtil.getResult(result);
				resultMap.put("result", rvo);
				// newMember sits at the top level of the response, so it defaults to 0 and is
				// applied only when a member object exists.
				int newMember = json.isNull("newMember") ? 0 : json.getInt("newMember");
				NativeMemberVO nativeMemberVO=null;
				if (!json.isNull("member")) {
					JSONObject mb = json.getJSONObject("member");
					nativeMemberVO=XUtilsUtil.getMemberForNative(mb);
					nativeMemberVO.setNewMember(newMember);
				}
				// Put even when "member" is absent, in which case the value is null.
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
		// A LinkedHashMap keeps "result" before "lists" when iterated. Returns null when "result"
		// is missing or parsing fails; "lists" appears only when "list" exists.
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
						// getSchoolInfo catches its own errors and returns null, so a malformed
						// school becomes a null element instead of failing the whole list.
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
			// All school fields and the "yuanXiSet" faculty array are required; any missing one
			// prints the trace and returns null instead of a partial VO.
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
				// getFacultyvO returns null for a malformed faculty, so the list can hold null
				// elements.
				for (int i = 0; i < yuanXiSets.length(); i++) {
					JSONObject facultyObj = yuanXiSets.getJSONObject(i);
					facultyList.add(getFacultyvO(facultyObj)); 
				}
				// Created only after every field has been read, so a failure never leaves a partly
				// filled VO behind.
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
		// id and name are required, while the school name is optional and stays null when absent;
		// a missing required key prints the trace and returns null.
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
		// Maps the member object onto NativeMemberVO, using 0, 0.0 or null for every absent or
		// null key; money is read as a double. Every member-bearing parser here calls it, and
		// callers add response-level data such as newMember, roles and admin flags afterwards,
		// since none of those are set here. A present value of the wrong type throws JSONException
		// to the caller.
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
		// Returns "code" and "desc" as strings plus the top-level "userType" as an int; all three
		// are required, so any missing key prints the trace and returns null.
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
		// Returns null when "result" is missing; JSONException from malformed text propagates. The
		// member's extra counts and admin flags (actApplys, orgApplys, waitComments, GROUPADMIN,
		// ORGADMIN, VOLUNTEERADMIN, GROUPID) sit at the top level of the response beside "member",
		// so they are copied onto the VO here, each defaulting to 0.
		HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
		/** 获取JSONObject 中的result值,里面包含final的结果信息和错误信息 */
		JSONObject json = new JSONObject(string);
		NativeMemberVO nativeMemberVO = null;
		if (!json.isNull("result")) {
			ResultVO resultVo = XUtilsUtil.getResult(json.getJSONObject("result"));
			// Without a "member" object the map still gets "nativeMemberVO" mapped to null, and
			// the top-level counts are ignored.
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
				
				// Only the "mobile" privacy flag is read; once the settings object exists that
				// flag is required and its absence throws.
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

    public static HashMap<Object, Object> getMemberInfoFromRegister(String result) throws JSONException {

        // Returns null when "result" is missing; JSONException from malformed text propagates. The
        // four admin flags and GROUPID come from the top level and default to 0. "RESET_PASSWD" is
        // put whether or not a member exists, defaulting to 0.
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
                // Same rule as getMemberInfo: once the privacy settings object exists its "mobile"
                // flag is required.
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
        // Returns null only when "result" is missing; otherwise "city" and "img" are put as
        // strings or null. JSONException from malformed text propagates.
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
        // Every field is required; a missing one prints the trace and returns null rather than a
        // partly filled FestivalsVO.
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
        // The "result" block with both "code" and "desc" is required, and a missing key throws
        // JSONException to the caller. Code 0 returns null; any other code returns a map holding
        // just the ResultVO.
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

        // "result", "pageNumber" and "messages" are all required, and a missing one throws
        // JSONException to the caller. pageNumber is stored as a string.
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
            // getInfoVO returns null for a malformed message, so "infoList" can hold null
            // elements.
            info_list.add(getInfoVO(infoobj));
        }
        map.put("result", resultVO);
        map.put("infoList", info_list);
        map.put("pageNumber", pageNumber);

        return map;

    }

    private static SystemInfoVO getInfoVO(JSONObject jo) {
        // All seven message fields are required; a missing one prints the trace and returns null.
        // onOrOff always starts at 0 because no key supplies it.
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
        // The result block, messageCount and waitVerifierCount are all required; a missing key
        // throws JSONException to the caller.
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
        // Code 0 stores "list" as null and puts no "totalPage" or "share". For any other code,
        // "page" and "list" are required and each list item becomes a SceneSetVO; the share title,
        // URL and image come from top-level shareName, shareUrl and shareImg, and "news" defaults
        // to 0. Only JSONException is caught, turning into a null return.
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
            // The code is checked before "page" is read, so a failure response without paging
            // still returns a map.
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
                // Built from top-level keys, so it describes the shared page rather than any one
                // item.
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
        // Comments are optional and become an empty list when absent; each comment is parsed
        // strictly by getComment, so one incomplete comment throws out of this builder. agreenName
        // passes through Util.removeDot before storage, and popShow always starts false.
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
        // The server key is "isAgreen"; 0 when absent.
        scene_set_vo.setIsAgree(obj.isNull("isAgreen") ? 0 : obj.getInt("isAgreen"));
        scene_set_vo.setShareUrl(obj.isNull("shareUrl") ? null : obj.getString("shareUrl"));
        scene_set_vo.setHeadimg(obj.isNull("headimg") ? null : obj.getString("headimg"));
        scene_set_vo.setActName(obj.isNull("actName") ? null : obj.getString("actName"));
        return scene_set_vo;
    }

    public static CommentVO getComment(JSONObject object) throws JSONException {
        // All twelve comment fields are required; a comment missing any of them throws
        // JSONException to the caller.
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
        // Code 0 stores "comment" as null; any other code requires a "comment" object parsed
        // strictly by getComment. The result block is required, and JSONException propagates.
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

        // Only the result block is read, and both "code" and "desc" are required; JSONException
        // propagates.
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

        // A LinkedHashMap keeps "result", "totalPage" and "lists" in insertion order. Returns null
        // when "result" is missing or anything throws. "totalPage" and "lists" appear only when
        // "page" exists; a null or absent "map" stores "lists" as null.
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
                // The whole history block is read only inside the "page" branch, so a response
                // without paging returns just the result.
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
                            // The day string is both the key into obj1 and the group title stored
                            // on each entry.
                            String creatIimeStr = (String) dayList.get(i);

                            JSONArray timeItemList = obj1.getJSONArray(creatIimeStr);
                            for (int j = 0; j < timeItemList.length(); j++) {
                                JSONObject jsonobject = (JSONObject) timeItemList.get(j);
                                HistoryIntegralVO vo = new HistoryIntegralVO();
                                // Every record field is required; one missing key throws and nulls
                                // the whole map.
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

        // All five fields are required; a missing one prints the trace and returns null.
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
        // Returns null when "result" is missing or anything throws. "totalPage" defaults to 0 when
        // "page" or its totalPage is absent, and "lists" is always a list, empty when "list" is
        // absent.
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
        // Maps a welfare item with 0 or null defaults for every absent or null key. price is read
        // with getInt and stored through a float setter. A present value of the wrong type throws
        // JSONException to the caller.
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

    /**
     * The top-level "code" string is required; its absence makes the method return null without
     * printing anything. "result" holds getResult(String), which can be null even when the map
     * itself is returned.
     */
    public static HashMap<Object, Object> getMobileCode(String result) {
        HashMap<Object, Object> map = new HashMap<Object, Object>();
        try {
            JSONObject json = new JSONObject(result);
            ResultVO vo = getResult(result);
            // This top-level "code" is separate from the "code" inside the result block.
            String code = json.getString("code");

            map.put("result", vo);
            map.put("code", code);
        } catch (Exception e) {
            map = null;
        }
        return map;
    }

    public static HashMap<Object, Object> notecaseJson(String result) {
        // Always returns "result", "money", "totalPage", "inList" and "outList" unless parsing
        // throws, in which case it returns null without printing a trace. money defaults to 0.0
        // and totalPage to 0, and both lists are empty when their keys are absent.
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
                // A "page" object without totalPage throws and nulls the map.
                totalPage = json.getJSONObject("page").getInt("totalPage");
            }
            map.put("totalPage", totalPage);

            LinkedList<NotecaseVO> inList = new LinkedList<NotecaseVO>();
            if (!json.isNull("inList")) {
                JSONArray inArray = json.getJSONArray("inList");

                for (int i = 0; i < inArray.length(); i++) {
                    // getNotecaseVO is strict, so one incomplete entry nulls the whole map.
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

        // id, content, money and createTime are all required; money is read as a double.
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
        // "member" defaults to an empty NativeMemberVO rather than null, replaced only when the
        // "mebmer" key holds an object. "list" is always present, empty without "footPrints". Only
        // JSONException is caught.
        HashMap<Object, Object> map = new HashMap<Object, Object>();
        try {
            JSONObject json = new JSONObject(result);
            ResultVO vo = getResult(result);

            map.put("result", vo);
            NativeMemberVO member = new NativeMemberVO();
            // The key is "mebmer" as the code spells it; a response using another spelling leaves
            // the empty default member.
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
                    // Each footprint is parsed strictly; a missing field throws JSONException and
                    // nulls the map.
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

    private static FootPrintEntity getFootPrintEntity(JSONObject jsonObject) throws JSONException {
        // All five footprint fields are required. A dateTime shorter than ten characters throws
        // StringIndexOutOfBoundsException at the substring call, which getVolunteerInfo does not
        // catch.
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
        // logo, orgId, orgName, userType and waitVerifier are all required; a missing one throws
        // JSONException to the caller.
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
        // JSONException from malformed text propagates. The per-member "infos" list is read only
        // when the code is 0, the value the other parsers here treat as failure; each entry gives
        // an optional member id and message. "list" is always put, empty for any other code.
        JSONObject root = new JSONObject(string);
        HashMap<Object, Object> map = new HashMap<>();
        // Reparses the same string to get the ResultVO; it is null when "result" lacks "code" or
        // "desc", and the getCode() call below then throws.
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
        // The four permission flags default to 0 and are put whatever the result code. The "org"
        // object is required and parsed only when the code is not 0; otherwise "vo" is null.
        // JSONException propagates.
        JSONObject root = new JSONObject(string);
        HashMap<Object, Object> map = new HashMap<>();
        ResultVO result = getResult(string);
        map.put("result", result);
        int isAdmin = root.isNull("isAdmin") ? 0 : root.getInt("isAdmin");
        int isAPPLY_MEMBER = root.isNull("isAPPLY_MEMBER") ? 0 : root.getInt("isAPPLY_MEMBER");
        int isExcpMember = root.isNull("isExcpMember") ? 0 : root.getInt("isExcpMember");
        // The local is named i but holds the isPowerSet flag.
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
        // "scanList" stays null unless the code is 1 and "waitSignAct" exists, so callers must
        // null-check it. Only JSONException is caught, turning into a null map.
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
        // "result", "hots" and, for a non-zero code, "citysMap" are required. Only JSONException
        // is caught.
        JSONObject root;
        HashMap<Object, Object> map;
        try {
            root = new JSONObject(string);
            map = new HashMap<>();
            ResultVO result = getResult(root.getJSONObject("result"));
            map.put("result", result);
            map.put("hots", root.getInt("hots"));

            // Province and city data are read only for a non-zero code; code 0 returns just
            // "result" and "hots".
            if (result.getCode() != 0) {
                //拿到citysMap,List<String>[]分割：省编码和省名；
                JSONObject citysMapJsonObj = root.getJSONObject("citysMap");
                //省list
                JSONArray provinceJsonArray = citysMapJsonObj.getJSONArray("province");
                String[] province = new String[provinceJsonArray.length()];
                List<ProvinceVO> provinceList = new LinkedList<>();
                Map<String, List<CityVo>> cityMap = new HashMap<>();
                for (int i = 0; i < provinceJsonArray.length(); i++) {
                    // Each province entry has the form "key:name"; e.g. "11:A" gives key "11" and
                    // name "A". An entry without a colon throws ArrayIndexOutOfBoundsException at
                    // pTemp[1], which the catch does not handle.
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
                    // cityMap is a HashMap keyed by the province key, so its iteration order is
                    // not the server order; provinceList keeps that order.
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
        // Parsed with fastjson; any exception prints the trace and returns null. "adsList" holds
        // an AdsVOList or null, while "myActList" and "noticeList" are always lists, empty when
        // their arrays are absent.
        try {
            com.alibaba.fastjson.JSONObject indexData = com.alibaba.fastjson.JSON.parseObject(string.toString());
            com.alibaba.fastjson.JSONObject resultJson = indexData.getJSONObject("result");
            // 结果
            ResultVO result = com.alibaba.fastjson.JSON.toJavaObject(resultJson, ResultVO.class);
            // 轮播图数据
            AdsVOList adsVOList = null;
            // fastjson returns null for a missing array, so this check decides whether an
            // AdsVOList exists at all.
            if (indexData.getJSONArray("adsList") != null) {
                adsVOList = new AdsVOList();
                LinkedList<AdsVO> list = new LinkedList<AdsVO>();
                com.alibaba.fastjson.JSONArray ads = indexData.getJSONArray("adsList");
                // A present but empty ads array still leaves a non-null AdsVOList with its list
                // and group fields never set.
                if (ads != null && ads.size() > 0) {
                    for (int i = 0; i < ads.size(); i++) {
                        list.add(com.alibaba.fastjson.JSON
                                .toJavaObject(ads.getJSONObject(i), AdsVO.class));
                    }
                    adsVOList.setAdsVOList(list);
                    adsVOList.setGroupName(indexData.getString("groupName"));
                    // getIntValue returns 0 when groupTimes or waitCommentActs is missing.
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
        // Every field is optional with 0 or null defaults; the key "prvoince" is read as the code
        // spells it. Any exception prints the trace and returns null, so list callers can receive
        // null elements.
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
        // Every field is optional with 0, 0.00 or null defaults; "type" is a string here. Any
        // exception prints the trace and returns null.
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
        // Every field is optional with 0 or null defaults; any exception prints the trace and
        // returns null.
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
        // Uses getResult(String), so "code" and "desc" are required in the result block;
        // JSONException from malformed text propagates. Only code 1 adds "listStar" and "listAct",
        // both always lists, empty when "members" or "acts" is absent.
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
                    // Each member is mapped by the private getVolunteerStarVO(JSONObject); the
                    // public String overload of the same name parses a whole response instead.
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
        // Maps a member entry to VolunteerStarVO with 0, 0.00 or null defaults for every absent or
        // null key; a present value of the wrong type throws JSONException to the caller.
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
        // Returns null when "result" is missing or anything throws. "totalPage" and "lists" are
        // read only when "page" exists, and "lists" additionally needs "list", so callers must
        // handle either key being absent.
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
                    // A "page" object without totalPage throws and nulls the map.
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

	private static ServiceBaseVO getServiceBaseVO(JSONObject obj)
			throws JSONException {
		// Every field is optional; times defaults to 0 and logo to null through the locals
		// declared here.
		ServiceBaseVO sbVo;
		String logo = null;
		int times = 0;
		sbVo = new ServiceBaseVO();
		sbVo.setActs(obj.isNull("acts") ? 0 : obj.getInt("acts"));
		sbVo.setAddress(obj.isNull("address") ? null : obj.getString("address"));
		sbVo.setCity(obj.isNull("city") ? null : obj.getString("city"));
		sbVo.setCreateTime(obj.isNull("createTime") ? null : obj
				.getString("createTime"));
		sbVo.setDelStatus(obj.isNull("delStatus") ? 0 : obj.getInt("delStatus"));
		sbVo.setDemo(obj.isNull("demo") ? null : obj.getString("demo"));
		sbVo.setId(obj.isNull("id") ? 0 : obj.getInt("id"));
		sbVo.setLinkman(obj.isNull("linkman") ? null : obj.getString("linkman"));
		sbVo.setName(obj.isNull("name") ? null : obj.getString("name"));
		sbVo.setPhone(obj.isNull("phone") ? null : obj.getString("phone"));
		sbVo.setProvince(obj.isNull("province") ? null : obj
				.getString("province"));
		sbVo.setTimes(obj.isNull("times") ? times : obj.getInt("times"));
		sbVo.setLogo(obj.isNull("logo") ? logo : obj.getString("logo"));
		return sbVo;
	}

	public static HashMap<Object, Object> getLoveVolunteer(String json) {

		// Returns null when "result" is missing or anything throws. "totalPage" defaults to 0 and
		// "lists" is always a list, empty when "list" is absent.
		HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
		try {
			JSONObject result;
			JSONObject obj = new JSONObject(json);
			ResultVO rVO;
			if (obj.isNull("result")) {
				return null;
			}
			result = obj.getJSONObject("result");
			rVO = getResult(result);
			resultMap.put("result", rVO);
			
			int totalPage = 0;
			if(!obj.isNull("page")){
				JSONObject page = obj.getJSONObject("page");
				totalPage = page.isNull("totalPage")? 0 : page.getInt("totalPage");
			}
			resultMap.put("totalPage", totalPage);
			
			LinkedList<LoveVolunteerVO> lists = new LinkedList<LoveVolunteerVO>();
			if (!obj.isNull("list")) {
				JSONArray list = obj.getJSONArray("list");
				for (int i = 0; i < list.length(); i++) {
					JSONObject obj_loveVolunteer = list.getJSONObject(i);
					LoveVolunteerVO lvVO = getLoveVolunteerVO(obj_loveVolunteer);
					lists.add(lvVO);
				}
			}
			resultMap.put("lists", lists);
		} catch (Exception e) {
			e.printStackTrace();
			resultMap = null;
		}
		return resultMap;
	}

	private static LoveVolunteerVO getLoveVolunteerVO(JSONObject obj_loveVolunteer)
			throws JSONException {
		// When a "company" object exists, all sixteen company fields are read strictly and a
		// missing one throws JSONException; without it the VO gets an empty CompanyVO rather than
		// null. The remaining fields are optional, with url and logo defaulting to null and times
		// to 0.
		LoveVolunteerVO lvVO;
		String url = null;
		int times = 0;
		String logo = null;
		CompanyVO vo = new CompanyVO();
		lvVO = new LoveVolunteerVO();
		if (!obj_loveVolunteer.isNull("company")) {
			JSONObject comObj = obj_loveVolunteer.getJSONObject("company");
			vo.setAddress(comObj.getString("address"));
			vo.setCity(comObj.getString("city"));
			vo.setCreateTime(comObj.getString("createTime"));
			vo.setDelStatus(comObj.getInt("delStatus"));
			vo.setDemo(comObj.getString("demo"));
			vo.setId(comObj.getInt("id"));
			vo.setLinkman(comObj.getString("linkman"));
			vo.setLogo(comObj.getString("logo"));
			vo.setMoney(comObj.getInt("money"));
			vo.setName(comObj.getString("name"));
			vo.setPhone(comObj.getString("phone"));
			vo.setProjects(comObj.getInt("projects"));
			vo.setProvince(comObj.getString("province"));
			vo.setTimes(comObj.getInt("times"));
			vo.setType(comObj.getInt("type"));
			vo.setWebSite(comObj.getString("webSite"));
		}
		// Set in both cases, so getCompanyVo() never returns null for a VO built here.
		lvVO.setCompanyVo(vo);
		lvVO.setContent(obj_loveVolunteer.isNull("content") ? null : obj_loveVolunteer.getString("content"));
		lvVO.setCreateTime(obj_loveVolunteer.isNull("createTime")? null : obj_loveVolunteer.getString("createTime"));
		lvVO.setId(obj_loveVolunteer.isNull("id") ? 0 : obj_loveVolunteer.getInt("id"));
		lvVO.setLogo(obj_loveVolunteer.isNull("logo") ? logo : obj_loveVolunteer.getString("logo"));
		lvVO.setMoney(obj_loveVolunteer.isNull("money") ? 0 : obj_loveVolunteer.getInt("money"));
		lvVO.setTimes(obj_loveVolunteer.isNull("times") ? times : obj_loveVolunteer.getInt("times"));
		lvVO.setTitle(obj_loveVolunteer.isNull("title") ? null : obj_loveVolunteer.getString("title"));
		lvVO.setUrl(obj_loveVolunteer.isNull("url") ? url : obj_loveVolunteer.getString("url"));
		return lvVO;
	}

	public static HashMap<Object, Object> saleActivityDetailDataJson(
			String json) {
		// The "result" block is required; any exception returns null without printing.
		// "donateList" is always a list, "saleActivity" is null when absent, and "times" defaults
		// to 0.
		HashMap<Object, Object> map = new HashMap<Object, Object>();
		try {
			JSONObject jsonObj = new JSONObject(json.toString());
			JSONObject resultJson = jsonObj.getJSONObject("result");
			ResultVO result = getResult(resultJson);
			LinkedList<DonateVO> donateList = new LinkedList<DonateVO>();
			if (!jsonObj.isNull("donates")) {
				JSONArray array = jsonObj.getJSONArray("donates");
				for (int i = 0; i < array.length(); i++) {
					// getDonate returns null for a malformed entry, so the list can hold null
					// elements.
					donateList.add(getDonate(array.getJSONObject(i)));
				}
			}
			SaleActivityVO sale = null;
			if (!jsonObj.isNull("saleActivity")) {
				sale = getSaleActivity(jsonObj.getJSONObject("saleActivity"));
			}
			map.put("result", result);
			map.put("donateList", donateList);
			map.put("saleActivity", sale);
			int times = 0;
			times = jsonObj.isNull("times") ? times : jsonObj.getInt("times");
			map.put("times", times);
		} catch (Exception e) {
			map = null;
		}
		return map;
	}

	private static DonateVO getDonate(JSONObject obj) {
		// Every field is optional; times defaults to 0. Any exception prints the trace and the
		// method returns null.
		try {
			DonateVO vo = new DonateVO();
			vo.setCreateTime(obj.isNull("createTime") ? null : obj
					.getString("createTime"));
			vo.setHeadUrl(obj.isNull("headUrl") ? null : obj
					.getString("headUrl"));
			vo.setId(obj.isNull("id") ? 0 : obj.getInt("id"));
			vo.setMemberId(obj.isNull("memberId") ? null : obj
					.getString("memberId"));
			vo.setName(obj.isNull("name") ? null : obj.getString("name"));
			vo.setRealName(obj.isNull("realName") ? null : obj
					.getString("realName"));
			vo.setSaleActId(obj.isNull("saleActId") ? 0 : obj
					.getInt("saleActId"));
			int times = 0;
			times = obj.isNull("times") ? times : obj.getInt("times");
			vo.setTimes(times);
			return vo;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				return null;
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return null;
	}

	public static HashMap<Object, Object> getProjectDetail(String json) {
		// The "result" block is required; any exception returns null without printing.
		// "activityList" is always a list, and "project" is null when absent or when getProject
		// fails on it.
		HashMap<Object, Object> map = new HashMap<Object, Object>();
		try {
			JSONObject jsonObj = new JSONObject(json.toString());
			JSONObject resultJson = jsonObj.getJSONObject("result");
			ResultVO result = getResult(resultJson);
			LinkedList<ActivityVO> activityList = new LinkedList<ActivityVO>();
			if (!jsonObj.isNull("activities")) {
				JSONArray array = jsonObj.getJSONArray("activities");
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					activityList.add(getActivity(obj));
				}
			}
			ProjectVO project = null;
			if (!jsonObj.isNull("project")) {
				project = getProject(jsonObj.getJSONObject("project"));
			}
			map.put("result", result);
			map.put("activityList", activityList);
			map.put("project", project);
		} catch (Exception e) {
			map = null;
		}
		return map;
	}

	public static HashMap<Object, Object> getProjectList(String json) {
		// The "result" block is required; any exception returns null without printing. When "page"
		// exists, its totalPage is required and the map gains "totalPage", "list" and "saList";
		// without "page" only "result" is returned.
		HashMap<Object, Object> map = new HashMap<Object, Object>();
		try {
			JSONObject jsonObj = new JSONObject(json.toString());
			JSONObject resultJson = jsonObj.getJSONObject("result");
			ResultVO result = getResult(resultJson);
			map.put("result", result);
			if (!jsonObj.isNull("page")) {
				JSONObject page = jsonObj.getJSONObject("page");
				int totalPage = page.getInt("totalPage");
				LinkedList<ProjectVO> list = new LinkedList<ProjectVO>();
				// "saProjects" entries come first and "projects" entries follow in the same list,
				// e.g. two of each give indices 0–1 from saProjects and 2–3 from projects.
				if (!jsonObj.isNull("saProjects")) {
					JSONArray array = jsonObj.getJSONArray("saProjects");
					for (int i = 0; i < array.length(); i++) {
						list.add(getProject(array.getJSONObject(i)));
					}
				}
				if (!jsonObj.isNull("projects")) {
					JSONArray array = jsonObj.getJSONArray("projects");
					for (int i = 0; i < array.length(); i++) {
						list.add(getProject(array.getJSONObject(i)));
					}
				}
				// Sale activities go to their own list; getSaleActivity returns null for a
				// malformed entry, so null elements are possible.
				LinkedList<SaleActivityVO> saList = new LinkedList<SaleActivityVO>();
				if (!jsonObj.isNull("saleActivities")) {
					JSONArray array = jsonObj.getJSONArray("saleActivities");
					for (int i = 0; i < array.length(); i++) {
						saList.add(getSaleActivity(array.getJSONObject(i)));
					}
				}
				map.put("totalPage", totalPage);
				map.put("list", list);
				map.put("saList", saList);
			}
		} catch (Exception e) {
			map = null;
		}
		return map;
	}

	public static HashMap<Object, Object> getRankInfo(String json) {
		// Returns null when "result" is missing or anything throws. Members, organizations and
		// cities are concatenated into one list in that order, each entry tagged with its category
		// label by the builder.
		HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
		try {
			JSONObject obj = new JSONObject(json);
			JSONObject result;
			ResultVO rVO;
			if (obj.isNull("result")) {
				return null;
			}
			result = obj.getJSONObject("result");
			rVO = getResult(result);
			resultMap.put("result", rVO);
			RankInfo rankInfo;
			LinkedList<RankInfo> rankInfoList = new LinkedList<RankInfo>();
			// Each category keeps its own 1-based counter, so ranks follow array order; e.g. two
			// members and one org give member ranks 1 and 2 and org rank 1.
			int memRank = 1;
			int orgRank = 1;
			int cityRank = 1;
			if (!obj.isNull("members")) {
				JSONArray members = obj.getJSONArray("members");
				for (int i = 0; i < members.length(); i++) {
					// The post-increment passes the current rank and then advances the counter.
					rankInfo = getRankInfoMem(members.getJSONObject(i),
							memRank++);
					rankInfoList.add(rankInfo);
				}
			}
			if (!obj.isNull("orgs")) {
				JSONArray orgs = obj.getJSONArray("orgs");
				for (int i = 0; i < orgs.length(); i++) {
					rankInfo = getRankInfoOrg(orgs.getJSONObject(i), orgRank++);
					rankInfoList.add(rankInfo);
				}
			}
			if (!obj.isNull("cityRanks")) {
				JSONArray cityRanks = obj.getJSONArray("cityRanks");
				for (int i = 0; i < cityRanks.length(); i++) {
					rankInfo = getRankInfoCity(cityRanks.getJSONObject(i),
							cityRank++);
					rankInfoList.add(rankInfo);
				}
			}
			resultMap.put("rankInfoList", rankInfoList);
		} catch (Exception e) {
			e.printStackTrace();
			resultMap = null;
		}
		return resultMap;
	}

	private static RankInfo getRankInfoMem(JSONObject object, int memRank)
			throws JSONException {
		RankInfo voInfo;
		RankVO vo;
		voInfo = new RankInfo();
		voInfo.setCurrentType("志愿者排名");
		vo = new RankVO();
		vo.setMemRank(memRank);
		vo.setMemName(object.isNull("realName") ? null : object
				.getString("realName"));
		vo.setSex(object.isNull("sex") ? null : object.getString("sex"));
		vo.setMemTime(object.isNull("allTimes") ? 0 : object.getInt("allTimes"));
		vo.setMemberID(object.isNull("memberID") ? null : object
				.getString("memberID"));
		voInfo.setRankVo(vo);
		return voInfo;
	}

	private static RankInfo getRankInfoOrg(JSONObject object, int orgRank)
			throws JSONException {
		RankInfo voInfo;
		RankVO vo;
		voInfo = new RankInfo();
		voInfo.setCurrentType("志愿者组织排名");
		vo = new RankVO();
		vo.setOrgName(object.isNull("shortName") ? null : object
				.getString("shortName"));
		vo.setOrgRank(orgRank);
		vo.setOrgTime(object.isNull("allTimes") ? 0 : object.getInt("allTimes"));
		int id = 0;
		vo.setOrgId(object.isNull("id") ? id : object.getInt("id"));
		voInfo.setRankVo(vo);
		return voInfo;
	}

	private static RankInfo getRankInfoCity(JSONObject object, int cityRank)
			throws JSONException {
		RankInfo voInfo;
		RankVO vo;
		voInfo = new RankInfo();
		voInfo.setCurrentType("城市排名");
		vo = new RankVO();
		vo.setCityName(object.isNull("name") ? null : object.getString("name"));
		vo.setCityRank(cityRank);
		vo.setCityTime(object.isNull("times") ? 0 : object.getInt("times"));
		voInfo.setRankVo(vo);
		return voInfo;
	}

	public static HashMap<Object, Object> getServiceBaseDetailInfo(String json) {
		// Returns null when "result" is missing or anything throws. "activities" and "jobs" are
		// always lists, empty when absent, and "ServiceBaseVO" (capitalised key) is null without a
		// "baseAddress" object.
		HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
		try {
			JSONObject obj = new JSONObject(json);
			JSONObject result;
			ResultVO rVO;
			if (obj.isNull("result")) {
				return null;
			}
			result = obj.getJSONObject("result");
			rVO = getResult(result);
			resultMap.put("result", rVO);
			LinkedList<ActivityVO> lists = new LinkedList<ActivityVO>();
			if (!obj.isNull("activities")) {
				JSONArray list = obj.getJSONArray("activities");
				for (int i = 0; i < list.length(); i++) {
					JSONObject obj_sba = list.getJSONObject(i);
					ActivityVO aVO = getActivity(obj_sba);
					lists.add(aVO);
				}
			}
			resultMap.put("activities", lists);
			LinkedList<JobVO> listJobVo = new LinkedList<JobVO>();
			if (!obj.isNull("jobs")) {
				JSONArray listJ = obj.getJSONArray("jobs");
				for (int i = 0; i < listJ.length(); i++) {
					JSONObject objJobVO = listJ.getJSONObject(i);
					JobVO jobVO = getJobVO(objJobVO);
					listJobVo.add(jobVO);
				}
			}
			resultMap.put("jobs", listJobVo);
			ServiceBaseVO sbVo = null;
			if (!obj.isNull("baseAddress")) {
				JSONObject objSb = obj.getJSONObject("baseAddress");

				sbVo = getServiceBaseDetail(objSb);
			}
			resultMap.put("ServiceBaseVO", sbVo);
		} catch (Exception e) {
			e.printStackTrace();
			resultMap = null;
		}
		return resultMap;
	}

	private static JobVO getJobVO(JSONObject objJobVO) throws JSONException {
		// Every job field is optional with 0 or null defaults; "needs" is a string here. A present
		// value of the wrong type throws JSONException to the caller.
		JobVO jobVO = new JobVO();
		jobVO.setBaseAddressId(objJobVO.isNull("baseAddressId") ? 0
				: objJobVO.getInt("baseAddressId"));
		jobVO.setBaseAddressName(objJobVO.isNull("baseAddressName") ? null
				: objJobVO.getString("baseAddressName"));
		jobVO.setClause(objJobVO.isNull("clause") ? null : objJobVO
				.getString("clause"));
		jobVO.setCreateTime(objJobVO.isNull("createTime") ? null : objJobVO
				.getString("createTime"));
		jobVO.setDelStatus(objJobVO.isNull("delStatus") ? 0 : objJobVO
				.getInt("delStatus"));
		jobVO.setDemo(objJobVO.isNull("demo") ? null : objJobVO
				.getString("demo"));
		jobVO.setId(objJobVO.isNull("id") ? 0 : objJobVO.getInt("id"));
		jobVO.setLinkman(objJobVO.isNull("linkman") ? null : objJobVO
				.getString("linkman"));
		jobVO.setName(objJobVO.isNull("name") ? null : objJobVO
				.getString("name"));
		jobVO.setNeeds(objJobVO.isNull("needs") ? null : objJobVO
				.getString("needs"));
		jobVO.setPhone(objJobVO.isNull("phone") ? null : objJobVO
				.getString("phone"));
		jobVO.setScope(objJobVO.isNull("scope") ? null : objJobVO
				.getString("scope"));
		return jobVO;
	}

	public static ServiceBaseVO getServiceBaseDetail(JSONObject obj)
			throws JSONException {
		// Same field mapping as getServiceBaseVO but public; every field is optional, with times
		// defaulting to 0 through the local.
		ServiceBaseVO vo = new ServiceBaseVO();
		int times = 0;
		vo.setActs(obj.isNull("acts") ? 0 : obj.getInt("acts"));
		vo.setAddress(obj.isNull("address") ? null : obj.getString("address"));
		vo.setCity(obj.isNull("city") ? null : obj.getString("city"));
		vo.setCreateTime(obj.isNull("createTime") ? null : obj
				.getString("createTime"));
		vo.setDelStatus(obj.isNull("delStatus") ? 0 : obj.getInt("delStatus"));
		vo.setDemo(obj.isNull("demo") ? null : obj.getString("demo"));
		vo.setId(obj.isNull("id") ? 0 : obj.getInt("id"));
		vo.setLinkman(obj.isNull("linkman") ? null : obj.getString("linkman"));
		vo.setLogo(obj.isNull("logo") ? null : obj.getString("logo"));
		vo.setName(obj.isNull("name") ? null : obj.getString("name"));
		vo.setPhone(obj.isNull("phone") ? null : obj.getString("phone"));
		vo.setProvince(obj.isNull("province") ? null : obj
				.getString("province"));
		vo.setTimes(obj.isNull("times") ? times
				: obj.getInt("times"));
		return vo;
	}

	public static HashMap<Object, Object> getMoreServiceBaseAct(String json) {
		// Returns null when "result" is missing or anything throws; "activities" is always a list,
		// empty when absent.
		HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
		try {
			JSONObject obj = new JSONObject(json);
			JSONObject result;
			ResultVO rVO;
			if (obj.isNull("result")) {
				return null;
			}
			result = obj.getJSONObject("result");
			rVO = getResult(result);
			resultMap.put("result", rVO);
			LinkedList<ActivityVO> lists = new LinkedList<ActivityVO>();
			if (!obj.isNull("activities")) {
				JSONArray list = obj.getJSONArray("activities");
				for (int i = 0; i < list.length(); i++) {
					JSONObject obj_sba = list.getJSONObject(i);
					ActivityVO aVO = getActivity(obj_sba);
					lists.add(aVO);
				}
			}
			resultMap.put("activities", lists);
		} catch (Exception e) {
			e.printStackTrace();
			resultMap = null;
		}
		return resultMap;
	}

	public static HashMap<Object, Object> getCollectDetail(String json) {
		// The "result" block is required; any exception returns null without printing. "collect"
		// is null when absent or when getCollect fails on it.
		HashMap<Object, Object> map = new HashMap<Object, Object>();
		try {
			JSONObject jsonObj = new JSONObject(json.toString());
			JSONObject resultJson = jsonObj.getJSONObject("result");
			ResultVO result = getResult(resultJson);
			CollectVO vo = null;
			if (!jsonObj.isNull("collect")) {
				vo = getCollect(jsonObj.getJSONObject("collect"));
			}
			map.put("result", result);
			map.put("collect", vo);
		} catch (Exception e) {
			map = null;
		}
		return map;
	}

	public static HashMap<Object, Object> getAuthorization(String json) {
		// Returns null when "result" is missing or anything throws. "totalPage" is read only when
		// "page" exists, and "lists" only when "list" exists too.
		HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
		try {
			JSONObject obj = new JSONObject(json);
			JSONObject result;
			ResultVO rVO;
			if (obj.isNull("result")) {
				return null;
			}
			result = obj.getJSONObject("result");
			rVO = getResult(result);
			resultMap.put("result", rVO);
			if (!obj.isNull("page")) {
				JSONObject pageobj = obj.getJSONObject("page");
				// A "page" object without totalPage throws and nulls the map.
				resultMap.put("totalPage", pageobj.getInt("totalPage"));
				if (!obj.isNull("list")) {
					LinkedList<AuthorizationVO> lists = new LinkedList<AuthorizationVO>();
					JSONArray list = obj.getJSONArray("list");
					for (int i = 0; i < list.length(); i++) {
						JSONObject obj_ab = list.getJSONObject(i);
						AuthorizationVO abVO = getAuthorizationVO(obj_ab);
						lists.add(abVO);
					}
					resultMap.put("lists", lists);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultMap = null;
		}
		return resultMap;
	}

	private static AuthorizationVO getAuthorizationVO(JSONObject obj_ab)
			throws JSONException {
		// Every field is optional with 0 or null defaults; url defaults through the local.
		AuthorizationVO vo = new AuthorizationVO();
		vo.setCreateTime(obj_ab.isNull("createTime") ? null : obj_ab
				.getString("createTime"));
		vo.setDelStatus(obj_ab.isNull("delStatus") ? 0 : obj_ab
				.getInt("delStatus"));
		vo.setDemo(obj_ab.isNull("demo") ? null : obj_ab.getString("demo"));
		vo.setId(obj_ab.isNull("id") ? 0 : obj_ab.getInt("id"));
		vo.setImg(obj_ab.isNull("img") ? null : obj_ab.getString("img"));
		vo.setName(obj_ab.isNull("name") ? null : obj_ab.getString("name"));
		String url = null;
		vo.setUrl(obj_ab.isNull("url") ? url : obj_ab.getString("url"));
		return vo;
	}

	public static HashMap<Object, Object> getRolesList(String json) {
		// Returns null when "result" is missing or anything throws. "roles" is always a list, but
		// getRoles is strict, so one incomplete role nulls the whole map.
		HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
		try {
			JSONObject obj = new JSONObject(json);
			JSONObject result;
			ResultVO rVO;
			if (obj.isNull("result")) {
				return null;
			}
			result = obj.getJSONObject("result");
			rVO = getResult(result);
			resultMap.put("result", rVO);
			LinkedList<RolesVO> rolesList = new LinkedList<RolesVO>();
			if (!obj.isNull("roles")) {
				JSONArray roles = obj.getJSONArray("roles");
				for (int i = 0; i < roles.length(); i++) {
					JSONObject roleObj = roles.getJSONObject(i);
					RolesVO rolesVO = getRoles(roleObj);
					rolesList.add(rolesVO);
				}
			}
			resultMap.put("roles", rolesList);
		} catch (Exception e) {
			e.printStackTrace();
			resultMap = null;
		}
		return resultMap;
	}

	public static HashMap<Object, Object> getCertificateHisList(String str){
		// Returns null when "result" is missing or anything throws; "certiHisList" is always a
		// list, empty when absent.
		HashMap<Object,Object> map=new HashMap<Object, Object>();
		try {
			JSONObject object=new JSONObject(str);
			if(object.isNull("result")) {
				map=null;
			}else {
				JSONObject object2=object.getJSONObject("result");
				ResultVO r=getResult(object2);
				map.put("result", r);
				LinkedList<CertificateHisVO> certiHisList=new LinkedList<CertificateHisVO>();
				if(!object.isNull("certificateHistoryList")){
					JSONArray jsonArray=object.getJSONArray("certificateHistoryList");
					for(int i=0;i<jsonArray.length();i++) {
						certiHisList.add(getCertificateHisVO(jsonArray.getJSONObject(i)));
					}
				}
				map.put("certiHisList", certiHisList);	
			}
		} catch (Exception e) {
			e.printStackTrace();
			map=null;
		}
		return map;
	}

	private static CertificateHisVO getCertificateHisVO(JSONObject object) throws JSONException {
		// All four fields are optional and default to null.
		CertificateHisVO vo=new CertificateHisVO();
		vo.setCode(object.isNull("code")?null:object.getString("code"));
		vo.setCreateTime(object.isNull("createTime")?null:object.getString("createTime"));
		vo.setUrl(object.isNull("url")?null:object.getString("url"));
		vo.setSn(object.isNull("sn")?null:object.getString("sn"));
		
		return vo;
	}

	public static HashMap<Object, Object> getPrintCertificate(String str){
		// Returns null when "result" is missing or anything throws; "url" is null when absent.
		HashMap<Object,Object> map=new HashMap<Object, Object>();
		try {
			JSONObject object=new JSONObject(str);
			if(object.isNull("result")) {
				map=null;
			}else {
				JSONObject object2=object.getJSONObject("result");
				ResultVO r=getResult(object2);
				map.put("result", r);
				map.put("url", object.isNull("url")?null:object.getString("url"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			map=null;
		}
		return map;
	}

	public static HashMap<Object, Object> getVolunteerStarVO(String str){
		// Returns null when "result" is missing or anything throws; "memberStarList" is always a
		// list. The call below resolves to the JSONObject overload by argument type.
		HashMap<Object,Object> map=new HashMap<Object, Object>();
		try {
			JSONObject object=new JSONObject(str);
			if(object.isNull("result")) {
				map=null;
			}else {
				JSONObject object2=object.getJSONObject("result");
				ResultVO r=getResult(object2);
				map.put("result", r);
				LinkedList<VolunteerStarVO> memberStarList=new LinkedList<VolunteerStarVO>();
				if(!object.isNull("members")){
					JSONArray jsonArray=object.getJSONArray("members");
					for(int i=0;i<jsonArray.length();i++) {
						memberStarList.add(getVolunteerStarVO(jsonArray.getJSONObject(i)));
					}
				}
				map.put("memberStarList", memberStarList);	
			}
		} catch (Exception e) {
			e.printStackTrace();
			map=null;
		}
		return map;
	}

	public static HashMap<Object, Object> getOrgStarInfo( String str){
		// Returns null when "result" is missing or anything throws. "curMonth" is required, and
		// pageNumber and totalPage come from the top level rather than a "page" object, each
		// defaulting to 0.
		HashMap<Object,Object> map=new HashMap<Object, Object>();
		try {
			JSONObject object=new JSONObject(str);
			if(object.isNull("result")) {
				map=null;
			}else {
				JSONObject object2=object.getJSONObject("result");
				ResultVO r=getResult(object2);
				map.put("result", r);
				String month=object.getString("curMonth");
				map.put("curMonth", month);
				LinkedList<OrgStarInfo> orgsList=new LinkedList<OrgStarInfo>();
				if(!object.isNull("orgs")){
					JSONArray jsonArray=object.getJSONArray("orgs");
					for(int i=0;i<jsonArray.length();i++) {
						OrgStarInfo info=new OrgStarInfo();
						OrganizationVO vo=getOrganization(jsonArray.getJSONObject(i));
						// Every OrgStarInfo receives the same month, copied from the response
						// level.
						info.setCurrentMonth(month);
						info.setOrgVO(vo);
						orgsList.add(info);
					}
				}
				map.put("orgsList", orgsList);	
				
				map.put("pageNumber", object.isNull("pageNumber")?0:object.getInt("pageNumber"));
				map.put("totalPage", object.isNull("totalPage")?0:object.getInt("totalPage"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			map=null;
		}
		return map;
	
	}

	public static HashMap<Object, Object> getWaitCommentList(String str){
		// Returns null when "result" is missing or anything throws. The key "activies" is used as
		// the code spells it; when absent it maps to null and "mieVO" is not put at all.
		HashMap<Object,Object> map=new HashMap<Object, Object>();
		try {
			JSONObject object=new JSONObject(str);
			if(object.isNull("result")) {
				map=null;
			}else {
				JSONObject object2=object.getJSONObject("result");
				ResultVO r=getResult(object2);
				map.put("result", r);
				if(object.isNull("activies")){
					map.put("activies", null);
				}else {
					LinkedList<ActivityVO> lists=new LinkedList<>();
					JSONArray array=object.getJSONArray("activies");
					for(int i=0;i<array.length();i++) {
						JSONObject object3=array.getJSONObject(i);
						lists.add(getActivity(object3));
					}
					map.put("activies", lists);
					// mieVO is consulted only inside the activities branch; when present, all
					// three comment counts are required.
					if(object.isNull("mieVO")){
						map.put("mieVO", null);
					}else {
						CommentRankVO commentRankVO=new CommentRankVO();
						commentRankVO.setCommentBad(object.getJSONObject("mieVO").getInt("commentBad"));
						commentRankVO.setCommentGoods(object.getJSONObject("mieVO").getInt("commentGoods"));
						commentRankVO.setCommentMiddle(object.getJSONObject("mieVO").getInt("commentMiddle"));
						
						map.put("mieVO", commentRankVO);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			map=null;
		}
		return map;
	}

	public static HashMap<Object, Object> getWaiteCommentVolunteerList(String str){
		// Returns null when "result" is missing or anything throws. totalPage defaults to 0. A
		// missing "dayList" stores null under "dayList" and puts no "lists"; otherwise "lists"
		// holds one entry per volunteer, tagged with its day.
		HashMap<Object,Object> map=new HashMap<Object, Object>();
		try {
			JSONObject object=new JSONObject(str);
			if(object.isNull("result")) {
				map=null;
			}else {
				JSONObject object2=object.getJSONObject("result");
				ResultVO r=getResult(object2);
				map.put("result", r);
				int totalPage=0;
				if(!object.isNull("page")) {
					// A "page" object without totalPage throws and nulls the map.
					totalPage=object.getJSONObject("page").getInt("totalPage");
				}
				map.put("totalPage",totalPage);
				if(object.isNull("dayList")) {
					map.put("dayList", null);
				}else {
					JSONArray timeList=object.getJSONArray("dayList");
					LinkedList<WaiteCommMemberEntity> lists = new LinkedList<WaiteCommMemberEntity>();
					// "list" maps each day of "dayList" to its entries
					JSONObject object2a=object.getJSONObject("list");
					for(int i=0;i<timeList.length();i++) {
						String time=(String) timeList.get(i);
						// A day listed in "dayList" with no array under "list" throws and nulls
						// the map.
						JSONArray jsonArray=object2a.getJSONArray(time);
						for(int j=0;j<jsonArray.length();j++) {
							WaiteCommMemberEntity item = new WaiteCommMemberEntity();
							item.setTime(time);
							JSONObject applyVO=jsonArray.getJSONObject(j);
							// getWaiteCommentVolunteerVO returns null for a malformed entry, so an
							// entry can carry a null VO.
							item.setWaiteCommentVO(getWaiteCommentVolunteerVO(applyVO));
							lists.add(item);
						}
					}
					map.put("lists", lists);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			map=null;
		}
		return map;
	}

	public static WaiteCommentVolunteerVO getWaiteCommentVolunteerVO(JSONObject jsonObject) {
		// Every field is optional with 0 or null defaults; times is converted to text, e.g. 3
		// becomes "3" and an absent value "0". Any exception prints the trace and returns null.
		try {
			WaiteCommentVolunteerVO waiteCommentVolunteerVO = new WaiteCommentVolunteerVO();
			waiteCommentVolunteerVO.setActivityName(jsonObject.isNull("acivityName") ? null : jsonObject.getString("acivityName"));
			waiteCommentVolunteerVO.setActivityId(jsonObject.isNull("activityId") ? 0 : jsonObject.getInt("activityId"));
			waiteCommentVolunteerVO.setCreateTime(jsonObject.isNull("createTime") ? null : jsonObject.getString("createTime"));
			waiteCommentVolunteerVO.setHeadUrl(jsonObject.isNull("headUrl") ? null : jsonObject.getString("headUrl"));
			waiteCommentVolunteerVO.setHeadUrlm(jsonObject.isNull("headUrlm") ? null : jsonObject.getString("headUrlm"));
			waiteCommentVolunteerVO.setHeadUrls(jsonObject.isNull("headUrls") ? null : jsonObject.getString("headUrls"));
			waiteCommentVolunteerVO.setId(jsonObject.isNull("id") ? 0 : jsonObject.getInt("id"));
			waiteCommentVolunteerVO.setIsOrgMember(jsonObject.isNull("isOrgMember") ? 0 : jsonObject.getInt("isOrgMember"));
			waiteCommentVolunteerVO.setMemberId(jsonObject.isNull("memberId") ? null : jsonObject.getString("memberId"));
			waiteCommentVolunteerVO.setNickName(jsonObject.isNull("nickName") ? null : jsonObject.getString("nickName"));
			waiteCommentVolunteerVO.setRealName(jsonObject.isNull("realName") ? null : jsonObject.getString("realName"));
			waiteCommentVolunteerVO.setRecordMemberName(jsonObject.isNull("recordMemberName") ? null : jsonObject.getString("recordMemberName"));
			waiteCommentVolunteerVO.setSex(jsonObject.isNull("sex") ? null : jsonObject.getString("sex"));
			waiteCommentVolunteerVO.setStars(jsonObject.isNull("stars") ? null : jsonObject.getString("stars"));
			waiteCommentVolunteerVO.setStatus(jsonObject.isNull("status") ? 0 : jsonObject.getInt("status"));
			waiteCommentVolunteerVO.setTimes(jsonObject.isNull("times") ? "0" : (jsonObject.getInt("times")+""));
			waiteCommentVolunteerVO.setUserType(jsonObject.isNull("userType") ? 0 : jsonObject.getInt("userType"));
			waiteCommentVolunteerVO.setVolunteerTime(jsonObject.isNull("volunteerTime") ? 0 : jsonObject.getInt("volunteerTime"));
			waiteCommentVolunteerVO.setVolunteerTimeStatus(jsonObject.isNull("volunteerTimeStatus") ? 0 : jsonObject.getInt("volunteerTimeStatus"));
			
			return waiteCommentVolunteerVO;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
	} 

	public static HashMap<Object, Object> getDialyComment(String str) throws JSONException{
		// "result" is required and JSONException propagates. "commentList" appears only when
		// "list" exists, and each comment is parsed strictly by getComment.
		HashMap<Object, Object> map = new HashMap<>();
		JSONObject obh = new JSONObject(str);
		map.put("result", getResult(obh.getJSONObject("result")));
		if(!obh.isNull("list")) {
			JSONArray array = obh.getJSONArray("list");
			LinkedList<CommentVO> list = new LinkedList<>();
			for(int i=0;i<array.length();i++) {
				JSONObject ob = array.getJSONObject(i);
				list.add(getComment(ob));
			}
			map.put("commentList", list);
		}
		return map;
	}

	public static HashMap<Object,Object> getNewsDetail(String str) throws JSONException{
		// The result block must have an integer code; JSONException propagates. Code 0 stores
		// "asVO" as null; otherwise "asVO" is always a SceneSetVO, left empty when the "asVO" key
		// is absent.
		HashMap<Object,Object> map=new HashMap<Object, Object>();
		JSONObject object = new JSONObject(str);
		JSONObject result = object.getJSONObject("result");
		ResultVO rvo = getResult(result);
		map.put("result", rvo);
		if(rvo.getCode() == 0) {
			map.put("asVO", null);
		}else {
			SceneSetVO vo = new SceneSetVO();
			if(!object.isNull("asVO")) {
				JSONObject ob = object.getJSONObject("asVO");
				vo.setActivityId(ob.isNull("activityId")?0: ob.getInt("activityId"));
				vo.setSceneId(ob.isNull("sceneId")?0: ob.getInt("sceneId"));
				// agreenName passes through Util.removeDot, as in getSceneSetItem.
				vo.setAgreenName(ob.isNull("agreenName")?null: Util.removeDot(ob.getString("agreenName")));
				vo.setContent(ob.isNull("content")?null: ob.getString("content"));
				vo.setCreateTime(ob.isNull("createTime")?null: ob.getString("createTime"));
				vo.setImgm(ob.isNull("imgm")?null: ob.getString("imgm"));
				vo.setMemberId(ob.isNull("memberId")?null: ob.getString("memberId"));
				vo.setRealName(ob.isNull("realName")?null: ob.getString("realName"));
				vo.setPopShow(false);
				vo.setIsAgree(ob.isNull("isAgreen")?0: ob.getInt("isAgreen"));
				vo.setShareUrl(ob.isNull("shareUrl")?null: ob.getString("shareUrl"));
				vo.setHeadimg(ob.isNull("headimg")?null: ob.getString("headimg"));
				// Comments are optional; each one present is parsed strictly by getComment.
				List<CommentVO> comList = new LinkedList<>();
				if(!ob.isNull("comments")) {
					JSONArray comms = ob.getJSONArray("comments");
					for(int i=0;i<comms.length();i++) {
						comList.add(getComment(comms.getJSONObject(i)));
					}
				}
				vo.setList(comList);
			}
			map.put("asVO", vo);
		}
		
		return map;
	}

	public static HashMap<Object, Object> getServiceObject(String str){
		// Returns null when "result" is missing or anything throws. "mylist" entries titled
		// 收藏的服务对象 come first and "citylist" entries titled 本市已录入服务对象 follow, all in one list, so a
		// sectioned view can group them by title.
		HashMap<Object,Object> map=new HashMap<Object, Object>();
		try {
			JSONObject object=new JSONObject(str);
			if(object.isNull("result")) {
				map=null;
			}else {
				JSONObject object2=object.getJSONObject("result");
				ResultVO r=getResult(object2);
				map.put("result", r);
				LinkedList<ServiceObjectVOItemEntity> list=new LinkedList<>();
				if(!object.isNull("mylist")){
					JSONArray jsonArray=object.getJSONArray("mylist");
					for(int i=0;i<jsonArray.length();i++) {
						ServiceObjectVOItemEntity myVO=new ServiceObjectVOItemEntity();
						myVO.setTitle("收藏的服务对象");
						myVO.setContent(getServiceObjectItem(jsonArray.getJSONObject(i), true));
						list.add(myVO);
					}
				}
				if(!object.isNull("citylist")){
					JSONArray jsonArray=object.getJSONArray("citylist");
					for(int i=0;i<jsonArray.length();i++) {
						ServiceObjectVOItemEntity cityVO=new ServiceObjectVOItemEntity();
						cityVO.setTitle("本市已录入服务对象");
						cityVO.setContent(getServiceObjectItem(jsonArray.getJSONObject(i),false));
						list.add(cityVO);
					}
				}
				map.put("list", list);
			}
		} catch (Exception e) {
			e.printStackTrace();
			map=null;
		}
		return map;
	}

	private static ServiceObjectVO getServiceObjectItem(JSONObject jsonObject,boolean isFavorit) throws JSONException {
		// Every descriptive field is optional with 0 or null defaults; the icon comes from
		// "typeIcon".
		ServiceObjectVO vo=new ServiceObjectVO();
		vo.setId(jsonObject.isNull("id")?0:jsonObject.getInt("id"));
		vo.setAddress(jsonObject.isNull("address")?null:jsonObject.getString("address"));
		vo.setCity(jsonObject.isNull("city")?null:jsonObject.getString("city"));
		vo.setCreateTime(jsonObject.isNull("createTime")?null:jsonObject.getString("createTime"));
		vo.setName(jsonObject.isNull("name")?null:jsonObject.getString("name"));
		vo.setProvince(jsonObject.isNull("province")?null:jsonObject.getString("province"));
		vo.setTags(jsonObject.isNull("tags")?null:jsonObject.getString("tags"));
		vo.setType(jsonObject.isNull("type")?null:jsonObject.getString("type"));
		vo.setIcon(jsonObject.isNull("typeIcon")?null:jsonObject.getString("typeIcon"));
		// the favorite flag follows "isMyCollect", not the isFavorit argument
		if(!jsonObject.isNull("isMyCollect")) {
			int isFavc=jsonObject.getInt("isMyCollect");
			vo.setIsMyCollect(isFavc);
			// Only the value 1 marks a favorite; any other number sets favorite to false.
			if(isFavc==1) {
				vo.setFavorite(true);
			}else {
				vo.setFavorite(false);
			}
		}else {
			// Without "isMyCollect" the favorite flag is not touched and keeps the VO's own
			// default.
			vo.setIsMyCollect(0);
		}
		return vo;
	}

	public static HashMap<Object, Object> getTags(String str){
		// Returns null when "result" is missing or anything throws; "sysTags" and "myTags" are
		// always lists, empty when "systags" or "mytags" is absent.
		HashMap<Object,Object> map=new HashMap<Object, Object>();
		try {
			JSONObject object=new JSONObject(str);
			if(object.isNull("result")) {
				map=null;
			}else {
				JSONObject object2=object.getJSONObject("result");
				ResultVO r=getResult(object2);
				map.put("result", r);
				LinkedList<TagVO> sysTags=new LinkedList<>();
				if(!object.isNull("systags")){
					JSONArray jsonArray=object.getJSONArray("systags");
					for(int i=0;i<jsonArray.length();i++) {
						sysTags.add(getTagItem(jsonArray.getJSONObject(i)));
					}
				}
				LinkedList<TagVO> myTags=new LinkedList<>();
				if(!object.isNull("mytags")){
					JSONArray jsonArray=object.getJSONArray("mytags");
					for(int i=0;i<jsonArray.length();i++) {
						myTags.add(getTagItem(jsonArray.getJSONObject(i)));
					}
				}
				map.put("sysTags", sysTags);
				map.put("myTags", myTags);
			}
		} catch (Exception e) {
			e.printStackTrace();
			map=null;
		}
		return map;
	}

	private static TagVO getTagItem(JSONObject jsonObject) throws JSONException {
		// Every field is optional; click always starts false because no key supplies it.
		TagVO vo=new TagVO();
		vo.setId(jsonObject.isNull("id")?0:jsonObject.getInt("id"));
		vo.setCounts(jsonObject.isNull("counts")?0:jsonObject.getInt("counts"));
		vo.setMemberID(jsonObject.isNull("memberID")?null:jsonObject.getString("memberID"));
		vo.setName(jsonObject.isNull("name")?null:jsonObject.getString("name"));
		vo.setType(jsonObject.isNull("type")?0:jsonObject.getInt("type"));
		vo.setClick(false);
		return vo;
	}

	/**
	 * 最近活动列表
	 */
	public static HashMap<Object, Object> getRecentActsList(String str) {
		// Returns null when "result" is missing or anything throws; "lists" is null when "list" is
		// absent and otherwise holds activities in server order.
		HashMap<Object,Object> map=new HashMap<Object, Object>();
		try {
			JSONObject object=new JSONObject(str);
			if(object.isNull("result")) {
				map=null;
			}else {
				JSONObject object2=object.getJSONObject("result");
				ResultVO r=getResult(object2);
				map.put("result", r);
				if(object.isNull("list")){
					map.put("lists", null);
				}else {
					LinkedList<ActivityVO> lists=new LinkedList<>();
					JSONArray array=object.getJSONArray("list");
					for(int i=0;i<array.length();i++) {
						JSONObject object3=array.getJSONObject(i);
						lists.add(getActivity(object3));
					}
					map.put("lists", lists);	
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			map=null;
		}
		return map;
	}

	public static HashMap<Object, Object> getOrgComment(String str ){
		// Returns null when "result" is missing or anything throws; "list" is always a list of
		// OrgCommentVO from "commentsVO", empty when absent.
		HashMap<Object, Object> map = new HashMap<>();
		try {
			JSONObject obj = new JSONObject(str);
			if(obj.isNull("result")) {
				map = null;
			}else {
				JSONObject ob = obj.getJSONObject("result");
				ResultVO rvo = getResult(ob);
				map.put("result", rvo);
				LinkedList<OrgCommentVO> orgs = new LinkedList<>();
				if(!obj.isNull("commentsVO")) {
					JSONArray array = obj.getJSONArray("commentsVO");
					for(int i=0;i<array.length();i++) {
						orgs.add(getOrgCommentVO(array.getJSONObject(i)));
					}
				}
				map.put("list", orgs);
			}
		} catch (Exception e) {
			e.printStackTrace();
			map = null;
		}
		return map;
	}

	/**
	 *  获取报名分页列表
	 */
	public static HashMap<Object, Object> getApply(String s){
		// Returns null when "result" is missing or anything throws. totalPage defaults to 0 when
		// "page" or its totalPage is absent, and "list" is always a list, empty when absent.
		HashMap<Object, Object> map = new HashMap<>();
		try {
			JSONObject obj = new JSONObject(s);
			
			if(obj.isNull("result")) {
				map = null;
			}else {
				JSONObject ob = obj.getJSONObject("result");
				ResultVO rvo = getResult(ob);
				map.put("result", rvo);
				int totalPage=0;
				if(!obj.isNull("page")) {
					JSONObject obje=obj.getJSONObject("page");
					if(obje.isNull("totalPage")) {
						totalPage=0;
					}else {
						totalPage=obje.getInt("totalPage");
					}
				}
				map.put("totalPage",totalPage);
				
				LinkedList<ApplyVO> list = new LinkedList<>();
				if(!obj.isNull("list")) {
					JSONArray array = obj.getJSONArray("list");
					for(int i=0;i<array.length();i++) {
						list.add(getApplyItem(array.getJSONObject(i)));
					}
				}
				map.put("list", list);
			}
		} catch (Exception e) {
			e.printStackTrace();
			map = null;
		}
		return map;
	}

	private static ApplyVO getApplyItem(JSONObject obj) throws JSONException {
		// Every field is optional. demo defaults to the text 暂无备注 rather than null, and the
		// activity name comes from "activityName", while applyJson reads "acivityName".
		ApplyVO vo = new ApplyVO();

		vo.setActivityName(obj.isNull("activityName") ? null : obj
				.getString("activityName"));
		vo.setActivityId(obj.isNull("activityId") ? 0 : obj
				.getInt("activityId"));
		vo.setCreateTime(obj.isNull("createTime") ? null : obj
				.getString("createTime"));
		vo.setDemo(obj.isNull("demo") ? "暂无备注" : obj.getString("demo"));
		vo.setHeadUrl(obj.isNull("headUrl") ? null : obj.getString("headUrl"));
		vo.setHeadUrlm(obj.isNull("headUrlm") ? null : obj
				.getString("headUrlm"));
		vo.setHeadUrls(obj.isNull("headUrls") ? null : obj
				.getString("headUrls"));
		vo.setId(obj.isNull("id") ? 0 : obj.getInt("id"));
		vo.setIsOrgMember(obj.isNull("isOrgMember") ? 0 : obj
				.getInt("isOrgMember"));
		vo.setMemberId(obj.isNull("memberId") ? null : obj
				.getString("memberId"));
		vo.setMobile(obj.isNull("mobile") ? null : obj.getString("mobile"));
		vo.setNickName(obj.isNull("nickName") ? null : obj
				.getString("nickName"));
		vo.setParty(obj.isNull("party") ? null : obj.getString("party"));
		vo.setRealName(obj.isNull("realName") ? null : obj
				.getString("realName"));
		vo.setRecordMemberName(obj.isNull("recordMemberName") ? null : obj
				.getString("recordMemberName"));
		vo.setSex(obj.isNull("sex") ? null : obj.getString("sex"));
		vo.setSkill(obj.isNull("skill") ? null : obj.getString("skill"));
		vo.setStars(obj.isNull("stars") ? null : obj.getString("stars"));
		vo.setStatus(obj.isNull("status") ? 0 : obj.getInt("status"));
		vo.setTimes(obj.isNull("times") ? 0 : obj.getInt("times"));
		vo.setUserType(obj.isNull("userType") ? 0 : obj.getInt("userType"));
		vo.setVolunteerTime(obj.isNull("volunteerTime") ? 0 : obj
				.getInt("volunteerTime"));
		vo.setVolunteerTimeStatus(obj.isNull("volunteerTimeStatus") ? 0 : obj
				.getInt("volunteerTimeStatus"));
		return vo;
	}

	/**
	 * 志愿者活动列表
	 * 
	 * @param string
	 * @return
	 */
	public static HashMap<Object, Object> getActsByStatusList(String string) {
		// Returns null when "result" is missing or anything throws. totalPage defaults to 0.
		// "orgActs" entries tagged 社团活动 come first and "cityActs" entries tagged 其他活动 follow, in
		// one list.
		HashMap<Object, Object> resultMap = new HashMap<>();
		try {
			JSONObject json = new JSONObject(string);
			if (json.isNull("result")) {
				return null;
			}
			JSONObject result = json.getJSONObject("result");
			ResultVO rVO = getResult(result);
			resultMap.put("result", rVO);

			int totalPage = 0;
			// 获取总页数
			if (!json.isNull("page")) {
				JSONObject page = json.getJSONObject("page");
				totalPage = page.isNull("totalPage") ? 0 : page.getInt("totalPage");
			}
			resultMap.put("totalPage", totalPage);
			
			LinkedList<ActivityVoEntity> lists = new LinkedList<>();
			if (!json.isNull("orgActs")) {
				JSONArray orgList = json.getJSONArray("orgActs");
				for (int i = 0; i < orgList.length(); i++) {
					ActivityVoEntity entity=new ActivityVoEntity();
					JSONObject obj = orgList.getJSONObject(i);
					entity.setCurrentType("社团活动");
					entity.setActVo(getActivity(obj));
					lists.add(entity);
				}
			}
			if (!json.isNull("cityActs")) {
				JSONArray list = json.getJSONArray("cityActs");
				for (int i = 0; i < list.length(); i++) {
					ActivityVoEntity entity=new ActivityVoEntity();
					JSONObject obj = list.getJSONObject(i);
					entity.setCurrentType("其他活动");
					entity.setActVo(getActivity(obj));
					lists.add(entity);
				}
			}
			resultMap.put("lists", lists);
		} catch (Exception e) {
			e.printStackTrace();
			resultMap = null;
		}
		return resultMap;
	}

	/**
	 * 获取一些常用
	 * 
	 * @param string
	 * @return
	 */
	public static ResultVO getSkills(String string) {
		// Returns the ResultVO whatever its code, or null when "result" is missing or anything
		// throws. For code 1 it also replaces nine lookup lists on the application object from
		// Util.getApp; an absent key stores an empty list, replacing whatever was held before.
		try {
			JSONObject json = new JSONObject(string);
			if (json.isNull("result")) {
				return null;
			}
			JSONObject result = json.getJSONObject("result");
			ResultVO vo = getResult(result);

			// Any other code returns without touching the stored lists.
			if (vo.getCode() == 1) {
				// 判断code是否为1，才保存到APP的全局变量中（好多页面都需要用到
				LinkedList<SkillVO> cardTypes = new LinkedList<>();
				if (!json.isNull("cardType")) {
					JSONArray obj = json.getJSONArray("cardType");
					for (int i = 0; i < obj.length(); i++) {
						cardTypes.add(getSkillItem(obj.getJSONObject(i)));
					}
				}
				Util.getApp().setCardTypes(cardTypes);

				LinkedList<SkillVO> educations = new LinkedList<>();
				if (!json.isNull("education")) {
					JSONArray obj = json.getJSONArray("education");
					for (int i = 0; i < obj.length(); i++) {
						educations.add(getSkillItem(obj.getJSONObject(i)));
					}
				}
				Util.getApp().setEducations(educations);

				LinkedList<SkillVO> nations = new LinkedList<>();
				if (!json.isNull("nation")) {
					JSONArray obj = json.getJSONArray("nation");
					for (int i = 0; i < obj.length(); i++) {
						nations.add(getSkillItem(obj.getJSONObject(i)));
					}
				}
				Util.getApp().setNations(nations);

				LinkedList<SkillVO> partys = new LinkedList<>();
				if (!json.isNull("party")) {
					JSONArray obj = json.getJSONArray("party");
					for (int i = 0; i < obj.length(); i++) {
						partys.add(getSkillItem(obj.getJSONObject(i)));
					}
				}
				Util.getApp().setPartys(partys);

				LinkedList<SkillVO> skills = new LinkedList<>();
				if (!json.isNull("skill")) {
					JSONArray obj = json.getJSONArray("skill");
					for (int i = 0; i < obj.length(); i++) {
						skills.add(getSkillItem(obj.getJSONObject(i)));
					}
				}
				Util.getApp().setSkills(skills);

				LinkedList<SkillVO> specialtys = new LinkedList<>();
				if (!json.isNull("specialty")) {
					JSONArray obj = json.getJSONArray("specialty");
					for (int i = 0; i < obj.length(); i++) {
						specialtys.add(getSkillItem(obj.getJSONObject(i)));
					}
				}
				Util.getApp().setSpecialtys(specialtys);

				LinkedList<SkillVO> userTypes = new LinkedList<>();
				if (!json.isNull("userType")) {
					JSONArray obj = json.getJSONArray("userType");
					for (int i = 0; i < obj.length(); i++) {
						userTypes.add(getSkillItem(obj.getJSONObject(i)));
					}
				}
				Util.getApp().setUserTypes(userTypes);

				// Each province holds cities, which hold districts, parsed by getProvinceItem.
				LinkedList<ProvinceModel> cityList = new LinkedList<>();
				if (!json.isNull("cityList")) {
					JSONArray obj = json.getJSONArray("cityList");
					for (int i = 0; i < obj.length(); i++) {
						cityList.add(getProvinceItem(obj.getJSONObject(i)));
					}
				}
				Util.getApp().setCityList(cityList);

				// "cityList" is parsed a second time into distinct ProvinceModel objects, so
				// Util.setNativePlace receives objects not shared with the list just stored
				// through setCityList.
				LinkedList<ProvinceModel> nativePlaceCityList = new LinkedList<>();
				if (!json.isNull("cityList")) {
					JSONArray obj = json.getJSONArray("cityList");
					for (int i = 0; i < obj.length(); i++) {
						nativePlaceCityList.add(getProvinceItem(obj
								.getJSONObject(i)));
					}
				}
				Util.getApp().setNativePlaceCityList(
						Util.setNativePlace(nativePlaceCityList));

				LinkedList<SkillVO> groupCategorys = new LinkedList<>();
				if (!json.isNull("groupCategory")) {
					JSONArray obj = json.getJSONArray("groupCategory");
					for (int i = 0; i < obj.length(); i++) {
						groupCategorys.add(getSkillItem(obj.getJSONObject(i)));
					}
				}
				Util.getApp().setGroupCategorys(groupCategorys);
			}
			return vo;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static ProvinceModel getProvinceItem(JSONObject obj)
			throws JSONException {
		// Province objects use short keys: "p" for the name and "c" for the cities; e.g.
		// {"p":"X","c":[{"n":"Y","a":[{"s":"Z"}]}]} gives province X with city Y and district Z.
		// An absent "c" gives an empty city list.
		ProvinceModel p = new ProvinceModel();
		String province = obj.isNull("p") ? null : obj.getString("p");
		LinkedList<CityModel> list = new LinkedList<>();
		if (!obj.isNull("c")) {
			JSONArray array = obj.getJSONArray("c");
			for (int i = 0; i < array.length(); i++) {
				list.add(getCityItem(array.getJSONObject(i)));
			}
		}
		p.setCityList(list);
		p.setName(province);
		return p;
	}

	private static CityModel getCityItem(JSONObject obj) throws JSONException {
		// Cities use "n" for the name and "a" for the district array; an absent "a" gives an empty
		// district list.
		CityModel c = new CityModel();
		LinkedList<DistrictModel> list = new LinkedList<>();
		if (!obj.isNull("a")) {
			JSONArray array = obj.getJSONArray("a");
			for (int i = 0; i < array.length(); i++) {
				list.add(getDistrictItem(array.getJSONObject(i)));
			}
		}
		c.setDistrictList(list);
		c.setName(obj.isNull("n") ? null : obj.getString("n"));
		return c;
	}

	private static DistrictModel getDistrictItem(JSONObject obj)
			throws JSONException {
		// Districts use "s" for the name, null when absent.
		DistrictModel d = new DistrictModel();
		d.setName(obj.isNull("s") ? null : obj.getString("s"));
		return d;
	}

	private static SkillVO getSkillItem(JSONObject obj) throws JSONException {
		// Maps id, name and code with 0 or null defaults; getSkills uses it for every lookup type
		// except cities.
		SkillVO vo = new SkillVO();
		vo.setId(obj.isNull("id") ? 0 : obj.getInt("id"));
		vo.setName(obj.isNull("name") ? null : obj.getString("name"));
		vo.setCode(obj.isNull("code") ? null : obj.getString("code"));
		return vo;
	}

	/**
	 * 活动分享
	 * 
	 * @param string
	 * @return
	 */
	public static HashMap<Object, Object> getShareByActivity(String string) {
		// Returns null when "result" is missing or anything throws. The share data is packed into
		// an ActivityVO: actId goes to id, shareName to name, plus shareUrl and shareImg.
		HashMap<Object, Object> map = new HashMap<>();
		try {
			JSONObject json = new JSONObject(string);
			if (json.isNull("result")) {
				return null;
			}
			ResultVO result = getResult(json.getJSONObject("result"));
			map.put("result", result);

			ActivityVO activity = new ActivityVO();
			activity.setId(json.isNull("actId") ? 0 : json.getInt("actId"));
			activity.setShareUrl(json.isNull("shareUrl") ? null : json
					.getString("shareUrl"));
			activity.setName(json.isNull("shareName") ? null : json
					.getString("shareName"));
			activity.setShareImg(json.isNull("shareImg") ? null : json
					.getString("shareImg"));
			map.put("activity", activity);
		} catch (JSONException e) {
			e.printStackTrace();
			map = null;
		} catch (Exception e) {
			e.printStackTrace();
			map = null;
		}
		return map;
	}

	/**
	 * 获取快闪页面的数据
	 * 
	 * @param string
	 * @return
	 */
	public static HashMap<Object, Object> flash(String string) {
		// Has no "result" block. acts, countryTimes and signs default to 0, and "list" holds
		// SkillVO entries with only code and name set. Any exception returns null without
		// printing.
		HashMap<Object, Object> map = new HashMap<>();
		try {
			JSONObject json = new JSONObject(string);
			map.put("acts", json.isNull("acts") ? 0 : json.getInt("acts"));
			map.put("countryTimes",
					json.isNull("countryTimes") ? 0 : json
							.getInt("countryTimes"));
			map.put("signs", json.isNull("signs") ? 0 : json.getInt("signs"));
			LinkedList<SkillVO> list = new LinkedList<>();
			if (!json.isNull("list")) {
				JSONArray array = json.getJSONArray("list");
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					SkillVO vo = new SkillVO();
					vo.setCode(obj.isNull("code") ? null : obj.getString("code"));
					vo.setName(obj.isNull("name") ? null : obj.getString("name"));
					list.add(vo);
				}
			}
			map.put("list", list);
			return map;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 版本更新
	 * 
	 * @param string
	 * @return
	 */
	public static HashMap<Object, Object> checkVersion(String string) {
		// Binds "result" and "androidVer" with fastjson; there is no exception handling, so
		// malformed text propagates to the caller.
		HashMap<Object, Object> map = new HashMap<>();
		com.alibaba.fastjson.JSONObject obj = JSON.parseObject(string);
		ResultVO result = JSON.toJavaObject(obj.getJSONObject("result"),
				ResultVO.class);
		UpdateVO update = JSON.toJavaObject(obj.getJSONObject("androidVer"),
				UpdateVO.class);
		map.put("result", result);
		map.put("update", update);
		return map;
	}

	/**
	 * 获取token
	 * 
	 * @param string
	 * @return
	 */
	public static TokenVO getToken(String string) {
		// code defaults to 1 when absent, unlike the result parsers, which default to 0.
		// expireTime and token default to null; JSONException prints the trace and returns null.
		try {
			TokenVO vo = new TokenVO();
			JSONObject obj = new JSONObject(string);
			vo.setCode(obj.isNull("code") ? 1 : obj.getInt("code"));
			vo.setExpireTime(obj.isNull("expireTime") ? null : obj
					.getString("expireTime"));
			vo.setToken(obj.isNull("token") ? null : obj.getString("token"));
			return vo;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 小需求列表
	 * 
	 * @param string
	 * @return
	 */
	public static HashMap<Object, Object> getSmallRequireList(String string) {
		// Returns null when "result" is missing or anything throws; "list" is always a list, empty
		// when absent.
		HashMap<Object, Object> map = new HashMap<>();
		try {
			JSONObject json = new JSONObject(string);
			if (json.isNull("result")) {
				return null;
			}
			ResultVO result = getResult(json.getJSONObject("result"));
			map.put("result", result);

			LinkedList<WeiVolVO> list = new LinkedList<>();
			if (!json.isNull("list")) {
				JSONArray array = json.getJSONArray("list");
				for (int i = 0; i < array.length(); i++) {
					list.add(getWeiVolItem(array.getJSONObject(i)));
				}
			}
			map.put("list", list);
		} catch (JSONException e) {
			e.printStackTrace();
			map = null;
		} catch (Exception e) {
			e.printStackTrace();
			map = null;
		}
		return map;
	}

	private static WeiVolVO getWeiVolItem(JSONObject obj) throws JSONException {
		// Every field is optional with 0 or null defaults; lat and lng are doubles, and the member
		// id comes from the key "memberID".
		WeiVolVO vo = new WeiVolVO();
		vo.setAddress(obj.isNull("address") ? null : obj.getString("address"));
		vo.setContent(obj.isNull("content") ? null : obj.getString("content"));
		vo.setCreateTime(obj.isNull("createTime") ? null : obj
				.getString("createTime"));
		vo.setId(obj.isNull("id") ? 0 : obj.getInt("id"));
		vo.setImgs(obj.isNull("imgs") ? null : obj.getString("imgs"));
		vo.setLat(obj.isNull("lat") ? 0 : obj.getDouble("lat"));
		vo.setLng(obj.isNull("lng") ? 0 : obj.getDouble("lng"));
		vo.setMemberId(obj.isNull("memberID") ? null : obj
				.getString("memberID"));
		vo.setPhone(obj.isNull("phone") ? null : obj.getString("phone"));
		return vo;
	}

	/**
	 * 获取志愿时记录
	 * 
	 * @param string
	 * @return
	 */
	public static HashMap<Object, Object> getVolRecord(String string) {
		// Binds with fastjson and has no exception handling, so malformed text propagates. "bh"
		// holds the MemberInsuranceVO, "list" is always a list and "totalServiceHours" is a
		// string, null when absent.
		HashMap<Object, Object> map = new HashMap<>();
		com.alibaba.fastjson.JSONObject json = JSON.parseObject(string);
		ResultVO result = JSON.toJavaObject(json.getJSONObject("result"),
				ResultVO.class);
		map.put("result", result);

		MemberInsuranceVO bh = JSON.toJavaObject(
				json.getJSONObject("memberInsurance"), MemberInsuranceVO.class);
		map.put("bh", bh);

		LinkedList<VolRecordVO> list = new LinkedList<>();
		if (json.getJSONArray("list") != null) {
			com.alibaba.fastjson.JSONArray array = json.getJSONArray("list");
			for (int i = 0; i < array.size(); i++) {
				list.add(JSON.toJavaObject(array.getJSONObject(i),
						VolRecordVO.class));
			}
		}
		map.put("totalServiceHours", json.getString("totalServiceHours"));
		map.put("list", list);
		return map;
	}

	/**
	 * 获取公告集合
	 * 
	 * @param string
	 * @return
	 */
	public static HashMap<Object, Object> getNoticeList(String string) {
		// Binds with fastjson and has no exception handling; "list" is always a list of NoticeVO,
		// empty when "notices" is absent.
		HashMap<Object, Object> map = new HashMap<>();
		com.alibaba.fastjson.JSONObject json = JSON.parseObject(string);
		ResultVO result = JSON.toJavaObject(json.getJSONObject("result"),
				ResultVO.class);
		map.put("result", result);

		LinkedList<NoticeVO> list = new LinkedList<>();
		if (json.getJSONArray("notices") != null) {
			com.alibaba.fastjson.JSONArray array = json.getJSONArray("notices");
			for (int i = 0; i < array.size(); i++) {
				list.add(JSON.toJavaObject(array.getJSONObject(i),
						NoticeVO.class));
			}
		}
		map.put("list", list);
		return map;
	}

	/**
	 * 获取我的志愿者信息
	 * 
	 * @param string
	 * @return
	 */
	public static HashMap<Object, Object> getVolunteerInfo2(String string) {
		// Returns null when "result" is missing or JSONException is thrown; "member" is null
		// unless "memberVO" exists.
		HashMap<Object, Object> map = new HashMap<>();
		try {
			JSONObject json = new JSONObject(string);
			if (json.isNull("result")) {
				return null;
			}
			ResultVO vo = getResult(json.getJSONObject("result"));
			map.put("result", vo);

			NativeMemberVO member = null;
			if (!json.isNull("memberVO")) {
				member = new NativeMemberVO();
				// getMemberForNative returns a fresh VO, so this assignment replaces the instance
				// created just above.
				member = getMemberForNative(json.getJSONObject("memberVO"));
			}
			map.put("member", member);
		} catch (JSONException e) {
			e.printStackTrace();
			map = null;
		}
		return map;
	}

	/**
	 * 提交签到
	 * 
	 * @param string
	 * @return
	 */
	public static HashMap<Object, Object> getActivitySign(String string) {
		// Returns null when "result" is missing or JSONException is thrown; "activityId" is stored
		// as a string, null when absent.
		HashMap<Object, Object> map = new HashMap<>();
		try {
			JSONObject json = new JSONObject(string);
			if (json.isNull("result")) {
				return null;
			}
			ResultVO vo = getResult(json.getJSONObject("result"));
			map.put("result", vo);
			map.put("activityId",
					json.isNull("activityId") ? null : json
							.getString("activityId"));
			return map;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 得到当前社团下的所有志愿者id
	 * 
	 * @param string
	 * @return
	 */
	public static HashMap<Object, Object> getOrgMembers2(String string) {
		// Returns null when "result" is missing or JSONException is thrown; "list" holds the
		// member ids as strings, empty when absent.
		HashMap<Object, Object> map = new HashMap<>();
		try {
			JSONObject json = new JSONObject(string);
			if (json.isNull("result")) {
				return null;
			}
			ResultVO vo = getResult(json.getJSONObject("result"));
			map.put("result", vo);

			LinkedList<String> list = new LinkedList<>();
			if (!json.isNull("list")) {
				JSONArray array = json.getJSONArray("list");
				for (int i = 0; i < array.length(); i++) {
					list.add(array.getString(i));
				}
			}
			map.put("list", list);
		} catch (JSONException e) {
			e.printStackTrace();
			map = null;
		}
		return map;
	}

	/**
	 * 得到所有的技能集合
	 * 
	 * @param string
	 * @return
	 */
	public static HashMap<Object, Object> getSkillList(String string) {
		// Binds with fastjson and has no exception handling; stores the SkillVO list under "lists"
		// (not "list"), empty when the array is absent.
		HashMap<Object, Object> map = new HashMap<>();
		com.alibaba.fastjson.JSONObject json = JSON.parseObject(string);
		ResultVO result = JSON.toJavaObject(json.getJSONObject("result"),
				ResultVO.class);
		map.put("result", result);

		LinkedList<SkillVO> list = new LinkedList<>();
		if (json.getJSONArray("list") != null) {
			com.alibaba.fastjson.JSONArray array = json.getJSONArray("list");
			for (int i = 0; i < array.size(); i++) {
				list.add(JSON.toJavaObject(array.getJSONObject(i),
						SkillVO.class));
			}
		}
		map.put("lists", list);
		return map;
	}

}
