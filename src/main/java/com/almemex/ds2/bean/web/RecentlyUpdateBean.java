package com.almemex.ds2.bean.web;

import com.almemex.ds2.bean.PageListBean;
import com.almemex.ds2.bean.RecentlyUpdateItemBean;

/**
 * One page of recently updated videos of what the user follows.
 */
public class RecentlyUpdateBean extends PageListBean<RecentlyUpdateItemBean> {
}
