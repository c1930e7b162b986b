package com.almemex.ds2.bean;

/**
 * A video of the brand detail list; it has the fields of VideoDetailsBean.
 */
public class BrandDetailItemBean extends VideoDetailsBean {

}
