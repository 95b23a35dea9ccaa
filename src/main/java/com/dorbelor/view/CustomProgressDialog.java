/*
 * Themed loading dialog whose content is inflated in the constructor at 90% of the screen width,
 * with a message line set through setMessage.
 */
package com.dorbelor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbelor.R;

public class CustomProgressDialog extends Dialog {
	private View mainView;
	private TextView tvMsg;

	public CustomProgressDialog(Context context) {
		this(context, R.style.CustomProgressDialog);
	}

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
		mainView = LayoutInflater.from(context).inflate(
				R.layout.customprogressdialog, null);
		int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
		setContentView(mainView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// Losing window focus cancels the dialog, so it closes whenever another window takes
		// focus.
		if (!hasFocus) {
			this.cancel();
		}
	}

	public void setMessage(String message) {
		// tvMsg is null when the layout has no id_tv_loadingmsg view; the message is then dropped.
		if (tvMsg != null) {
			tvMsg.setText(message);
		}
	}
}
