/*
 * Holds a ResultResponse and a list of MyNotEndActivityResponse items through plain getters and
 * setters, with no copying or null checks.
 */
package com.dorbelor.ui.pelrivo.domain;

import java.util.List;

public class MyNotEndActivityConnRes {
private ResultResponse result;
private List<MyNotEndActivityResponse> list;
public List<MyNotEndActivityResponse> getList() {
	return list;
}
public void setList(List<MyNotEndActivityResponse> list) {
	this.list = list;
}
public ResultResponse getResult() {
	return result;
}
public void setResult(ResultResponse result) {
	this.result = result;
}
}
