/*
 * Fades out the web screen's progress bar on any message. It loads the disappear animation,
 * attaches a listener built from this handler, and starts the animation on the bar.
 */
package com.almemex.ds2.activity.other;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.almemex.ds2.R;

class WebProgressHandler extends Handler {

    final SettingWebActivity activity;

    WebProgressHandler(SettingWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The message's fields are not read, so every message starts the fade, whatever it
        // carries.
        final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.disappear);
        animation.setAnimationListener(new ProgressHideAnimationListener(this));
        activity.progressBar.startAnimation(animation);
    }
}
