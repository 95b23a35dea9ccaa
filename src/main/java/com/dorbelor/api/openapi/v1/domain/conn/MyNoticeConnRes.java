package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.MyNotice;
import com.dorbelor.api.openapi.v1.domain.res.Response;

import java.util.List;

//我的通知响应信息
public class MyNoticeConnRes extends Response<List<MyNotice>> {
}
