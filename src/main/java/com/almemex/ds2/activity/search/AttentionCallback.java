/*
 * Handles the server reply to a follow or unfollow request sent from the search result screen. On
 * success it flips the follow flag in the activity's searchContentBean, sets the icon to match,
 * shows a toast and reports a stat event tagged with the classifyid extra. On error it shows a
 * message and sets the icon from the reply code. It reads the activity's fields directly, so
 * searchContentBean and attentionImage must be set before the request goes out.
 */
package com.almemex.ds2.activity.search;

import com.almemex.ds2.R;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.ToastUtil;

/**
 * 关注回调
 */
class AttentionCallback extends BeanCallback {
    final SearchResultActivity activity;

    AttentionCallback(SearchResultActivity searchResultActivity, Class pojoClass) {
        super(pojoClass);
        this.activity = searchResultActivity;
    }

    @Override
    public void success(String code, Object data, String message) {
        //关注状态切换成功
        activity.searchContentBean.setAttention(!activity.searchContentBean.isAttention());
        if (activity.searchContentBean.isAttention()) {
            activity.attentionImage.setImageResource(R.drawable.yijingguanzhu);
        } else {
            activity.attentionImage.setImageResource(R.drawable.weiguanzhu);
        }
        ToastUtil.showToast(activity.context, activity.searchContentBean.isAttention() ? "已关注" : "取消关注");
        StatEvents.reportTypedEvent(code,
                activity.searchContentBean.isAttention() ? "setcategoryattention"
                        : "cancelcategoryattention", "" + activity.getIntent().getIntExtra("classifyid", -1));
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        // The server message is shown when it is non-empty, otherwise the attention_fail string.
        // Any code other than the two below leaves the icon unchanged.
        ToastUtil.showToast(activity.context, StringUtils.isEmpty(message) ?
                activity.getString(R.string.attention_fail) : message);
        // 10001 已关注
        // 10002 未关注
        if ("10001".equals(code)) {
            activity.attentionImage.setImageResource(R.drawable.yijingguanzhu);
        } else if ("10002".equals(code)) {
            activity.attentionImage.setImageResource(R.drawable.weiguanzhu);
        }
        // The flag is not toggled on error, so the event name comes from the unchanged state: a
        // followed bean reports cancelcategoryattention. A missing classifyid extra is sent as
        // "-1".
        StatEvents.reportTypedEvent(code,
                activity.searchContentBean.isAttention() ? "cancelcategoryattention"
                        : "setcategoryattention", "" + activity.getIntent().getIntExtra("classifyid", -1));

    }

    @Override
    public void finished() {

    }
}
