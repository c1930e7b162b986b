/*
 * Handles the reply to a follow or unfollow request on the brand detail screen, and updates the
 * activity's attention label, its brandDetail flag and a toast. On success it flips isAttention
 * between 0 and 1, then picks the label and toast from the new value. On the two known error codes
 * it sets the label directly and leaves the flag unchanged. finished hides the progress dialog
 * whatever the outcome.
 */
package com.almemex.ds2.activity.brand;

import com.almemex.ds2.R;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.ToastUtil;

class AttentionCallback extends BeanCallback {
    final BrandDetailActivity activity;

    AttentionCallback(BrandDetailActivity brandDetailActivity, Class cls) {
        super(cls);
        this.activity = brandDetailActivity;
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        // Only these two codes change the label. Any other error code leaves both the label and
        // brandDetail as they were, and shows no message.
        if ("10001".equals(code)) {
            activity.attentionText.setText(R.string.text_attentioned);
        } else if ("10002".equals(code)) {
            activity.attentionText.setText(R.string.text_attention);
        }
    }

    @Override
    public void finished() {
        activity.hideProgressDialog();
    }

    @Override
    public void success(String code, Object data, String message) {
        // This toggles the flag: 0 becomes 1 and any other value becomes 0. For example, 1 becomes
        // 0, so the next two lines show text_attention and the cancel_attention toast; both read
        // the flag after this flip.
        activity.brandDetail.setIsAttention(activity.brandDetail.getIsAttention() == 0 ? 1 : 0);
        activity.attentionText.setText(activity.brandDetail.getIsAttention() == 0 ? R.string.text_attention : R.string.text_attentioned);
        ToastUtil.showToast(activity.context, activity.brandDetail.getIsAttention() == 0 ? activity.context.getString(R.string.cancel_attention) : activity.context.getString(R.string.attentioned));
    }
}
