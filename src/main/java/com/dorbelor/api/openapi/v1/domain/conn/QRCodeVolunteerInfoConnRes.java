package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.QrcodeVoluteerInfoResponse;
import com.dorbelor.api.openapi.v1.domain.res.Response;

//志愿者二维码信息码获取检验结果连接结果响应
public class QRCodeVolunteerInfoConnRes extends Response<QrcodeVoluteerInfoResponse> {
}
