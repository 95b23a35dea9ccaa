/*
 * Bottom menu for choosing a picture, shown as a full-screen, focusable PopupWindow over a
 * semi-transparent background. The take-photo and pick-photo buttons go to the caller's listener.
 * Cancel, and a touch released above the pop_layout area, dismiss the window. showAtLocation,
 * isShowing and dismiss pass straight through to the wrapped window.
 */
package com.dorbelor.pw;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dorbelor.R;

/**
 * 选择图片弹出框：拍照（btn_take_photo）、从相册选择（btn_pick_photo）交给调用者的监听处理，
 * 取消或点击弹出框以外的地方则关闭。
 * 内含一个 PopupWindow（而不继承它）：调用者以 findViewById 的结果调用 showAtLocation，
 * 在新的 SDK 中 findViewById 是泛型方法，PopupWindow 的 View 与 IBinder 两个重载会有歧义
 */
public class SelectPicPopupWindow {

	private final PopupWindow window;
	private final View mMenuView;

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		mMenuView = LayoutInflater.from(context).inflate(R.layout.select_pic_popup, null);
		mMenuView.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
		mMenuView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		// MATCH_PARENT in both directions lets the dim background cover the screen and sends
		// touches outside the menu to mMenuView's listener; true makes the window focusable.
		window = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		window.setAnimationStyle(R.style.AnimBottom);
		// 半透明背景
		window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// 点击弹出框以外的地方关闭
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The top of pop_layout is read at touch time, after layout, so it matches where
				// the menu is drawn.
				int top = mMenuView.findViewById(R.id.pop_layout).getTop();
				// Only an ACTION_UP above the menu closes the window; touches from the menu's top
				// down do nothing here.
				if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < top) {
					dismiss();
				}
				// Returning true consumes every touch that reaches the root view.
				return true;
			}
		});
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		window.showAtLocation(parent, gravity, x, y);
	}

	public boolean isShowing() {
		return window.isShowing();
	}

	public void dismiss() {
		window.dismiss();
	}
}
