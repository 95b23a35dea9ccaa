/*
 * Draws a centered row of count dots. The dot at selection is opaque white and the rest are
 * half-transparent; each setter redraws.
 */
package com.dorbelor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** 广告轮播的指示点：共 count 个，当前一张为实心白点 */
public class MyView extends View {
	private int count;
	private int selection;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyView(Context context) {
		this(context, null);
	}

	public MyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 设置点数 */
	public void setCount(int count) {
		this.count = count;
		invalidate();
	}

	/** 设置当前点 */
	public void setSeletion(int selection) {
		this.selection = selection;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float r = 3 * getResources().getDisplayMetrics().density, gap = 4 * r;
		// Dot centers are four radii apart and the row is centered. At density 2, width 200 and
		// three dots, r is 6 and gap is 24, so the dots sit at 76, 100 and 124.
		float x = (getWidth() - (count - 1) * gap) / 2, y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == selection ? 0xFFFFFFFF : 0x80FFFFFF);
			canvas.drawCircle(x + i * gap, y, r, paint);
		}
	}
}
