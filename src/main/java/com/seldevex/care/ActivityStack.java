/*
 * Keeps a process-wide list of open activities in the order they were pushed, so the last entry is
 * the screen in front. Every static accessor calls init first, which lazily creates the singleton
 * and the list together. push, remove, currentActivity and refresh are synchronized on the class.
 * currentContext falls back to the application object when the list is empty.
 */
package com.seldevex.care;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 打开着的Activity, 最后一个是当前界面
 */
public final class ActivityStack {

	private static ActivityStack instance;
	private static List<Activity> activityList;

	public static ActivityStack getInstance() {
		init();
		return instance;
	}

	public static synchronized void init() {
		if (instance == null) {
			instance = new ActivityStack();
			activityList = new ArrayList<Activity>();
		}
	}

	public static List<Activity> getActivityList() {
		init();
		return activityList;
	}

	public static synchronized void push(Activity activity) {
		getActivityList().add(activity);
	}

	public static synchronized void remove(Activity activity) {
		getActivityList().remove(activity);
	}

	/**
	 * 当前界面, 没有时返回null
	 */
	public static synchronized Activity currentActivity() {
		List<Activity> list = getActivityList();
		// The top of the stack is the last element. For example, after push(A) then push(B) this
		// returns B.
		return list.isEmpty() ? null : list.get(list.size() - 1);
	}

	/**
	 * 当前界面, 没有界面时为应用
	 */
	public static Context currentContext() {
		Activity activity = currentActivity();
		return activity != null ? activity : MyApplication.getInstance();
	}

	/**
	 * 去掉已经结束的界面
	 */
	public static synchronized void refresh() {
		// Entries are dropped through the iterator's own remove, so the list can shrink while it
		// is being walked without a ConcurrentModificationException.
		for (Iterator<Activity> iterator = getActivityList().iterator(); iterator.hasNext();) {
			if (iterator.next().isFinishing()) {
				iterator.remove();
			}
		}
	}
}
