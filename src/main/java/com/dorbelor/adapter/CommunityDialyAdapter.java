/*
 * Binds a linked list of scene posts to list rows. Each row shows the day and month taken from the
 * creation time, the text, an image grid, the like button state, a line of agreeing users and the
 * comment lines. Every button, comment line and the delete text calls event, which casts the
 * adapter's context to MyCommunityDialyActivity and calls the matching handler, so the adapter
 * must be built with that activity as its context. Image taps instead start ImagePagerActivity
 * with all of the post's image URLs and the tapped index.
 */
package com.dorbelor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.domain.CommentVO;
import com.dorbelor.domain.SceneSetVO;
import com.dorbelor.ui.ImagePagerActivity;
import com.dorbelor.ui.MyCommunityDialyActivity;
import com.dorbelor.util.Util;
import com.dorbelor.util.addpic.GridViewAdapter;
import com.dorbelor.view.TextViewAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class CommunityDialyAdapter extends BaseAdapter {
	private LinkedList<SceneSetVO> lists;
	private LayoutInflater mLayoutInflater;
	private Context cxt;
	/**
	 * Caches the row's child views so a recycled row skips findViewById; it is stored as the row
	 * view's tag.
	 */
	class Holder {
		TextView dayTxt, monthTxt, content,actNameTxt,agreeUsers;
		ImageView popBtn;
		GridView gridView;
		LinearLayout popLinear,pingLinear,commLinear;
		TextView agreeBtn,pingBtn,delCommTxt;
		View commLine;
	}

	public CommunityDialyAdapter(LinkedList<SceneSetVO> lists, Context cxt){
		this.lists = lists;
		this.cxt = cxt;
		this.mLayoutInflater =  LayoutInflater.from(cxt);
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
	public View getView(final int position, View view, ViewGroup parent) {
		Holder viewHolder;
		if(view == null){
			viewHolder = new Holder();
			view = mLayoutInflater.inflate(R.layout.community_dialy_item, null);
			viewHolder.dayTxt = (TextView)view.findViewById(R.id.dayTxt);
			viewHolder.monthTxt = (TextView)view.findViewById(R.id.monthTxt);
			viewHolder.content = (TextView)view.findViewById(R.id.content);
			viewHolder.gridView = (GridView) view.findViewById(R.id.gridView);
			viewHolder.actNameTxt = (TextView)view.findViewById(R.id.actNameTxt);
			viewHolder.popBtn = (ImageView)view.findViewById(R.id.popBtn);
			viewHolder.popLinear = (LinearLayout)view.findViewById(R.id.popLinear);
			viewHolder.agreeBtn = (TextView)view.findViewById(R.id.agreeBtn);
			viewHolder.pingBtn = (TextView)view.findViewById(R.id.pingBtn);
			viewHolder.agreeUsers = (TextView) view.findViewById(R.id.agreeUsers);
			viewHolder.pingLinear = (LinearLayout)view.findViewById(R.id.pingLinear);
			viewHolder.commLinear = (LinearLayout)view.findViewById(R.id.commLinear);
			viewHolder.commLine = (View)view.findViewById(R.id.commLine);
			viewHolder.delCommTxt = (TextView)view.findViewById(R.id.delCommTxt);
			view.setTag(viewHolder);
		}else{
			viewHolder = (Holder)view.getTag();
		}

		final SceneSetVO vo = (SceneSetVO) getItem(position);
		viewHolder.actNameTxt.setText(vo.getActName());
		if(vo.getContent()==null){
			viewHolder.content.setText(vo.getContent());
			viewHolder.content.setVisibility(View.GONE);
		}else{
			viewHolder.content.setText(vo.getContent());
			viewHolder.content.setVisibility(View.VISIBLE);
		}
		// createTime is read as date text before the first space, split on '-', so a "YYYY-MM-DD
		// hh:mm" value gives times {YYYY, MM, DD}.
		String []times=vo.getCreateTime().split(" ")[0].split("-");
		// A leading zero on the day is dropped by keeping only the second character, so "07" shows
		// as "7"; this assumes a two-character day.
		if(times[2].subSequence(0, 1).equals("0")){
			viewHolder.dayTxt.setText(times[2].subSequence(1, 2));
		}else{
			viewHolder.dayTxt.setText(times[2]);
		}

		// Month names are indexed by month number minus one, so "03" picks index 2, the third
		// entry, before the month suffix is appended.
		String []monthS={"一","二","三","四","五","六","七","八","九","十","十一","十二"};
		// Same leading-zero stripping as the day; the month must be 1 to 12 to index the table.
		if(times[1].subSequence(0, 1).equals("0")){
			viewHolder.monthTxt.setText(monthS[Integer.parseInt((String) times[1].subSequence(1, 2))-1]+"月");
		}else{
			viewHolder.monthTxt.setText(monthS[Integer.parseInt(times[1])-1]+"月");
		}

		// Each button passes its own code to event: 0 here, 1 for agreeBtn and 2 for pingBtn.
		viewHolder.popBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				event(vo, null,0, position);
			}
		});

		viewHolder.agreeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				event(vo, null,1, position);
			}
		});
		viewHolder.pingBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				event(vo, null,2, position);
			}
		});
		
		
		// The comment area shows when the agree name is non-empty or the comment list has entries;
		// getList() must not be null. With only comments, the agree line and divider hide; with
		// only agrees, the comment list and divider hide; with both, all three show.
		if(!(vo.getAgreenName()==null||"".equals(vo.getAgreenName()))||!vo.getList().isEmpty()){
			viewHolder.commLinear.setVisibility(View.VISIBLE);
			if((vo.getAgreenName()==null||"".equals(vo.getAgreenName()))&&!vo.getList().isEmpty()){
				viewHolder.agreeUsers.setVisibility(View.GONE);
				viewHolder.pingLinear.setVisibility(View.VISIBLE);
				viewHolder.commLine.setVisibility(View.GONE);
			}else if(!(vo.getAgreenName()==null||"".equals(vo.getAgreenName()))&&vo.getList().isEmpty()){
				viewHolder.agreeUsers.setVisibility(View.VISIBLE);
				viewHolder.pingLinear.setVisibility(View.GONE);
				viewHolder.commLine.setVisibility(View.GONE);
			}else{
				viewHolder.agreeUsers.setVisibility(View.VISIBLE);
				viewHolder.pingLinear.setVisibility(View.VISIBLE);
				viewHolder.commLine.setVisibility(View.VISIBLE);
			}
			
			
			
			if(!(vo.getAgreenName()==null||"".equals(vo.getAgreenName()))){
				// Each name from Util.getAgreeName is wrapped in a colored font tag and joined
				// with black commas, so two names render as a colored first name, a black comma
				// and a colored second name.
				String []agreesStr=Util.getAgreeName(vo.getAgreenName());
				String agreenName=null;
				for(int i=0;i<agreesStr.length;i++){
					if(i==0){
						agreenName=	"<font color=\"#2BD0E6\">"+agreesStr[i]+"</font>";
					}else{
						agreenName=agreenName+
								"<font color=\"#000000\">"+","+"</font>"+
								"<font color=\"#2BD0E6\">"+agreesStr[i]+"</font>";
					}
				}
				agreenName= "<html>"+agreenName+"</html>";
				// Html.fromHtml turns the font tags into colored spans for the TextView.
				viewHolder.agreeUsers.setText(Html.fromHtml(agreenName));
			}
			
			if(!vo.getList().isEmpty()){
				List<CommentVO> pingList = vo.getList();
				// Cleared before re-adding because a recycled row may still hold comment views
				// from an earlier item.
				viewHolder.pingLinear.removeAllViews();
				for(int i=0; i<pingList.size(); i++){
					TextView text = (TextView)mLayoutInflater.inflate(R.layout.commtextview, null);
					final CommentVO comm = pingList.get(i);
					String strPing="";
					// isReplay 0 renders "name:content"; 1 adds the reply word and the target name
					// between them; any other value leaves strPing empty, giving a blank line.
					if(comm.getIsReplay()==0){
						strPing =  "<html>"+" "+
								"<font color=\"#2BD0E6\">"+comm.getRealName()+"</font>"+
								"<font color=\"#000000\">:"+comm.getContent()+"</font>"+"</html>";
					}else if(comm.getIsReplay()==1){
						strPing =  "<html>"+" "+
								"<font color=\"#2BD0E6\">"+comm.getRealName()+"</font>"+
								"<font color=\"#000000\">"+"回复"+"</font>"+
								"<font color=\"#2BD0E6\">"+comm.getToName()+"</font>"+
								"<font color=\"#000000\">:"+comm.getContent()+"</font>"+"</html>";
					}
					text.setText(Html.fromHtml(strPing));
					// Tapping a comment line hands that comment to event with code 3.
					text.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							event(vo, comm,3, position);
						}
					});
					
					viewHolder.pingLinear.addView(text);
				}
			}
		}else{
			viewHolder.commLinear.setVisibility(View.GONE);
		}

		// The pop menu's open state is read from the item on each bind, so it follows the data
		// rather than the recycled view.
		if(vo.isPopShow()){
			viewHolder.popLinear.setVisibility(View.VISIBLE);
		}else{
			viewHolder.popLinear.setVisibility(View.GONE);
		}

		if(vo.getIsAgree() == 1){
			viewHolder.agreeBtn.setBackgroundResource(R.mipmap.btn_quxiao);
		}else{
			viewHolder.agreeBtn.setBackgroundResource(R.mipmap.btn_zan);
		}

		// imgm holds image URLs separated by semicolons; null or blank after trimming hides the
		// grid, and "a;b" gives two cells.
		String tempUrls = vo.getImgm() != null ? vo.getImgm().trim() : null;
		if (tempUrls != null && !"".equals(tempUrls)) {
			final String pic_url[] = tempUrls.split(";");
			viewHolder.gridView.setVisibility(View.VISIBLE);
			final ArrayList<String> mList = new ArrayList<String>();
			mList.addAll(Arrays.asList(pic_url));
			viewHolder.gridView.setAdapter(new GridViewAdapter(
					cxt, mList,1));
			viewHolder.gridView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							Intent intent = new Intent(cxt,
									ImagePagerActivity.class);
							// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context
							// is not an Activity.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("type", 1);
							// The pager gets the whole URL list plus the tapped cell index, so it
							// opens on that image.
							intent.putExtra("images", mList);
							intent.putExtra("image_index", arg2);
							cxt.startActivity(intent);
						}
					});
		} else {
			viewHolder.gridView.setVisibility(View.GONE);
		}
		
		viewHolder.delCommTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				event(vo, null,6, position);
			}
		});
		
		return view;
	}
	
	/**
	 * Maps a click code to the host activity: 0 popBtn, 1 agreeBtn, 2 pingBtn with the row
	 * position, 3 pingContentBtn with the tapped comment, and 6 a delete confirmation; other codes
	 * do nothing. A context that is not MyCommunityDialyActivity makes the cast throw
	 * ClassCastException.
	 */
	protected void event(SceneSetVO vo,CommentVO comm,int i, int position) {
		final MyCommunityDialyActivity activity = (MyCommunityDialyActivity) cxt;
		switch (i) {
		case 0:
			activity.popBtn(vo);
			break;
		case 1:
			activity.agreeBtn(vo);
			break;
		case 2:
			activity.pingBtn(vo, position);
			break;
		case 3:
			activity.pingContentBtn(vo, comm, position);
			break;
		case 6:
			delDialog = new TextViewAlertDialog(cxt, "删除", "确定", "取消", "确定删除现场照片吗？", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					// Only the left button deletes, dismissing first and then calling
					// delActivityScene; the right button only dismisses.
					case R.id.dialogLeftBtn:
						delDialog.dismiss();
						activity.delActivityScene(vo);
						break;
					case R.id.dialogRightBtn:
						delDialog.dismiss();
						break;
					default:
						break;
					}
				}
			});
			delDialog.show();
			break;
        default:
            break;
    }
	}

	/**
	 * Holds the latest delete dialog so its click handler can dismiss it; each code-6 click
	 * replaces it.
	 */
	private TextViewAlertDialog delDialog;
}
