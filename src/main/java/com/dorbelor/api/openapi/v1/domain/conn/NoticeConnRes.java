package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.Notice;
import com.dorbelor.api.openapi.v1.domain.res.Response;

import java.util.List;

//通知响应信息
public class NoticeConnRes extends Response<List<Notice>> {
}
