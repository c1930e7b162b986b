/*
 * RecyclerView adapter for the videos of one horizontal row in WonderfulTopicAdapter. It keeps its
 * own copy of the video list, which the outer adapter clears and refills when it reuses the row.
 * The position field holds that row's index for VideoClickListener to report. Each bind loads the
 * cover, fills the title, play count and label, sets a click listener and adjusts padding by item
 * index.
 */
package com.almemex.ds2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.VideoItemBean;
import com.almemex.ds2.util.DeviceInfo;
import com.almemex.ds2.util.ImageLoader;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class WonderfulVideoAdapter extends RecyclerView.Adapter {
    private static final String TAG = "WonderfulRecyclerAdapter";
    Context context;
    /**
     * This is the outer row's index, not an item index; setPosition changes it when the row is
     * reused.
     */
    int position;

    public WonderfulVideoAdapter(Context context, List<VideoItemBean> videos1, int position) {
        this.position = position;
        this.context = context;
        // videos is initialised at its declaration, which runs before this body, so addAll copies
        // into an empty list. A null videos1 throws.
        this.videos.addAll(videos1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((VideoViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return this.videos == null ? 0 : this.videos.size();
    }

    /**
     * Public so WonderfulTopicAdapter can clear and refill it before calling notifyDataSetChanged.
     */
    public List<VideoItemBean> videos = new ArrayList<>();

    public VideoViewHolder createHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(View.inflate(this.context, R.layout.item_wonderful_hor_child, null), this.context);
    }

    /**
     * Here position is the item index inside the row; it shadows the field that holds the row
     * index.
     */
    public void bindHolder(VideoViewHolder holder, int position) {
        VideoItemBean video = this.videos.get(position);
        if (video != null) {
            holder.cover.setMaxWidth(DeviceInfo.getScreenWidth(this.context));
            holder.cover.setMaxHeight(DeviceInfo.getScreenWidth(this.context));
            // Only URLs ending in "gif" use loadGif. An empty URL goes to loadImage with the
            // placeholder.
            if (!StringUtils.isEmpty(video.getVideoCoverUrl()) && video.getVideoCoverUrl().endsWith("gif")) {
                Logger.debug(TAG, "endwith gif");
                ImageLoader.loadGif(video.getVideoCoverUrl(), holder.cover, R.drawable.classiy);
            } else {
                ImageLoader.loadImage(video.getVideoCoverUrl(), holder.cover, R.drawable.classiy);
            }
            holder.title.setText(video.getVideoTitle());
            holder.playTimes.setText(StringUtils.formatCount(video.getPlayTimes()));
            // With classify name "News" and duration "02:15", the label reads "News / 02:15"; with
            // no classify name it reads "02:15".
            holder.label.setText(StringUtils.isEmpty(video.getClassifyName()) ? video.getVideoDuration()
                    : video.getClassifyName() + " / " + video.getVideoDuration());
            holder.container.setOnClickListener(new VideoClickListener(this, video, position));
            // the first item also gets a leading margin
            if (position == 0) {
                holder.container.setPadding(ViewUtils.dpToPx(this.context, 16.0F), 0, ViewUtils.dpToPx(this.context, 16.0F), 0);
                return;
            }
            // Every other item gets only the 16 dp right padding. Both branches set all four
            // sides, so a holder recycled from index 0 drops its left padding.
            holder.container.setPadding(0, 0, ViewUtils.dpToPx(this.context, 16.0F), 0);
        }
    }

    /**
     * Caches the row's views. The container takes taps and padding, and the cover image is capped
     * at screen width in both directions on each bind.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private LinearLayout container;
        private ImageView cover;
        private TextView playTimes, title, label;

        public VideoViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            this.container = (LinearLayout) itemView.findViewById(R.id.ll_rv_wonderful);
            this.cover = (ImageView) itemView.findViewById(R.id.iv_coverurl);
            this.title = (TextView) itemView.findViewById(R.id.tv_name);
            this.playTimes = (TextView) itemView.findViewById(R.id.tv_playtimes);
            this.label = (TextView) itemView.findViewById(R.id.tv_label);
        }
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
