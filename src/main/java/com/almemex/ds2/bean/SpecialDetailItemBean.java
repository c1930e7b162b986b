package com.almemex.ds2.bean;

/**
 * A video of a column (special); it has the fields of VideoDetailsBean.
 */
public class SpecialDetailItemBean extends VideoDetailsBean {

}
