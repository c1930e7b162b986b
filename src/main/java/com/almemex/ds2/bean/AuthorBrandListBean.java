/*
 * Holds one page of author brands with its paging, filled in without setters; the defaults give
 * page 0, no next page and an empty list.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of the author brand list.
 */
public class AuthorBrandListBean implements Serializable {
	private int pageNum = 0;
	private boolean hasNext = false;
	private ArrayList<AuthorBrandItemBean> list = new ArrayList<AuthorBrandItemBean>();

	public int getPageNum() {
		return pageNum;
	}

	public boolean isHasNext() {
		return hasNext;
	}

	/**
	 * Returns the bean's own list, so a caller that changes it changes the bean.
	 */
	public ArrayList<AuthorBrandItemBean> getList() {
		return list;
	}
}
