/*
 * Adapter that shows video covers with name, note and price from a list of VideoBean. It stores
 * each row's video URL as the row's view tag, for code that reads that tag.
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
import com.almemex.ds2.bean.VideoBean;

import java.util.ArrayList;

/**
 * 功能描述：视频封面展示
 */
public class VideoDisplayAdapter extends BaseAdapter {
    private ArrayList<VideoBean> videos;
    private Context context;
    private LayoutInflater inflater;

    public VideoDisplayAdapter(Context context, ArrayList<VideoBean> videos) {
        this.context = context;
        this.videos = videos;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The list must not be null; unlike SpecialDetailAdapter, there is no null check here.
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoBean bean = videos.get(position);
        if (convertView == null) {
            // Only inflates when there is no view to recycle; child views are looked up again on
            // every bind, since no holder is cached.
            convertView = inflater.inflate(R.layout.item_video_display,null);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView note = (TextView) convertView.findViewById(R.id.note);
        TextView price = (TextView) convertView.findViewById(R.id.price);

        // The icon is a local drawable resource id, not a URL, so no image loader is involved.
        icon.setImageResource(bean.getIcon());
        name.setText(bean.getName());
        note.setText(bean.getNote());
        price.setText(bean.getPrice());
        // The row tag holds the video URL, so anything that reads this tag gets a String, not a
        // holder.
        convertView.setTag(bean.getVideoUrl());
        return convertView;
    }
}
