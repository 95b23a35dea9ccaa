/*
 * Binds a LinkedList of ApplyVO records to verify_item rows in a list view, and reuses recycled
 * rows through a holder kept in the view tag. Each row shows a boy or girl image chosen from the
 * sex value, a display name that falls back to the nickname, and the demo text. The pass button is
 * visible only when from is "manager". Tapping it hands the row's ApplyVO and the code 2 to
 * ToBeVerifyActivity2.pass, so the constructor's context must be that activity.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.dorbelor.R;
import com.dorbelor.domain.ApplyVO;
import com.dorbelor.ui.ToBeVerifyActivity2;

import java.util.LinkedList;

public class ToBeVerifyAdapter extends BaseAdapter {

	private Context context_;
	private LinkedList<ApplyVO> listData;
	private BitmapUtils bitmapUtils;
	/**
	 * Only compared with "manager" in getView; any other value, null included, hides the pass
	 * button.
	 */
	private String from;
 
	public ToBeVerifyAdapter(Context context, LinkedList<ApplyVO> listData,
			BitmapUtils bitmapUtils,String from) {
		super();
		this.context_ = context;
		this.listData = listData;
		this.bitmapUtils = bitmapUtils;
		this.from=from;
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
	public View getView(int position, View view, ViewGroup parent) {
		Volunteer_holder volunteer_holder;
		// A null view means no recycled row is available, so the layout is inflated once, its
		// children are looked up, and the holder is stored as the tag; recycled rows reuse that
		// holder.
		if (view == null) {
			volunteer_holder = new Volunteer_holder();
			view = LayoutInflater.from(context_).inflate(R.layout.verify_item,
					null);
			volunteer_holder.boyImg = (ImageView) view
					.findViewById(R.id.boyImg);
			volunteer_holder.girlImg = (ImageView) view
					.findViewById(R.id.girlImg);
			volunteer_holder.memberName = (TextView) view
					.findViewById(R.id.memberName);
			volunteer_holder.demoText = (TextView) view
					.findViewById(R.id.demoText);
			volunteer_holder.passBtn = (TextView) view
					.findViewById(R.id.passBtn);

			view.setTag(volunteer_holder);
		} else {
			volunteer_holder = (Volunteer_holder) view.getTag();
		}

		final ApplyVO applyVO = listData.get(position);
		// The listener is set on every bind, not only at inflation, so a recycled row passes its
		// current ApplyVO rather than the one it first showed.
		volunteer_holder.passBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ToBeVerifyActivity2 bb = (ToBeVerifyActivity2)context_;
				bb.pass(applyVO, 2);
				
			}
		});
		
		// A null sex shows the boy image and loads the head picture into it; for a non-null sex
		// only visibility changes, with "女" showing the girl image and any other value the boy
		// image.
		if(applyVO.getSex()==null){
			volunteer_holder.boyImg.setVisibility(View.VISIBLE);
			volunteer_holder.girlImg.setVisibility(View.GONE);
			bitmapUtils.display(volunteer_holder.boyImg,
					applyVO.getHeadUrlm());
		}else{
			if ("女".equals(applyVO.getSex())) {
				volunteer_holder.boyImg.setVisibility(View.GONE);
				volunteer_holder.girlImg.setVisibility(View.VISIBLE);
			} else {
				volunteer_holder.boyImg.setVisibility(View.VISIBLE);
				volunteer_holder.girlImg.setVisibility(View.GONE);
			}
		}
		
		String userName="";
		// A real name of "-", empty or null falls back to the nickname; e.g. realName "-" with
		// nickName "abc" shows "abc".
		if ("-".equals(applyVO.getRealName()) || "".equals(applyVO.getRealName())
				|| applyVO.getRealName() == null) {
			userName = applyVO.getNickName();
		} else {
			userName = applyVO.getRealName(); 
		}
		volunteer_holder.memberName.setText(userName);
		volunteer_holder.demoText.setText(applyVO.getDemo());
		if("manager".equals(from)){
			volunteer_holder.passBtn.setVisibility(View.VISIBLE);
		}else{
			volunteer_holder.passBtn.setVisibility(View.GONE);
		}
		
		return view;
	}

	/**
	 * Caches a row's child views so findViewById runs only when that row is first inflated.
	 */
	class Volunteer_holder {
		ImageView boyImg;
		ImageView girlImg;
		TextView memberName;
		TextView demoText;
		TextView passBtn;
	}

}
