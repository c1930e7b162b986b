/*
 * Handles the dialog's code request. For the two voice step codes, both success and failure start
 * the countdown, so the voice button is locked either way. For other types, success does nothing
 * further and failure shows the server message as a toast.
 */
package com.almemex.ds2.util;

import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;

class VoiceRequestCallback extends BeanCallback{
    final VoiceCodeDialog owner;

    VoiceRequestCallback(VoiceCodeDialog voicecodedialog, Class class1) {
        super(class1);
        owner = voicecodedialog;
    }

    @Override
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        if (owner.type.equals(ConfigKeys.stepCodes[2]) || owner.type.equals(ConfigKeys.stepCodes[3])) {
            owner.startCountdown(code, data, message);
        }

    }


    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        if (owner.type.equals(ConfigKeys.stepCodes[2]) || owner.type.equals(ConfigKeys.stepCodes[3])) {
            owner.startCountdown(code, null, message);
        } else {
            ToastUtil.showToast(owner.context, message);
        }
    }
}
