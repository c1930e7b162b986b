package com.almemex.ds2.bean;

/**
 * A video of the daily scene strip; it has the fields of VideoItemBean.
 */
public class DailySceneVideosBean extends VideoItemBean {

}
