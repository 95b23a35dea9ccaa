/*
 * Lists ApplyVO members, each with a name and a button whose background shows whether temporary
 * status is on or off. Tapping the button reads the current state back from its background and
 * asks the hosting TemporaryActivity to post the opposite flag for that member (1 to set, 0 to
 * stop) along with the row position. It then flips the background at once. The context must
 * therefore be a TemporaryActivity.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.domain.ApplyVO;
import com.dorbelor.ui.TemporaryActivity;

import java.util.LinkedList;

public class TemporaryListAdapter extends BaseAdapter{

	private Context cxt;

	/**
	 * Held by reference. getView reads it directly with lists.get, so it must be non-null while
	 * rows are built.
	 */
	private LinkedList<ApplyVO> lists;
	public TemporaryListAdapter(Context cxt,LinkedList<ApplyVO> lists){
		
		this.cxt = cxt;
		this.lists = lists;
	}
	@Override
	public int getCount() {
		return lists != null ? lists.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return lists != null ? lists.get(position) : 0;
	}

	@Override
	public long getItemId(int position) {		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder ;
		
			if(null == convertView){
				convertView =  LayoutInflater.from(cxt).inflate(R.layout.temporary_recode_list_item, null);
				// Padding is in pixels and is applied only to newly inflated rows; recycled rows
				// keep it.
				convertView.setPadding(10, 10, 10, 10);
				holder = new Holder();
				holder.memberName = (TextView) convertView.findViewById(R.id.memberName);
				holder.memberTemporary = (Button)convertView.findViewById(R.id.memberTemporary);
				convertView.setTag(holder);
			}else{
				holder = (Holder) convertView.getTag();
			}
			final ApplyVO applyVO = lists.get(position);
			if(applyVO == null){
				return null;
			}else{
				// The real name is preferred. A null, empty or "-" real name counts as absent, and
				// the nickname is shown instead.
				if(applyVO.getRealName() == null || "".equals(applyVO.getRealName()) || "-".equals(applyVO.getRealName())){
					holder.memberName.setText(applyVO.getNickName());
				}else{
					holder.memberName.setText(applyVO.getRealName());
				}
				
				// User types 1 and 2 show as on and 0 as off. Any other value leaves whatever
				// background the recycled button already had.
				if(applyVO.getUserType() == 1 || applyVO.getUserType() == 2){
					holder.memberTemporary.setBackgroundResource(R.drawable.btn_on);
					holder.memberTemporary.setClickable(true);
							}else if(applyVO.getUserType() == 0){
						holder.memberTemporary.setBackgroundResource(R.drawable.btn_off);
						holder.memberTemporary.setClickable(true);
							}
					// A new listener is set on each bind, so a recycled button acts on the member
					// of the row it now shows.
					holder.memberTemporary.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Drawables loaded from the same resource share a ConstantState, so
							// this identity test tells whether the button currently shows btn_on.
							if(holder.memberTemporary.getBackground().getConstantState() == cxt.getResources().getDrawable(R.drawable.btn_on).getConstantState()){
								System.out.println("applyVO.getUserType()=11==>>"+applyVO.getUserType()+"  applyVO.getMemberId()--->"+applyVO.getMemberId());
								stopTemporary(applyVO.getMemberId(),position,holder);
										// The background flips right after the request call,
										// without waiting for its result.
										holder.memberTemporary.setBackgroundResource(R.drawable.btn_off);
							}else{
								System.out.println("applyVO.getUserType()=00==>>"+applyVO.getUserType()+"  applyVO.getMemberId()--->"+applyVO.getMemberId());
								setTemporary(applyVO.getMemberId(),position,holder);
										holder.memberTemporary.setBackgroundResource(R.drawable.btn_on);
							}
						}
					});
			}
		return convertView;
	}
	/**
	 * Posts flag 1 for the member through the activity, together with the row position.
	 */
	private void setTemporary(String memberId, final int position,final Holder holder) {
		TemporaryActivity temporaryActivity = (TemporaryActivity) cxt;
		temporaryActivity.getSetRecodeXUtilsPost(memberId,1,position);
	}
	/**
	 * Posts flag 0 for the member through the activity; this runs when the button showed btn_on.
	 */
	private void stopTemporary(String memberId, int position,final Holder holder) {
		TemporaryActivity temporaryActivity = (TemporaryActivity) cxt;
		temporaryActivity.getSetRecodeXUtilsPost(memberId,0,position);
	}	
	class Holder{
		TextView memberName;
		Button memberTemporary;
	}
	

}
