/*
 * Handles a tap on a top-level comment's like icon in VideoCommentAdapter. A comment that is
 * already liked is ignored. Otherwise the position and the row's count and icon views are saved on
 * the adapter, and CommentLikeCallback reads them once the request sent through requestReplyLike
 * succeeds.
 */
package com.almemex.ds2.adapter;

import android.view.View;

import com.almemex.ds2.util.Logger;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CommentLikeClickListener implements View.OnClickListener {
    final VideoCommentAdapter adapter;
    final int groupPosition;
    final VideoCommentAdapter.CommentViewHolder holder;

    CommentLikeClickListener(VideoCommentAdapter adapter, int groupPosition, VideoCommentAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (adapter.comments != null && adapter.comments.size() > groupPosition) {
            // A like is sent only while the bean's prise flag is false.
            if (adapter.comments.get(groupPosition).isPrise()) {
                Logger.debug("VideoCommentAdapter", "titleList.get(groupPosition).isPrise()"
                        + adapter.comments.get(groupPosition).isPrise());
                // The trace exit has to run on every path, so the early return calls it itself.
                NBSEventTraceEngine.onClickEventExit();
                return;
            } else {
                // These fields are set before the request because the callback reads them; a later
                // tap on another row overwrites them.
                adapter.likedGroupPosition = groupPosition;
                adapter.likeCountText = holder.likeCount;
                adapter.groupLikeIcon = holder.likeIcon;
                adapter.requestReplyLike(adapter.comments.get(groupPosition).getContentId(),
                        adapter.comments.get(groupPosition).getId()
                );
            }
        } else {
            Logger.debug("VideoCommentAdapter", "titleList == null || titleList.size() <= groupPosition");
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
