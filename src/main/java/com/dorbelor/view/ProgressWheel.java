/*
 * Draws a faint full ring and a bright arc over it whose sweep is the progress value in degrees.
 * setProgress stores the value and redraws.
 */
package com.dorbelor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** 圆形加载进度：进度以角度计（0-360），画一圈底色和已完成的弧 */
public class ProgressWheel extends View {
	private int progress = 0;
	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();

	public ProgressWheel(Context context) {
		this(context, null);
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both strokes are 4dp wide.
		float width = 4 * getResources().getDisplayMetrics().density;
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(width);
		rimPaint.setColor(0x33FFFFFF);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(width);
		barPaint.setColor(0xFFFFFFFF);
	}

	/** 设置进度（角度，360 为完成） */
	public void setProgress(int i) {
		progress = i;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float half = barPaint.getStrokeWidth() / 2;
		// Insetting by half the stroke width keeps the ring's outer edge inside the padding, so it
		// is not clipped at the view edge.
		bounds.set(getPaddingLeft() + half, getPaddingTop() + half,
				getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
		canvas.drawArc(bounds, 0, 360, false, rimPaint);
		// The arc starts at the top, at -90 degrees, and runs clockwise. A value of 90 fills the
		// top-right quarter.
		canvas.drawArc(bounds, -90, progress, false, barPaint);
	}
}
