package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.MyRegActivityResponse;
import com.dorbelor.api.openapi.v1.domain.res.PageResult;
import com.dorbelor.api.openapi.v1.domain.res.Response;

import java.util.List;

//我的已报名的活动列表信息响应
public class MyRegActivityConnRes extends Response<PageResult<List<MyRegActivityResponse>>> {
    // 对象使用同父类型，不做修改
}
