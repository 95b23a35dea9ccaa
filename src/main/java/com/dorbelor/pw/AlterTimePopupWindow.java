/*
 * Shows a full-width bottom popup with alter, delete and cancel entries. Alter and delete clicks
 * go to the listener the caller passes in, which must tell them apart by view. Cancel, or lifting
 * a finger above the pop_layout panel, dismisses the popup.
 */
package com.dorbelor.pw;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbelor.R;

public class AlterTimePopupWindow extends PopupWindow {

	private View mMenuView;
	private TextView alterTxt;
	private TextView delTxt;
	private TextView cancleTxt;
	
	public AlterTimePopupWindow(Activity context, View.OnClickListener clickListener) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the popup's own width and height set below decide its size.
		mMenuView = inflater.inflate(R.layout.dialog_change_vol_time, null);
		
		alterTxt=(TextView) mMenuView.findViewById(R.id.alterTxt);
		delTxt=(TextView) mMenuView.findViewById(R.id.delTxt);
		cancleTxt=(TextView) mMenuView.findViewById(R.id.cancleTxt);
		
		//添加按钮监听
		alterTxt.setOnClickListener(clickListener);
		delTxt.setOnClickListener(clickListener);
		
		// 设置弹出窗口的View
		this.setContentView(mMenuView);
		// 设置弹出窗口的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗口的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗口可点击
		this.setFocusable(true);
		// 设置弹出窗口动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗口的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置，如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// pop_layout's top is in mMenuView's coordinates, the same ones event.getY gives
				// here, so a y less than it means the touch landed in the area above the panel.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y=(int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y<height) {
						AlterTimePopupWindow.this.dismiss();
					}
				}
	
				// Every touch is consumed, including taps at or below the panel's top, which do
				// nothing here.
				return true;
			}

		});
		
		cancleTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlterTimePopupWindow.this.dismiss();
			}
		});
	}
	
}
