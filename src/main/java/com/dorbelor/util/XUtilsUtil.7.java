package com.dorbelor.util;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.ApplyVO;
import com.dorbelor.domain.CertificateHisVO;
import com.dorbelor.domain.CommentRankVO;
import com.dorbelor.domain.CommentVO;
import com.dorbelor.domain.OrgCommentVO;
import com.dorbelor.domain.OrgStarInfo;
import com.dorbelor.domain.OrganizationVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.SceneSetVO;
import com.dorbelor.domain.ServiceObjectVO;
import com.dorbelor.domain.ServiceObjectVOItemEntity;
import com.dorbelor.domain.TagVO;
import com.dorbelor.domain.VolunteerStarVO;
import com.dorbelor.domain.WaiteCommMemberEntity;
import com.dorbelor.domain.WaiteCommentVolunteerVO;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XUtilsUtil {

	
	public static HashMap<Object, Object> getCertificateHisList(String str){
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
		CertificateHisVO vo=new CertificateHisVO();
		vo.setCode(object.isNull("code")?null:object.getString("code"));
		vo.setCreateTime(object.isNull("createTime")?null:object.getString("createTime"));
		vo.setUrl(object.isNull("url")?null:object.getString("url"));
		vo.setSn(object.isNull("sn")?null:object.getString("sn"));
		
		return vo;
	}


	public static HashMap<Object, Object> getPrintCertificate(String str){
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
						JSONArray jsonArray=object2a.getJSONArray(time);
						for(int j=0;j<jsonArray.length();j++) {
							WaiteCommMemberEntity item = new WaiteCommMemberEntity();
							item.setTime(time);
							JSONObject applyVO=jsonArray.getJSONObject(j);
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
			if(isFavc==1) {
				vo.setFavorite(true);
			}else {
				vo.setFavorite(false);
			}
		}else {
			vo.setIsMyCollect(0);
		}
		return vo;
	}

	public static HashMap<Object, Object> getTags(String str){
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
	
}
