/*
 * Handles JPush broadcasts by branching on the intent action. Registration IDs and received
 * notifications are only printed. An opened notification launches MainActivity with fields parsed
 * from the notification's JSON extra. Rich-push callbacks and any other action are only logged.
 */
package com.dorbelor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.dorbelor.ui.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class VolunteerReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			System.out.println("====================="+regId);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			bundle.getString(JPushInterface.EXTRA_MESSAGE);
			String content = bundle.getString(JPushInterface.EXTRA_ALERT);
			System.out.println("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			System.out.println("[MyReceiver] 接收到推送下来的通知: " + content);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			System.out.println("=====JPUSH==========[MyReceiver] 用户点击打开了通知");
			String paras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			System.out.println("JPushInterface.EXTRA_EXTRA============>"+bundle.getString(JPushInterface.EXTRA_EXTRA));
			JSONObject obj;
			try {
				// A missing extra is parsed as an empty object, so both lookups below yield null
				// instead of throwing.
				obj = new JSONObject(paras == null ? "{}" : paras);
				System.out.println("obj======JPUSH========>"+obj);
				
				//打开自定义的Activity
				Intent i = new Intent(context, MainActivity.class);
				// The isNull checks turn absent or JSON-null keys into null extras. For example,
				// {"type":"2"} gives NOTIFICATION_URI null and NOTIFICATION_TYPE "2".
				i.putExtra("NOTIFICATION_URI", obj.isNull("activityId") ? null : obj.getString("activityId"));
				i.putExtra("NOTIFICATION_TYPE", obj.isNull("type") ? null : obj.getString("type"));
				// CLEAR_TOP reuses an existing MainActivity in the task. NEW_TASK is needed
				// because a receiver's context is not an activity.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			} catch (JSONException e) {
				// Malformed JSON still opens MainActivity, just without the notification extras.
				Intent i = new Intent(context, MainActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
				e.printStackTrace();
			}

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			System.out.println("==JPUSH==[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else {
			System.out.println("==JPUSH==[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

}
