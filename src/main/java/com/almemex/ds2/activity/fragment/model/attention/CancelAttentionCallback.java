/*
 * Handles the server's reply to cancelling an attention entry on a MyAttentionFragment. On success
 * it shows a toast, removes the pending entry from itemList, redraws the adapter and lowers the
 * attention count by one. When the list becomes empty, it reveals the empty panel and wires that
 * panel to CancelRetryClickListener. The error and finished callbacks do nothing.
 */
package com.almemex.ds2.activity.fragment.model.attention;

import android.view.View;

import com.almemex.ds2.R;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.ToastUtil;

class CancelAttentionCallback extends BeanCallback {
    final MyAttentionFragment fragment;

    CancelAttentionCallback(MyAttentionFragment fragment, Class beanClass) {
        super(beanClass);
        this.fragment = fragment;
    }

    @Override
    public void success(String code, Object data, String message) {
        try {
            ToastUtil.showCenterToast(fragment.context, fragment.getString(R.string.cancel_attention_success));
            // pendingPosition must be set on the fragment before the cancel request is sent, since
            // it decides which entry is dropped.
            fragment.itemList.remove(fragment.pendingPosition);
            fragment.adapter.notifyDataSetChanged();

            // A null attentionBean skips the count change and only logs, so the displayed count
            // can fall out of step with the list.
            if (fragment.attentionBean != null) {
                fragment.attentionBean.setCount(fragment.attentionBean.getCount() - 1);
            } else {
                Logger.debug(MyAttentionFragment.TAG, "attentionCallBack attnetionBean is null");
            }
            // For example, cancelling the only remaining entry leaves size 0. The end marker is
            // then hidden and the empty panel is shown in its place.
            if (fragment.itemList.size() == 0) {
                fragment.listView.setEndState(View.GONE);
                fragment.rootView.findViewById(R.id.rl_net_errror_attention).setVisibility(View.VISIBLE);
                fragment.rootView.findViewById(R.id.rl_net_errror_attention).setOnClickListener(new CancelRetryClickListener(this));
            }
        } catch (Exception e) {
            Logger.debug(MyAttentionFragment.TAG, "attentionCallBack exception:" + e.toString());
        }
    }

    @Override
    public void error(Throwable ex, String code, String message) {
    }

    @Override
    public void finished() {

    }
}
