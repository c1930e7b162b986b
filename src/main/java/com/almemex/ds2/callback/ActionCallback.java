/*
 * Callback pair: a notice that a code was sent, and a result with a success flag, a context and a
 * title.
 */
package com.almemex.ds2.callback;

import android.content.Context;

public interface ActionCallback
{
    public void onCodeSent();

    public void onResult(boolean isOK, Context context, String title);
}
