/*
 * Holds a list of province strings alongside the shengToShi nested map, and each setter replaces
 * its structure wholesale.
 */
package com.dorbelor.domain;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaVo implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Outer keys map to HashMaps whose values are String arrays; getters return the stored
	 * structures, so edits by callers change this object.
	 */
	private Map<String,HashMap<String,String[]>> shengToShi;
	private List<String> provinces;
	public Map<String,HashMap<String,String[]>> getShengToShi() {
		return shengToShi;
	}
	public void setShengToShi(Map<String,HashMap<String,String[]>> shengToShi) {
		this.shengToShi = shengToShi;
	}
	public List<String> getProvinces() {
		return provinces;
	}
	public void setProvinces(List<String> provinces) {
		this.provinces = provinces;
	}

}
