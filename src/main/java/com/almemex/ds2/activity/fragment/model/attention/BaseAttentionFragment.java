/*
 * Base for the attention fragments: an active flag, a banner hook that subclasses override, and a
 * helper that finishes the host activity with result 7.
 */
package com.almemex.ds2.activity.fragment.model.attention;

import android.annotation.SuppressLint;

import com.almemex.ds2.activity.fragment.BaseFragment;
import com.almemex.ds2.activity.other.MyAttentionsActivity2;

public class BaseAttentionFragment extends BaseFragment {

    protected boolean active = true;

    @SuppressLint("ValidFragment")
    public BaseAttentionFragment() {
    }

    public void setBannerImage(String bannerImage) {
    }

    protected void finishWithResult() {
        try {
            // If context is any other type, the cast throws and the empty catch leaves the
            // activity running.
            MyAttentionsActivity2 activity = (MyAttentionsActivity2) context;
            activity.setResult(7);
            activity.finish();
        } catch (Exception e) {

        }
    }

}
