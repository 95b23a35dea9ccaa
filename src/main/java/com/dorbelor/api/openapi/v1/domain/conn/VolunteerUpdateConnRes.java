package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.Response;

//志愿者修改结果响应信息
public class VolunteerUpdateConnRes extends  Response<String> {
    //对象使用父对象类型，不做修改
}
