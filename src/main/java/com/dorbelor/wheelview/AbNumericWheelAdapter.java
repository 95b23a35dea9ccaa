/*
 * Supplies the integers from minValue to maxValue, inclusive, as wheel text.
 */
package com.dorbelor.wheelview;

/** 数字滚轮：从 minValue 到 maxValue（含）的整数 */
public class AbNumericWheelAdapter implements AbWheelAdapter {
	private int minValue;
	private int maxValue;

	public AbNumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		// A range of 1 to 12 gives 12 items. If maxValue is below minValue the count is zero or
		// less, so getItem always returns null.
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return String.valueOf(minValue + index);
		}
		return null;
	}
}
