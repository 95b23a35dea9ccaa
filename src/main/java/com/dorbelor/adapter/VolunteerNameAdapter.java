/*
 * Binds OrgMemberListEntity records to volunteer_name_item rows listing members, grouped under
 * mTitle headers that needTitle shows only where the title differs from the previous row. Each row
 * shows the head picture through BitmapUtils, a display name that falls back to the nickname, and
 * optional inline badge images chosen from the party value. It also shows the demo text, or a
 * placeholder when there is none. The entity's status picks which single control is visible: the
 * volunteer time, a set-might button, an expel button or a set-remark button. Button taps go
 * through event, which casts the context to OrganizationMember, so the adapter must be created
 * with that activity.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.domain.OrgMemberListEntity;
import com.dorbelor.ui.OrganizationMember;
import com.dorbelor.util.DateUtil;
import com.dorbelor.util.ListUtils;

import java.util.LinkedList;

public class VolunteerNameAdapter extends BaseAdapter {

	private Context context_;
	private LinkedList<OrgMemberListEntity> listData;
	private BitmapUtils bitmapUtils;

	public VolunteerNameAdapter(Context context,
			LinkedList<OrgMemberListEntity> listData, BitmapUtils bitmapUtils) {
		super();
		this.context_ = context;
		this.listData = listData;
		this.bitmapUtils = bitmapUtils;
	}

	@Override
	public int getCount() {
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null only for a null list; otherwise the position goes straight to
		// LinkedList.get, which throws IndexOutOfBoundsException outside 0..size-1.
		return listData != null ? listData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Volunteer_holder volunteer_holder;
		if (view == null) {
			volunteer_holder = new Volunteer_holder();
			view = LayoutInflater.from(context_).inflate(
					R.layout.volunteer_name_item, null);
			volunteer_holder.title = (TextView) view.findViewById(R.id.title);
			volunteer_holder.titleImg = (ImageView) view
					.findViewById(R.id.titleImg);
			volunteer_holder.headImg = (ImageView) view
					.findViewById(R.id.headImg);
			volunteer_holder.memberName = (TextView) view
					.findViewById(R.id.memberName);
			volunteer_holder.remark = (TextView) view.findViewById(R.id.remark);
			volunteer_holder.times = (TextView) view.findViewById(R.id.times);
			volunteer_holder.setMight = (TextView) view
					.findViewById(R.id.setMight);
			volunteer_holder.expel = (TextView) view.findViewById(R.id.expel);
			volunteer_holder.setRemark = (TextView) view
					.findViewById(R.id.setRemark);

			view.setTag(volunteer_holder);
		} else {
			volunteer_holder = (Volunteer_holder) view.getTag();
		}

		final OrgMemberListEntity entity = listData.get(position);

		// Worked case: titles "A", "B", "B" show the header text and its image on rows 0 and 1
		// only; row 2 hides both because its title matches row 1's.
		if (needTitle(position)) {
			volunteer_holder.title.setText(entity.getmTitle());
			volunteer_holder.title.setVisibility(View.VISIBLE);
			volunteer_holder.titleImg.setVisibility(View.VISIBLE);
		} else {
			volunteer_holder.title.setVisibility(View.GONE);
			volunteer_holder.titleImg.setVisibility(View.GONE);
		}
		String party = entity.getmContent().getParty();
		String userName="";
		// A real name of "-", empty or null falls back to the nickname, as in ToBeVerifyAdapter.
		if ("-".equals(entity.getmContent().getRealName())
				|| "".equals(entity.getmContent().getRealName())
				|| entity.getmContent().getRealName() == null) {
			userName = entity.getmContent().getNickName();
		} else {
			userName = entity.getmContent().getRealName();
		}

		// A party value containing "1" or "2" adds the first inline image, and "3" adds the second
		// after it. For example, "2,3" gives both images and "3" alone gives only the second. None
		// of these, or a null party, leaves the plain name. Html.fromHtml resolves each img src
		// through VolunteerApplication.imageGetter.
		if (party != null) {
			if (ListUtils.lookupValueIntoStrings(party, "1", ",") || 
					ListUtils.lookupValueIntoStrings(party, "2", ",")) {
				if(ListUtils.lookupValueIntoStrings(party, "3", ",")){
					volunteer_holder.memberName
					.setText(Html
							.fromHtml(
									userName
											+ " <img src=\"2130903215\"> <img src=\"2130903189\">",
									VolunteerApplication.imageGetter,
									null));
				}else{
				volunteer_holder.memberName.setText(Html.fromHtml(userName
								+ " <img src=\"2130903215\">",
						VolunteerApplication.imageGetter, null));
				}
			}else{
				if (ListUtils.lookupValueIntoStrings(party, "3", ",")) {					
					volunteer_holder.memberName.setText(Html.fromHtml(userName
							+ " <img src=\"2130903189\">",
							VolunteerApplication.imageGetter, null));
				}else{
					volunteer_holder.memberName.setText(userName);
				}
			}
		} else {
			volunteer_holder.memberName.setText(userName);
		}
		
		

		// A null demo shows a fixed placeholder text, so a recycled row never keeps the previous
		// member's remark.
		if (entity.getmContent().getDemo() != null) {
			volunteer_holder.remark.setText(entity.getmContent().getDemo());
		} else {
			volunteer_holder.remark.setText("暂无备注");
		}
		
		// Status 0 shows only the volunteer time. Status 1, status 2 and any other value each show
		// just one of set-might, expel or set-remark, wired to event with code 1, 2 or 3.
		if(entity.getStatus()==0){
			volunteer_holder.times.setVisibility(View.VISIBLE);
			volunteer_holder.setMight.setVisibility(View.GONE);
			volunteer_holder.expel.setVisibility(View.GONE);
			volunteer_holder.setRemark.setVisibility(View.GONE);
			volunteer_holder.times.setText(" "+DateUtil.minByHour2(entity
					.getmContent().getVolunteerTime()));
		}else if(entity.getStatus()==1){
			volunteer_holder.times.setVisibility(View.GONE);
			volunteer_holder.setMight.setVisibility(View.VISIBLE);
			volunteer_holder.expel.setVisibility(View.GONE);
			volunteer_holder.setRemark.setVisibility(View.GONE);
			// Listeners are re-set on every bind so that a recycled row acts on its current
			// entity.
			volunteer_holder.setMight.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					event(1,entity);
					
				}
			});
		}else if(entity.getStatus()==2){
			volunteer_holder.times.setVisibility(View.GONE);
			volunteer_holder.setMight.setVisibility(View.GONE);
			volunteer_holder.expel.setVisibility(View.VISIBLE);
			volunteer_holder.setRemark.setVisibility(View.GONE);
			volunteer_holder.expel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					event(2,entity);
				}
			});
		}else{
			volunteer_holder.times.setVisibility(View.GONE);
			volunteer_holder.setMight.setVisibility(View.GONE);
			volunteer_holder.expel.setVisibility(View.GONE);
			volunteer_holder.setRemark.setVisibility(View.VISIBLE);
			volunteer_holder.setRemark.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					event(3,entity);
				}
			});
		}
		// The time text, converted from getVolunteerTime by DateUtil.minByHour2, is set for every
		// row whatever its status, though it is visible only for status 0.
		volunteer_holder.times.setText(" "+DateUtil.minByHour2(entity
				.getmContent().getVolunteerTime()));
		bitmapUtils.display(volunteer_holder.headImg, entity.getmContent()
				.getHeadUrlm());

		return view;
	}

	/**
	 * Dispatches a button code to the OrganizationMember context: 1 goes to setMight, 2 to expel
	 * and 3 to setRemark, and any other code does nothing. A context of another type throws
	 * ClassCastException at the cast.
	 */
	protected void event(int status,OrgMemberListEntity vo) {
		OrganizationMember om=(OrganizationMember)context_;
		switch(status){
		case 1:
			om.setMight(vo);
			break;
		case 2:
			om.expel(vo);
			break;
		case 3:
			om.setRemark(vo);
			break;		
		 
		}
		
	}

	class Volunteer_holder {

		TextView title;

		ImageView titleImg;

		ImageView headImg;

		TextView memberName;

		TextView remark;

		TextView times;

		TextView setMight;

		TextView expel;

		TextView setRemark;

	}

	/**
	 * Same rule as in VolunteerInfoAdapter. Position 0 always gets a header. Later positions get
	 * one only when both items and both titles are non-null and the titles differ.
	 */
	private boolean needTitle(int position) {
		if (position == 0) {
			return true;
		}
		if (position < 0) {
			return false;
		}

		OrgMemberListEntity currentEntity = (OrgMemberListEntity) getItem(position);
		OrgMemberListEntity previousEntity = (OrgMemberListEntity) getItem(position - 1);
		if (currentEntity == null || previousEntity == null) {
			return false;
		}
		String currentTitle = currentEntity.getmTitle();
		String previousTitle = previousEntity.getmTitle();
		if (previousTitle == null || currentTitle == null)
			return false;
		return !currentTitle.equals(previousTitle) ? true : false;
	}
}
