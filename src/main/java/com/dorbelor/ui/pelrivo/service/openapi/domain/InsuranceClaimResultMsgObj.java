/*
 * Public-field carrier pairing the claim results of a lookup with a list position. position is 0
 * until it is assigned.
 */
package com.dorbelor.ui.pelrivo.service.openapi.domain;

import com.dorbelor.api.openapi.v1.domain.res.InsuranceClaimResultResponse;

import java.util.List;

/**
 * 理赔结果查询成功时的消息内容：查到的理赔信息，及发起查询的列表位置
 */
public class InsuranceClaimResultMsgObj {
	public List<InsuranceClaimResultResponse> responseList;
	public int position;
}
