package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.GroupSearchResponse;
import com.dorbelor.api.openapi.v1.domain.res.Response;

import java.util.List;

//志愿者组织信息
public class GroupMsgConnRes extends Response<List<GroupSearchResponse>> {
}
