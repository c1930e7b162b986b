/*
 * Handles the result of a like request sent by SpecialDetailAdapter2. It reads the adapter's
 * selectedPosition and likeCountView, which LikeClickListener2 sets before the request, so it
 * updates whichever row was tapped last when the reply arrives.
 */
package com.almemex.ds2.adapter;

import com.almemex.ds2.R;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.ToastUtil;

/**
 * 点赞回调
 */
class LikeCallback extends BeanCallback {
    final SpecialDetailAdapter2 adapter;

    LikeCallback(SpecialDetailAdapter2 adapter, Class clazz) {
        super(clazz);
        this.adapter=adapter;
    }

    @Override
    public void success(String code, Object data, String message) {
        // -1 means no like has been tapped yet; the size check covers a list that shrank while the
        // request was pending.
        if (adapter.items == null || adapter.items.size() == 0||adapter.selectedPosition==-1) return;
        if (adapter.selectedPosition>= adapter.items.size()) return;
        try {
            // For example, approveTimes 41 becomes 42 and the shared count view shows the
            // formatted value. approve is then cleared, so approveVideo sends nothing more for
            // that item.
            int likeCount = adapter.items.get(adapter.selectedPosition).getApproveTimes() + 1;
            adapter.items.get(adapter.selectedPosition).setApproveTimes(likeCount);
            adapter.likeCountView.setText(StringUtils.formatCount(adapter.items.get(adapter.selectedPosition).getApproveTimes()));
            adapter.items.get(adapter.selectedPosition).setApprove(false);
        } catch (Exception e) {
            Logger.debug(adapter.logTag,"likeCallBack exception" + e.toString());
        }
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        if (adapter.context == null) return;
        ToastUtil.showToast(adapter.context, R.string.network_err);
    }
}
