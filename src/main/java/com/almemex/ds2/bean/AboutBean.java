/*
 * Carries the about page's text; content has no default, so it is null unless filled in.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

/**
 * The about page text.
 */
public class AboutBean implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }
}
