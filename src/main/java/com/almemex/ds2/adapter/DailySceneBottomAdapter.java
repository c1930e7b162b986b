/*
 * Shows DailySceneDataBean covers as square cells in a RecyclerView, and opens a search for a
 * cell's keyword when it is tapped. onCreateViewHolder and onBindViewHolder forward to
 * inflateViewHolder and bindViewHolder. Binding stores the position in the cover's tag and makes
 * this adapter the click listener, and onClick reads that tag back to find the bean. Each click is
 * wrapped in NBSEventTraceEngine enter and exit calls.
 */
package com.almemex.ds2.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.search.SearchResultActivity;
import com.almemex.ds2.bean.DailySceneDataBean;
import com.almemex.ds2.bean.TypeArrayList;
import com.almemex.ds2.util.DeviceInfo;
import com.almemex.ds2.util.ImageLoader;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class DailySceneBottomAdapter extends RecyclerView.Adapter implements
        View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private TypeArrayList<DailySceneDataBean> beans;

    public DailySceneBottomAdapter(Context context, TypeArrayList<DailySceneDataBean> beans) {
        this.inflater = LayoutInflater.from(context);
        this.beans = beans;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindViewHolder((DailySceneBottomViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    public DailySceneBottomViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = inflater.inflate(R.layout.item_daily_bottom_ver_drag, viewGroup, false);
        DailySceneBottomViewHolder holder = new DailySceneBottomViewHolder(itemView);
        holder.coverImage = (ImageView) itemView.findViewById(R.id.horDragImg);
        // Cells are square with a side of half the screen width, 540 px on a 1080 px screen; this
        // is set at creation, so a recycled holder keeps it.
        int width = DeviceInfo.getScreenWidth(context) / 2;
        holder.coverImage.getLayoutParams().height = width;
        holder.coverImage.getLayoutParams().width = width;
        return holder;
    }

    public void bindViewHolder(DailySceneBottomViewHolder viewHolder, int i) {
        ImageLoader.loadUrlWithSize(beans.get(i).getCoverUrl(), viewHolder.coverImage,
                R.drawable.head_icon2);
        // Storing the position on bind, not on creation, keeps the tag right after a holder is
        // reused for another row.
        viewHolder.coverImage.setTag(i);
        viewHolder.coverImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        try {
            // Any failure here, such as an out-of-range index, is printed and the click ends
            // without opening a search.
            int index = (Integer) v.getTag();
            String keyword = beans.get(index).getKeyword();
            Intent intent = new Intent(this.context, SearchResultActivity.class);
            // A missing or empty keyword is sent as empty text; the statistic gets the raw keyword
            // and the position as text.
            intent.putExtra("keyword", StringUtils.isEmpty(keyword) ? "" : keyword);
            context.startActivity(intent);
            StatEvents.reportDiscSceneHourClick((index) + "", keyword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public static class DailySceneBottomViewHolder extends RecyclerView.ViewHolder {

        ImageView coverImage;

        TextView titleText;

        public DailySceneBottomViewHolder(View view) {
            super(view);
        }

    }
}
