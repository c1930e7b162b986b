/* Stand-in for XRefreshView (com.andview.refreshview, not served by any registry here): the header's callbacks. */
package com.andview.refreshview.callback;

/**
 * A custom header set with XRefreshView.setCustomHeaderView is told of each pull state through
 * this interface.
 */
public interface IHeaderCallBack {
    void onStateNormal();

    void onStateReady();

    void onStateRefreshing();

    void onStateFinish();

    /** headerMovePercent: pulled distance / header height; offsetY: pulled distance; deltaY: this move. */
    void onHeaderMove(double headerMovePercent, int offsetY, int deltaY);

    void setRefreshTime(long lastRefreshTime);

    void hide();

    void show();

    int getHeaderHeight();
}
