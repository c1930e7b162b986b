/*
 * Opens the full reply list for one comment. A tap on the more-replies icon of a reply row passes
 * that comment's id, content id and user picture to the adapter's ShowMoreReplyListener.
 */
package com.almemex.ds2.adapter;

import android.view.View;

import com.almemex.ds2.R;
import com.almemex.ds2.util.ClickUtil;
import com.almemex.ds2.util.Logger;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ShowMoreReplyClickListener implements View.OnClickListener {
    final VideoCommentAdapter adapter;
    final int groupPosition;


    ShowMoreReplyClickListener(VideoCommentAdapter adapter, int groupPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Repeated taps inside ClickUtil's fast-click window, keyed by this icon's view id, are
        // dropped so the reply list is not opened twice.
        if (!ClickUtil.isFastClick(R.id.item_vc_child_more_reply)) {
            if (adapter.moreReplyListener != null && adapter.comments != null
                    && adapter.comments.size() > groupPosition) {
                Logger.debug("VideoCommentAdapter", "titleList.get(groupPosition).getId()"
                        + adapter.comments.get(groupPosition).getId());
                Logger.debug("VideoCommentAdapter", "titleList.get(groupPosition).getContentId()"
                        + adapter.comments.get(groupPosition).getContentId());
                // The last argument, hasheadimg, is always true here.
                adapter.moreReplyListener.showMoreReply(
                        adapter.comments.get(groupPosition).getId(),
                        adapter.comments.get(groupPosition).getContentId(),
                        adapter.comments.get(groupPosition).getUserPicture(),
                        true
                );
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
