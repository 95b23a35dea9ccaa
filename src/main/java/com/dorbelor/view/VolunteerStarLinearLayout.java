/*
 * Binds one volunteer-star record to child views found after inflation. It shows the name, two
 * texts carrying last month's number, and an avatar loaded from its URL.
 */
package com.dorbelor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.dorbelor.R;
import com.dorbelor.domain.VolunteerStarVO;

import java.util.Calendar;

/**
 * 发现页中的一位志愿者之星：头像、姓名、上月志愿者之星
 */
public class VolunteerStarLinearLayout extends LinearLayout {
	private ImageView starImg;
	private TextView starNameTxt;
	private TextView starInfoTxt;
	private TextView starTimeTxt;

	public VolunteerStarLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VolunteerStarLinearLayout(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		// Children are looked up only here, so setData must run after inflation finishes;
		// otherwise the fields are null.
		starImg = (ImageView) findViewById(R.id.starImg);
		starNameTxt = (TextView) findViewById(R.id.starNameTxt);
		starInfoTxt = (TextView) findViewById(R.id.starInfoTxt);
		starTimeTxt = (TextView) findViewById(R.id.starTimeTxt);
		super.onFinishInflate();
	}

	public void setData(VolunteerStarVO vo) {
		// 志愿者之星按上月评选
		int month = Calendar.getInstance().get(Calendar.MONTH);
		if (month == 0) {
			month = 12;
		}
		starNameTxt.setText(vo.getRealName());
		starInfoTxt.setText(month + "月志愿者之星");
		starTimeTxt.setText(month + "月");
		BitmapUtils bitmapUtils = new BitmapUtils(getContext());
		// A failed avatar load shows the group logo. A new BitmapUtils is built on each call.
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_group_logo);
		bitmapUtils.display(starImg, vo.getHeadUrl());
	}

}
