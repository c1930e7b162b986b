/*
 * Timer task that sends one batch of up to BATCH_SIZE exposure records on each scheduled run.
 */
package com.almemex.ds2.util;

import java.util.TimerTask;

class UploadTimerTask extends TimerTask {

    final ExposureUploader owner;

    UploadTimerTask(ExposureUploader exposureUploader) {
        owner = exposureUploader;
    }

    @Override
    public void run() {
        owner.uploadBatch(ExposureUploader.BATCH_SIZE) ;
    }

}
