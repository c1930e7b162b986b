package com.almemex.ds2.bean;

/**
 * One page of the videos the user likes; count is the total over all pages.
 */
public class ILikeBean extends PageListBean<ILikeItemBean> {
}
