package com.almemex.ds2.bean;

/**
 * A video of a top brand's strip; it has the fields of VideoItemBean.
 */
public class TopBrandVideoBean extends VideoItemBean {

}
