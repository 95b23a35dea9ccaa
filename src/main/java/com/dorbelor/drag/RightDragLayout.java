/*
 * DragLayout with direction -1, so the main view slides left and the range becomes negative.
 */
package com.dorbelor.drag;

import android.content.Context;
import android.util.AttributeSet;

/** 右侧菜单布局：横向拖动主界面向左，露出右侧菜单 */
public class RightDragLayout extends DragLayout {

	public RightDragLayout(Context context) {
		this(context, null);
	}

	public RightDragLayout(Context context, AttributeSet attrs) {
		super(context, attrs, -1);
	}
}
