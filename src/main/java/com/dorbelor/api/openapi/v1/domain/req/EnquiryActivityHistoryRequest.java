package com.dorbelor.api.openapi.v1.domain.req;

/**
 * (主要查询)请求对象
 *
 * @ClassName EnquiryActivityHistoryRequest
 *
 */
public class EnquiryActivityHistoryRequest {
}
