/*
 * Shows a toast for each outcome of an emoji share through the social SDK: success, error or
 * cancel, each with its own string resource.
 */
package com.almemex.ds2.activity.other;

import com.almemex.ds2.R;
import com.almemex.ds2.util.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class EmojiShareListener implements UMShareListener {

    final EmojiDetailsActivity activity;

    EmojiShareListener(EmojiDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtil.showToast(activity, activity.getString(R.string.share_success));
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable throwable) {
        // Neither the platform nor the throwable reaches the toast or a log; the user sees only
        // the generic failure string.
        ToastUtil.showToast(activity, activity.getString(R.string.share_failure));
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtil.showToast(activity, activity.getString(R.string.share_cancel));
    }
}
