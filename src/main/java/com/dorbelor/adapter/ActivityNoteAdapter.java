/*
 * Renders a LinkedList of SceneSetVO posts, each with avatar, author, text, relative time, an
 * optional image grid, a like line and nested comment lines. getView binds a recycled Holder and
 * wires every button to event(), which casts the adapter's Context to ActivityNoteActivity and
 * forwards the action there, so the adapter must be built with that activity. Per-row state such
 * as the open action menu and like status comes from flags on the item, so rebinding a recycled
 * row restores it. Deletion goes through a confirmation dialog held in delDialog.
 */
package com.dorbelor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.dorbelor.R;
import com.dorbelor.domain.CommentVO;
import com.dorbelor.domain.SceneSetVO;
import com.dorbelor.pw.SharePopupWindow;
import com.dorbelor.ui.ActivityNoteActivity;
import com.dorbelor.ui.ImagePagerActivity;
import com.dorbelor.util.DateUtil;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.TimeRead;
import com.dorbelor.util.Util;
import com.dorbelor.util.addpic.GridViewAdapter;
import com.dorbelor.view.TextViewAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class ActivityNoteAdapter extends BaseAdapter {
	
	private Context cxt;
	private BitmapUtils bitmapUtils;
	private LayoutInflater mLayoutInflater;
	/**
	 * Kept as a field so the dialog's own click listener can dismiss it.
	 */
	private TextViewAlertDialog delDialog;
	private LinkedList<SceneSetVO> lists;
	private SharePopupWindow sharePW;
	/**
	 * Passed to SharePopupWindow when sharing.
	 */
	private String activityName;
	
	public ActivityNoteAdapter(LinkedList<SceneSetVO> lists,Context cxt,BitmapUtils bitmapUtils,String activityName){
		this.lists = lists;
		this.activityName = activityName;
		this.cxt = cxt;
		this.bitmapUtils = bitmapUtils;
		this.mLayoutInflater = LayoutInflater.from(cxt);
	}
	
	public int getCount() {
		// A null list is treated as empty.
		return lists != null ? lists.size():0;
	}
	
	public Object getItem(int position) {
		return lists!= null? lists.get(position):null;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder viewHolder;
		if(convertView==null){
			viewHolder = new Holder();
			
			convertView = mLayoutInflater.inflate(R.layout.activity_note_item, null);
			viewHolder.headImg = (ImageView) convertView.findViewById(R.id.headImg);
			viewHolder.userName = (TextView) convertView.findViewById(R.id.userName);
			viewHolder.content = (TextView) convertView.findViewById(R.id.content);
			viewHolder.createTime = (TextView) convertView.findViewById(R.id.createTime);
			viewHolder.popBtn = (ImageView) convertView.findViewById(R.id.popBtn);
			
			viewHolder.popLinear = (LinearLayout) convertView.findViewById(R.id.popLinear);
			viewHolder.agreeBtn = (TextView) convertView.findViewById(R.id.agreeBtn);
			viewHolder.pingBtn = (TextView) convertView.findViewById(R.id.pingBtn);
			viewHolder.agreeUsers = (TextView) convertView.findViewById(R.id.agreeUsers);
			viewHolder.pingLinear = (LinearLayout) convertView.findViewById(R.id.pingLinear);
			viewHolder.commLinear = (LinearLayout) convertView.findViewById(R.id.commLinear);
			viewHolder.commLine = (View) convertView.findViewById(R.id.commLine);
			viewHolder.delActivitySceneTxt = (TextView) convertView.findViewById(R.id.delActivitySceneTxt);
			viewHolder.noScrollgridview = (GridView) convertView.findViewById(R.id.noScrollgridview);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(Holder) convertView.getTag();
		}
		
		// Declared final so the click listeners below act on this row's item and position.
		final SceneSetVO vo = (SceneSetVO) getItem(position);
		
		// imgm holds image URLs separated by ';'. A null or blank value hides the grid.
		String tempUrls = vo.getImgm() != null ? vo.getImgm().trim() : null;
		if(tempUrls!=null && !"".equals(tempUrls)){
			viewHolder.noScrollgridview.setVisibility(View.VISIBLE);
			String[] pic_url = tempUrls.split(";");
			final ArrayList<String> mList = new ArrayList<String>();
          mList.addAll(Arrays.asList(pic_url));
          // A fresh GridViewAdapter and listener are set on every bind, so a recycled row never
          // shows the previous item's images.
          GridViewAdapter adapter = new GridViewAdapter(cxt, mList, 1);
         viewHolder.noScrollgridview.setAdapter(adapter);
       viewHolder. noScrollgridview.setOnItemClickListener(new OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               Intent intent = new Intent(cxt, ImagePagerActivity.class);
               // NEW_TASK lets startActivity work even when cxt is not an Activity context.
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               intent.putExtra("type", 1);
               intent.putExtra("images", mList);
               intent.putExtra("image_index", position);
               cxt.startActivity(intent);
           }
       });
		}else{
			viewHolder.noScrollgridview.setVisibility(View.GONE);
		}
		
		viewHolder.userName.setText(vo.getRealName());
		if(vo.getContent() == null){
			viewHolder.content.setText(vo.getContent());
			viewHolder.content.setVisibility(View.GONE);
		}else{
			viewHolder.content.setText(vo.getContent());
			viewHolder.content.setVisibility(View.VISIBLE);
		}
		// The time text is a leading space plus DateUtil's difference between createTime and
		// TimeRead.getDate().
		viewHolder.createTime.setText(" "+DateUtil.getDifferenceFrom2Date(vo.getCreateTime(),TimeRead.getDate()));
		viewHolder.popBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				event(vo,null,0,position);
			}
		});
		viewHolder.agreeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				event(vo,null,1,position);
			}
		});
		viewHolder.pingBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				event(vo,null,2,position);
			}
		});
		// Delete is shown only to a logged-in user whose stored member id equals the post's
		// memberId. Its listener is attached either way, but a GONE view takes no taps.
		if(Util.getApp().isLogin()){
			if(vo.getMemberId().equals(SPUtils.getMemberFromShared().getMemberID())){
				 viewHolder.delActivitySceneTxt.setVisibility(View.VISIBLE);
			 }else{
				 viewHolder.delActivitySceneTxt.setVisibility(View.GONE);
			 }
		 }else{
			 viewHolder.delActivitySceneTxt.setVisibility(View.GONE);
		 }
		viewHolder.delActivitySceneTxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				event(vo,null,6,position);
			}
		});
		
		
		// The comment block appears when there is at least one like name or comment. With only
		// comments, the like line and separator are hidden; with only likes, the comment list and
		// separator are hidden; with both, all three show.
		if((vo.getAgreenName()!= null && !"".equals(vo.getAgreenName()))|| !(vo.getList().isEmpty())){
			viewHolder.commLinear.setVisibility(View.VISIBLE);
			
		if((vo.getAgreenName()== null || "".equals(vo.getAgreenName())) && !(vo.getList().isEmpty())){
			viewHolder.agreeUsers.setVisibility(View.GONE);
			viewHolder.pingLinear.setVisibility(View.VISIBLE);
			viewHolder.commLine.setVisibility(View.GONE);
		}else if((vo.getAgreenName()!= null && !"".equals(vo.getAgreenName())) && (vo.getList().isEmpty())){
			viewHolder.agreeUsers.setVisibility(View.VISIBLE);
			viewHolder.pingLinear.setVisibility(View.GONE);
			viewHolder.commLine.setVisibility(View.GONE);
		}else{
			viewHolder.agreeUsers.setVisibility(View.VISIBLE);
			viewHolder.pingLinear.setVisibility(View.VISIBLE);
			viewHolder.commLine.setVisibility(View.VISIBLE);
		}
		if(vo.getAgreenName()!= null && !"".equals(vo.getAgreenName())){
			// Like names from Util.getAgreeName are wrapped in coloured font tags and joined by
			// black commas. For example, [a, b] renders as "a,b" with both names coloured.
			String[] agreesStr = Util.getAgreeName(vo.getAgreenName());
			String agreenName = null;
			for(int i = 0;i < agreesStr.length;i++){
				if(i==0){
					agreenName = "<font color=\"#2BD0E6\">"+agreesStr[i]+"</font>";
				}else{
					agreenName +=  "<font color=\"#000000\">,</font><font color=\"#2BD0E6\">"+agreesStr[i]+"</font>";
				}
			}
			agreenName = "<html>" + agreenName + "</html>";
			viewHolder.agreeUsers.setText(Html.fromHtml(agreenName));
		}
		if(!(vo.getList().isEmpty())){
			List<CommentVO> pingList = vo.getList();
			// Old comment views are cleared first. Without this, a recycled row would keep the
			// previous item's comments and append these after them.
			viewHolder.pingLinear.removeAllViews();
			for(int i = 0;i < pingList.size();i++){
				final TextView text = (TextView)mLayoutInflater.inflate(R.layout.commtextview, null);
				final CommentVO comm = pingList.get(i);
				String strPing = "";
				// isReplay 0 renders "name:content" and isReplay 1 renders "name回复toName:content".
				// Any other value leaves the line empty but still adds a clickable view.
				if(comm.getIsReplay() == 0){
					strPing = "<html> <font color=\"#2BD0E6\">"+comm.getRealName()+"</font>" +
					"<font color=\"#000000\">:"+comm.getContent()+"</font></html>";
				}else if(comm.getIsReplay() == 1){
					strPing = "<html> <font color=\"#2BD0E6\">"+comm.getRealName()+"</font><font color=\"#000000\">回复</font>"+
					"<font color=\"#2BD0E6\">"+comm.getToName()+"</font>"+"<font color=\"#000000\">:"+comm.getContent()+"</font></html>";
				}
				text.setText(Html.fromHtml(strPing));
				// Tapping a comment line passes that specific comment to event with type 3.
				text.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						event(vo,comm,3,position);
					}
				});
				viewHolder.pingLinear.addView(text);
			}
		}
		}else{
			viewHolder.commLinear.setVisibility(View.GONE);
		}
		// Menu visibility comes from the item's flag, so it survives row recycling and changes
		// only when the item does.
		if(vo.isPopShow()){
			viewHolder.popLinear.setVisibility(View.VISIBLE);
		}else{
			viewHolder.popLinear.setVisibility(View.GONE);
		}
		// An isAgree of 1 selects the btn_quxiao background; any other value selects btn_zan.
		if(vo.getIsAgree() == 1){
			viewHolder.agreeBtn.setBackgroundResource(R.mipmap.btn_quxiao);
		}else{
			viewHolder.agreeBtn.setBackgroundResource(R.mipmap.btn_zan);
		}
		// The avatar is loaded through the BitmapUtils passed in by the caller.
		bitmapUtils.display(viewHolder.headImg, vo.getHeadimg());
		return convertView;
	}
	
	class Holder {
		ImageView headImg;
		TextView userName;
		TextView content;
		TextView createTime;
		ImageView popBtn;
		
		LinearLayout popLinear;
		TextView agreeBtn;
		TextView pingBtn;
		TextView agreeUsers;
		LinearLayout pingLinear;
		LinearLayout commLinear;
		View commLine;
		TextView delActivitySceneTxt;
		
		GridView noScrollgridview;
	}
	
	 //0弹出框 1赞 2内容评论 3评论框评论 5分享 6删除
    protected void event(final SceneSetVO vo, final CommentVO comm, int type, final int position) {
    	// This cast requires cxt to be an ActivityNoteActivity; any other Context makes every
    	// event throw ClassCastException.
    	final ActivityNoteActivity activity = (ActivityNoteActivity) cxt;
        // Types 0 to 3 forward straight to the activity. Type 4 and any unlisted value do nothing.
        switch (type) {
            case 0:
            	activity.popBtn(vo);
                break;
            case 1:
            	activity.agreeSet(vo);
                break;
            case 2:
            	activity.pingBtn(vo,position);
                break;
            case 3:
            	activity.pingContentBtn(vo,comm,position);
                break;
            case 5:
                sharePW = new SharePopupWindow(activity, vo,activityName,false);
                // The share popup is anchored at the bottom centre of the activity's sceneId view.
                sharePW.showAtLocation((View) ((Activity) cxt).findViewById(R.id.sceneId), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case 6:
                // The left button dismisses the dialog and then asks the activity to delete this
                // post; the right button only dismisses it.
                delDialog = new TextViewAlertDialog(cxt, "删除", "确定", "取消", "确定删除现场照片吗？", new OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
                        case R.id.dialogLeftBtn:
                        	delDialog.dismiss();
                        	activity.delActivityScene(vo);
                            break;
                        case R.id.dialogRightBtn:
                        	delDialog.dismiss();
                            break;
                    }
					}
				});
                delDialog.show();
                break;
        }
    }
}
