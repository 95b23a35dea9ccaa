/*
 * Shows a bottom grid of share targets and performs the chosen one for whichever screen opened it.
 * The grid items come from ShareData.getData, where isHaveExtr selects the list. Each item's type
 * name picks a platform share, copying a link or reloading a web view. showShare builds the shared
 * content from objVo and str, and the class of the context decides which type objVo is cast to, so
 * callers must pass the matching value object. The popup closes after an action, on the cancel
 * row, or on a tap above or below the panel.
 */
package com.dorbelor.pw;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dorbelor.R;
import com.dorbelor.adapter.ShareAdapter;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.AdsVO;
import com.dorbelor.domain.SceneSetVO;
import com.dorbelor.domain.ShareItemVO;
import com.dorbelor.domain.ShareVO;
import com.dorbelor.ui.ActivityNoteActivity;
import com.dorbelor.ui.ActivitySceneActivity2;
import com.dorbelor.ui.AdsWebViewActivity;
import com.dorbelor.ui.DetailActivity3;
import com.dorbelor.util.ShareData;

import java.text.DecimalFormat;
import java.util.LinkedList;

public class SharePopupWindow extends PopupWindow {
	/**
	 * Thumbnail size and spacing in pixels, read from dimension resources and used to work out the
	 * column count and a square item height.
	 */
	private int mImageThumbSize;
	private int mImageThumbSpacing;
	public View mMenuView;
	private GridView shareGrid;
	private LinkedList<ShareVO> list;
	private ShareAdapter adapter;
	private Context cxt;
	private LinearLayout cancleLin;
	private Object objVo;//当前的Vo对象
	private String str;//当前Vo对象传进来的字符串
	public SharePopupWindow(Context context, Object obj,String str,Boolean isHaveExtr) {
		super(context);
		this.cxt=context;
		this.objVo=obj;
		this.str=str;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.share2, null);
		mImageThumbSize = context.getResources().getDimensionPixelSize(
				R.dimen.image_thumbnail_size);
		mImageThumbSpacing = context.getResources().getDimensionPixelSize(
				R.dimen.image_thumbnail_spacing);
		shareGrid = (GridView) mMenuView.findViewById(R.id.shareGrid);
		cancleLin = (LinearLayout) mMenuView.findViewById(R.id.cancleLin);
		
		list = ShareData.getData(isHaveExtr);
		adapter = new ShareAdapter(context, list);
		shareGrid.setAdapter(adapter);

		// This listener is used to get the final width of the GridView and then
		// calculate the number of columns and the width of each column. The
		// column width is used to set the height of each view so we get
		// square thumbnails.
		shareGrid.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Integer division already floors. With a 720 px wide grid, 100 px
						// thumbnails and 20 px spacing, this gives 720/120 = 6 columns and a
						// column width of 120 - 20 = 100.
						final int numColumns = (int) Math.floor(shareGrid
								.getWidth()
								/ (mImageThumbSize + mImageThumbSpacing));
						// Before the grid has a width this is 0, so the listener stays registered
						// and is removed only after a real measurement has set the item height.
						if (numColumns > 0) {
							final int columnWidth = (shareGrid.getWidth() / numColumns)
									- mImageThumbSpacing;
							adapter.setItemHeight(columnWidth);
							shareGrid.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
						}
					}
				});
		shareGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final ShareVO vo=(ShareVO) parent.getItemAtPosition(position);
				
				// The Handler is bound to the thread handling the click, so the chosen action and
				// the dismiss run on that thread 200 ms later.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// A type name not matched below does nothing, but the popup is still
						// dismissed.
						if(vo.getTypeName().equals("wechatf")){
							showShare(false, Wechat.NAME, false);//好友
						}else if (vo.getTypeName().equals("wechat")) {
							showShare(false, WechatMoments.NAME, false);//朋友圈
						}else if (vo.getTypeName().equals("sina")) {
							showShare(false, SinaWeibo.NAME, false);//sina微博
						}else if(vo.getTypeName().equals("qzone")){
				             showShare(false, QZone.NAME, false);//qq空间
						}else if(vo.getTypeName().equals("link")){
							copyLink();//复制链接
						}else if(vo.getTypeName().equals("refresh")){
							refreshWebView();//刷新WebView
						}
						SharePopupWindow.this.dismiss();
					}
				}, 200);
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
		// mMenuView添加OnTouchListener监听判断获取触屏位置，如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Both bounds are in mMenuView's coordinates, like event.getY, so a lift above or
				// below the panel closes the popup while every touch is consumed.
				int heightTop = mMenuView.findViewById(R.id.pop_layout).getTop();
				int heightBottom=mMenuView.findViewById(R.id.pop_layout).getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < heightTop) {
						SharePopupWindow.this.dismiss();
					}
					if(y>heightBottom){
						SharePopupWindow.this.dismiss();
					}
				}
				return true;
			}

		});
		cancleLin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharePopupWindow.this.dismiss();
			}
		});

	}
	/**
	 * Fills a OnekeyShare request from objVo according to the context's class, then shows it on
	 * cxt. Each branch casts objVo to the type that screen passes and falls back to a default icon
	 * when the item's image URL is null or blank. If no class matches, the request is shown with
	 * only the silent, platform and SSO settings.
	 */
	private void showShare(boolean silent, String platform,
			boolean captureView) {
		 OnekeyShare oks = new OnekeyShare();
		 if(cxt instanceof ActivitySceneActivity2){
			 SceneSetVO vo=(SceneSetVO) objVo;
			 oks.setTitle(str+"活动现场");
			 oks.setTitleUrl(vo.getShareUrl());
	         // A null content passes the empty-string check but fails the null test, so it takes
	         // the shorter text without the content part.
	         if(!"".equals(vo.getContent())&&vo.getContent()!=null){
	        	 oks.setText(vo.getContent()+"。"+vo.getRealName()+"参加了"+str+"活动。"+vo.getShareUrl());
	         }else{
	        	 oks.setText(vo.getRealName()+"参加了"+str+"活动。"+vo.getShareUrl());
	         }
	         if(vo.getImgm()!=null&&!"".equals(vo.getImgm().trim())){
	        	 oks.setImageUrl(vo.getImgm());
	         }else{
	        	 oks.setImageUrl("http://www.share-host.example/images/appicon.png");
	         } 
	         oks.setUrl(vo.getShareUrl());
		 }
		 if(cxt instanceof AdsWebViewActivity){
			 AdsVO aVo=(AdsVO) objVo;
			 oks.setTitle(str);
			 oks.setTitleUrl(aVo.getUrl());
			 if(aVo.getImg()!=null&&!"".equals(aVo.getImg().trim())){
	        	 oks.setImageUrl(aVo.getImg());
	         }else{
	        	 oks.setImageUrl("http://www.share-host.example/images/appicon.png");
	         } 
			 oks.setUrl(aVo.getUrl());
			 oks.setText(str+aVo.getUrl());
		 }
		if (cxt instanceof DetailActivity3) {
			ActivityVO vo = (ActivityVO) objVo;
			oks.setTitle(str);
			oks.setTitleUrl(vo.getShareUrl());
			if (vo.getShareImg() != null && !"".equals(vo.getShareImg().trim())) {
				oks.setImageUrl(vo.getShareImg());
			} else {
				oks.setImageUrl("http://www.share-host.example/images/appicon.png");
			}
			oks.setUrl(vo.getShareUrl());
			oks.setText("分享给大家一个志愿活动：" + vo.getName() + "，详情请见："
					+ vo.getShareUrl());
		}
		if(cxt instanceof ActivityNoteActivity){
			 // Money is formatted with at least one integer digit and exactly two decimals, so
			 // 12.5 becomes 12.50.
			 DecimalFormat df=new DecimalFormat("######0.00");   
        	 ShareItemVO vo=(ShareItemVO) objVo;
        	 oks.setTitle("这就是我呆在这的原因");
        	 oks.setTitleUrl(vo.getUrl());
        	 if(vo.getImgUrl()!=null&&!"".equals(vo.getImgUrl().trim())){
        		 oks.setImageUrl(vo.getImgUrl());
        	 }else{
        		 oks.setImageUrl("http://www.share-host.example/images/appicon.png");
        	 }
        	 oks.setUrl(vo.getUrl());
        	 // For these two platform names the text leaves out the URL, and every other platform
        	 // gets it appended.
        	 if("Wechat".equals(platform)||"WechatMoments".equals(platform)){
        		 oks.setText("我们"+vo.getPersons()+"人一共创造了"+df.format(vo.getMoney())+"元的价值");
        	 }else{
        		 oks.setText("我们"+vo.getPersons()+"人一共创造了"+df.format(vo.getMoney())+"元的价值，戳这里有图有真相："+vo.getUrl());
        	 }
		 }
			oks.setSilent(silent);
			if (platform != null) {
				oks.setPlatform(platform);
			}
			oks.disableSSOWhenAuthorize();
			oks.show(cxt);
	}
	/**
	 * Acts only for AdsWebViewActivity, passing objVo as an AdsVO to that screen's copyLink. For
	 * any other screen the link item does nothing.
	 */
	private void copyLink(){
		if(cxt instanceof AdsWebViewActivity){
			AdsVO vo=(AdsVO) objVo;
			((AdsWebViewActivity) cxt).copyLink(vo);
		}
	}
	/**
	 * Likewise delegates to AdsWebViewActivity.refreshWebView and does nothing for other screens.
	 */
	private void refreshWebView(){
		if(cxt instanceof AdsWebViewActivity){
			AdsVO vo=(AdsVO) objVo;
			((AdsWebViewActivity) cxt).refreshWebView(vo);
		}
	}
}
