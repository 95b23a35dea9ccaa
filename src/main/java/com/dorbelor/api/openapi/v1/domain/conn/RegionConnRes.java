package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.RegionVersionResponse;
import com.dorbelor.api.openapi.v1.domain.res.Response;

//行政信息区划库指定版本结果响应信息
public class RegionConnRes extends Response<RegionVersionResponse> {
}
