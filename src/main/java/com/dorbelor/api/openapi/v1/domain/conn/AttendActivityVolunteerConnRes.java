package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.AttendActivityVolunteerResponse;
import com.dorbelor.api.openapi.v1.domain.res.PageResult;
import com.dorbelor.api.openapi.v1.domain.res.Response;

import java.util.List;

//可参加活动志愿者列表信息响应
public class AttendActivityVolunteerConnRes extends Response<PageResult<List<AttendActivityVolunteerResponse>>> {
    // 对象使用同父类型，不做修改
}
