/*
 * Shows the shared Bimp.tempSelectBitmap list as swipeable full-size images, starting at the index
 * in the "ID" extra. The adapter reads the list live, and deleting removes the current image from
 * that same list, so other screens see the change. The title shows position/count and is refreshed
 * on every page change or delete. Removing the last image closes the screen.
 */
package com.dorbelor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.util.addpic.Bimp;
import com.dorbelor.util.addpic.HackyViewPager;

/**
 * 已选图片的大图浏览：从第 ID 张起左右滑动，可删除当前这张（从 Bimp.tempSelectBitmap 中移除）
 */
public class GalleryActivity extends Activity implements View.OnClickListener {
	private HackyViewPager pager;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery);
		findViewById(R.id.vol_back).setOnClickListener(this);
		title = (TextView) findViewById(R.id.vol_title);
		TextView delBtn = (TextView) findViewById(R.id.completion_info_btn);
		delBtn.setText("删除");
		delBtn.setVisibility(View.VISIBLE);
		delBtn.setOnClickListener(this);
		pager = (HackyViewPager) findViewById(R.id.gallery_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// The count is read from the shared list each time, so it reflects deletions as
				// they happen.
				return Bimp.tempSelectBitmap.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(GalleryActivity.this);
				image.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public int getItemPosition(Object object) {
				// Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, so a
				// removed image can't stay on screen.
				return POSITION_NONE;
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTitle();
			}
		});
		// Without the extra, browsing starts at the first image.
		pager.setCurrentItem(getIntent().getIntExtra("ID", 0));
		showTitle();
	}

	private void showTitle() {
		// The position is 1-based, for example "3/5" on the third of five images.
		title.setText((pager.getCurrentItem() + 1) + "/" + Bimp.tempSelectBitmap.size());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			finish();
			break;
		case R.id.completion_info_btn:
			// The image is removed by the pager's current index, which is the one on screen.
			Bimp.tempSelectBitmap.remove(pager.getCurrentItem());
			if (Bimp.tempSelectBitmap.isEmpty()) {
				finish();
			} else {
				// Refreshes the pages through POSITION_NONE, then updates the title for the new
				// count.
				pager.getAdapter().notifyDataSetChanged();
				showTitle();
			}
			break;
		}
	}
}
