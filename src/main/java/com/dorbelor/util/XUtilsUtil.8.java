package com.dorbelor.util;

import com.alibaba.fastjson.JSON;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.ActivityVoEntity;
import com.dorbelor.domain.ApplyVO;
import com.dorbelor.domain.CityModel;
import com.dorbelor.domain.DistrictModel;
import com.dorbelor.domain.MemberInsuranceVO;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.NoticeVO;
import com.dorbelor.domain.ProvinceModel;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.SkillVO;
import com.dorbelor.domain.TokenVO;
import com.dorbelor.domain.UpdateVO;
import com.dorbelor.domain.VolRecordVO;
import com.dorbelor.domain.WeiVolVO;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * xUtils的工具类
 * 
 */
public class XUtilsUtil {
	private static ApplyVO getApplyItem(JSONObject obj) throws JSONException {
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
		try {
			JSONObject json = new JSONObject(string);
			if (json.isNull("result")) {
				return null;
			}
			JSONObject result = json.getJSONObject("result");
			ResultVO vo = getResult(result);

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

				LinkedList<ProvinceModel> cityList = new LinkedList<>();
				if (!json.isNull("cityList")) {
					JSONArray obj = json.getJSONArray("cityList");
					for (int i = 0; i < obj.length(); i++) {
						cityList.add(getProvinceItem(obj.getJSONObject(i)));
					}
				}
				Util.getApp().setCityList(cityList);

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
		DistrictModel d = new DistrictModel();
		d.setName(obj.isNull("s") ? null : obj.getString("s"));
		return d;
	}

	private static SkillVO getSkillItem(JSONObject obj) throws JSONException {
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
