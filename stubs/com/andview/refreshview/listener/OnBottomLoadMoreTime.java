/* Stand-in for XRefreshView (com.andview.refreshview, not served by any registry here). */
package com.andview.refreshview.listener;

/** Says whether the content is at its bottom, so a pull up may load more. */
public interface OnBottomLoadMoreTime {
    boolean isBottom();
}
