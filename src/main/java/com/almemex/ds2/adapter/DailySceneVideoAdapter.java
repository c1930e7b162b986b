/*
 * Fills the horizontal video strip that DailySceneAdapter places in its center rows. Each card
 * shows a cover, a "classify/duration" line, a title and a formatted play count, and the last card
 * gets extra right padding. Binding puts the position in the card's tag with this adapter as
 * listener. A tap reads that position back, opens the video through ActivityRouter and reports the
 * click, with the whole call wrapped in NBSEventTraceEngine enter and exit calls.
 */
package com.almemex.ds2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.DailySceneVideosBean;
import com.almemex.ds2.bean.TypeArrayList;
import com.almemex.ds2.util.ActivityRouter;
import com.almemex.ds2.util.ImageLoader;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class DailySceneVideoAdapter extends RecyclerView.Adapter implements
        View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private TypeArrayList<DailySceneVideosBean> videos;

    public DailySceneVideoAdapter(Context context, TypeArrayList<DailySceneVideosBean> videos) {
        this.inflater = LayoutInflater.from(context);
        this.videos = videos;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindViewHolder((DailySceneVideoViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    public DailySceneVideoViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = inflater.inflate(R.layout.item_daily_center_hor_drag, viewGroup, false);
        DailySceneVideoViewHolder holder = new DailySceneVideoViewHolder(itemView);
        holder.itemLayout = (RelativeLayout) itemView.findViewById(R.id.itemView);
        holder.coverImage = (ImageView) itemView.findViewById(R.id.horDragImg);
        holder.playCountText = (TextView) itemView.findViewById(R.id.playCount);
        holder.titleText = (TextView) itemView.findViewById(R.id.title);
        holder.typeText = (TextView) itemView.findViewById(R.id.videoType);
        // Each card gets a fixed width of 240 dp, whatever the screen size.
        itemView.getLayoutParams().width = ViewUtils.dpToPx(context, 240.0F);
        return holder;
    }

    public void bindViewHolder(DailySceneVideoViewHolder viewHolder, int i) {
        DailySceneVideosBean videoBean = videos.get(i);

        // The position is stored on every bind so onClick finds the right video after the holder
        // is reused.
        viewHolder.itemLayout.setTag(i);
        viewHolder.itemLayout.setOnClickListener(this);

        ImageLoader.loadUrlWithSize(videoBean.getVideoCoverUrl(), viewHolder.coverImage,
                R.drawable.xiaohuoche);
        StringBuilder sb = new StringBuilder();
        // A missing part is written as empty text rather than "null". toString never returns null,
        // so the check below always passes the built text through.
        Object classifyName = videoBean.getClassifyName();
        Object videoDuration = videoBean.getVideoDuration();
        sb.append(classifyName == null ? "" : classifyName).append("/")
                .append(videoDuration == null ? "" : videoDuration);
        viewHolder.typeText.setText(sb.toString() == null ? "" : sb.toString());
        String title = videoBean.getVideoTitle();
        viewHolder.titleText.setText(title == null ? "" : title);
        String playTimes = videoBean.getPlayTimes();
        // StringUtils.formatPlayTimes turns the raw play count into the shown text.
        viewHolder.playCountText.setText(StringUtils.formatPlayTimes(playTimes));

        // extra right padding on the last item
        int padding = 0;
        // True only for the last index: with 5 videos, i = 4 gives 5 <= 5.
        if (getItemCount() <= i + 1) {
            padding = ViewUtils.dpToPx(context, 16.0F);
        }
        // Other items are set back to 0, because a holder that once showed the last item can be
        // reused for another.
        viewHolder.itemLayout.setPadding(0, 0, padding, 0);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        try {
            int index = (Integer) v.getTag();
            // Opens the tapped video by id and reports that id; any failure is printed and the
            // click simply ends.
            ActivityRouter.getInstance().openVideo(context, videos.get(index).getVideoId(), false, -1);
            StatEvents.reportDiscSceneVideoClick(videos.get(index).getVideoId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public static class DailySceneVideoViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout itemLayout;

        ImageView coverImage;

        TextView typeText;

        TextView playCountText;

        TextView titleText;

        public DailySceneVideoViewHolder(View view) {
            super(view);
        }

    }
}
