package com.almemex.ds2.bean;

import java.io.Serializable;

/**
 * One page of the topic list. The rows under "list" are mixed types and are read by
 * BeanParser from the raw JSON, so only the paging fields are kept here.
 */
public class HCListDataBean implements Serializable {
	private int pageNum = -1;
	private int count = -1;
	private boolean hasNext = false;

	public int getPageNum() {
		return pageNum;
	}

	public int getCount() {
		return count;
	}

	public boolean isHasNext() {
		return hasNext;
	}
}
