package com.almemex.ds2.util;

import com.almemex.ds2.network.BeanCallback;

class UploadCallback extends BeanCallback {
    final ExposureUploader owner;

    UploadCallback(ExposureUploader exposureUploader, Class type) {
        super(type);
        owner = exposureUploader;
    }

    /**
     * After a successful post, the batch just sent is deleted by VideoExposureStore.deleteExposures.
     * The next batch then starts at once, so posts chain until uploadBatch's guard stops them. On
     * error the chain stops until the next timer tick.
     */
    @Override
    public void onSuccess(String result) {
        Logger.debug(owner.TAG, "uploadDataCallBack success -------------" + result);
        if (null != owner.pendingExposures && owner.pendingExposures.size() > 0) {
            Logger.debug(owner.TAG, "uploadDataCallBack success -------------delete start");
            VideoExposureStore.deleteExposures(owner.pendingExposures);
        }
        owner.uploadBatch(ExposureUploader.BATCH_SIZE);
    }

    @Override
    public void onError(Throwable t, boolean isOnCallback) {
        super.onError(t, isOnCallback);
        Logger.debug(owner.TAG, "uploadDataCallBack fail----------");
    }
}
