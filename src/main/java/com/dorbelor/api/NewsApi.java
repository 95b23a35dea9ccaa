/*
 * Turns three domain objects into request parameters and posts each one through ApiHttpClient to
 * its own endpoint from Constant. Each method copies getters into named query-string parameters on
 * a new CustomRequestParams. It then passes them, with the caller's callback, to
 * ApiHttpClient.post, so the reply reaches that callback's onSuccess or onFailure. The methods
 * share no state, and nothing is sent until every parameter has been read.
 */
package com.dorbelor.api;

import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.SceneSetVO;
import com.dorbelor.domain.WeiVolVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;

/**
 * 封装来自网路数据类
 * 
 * 
 */

public class NewsApi {
	/**
	 * 提交到服务器活动信息api
	 * 
	 * @param actNews
	 *            活动信息
	 * @param operationRequestCallBack
	 * @throws NullPointerException
	 *             请检查该对象是否为空
	 */

	public static void publicActivity(ActivityVO actNews,
			OperationRequestCallBack operationRequestCallBack)
			throws NullPointerException {

		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("actId", "0");// 参数：活动id，固定为0
		params.addQueryStringParameter("name", actNews.getName());// 活动名称

		// 参数：活动开始时间\结束时间，具体到天、小时、分
		params.addQueryStringParameter("startDay", actNews.getStartDay());// 参数
		// 活动开始时间（天）
		params.addQueryStringParameter("startHour", actNews.getStartHour());// 参数
		// 活动开始时间（小时）
		params.addQueryStringParameter("startMinute",
				actNews.getStartMinute());// 参数 活动开始时间（分）

		params.addQueryStringParameter("endDay", actNews.getEndDay());
		params.addQueryStringParameter("endHour", actNews.getEndHour());
		params.addQueryStringParameter("endMinute", actNews.getEndMinute());
		params.addQueryStringParameter("actStartApplyTime",
				actNews.getActStartApplyTime());// 参数 活动申请开始时间

		params.addQueryStringParameter("actEndApplyTime",
				actNews.getActEndApplyTime());// 参数 活动申请结束时间
		params.addQueryStringParameter("demo", actNews.getDemo());// 参数 说明 描述

		params.addQueryStringParameter("connectWay",
				actNews.getConnectWay());// 参数 联系方式

		// A null creator user throws NullPointerException here, before any request is sent. A null
		// actNews already fails at the name parameter.
		params.addQueryStringParameter("memberId", actNews
				.getCreateUser().getMemberID());// 参数 用户标识码 memberId:
		// 该活动创建者的memberId

		params.addQueryStringParameter("groupCode",
				actNews.getGroupCode());
		params.addQueryStringParameter("activityType",
				actNews.getActivityTypeId());// 参数 活动类型

		// "type" is always sent as "1", whatever the activity object holds.
		params.addQueryStringParameter("type", "1");

		// 参数 活动服务对象的id
		params.addQueryStringParameter("activityServiceObjId",
				actNews.getActivityServiceObjId() + "");

		// String.valueOf converts the value to text, and a null reference is sent as the text
		// "null". The same holds for isSelfGroup and needCheck below.
		params.addQueryStringParameter("needs",
				String.valueOf(actNews.getNeeds()));
		params.addQueryStringParameter("isSelfGroup",
				String.valueOf(actNews.getIsSelfGroup()));// 参数 活动参与范围
		params.addQueryStringParameter("linkman",
				actNews.getLinkman());// 参数 联系人

		params.addQueryStringParameter("weekDay",
				actNews.getWeekDay());// 参数 预约选择的星期

		params.addQueryStringParameter("needCheck",
				String.valueOf(actNews.getNeedCheck()));// 参数 是否需要验证

		params.addQueryStringParameter("img",
				actNews.getSuccessImgs());// 参数 活动图片

		params.addQueryStringParameter("score",
				actNews.getScore() + "");// 参数 参与活动的积分分值
		ApiHttpClient.post(Constant.PUB_ACTIVITY, params,
				operationRequestCallBack);

	}

	/**
	 * 提交到服务器活动心得api
	 * 
	 * @param sceneSetVO
	 *            活动心得
	 * @param operationRequestCallBack
	 */
	public static void publicNote(SceneSetVO sceneSetVO,
			OperationRequestCallBack operationRequestCallBack) {

		CustomRequestParams params = new CustomRequestParams();
		// This endpoint's key is "activityID" with capital letters, while the other methods use
		// "memberId"-style casing; each key is kept exactly as written.
		params.addQueryStringParameter("activityID",
				sceneSetVO.getActivityId() + "");// 参数： 说明：活动
		params.addQueryStringParameter("memberId", sceneSetVO.getMemberId());

		params.addQueryStringParameter("content", sceneSetVO.getContent());

		params.addQueryStringParameter("img", sceneSetVO.getSuccessImgs());// 参数 心得图片

		ApiHttpClient.post(Constant.PUB_ACTIVITY_SCENE, params,
				operationRequestCallBack);
	}

	/**
	 * 提交到服务器需求信息
	 * 
	 * @param weiVolVO
	 *            需求信息
	 * @param operationRequestCallBack
	 *            用于解析xutils返回数据的自定义类
	 */
	public static void publicWeivol(WeiVolVO weiVolVO,
			OperationRequestCallBack operationRequestCallBack) {

		CustomRequestParams params = new CustomRequestParams();
		// The image key here is "imgs", while the other two methods send "img". Each is tied to
		// its own endpoint and is kept as written.
		params.addQueryStringParameter("imgs", weiVolVO.getSuccessImgs());

		params.addQueryStringParameter("memberId", weiVolVO.getMemberId());
		params.addQueryStringParameter("content", weiVolVO.getContent());
		params.addQueryStringParameter("phone", weiVolVO.getPhone());
		params.addQueryStringParameter("address", weiVolVO.getAddress());

		ApiHttpClient.post(Constant.PUB_SMALL_REQUIRE, params,
				operationRequestCallBack);
	}

}
