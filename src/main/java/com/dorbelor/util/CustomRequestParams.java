/*
 * Extends xUtils RequestParams so each instance starts with identifying query parameters, chosen
 * by which constructor and tag are used.
 */
package com.dorbelor.util;

import com.lidroid.xutils.http.RequestParams;

public class CustomRequestParams extends RequestParams{
	/**
	 * 携带 token 与 clientID，用于识别用户
	 */
	public CustomRequestParams() {
		super();
		addQueryStringParameter("token", 
				Util.getInfo(SPUtils.getAppContext()));
		addQueryStringParameter("clientID", Util.getApp().getSet().getClientID());
	}
	
	/**
	 * 按类型添加参数："token" 只带 clientID，"login" 另带登录信息
	 */
	public CustomRequestParams(String tag) {
		super();
		// Tags other than "token" and "login", null included, add no parameters; calling equals on
		// the literal keeps a null tag from throwing.
		if("token".equals(tag)){
			addQueryStringParameter("clientID", Util.getApp().getSet().getClientID());
		}else if("login".equals(tag)){
			addQueryStringParameter("token", 
					Util.getInfo(SPUtils.getAppContext()));
			addQueryStringParameter("clientID", Util.getApp().getSet().getClientID());
			addQueryStringParameter("loginIp", SPUtils.getIP());
			addQueryStringParameter("loginType", "1");
		}
	}
}
