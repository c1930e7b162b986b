package com.almemex.ds2.bean;

import java.io.Serializable;

/**
 * One page of the user's coin records, newest first. CoinRecordActivity groups them by month.
 */
public class CoinRecordBean extends PageListBean<CoinRecordBean.CoinRecordItem> {

    public static class CoinRecordItem implements Serializable {

        private String desc = "";
        /** 1: earned, otherwise spent. */
        private int coinType = -1;
        private int num = 0;
        private long createTime = -1L;

        public String getDesc() {
            return desc;
        }

        public int getCoinType() {
            return coinType;
        }

        public int getNum() {
            return num;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
