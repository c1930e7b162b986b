/*
 * Receives the result of the delete-favourite request. On success it toasts, removes the row at
 * the activity's deletePosition and refreshes the list. On failure it only shows a failure toast.
 */
package com.almemex.ds2.activity.other;

import android.view.View;

import com.almemex.ds2.R;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.ToastUtil;

class DeleteLikeCallback
        extends BeanCallback {
    DeleteLikeCallback(LikeActivity activity, Class beanClass) {
        super(beanClass);
        this.activity = activity;
    }

    @Override
    public void success(String code, Object data, String message) {
        try {
            ToastUtil.showCenterToast(activity.context, activity.getString(R.string.del_success));
            // Which row is removed depends on deletePosition, which ConfirmDeleteClickListener
            // sets before calling deleteLike.
            activity.likeList.remove(activity.deletePosition);
            activity.adapter.notifyDataSetChanged();
            // Once the last item is gone, the empty view is shown.
            if (activity.likeList.size() == 0) {
                activity.listView.setEndState(View.GONE);
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        } catch (Exception exception) {
            // Any exception here, such as an out-of-range index, is only logged and produces no
            // failure toast.
            Logger.debug(LikeActivity.TAG, (new StringBuilder()).append("attentionCallBack exception:").append(exception.toString()).toString());
        }
    }

    @Override
    public void finished() {
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        ToastUtil.showCenterToast(activity.context, activity.getString(R.string.del_fail));
    }

    final LikeActivity activity;
}
