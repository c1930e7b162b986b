/*
 * The answers of VerifyTask and ReportTask; onError gets null when nothing came back.
 */
package com.almemex.verify;

interface ResultCallback {
    void onResult(HttpResult result);

    void onError(HttpResult result);
}
