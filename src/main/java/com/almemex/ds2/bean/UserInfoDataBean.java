/*
 * Groups a user's data into four sections: basic info, assets, switch settings and the boot
 * advert. Each section is its own bean, set and read through plain accessors.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

public class UserInfoDataBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
     * 基本信息
     */
    private BasicInfoBean basicInfo;
    /**
     * 资产信息
     */
    private AssetInfoBean assetInfo;
    /**
     * 配置信息
     */
    private SwitchInfoBean switchInfo;
    /**
     * 开屏广告信息
     */
    private BootAdvertBean advertInfo;

    /**
     * Each section starts null and stays null until its setter runs, so each getter can return
     * null.
     */
    public void setBasicInfo(BasicInfoBean basicInfo) {
        this.basicInfo = basicInfo;
    }

    public BasicInfoBean getBasicInfo() {
        return basicInfo;
    }

    public void setAssetInfo(AssetInfoBean assetInfo) {
        this.assetInfo = assetInfo;
    }

    public AssetInfoBean getAssetInfo() {
        return assetInfo;
    }

    public void setSwitchInfo(SwitchInfoBean switchInfo) {
        this.switchInfo = switchInfo;
    }

    public SwitchInfoBean getSwitchInfo() {
        return switchInfo;
    }

	public BootAdvertBean getAdvertInfo() {
		return advertInfo;
	}

	public void setAdvertInfo(BootAdvertBean advertInfo) {
		this.advertInfo = advertInfo;
	}
}
