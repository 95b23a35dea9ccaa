/*
 * Lets the user pick a date and a start and/or end time in wheel-picker dialogs, checks each pick
 * against the current clock, and hands the chosen texts back to the caller as a result. onClick
 * records the field being edited in number (0 date, 1 start time, 2 end time), shows dialog 1 with
 * the matching wheel view and wires its wheels and buttons. The OK handlers store the pick in
 * mYear/mMonth/mDay or mHour/mMinute and call updateDisplay_2 or updateTimeDisplay, which read
 * number to decide which TextView to fill or clear. A time pick is only checked against the clock
 * when the stored date is today, so it depends on an earlier date pick. The type extra picks the
 * labels, the hidden time row and the toast texts; when from is "AlterActivity" the fields are
 * prefilled from the passed ActivityVO.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.abUtil.AbDateUtil;
import com.dorbelor.base.AbActivity;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.wheelview.AbNumericWheelAdapter;
import com.dorbelor.wheelview.AbOnWheelChangedListener;
import com.dorbelor.wheelview.AbWheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class PostActTimeSetActivity extends AbActivity implements OnClickListener{
	
	/**
	 * Only deserialized when from is "AlterActivity"; initData is the only reader and is called
	 * only in that same case, so it is null otherwise.
	 */
	private ActivityVO activityVO;
	
	private TextView okBtn;
	private ImageView backImg;
	private TextView title;
	/**
	 * Launch source; "AlterActivity" turns on prefilling from activityVO.
	 */
	private String from;
	/**
	 * Mode extra: "endApply" and "startApply" each hide one time row and change labels and toasts;
	 * only "time" turns on the start-before-end check in updateTimeDisplay.
	 */
	private String type;
	
	private TextView activityDateTxt;//活动日期
	private TextView activityStartTimeTxt;//活动开始时间
	private TextView activityEndTimeTxt;//活动结束时间
	
	private RelativeLayout activityStartTime;//活动开始时间
	private RelativeLayout activityEndTime;//活动结束时间
	
	private FrameLayout todayFinishFrame;//时间选择
	private View todayFinishView;
	
	/**
	 * Three-wheel date view; both picker views are inflated once in initUI and reused, so their
	 * wheels and buttons are rewired every time a dialog opens.
	 */
	private View mTimeView1 = null;
	/**
	 * Two-wheel time view shared by the start-time and end-time dialogs.
	 */
	private View mTimeView2 = null;
	
	/**
	 * Which field the open dialog edits: -1 until a field is tapped, then 0 date, 1 start, 2 end;
	 * updateDisplay_2 only acts on 0 and updateTimeDisplay only on 1 and 2.
	 */
	private int number=-1;
	/**
	 * Static, unlike the other date fields, so its value is shared by every instance of this
	 * activity.
	 */
	private static int mYear;
	private int mMonth;
	private int mDay;
	private int mYearS;
	private int mMonthS;
	private int mDayS;
	private int mHour;
	private int mMinute;
	private TextView dateTxt;//日期
	private TextView startTimeTxt;//开始时间 
	private TextView endTimeTxt;//结束时间
	
	/**
	 * Last accepted start time split on ":", e.g. "09:05 " gives ["09","05 "], so parts are
	 * trimmed before parsing; null until a start time is accepted.
	 */
	String[] startD=null;
	/**
	 * Same as startD for the end time; updateDisplay_2 re-checks both after a new date is set.
	 */
	String[] endD=null;
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		from = intent.getStringExtra("from");
		type = intent.getStringExtra("type");
		// The extras are read before setContentView so initUI can already branch on from.
		if("AlterActivity".equals(from)){
			
			activityVO=(ActivityVO) intent.getSerializableExtra("activity");
		}
		setContentView(R.layout.post_acttime_set_activity);
		initUI();
	}
	
	private void initUI() {
		backImg = (ImageView)findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);
		title = (TextView) findViewById(R.id.vol_title);
		title.setText("设定活动时间");
		title.setVisibility(View.VISIBLE);
		okBtn = (TextView)findViewById(R.id.completion_info_btn);
		okBtn.setText("确定");
		okBtn.setVisibility(View.VISIBLE);
		okBtn.setOnClickListener(this);
		
		// mInflater is inherited from AbActivity; inflating here rather than per tap keeps one
		// view per dialog kind.
		mTimeView1=mInflater.inflate(R.layout.choose_three, null);
		mTimeView2=mInflater.inflate(R.layout.choose_two,null);
		
		todayFinishFrame = (FrameLayout) findViewById(R.id.todayFinishFrame);
		todayFinishView = LayoutInflater.from(this).inflate(R.layout.today_finish, null);
		// Must run before initData, because it looks up the TextViews that initData writes into.
		initTodayFinishView();
		todayFinishFrame.addView(todayFinishView);
		if("AlterActivity".equals(from)){
			initData();
		}
	}
	
	/**修改活动*/
	private void initData() {
		// Start and end are joined with a colon exactly as the getters return them, without the
		// zero padding that updateTimeDisplay adds to picks made here.
		activityDateTxt.setText(activityVO.getStartDay());
		activityStartTimeTxt.setText(activityVO.getStartHour()+":"+activityVO.getStartMinute());
		activityEndTimeTxt.setText(activityVO.getEndHour()+":"+activityVO.getEndMinute());
	}

	private void initTodayFinishView() {
		activityDateTxt = (TextView) todayFinishView.findViewById(R.id.activityDateTxt);
		activityStartTimeTxt = (TextView) todayFinishView.findViewById(R.id.activityStartTimeTxt);
		activityEndTimeTxt = (TextView) todayFinishView.findViewById(R.id.activityEndTimeTxt);
		activityStartTime = (RelativeLayout) todayFinishView.findViewById(R.id.activityStartTime);
		activityEndTime = (RelativeLayout) todayFinishView.findViewById(R.id.activityEndTime);
		
		dateTxt = (TextView) todayFinishView.findViewById(R.id.dateTxt);
		startTimeTxt = (TextView) todayFinishView.findViewById(R.id.startTimeTxt);
		endTimeTxt = (TextView) todayFinishView.findViewById(R.id.endTimeTxt);
		
		activityDateTxt.setOnClickListener(this);
		activityStartTimeTxt.setOnClickListener(this);
		activityEndTimeTxt.setOnClickListener(this);
		
		// "endApply" hides the start row and "startApply" hides the end row; checkInput and
		// updateTimeDisplay test activityStartTime.isShown(), so a hidden row is skipped by their
		// checks.
		if("endApply".equals(type)){
			dateTxt.setText("报名结束日期");
			startTimeTxt.setText("报名开始时间");
			endTimeTxt.setText("报名结束时间");
			activityStartTime.setVisibility(View.GONE);
		}else if("startApply".equals(type)){
			dateTxt.setText("报名开始日期");
			startTimeTxt.setText("报名开始时间");
			endTimeTxt.setText("报名结束时间");
			activityEndTime.setVisibility(View.GONE);
		}else{
			dateTxt.setText("活动日期");
			startTimeTxt.setText("开始时间");
			endTimeTxt.setText("结束时间");
			activityStartTime.setVisibility(View.VISIBLE);
			activityEndTime.setVisibility(View.VISIBLE);
		}
				
	}
	
	
	/**
	 * The current year is passed both as the default and as startYear with a 120-year offset, so
	 * in 2024 the year wheel spans 2010 to 2144 and opens at index 14; initStart is false, so the
	 * defaults (today) are used as given.
	 */
	private void initWheelDate(View mDateView, final TextView mText) {
		final Calendar calendar = Calendar.getInstance();
		final int year = calendar.get(Calendar.YEAR);
		final int month = calendar.get(Calendar.MONTH) + 1;
		final int day = calendar.get(Calendar.DATE);		
		final AbWheelView mWheelViewY = (AbWheelView)mDateView.findViewById(R.id.wheelView1);
		final AbWheelView mWheelViewM = (AbWheelView)mDateView.findViewById(R.id.wheelView2);
		final AbWheelView mWheelViewD = (AbWheelView)mDateView.findViewById(R.id.wheelView3);
		final Button okBtn = (Button)mDateView.findViewById(R.id.okBtn);
		final Button cancelBtn = (Button)mDateView.findViewById(R.id.cancelBtn);
		mWheelViewY.setCenterSelectDrawable(getResources().getDrawable(R.drawable.bg_choose));
		mWheelViewY.setCyclic(false);
		mWheelViewM.setCenterSelectDrawable(getResources().getDrawable(R.drawable.bg_choose));
		mWheelViewD.setCenterSelectDrawable(getResources().getDrawable(R.drawable.bg_choose));
		initWheelDatePicker(PostActTimeSetActivity.this,mText,mWheelViewY,mWheelViewM,mWheelViewD,okBtn,cancelBtn,year,month,day,year,120,false); 
	}
	
	
	/**
	 * wheelView1 is passed as the hour wheel and wheelView2 as the minute wheel; the defaults of 1
	 * are ignored because initStart is true, so both wheels open at the current hour and minute.
	 */
	private void initWheelTime(View mTimeView,TextView mText) {
		final AbWheelView mWheelViewMM = (AbWheelView)mTimeView.findViewById(R.id.wheelView1);
		final AbWheelView mWheelViewHH = (AbWheelView)mTimeView.findViewById(R.id.wheelView2);
		final Button okBtn = (Button)mTimeView.findViewById(R.id.okBtn);
		final Button cancelBtn = (Button)mTimeView.findViewById(R.id.cancelBtn);
		mWheelViewMM.setCenterSelectDrawable(getResources().getDrawable(R.drawable.bg_choose));
		mWheelViewHH.setCenterSelectDrawable(getResources().getDrawable(R.drawable.bg_choose));
		initWheelTimePicker2(PostActTimeSetActivity.this,mText, mWheelViewMM, mWheelViewHH, okBtn, cancelBtn,1,1, true); 
	
	}
	
	/**
	 * 初始化日期控件.
	 */
	public void initWheelDatePicker(final AbActivity activity,final TextView mText,final AbWheelView mWheelViewY,final AbWheelView mWheelViewM,final AbWheelView mWheelViewD,final Button okBtn,final Button cancelBtn,int defaultYear,int defaultMonth,int defaultDay,final int startYear,int endYearOffset,boolean initStart) {
		// Last selectable year; the first is fixed at 2010 by the adapter below, not by startYear.
		final int endYear = startYear + endYearOffset;
		// Months with 31 and 30 days, kept as strings because they are matched with String.valueOf
		// on a 1-based month number; any other month is February.
		final String months_big[] = new String[]{"1","3","5","7","8","10","12"};
		final String months_little[] = new String[]{"4","6","9","11"};
		
		final List<String> list_big = Arrays.asList(months_big);
        final List<String> list_little = Arrays.asList(months_little);
        // 获取当前的日期
 		final Calendar calendar = Calendar.getInstance();
 		final int year = calendar.get(Calendar.YEAR);
 		final int month = calendar.get(Calendar.MONTH) + 1;
 		final int day = calendar.get(Calendar.DATE);
 		// With initStart the caller's defaults are replaced by today's date.
 		if(initStart){
 			defaultYear = year;
 			defaultMonth = month;
 			defaultDay =day;
 		}
 		
		// 添加年
		mWheelViewY.setAdapter(new AbNumericWheelAdapter(2010, endYear));
		mWheelViewY.setCyclic(false);
		mWheelViewY.setLabel("年");
		// Index is the year minus 2010 because the adapter starts at 2010; the listeners and this
		// line both rely on that base.
		mWheelViewY.setCurrentItem(defaultYear - 2010);
		mWheelViewY.setValueTextSize(28);
		mWheelViewY.setLabelTextSize(28);
		mWheelViewY.setLabelTextColor(Color.BLACK);
	    // 添加月
		mWheelViewM.setAdapter(new AbNumericWheelAdapter(1, 12));
		mWheelViewM.setCyclic(true);
		mWheelViewM.setLabel("月");
		mWheelViewM.setLabelTextColor(Color.BLACK);
		mWheelViewM.setCurrentItem(defaultMonth - 1);
		mWheelViewM.setValueTextSize(28);
		mWheelViewM.setLabelTextSize(28);
		mWheelViewM.setLabelTextColor(Color.BLACK);

 		// The first day range follows today's month and year from calendar, e.g. February of a
 		// non-leap year gives 1 to 28.
 		if (list_big.contains(String.valueOf(month))) {
 			mWheelViewD.setAdapter(new AbNumericWheelAdapter(1, 31));
 	    } else if(list_little.contains(String.valueOf(month))) {
 	    	mWheelViewD.setAdapter(new AbNumericWheelAdapter(1, 30));
 	    }else {
 	    	// 闰年
 	       if(AbDateUtil.isLeapYear(year)){
 	    	   mWheelViewD.setAdapter(new AbNumericWheelAdapter(1, 29));
 	    	}else{
 	    		mWheelViewD.setAdapter(new AbNumericWheelAdapter(1, 28));
 	    	}
 	    }
		mWheelViewD.setCyclic(true);
		mWheelViewD.setLabel("日");
		mWheelViewD.setLabelTextColor(Color.BLACK);
		mWheelViewD.setCurrentItem(defaultDay - 1);
		mWheelViewD.setValueTextSize(28);
		mWheelViewD.setLabelTextSize(28);
		mWheelViewD.setLabelTextColor(Color.BLACK);
	
	    //添加"年"监听
	    AbOnWheelChangedListener wheelListener_year = new AbOnWheelChangedListener() {
	            @Override
	            public void onChanged(AbWheelView wheel, int oldValue, int newValue) {
	            	 int year_num = newValue + 2010;
	            	// The month index is saved before the day adapter is swapped and set back
	            	// afterwards so the month wheel stays where it was.
	            	int mDIndex=mWheelViewM.getCurrentItem();
                     // 判断大小月及是否闰年,用来确定"日"的数据
	                 if(list_big.contains(String.valueOf(mWheelViewM.getCurrentItem()+1))){
	                	 mWheelViewD.setAdapter(new AbNumericWheelAdapter(1, 31));
	                 }else if(list_little.contains(String.valueOf(mWheelViewM.getCurrentItem()+1))){
	                	 mWheelViewD.setAdapter(new AbNumericWheelAdapter(1, 30));
	                 }else{
	                	if(AbDateUtil.isLeapYear(year_num)){
	                		mWheelViewD.setAdapter(new AbNumericWheelAdapter(1, 29));
	                	}else{
	                		mWheelViewD.setAdapter(new AbNumericWheelAdapter(1, 28));
	                	}
	                 }
	                 mWheelViewM.setCurrentItem(mDIndex);
	            }
	    };
	    //添加"月"监听
	    AbOnWheelChangedListener wheelListener_month = new AbOnWheelChangedListener() {
	            @Override
	            public void onChanged(AbWheelView wheel, int oldValue, int newValue) {
             	     int month_num =newValue+1;
             	     if(list_big.contains(String.valueOf(month_num))){
                      	mWheelViewD.setAdapter(new AbNumericWheelAdapter(1, 31));
                     }else if(list_little.contains(String.valueOf(month_num))){
                       	 mWheelViewD.setAdapter(new AbNumericWheelAdapter(1, 30));
                     }else{
 	                	 // February's length needs the year, recovered from the year wheel index
 	                	 // plus the 2010 base.
 	                	 int year_num =mWheelViewY.getCurrentItem()+2010;
 		                 // 判断大小月及是否闰年,用来确定"日"的数据
		                 if(AbDateUtil.isLeapYear(year_num)){
		                	 mWheelViewD.setAdapter(new AbNumericWheelAdapter(1, 29));
		                 }else{
		                	 mWheelViewD.setAdapter(new AbNumericWheelAdapter(1, 28));
		                 }
		             }
             	    mWheelViewD.setCurrentItem(0);
	            }
	    };
	    //给"年月日"添加监听
		mWheelViewY.addChangingListener(wheelListener_year);
		mWheelViewM.addChangingListener(wheelListener_month);
		
		//确定按钮
		okBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes dialog id 1, the id onClick used to show this picker.
				activity.removeDialog(1);

				 int indexYear = mWheelViewY.getCurrentItem();
		         String year = mWheelViewY.getAdapter().getItem(indexYear);
		         
		         int indexMonth = mWheelViewM.getCurrentItem();
		         String month = mWheelViewM.getAdapter().getItem(indexMonth);
		         
		         int indexDay = mWheelViewD.getCurrentItem();
		         String day= mWheelViewD.getAdapter().getItem(indexDay);
		         
		         Calendar c = Calendar.getInstance();
		         int myYear =c.get(Calendar.YEAR); 
		         int myMonth=c.get(Calendar.MONTH) + 1;
		         int myDay=c.get(Calendar.DATE);
		        
		         // Three accepted cases: a later year; the same or later year with a later month;
		         // the same or later year with the same month and a day on or after today. With
		         // today 2024-05-20, 2024-06-01 passes the second test and 2024-05-19 passes none.
		         if(Integer.parseInt(year)>myYear){
			             
			         // mYearS, mMonthS and mDayS are only set in this later-year case.
			         mYearS=Integer.parseInt(year);
			         mMonthS=Integer.parseInt(month);
			         mDayS=Integer.parseInt(day);
			         mYear = mYearS;
			         mMonth = mMonthS;
			         mDay = mDayS;
						
			         updateDisplay_2(1);
		             	
		         }else if( (Integer.parseInt(year)>=myYear) && (Integer.parseInt(month)>myMonth) ) {
			         
				     mYear = Integer.parseInt(year);
					 mMonth = Integer.parseInt(month);
					 mDay = Integer.parseInt(day);
						
					 updateDisplay_2(1);
		             
		         }else if(  (Integer.parseInt(year)>=myYear) && (Integer.parseInt(month)==myMonth) && (Integer.parseInt(day)>=myDay)) {
		             
			         mYear = Integer.parseInt(year);
					 mMonth = Integer.parseInt(month);
					 mDay = Integer.parseInt(day);
						
					 updateDisplay_2(1);
		             
		         }else {
		        	 
		        	 // A rejected date zeroes the fields, so the time picker's same-day comparison
		        	 // can no longer match today.
		        	 mYear =0;
					 mMonth = 0;
					 mDay = 0;
						
					 updateDisplay_2(0);
			        if("startApply".equals(type)){
			        	showToast("活动开始报名日期不能早于当前日期");	
			        }else if("endApply".equals(type)){
			        	showToast("活动报名结束日期不能早于当前日期");	
			        }else {
			        	showToast("活动日期不能早于当前日期");	
			        }
		        }
			}
		});
		
		//取消按钮
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.removeDialog(1);
			}
		});
	}
	
	/**
	 * 初始化时间控件.
	 */
	public void initWheelTimePicker2(final AbActivity activity,final TextView mText,final AbWheelView mWheelViewHH,final AbWheelView mWheelViewMM,final Button okBtn,final Button cancelBtn,int defaultHour,int defaultMinute,boolean initStart) {
		
		// 获取当前的时间
     	final Calendar calendar = Calendar.getInstance();
     	final int hour     = calendar.get(Calendar.HOUR_OF_DAY);
     	final int minute   = calendar.get(Calendar.MINUTE);

 		if(initStart){
 			defaultHour = hour;
 			defaultMinute = minute;
 		}
     	
     	// Both adapters start at 0, so a wheel index equals its value; the OK handler uses the
     	// indexes directly as hour and minute.
     	mWheelViewHH.setAdapter(new AbNumericWheelAdapter(0, 23));
		mWheelViewHH.setCyclic(true);
		mWheelViewHH.setLabel("点");
		mWheelViewHH.setCurrentItem(defaultHour);
		mWheelViewHH.setValueTextSize(28);
		mWheelViewHH.setLabelTextSize(28);
		mWheelViewHH.setLabelTextColor(Color.BLACK);
		
		mWheelViewMM.setAdapter(new AbNumericWheelAdapter(0, 59));
        mWheelViewMM.setCyclic(true);
        mWheelViewMM.setLabel("分");
        mWheelViewMM.setCurrentItem(defaultMinute);
		mWheelViewMM.setValueTextSize(28);
		mWheelViewMM.setLabelTextSize(28);
		mWheelViewMM.setLabelTextColor(Color.BLACK);
		

		//确定按钮
		okBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.removeDialog(1);
					
				// index2 comes from the hour wheel and index3 from the minute wheel.
				int index2 = mWheelViewHH.getCurrentItem();//小时
				int index3 = mWheelViewMM.getCurrentItem();//分钟
		
		
				Calendar c = Calendar.getInstance();
				int myYear = c.get(Calendar.YEAR);
				int myMonth = c.get(Calendar.MONTH) + 1;
				int myDay = c.get(Calendar.DATE);

				int myHour = c.getTime().getHours();
				int myMinute = c.getTime().getMinutes();
				
				// Only a pick on today's stored date is compared with the clock; any other date
				// accepts any time. At 14:30, 13:59 fails the hour test, 14:20 fails the minute
				// test (30 > 20), and 14:30 or 15:00 is stored.
				if ((mYear == myYear) && (mMonth == myMonth) && (mDay == myDay)) {
					
					if(index2<myHour){
						
						// Flag 0 makes updateTimeDisplay clear the field being edited and show a
						// retry hint.
						updateTimeDisplay(0);
				     
						if("startApply".equals(type)){		
							showToast("活动开始报名时间不能早于当前时间");
						}else if("endApply".equals(type)){
							showToast("活动报名结束时间不能早于当前时间");
						}else {
							showToast("活动时间不能早于当前时间");	
						}
						
					}else if(index2==myHour){

						if(myMinute>index3){
							
							updateTimeDisplay(0);
							if("startApply".equals(type)){		
								showToast("活动开始报名时间不能早于当前时间");
							}else if("endApply".equals(type)){
								showToast("活动报名结束时间不能早于当前时间");
							}else {
								showToast("活动时间不能早于当前时间");	
							}
							
						}else{
	
						    // mHour and mMinute are only written when a pick is accepted, and
						    // updateTimeDisplay reads them for the row in number.
						    mHour = index2;
							mMinute = index3;
							updateTimeDisplay(1);
							
						}
					
					}else {
						
						mHour = index2;
						mMinute = index3;
						updateTimeDisplay(1);
						
					}
					
				}else{
					mHour = index2;
					mMinute = index3;
					updateTimeDisplay(1);
				}
			}				
		});
		
		//取消按钮
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.removeDialog(1);
			}
		});
	}

	
	/**
	 * 修改时间 
	 */
	private void updateTimeDisplay(int flag){

		
		Calendar c = Calendar.getInstance();
		
		int myHour = c.getTime().getHours();
		int myMinute = c.getTime().getMinutes();
	  
		if(flag==0){
			
			switch (number) {
			case 1:
				activityStartTimeTxt.setText("");
				activityStartTimeTxt.setHint("请重新选择 ");
				break;
				
			case 2:
				activityEndTimeTxt.setText("");
				activityEndTimeTxt.setHint("请重新选择 ");
				break;
			
			}
			
		}else{
         
		    switch (number) {
		
		        case 1:
			     // A start time is refused until a date is shown, since the same-day clock check
			     // depends on that date.
			     if (TextUtils.isEmpty(activityDateTxt.getText())) {
				 	activityStartTimeTxt.setText("");
					activityStartTimeTxt.setHint("请先设置活动日期");
				    }else if ("time".equals(type) && !TextUtils.isEmpty(activityEndTimeTxt.getText())) {
						String[] endTime = activityEndTimeTxt.getText().toString().split(":");
						if (mHour > Integer.valueOf(endTime[0].trim())) {
							activityStartTimeTxt.setText("");
							activityStartTimeTxt.setHint("开始时间要小于结束时间");
						} else if (mHour == Integer.valueOf(endTime[0].trim())) {
							if (mMinute >= Integer.valueOf(endTime[1].trim())) {
								activityStartTimeTxt.setText("");
								activityStartTimeTxt.setHint("开始时间要小于结束时间");
							} else {
								// Padding makes 9 and 5 read "09:05 "; the split is saved in
								// startD so updateDisplay_2 can re-check it later.
								activityStartTimeTxt.setText(new StringBuilder().append(mHour < 10?"0" + mHour : mHour).append(":").append(mMinute < 10 ? "0" + mMinute : mMinute).append(" "));
								startD=activityStartTimeTxt.getText().toString().split(":");
							}
						} else {
							activityStartTimeTxt.setText(new StringBuilder().append(mHour < 10?"0" + mHour : mHour).append(":").append(mMinute < 10 ? "0" + mMinute : mMinute).append(" "));
							startD=activityStartTimeTxt.getText().toString().split(":");
						}
					} else {
						activityStartTimeTxt.setText(new StringBuilder().append(mHour < 10?"0" + mHour : mHour).append(":").append(mMinute < 10 ? "0" + mMinute : mMinute).append(" "));
						startD=activityStartTimeTxt.getText().toString().split(":");
					}
		            break;
		        case 2:	
				    // The end needs a start only when the start row is visible, so in "endApply"
				    // mode, where that row is hidden, this is skipped.
				    if (activityStartTime.isShown() && TextUtils.isEmpty(activityStartTimeTxt.getText())) {
						activityEndTimeTxt.setText("");
						activityEndTimeTxt.setHint("请先设置开始时间");
				    }else if ("time".equals(type)) {
						String[] startTime = activityStartTimeTxt.getText().toString().split(":");
							if (mHour < Integer.valueOf(startTime[0].trim())) {
								activityEndTimeTxt.setText("");
								activityEndTimeTxt.setHint("结束时间要大于开始时间");
							} else if (mHour == Integer.valueOf(startTime[0].trim())) {
								if (mMinute <= Integer.valueOf(startTime[1].trim())) {
									activityEndTimeTxt.setText("");
									activityEndTimeTxt.setHint("结束时间要大于开始时间");
								} else {
									activityEndTimeTxt.setText(new StringBuilder().append(mHour < 10 ? "0" + mHour : mHour).append(":").append(mMinute < 10 ? "0" + mMinute : mMinute).append(" "));
									endD=activityEndTimeTxt.getText().toString().split(":");
								}
							} else {
								activityEndTimeTxt.setText(new StringBuilder().append(mHour < 10 ? "0" + mHour : mHour).append(":").append(mMinute < 10 ? "0" + mMinute : mMinute).append(" "));
								endD=activityEndTimeTxt.getText().toString().split(":");
							}
						} else {
							activityEndTimeTxt.setText(new StringBuilder().append(mHour < 10 ? "0" + mHour : mHour).append(":").append(mMinute < 10 ? "0" + mMinute : mMinute).append(" "));
							endD=activityEndTimeTxt.getText().toString().split(":");
						}
			        break;
	        
		    }
	    }	
	}
	
	/**
	 * Acts only when number is 0. Flag 0 clears the date; flag 1 writes it as yyyy-MM-dd plus a
	 * trailing space, then clears any saved start or end time earlier than the current clock time.
	 */
	private void updateDisplay_2(int flag){
		
		Calendar c = Calendar.getInstance();
		
		int myHour = c.getTime().getHours();
		int myMinute = c.getTime().getMinutes();
	   
		
	  if(flag==0){
		
		switch (number) {
			
		case 0:
			activityDateTxt.setText("");
			activityDateTxt.setHint("请重新选择 ");
			break;
			
		
		}
		
	  }else{ 
		  
		switch (number) {
			
		case 0:
			activityDateTxt.setText(new StringBuilder()
			.append(mYear).append("-").append((mMonth < 10) ? "0" + mMonth : mMonth).append("-").append((mDay < 10) ? "0" + mDay : mDay).append("")
			.append(" "));       
			
			if(startD !=null){
			
			    // Compares the saved start with the current clock alone: at 14:30 a saved start of
			    // ["09","05 "] is cleared because 9 < 14, whichever date was picked.
			    if( (Integer.parseInt(startD[0].toString().trim()) < myHour) || ((Integer.parseInt(startD[0].toString().trim()) == myHour) && (Integer.parseInt(startD[1].toString().trim()) < myMinute) )){
			    	
			    	activityStartTimeTxt.setText("");
			    	activityStartTimeTxt.setHint("请重新选择 ");
			    }
		    }
		   
		     if(endD !=null){		 
		    	 
			    // Same comparison for the saved end time.
			    if( (Integer.parseInt(endD[0].toString().trim()) < myHour) || ((Integer.parseInt(endD[0].toString().trim()) == myHour) && (Integer.parseInt(endD[1].toString().trim()) < myMinute) )){
			    	
			    	activityEndTimeTxt.setText("");
			    	activityEndTimeTxt.setHint("请重新选择 ");
			    }
		    }
			
			
			break;
			
		
		}
		
	  }
	}

	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
			case R.id.vol_back:
				finish();
				break;
			// Only when checkInput passes are the three shown texts returned under the "time"
			// extra; setResult(-1) is the value of RESULT_OK and the launching Intent is reused as
			// the result.
			case R.id.completion_info_btn:
				if(checkInput()){
					Intent intent = getIntent();
					Bundle b = new Bundle();
					b.putString("activityDate", activityDateTxt.getText().toString());
					b.putString("activityStartTime", activityStartTimeTxt.getText().toString());
					b.putString("activityEndTime", activityEndTimeTxt.getText().toString());
					intent.putExtra("time", b);
					setResult(-1, intent);
					finish();
				}
				break;
			case R.id.activityDateTxt:
				// number is set before the dialog opens so the picker's OK handler writes to the
				// right field; the wheels are wired after showDialog, on the same reused view.
				number=0;
				showDialog(1, mTimeView1); 
				initWheelDate(mTimeView1, activityDateTxt);
				break;
			case R.id.activityStartTimeTxt:
				number=1;
				showDialog(1, mTimeView2); 
				initWheelTime(mTimeView2, activityStartTimeTxt);
				break;
			case R.id.activityEndTimeTxt:
				number=2;
				showDialog(1, mTimeView2); 
				initWheelTime(mTimeView2, activityEndTimeTxt);
				break;
		}
	}

	/**
	 * Reports only the first missing field in the order date, start, end, with a toast worded by
	 * type; a hidden time row never counts as missing. Returns true only when nothing is missing.
	 */
	private boolean checkInput(){
		boolean flag = false;
		if(TextUtils.isEmpty(activityDateTxt.getText())){
			if("startApply".equals(type)){
				showToast("请设置活动开始报名日期");
			}else if("endApply".equals(type)){
				showToast("请设置活动报名结束日期");
			}else{
				showToast1("请设置活动日期",true);
			}
		}else if(activityStartTime.isShown() && TextUtils.isEmpty(activityStartTimeTxt.getText())){
			if("startApply".equals(type)){
				showToast("请设置活动开始报名时间");
			}else{
				showToast1("请设置活动开始时间",true);
			}
		}else if(activityEndTime.isShown() && TextUtils.isEmpty(activityEndTimeTxt.getText())){
			if("endApply".equals(type)){
				showToast1("请设置活动报名结束时间",true);
			}else{
				showToast1("请设置活动结束时间",true);
			}
		}else{
			flag = true;
		}
		return flag;
	}


	/**
	 * Only forwards to the superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 友盟统计
	 */
	@Override
	protected void onResume() {
		// Page tracking under the activity's name, paired with the page end in onPause.
		super.onResume();
		MobclickAgent.onPageStart("PostActTimeSetActivity");
		MobclickAgent.onResume(this);
	}

	/**
	 * 友盟统计
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PostActTimeSetActivity");
		MobclickAgent.onPause(this);
	}

	
}
