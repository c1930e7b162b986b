/*
 * Turns a page of timeline cells into one flat display list that mixes Calendar day headers with
 * video, brand and special detail objects. parse walks the public list and puts a Calendar before
 * the first item of each date that is not yet in the caller's dateList. It then decodes each
 * item's info text with Gson into the matching detail class. dateList is shared state owned by the
 * caller: parse appends to it, so passing the same list across successive pages stops headers from
 * repeating. isEmpty and getContentList read the result of the most recent parse.
 */
package com.almemex.ds2.bean;

import com.google.gson.Gson;
import com.almemex.ds2.util.DateUtils;
import com.almemex.ds2.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Description : 首页数据
 * 
 */

public class HomeDataBean implements Serializable {

	public int pageNum = 1;
	public boolean hasNext = false;
	public int pageSize = 1;
	/**
	 * Holds a mix of Calendar headers and detail beans, so consumers must check each element with
	 * instanceof. It is rebuilt from scratch on every parse.
	 */
	private ArrayList<Object> mContentList = new ArrayList<Object>();
	public ArrayList<TimelineCellBean> list = new ArrayList<TimelineCellBean>();

	public boolean isEmpty() {
		return this.mContentList.isEmpty();
	}

	/**
	 * dateList must be non-null and mutable, because new dates are added to it.
	 */
	public void parse(List<String> dateList) {
		Gson gson = new Gson();
		mContentList.clear();
		for (int i = 0; i < list.size(); i++) {
			TimelineCellBean item = list.get(i);

			// Skipping here, before the date check, means an item with no info never produces a
			// header, even if its date is new.
			if (item.info == null)
				continue;
			if (!dateList.contains(item.showDate)) {
				dateList.add(item.showDate);
				Calendar c = this.getCalendar(item.showDate);
				mContentList.add(c);
			}
			// These three checks are separate ifs, so an item that passes more than one of them
			// adds one decoded object per match.
			if (item.isVideo()) {
				String info=item.info.toString() ;
				mContentList.add(gson.fromJson(info, VideoDetailsBean.class));
			}
			if (item.isBrand()) {
				String info=item.info.toString() ;
				mContentList.add(gson.fromJson(info,
						BrandDetailBean.class));
			}
			if (item.isSpecial()) {
				String info=item.info.toString() ;
				mContentList.add(gson.fromJson(info,
						SpecialDetailBean.class));
			}
		}
		// This drops a leading header that matches dateList's first date. When dateList starts
		// empty, the first kept item's date becomes index 0 and its header is removed. On later
		// pages, a header for a new date does not equal index 0, so it stays.
		try {
			if(dateList.size()>0 && mContentList.size()>0 && dateList.get(0)!=null &&
					mContentList.get(0)!=null && mContentList.get(0) instanceof Calendar)
				if(this.getCalendar(dateList.get(0)).compareTo((Calendar)mContentList.get(0))==0)
				{
					mContentList.remove(0);
				}
		} catch (Exception e) {
			// Parsing or cast failures are only logged; the content list keeps whatever the loop
			// built.
			Logger.debug(getClass().getSimpleName(),"Exception:"+e.toString());
		}
	
	}

	public ArrayList<Object> getContentList() {
		return mContentList;
	}

	/**
	 * The date text must follow the yyyy-MM-dd pattern. Both sides of the comparison above go
	 * through this method, so equal strings give equal Calendars.
	 */
	public Calendar getCalendar(String date) {
		Calendar c = Calendar.getInstance();
		c.setTime(DateUtils.parseDate(date, "yyyy-MM-dd"));

		return c;
	}
}
