/*
 * Models a paged record listing in three levels: paging counters on this outer bean, a list of
 * GoodsRecordMonthBean groups each labelled by a time string, and under each group a list of
 * GoodsRecordItem entries. Every numeric field starts at -1 and every string at "", so -1 shows a
 * value that was never set. Both nested types are inner (non-static) classes, so creating either
 * one needs an enclosing GoodsRecordBean instance.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsRecordBean implements Serializable {

    /**
     * The paging fields all start at -1. Nothing here checks that pageNum stays within pageCount
     * or that count matches the size of the list.
     */
    private int pageCount = -1;

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    private int pageSize = -1;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    private int pageNum = -1;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageNum() {
        return pageNum;
    }

    private int count = -1;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    /**
     * Starts empty. setList stores the caller's list by reference, so later changes the caller
     * makes show up here.
     */
    private ArrayList<GoodsRecordMonthBean> list = new ArrayList<GoodsRecordMonthBean>();

    public ArrayList<GoodsRecordMonthBean> getList() {
        return list;
    }

    public void setList(ArrayList<GoodsRecordMonthBean> list) {
        this.list = list;
    }

    /**
     * Inner class, created as record.new GoodsRecordMonthBean(). Each instance holds a hidden
     * reference to its enclosing GoodsRecordBean, so serializing it also writes that outer bean.
     */
    public class GoodsRecordMonthBean implements Serializable {

        /**
         * Group label kept as free text; no date parsing happens here.
         */
        private String time = "";

        public void setTime(String time) {
            this.time = time;
        }

        public String getTime() {
            return time;
        }

        private ArrayList<GoodsRecordItem> list = new ArrayList<GoodsRecordItem>();

        public void setList(ArrayList<GoodsRecordItem> list) {
            this.list = list;
        }

        public ArrayList<GoodsRecordItem> getList() {
            return list;
        }
    }

    /**
     * One entry within a group. Like the month class it is an inner class, so creating one needs a
     * GoodsRecordBean, for example record.new GoodsRecordItem().
     */
    public class GoodsRecordItem implements Serializable {

        private long snapshotId = -1L;
        private long goodsId = -1L;
        private String goodsName = "";
        private String logoUrl = "";
        private int type = -1;
        /**
         * cost is an int and costStr is separate text. The setters do not keep the two in step, so
         * each must be set on its own.
         */
        private int cost = -1;
        /**
         * Stays -1L until set. The value is stored exactly as supplied, with no unit conversion
         * here.
         */
        private long createTime = -1L;
        private String exchangeCode = "";
        private String cardNo = "";
        private String costStr = "";
        /**
         * typeDesc is text stored beside the int type; it is not derived from type.
         */
        private String typeDesc = "";

        public String getExchangeCode() {
            return exchangeCode;
        }

        public void setExchangeCode(String exchangeCode) {
            this.exchangeCode = exchangeCode;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setCost(int cost) {
            this.cost = cost;
        }

        public int getCost() {
            return cost;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getCostStr() {
            return costStr;
        }

        public void setCostStr(String costStr) {
            this.costStr = costStr;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        public void setTypeDesc(String typeDesc) {
            this.typeDesc = typeDesc;
        }

        public long getSnapshotId() {
            return snapshotId;
        }

        public void setSnapshotId(long snapshotId) {
            this.snapshotId = snapshotId;
        }
    }

}
