/*
 * Handles a tap on a top comment's like icon in TopCommentAdapter. If the comment is not already
 * liked, it stores the position and the row's count and icon views on the adapter and asks the
 * adapter to send the like request. Comments already liked and stale positions are only logged.
 */
package com.almemex.ds2.adapter;

import android.view.View;

import com.almemex.ds2.util.Logger;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class TopCommentLikeClickListener implements View.OnClickListener{
    final TopCommentAdapter adapter;
    final int groupPosition;
    final TopCommentAdapter.TopCommentViewHolder holder;

    TopCommentLikeClickListener(TopCommentAdapter adapter, int groupPosition, TopCommentAdapter.TopCommentViewHolder holder) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (adapter.topComments != null && adapter.topComments.size() > groupPosition){
            // The prise flag stops a second like of the same comment.
            if (adapter.topComments.get(groupPosition).isPrise()) {
                Logger.debug(TopCommentAdapter.TAG, "titleList.get(groupPosition).isPrise()"
                        + adapter.topComments.get(groupPosition).isPrise());
                NBSEventTraceEngine.onClickEventExit();
                return;
            } else {
                // These are set before the request so the response handler can find the row; a
                // later tap on another row replaces them.
                adapter.likedGroupPosition = groupPosition;
                adapter.likeCountText = holder.likeCount;
                adapter.likeIcon = holder.likeIcon;
                adapter.requestCommentLike(adapter.topComments.get(groupPosition).getContentId(),
                        adapter.topComments.get(groupPosition).getId()
                );
            }
        } else {
            Logger.debug(TopCommentAdapter.TAG, "titleList == null || titleList.size() <= groupPosition");
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
