/*
 * Shows a user's past activities, one row per ActivityVO. Each row shows the name as a title, the
 * short name, the address and the dates, plus three marker images for verification, scenes and
 * waiting verifiers. Rows are inflated once and then recycled through a holder stored as the
 * view's tag. A null list shows as empty.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.domain.ActivityVO;

import java.util.LinkedList;

public class MyHistoryActAdapter extends BaseAdapter {
	private Context context_;
	private LinkedList<ActivityVO> listData;

	public MyHistoryActAdapter(Context context, LinkedList<ActivityVO> list) {
		context_ = context;
		listData = list;
	}

	@Override
	public int getCount() {
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A null list gives null. Any other position goes straight to LinkedList.get.
		return listData != null ? listData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Volunteer_holder volunteer_holder;
		// A new row is inflated only when no recycled one is supplied, and its seven child views
		// are cached in the holder.
		if (view == null) {
			volunteer_holder = new Volunteer_holder();
			view = LayoutInflater.from(context_).inflate(
					R.layout.my_history_activity_item, null);
			volunteer_holder.activities_title = (TextView) view
					.findViewById(R.id.activities_title);
			volunteer_holder.activities_address = (TextView) view
					.findViewById(R.id.activities_address);
			volunteer_holder.activities_name = (TextView) view
					.findViewById(R.id.activities_name);
			volunteer_holder.activities_time = (TextView) view
					.findViewById(R.id.activities_time);
			volunteer_holder.isPassImg = (ImageView) view
					.findViewById(R.id.isPassImg);

			volunteer_holder.showImg = (ImageView) view
					.findViewById(R.id.showImg);

			volunteer_holder.actHintImg = (ImageView) view
					.findViewById(R.id.actHintImg);

			view.setTag(volunteer_holder);

		} else {
			volunteer_holder = (Volunteer_holder) view.getTag();
		}
		// Reads the list directly, so the list must be non-null whenever rows are drawn.
		ActivityVO activityvo = listData.get(position);

		String name = activityvo.getName();
		volunteer_holder.activities_title.setText(name + " ");

		volunteer_holder.activities_address.setText(activityvo.getProvince()
				+ activityvo.getCity() + activityvo.getAddress());

		volunteer_holder.activities_name.setText(activityvo.getShortName());
		// Dates are trimmed and split on hyphens, and only month and day are compared. A range is
		// stacked on three lines: "2015-06-09" to "2015-06-11" shows "06月09日", "--" and "06月11日"
		// on separate lines.
		String[] startDate = activityvo.getStartDay().trim().split("-");
		String[] endDate = activityvo.getEndDay().trim().split("-");

		if (startDate[1].equals(endDate[1])
				&& startDate[2].equals(endDate[2])) {
			volunteer_holder.activities_time.setText(startDate[1] + "月"
					+ startDate[2] + "日");
		} else {
			volunteer_holder.activities_time.setText(startDate[1] + "月"
					+ startDate[2] + "日" + "\n" + "--" + "\n" + endDate[1]
					+ "月" + endDate[2] + "日");
		}

		// Each marker's visibility is set in both branches because a recycled row would otherwise
		// keep its previous item's markers. GONE removes a marker's space entirely.
		if (activityvo.getVerification() == 1) {
			volunteer_holder.isPassImg.setVisibility(View.VISIBLE);
		} else {
			volunteer_holder.isPassImg.setVisibility(View.GONE);
		}

		if (activityvo.getScenes() > 0) {
			volunteer_holder.showImg.setVisibility(View.VISIBLE);
		} else {
			volunteer_holder.showImg.setVisibility(View.GONE);
		}
		
		if (activityvo.getWaitVerifierCount() > 0) {
			volunteer_holder.actHintImg.setVisibility(View.VISIBLE);
		} else {
			volunteer_holder.actHintImg.setVisibility(View.GONE);
		}
		
		return view;
	}

	class Volunteer_holder {
		TextView activities_title;
		TextView activities_name;
		TextView activities_address;
		TextView activities_time;
		ImageView isPassImg;
		ImageView showImg;
		ImageView actHintImg;
	}
}
