/*
 * Binds a notice to a row: its title, then the formatted creation day and the sender name on one
 * line, using views found in onFinishInflate.
 */
package com.dorbelor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.domain.NoticeVO;
import com.dorbelor.util.DateUtil;

public class IndexNoticeLinearLayout extends LinearLayout {
	private TextView noticeTitleText;
	private TextView contentText;

	public IndexNoticeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IndexNoticeLinearLayout(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		noticeTitleText = (TextView) findViewById(R.id.noticeTitleText);
		contentText = (TextView) findViewById(R.id.contentText);
		super.onFinishInflate();
	}

	public void setData(NoticeVO vo) {
		noticeTitleText.setText(vo.getNoticeTitle());
				// Builds " day sender", with the day formatted by DateUtil.formatDay.
				contentText.setText(" " + DateUtil.formatDay(vo.getCreateDate())
						+ " " + vo.getSenderName());
	}

}
