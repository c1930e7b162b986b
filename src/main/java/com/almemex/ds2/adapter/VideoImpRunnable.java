/*
 * Task that SearchResultAdapter posts onto a row view. When it runs later, it asks the adapter to
 * record an impression for that position.
 */
package com.almemex.ds2.adapter;

import android.view.View;

/**
 * Description: 搜索页视频曝光统计任务
 *
 */

class VideoImpRunnable implements Runnable {
    final SearchResultAdapter adapter;
    final int position;
    final View itemView;

    VideoImpRunnable(SearchResultAdapter adapter, int position, View itemView) {
        this.adapter = adapter;
        this.position = position;
        this.itemView = itemView;
    }

    @Override
    public void run() {
        this.adapter.reportVideoImp(position, itemView);
    }
}
