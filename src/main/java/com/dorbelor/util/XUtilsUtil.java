package com.dorbelor.util;

import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.ApplyVO;
import com.dorbelor.domain.AreaVo;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.OrgCommentVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.RolesVO;
import com.dorbelor.domain.SchoolVo;
import com.dorbelor.domain.SkillVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XUtilsUtil {

	private static int cityId;
	private static List<SchoolVo> schoolVos;
	private static String[] schoolNames;
	private static String[] schoolEmails;

	/**
	 * 地区信息（省、市、区）
	 */
	public static AreaVo areaJson(String result) {
		AreaVo areaVo = new AreaVo();
		try {
			JSONObject object = new JSONObject(result);
			JSONArray prosArray = object.getJSONArray("provinces");
			List<String> prosList = new ArrayList<String>();
			JSONObject shengObject = object.getJSONObject("area");
			LinkedHashMap ShengToShi = new LinkedHashMap();
			for (int i = 0; i < prosArray.length(); i++) {
				prosList.add((String) prosArray.get(i));
				JSONObject citys = shengObject
						.getJSONObject((String) prosArray.get(i));

				JSONArray citysArray = citys.getJSONArray("citys");
				LinkedHashMap cityToQu = new LinkedHashMap();
				for (int j = 0; j < citysArray.length(); j++) {
					JSONArray quArray = citys
							.getJSONArray((String) citysArray.get(j));
					List<String> listQu = new ArrayList<String>();
					for (int k = 0; k < quArray.length(); k++) {

						listQu.add(quArray.getString(k));
					}
					cityToQu.put((String) citysArray.get(j), listQu);
				}
				ShengToShi.put(prosList.get(i), cityToQu);

				// 缺少 "school" 时抛出异常
				object.getJSONObject("school");

			}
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
		String[][] ss = new String[2][];
		schoolVos = (LinkedList<SchoolVo>) result.get("list");
		if (schoolVos != null && schoolVos.size() > 0) {
			LinkedList<String> schoolList = new LinkedList<String>();
			LinkedList<SchoolVo> schoolVoList = new LinkedList<SchoolVo>();
			int count = 0;
			System.out.println("选择学校时的cityId==========》》" + cityId);
			for (int i = 0; i < schoolVos.size(); i++) {
				if (schoolVos.get(i).getCityId() == 1){
					schoolList.add(schoolVos.get(i).getSchoolName());
					schoolVoList.add(schoolVos.get(i));
					count++;
				}
			}

			schoolNames = new String[schoolList.size()];
			schoolEmails = new String[count];
			for (int i = 0; i < schoolList.size(); i++) {
				schoolNames[i] = schoolList.get(i);
				schoolEmails[i] = schoolVoList.get(i).getEmail();

			}

			String[] SchoolNames = schoolNames;
			String[] SchoolEmails = schoolEmails;

			ss[0] = SchoolNames;
			ss[1] = SchoolEmails;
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
		HashMap<Object, Object> resultMap = null;
		try {
			resultMap = new HashMap<Object, Object>();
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
					lists.add(getSchoolListInfo(jsonobject));
				}
				resultMap.put("list", lists);

			}
			return resultMap;
		} catch (Exception e) {
			e.printStackTrace();
			resultMap.put("list", null);
		}
		return resultMap;
	}

	/**
	 * schoolLsit内部信息
	 */
	public static SchoolVo getSchoolListInfo(JSONObject jsonobject)
			throws Exception {
		int schoolId = jsonobject.getInt("school");
		String schoolName = jsonobject.getString("name");
		String email = jsonobject.getString("email");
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

		HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
		LinkedList<ActivityVO> activityvo_list = new LinkedList<ActivityVO>();
		try {
			JSONObject jsonobject = new JSONObject(result.toString());

			if (!jsonobject.isNull("page")) {
				JSONObject jsonObj = jsonobject.getJSONObject("page");
				int numberPerPage = jsonObj.getInt("numberPerPage");
				int totalPage = jsonObj.getInt("totalPage");
				resultMap.put("numberPerPage", numberPerPage);
				resultMap.put("totalPage", totalPage);
			}

			JSONObject js = jsonobject.getJSONObject("result");
			String code = js.getString("code");
			String desc = js.getString("desc");
			if (!jsonobject.isNull("list")) {
				JSONArray tempResult = jsonobject.getJSONArray("list");
				if (tempResult != null) {
					if (tempResult.length() > 0) {
						for (int i = 0; i < tempResult.length(); i++) {
							JSONObject jsonobject_s = (JSONObject) tempResult
									.get(i);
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
		HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
		NativeMemberVO member = null;
		JSONObject jsonobject = new JSONObject(result.toString());
		if (!jsonobject.isNull("result")) {
			JSONObject js = jsonobject.getJSONObject("result");
			resultMap.put("result", getResult(js));
		} else {
			return null;
		}
		if (!jsonobject.isNull("member")) {
			JSONObject jsonobject_s = jsonobject.getJSONObject("member");
			member = getMemberForNative(jsonobject_s);
		}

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
		HashMap<Object, Object> resultMap;
		NativeMemberVO member = null;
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
		JSONObject code = jsonobject.getJSONObject("result");
		String code_s = code.getString("code");
		String desc = code.getString("desc");
		if (code_s.equals("0")) {
			resultMap = null;
		} else {
			resultMap = new HashMap<Object, Object>();
			int newMember = 0;
			if (jsonobject.isNull("newMember")) {
				newMember = 0;
			} else {
				newMember = jsonobject.getInt("newMember");
			}

			if (!jsonobject.isNull("member")) {
				JSONObject jsonobject_s = jsonobject.getJSONObject("member");
				member = getMemberForNative(jsonobject_s);
				if (jsonobject_s.isNull("organization")) {
					member.setOrganizationVOId("-");
				} else if (!jsonobject_s.isNull("organization")) {
					JSONObject o = jsonobject_s.getJSONObject("organization");
					String s = o.getString("id");
					member.setOrganizationVOId(s);
				}
				member.setNewMember(newMember);
				member.setRolesVoList(rolesVO_list);
			}
			resultMap.put("code", code_s);
			resultMap.put("desc", desc);
			resultMap.put("nativeMemberVO", member);
		}
		return resultMap;
	}

	/**
	 * 活动信息
	 */
	public static HashMap<Object, Object> getDetailActivityInfo(
			String result) throws JSONException {

		HashMap<Object, Object> resultMap;
		JSONObject jsonobject = new JSONObject(result);
		JSONObject jon_s = jsonobject.getJSONObject("result");

		if (jsonobject.isNull("result")) {
			resultMap = null;
		} else {
			resultMap = new HashMap<Object, Object>();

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
			ActivityVO activityVO = null;
			if (!jsonobject.isNull("activityVO")) {
				JSONObject jsonObj_a = jsonobject.getJSONObject("activityVO");
				activityVO = getActivity(jsonObj_a);
			}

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
		LinkedList<ApplyVO> applyList = null;
		HashMap<Object, Object> hashmap = applyJson(result);
		if (hashmap != null) {
			Iterator<Object> iterator = hashmap.keySet().iterator();
			while (iterator.hasNext()) {
				Object obj = iterator.next();
				String s = (String) obj;
				if ("list".equals(s)) {
					applyList = (LinkedList<ApplyVO>) hashmap.get(s);
				}
			}
		}
		return applyList;
	}

	public static HashMap<Object, Object> applyJson(String result) {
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
							applyVO.setVolunteerTime(Integer
									.parseInt(volunteerTime));
							applyVO.setUserType(userType);
							applyVO.setMemberId(memberId);
							applyVO.setIsOrgMember(isOrgMember);
							applyVO.setSex(sex);
							applyVO.setStars(stars);
							applyVO.setStatus(status);

							applyVO_list.add(applyVO);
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
	 * 待审核列表信息
	 */

	public static HashMap<Object, Object> toBeVerifyJson(String result) {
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
							applyVO.setVolunteerTime(Integer
									.parseInt(volunteerTime));
							applyVO.setUserType(userType);
							applyVO.setMemberId(memberId);
							applyVO.setIsOrgMember(isOrgMember);
							applyVO.setSex(sex);
							applyVO.setStars(stars);
							applyVO.setStatus(status);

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
		HashMap<Object, Object> resultMap = new HashMap<Object, Object>();
		try {
			JSONObject jsonobject = new JSONObject(result.toString());
			if (!jsonobject.isNull("result")) {
				JSONObject js = jsonobject.getJSONObject("result");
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

}
