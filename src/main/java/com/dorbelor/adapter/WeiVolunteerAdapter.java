/*
 * Shows each WeiVolVO as a wei_volunteer_item row: optional text, a day and Chinese month label
 * parsed from the creation time, the address, an image grid and a contact link. Tapping an image
 * opens ImagePagerActivity on that row's image list at the tapped index. Tapping the contact text
 * calls back into the hosting WeiVolunteerActivity with the row's record, so the context given to
 * the constructor has to be that activity.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.domain.WeiVolVO;
import com.dorbelor.ui.ImagePagerActivity;
import com.dorbelor.ui.WeiVolunteerActivity;
import com.dorbelor.util.addpic.GridViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * @ClassName: WeiVolunteerAdapter
 * @Description: 最近活动适配器
 */
public class WeiVolunteerAdapter extends BaseAdapter {

	private Context cxt;
	private LayoutInflater mLayoutInflater;
	private LinkedList<WeiVolVO> lists;

	/**
	 * The context both inflates rows and starts activities. It must be a WeiVolunteerActivity for
	 * the contact click's cast to succeed.
	 */
	public WeiVolunteerAdapter(LinkedList<WeiVolVO> lists, Context cxt) {
		this.lists = lists;
		this.cxt = cxt;
		mLayoutInflater = LayoutInflater.from(cxt);
	}

	@Override
	public int getCount() {
		return lists != null ? lists.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return lists != null ? lists.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder viewHolder;
		if (view == null) {
			viewHolder = new Holder();
			view = mLayoutInflater.inflate(R.layout.wei_volunteer_item, null);
			viewHolder.dayTxt = (TextView) view.findViewById(R.id.dayTxt);//日
			viewHolder.monthTxt = (TextView) view.findViewById(R.id.monthTxt);//月
			viewHolder.content = (TextView) view.findViewById(R.id.content);// 文字内容
			viewHolder.gridView = (GridView) view.findViewById(R.id.gridView);// 图片
			viewHolder.addressNameText = (TextView) view.findViewById(R.id.addressNameText);
			viewHolder.connectionText = (TextView) view.findViewById(R.id.connectionText);
			view.setTag(viewHolder);
		} else {
			viewHolder = (Holder) view.getTag();
		}

		// 取数据
		final WeiVolVO vo = (WeiVolVO) getItem(position);
		// A null content hides the text view; an empty string still shows it.
		if (vo.getContent() == null) {
			viewHolder.content.setText(vo.getContent());
			viewHolder.content.setVisibility(View.GONE);
		} else {
			viewHolder.content.setText(vo.getContent());
			viewHolder.content.setVisibility(View.VISIBLE);
		}
		// 日，月
		String[] times = vo.getCreateTime().split(" ")[0].split("-");//分割后为年、月、日
		// createTime is cut at its first space and then split on "-" into year, month and day, so
		// it must start in yyyy-MM-dd form. A leading zero is dropped from the day by keeping only
		// its second character, so "05" shows as 5.
		if(times[2].subSequence(0, 1).equals("0")){//日
			viewHolder.dayTxt.setText(times[2].subSequence(1, 2));
		}else{
			viewHolder.dayTxt.setText(times[2]);
		}
		String[] monthS= new String[]{"一","二","三","四","五","六","七","八","九","十","十一","十二"};
		// The month number picks its Chinese numeral from monthS by one-based index: "03" becomes
		// 三月 and "11" becomes 十一月. A month outside 1 to 12, or one that is not numeric, throws.
		if(times[1].subSequence(0, 1).equals("0")){//月
			viewHolder.monthTxt.setText(monthS[Integer.parseInt((String) times[1].subSequence(1, 2))-1] + "月");
		}else{
			viewHolder.monthTxt.setText(monthS[Integer.parseInt((String) times[1])-1] + "月");
		}
		
		// 地址
		viewHolder.addressNameText.setText(vo.getAddress());
		
		// Image URLs arrive as one semicolon-separated string. A null, empty or whitespace-only
		// value hides the grid.
		String tempUrls = vo.getImgs() != null ? vo.getImgs().trim() : null;
		if (tempUrls != null && !"".equals(tempUrls)) {
			String[] pic_url = tempUrls.split(";");
			viewHolder.gridView.setVisibility(View.VISIBLE);
			// A new list is built on each bind and captured by this row's listener, so a recycled
			// row opens its own current images.
			final ArrayList<String> mList = new ArrayList<String>();//存放地址的集合
			mList.addAll(Arrays.asList(pic_url));
			viewHolder.gridView.setAdapter(new GridViewAdapter(cxt, mList, 1));
			// Each bind replaces the grid's adapter and item listener. The extras pass type 1, the
			// whole URL list and the tapped index to ImagePagerActivity.
			viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int index, long arg3) {
					Intent intent = new Intent(cxt, ImagePagerActivity.class); ;	
					// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not
					// an activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("type", 1);
					intent.putExtra("images", mList);
					intent.putExtra("image_index", index);
					cxt.startActivity(intent);
				}
			});
		} else {
			viewHolder.gridView.setVisibility(View.GONE);
		}
		
		// The listener is rebuilt on each bind, so it captures this row's vo rather than the one a
		// recycled row held before.
		viewHolder.connectionText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				((WeiVolunteerActivity) cxt).call(vo);
			}
		});
		return view;
	}

	/**
	 * Cached child views of one row, stored as the row's tag.
	 */
	class Holder {
		TextView dayTxt ;
		TextView monthTxt;
		TextView content;// 文字内容
		GridView gridView;// 图片
		TextView addressNameText; //地址
		TextView connectionText; //联系
	}

}
