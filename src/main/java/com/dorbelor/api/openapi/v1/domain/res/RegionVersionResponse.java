package com.dorbelor.api.openapi.v1.domain.res;

import java.util.List;

/**
 * 行政区划版本号的java bean
 */
public class RegionVersionResponse {
	
	/** 行政区划版本号 **/
	public String version;
	
	/** 行政区划列表 **/
	public List<RegionResponse> data;
	
}
