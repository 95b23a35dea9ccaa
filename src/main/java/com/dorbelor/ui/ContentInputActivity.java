/*
 * Edits a text passed in the "content" extra and returns it. Save puts the edited text back under
 * "content" with RESULT_OK; back finishes without setting a result.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.util.StringUtils2;

/**
 * 简介内容输入
 */
public class ContentInputActivity extends BaseActivity2 {
	private TextView title, save;
	private ImageView backImg;

	private EditText contentEdit;

	private String content;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		content = intent.getStringExtra("content");
		setContentView(R.layout.content_input);
		initUI();
	}

	private void initUI() {
		backImg = (ImageView) findViewById(R.id.vol_back);
		title = (TextView) findViewById(R.id.vol_title);
		save = (TextView) findViewById(R.id.completion_info_btn);

		backImg.setOnClickListener(this);

		title.setText("简介");
		save.setText("保存");

		title.setVisibility(View.VISIBLE);
		save.setVisibility(View.VISIBLE);
		save.setOnClickListener(this);

		contentEdit = (EditText) findViewById(R.id.contentEdit);

		// The field is prefilled only when the passed text is non-empty.
		if (!StringUtils2.isEmpty(content))
			contentEdit.setText(content);
	}

	@Override
	public void onClick(View v) {
		VolunteerApplication.hideInput(this);
		switch (v.getId()) {
		case R.id.vol_back:
			finish();
			break;
		case R.id.completion_info_btn:
			// The text is returned as typed, untrimmed, and may be empty.
			intent.putExtra("content", contentEdit.getText().toString());
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}

	/**
	 * No network requests are made here, so the callback does nothing.
	 */
	@Override
	public void getAccessNetSuccessData(String msg, String json) {
	}
}
