/*
 * Applies a successful like of a top-level comment to VideoCommentAdapter. It reads the group
 * position and the like-count and icon views that CommentLikeClickListener stored on the adapter
 * before the request. It then raises the stored comment's count, marks it liked and passes the new
 * count to the adapter's like listener. On failure it shows a network-error toast.
 */
package com.almemex.ds2.adapter;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.CommentBean;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.ToastUtil;

class CommentLikeCallback extends BeanCallback {

    final VideoCommentAdapter adapter;

    CommentLikeCallback(VideoCommentAdapter adapter, Class clazz) {
        super(clazz);
        this.adapter = adapter;
    }

    @Override
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        try {
            if (adapter.comments != null && adapter.comments.size() != 0 ){
                // The index check covers a list that shrank between the tap and the response; an
                // out-of-range position leaves everything unchanged.
                if (adapter.likedGroupPosition<adapter.comments.size()) {
                    CommentBean bean = adapter.comments.get(adapter.likedGroupPosition);
                    // The count is held as a string, so it is parsed, incremented and turned back
                    // into text, e.g. "12" becomes "13". A non-numeric count throws, and the catch
                    // below only logs it.
                    bean.setPraiseCount((Integer.parseInt(bean.getPraiseCount()) + 1) + "");
                    bean.setPrise(true);
                    adapter.likeCountText.setText(StringUtils.formatCount(bean.getPraiseCount()));
                    adapter.groupLikeIcon.setImageResource(R.drawable.img_comment_liked);
                    adapter.comments.set(adapter.likedGroupPosition, bean);
                    if (adapter.likeListener != null) {
                        adapter.likeListener.syncCommentLike(1, bean.getId(), bean.getPraiseCount());
                    }
                }
            }
        } catch (Exception e) {
            Logger.debug("VideoCommentAdapter", "commentLikeCallBack Exception:" + e.toString());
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
