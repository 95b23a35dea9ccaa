package com.dorbelor.api.openapi.v1.domain.res;

import java.util.List;

/**
 * 行政区划的java bean
 */
public class RegionResponse {
	
	/** 行政区划名称 **/
	public String n;
	
	/** 行政区划编码 **/
	public String c;
	
	/** 行政区划下级街道 **/	
	public List<RegionResponse> child = null;
}
