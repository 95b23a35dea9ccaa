package com.dorbelor.wheelview;

/** 滚轮的数据：条目数与第 index 条的文字 */
public interface AbWheelAdapter {
	int getItemsCount();

	String getItem(int index);
}
