/*
 * Opens the "url" extra with "?memberId=" and the stored member's id appended, so it expects a url
 * that has no query of its own.
 */
package com.dorbelor.ui;

import com.dorbelor.util.SPUtils;

/**
 * 福利页：登录后打开，地址带上当前用户的 memberId，页面按用户显示其积分与可领福利
 */
public class WebWelfareActivity extends WebActivity {

	@Override
	protected String getUrl() {
		return super.getUrl() + "?memberId=" + SPUtils.getMemberFromShared().getMemberID();
	}
}
