package com.dorbelor.util;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.AuthorizationVO;
import com.dorbelor.domain.CollectVO;
import com.dorbelor.domain.CompanyVO;
import com.dorbelor.domain.DonateVO;
import com.dorbelor.domain.JobVO;
import com.dorbelor.domain.LoveVolunteerVO;
import com.dorbelor.domain.ProjectVO;
import com.dorbelor.domain.RankInfo;
import com.dorbelor.domain.RankVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.RolesVO;
import com.dorbelor.domain.SaleActivityVO;
import com.dorbelor.domain.ServiceBaseVO;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XUtilsUtil {

	private static ServiceBaseVO getServiceBaseVO(JSONObject obj)
			throws JSONException {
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
		HashMap<Object, Object> map = new HashMap<Object, Object>();
		try {
			JSONObject jsonObj = new JSONObject(json.toString());
			JSONObject resultJson = jsonObj.getJSONObject("result");
			ResultVO result = getResult(resultJson);
			LinkedList<DonateVO> donateList = new LinkedList<DonateVO>();
			if (!jsonObj.isNull("donates")) {
				JSONArray array = jsonObj.getJSONArray("donates");
				for (int i = 0; i < array.length(); i++) {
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
			int memRank = 1;
			int orgRank = 1;
			int cityRank = 1;
			if (!obj.isNull("members")) {
				JSONArray members = obj.getJSONArray("members");
				for (int i = 0; i < members.length(); i++) {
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

}
