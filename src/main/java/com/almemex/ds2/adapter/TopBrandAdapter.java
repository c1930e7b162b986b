/*
 * Fills a horizontal row of brand videos for one category, using the same card layout and 240 dp
 * width as DailySceneVideoAdapter. Binding fills the cover, a "classify/duration" line, the title
 * and the formatted play count. It also tags the card with its position and makes this adapter its
 * listener. A tap reads that position back, opens the video through ActivityRouter and reports the
 * category id, position and video id, with the call wrapped in NBSEventTraceEngine enter and exit
 * calls.
 */
package com.almemex.ds2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.TopBrandVideoBean;
import com.almemex.ds2.util.ActivityRouter;
import com.almemex.ds2.util.ImageLoader;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class TopBrandAdapter extends RecyclerView.Adapter implements
        View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private List<TopBrandVideoBean> data;
    /**
     * Passed in by the caller and only sent along, as text, with each click statistic.
     */
    private int categoryId;

    public TopBrandAdapter(Context context, List<TopBrandVideoBean> data, int categoryId) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.context = context;
        this.categoryId = categoryId;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindViewHolder((TopBrandViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    public TopBrandViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = inflater.inflate(R.layout.item_daily_center_hor_drag, viewGroup, false);
        TopBrandViewHolder holder = new TopBrandViewHolder(itemView);
        // This field hides ViewHolder's own itemView, so it is set explicitly here; bindViewHolder
        // reads this one.
        holder.itemView = itemView;
        holder.coverImage = (ImageView) itemView.findViewById(R.id.horDragImg);
        holder.typeText = (TextView) itemView.findViewById(R.id.videoType);
        holder.playCountText = (TextView) itemView.findViewById(R.id.playCount);
        holder.titleText = (TextView) itemView.findViewById(R.id.title);
        // The same fixed 240 dp card width as the daily strip.
        itemView.getLayoutParams().width = ViewUtils.dpToPx(context, 240.0F);
        return holder;
    }

    public void bindViewHolder(TopBrandViewHolder viewHolder, int i) {
        TopBrandVideoBean itemBean = data.get(i);
        ImageLoader.loadUrlWithSize(itemBean.getVideoCoverUrl(), viewHolder.coverImage,
                R.drawable.xiaohuoche);
        StringBuilder sb = new StringBuilder();
        String type = itemBean.getClassifyName();
        // A missing part is written as empty text, so a bean without a duration shows "Drama/"
        // rather than "Drama/null".
        sb.append(type == null ? "" : type).append("/");
        String duration = itemBean.getVideoDuration();
        sb.append(duration == null ? "" : duration);
        viewHolder.typeText.setText(sb.toString());
        String title = itemBean.getVideoTitle();
        viewHolder.titleText.setText(title == null ? "" : title);
        String playTimes = itemBean.getPlayTimes();
        viewHolder.playCountText.setText(StringUtils.formatPlayTimes(playTimes));
        // The position is stored on every bind so onClick finds the right bean after the holder is
        // reused.
        viewHolder.itemView.setTag(Integer.valueOf(i));
        viewHolder.itemView.setOnClickListener(this);
        // extra right padding on the last item
        int padding = 0;
        // True only for the last index: with 3 items, i = 2 gives 3 <= 3.
        if (getItemCount() <= i + 1) {
            padding = ViewUtils.dpToPx(context, 16.0F);
        }
        // Other items are set back to 0, because a recycled holder may still carry the last item's
        // padding.
        viewHolder.itemView.setPadding(0, 0, padding, 0);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        try {
            int index = (Integer) v.getTag();
            ActivityRouter.getInstance().openVideo(context, data.get(index).getVideoId(), false, -1);
            // Any failure here, such as an out-of-range index, is printed and the click simply
            // ends.
            StatEvents.reportDiscBrandVideoClick(categoryId + "", index + "",
                    data.get(index).getVideoId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public static class TopBrandViewHolder extends RecyclerView.ViewHolder {

        View itemView;

        ImageView coverImage;

        TextView typeText;

        TextView playCountText;

        TextView titleText;

        public TopBrandViewHolder(View view) {
            super(view);
        }

    }
}
