/*
 * Lists applicants or members with an avatar or sex icon, a display name, a note and either a
 * permission toggle or a role label. isSetSign picks the mode for the whole list. A toggle tap
 * reads the button's current drawable and asks ApplyActivity.setMight for the opposite state,
 * passing the button and the drawable to show.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.dorbelor.R;
import com.dorbelor.domain.ApplyVO;
import com.dorbelor.ui.ApplyActivity;

import java.util.LinkedList;

public class ApplyAdapter  extends BaseAdapter{

		private Context context;
		private LinkedList<ApplyVO> listData;
		private BitmapUtils bitmapUtils;
		/**
		 * Above 0 each row shows the permission toggle; 0 or less shows a read-only role label.
		 */
		private int isSetSign;
		
		public ApplyAdapter(Context context,LinkedList<ApplyVO> listData,BitmapUtils utils,int isSetSign){//构造函数，传入上下文和数据（数据是list的形式）
			
			this.context=context;
			this.listData=listData;
			this.bitmapUtils=utils;
			this.isSetSign=isSetSign;
		}
		
		
		@Override
		public int getCount() {
			
			return listData!=null?listData.size():0;
		}
		
		@Override
		public Object getItem(int position) {
			
			return listData!=null?listData.get(position):0;
		}
		
		@Override
		public long getItemId(int position) {
			
			return position;
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			//第一次获取此Item布局,convertView为null　+将布局样式和其组件id绑定　　+将每个Item布局以及组件与Holder绑定，后期复用
			final Volunteer_holder  volunteer_holder;
			if(convertView==null){
				
				//绑定布局和id
				volunteer_holder=new Volunteer_holder();
				
				convertView= LayoutInflater.from(context).inflate(R.layout.apply_item, null); //绑定布局
				
				volunteer_holder.boyImg = (ImageView)convertView.findViewById(R.id.boyImg);
				volunteer_holder.girlImg = (ImageView)convertView.findViewById(R.id.girlImg);
				volunteer_holder.memberName = (TextView)convertView.findViewById(R.id.memberName);//成员名字
				volunteer_holder.demoText = (TextView)convertView.findViewById(R.id.demoText);//备注
				volunteer_holder.mightTxt = (TextView)convertView.findViewById(R.id.mightTxt);//权限
				volunteer_holder.setMightBtn = (ImageView)convertView.findViewById(R.id.setMightBtn);//设置权限
				volunteer_holder.setMightBtnLinear = (LinearLayout)convertView.findViewById(R.id.setMightBtnLinear);//设置权限
				convertView.setTag(volunteer_holder);
			
			}else{  //convertView有值，取出Holder
				volunteer_holder=(Volunteer_holder) convertView.getTag();	
			}
			
			//给UI赋值
			final ApplyVO applyVO = listData.get(position);
			
			// With no sex the avatar URL is loaded into the boy icon; "女" shows the girl icon; any
			// other value shows the boy icon.
			if(applyVO.getSex()==null) {
				bitmapUtils.display(volunteer_holder.boyImg,applyVO.getHeadUrlm());
			} else {
				if("女".equals(applyVO.getSex())) {
					volunteer_holder.boyImg.setVisibility(View.GONE);
					volunteer_holder.girlImg.setVisibility(View.VISIBLE);
				} else {
					volunteer_holder.boyImg.setVisibility(View.VISIBLE);
					volunteer_holder.girlImg.setVisibility(View.GONE);
				}
			}
			
			String userName;
			// Falls back to the nickname when the real name is "-", empty or null.
			if("-".equals(applyVO.getRealName())||"".equals(applyVO.getRealName())||applyVO.getRealName()==null) {
				userName=applyVO.getNickName();
			} else {
				userName=applyVO.getRealName();
			}
			volunteer_holder.memberName.setText(userName);
			volunteer_holder.demoText.setText(applyVO.getDemo());
			
			if(isSetSign>0) {
				volunteer_holder.mightTxt.setVisibility(View.GONE);
				volunteer_holder.setMightBtn.setVisibility(View.VISIBLE);
				// A userType above 0 starts the toggle in the on state, 0 or less in the off
				// state.
				if(applyVO.getUserType()>0) {
					volunteer_holder.setMightBtn.setBackgroundResource(R.drawable.btn_on);
					volunteer_holder.setMightBtnLinear.setClickable(true);
				} else {	
					volunteer_holder.setMightBtn.setBackgroundResource(R.drawable.btn_off);
					volunteer_holder.setMightBtnLinear.setClickable(true);
				}	
				volunteer_holder.setMightBtnLinear.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ApplyActivity activity=(ApplyActivity)context;
				        // The toggle state is read from the button itself by comparing its
				        // background's ConstantState with that of btn_on; on requests 0 and
				        // btn_off, off requests 1 and btn_on.
				        if(volunteer_holder.setMightBtn.getBackground().getConstantState()
				                == context.getResources().getDrawable(R.drawable.btn_on).getConstantState()){
				        	activity.setMight(applyVO,0,volunteer_holder.setMightBtn,R.drawable.btn_off);	
				        } else {
				        	activity.setMight(applyVO,1,volunteer_holder.setMightBtn,R.drawable.btn_on);
				        }
					}
				});
			} else {
				volunteer_holder.mightTxt.setVisibility(View.VISIBLE);
				volunteer_holder.setMightBtn.setVisibility(View.GONE);
				
				// userType 2 shows "管理员", 1 shows "临时管理员", any other value clears the text so a
				// recycled row shows no stale role.
				if(applyVO.getUserType()==2) {
					volunteer_holder.mightTxt.setText("管理员");
				} else if(applyVO.getUserType()==1) {
					volunteer_holder.mightTxt.setText("临时管理员");
				} else {
					volunteer_holder.mightTxt.setText("");
				}
			}
			
			return convertView;
		}
		
		
		class Volunteer_holder{  //定义holder，用于存储布局组件
			ImageView boyImg,girlImg;
			TextView  memberName,demoText,mightTxt;
			ImageView setMightBtn;
			LinearLayout setMightBtnLinear;
			
		}
}
