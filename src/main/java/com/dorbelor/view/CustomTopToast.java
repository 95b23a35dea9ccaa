/*
 * Shows one reused toast pinned to the top of the screen. makeText builds the toast and its view
 * on first use and keeps them in static fields; later calls only replace the text. A Handler
 * runnable cancels the toast after 2 or 3.5 seconds.
 */
package com.dorbelor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbelor.R;

public class CustomTopToast extends Toast {
   private static View v;
   private static TextView tv;
   private static CustomTopToast result;
   private static Handler mHandler = new Handler();
   private static Runnable r = new Runnable()
   {
       public void run()
       {
           result.cancel();
       }
   };

   public CustomTopToast(Context context) {

       super(context);
       LayoutInflater inflate = (LayoutInflater)
       context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       v = inflate.inflate(R.layout.toast, null);
       tv = (TextView)v.findViewById(R.id.info_toast);
   }

   public void show()
   {
	   super.show();
   }

   public static void makeText(Context context, CharSequence text, boolean haveTitle)
   {
	   int offsetHeight  = 5;
       // Drops the cancel scheduled by an earlier call, so a fresh message gets its full display
       // time.
       mHandler.removeCallbacks(r);

       // Offset, width, padding and duration are set only on first creation; later calls keep the
       // first call's haveTitle and text-length choices.
       if (result == null)
       {
           result = new CustomTopToast(context);
           Bitmap titleB = BitmapFactory.decodeResource(context.getResources(), R.mipmap.bg_bottom);
           int titleH = titleB.getHeight();
           // With haveTitle the toast sits below the bg_bottom image height plus 5 px, e.g. 96 + 5
           // = 101.
           if(haveTitle){
        	   offsetHeight = titleH + offsetHeight;
           }

           DisplayMetrics dm = context.getResources().getDisplayMetrics();
           v.setMinimumWidth(dm.widthPixels - 0);//改变toast自适应长度
           v.setPadding(5, 0, 5, 0);
           result.setView(v);
           if(text.length()<10){
               result.setDuration(Toast.LENGTH_SHORT);
           }else{
               result.setDuration(Toast.LENGTH_LONG);
           }
           result.setGravity(Gravity.TOP, 0, offsetHeight);
       }

       tv.setText(text);
       result.show();
       mHandler.postDelayed(r, result.getDuration() == Toast.LENGTH_LONG ? 3500 : 2000);
   }
}
