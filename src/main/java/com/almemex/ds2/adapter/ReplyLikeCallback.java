/*
 * Applies a successful like of a reply to VideoCommentAdapter. It uses the group and child
 * positions and the reply row's count and icon views that ReplyLikeClickListener stored on the
 * adapter. It increments the reply's praise count, marks the reply liked and updates the row. It
 * then passes the root id, reply id and new count to the adapter's like listener, and a failure
 * shows a network-error toast.
 */
package com.almemex.ds2.adapter;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.ReplyBean;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.ToastUtil;

class ReplyLikeCallback extends BeanCallback {

    final VideoCommentAdapter adapter;

    ReplyLikeCallback(VideoCommentAdapter adapter, Class clazz) {
        super(clazz);
        this.adapter = adapter;
    }

    @Override
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        try {
            // Each level is checked for null and range because the lists may change while the
            // request is in flight; if any check fails, nothing is updated.
            if (adapter.replies != null && adapter.likedReplyGroupPosition < adapter.replies.size() &&
                    adapter.replies.get(adapter.likedReplyGroupPosition) != null &&
                    adapter.likedReplyChildPosition < adapter.replies.get(adapter.likedReplyGroupPosition).size()) {

                ReplyBean bean = adapter.replies.get(adapter.likedReplyGroupPosition).get(adapter.likedReplyChildPosition);
                // Praise counts are strings, so "0" becomes "1"; a non-numeric value throws and is
                // only logged by the catch below.
                bean.setPraiseCount((Integer.parseInt(bean.getPraiseCount()) + 1) + "");
                bean.setPrise(true);
                adapter.childLikeCountText.setText(StringUtils.formatCount(bean.getPraiseCount()));
                adapter.childLikeIcon.setImageResource(R.drawable.img_comment_liked);
                adapter.replies.get(adapter.likedReplyGroupPosition).set(adapter.likedReplyChildPosition, bean);
                if (adapter.likeListener != null) {
                    adapter.likeListener.syncReplyLike(1, bean.getRootId(), bean.getId(), bean.getPraiseCount());
                }
            }
        } catch (Exception e) {
            Logger.debug("VideoCommentAdapter", "replyLikeCallBack Exception:" + e.toString());
        }
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        if (adapter.context != null) {
            ToastUtil.showToast(adapter.context, R.string.network_err);
        }
    }

    @Override
    public void onFinished() {
        super.onFinished();
    }


}
