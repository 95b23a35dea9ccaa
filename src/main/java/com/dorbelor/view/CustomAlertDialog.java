/*
 * Builds a themed dialog around a caller-supplied content view, with an optional title and up to
 * two buttons whose text is given at construction. onCreate inflates the layout at 90% of the
 * screen width, adds the content view into the relayout_addview container, and gives both buttons
 * the same click listener, so the listener must tell them apart by the clicked view.
 */
package com.dorbelor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbelor.R;

public class CustomAlertDialog extends Dialog {
	private Context context;

	private View mainView;

	private String title; // 标题

	private String leftBtnString; // 左边按钮内容

	private String rightBtnString; // 右边按钮内容

	private View.OnClickListener onClickListener; // 兼听
	private View view;

	/**
	 * Title and either button string may be null to hide that element; view must not already have
	 * a parent, since onCreate adds it to the dialog layout.
	 */
	public CustomAlertDialog(Context context, String title,
			String leftBtnString, String rightBtnString,View view,
			View.OnClickListener onClickListener) {
		super(context, R.style.TextViewAlertDialog);
		this.context = context;
		this.title = title;
		this.view=view;
		this.leftBtnString = leftBtnString;
		this.rightBtnString = rightBtnString;
		this.onClickListener = onClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainView = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null);
		// Width is 90% of the screen, e.g. 1080 px wide gives 972.
		int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
		setContentView(mainView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.FILL_PARENT));
		Button btn_left = (Button) findViewById(R.id.dialogLeftBtn);
		Button btn_right = (Button) findViewById(R.id.dialogRightBtn);
		TextView titleText = (TextView) findViewById(R.id.dialogTitle);
		ImageView centerView=(ImageView) findViewById(R.id.centerView);
		ImageView centerImg=(ImageView) findViewById(R.id.centerImg);
		// A null title hides the title text and centerImg together.
		if (title != null) {
			titleText.setVisibility(View.VISIBLE);
			centerImg.setVisibility(View.VISIBLE);
			titleText.setText(title);
		} else {
			titleText.setVisibility(View.GONE);
			centerImg.setVisibility(View.GONE);
		}

		// A missing left or right button also hides centerView, so centerView keeps its layout
		// visibility only when both buttons are given.
		if (leftBtnString != null) {
			btn_left.setVisibility(View.VISIBLE);
			btn_left.setText(leftBtnString);
		} else {
			btn_left.setVisibility(View.GONE);
			centerView.setVisibility(View.GONE);
		}
		if (rightBtnString != null) {
			btn_right.setVisibility(View.VISIBLE);
			btn_right.setText(rightBtnString);
		} else {
			btn_right.setVisibility(View.GONE);
			centerView.setVisibility(View.GONE);
		}
		LinearLayout mainLayout=(LinearLayout) findViewById(R.id.relayout_addview);
		mainLayout.addView(view);
		btn_left.setOnClickListener(onClickListener);
		btn_right.setOnClickListener(onClickListener);
	}
}
