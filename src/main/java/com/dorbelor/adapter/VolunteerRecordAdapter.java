/*
 * Binds each VolRecordVO in a caller-supplied list to a volunteer_record_item row. Each row shows
 * the activity name, location, a formatted start–end period, hours and points, an approval seal
 * chosen from the record status, and an insurance button. The button depends on adapter-wide state
 * set beforehand: the member insurance from setBhInsuranceVO and the listener from
 * setOnEventListener. It shows only for approved records whose activity period lies inside that
 * insurance period, and its image and click target follow the record's claim status. Clicks are
 * passed to the OnEventListener, which decides what each claim action does.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.domain.MemberInsuranceVO;
import com.dorbelor.domain.VolRecordVO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public class VolunteerRecordAdapter extends BaseAdapter {
	
	/** log标记 */
	private static String TAG = "VolunteerRecord";
	
    private Context cxt;
    private LayoutInflater inflater;
    private LinkedList<VolRecordVO> list;

	/**
	 * Parses activity periods, and also insurance end dates once a fixed end-of-day suffix is
	 * appended. This is the same yyyyMMdd HHmmss shape that formatDate checks by length. The
	 * formats are static, so one instance is shared by every adapter.
	 */
	private static SimpleDateFormat sdfBhActivityPeriod = new SimpleDateFormat("yyyyMMdd HHmmss");
	/**
	 * Parses insurance start dates, which carry no time, so each one resolves to midnight at the
	 * start of its day.
	 */
	private static SimpleDateFormat sdfBhInsurancePeriod = new SimpleDateFormat("yyyyMMdd");
	/** 活动审核专用状态 */
	private static String ACTIVITY_PASS_STATUS_PASS = "0";
	private static String ACTIVITY_PASS_STATUS_WAIT = "1";
	private static String ACTIVITY_PASS_STATUS_FAIL = "2";
	
	private static int INSURANCE_NOT_ACTIVE = 0;
	/**
	 * getView can show the insurance button only when MemberInsuranceVO.getStatus() equals this
	 * value.
	 */
	private static int INSURANCE_ACTIVE = 1;
	
	/**
	 * One insurance record applies to every row, and while it is null no row shows the insurance
	 * button. Setting it does not rebind rows already on screen; they change only when they are
	 * bound again.
	 */
	private MemberInsuranceVO bhInsuranceVO = null;
	
	public void setBhInsuranceVO(MemberInsuranceVO bhInsuranceVO) {
		this.bhInsuranceVO = bhInsuranceVO;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so edits to it appear once the list view
	 * rebinds.
	 */
	public VolunteerRecordAdapter(Context cxt, LinkedList<VolRecordVO> list){
    	this.cxt = cxt;
    	this.list = list;
    	inflater = LayoutInflater.from(cxt);
    }
    
    @Override
    public int getCount() {
        // A null list counts as empty.
        return list != null ? list.size():0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a record when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row is inflated and its child views are cached in a Holder tag; a recycled row
        // reuses the cached views. Because of this, every field below must be set on each call, or
        // the row would keep the previous record's value.
        if(convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.volunteer_record_item, null);
            holder.actNameText = (TextView)convertView.findViewById(R.id.actNameText);
            holder.addressText = (TextView)convertView.findViewById(R.id.addressText);
            holder.dateText = (TextView)convertView.findViewById(R.id.dateText);
            holder.timeText = (TextView)convertView.findViewById(R.id.timeText);
            holder.scoreText = (TextView)convertView.findViewById(R.id.scoreText);
            holder.verifyBtn = (ImageView)convertView.findViewById(R.id.verifyBtn);
            holder.baoxianBtn = (ImageView)convertView.findViewById(R.id.baoxianBtn);
            convertView.setTag(holder);
        }else{
            holder = (Holder)convertView.getTag();
        }
        
        final VolRecordVO vo = (VolRecordVO)getItem(position);
        holder.actNameText.setText(vo.getActivityName());
        
        // The img tag's src is resolved by VolunteerApplication.imageGetter, and the returned
        // drawable is placed before the location text.
        holder.addressText.setText(Html.fromHtml("<img src=\"2130903219\"> " + vo.getActivityLocation(), VolunteerApplication.imageGetter, null));
        // formatDate expects both periods in yyyyMMdd HHmmss form and shows the raw strings
        // otherwise.
        holder.dateText.setText(" " + formatDate(vo.getActivityStartPeriod(), vo.getActivityEndPeriod()));
        holder.timeText.setText(" " +vo.getServiceHours() + "小时");
        holder.scoreText.setText(" " +vo.getServiceScore() + "积分");

        // Status "0" shows the pass seal, "2" the fail seal, and null or "1" the wait seal. Any
        // other value is only logged and no image is set, so a recycled row keeps the seal it
        // showed last.
        if (ACTIVITY_PASS_STATUS_PASS.equals(vo.getRecordStatus())) {
			holder.verifyBtn.setImageResource(R.drawable.pelrivo_pass_seal);
		} else if (ACTIVITY_PASS_STATUS_FAIL.equals(vo.getRecordStatus())) {
			holder.verifyBtn.setImageResource(R.drawable.pelrivo_fail_seal);
		} else if (vo.getRecordStatus() != null && !ACTIVITY_PASS_STATUS_WAIT.equals(vo.getRecordStatus())) {
			Log.e(TAG, "unexpected recordStatus=" + vo.getRecordStatus());
		} else {
			// null or ACTIVITY_PASS_STATUS_WAIT
			holder.verifyBtn.setImageResource(R.drawable.pelrivo_wait_seal);
		}
        
        // check insurance validation
        if (ACTIVITY_PASS_STATUS_PASS.equals(vo.getRecordStatus())
				&& bhInsuranceVO != null
				&& bhInsuranceVO.getStatus() == INSURANCE_ACTIVE
				&& !bhInsuranceVO.getInsuranceNo().isEmpty()
				&& bhInsuranceVO.getBhInsurance() != null) {
			// This branch is reached only for an approved record with an active insurance that has
			// a non-empty number and an insurance period. Every other case falls to the else
			// branch and hides the button. The flag stays false unless the date check below
			// succeeds.
			boolean showInsuranceBtn = false;
        	try {
        		// insurance status right and insurance exist
        		Date activityStart = sdfBhActivityPeriod.parse(vo.getActivityStartPeriod());
        		Date activityEnd = sdfBhActivityPeriod.parse(vo.getActivityEndPeriod());
        		Date insuranceStart = sdfBhInsurancePeriod.parse(bhInsuranceVO.getBhInsurance().getPeriodStart());
        		// Appending " 235959" makes the insurance end mean the last second of its day, so
        		// an activity ending at 18:00 on that day still counts as covered.
        		Date insuranceEnd = sdfBhActivityPeriod.parse(bhInsuranceVO.getBhInsurance().getPeriodEnd() + " 235959");
        		// Insurance must start strictly before the activity starts and end no earlier than
        		// the activity ends. Because insurance starts at midnight, an activity starting at
        		// 00:00:00 on the insurance's first day does not qualify, while one starting at
        		// 09:00 does.
        		if (insuranceStart.before(activityStart) && !insuranceEnd.before(activityEnd)) {
        			// activity period is in insurance period
        			showInsuranceBtn = true;
        		}
			} catch (Exception e) {
				// Any parse failure leaves showInsuranceBtn false, which hides the button; the log
				// lists all four raw values.
				Log.e(TAG, String.format("date parse failed, activityStart=%s, activityEnd=%s, insuranceStart=%s, insuranceEnd=%s", vo.getActivityStartPeriod(), vo.getActivityEndPeriod(), bhInsuranceVO.getBhInsurance().getPeriodStart(),
						bhInsuranceVO.getBhInsurance().getPeriodEnd()));
			}
			// The click handlers call onEventListener without checking it, so the button is shown
			// and made clickable only when a listener is already set at bind time.
			if (!showInsuranceBtn || onEventListener == null) {
				holder.baoxianBtn.setVisibility(View.INVISIBLE);
			} else {
				holder.baoxianBtn.setVisibility(View.VISIBLE);
				// claimStatus decides the button image and click event
				if (vo.getClaimStatus() == null || vo.getClaimStatus().trim().equals("")) {
					// A null or blank claim status means no claim exists yet, and the claim button
					// starts one through onInsuranceClaim.
					holder.baoxianBtn.setImageResource(R.drawable.pelrivo_insurance_claim_button);
					setInsuranceClaimEvent(holder.baoxianBtn, vo, bhInsuranceVO);
				} else {
					// Codes "0", "1", "2", "4" and "5" each get their own image and open the claim
					// result through onInsuranceClaimResult; only "3" goes to
					// onInsuranceClaimUpdate.
					if (vo.getClaimStatus().equals("0")) {
						holder.baoxianBtn.setImageResource(R.drawable.pelrivo_insurance_claim_status_commit);
						setInsuranceClaimResultEvent(holder.baoxianBtn, vo, bhInsuranceVO);
					} else if (vo.getClaimStatus().equals("1")) {
						holder.baoxianBtn.setImageResource(R.drawable.pelrivo_insurance_claim_status_admin_confirm);
						setInsuranceClaimResultEvent(holder.baoxianBtn, vo, bhInsuranceVO);
					} else if (vo.getClaimStatus().equals("2")) {
						holder.baoxianBtn.setImageResource(R.drawable.pelrivo_insurance_claim_status_admin_not_confirm);
						setInsuranceClaimResultEvent(holder.baoxianBtn, vo, bhInsuranceVO);
					} else if (vo.getClaimStatus().equals("3")) {
						holder.baoxianBtn.setImageResource(R.drawable.pelrivo_insurance_claim_status_add_msg);
						setInsuranceClaimUpdateEvent(holder.baoxianBtn, vo, bhInsuranceVO);
					} else if (vo.getClaimStatus().equals("4")) {
						holder.baoxianBtn.setImageResource(R.drawable.pelrivo_insurance_claim_status_accept);
						setInsuranceClaimResultEvent(holder.baoxianBtn, vo, bhInsuranceVO);
					} else if (vo.getClaimStatus().equals("5")) {
						holder.baoxianBtn.setImageResource(R.drawable.pelrivo_insurance_claim_status_end);
						setInsuranceClaimResultEvent(holder.baoxianBtn, vo, bhInsuranceVO);
					} else {
						// An unknown claim code hides the button. A listener from an earlier
						// binding stays attached, but an invisible view receives no clicks.
						Log.e(TAG, "unexpected claimStatus=" + vo.getClaimStatus());
						holder.baoxianBtn.setVisibility(View.INVISIBLE);
					}
				}
			}
		} else {
			holder.baoxianBtn.setVisibility(View.INVISIBLE);
		}
        
        return convertView;
    }
    
    /**
     * Cached child views of one inflated row, stored as the row's tag so that recycled rows skip
     * findViewById.
     */
    class Holder{
    	TextView actNameText;
    	TextView addressText;
    	TextView dateText;
    	TextView timeText;
    	TextView scoreText;
    	ImageView verifyBtn;	//活动审核情况
    	ImageView baoxianBtn;
    }
    
    private OnEventListener onEventListener;
    
    public void setOnEventListener(OnEventListener onEventListener) {
		this.onEventListener = onEventListener;
	}
    
    /**
     * Implemented by the hosting screen. Each method receives the row's record and the
     * adapter-wide insurance that was current when the row was bound.
     */
    public interface OnEventListener {
    	void onInsuranceClaim(VolRecordVO volRecordVO, MemberInsuranceVO bhInsuranceVO);
    	void onInsuranceClaimResult(VolRecordVO volRecordVO, MemberInsuranceVO bhInsuranceVO);
    	void onInsuranceClaimUpdate(VolRecordVO volRecordVO, MemberInsuranceVO bhInsuranceVO);
    }
    
    /**
     * Each of the three setters replaces the button's previous click listener, so a recycled row
     * never fires an earlier record's action. The record and insurance are captured at bind time.
     */
    private void setInsuranceClaimEvent(View v, final VolRecordVO volRecordVO, final MemberInsuranceVO bhInsuranceVO) {
    	v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onEventListener.onInsuranceClaim(volRecordVO, bhInsuranceVO);
			}
		});
    }
    
    private void setInsuranceClaimResultEvent(View v, final VolRecordVO volRecordVO, final MemberInsuranceVO bhInsuranceVO) {
    	v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onEventListener.onInsuranceClaimResult(volRecordVO, bhInsuranceVO);
			}
		});
    }
    
    private void setInsuranceClaimUpdateEvent(View v, final VolRecordVO volRecordVO, final MemberInsuranceVO bhInsuranceVO) {
    	v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onEventListener.onInsuranceClaimUpdate(volRecordVO, bhInsuranceVO);
			}
		});
    }
	
	/**
	 * 转换日期格式
	 * @param startDate 活动开始时间
	 * @param endDate 活动结束时间
	 * @return 转换后的时间字符串
	 */
	private String formatDate(String startDate, String endDate) {
		// Produces year年month月day日 HH:mm for the start, then "-" and a line break, then the same
		// for the end; seconds are dropped.
		String date = "";
		// Both strings must contain a space and split into exactly an 8-character date and a
		// 6-character time. Only the lengths are checked, not whether the characters are digits.
		if (startDate.contains(" ") && endDate.contains(" ")) {
			String[] retStart = startDate.split(" ");
			String[] retEnd = endDate.split(" ");
			if (retStart.length == 2 && retStart[0].length() == 8 && retStart[1].length() == 6
					&& retEnd.length == 2 && retEnd[0].length() == 8 && retEnd[1].length() == 6) {
				String sDate = retStart[0].substring(0, 4) + "年" + retStart[0].substring(4, 6) + "月" + retStart[0].substring(6, 8) + "日";
				// Keeps hours and minutes, so 093000 becomes 09:30.
				String sTime = retStart[1].substring(0, 2) + ":" + retStart[1].substring(2, 4);
				String eDate = retEnd[0].substring(0, 4) + "年" + retEnd[0].substring(4, 6) + "月" + retEnd[0].substring(6, 8) + "日";
				String eTime = retEnd[1].substring(0, 2) + ":" + retEnd[1].substring(2, 4);
				
				date = sDate + " " + sTime + "-\n " + eDate + " " + eTime;
			} else {
				// Any other shape is shown unchanged, joined by the same "-" and line break.
				date = startDate + "-\n " + endDate;
			}
		} else {
			date = startDate + "-\n " + endDate;
		}
		
		return date;
	}
	
}
