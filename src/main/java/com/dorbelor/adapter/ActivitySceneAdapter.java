/*
 * Binds each scene post (SceneSetVO) to a list row showing the poster's name, text, relative time,
 * photo, avatar, a likers line and a comment thread. getView inflates a row or reuses a recycled
 * one through the Holder tag, fills it from the post, and wires each clickable control to event
 * with an action code from 0 to 6. event casts the constructor's context to ActivitySceneActivity2
 * and hands the action to it, or opens the share popup or the delete confirmation itself. The pop
 * menu, the like icon and the comment block are all derived from the post on every bind, so a
 * change made to a SceneSetVO shows the next time its row is bound.
 */
package com.dorbelor.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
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
import com.dorbelor.domain.CommentVO;
import com.dorbelor.domain.SceneSetVO;
import com.dorbelor.pw.SharePopupWindow;
import com.dorbelor.ui.ActivitySceneActivity2;
import com.dorbelor.util.DateUtil;
import com.dorbelor.util.DensityUtil;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.TimeRead;
import com.dorbelor.util.Util;
import com.dorbelor.view.TextViewAlertDialog;

import java.util.LinkedList;
import java.util.List;

public class ActivitySceneAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	/**
	 * Held by reference as passed in, so the list the caller changes is the one counted and read
	 * here; a null list yields an empty adapter.
	 */
	private LinkedList<SceneSetVO> lists;

	private BitmapUtils bitmapUtils;
	private TextViewAlertDialog delDialog;
	private SharePopupWindow sharePW;
	private Context cxt;
	/**
	 * Used only when building the share popup in event case 5.
	 */
	private String activityName;

	public ActivitySceneAdapter(LinkedList<SceneSetVO> lists, Context cxt,BitmapUtils bitmapUtils,String activityName) {
		this.lists = lists;
		this.activityName = activityName;
		this.cxt=cxt;
		this.bitmapUtils=bitmapUtils;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder viewHolder;
		// A fresh row is inflated only when there is nothing to recycle; its child views are
		// looked up once and cached in the Holder stored as the row's tag.
		if (convertView == null) {
			viewHolder = new Holder();
			// 用layoutinflater得到一个列表的view对象
			convertView = mLayoutInflater.inflate(R.layout.activity_scene_activity_item, null);

			viewHolder.headImg = (ImageView) convertView.findViewById(R.id.headImg);
			viewHolder.userName = (TextView) convertView.findViewById(R.id.userName);
			viewHolder.content = (TextView) convertView.findViewById(R.id.content);
			viewHolder.showImg = (ImageView) convertView.findViewById(R.id.showImg);
			viewHolder.createTime = (TextView) convertView.findViewById(R.id.createTime);
			viewHolder.popBtn = (ImageView) convertView.findViewById(R.id.popBtn);
			viewHolder.popLinear = (LinearLayout) convertView.findViewById(R.id.popLinear);
			viewHolder.agreeBtn = (TextView) convertView.findViewById(R.id.agreeBtn);
			viewHolder.pingBtn = (TextView) convertView.findViewById(R.id.pingBtn);
			viewHolder.agreeUsers = (TextView) convertView.findViewById(R.id.agreeUsers);
			viewHolder.pingLinear = (LinearLayout) convertView.findViewById(R.id.pingLinear);
			viewHolder.commLinear = (LinearLayout) convertView.findViewById(R.id.commLinear);
			viewHolder.commLine = convertView.findViewById(R.id.commLine);
			viewHolder.shareBtn=(ImageView)convertView.findViewById(R.id.shareBtn);
			viewHolder.delActivitySceneTxt=(TextView) convertView.findViewById(R.id.delActivitySceneTxt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (Holder) convertView.getTag();// getTag()方法是获取viewcache对象
		}
		
		// Everything below runs on both new and recycled rows, so each visibility and text must be
		// set on every path or a recycled row keeps the previous post's state.
		final SceneSetVO vo = (SceneSetVO) getItem(position);
		viewHolder.userName.setText(vo.getRealName());// 发布人名字
		
		if (vo.getContent()==null) {
			viewHolder.content.setText(vo.getContent());
			viewHolder.content.setVisibility(View.GONE);
		} else {
			viewHolder.content.setText(vo.getContent());
			viewHolder.content.setVisibility(View.VISIBLE);
		}
		
		// The time text is the difference between the post's creation time and TimeRead.getDate(),
		// with a leading space as separator.
		viewHolder.createTime.setText(" " + DateUtil.getDifferenceFrom2Date(vo.getCreateTime(), TimeRead.getDate()));// 时间

		// Listeners are reattached on every bind so that a recycled row's clicks carry the current
		// post and position, not those of the row's previous use.
		viewHolder. popBtn.setOnClickListener(new OnClickListener() {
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
		
		viewHolder.shareBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				event(vo,null,5,position);
			}
		});
		
		

		// The delete text shows only for a logged-in user whose stored member ID equals the post's
		// member ID; getMemberId must be non-null because equals is called on it.
		if (Util.getApp().isLogin()) {
			if(vo.getMemberId().equals(SPUtils.getMemberFromShared().getMemberID())) {
				viewHolder.delActivitySceneTxt.setVisibility(View.VISIBLE);
			} else {
				viewHolder.delActivitySceneTxt.setVisibility(View.GONE);
			}
		} else {
			viewHolder.delActivitySceneTxt.setVisibility(View.GONE);
		}
		
		viewHolder.delActivitySceneTxt.setOnClickListener(new OnClickListener() {
			//删除现场照片
			@Override
			public void onClick(View arg0) {
				event(vo,null,6,position);
			}
		});
		

		// 评论列表
		if ((vo.getAgreenName() != null && !"".equals(vo.getAgreenName())) || !vo.getList().isEmpty()) {
			viewHolder.commLinear.setVisibility(View.VISIBLE);
			// Three layouts result: likes only shows likers and hides comments and divider; both
			// shows all three; comments only first takes the else branch, then the check below
			// hides likers and divider again.
			if ((vo.getAgreenName() != null && !"".equals(vo.getAgreenName())) && vo.getList().isEmpty()) {
				viewHolder.agreeUsers.setVisibility(View.VISIBLE);// 点赞
				viewHolder.pingLinear.setVisibility(View.GONE);// 评论
				viewHolder.commLine.setVisibility(View.GONE);
			} else {
				viewHolder.agreeUsers.setVisibility(View.VISIBLE);// 点赞
				viewHolder.pingLinear.setVisibility(View.VISIBLE);// 评论
				viewHolder.commLine.setVisibility(View.VISIBLE);
			}

			if ((vo.getAgreenName() == null || "".equals(vo.getAgreenName())) && !vo.getList().isEmpty()) {
				viewHolder.agreeUsers.setVisibility(View.GONE);// 点赞
				viewHolder.pingLinear.setVisibility(View.VISIBLE);// 评论
				viewHolder.commLine.setVisibility(View.GONE);
			}

			if ((vo.getAgreenName() != null && !"".equals(vo.getAgreenName()))) {

				// Builds HTML with every name in the highlight colour and a black comma before
				// each name after the first, e.g. two names give name1, black comma, name2.
				String strGreenUser[] = Util.getAgreeName(vo.getAgreenName());
				String agreesName = null;
				for (int i = 0; i < strGreenUser.length; i++) {
					// 点赞人名字
					if (i == 0) {
						agreesName = "<font color=\"#2BD0E6\">" + strGreenUser[i] + "</font>";
					} else {
						agreesName += "<font color=\"#000000\">" + "," + "</font>" + "<font color=\"#2BD0E6\">" + strGreenUser[i] + "</font>";
					}
				}

				agreesName = "<html>" + agreesName + "</html>";

				viewHolder.agreeUsers.setText(Html.fromHtml(agreesName));
				
			}

			if (!vo.getList().isEmpty()) {
				
				List<CommentVO> pingList = vo.getList();
			
				// Clearing first is required because a recycled row still holds comment views of
				// another post; without it comments would pile up across binds.
				viewHolder.pingLinear.removeAllViews();
				for (int i = 0; i < pingList.size(); i++) {
					TextView text = (TextView) mLayoutInflater.inflate(R.layout.commtextview, null);
					final CommentVO comm = pingList.get(i);

					
					
					String strPing = "";
					// isReplay 0 renders "name:content"; 1 renders "name 回复 toName:content" with
					// both names highlighted; any other value leaves the string empty, so a blank
					// line is added.
					if (comm.getIsReplay() == 0) {
						
						strPing = "<html> " + "<font color=\"#2BD0E6\">" + comm.getRealName() + "</font>" + "<font color=\"#000000\">:"+ comm.getContent()+ "</font>" +"</html>";
					} else if (comm.getIsReplay() == 1) {
						
						strPing = "<html> " + "<font color=\"#2BD0E6\">" + comm.getRealName() + "</font>" + "<font color=\"#000000\">"+"回复" + "</font>" + "<font color=\"#2BD0E6\">" + comm.getToName() + "</font>"+ "<font color=\"#000000\">:"+ comm.getContent()+ "</font>" +"</html>";
						
					}
					text.setText(Html.fromHtml(strPing));
					

				
					// Tapping a comment passes that comment, along with its post, to the activity
					// as action 3.
					text.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
				
							event(vo,comm,3,position);
							
						}
					});

					viewHolder.pingLinear.addView(text);

				}

			}

		} else {
			viewHolder.commLinear.setVisibility(View.GONE);
		}
		
		
		
			// Whether the pop menu is open is kept on the post itself, so it survives recycling
			// and scrolling.
			if(vo.isPopShow()) {
				viewHolder.popLinear.setVisibility(View.VISIBLE);
			} else {
				viewHolder.popLinear.setVisibility(View.GONE);
			}
			
			
			// isAgree 1 shows the cancel-like icon; any other value shows the like icon.
			if(vo.getIsAgree()==1) {
				viewHolder.agreeBtn.setBackgroundResource(R.mipmap.btn_quxiao);
			} else {
				viewHolder.agreeBtn.setBackgroundResource(R.mipmap.btn_zan);
			}
			
			viewHolder.showImg.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					event(vo,null,4,position);
				}
			});

		// The photo URL gets an imageView2 query asking for width and height equal to 120 and 160
		// dp converted to pixels.
		bitmapUtils.display(viewHolder.showImg,vo.getImgm() + "?imageView2/2/w/" + DensityUtil.dip2px(cxt, 120) + "/h/" + DensityUtil.dip2px(cxt, 160));
		
		bitmapUtils.display(viewHolder.headImg, vo.getHeadimg());

		return convertView;
	}

	/**
	 * Action codes: 0 pop menu, 1 like, 2 comment on post, 3 tap a comment, 4 show photo, 5 share,
	 * 6 delete.
	 */
	protected void event(final SceneSetVO vo,final CommentVO comm, int i,final int position) {

		// The cast throws ClassCastException if the adapter was built with any other context.
		final ActivitySceneActivity2 activity=(ActivitySceneActivity2)cxt;
		switch(i){
			case 0:
				activity.popBtn(vo);
				break;
			case 1:
				activity.agreeBtn(vo);
				break;	
			case 2:
				activity.pingBtn(vo,position);
				break;	
			case 3:
				activity.pingContentBtn(vo,comm,position);
				break;	
			case 4:
				activity.showImage(vo);
				break;	
			case 5:
				// A new popup is built on each share tap and shown at the bottom centre of the
				// activity's R.id.sceneId view.
				sharePW = new SharePopupWindow(activity, vo,activityName,false);
				sharePW.showAtLocation((View) ((Activity)cxt).findViewById(R.id.sceneId), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;	
			case 6:
				// The dialog is kept in a field so its own listener can dismiss it; the left
				// button confirms and deletes, the right button only closes.
				delDialog = new TextViewAlertDialog(cxt,"删除", "确定", "取消","确定删除现场照片吗？", new OnClickListener() {
	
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

	/**
	 * Caches one row's child views so recycled rows skip findViewById.
	 */
	class Holder {
		TextView userName; // 发布人名字

		TextView content; // 内容
		
		TextView  delActivitySceneTxt;//删除现场照片

		TextView createTime; // 时间

		ImageView headImg; 

		ImageView showImg;
		
		ImageView popBtn;
		
		ImageView shareBtn;
		
		LinearLayout popLinear;
		
		TextView agreeBtn;
		
		TextView pingBtn;
		
		TextView agreeUsers;
		
		LinearLayout pingLinear;
		
		LinearLayout commLinear;
		
		View commLine;
	}

}
