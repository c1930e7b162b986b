/*
 * Holds a single picture string and a list of past activity items; both start non-null and can be
 * replaced wholesale.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description : 往期活动
 * 
 */

public class PastBean implements Serializable {

	/**
	 * The picture starts as an empty string rather than null.
	 */
	private String activityPic = "";//活动图标
	
	/**
	 * The setter stores the given list as is, so a null argument leaves the list null.
	 */
	private ArrayList<PastItem> activityList  = new ArrayList<PastItem>() ;

	public ArrayList<PastItem> getActivityList() {
		return activityList;
	}

	public void setActivityList(ArrayList<PastItem> activityList) {
		this.activityList = activityList;
	}

	public void setActivityPic(String activityPic) {
		this.activityPic = activityPic;
	}

	public String getActivityPic() {
		return activityPic;
	}

}
