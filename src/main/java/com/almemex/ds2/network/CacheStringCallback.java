/*
 * Turns xUtils cache callbacks, which deliver Object results, into string-typed hooks meant to be
 * overridden. An error records its HTTP status in a static field shared by all instances.
 * handleCache only logs the cached body and returns false, which under the xUtils cache contract
 * means the cache is not trusted and the request goes on to the network.
 */
package com.almemex.ds2.network;

import org.xutils.x;

import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.NetworkUtil;

/**
 * 缓存回调
 */
public class CacheStringCallback implements org.xutils.common.Callback.CacheCallback {

    public final static String EMPTY_MESSAGE = "";
    public final static String EMPTY_DATA = "";
    private static final String EMPTY_TAG = "";
    /**
     * Keeps the last HTTP status across instances; an error that is not an HttpException passes on
     * whatever an earlier one left.
     */
    public static String lastErrorCode = "";
    private Class<?> targetClass;

    public CacheStringCallback(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    @Override
    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
        handleCancel();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        if (ex instanceof org.xutils.ex.HttpException) {
            lastErrorCode = ((org.xutils.ex.HttpException) ex).getCode() + EMPTY_MESSAGE;
        }

        handleError(ex, lastErrorCode, EMPTY_MESSAGE);

    }

    @Override
    public void onFinished() {
        handleFinish();
    }

    @Override
    public boolean onCache(Object result) {
        // These casts assume the request yields String results; any other result type throws
        // ClassCastException here.
        return handleCache((String) result);
    }

    @Override
    public void onSuccess(Object result) {
       handleSuccess((String) result);
    }


    public void handleError(Throwable ex, String status, String message) {
    }


    public void handleFinish() {

    }

    public void handleCancel() {

    }

    public void handleFailure(String status, Object data, String message){

    }

    public void handleSuccess(String result) {
        Logger.e("JsonCallBack", result);
        Logger.i("texts","----------onSuccess");
    }

    public boolean handleCache(String result) {
        Logger.e("JsonCallBack", result);
        Logger.i("texts","----------onCache");
        if(NetworkUtil.getNetworkType(x.app()) == 0){
        }
        return false;
    }
}
