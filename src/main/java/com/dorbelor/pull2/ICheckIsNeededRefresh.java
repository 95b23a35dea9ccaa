/*
 * Marks a screen that can be asked to check whether it needs refreshing.
 */
package com.dorbelor.pull2;

/**
 * 一个实现判是否需要刷新的界面
 */
public interface ICheckIsNeededRefresh {
	public void checkRefresh();
}
