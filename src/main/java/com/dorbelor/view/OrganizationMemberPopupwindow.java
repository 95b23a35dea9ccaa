/*
 * Bottom popup menu whose four entries (expelBtn, setMightBtn, setRemarkBtn, cancelBtn) all report
 * to the one listener passed in, which must tell them apart by view id. It fills the width, slides
 * in with AnimBottom, and closes when the dim area above the menu is tapped.
 */
package com.dorbelor.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbelor.R;

public class OrganizationMemberPopupwindow extends PopupWindow {

	private View mMenuView;

	@SuppressWarnings("deprecation")
	public OrganizationMemberPopupwindow(Context context, View.OnClickListener clickListener) {

		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.org_member_pop, null);
		
		TextView expelBtn = (TextView) mMenuView.findViewById(R.id.expelBtn);
		TextView setMightBtn = (TextView) mMenuView.findViewById(R.id.setMightBtn);
		TextView setRemarkBtn = (TextView) mMenuView.findViewById(R.id.setRemarkBtn);
		TextView cancelBtn = (TextView) mMenuView.findViewById(R.id.cancelBtn);
		
		expelBtn.setOnClickListener(clickListener);
		setMightBtn.setOnClickListener(clickListener);
		setRemarkBtn.setOnClickListener(clickListener);
		cancelBtn.setOnClickListener(clickListener);
		// 设置视图
		this.setContentView(mMenuView);

		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		this.setFocusable(true);

		this.setAnimationStyle(R.style.AnimBottom);
		// 0xB0000000 is black at alpha 176 of 255, dimming the screen behind the menu.
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		this.setBackgroundDrawable(dw);
		

		// 点击弹出框上方的空白区域时关闭
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				// Touches whose y lies above the top of pop_layout, in mMenuView coordinates, fall
				// on the dim area, and lifting the finger there dismisses the popup; every touch
				// is consumed.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

}
