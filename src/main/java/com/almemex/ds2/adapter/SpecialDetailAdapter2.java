/*
 * Lists the videos of a special topic and lets the user like them. getView binds each item into a
 * recycled row held in a SpecialDetailHolder and attaches a LikeClickListener2. That listener sets
 * selectedPosition and likeCountView and then calls approveVideo. approveVideo posts a JSON
 * request with the user, guest and video ids, and the single LikeCallback later reads the same two
 * fields to raise that item's count. Because the selection lives in shared fields, only the row
 * tapped last is tracked at any time.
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
import com.almemex.ds2.bean.BrandDetailItemBean;
import com.almemex.ds2.bean.PublicEmptyBean;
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
 * 专题详情adapter
 */
public class SpecialDetailAdapter2 extends BaseAdapter {

    final String logTag = getClass().getSimpleName();
    ArrayList<BrandDetailItemBean> items;
    Context context;
    private LayoutInflater inflater;
    /**
     * One callback instance serves every like request this adapter sends.
     */
    private BeanCallback likeCallback = new LikeCallback(this, PublicEmptyBean.class);
    TextView likeCountView;
    /**
     * Stays -1 until the first like tap; LikeCallback ignores replies while it is -1.
     */
    int selectedPosition = -1;

    public SpecialDetailAdapter2(Context context, ArrayList<BrandDetailItemBean> items) {
        this.context = context;
        this.items = items;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null || items.size() <= position ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Unlike getItem, this reads the list without a bounds check, so it relies on position
        // being below getCount.
        BrandDetailItemBean bean=items.get(position);
        SpecialDetailHolder specialDetailHolder;
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_special_details,null);
            specialDetailHolder=new SpecialDetailHolder();
            specialDetailHolder.noteView = (TextView) convertView.findViewById(R.id.note);
            specialDetailHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            specialDetailHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            specialDetailHolder.timesView = (TextView) convertView.findViewById(R.id.times);
            specialDetailHolder.likeAnimView = (LikeAnimView) convertView.findViewById(R.id.likeCountItem);
            specialDetailHolder.likeCountView = (TextView) convertView.findViewById(R.id.likeCount);
            convertView.setTag(specialDetailHolder);
        }else{
            specialDetailHolder= (SpecialDetailHolder) convertView.getTag();
        }

        // The like view is checked when isApprove() is false, which is the state a successful like
        // leaves behind.
        specialDetailHolder.likeAnimView.setChecked(!bean.isApprove());
        specialDetailHolder.likeCountView.setText(StringUtils.formatCount(bean.getApproveTimes()));
        specialDetailHolder.noteView.setText(bean.getVideoDescription());
        specialDetailHolder.titleView.setText(bean.getVideoTitle());
        specialDetailHolder.timesView.setText(bean.getClassifyName() + "  " +bean.getVideoDuration());
        ImageLoader.loadUrlWithSize(bean.getVideoCoverUrl(), specialDetailHolder.iconView, R.drawable.zhuanti_tuijian);
        // A new listener per bind keeps the position, holder and item of the row as it is bound
        // now.
        specialDetailHolder.likeAnimView.setOnClickListener(new LikeClickListener2(this,position,specialDetailHolder,bean));

        return convertView;
    }

    final void approveVideo(String videoId){
        if (context==null) return;
        // Network type 0 is treated as offline: a toast is shown and no request is sent.
        if (NetworkUtil.getNetworkType(context)==0) {
            ToastUtil.showToast(context, R.string.network_err);
            return;
        }
        // A request goes out only when the selected item's isApprove() is true. LikeCallback
        // clears that flag on success, so repeat taps on the same item send nothing.
        if (items.get(selectedPosition).isApprove()||NetworkUtil.getNetworkType(context)==0){
            String url=AppConfig.getInstance().buildUrl(ConfigKeys.approveVideo);
            HashMap<String,Object> hashMap=new HashMap<>();
            hashMap.put("userId", DS2Application.getInstance().getUserBean().getUserId());
            hashMap.put("guestId",DS2Application.getInstance().getGuestId());
            hashMap.put("videoId", videoId);
            // The map becomes the JSON body. The reply goes to likeCallback, which updates the
            // count on success or shows a toast on error.
            org.xutils.http.RequestParams httpRequest=new RequestBuilder(url).setJsonBody(hashMap).getRequest();
            RequestManager.getInstance().send(httpRequest, likeCallback);
        }

    }

    /**
     * Lets a recycled row skip findViewById; LikeClickListener2 also hands likeCountView to the
     * adapter.
     */
    static class SpecialDetailHolder{
        ImageView iconView;
        TextView titleView, timesView;
        TextView likeCountView;
        LikeAnimView likeAnimView;
        TextView noteView;
    }
}
