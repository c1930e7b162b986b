/*
 * Pages a fixed list of guide views in a ViewPager, adding and removing each view itself as the
 * pager asks. Each page view is returned as its own key object, so isViewFromObject is a plain
 * identity check. Tapping the last page stores the current version name under soft_version, opens
 * the login guide and finishes the host activity.
 */
package com.almemex.ds2.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.almemex.ds2.activity.login.LoginGuideActivity;
import com.almemex.ds2.util.DeviceInfo;
import com.almemex.ds2.util.prefs.AppPrefs;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {
	private List<View> pages;
	private Activity activity;

	public GuidePagerAdapter(List<View> pages, Activity activity) {
		this.pages = pages;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return pages != null ? pages.size() : 0;
	}

	// 判断页面视图与对象是否对应
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	// 从viewpager移除view
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	// 将viewpager设置的view加在容器里
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		// The listener is set again each time the last page is instantiated, and each setting
		// replaces the previous one.
		if (position == pages.size() - 1) {
			// The last page stores this version, so the guide is not shown again, and goes on
			// to the login guide.
			pages.get(position).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					saveSoftVersion();
					jumpToLogin();
				}
			});
		}
		return pages.get(position);
	}

	private void jumpToLogin() {
		Intent intent = new Intent(activity, LoginGuideActivity.class);
		activity.startActivity(intent);
		// Finishing the activity removes the guide, so Back from the login guide does not return
		// to it.
		activity.finish();
	}

	
	/**
	 * 存储当前软件版本号
	 */
	private void saveSoftVersion() {
		AppPrefs.putString2("soft_version", DeviceInfo.getVersionName());
	}

	@Override
	public void finishUpdate(View arg0) {

	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, so restoreState has nothing to read.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {

	}

	@Override
	public void restoreState(Parcelable arg, ClassLoader loader) {

	}


}
