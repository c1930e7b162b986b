package com.almemex.ds2.bean;

import java.io.Serializable;

/**
 * One page of what the user follows; count is the total over all pages.
 */
public class MyAttentionBean extends PageListBean<MyAttentionBean.MyAttentionItem> {

    /**
     * attentionType 1 brand, 3 column (special), 4 category; attentionValue is its id.
     */
    public static class MyAttentionItem implements Serializable {

        private int attentionType = 0;
        private int attentionValue = 0;
        private String title = "";
        private String description = "";
        private String coverUrl = "";
        private int videoCount = 0;
        public long videoUpdateTime = 0;
        public int attentionNum = 0;

        public int getAttentionType() {
            return attentionType;
        }

        public int getAttentionValue() {
            return attentionValue;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getVideoCount() {
            return videoCount;
        }
    }
}
