/*
 * Adapter for the videos shown around a special topic page. Each row inflates item_home_video as
 * an ItemVideoView and lets that view bind the SpecialDetailItemBean itself, tagged with
 * Source.SPECIAL. No separate view holder is needed.
 */
package com.almemex.ds2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.SpecialDetailItemBean;
import com.almemex.ds2.component.ItemVideoView;
import com.almemex.ds2.views.CircleImageView;

import java.util.ArrayList;

/**
 * Description: 专题互动包含的周边视频实体列表Adapter
 */

public class SpecialVideoAdapter extends BaseListAdapter<SpecialDetailItemBean> {
    private LayoutInflater inflater;

    public SpecialVideoAdapter(Context context, ArrayList<SpecialDetailItemBean> items) {
        super(context, items);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private View getVideoView(int position, View view) {
        ItemVideoView itemVideoView;
        if (view == null) {
            // The cast requires the root of item_home_video to be an ItemVideoView; a recycled
            // view is cast the same way.
            itemVideoView = (ItemVideoView) View.inflate(context, R.layout.item_home_video, null);

        } else {
            itemVideoView = (ItemVideoView) view;
        }
        // Binding is rerun on every call, so a recycled view always shows the item at the current
        // position.
        itemVideoView.bind(items.get(position), position, ItemVideoView.Source.SPECIAL);
        return itemVideoView;

    }

    public class SpecialVideoViewHolder {
        private TextView tags;    //标签
        private TextView title;  //标题
        private ImageView banner;  //Banner
        private TextView playSum;//播放数量
        private TextView commentSum;//评论数量
        private TextView likeSum;//点赞数量
        private TextView coins;  //币数

        private LinearLayout brandLayout;  //厂商视频信息
        private CircleImageView brandIcon;    //厂商小头像
        private TextView brandName;    //厂商名称

        private ImageView emojiIcon;        // 标识表情
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return getVideoView(position, view);
    }

    private SpecialVideoClickListener itemClickListener = new SpecialVideoClickListener(this);
}
