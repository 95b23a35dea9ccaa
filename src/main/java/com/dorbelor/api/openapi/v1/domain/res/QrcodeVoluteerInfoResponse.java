package com.dorbelor.api.openapi.v1.domain.res;

/**
 * 志愿者二维码对应的志愿者信息（调用方未读取任何字段）
 */
public class QrcodeVoluteerInfoResponse {
}
