package com.almemex.ds2.bean;

import java.io.Serializable;

/**
 * The envelope of every API answer: code "10000" means ok; token, when given, replaces the app's token.
 */
public class BaseBean<T> implements Serializable {
    private String code;
    private String message;
    private T data;
    private String token;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public String getToken() {
        return token;
    }
}
