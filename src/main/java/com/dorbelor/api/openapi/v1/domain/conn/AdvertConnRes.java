package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.AdvertResponse;
import com.dorbelor.api.openapi.v1.domain.res.Response;

import java.util.List;

//广告结果响应信息
public class AdvertConnRes extends Response<List<AdvertResponse>> {
    //对象使用同父类型，不做修改
}
