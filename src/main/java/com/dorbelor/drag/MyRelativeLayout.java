/*
 * Wraps a RelativeLayout so that, while either registered drag layout is not closed, every touch
 * is taken away from the child views and used to close that layout when the finger lifts. The two
 * layouts are set separately, and either may stay null, which leaves normal touch handling for
 * that side.
 */
package com.dorbelor.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MyRelativeLayout extends RelativeLayout{
	
	private DragLayout dl;
	private RightDragLayout rdl;
	public MyRelativeLayout(Context context) {
		super(context);
	}

	public MyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setDragLayout(DragLayout dl){
		this.dl=dl;
	}
	
	public void setRightDragLayout(RightDragLayout rdl){
		this.rdl=rdl;
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if((dl!=null&&dl.getStatus()!=DragLayout.Status.Close)||(rdl!=null&&rdl.getStatus()!=RightDragLayout.Status.Close)){
			return true;//防止DragLayout打开的时候，再滑动的时候触发子View的行为
		}else{
			return super.onInterceptTouchEvent(ev);
		}
	}
		@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The left layout is checked first, so if both are open, one ACTION_UP closes only dl and
		// a later gesture closes rdl.
		if(dl!=null&&dl.getStatus()!=DragLayout.Status.Close){
			//如果dragLayout打开了，但是我们还去对它进行滑动，那么就应该把之间拦截到的事件给处理了。
			if(event.getAction()==MotionEvent.ACTION_UP){
				//关闭DragLayout
				dl.close();
			}
			return true;
		}else if(rdl!=null&&rdl.getStatus()!=RightDragLayout.Status.Close){
			//如果RightDragLayout打开了，但是我们还去对它进行滑动，那么就应该把之间拦截到的事件给处理了。
			if(event.getAction()==MotionEvent.ACTION_UP){
				//关闭RightDragLayout
				rdl.close();
			}
			return true;
		}else{
			//如果DragLayout是关闭的，那么就应该让事件继续向下传递
			return super.onTouchEvent(event);
		}
		
	}
}
