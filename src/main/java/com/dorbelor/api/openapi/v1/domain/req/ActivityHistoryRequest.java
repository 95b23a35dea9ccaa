package com.dorbelor.api.openapi.v1.domain.req;

/**
 * (activityHistory)请求对象
 *
 * @ClassName ActivityHistoryRequest
 *
 */
public class ActivityHistoryRequest {
}
