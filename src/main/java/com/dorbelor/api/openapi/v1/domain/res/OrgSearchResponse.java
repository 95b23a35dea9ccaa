package com.dorbelor.api.openapi.v1.domain.res;

/**
 * 单位信息查询结果（调用方未读取任何字段）
 */
public class OrgSearchResponse {
}
