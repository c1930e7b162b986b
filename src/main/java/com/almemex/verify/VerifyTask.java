package com.almemex.verify;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The challenge: posts the account, the vendor key and the device facts to the verify host
 * (params: host, account, vendorKey). An HTTP 200 answer counts as code 1 for the callback.
 */
class VerifyTask extends AsyncTask<String, Void, HttpResult> {
    final Context context;
    private final ResultCallback callback;

    VerifyTask(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected HttpResult doInBackground(String... params) {
        try {
            JSONObject json = new JSONObject(DeviceInfo.buildRequestJson(context, "challenge", null, null));
            json.put("account", params[1]);
            json.put("vendorKey", params[2]);
            HttpResult result = HttpPoster.post(params[0], json);
            return result.getCode() == 200 ? new HttpResult(1, result.getBody()) : result;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(HttpResult result) {
        if (result == null) {
            callback.onError(null);
        } else {
            callback.onResult(result);
        }
    }
}
