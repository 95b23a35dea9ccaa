package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.Response;

//志愿者组织更新结果响应信息
public class GroupUpdateConnRes extends Response<String> {
    // 对象使用同父类型，不做修改
}
