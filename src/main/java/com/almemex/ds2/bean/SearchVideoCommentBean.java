package com.almemex.ds2.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a video's comments: the pinned comments (topList) and the comments with their first
 * replies (cList).
 */
public class SearchVideoCommentBean implements Serializable {

    private int pageNum;
    private boolean hasNext;
    private ArrayList<TopCommentBean> topList;
    private ArrayList<CommentBean> cList;

    public int getPageNum() {
        return pageNum;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public ArrayList<TopCommentBean> getTopList() {
        return topList;
    }

    public ArrayList<CommentBean> getcList() {
        return cList;
    }
}
