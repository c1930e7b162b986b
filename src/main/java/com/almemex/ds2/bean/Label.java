/*
 * Holds one video label's name; labelName is null until filled in.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

/**
 * 视频标签
 */
public class Label implements Serializable {

    private String labelName;

    public String getLabelName() {
        return labelName;
    }
}
