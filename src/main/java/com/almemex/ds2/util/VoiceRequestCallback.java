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
    public void success(String result, Object obj, String errorCode) {
        super.success(result, obj, errorCode);
        // For the voice types the countdown starts after a reply, so the button is locked for a
        // minute.
        if (owner.type.equals(ConfigKeys.stepCodes[2]) || owner.type.equals(ConfigKeys.stepCodes[3])) {
            owner.startCountdown(result, obj, errorCode);
        }

    }


    @Override
    public void error(Throwable ex, String result, String errorCode) {
        super.error(ex, result, errorCode);
        // A failed request also starts the countdown for the voice types. Other types only show
        // the error code as a toast.
        if (owner.type.equals(ConfigKeys.stepCodes[2]) || owner.type.equals(ConfigKeys.stepCodes[3])) {
            owner.startCountdown(result, null, errorCode);
        } else {
            ToastUtil.showToast(owner.context, errorCode);
        }
    }
}
