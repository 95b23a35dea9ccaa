/*
 * Serializable wrapper for a single city name string, settable only.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//城市
public class CityVo implements Serializable {
	private String cityName; //城市名

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
