/*
 * Handles the network result of submitting a video comment from the input activity. A non-null
 * CommentSuccessBean goes back to the caller as a serializable result extra, and the activity then
 * finishes. Null data or an error shows a failure toast instead. Comments without a replyId are
 * reported as a stat event with the response code, on both the success path and the error path.
 * finished() makes the send button usable again.
 */
package com.almemex.ds2.activity.videocomment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.CommentSuccessBean;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.ToastUtil;
import com.almemex.ds2.util.Logger;

class CommentCommitCallback extends BeanCallback {

    final VideoCommentInputActivity activity;

    CommentCommitCallback(VideoCommentInputActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        CommentSuccessBean cBean = (CommentSuccessBean) data;
        if (cBean != null) {
            Logger.debug("VideoCommentInputActivity", ConfigKeys.COMMENT_COMMIT + "success");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The bean travels under the key comment_success, together with RESULT_OK.
            bundle.putSerializable("comment_success", cBean);
            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            Logger.debug("VideoCommentInputActivity", "jsoncallback succes but cBean is null");
            ToastUtil.showToast(activity.context, activity.context.getString(R.string.comment_commit_fail));
        }

        if (StringUtils.isEmpty(activity.replyId)) {
            StatEvents.reportSendCommentClick(code, activity.videoId);
        }
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        // When the context is gone, the toast, the stat and the log are all skipped.
        if (activity.context != null) {
            // The server message is preferred; only an empty message falls back to the
            // comment_commit_fail string.
            ToastUtil.showToast(activity.context, StringUtils.isEmpty(message) ? activity.context.getString
                    (R.string.comment_commit_fail) : message);
            if (StringUtils.isEmpty(activity.replyId)) {
                StatEvents.reportSendCommentClick(code, activity.videoId);
            }
            Logger.debug("VideoCommentInputActivity", ConfigKeys.COMMENT_COMMIT + "error");
        }
    }

    @Override
    public void finished() {
        super.finished();
        // Makes the send button clickable again once the request has finished.
        activity.sendButton.setClickable(true);
        Logger.debug("VideoCommentInputActivity", ConfigKeys.COMMENT_COMMIT + "finished");
    }
}
