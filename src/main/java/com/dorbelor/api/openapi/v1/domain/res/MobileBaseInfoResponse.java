package com.dorbelor.api.openapi.v1.domain.res;

/**
 * 
 * 类名称：MobileBaseInfoResponse<br>
 *	类描述：app消息接口返回<br>
 *
 */
public class MobileBaseInfoResponse {

}
