/*
 * Builds its views in onCreate, the first time it is shown, from values fixed in the constructor.
 * There are no setters, so changing any text needs a new dialog.
 */
package com.dorbelor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dorbelor.R;

/** 文字提示对话框：标题、内容、左右按钮（为 null 的不显示），按钮点击交给 onClickListener（按 id 区分 dialogLeftBtn / dialogRightBtn） */
public class TextViewAlertDialog extends Dialog {
	private Context context;

	private String title; // 标题

	private String leftBtnString; // 左边按钮内容

	private String rightBtnString; // 右边按钮内容

	private String content; // 提示内容

	private View.OnClickListener onClickListener; // 兼听

	public TextViewAlertDialog(Context context, String title,
			String leftBtnString, String rightBtnString, String content,
			View.OnClickListener onClickListener) {
		super(context, R.style.TextViewAlertDialog);
		this.context = context;
		this.title = title;
		this.leftBtnString = leftBtnString;
		this.rightBtnString = rightBtnString;
		this.content = content;
		this.onClickListener = onClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View mainView = LayoutInflater.from(context).inflate(R.layout.textview_alert_dialog, null);
		// The content view is 90% of the screen width: 1080 pixels gives 972.
		int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
		setContentView(mainView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		setText((TextView) findViewById(R.id.dialogTitle), title);
		setText((TextView) findViewById(R.id.dialogContent), content);
		Button btn_left = (Button) findViewById(R.id.dialogLeftBtn);
		Button btn_right = (Button) findViewById(R.id.dialogRightBtn);
		setText(btn_left, leftBtnString);
		setText(btn_right, rightBtnString);
		// centerView is hidden whenever either button is missing, so it shows only when both
		// buttons do.
		if (leftBtnString == null || rightBtnString == null) {
			findViewById(R.id.centerView).setVisibility(View.GONE);
		}
		// Nothing here dismisses the dialog on a click, so the listener must do that itself, as
		// UpdateManager's does.
		btn_left.setOnClickListener(onClickListener);
		btn_right.setOnClickListener(onClickListener);
	}

	/** 有内容时显示，否则隐藏 */
	private void setText(TextView view, String text) {
		// Null hides the view. An empty string still shows it, blank.
		if (text != null) {
			view.setVisibility(View.VISIBLE);
			view.setText(text);
		} else {
			view.setVisibility(View.GONE);
		}
	}
}
