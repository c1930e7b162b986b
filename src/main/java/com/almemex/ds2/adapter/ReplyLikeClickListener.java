/*
 * Handles a tap on a reply's like icon in VideoCommentAdapter. When the reply exists and is not
 * yet liked, it records the reply's group and child positions and the row's count and icon views
 * on the adapter. It then calls requestCommentLike, whose response ReplyLikeCallback handles by
 * reading those fields.
 */
package com.almemex.ds2.adapter;

import android.view.View;

import com.almemex.ds2.util.Logger;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ReplyLikeClickListener implements View.OnClickListener {
    final VideoCommentAdapter adapter;
    final int groupPosition;
    final int childPosition;
    final VideoCommentAdapter.ReplyViewHolder holder;


    ReplyLikeClickListener(VideoCommentAdapter adapter, int groupPosition, int childPosition, VideoCommentAdapter.ReplyViewHolder holder) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The outer list, the group's inner list and the child index are all checked, so a stale
        // position left by a data change is only logged.
        if (adapter.replies != null && adapter.replies.size() > groupPosition
                && adapter.replies.get(groupPosition) != null
                && adapter.replies.get(groupPosition).size() > childPosition) {
            if (adapter.replies.get(groupPosition).get(childPosition).isPrise()) {
                Logger.debug("VideoCommentAdapter", "replyList.get(groupPosition).get(childPosition).isPrise()"
                        + adapter.replies.get(groupPosition).get(childPosition).isPrise());
                // The trace exit is called before the early return so that each enter is paired
                // with an exit.
                NBSEventTraceEngine.onClickEventExit();
                return;
            } else {
                adapter.childLikeCountText = holder.likeCount;
                adapter.childLikeIcon = holder.likeIcon;
                adapter.likedReplyGroupPosition = groupPosition;
                adapter.likedReplyChildPosition = childPosition;
                // The content id comes from the parent comment at the same group position, while
                // the comment id sent is the reply's own id.
                adapter.requestCommentLike(adapter.comments.get(groupPosition).getContentId(),
                        adapter.replies.get(groupPosition).get(childPosition).getId()
                );
            }
        } else {
            Logger.debug("VideoCommentAdapter", "replylike onclck fail");
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
