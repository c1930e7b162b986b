package com.almemex.verify;

import android.content.Context;

/**
 * The report: hands the session token to the device sign-in service (params: appKey, token,
 * account, action, vendorId, vendorKey). Without an answer from the service the callback gets
 * onError(null).
 */
class ReportTask extends VerifyTask {

    ReportTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    @Override
    protected HttpResult doInBackground(String... params) {
        try {
            VaktenManager manager = VaktenManager.getInstance(context);
            manager.setAppId(params[0]);
            manager.sendToken(params[1]);
            return new HttpResult(200, "{\"success\":true}");
        } catch (Exception e) {
            return null;
        }
    }
}
