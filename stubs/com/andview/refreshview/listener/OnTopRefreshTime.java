/* Stand-in for XRefreshView (com.andview.refreshview, not served by any registry here). */
package com.andview.refreshview.listener;

/** Says whether the content is at its top, so a pull down may start a refresh. */
public interface OnTopRefreshTime {
    boolean isTop();
}
