/*
 * Progress bar that swaps its drawable by fill fraction before each update: green under 20%, blue
 * under 50%, yellow under 90%, and orange from 90% up.
 */
package com.dorbelor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.dorbelor.R;

public class ProgressBarHor extends ProgressBar {

	public ProgressBarHor(Context context) {
		super(context);
	}

	public ProgressBarHor(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public synchronized void setProgress(int progress) {
		
		int max=this.getMax();
		// Float division gives the fraction, e.g. 45 of 100 is 0.45, which is blue; a max of 0
		// gives NaN or infinity, which fails every range and falls to orange.
		float current= progress * 1f/ max;
		if(0.0 <= current && current < 0.2){
			this.setProgressDrawable(getResources().getDrawable(R.drawable.progress_horizontal_green));
		}else if(0.2 <= current && current < 0.5){
			this.setProgressDrawable(getResources().getDrawable(R.drawable.progress_horizontal_blue));
		}else if(0.5 <= current && current < 0.9){
			this.setProgressDrawable(getResources().getDrawable(R.drawable.progress_horizontal_yellow));
		}else {
			this.setProgressDrawable(getResources().getDrawable(R.drawable.progress_horizontal_orange));
		}
		super.setProgress(progress);
	}

	

}
