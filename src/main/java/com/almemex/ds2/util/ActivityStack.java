/*
 * Keeps a process-wide stack of live activities behind a lazily created singleton, with every
 * method holding the instance lock. The newest activity sits at the head. remove drops an activity
 * without finishing it, while pop and finishAll both finish activities and take them out of the
 * list.
 */
package com.almemex.ds2.util;

import android.app.Activity;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 获取应用所有的未销毁的Activity实例
 */
public class ActivityStack {

	private static final String TAG = "DSActivityStack";

	/**
	 *	通过addFirst将LinkedList当做栈使用，栈顶位于表头
	 */
	private LinkedList<Activity> activities;

	/**
	 * 单例持有类
	 */
	private static final class SingletonHolder {
		private static final ActivityStack INSTANCE = new ActivityStack();
	}

	public static ActivityStack getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private ActivityStack() {
		this.activities = new LinkedList<Activity>();
	}

	/**
	 * New entries go to the head, so pop works on the most recently pushed activity.
	 */
	public synchronized void push(Activity activity) {
		activities.addFirst(activity);
	}

	/**
	 * Takes the entry out without calling finish. An activity that is not in the list leaves the
	 * list unchanged.
	 */
	public synchronized void remove(Activity activity) {
		activities.remove(activity);
	}

	public synchronized void pop() {
		if (activities.size() > 0) {
			Activity activity = activities.removeFirst();
			activity.finish();
		}
	}

	public synchronized void finishAll() {
		Iterator<Activity> it = activities.iterator();
		while (it.hasNext()) {
			Activity activity = it.next();
			Logger.error(TAG, activity.getClass().toString() + "::::" + activity.toString());
			try {
				activity.finish();
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error(TAG, "activity finish excepition" + e.toString());
			}
		}
		activities.clear();
	}

	/**
	 * Returns the live list, not a copy. The lock is released on return, so later push, remove or
	 * pop calls change what the caller holds.
	 */
	public synchronized LinkedList<Activity> getActivities() {
		return activities;
	}

}
