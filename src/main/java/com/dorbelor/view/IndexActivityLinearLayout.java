/*
 * Binds one activity record to a list row: the name with inline badge icons, the address, a day or
 * day range, and the sign-up count. Child TextViews are looked up once in onFinishInflate, so
 * setData works only after the layout is inflated.
 */
package com.dorbelor.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.domain.ActivityVO;

public class IndexActivityLinearLayout extends LinearLayout {
	private TextView actNameText;
	private TextView actAddressText;
	private TextView actTimeText;
	private TextView signCountText;

	public IndexActivityLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IndexActivityLinearLayout(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		actNameText = (TextView) findViewById(R.id.actNameText);
		actAddressText = (TextView) findViewById(R.id.actAddressText);
		actTimeText = (TextView) findViewById(R.id.actTimeText);
		signCountText = (TextView) findViewById(R.id.signCountText);
		super.onFinishInflate();
	}

	public void setData(ActivityVO vo) {
		// Icons go in as img tags whose src is the drawable resource id, handed to
		// VolunteerApplication.imageGetter; verification 1 adds img_certification, scenes above 0
		// adds jingcai, and both can apply together.
		if (vo.getVerification() == 1 && vo.getScenes() > 0) {
			actNameText
					.setText(Html
							.fromHtml(
									vo.getName()
											+ " <img src=\""
											+ R.mipmap.img_certification
											+ "\"> <img src=\"" + R.mipmap.jingcai
											+ "\">",
									VolunteerApplication.imageGetter, null));
		} else {
			if (vo.getVerification() == 1) {
				actNameText
						.setText(Html
								.fromHtml(
										vo.getName() + " <img src=\""
												+ R.mipmap.img_certification + "\">",
										VolunteerApplication.imageGetter, null));
			} else {
				if (vo.getScenes() > 0) {
					actNameText
							.setText(Html
									.fromHtml(
											vo.getName()
													+ " <img src=\""
													+ R.mipmap.jingcai
													+ "\">",
											VolunteerApplication.imageGetter, null));
				} else {
					actNameText.setText(vo.getName());
				}
			}
		}

		actAddressText.setText(vo.getAddress());
		// Both days must have three '-'-separated parts, or indexing throws
		// ArrayIndexOutOfBoundsException; the end day is split even for type 1, so it must not be
		// null.
		String[] startDate = vo.getStartDay().trim().split("-");
		String[] endDate = vo.getEndDay().trim().split("-");
		// Type 1 shows only the start day; any other type shows start 至 end.
		if (vo.getType() == 1) {
			actTimeText.setText(startDate[0] + "年" + startDate[1] + "月"
					+ startDate[2] + "日");
		} else {
			actTimeText.setText(startDate[0] + "年" + startDate[1] + "月"
					+ startDate[2] + "日 至 " + endDate[0] + "年" + endDate[1]
					+ "月" + endDate[2] + "日");
		}
		// Appending an empty string turns the count into text; an int passed to setText would be
		// read as a resource id.
		signCountText.setText(vo.getSignCount()+"");
	}

}
