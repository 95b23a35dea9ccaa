/*
 * Shows a popup listing the activities passed in and reports the tapped one back to the hosting
 * screen. A tap casts the stored context to PostDialyActivity, hands it the activity's name and
 * id, and dismisses, so the popup may only be opened from that screen. The cancel text dismisses
 * without a choice.
 */
package com.dorbelor.pw;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.adapter.DialyActListViewAdapter;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.RolesVO;
import com.dorbelor.ui.PostDialyActivity;

import java.util.LinkedList;

public class SelectActPopupWindow extends PopupWindow {

	private View mMenuView;
	private TextView cancelTxt;
	private Context cxt;
	private ListView actList;
	private LinkedList<RolesVO> list;
	private DialyActListViewAdapter adapter;
	private LinearLayout pop_layout;
	LinkedList<ActivityVO>actVoList;//传递要显示的列表信息过来
	public SelectActPopupWindow(Activity context, View.OnClickListener clickListener,LinkedList<ActivityVO> actVoList) {
		super(context);
		this.actVoList=actVoList;
		this.cxt=context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.select_act_pop, null);
		
		cancelTxt=(TextView) mMenuView.findViewById(R.id.cancelTxt);
		actList=(ListView) mMenuView.findViewById(R.id.actList);
		//获取状态栏高度
		Rect localRect = new Rect();
		context.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
		int statusBarHeight = localRect.top;
		
		pop_layout=(LinearLayout) mMenuView.findViewById(R.id.pop_layout);
		// MATCH_PARENT in both directions, plus the top margin set next, makes the panel fill the
		// area below the status bar. The params type assumes pop_layout's parent is a
		// RelativeLayout.
		RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		//设置layout在布局中的位置 上边距 为状态栏高度
		mLayoutParams.setMargins(0, statusBarHeight, 0, 0);
		pop_layout.setLayoutParams(mLayoutParams);
		
		adapter=new DialyActListViewAdapter(context,actVoList);
		actList.setAdapter(adapter);
		actList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// getItemAtPosition returns the adapter's item, which is cast here to ActivityVO.
				// Any other item type would throw ClassCastException.
				ActivityVO actVo=(ActivityVO) parent.getItemAtPosition(position);
				PostDialyActivity postDialyActivity=(PostDialyActivity) cxt;
				postDialyActivity.getActName(actVo.getName(), actVo.getId());
				SelectActPopupWindow.this.dismiss();
			}
		});
		
		// 设置弹出窗口的View
		this.setContentView(mMenuView);
		// 设置弹出窗口的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗口的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗口可点击
		this.setFocusable(true);
		// 设置弹出窗口动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗口的背景
		this.setBackgroundDrawable(dw);
		
		cancelTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SelectActPopupWindow.this.dismiss();
			}
		});

	}

}
