/*
 * Holds the state that GlobalLayoutListener reads on each layout pass of one activity: the screen
 * height, the last keyboard height and the callback. Construction switches the window to resize
 * for the keyboard and locks the activity to portrait. registerListener attaches the layout
 * listener to the content view, and unregisterListener detaches that same listener.
 */
package com.almemex.ds2.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/**
 * 监听软键盘的弹出
 */
public class KeyboardHelper {
	static final String TAG = KeyboardHelper.class.getSimpleName();
	Activity activity;
	private View contentView;//activity的根布局
	KeyboardListener listener;//软键盘弹出隐藏回调
	/**
	 * Read once in the constructor. If that read fails it stays 0.
	 */
	int screenHeight = 0;

	int lastKeyboardHeight = 0;//记录上次软键盘的高度，以判定隐藏或弹出状态

	public KeyboardHelper(Activity activity) {
		try {
			this.activity = activity;
			//获得屏幕的高度
			screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
			// Resize mode shrinks the visible frame when the keyboard opens, which is what makes
			// the measured gap change.
			activity.getWindow()
					.setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// Fixed portrait keeps screenHeight matching the screen, since it is not read again.
			if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		} catch (Exception e) {
			Logger.debug(TAG, "KeyBoardHelper Exception:" + e.toString());
		}
	}

	//注册布局变化监听
	public void registerListener() {
		try {
			//获取activity的根布局
			contentView = activity.findViewById(android.R.id.content);
			contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		} catch (Exception e) {
			Logger.debug(TAG, "onCreate Exception" + e.toString());
		}
	}

	//注销布局变化监听
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void unregisterListener() {
		try {
			// The older removal method is used up to API 16. Calling this before registerListener
			// leaves contentView null, and the resulting exception is caught and logged.
			if (android.os.Build.VERSION.SDK_INT <= 16) {
				contentView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
			} else {
				contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
			}
		} catch (Exception e) {
			Logger.debug(TAG, "onDestroy exception:" + e.toString());
		}
	}

	/**
	 * Built during field initialization with this object, so it already exists when
	 * registerListener or unregisterListener runs.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new GlobalLayoutListener(this);

	public void setKeyboardListener(KeyboardListener listener) {
		this.listener = listener;
	}


	public interface KeyboardListener {
		//键盘弹出
		void onKeyboardShown(int keyboardHeight);
		//键盘隐藏
		void onKeyboardHidden(int keyboardHeight);
	}
}
