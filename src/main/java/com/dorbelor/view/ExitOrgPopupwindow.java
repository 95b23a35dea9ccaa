/*
 * Bottom popup menu whose two buttons report to the caller's listener. The wrapper only forwards
 * show, query and dismiss calls to the inner PopupWindow.
 */
package com.dorbelor.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dorbelor.R;

/**
 * 团体详情底部弹出菜单：退出团体（exitOrgBtn）、取消，点击交给调用者的监听处理，点击上方空白处关闭。
 * 内含一个 PopupWindow（而不继承它）：调用者以 findViewById 的结果调用 showAtLocation，
 * 在新的 SDK 中 findViewById 是泛型方法，PopupWindow 的 View 与 IBinder 两个重载会有歧义
 */
public class ExitOrgPopupwindow {

	private final PopupWindow window;

	public ExitOrgPopupwindow(Context context, View.OnClickListener clickListener) {
		final View menuView = LayoutInflater.from(context).inflate(R.layout.exit_org_pop, null);
		menuView.findViewById(R.id.exitOrgBtn).setOnClickListener(clickListener);
		menuView.findViewById(R.id.cancelBtn).setOnClickListener(clickListener);

		// The popup is full width, content height and focusable, so it takes key focus while
		// shown.
		window = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setAnimationStyle(R.style.AnimBottom);
		window.setBackgroundDrawable(new ColorDrawable(0xB0000000));
		menuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The top of pop_layout marks where the menu panel starts inside menuView. A touch
				// that lifts above it closes the popup. Returning true consumes every touch that
				// reaches menuView.
				int height = menuView.findViewById(R.id.pop_layout).getTop();
				if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < height) {
					window.dismiss();
				}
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
