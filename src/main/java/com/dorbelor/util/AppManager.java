/*
 * Lazily created single instance that keeps activities in a stack. Callers add each activity, and
 * finishActivity removes it and finishes it; getSize logs and returns the count.
 */
package com.dorbelor.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 堆栈管理
 */
public class AppManager {
	private static AppManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/** 移出堆栈并结束该 Activity */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			// An activity that is already finishing is still removed from the stack, but finish is
			// not called on it a second time.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/** 打印并返回堆栈中的 Activity 数目 */
	public int getSize(String tag) {
		System.out.println(tag + "：" + activityStack.size());
		return activityStack.size();
	}
}
