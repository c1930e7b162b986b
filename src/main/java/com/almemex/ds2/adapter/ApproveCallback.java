/*
 * Handles the server reply to a like request sent by SpecialDetailAdapter.likeVideo. It acts on
 * the adapter's shared selectedPosition and likeCountView, which LikeClickListener sets just
 * before the request goes out. On success it updates that row's count and liked flag. On error it
 * only shows a network error toast.
 */
package com.almemex.ds2.adapter;

import com.almemex.ds2.R;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.ToastUtil;

/**
 * 专题互动页点赞回调
 *
 */
class ApproveCallback extends BeanCallback {
    /**
     * Adapter whose items, selection and count view this callback reads and changes when a reply
     * arrives.
     */
    final SpecialDetailAdapter adapter;

    ApproveCallback(SpecialDetailAdapter adapter,Class clazz){
        super(clazz);
        this.adapter = adapter;
    }

    @Override
    public void success(String code, Object data, String message) {
        // Drops the reply when there is nothing valid to update: an empty or null list, no
        // selection (-1), or a stale index such as selectedPosition 5 with only 3 items.
        if (adapter.items == null ||
                adapter.items.size() == 0 || adapter.selectedPosition == -1 ||
                adapter.selectedPosition >= adapter.items.size()) return;
        try {
            // Adds one locally, so 41 becomes 42, and shows the new count. It then sets the
            // approve flag so later taps send no request.
            adapter.items.get(adapter.selectedPosition).setApproveTimes(adapter.items.get(adapter.selectedPosition).getApproveTimes() + 1);
            adapter.likeCountView.setText(StringUtils.formatNumber(adapter.items.get(adapter.selectedPosition).getApproveTimes()));
            adapter.items.get(adapter.selectedPosition).setApprove(true);
        } catch (Exception e) {
            // A failure while updating is only logged, so the row keeps its old count and flag.
            Logger.debug(adapter.TAG, "likeCallBack exception" + e.toString());
        }
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        // The toast needs a context, so with a null context an error is silent.
        if (adapter.context != null) {
            ToastUtil.showToast(adapter.context, R.string.network_err);
        }
    }
}
