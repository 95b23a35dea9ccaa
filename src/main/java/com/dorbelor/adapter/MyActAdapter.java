/*
 * Shows a user's activities, one row per ActivityVO. Each row shows the address, a single date or
 * a date range, and the name with inline images for verification and scenes. The isShowSignCount
 * flag is fixed at construction and decides whether a row shows the sign-up count or a coloured
 * comment prompt chosen by activity type. A marker image appears when verifiers are waiting. Rows
 * are recycled through a holder kept as the view's tag.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.domain.ActivityVO;

import java.util.LinkedList;

public class MyActAdapter extends BaseAdapter {
	private Context context_;
	private LinkedList<ActivityVO> listData;

	/**
	 * isShowSignCount is a Boolean that is unboxed into a primitive field, so passing null throws
	 * a NullPointerException here.
	 */
	public MyActAdapter(Context context, LinkedList<ActivityVO> list,
			Boolean isShowSignCount) {
		context_ = context;
		listData = list;
		this.isShowSignCount = isShowSignCount;
	}

	/**
	 * Field initializers run before the constructor body, so the constructor's argument always
	 * replaces this default.
	 */
	private boolean isShowSignCount = true;

	@Override
	public int getCount() {
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A null list gives null. Any other position goes straight to LinkedList.get, which walks
		// the list from the nearer end.
		return listData != null ? listData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Volunteer_holder volunteer_holder;
		// When no recycled row is supplied, a row is inflated and its eight child views are cached
		// in the holder.
		if (view == null) {
			volunteer_holder = new Volunteer_holder();
			view = LayoutInflater.from(context_).inflate(
					R.layout.my_activity_item, null);
			volunteer_holder.activities_address = (TextView) view
					.findViewById(R.id.activities_address);
			volunteer_holder.activities_name = (TextView) view
					.findViewById(R.id.activities_name);
			volunteer_holder.activities_time = (TextView) view
					.findViewById(R.id.activities_time);
			volunteer_holder.commentTypeLin = (LinearLayout) view
					.findViewById(R.id.commentTypeLin);
			volunteer_holder.commentTypeTxt = (TextView) view
					.findViewById(R.id.commentTypeTxt);
			volunteer_holder.timeLin = (LinearLayout) view
					.findViewById(R.id.timeLin);
			volunteer_holder.signCountTxt = (TextView) view
					.findViewById(R.id.signCountTxt);
			volunteer_holder.diandianImg = (ImageView) view.findViewById(R.id.diandianImg);

			view.setTag(volunteer_holder);

		} else {
			volunteer_holder = (Volunteer_holder) view.getTag();
		}
		// Reads the list directly rather than through getItem, so the list must be non-null
		// whenever rows are drawn.
		ActivityVO activityvo = listData.get(position);
		volunteer_holder.activities_address.setText(activityvo.getProvince()
				+ activityvo.getCity() + activityvo.getAddress());

		// Both days are trimmed and split on hyphens into year, month and day. Only month and day
		// are compared. "2015-06-09" to "2015-06-09" shows "06月09日", while "2015-06-09" to
		// "2015-06-11" shows "06月09日--06月11日".
		String[] startDate = activityvo.getStartDay().trim().split("-");
		String[] endDate = activityvo.getEndDay().trim().split("-");

		if (startDate[1].equals(endDate[1])
				&& startDate[2].equals(endDate[2])) {
			volunteer_holder.activities_time.setText(startDate[1] + "月"
					+ startDate[2] + "日");
		} else {
			volunteer_holder.activities_time.setText(startDate[1] + "月"
					+ startDate[2] + "日" + "--" + endDate[1] + "月"
					+ endDate[2] + "日");
		}

		// With VolunteerApplication.imageGetter, each img tag's src value is passed to the getter,
		// and the returned drawable appears inline after the name. When verification is 1 and
		// scenes is above zero, both images are appended. When only one condition holds, only its
		// image is appended.
		if (activityvo.getVerification() == 1 && activityvo.getScenes() > 0) {
			volunteer_holder.activities_name.setText(Html.fromHtml(
					activityvo.getName()
							+ " <img src=\"2130903233\"> <img src=\"2130903198\">",
					VolunteerApplication.imageGetter, null));
		} else if (activityvo.getVerification() == 1) {
			volunteer_holder.activities_name.setText(Html.fromHtml(
					activityvo.getName() + " <img src=\"2130903233\">",
					VolunteerApplication.imageGetter, null));
		} else if (activityvo.getScenes() > 0) {
			volunteer_holder.activities_name.setText(Html.fromHtml(
					activityvo.getName() + " <img src=\"2130903198\">",
					VolunteerApplication.imageGetter, null));
		} else {
			// Even without images, the name is parsed as HTML, so tags or entities inside it are
			// rendered rather than shown literally.
			volunteer_holder.activities_name
					.setText(Html.fromHtml(activityvo.getName()));
		}

		// When the flag is true, the comment panel is hidden and the time panel shows the sign-up
		// count. When it is false, the panels swap.
		if (isShowSignCount) {
			volunteer_holder.commentTypeLin.setVisibility(View.GONE);
			volunteer_holder.timeLin.setVisibility(View.VISIBLE);
			volunteer_holder.signCountTxt.setText(""
					+ activityvo.getSignCount());
		} else {
			volunteer_holder.commentTypeLin.setVisibility(View.VISIBLE);
			volunteer_holder.timeLin.setVisibility(View.GONE);
			// Type 1 shows a light-blue team-review prompt and type 2 a yellow-green
			// organization-review prompt. Other types set no text or colour here.
			if (activityvo.getType() == 1) {
				volunteer_holder.commentTypeTxt.setText("评 价\n" + "队 员");
				volunteer_holder.commentTypeTxt.setBackgroundColor(context_.getResources().getColor(
						R.color.lightBlue));
			}
			if (activityvo.getType() == 2) {
				volunteer_holder.commentTypeTxt.setText("评 价\n" + "组 织");
				volunteer_holder.commentTypeTxt.setBackgroundColor(context_.getResources().getColor(
						R.color.yellow_green));
			}
		}
		// INVISIBLE keeps the marker's space in the layout, so rows without waiting verifiers keep
		// the same width.
		if(activityvo.getWaitVerifierCount()>0){
			volunteer_holder.diandianImg.setVisibility(View.VISIBLE);
		}else{
			volunteer_holder.diandianImg.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	class Volunteer_holder {
		TextView activities_name;
		TextView activities_address;
		TextView activities_time;
		LinearLayout commentTypeLin;
		TextView commentTypeTxt;
		LinearLayout timeLin;
		TextView signCountTxt;
		ImageView diandianImg;
	}
}
