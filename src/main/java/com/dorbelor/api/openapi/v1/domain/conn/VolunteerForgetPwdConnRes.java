package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.Response;

//志愿者忘记密码结果响应信息
public class VolunteerForgetPwdConnRes extends Response<String> {
    //对象使用同父类型，不做修改
}
