/*
 * Hint overlay built in code from a serialized list of ShadeVO passed under the "list" extra. For
 * each entry an arrow image is placed at the entry's x and y margins, with a text bubble below it.
 * The bubble is centred on x by its measured text width, except for one specific text, which is
 * aligned to the parent's right edge. A tap anywhere on the layout finishes the screen.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.ShadeVO;

import java.util.Collection;
import java.util.LinkedList;

/**
 * 首页提示信息
 */
public class IndexHintActivity extends BaseActivity2 {

	private LinkedList<ShadeVO> shades = new LinkedList<ShadeVO>();
	private RelativeLayout relat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The "list" extra is required; addAll with a null collection throws NullPointerException.
		shades.addAll((Collection<? extends ShadeVO>) intent
				.getSerializableExtra("list"));
		relat = new RelativeLayout(this);
		for (int i = 0; i < shades.size(); i++) {
			ShadeVO vo = shades.get(i);
			ImageView img = new ImageView(this);
			// Offsetting by 100 gives each arrow its own id (100, 101, ...) for the text's BELOW
			// rule to reference.
			img.setId(i + 100);
			img.setImageResource(R.drawable.icon_shade_sj);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(vo.getX(), vo.getY(), 0, 0);
			img.setLayoutParams(params);
			TextView text = new TextView(this);
			text.setTextColor(getResources().getColor(R.color.white));
			text.setBackgroundResource(R.drawable.bg_shade);
			text.setText(vo.getContent());
			Rect bounds = new Rect();
			TextPaint paint = text.getPaint();
			paint.getTextBounds(vo.getContent(), 0, vo.getContent().length(),
					bounds);
			// Width in pixels of the content drawn with the TextView's own paint, used to centre
			// the bubble.
			int textLenght = bounds.width();
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			if ("发布公益日记".equals(vo.getContent())) {
				params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params2.setMargins(0, 0, 5, 0);
			} else {
				// Left margin is x minus half the text width plus 10; for example, x=300 and width
				// 120 give 300-60+10 = 250.
				params2.setMargins(vo.getX() - textLenght / 2 + 10, 0, 0, 0);
			}
			// Since the bubble's top margin is 0, it sits directly under its own arrow.
			params2.addRule(RelativeLayout.BELOW, img.getId());
			// RelativeLayout resolves BELOW by id, so adding the text before its arrow still
			// works.
			relat.addView(text, params2);
			relat.addView(img);
		}
		relat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(relat);
	}

	@Override
	public void getAccessNetSuccessData(String type, String result) {

	}

	@Override
	public void onClick(View v) {
	}

}
