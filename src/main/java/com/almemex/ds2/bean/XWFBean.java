package com.almemex.ds2.bean;

import java.io.Serializable;

/**
 * The device-check answers: result 1 = the check is open (is-open) or done; code is the guest id
 * when one is generated.
 */
public class XWFBean implements Serializable {
    private int result;
    private String code;

    public int getResult() {
        return result;
    }

    public String getCode() {
        return code;
    }
}
