/*
 * Shows the text passed in the "name" extra on a plain page whose back icon closes it.
 */
package com.dorbelor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.base.BaseActivity2;

public class EmptyActivity extends BaseActivity2 {

	private ImageView backImg;
	private String name;
	private TextView text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		name = getIntent().getStringExtra("name");
		setContentView(R.layout.empty);
		backImg = (ImageView) findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);
		text = (TextView) findViewById(R.id.text);
		text.setText(name);
		
	}
	

	/**
	 * Left empty: nothing on this screen sends a request.
	 */
	@Override
	public void getAccessNetSuccessData(String msg, String result) {

	}


	@Override
	public void onClick(View v) {
		// Only the back icon is handled; other clicks are ignored.
		switch (v.getId()) {
		case R.id.vol_back:
			finish();
			break;
		default:
			break;
		}
	}

}
