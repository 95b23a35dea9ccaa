/*
 * Callback that receives the wheel plus its old and new item indexes.
 */
package com.dorbelor.wheelview;

/** 滚轮当前项改变的监听 */
public interface AbOnWheelChangedListener {
	void onChanged(AbWheelView wheel, int oldValue, int newValue);
}
