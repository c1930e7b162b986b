/*
 * Network callback for a like request on a top comment. On success it updates the comment at the
 * adapter's likedGroupPosition in place, refreshes the adapter's likeCountText and likeIcon views,
 * then tells the adapter's likeListener. It reads that index and those views only when the
 * response arrives, so the adapter must point them at the liked row before sending the request. On
 * failure it shows a network error toast.
 */
package com.almemex.ds2.adapter;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.TopCommentBean;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.ToastUtil;

class TopCommentLikeCallback extends BeanCallback {
    final TopCommentAdapter holder;

    TopCommentLikeCallback(TopCommentAdapter adapter, Class cls) {
        super(cls);
        this.holder = adapter;
    }

    @Override
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        try {
            if (this.holder.topComments != null && this.holder.topComments.size() != 0
                    && this.holder.likedGroupPosition < this.holder.topComments.size()) {
                TopCommentBean topCommentBean = this.holder.topComments.get(this.holder.likedGroupPosition);
                // The count is stored as a string, so "41" becomes "42". A non-numeric count
                // throws here, lands in the catch and leaves the bean and views unchanged.
                topCommentBean.setPraiseCount("" + (Integer.parseInt(this.holder.topComments.get(this.holder.likedGroupPosition).getPraiseCount()) + 1));
                this.holder.topComments.get(this.holder.likedGroupPosition).setPrise(true);
                this.holder.likeCountText.setText(StringUtils.formatCount(this.holder.topComments.get(this.holder.likedGroupPosition).getPraiseCount()));
                this.holder.likeIcon.setImageResource(R.drawable.img_comment_liked);
                TopCommentBean comment = this.holder.topComments.get(this.holder.likedGroupPosition);
                // With no listener or an empty parent id, handling stops after the local update.
                if (this.holder.likeListener == null || StringUtils.isEmpty(comment.getParentId())) {
                    return;
                }
                // A parent id of "0" marks a top-level comment, synced by its own id. Any other
                // parent id marks a reply, synced together with its root id.
                if (comment.getParentId().equals("0")) {
                    this.holder.likeListener.syncCommentLike(0, comment.getId(), comment.getPraiseCount());
                } else {
                    this.holder.likeListener.syncReplyLike(0, comment.getRootId(), comment.getId(), comment.getPraiseCount());
                }
            }
        } catch (Exception e) {
            Logger.debug(TopCommentAdapter.TAG, "topCommentLikeCallBack Exception:" + e.toString());
        }
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        if (this.holder.context != null) {
            ToastUtil.showToast(this.holder.context, R.string.network_err);
        }
    }

    @Override
    public void onFinished() {
        super.onFinished();
    }
}
