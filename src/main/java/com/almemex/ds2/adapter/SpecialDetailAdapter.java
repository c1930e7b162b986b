/*
 * Adapter for the special detail list that binds SpecialDetailItemBean rows and sends likes.
 * Tapping a row's like view runs LikeClickListener, which sets selectedPosition and likeCountView
 * and calls likeVideo. likeVideo sends the request with the shared ApproveCallback. That callback
 * then changes the selected item and the remembered count view. These fields are package-visible
 * so the listener and callback classes can use them.
 */
package com.almemex.ds2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.PublicEmptyBean;
import com.almemex.ds2.bean.SpecialDetailItemBean;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.util.ImageLoader;
import com.almemex.ds2.util.NetworkUtil;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.ToastUtil;
import com.almemex.ds2.views.LikeAnimView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description: 专题互动详情页面adapter
 */

public class SpecialDetailAdapter extends BaseAdapter {
    Context context;
    ArrayList<SpecialDetailItemBean> items;
    private LayoutInflater inflater;
    public SpecialDetailAdapter(Context context, ArrayList<SpecialDetailItemBean> items){
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing for positions past the end.
        return (items == null || items.size() <= position) ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Index of the row whose like is in flight; -1 means none, which makes ApproveCallback ignore
     * a reply.
     */
    int selectedPosition = -1;
    /**
     * Count view of the last tapped row, updated directly by ApproveCallback on success.
     */
    TextView likeCountView;
    final String TAG = getClass().getSimpleName();
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Unlike getCount, this reads items without a null check, so it relies on getCount having
        // bounded position.
        SpecialDetailItemBean bean = items.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_special_details, null);
            holder.note = (TextView) convertView.findViewById(R.id.note);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.times = (TextView) convertView.findViewById(R.id.times);
            holder.likeAnim = (LikeAnimView) convertView.findViewById(R.id.likeCountItem);
            holder.likeCount = (TextView) convertView.findViewById(R.id.likeCount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The like view is checked once the item is liked (approve); ApproveCallback sets the flag
        // after a successful like.
        holder.likeAnim.setChecked(bean.isApprove());
        holder.likeCount.setText(StringUtils.formatNumber(bean.getApproveTimes()));
        holder.note.setText(bean.getVideoDescription());
        holder.title.setText(bean.getVideoTitle());
        holder.times.setText(bean.getClassifyName()+"  "+bean.getVideoDuration());
        ImageLoader.loadUrlWithSize(bean.getVideoCoverUrl(),holder.icon,R.drawable.zhuanti_tuijian);
        // A new listener per bind captures the current position, holder and bean, so a recycled
        // row reports the item it now shows.
        holder.likeAnim.setOnClickListener(
                new LikeClickListener(this,position,holder,bean));

        return convertView;
    }

    /**
     * Sends a like for videoId when there is a network and the selected item is not liked yet.
     * Without a network it only shows a toast. selectedPosition must already point at the tapped
     * row.
     */
    final void likeVideo(String videoId) {
        // Both the network check and the toast need a context, so without one nothing happens.
        if (context == null) return;
        if (NetworkUtil.getNetworkType(context) == 0) {
            ToastUtil.showToast(context, R.string.network_err);
            return;
        }
        // An already liked item sends no request, so repeat taps leave the count as it is.
        if (!items.get(selectedPosition).isApprove() || NetworkUtil.getNetworkType(context) == 0) {
            String url = AppConfig.getInstance().buildUrl(ConfigKeys.approveVideo);
            HashMap<String, Object> params = new HashMap<>();
            // The body carries the user id, guest id and video id as JSON.
            params.put("userId", DS2Application.getInstance().getUserBean().getUserId());
            params.put("guestId", DS2Application.getInstance().getGuestId());
            params.put("videoId", videoId);
            org.xutils.http.RequestParams request = new RequestBuilder(url).setJsonBody(params).getRequest();
            RequestManager.getInstance().send(request, approveCallback);
        }
    }
    /**
     * One callback for every request. It works out which row to update from selectedPosition at
     * reply time, not from the request it answers.
     */
    private BeanCallback approveCallback = new ApproveCallback(this,PublicEmptyBean.class);

    class ViewHolder {
         TextView note;
         TextView title;
         TextView times;
         TextView likeCount;
         ImageView icon;
         LikeAnimView likeAnim;
     }

}
