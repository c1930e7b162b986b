package com.almemex.ds2.bean;

/**
 * The splash ad of the startup data: a banner item shown full screen before the main screen.
 */
public class BootAdvertBean extends BannerItemBean {
    private static final long serialVersionUID = 1L;
}
