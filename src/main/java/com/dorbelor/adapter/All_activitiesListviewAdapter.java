/*
 * Lists activities: each row shows a title with optional inline icons, the full address, the short
 * name and the start-to-end day range. Rows are recycled through a Holder in the view tag, and
 * every field is rewritten on each bind.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.domain.ActivityVO;

import java.util.LinkedList;

/**
 * 活动列表的listview适配器
 */
public class All_activitiesListviewAdapter extends BaseAdapter {

	private Context context_;
	private LinkedList<ActivityVO> listData;

	public All_activitiesListviewAdapter(Context context, LinkedList<ActivityVO> listData) {// 构造函数，传入上下文和数据（数据是list的形式）

		this.context_ = context;
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return listData != null ? listData.get(position) : 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// 第一次获取此Item布局,convertView为null　+将布局样式和其组件id绑定　　+将每个Item布局以及组件与Holder绑定，后期复用
		Volunteer_holder viewholder;
		if (convertView == null) {

			// 绑定布局和id
			viewholder = new Volunteer_holder();

			convertView = LayoutInflater.from(context_).inflate(R.layout.all_activity_item, null); // 绑定布局

			viewholder.activities_title = (TextView) convertView.findViewById(R.id.activities_title);

			viewholder.activities_address = (TextView) convertView.findViewById(R.id.activities_address);

			viewholder.activities_name = (TextView) convertView.findViewById(R.id.activities_name);

			viewholder.activities_time = (TextView) convertView.findViewById(R.id.activities_time);

			convertView.setTag(viewholder);

		} else { // convertView有值，取出Holder
			viewholder = (Volunteer_holder) convertView.getTag();
		}

		// 给UI赋值
		ActivityVO activityvo = listData.get(position);


		// Province, city and address are joined with no separator.
		viewholder.activities_address.setText(activityvo.getProvince() + activityvo.getCity() + activityvo.getAddress());
		viewholder.activities_name.setText(activityvo.getShortName());
		
		// Both days are split on "-" and read as parts 1 and 2 (month and day); a value with fewer
		// than three parts throws ArrayIndexOutOfBoundsException.
		String startDate[] =activityvo.getStartDay().trim().split("-");
		
		String endDate[] =activityvo.getEndDay().trim().split("-");
		
		// Only month and day are compared, so the same month and day in different years is shown
		// as a single day.
		if(startDate[1].equals(endDate[1])&&startDate[2].equals(endDate[2])) {//开始和结束在同一天
			viewholder.activities_time.setText(startDate[1] + "月" + startDate[2] + "日");//时间
		}else {
			viewholder.activities_time.setText(startDate[1] + "月" + startDate[2] + "日\n--\n" +endDate[1] + "月" + endDate[2] + "日");//时间
		}
		
//判断是否是认证志愿组织发布

		
		if (activityvo.getVerification() == 1 && activityvo.getScenes() > 0) {
			
			viewholder.activities_title.setText(Html.fromHtml((activityvo.getName()) + " <img src=\"" + "2130903233" + "\">" + " <img src=\"" + "2130903198" + "\">",VolunteerApplication.imageGetter, null));// 活动名字
		} else if (activityvo.getVerification() == 1) {
			
			viewholder.activities_title.setText(Html.fromHtml(activityvo.getName() + " <img src=\"" + "2130903233" + "\">",VolunteerApplication.imageGetter,  null));// 活动名字

		}else if (activityvo.getScenes() > 0) {
			
			viewholder.activities_title.setText(Html.fromHtml((activityvo.getName()) + " <img src=\"" + "2130903198" + "\">",VolunteerApplication.imageGetter, null));// 活动名字
		} else {
			viewholder.activities_title.setText(Html.fromHtml(activityvo.getName()));// 活动名字
		}

		return convertView;
	}

	class Volunteer_holder { // 定义holder，用于存储布局组件
		TextView activities_title, activities_address, activities_time, activities_name;

	}

}
