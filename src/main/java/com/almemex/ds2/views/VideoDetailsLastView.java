/*
 * A self-contained block that shows two recommendation lists for a video: a vertical "hot" list
 * and a horizontal "like" list, each in its own section. initViewData posts a JSON request, and
 * the shared callBack passes the parsed bean to doSuccess. doSuccess refills the two backing lists
 * that the adapters read, switches section and whole-view visibility, and notifies both adapters.
 * Tapping a row calls doClick, which reopens the hosting play activity on the chosen video, and
 * then reports a stat event with the current video id and the row position. The view starts GONE
 * and only becomes visible once a response bean arrives.
 */
package com.almemex.ds2.views;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xutils.http.RequestParams;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.video.VideoPlayActivity;
import com.almemex.ds2.activity.video.VideoPlayByIjkActivity;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.VideoLastBean;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.util.ImageLoader;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoDetailsLastView extends FrameLayout {

    private View view;
    private LinearLayout llLike ;
    private LinearLayout llHot	;
    private RecyclerView rcvHot	;
    private RecyclerView rcvLike;
    private HotAdapter hotAdapter	;
    private LikeAdapter likeAdapter;
    /**
     * Backing lists read directly by HotAdapter and LikeAdapter; they are only changed in
     * doSuccess, which notifies both adapters afterwards.
     */
    private ArrayList<VideoLastBean.VideoInfo> hotInfos = new ArrayList<>();
    private ArrayList<VideoLastBean.VideoInfo> likeInfos = new ArrayList<>();
    private VideoLastBean videoLastBean;
    /**
     * Id of the video these recommendations were requested for; the click handlers send it as the
     * source video in their stat events.
     */
    String currentVideoId;

    public VideoDetailsLastView(Context context) {
        this(context, null);
    }

    public VideoDetailsLastView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoDetailsLastView(Context context,AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
        // Inflated without a parent, so the layout's root size attributes are not applied; addView
        // then attaches it with this FrameLayout's default params.
        view = View.inflate(context, R.layout.videodetails_last_view, null);
        initView();
        addView(view);
    }
    /**
     * initView
     */
    private void initView(){
        llLike = (LinearLayout) view.findViewById(R.id.ll_like);
        llHot = (LinearLayout) view.findViewById(R.id.ll_hot);
        rcvHot = (RecyclerView) view.findViewById(R.id.rcv_hot);
        FullyLinearLayoutManager fullyGridLayoutManager = new FullyLinearLayoutManager(getContext());
        rcvHot.setLayoutManager(fullyGridLayoutManager);
        hotAdapter =new HotAdapter();
        rcvHot.setAdapter(hotAdapter);

        rcvLike = (RecyclerView) view.findViewById(R.id.rcv_like);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        rcvLike.setLayoutManager(linearLayoutManager);
        likeAdapter =new LikeAdapter();
        rcvLike.setAdapter(likeAdapter);

        // Both lists are made non-focusable so they do not take focus when their data changes.
        rcvHot.setFocusable(false);
        rcvLike.setFocusable(false);
        // Hidden until doSuccess receives a non-null bean.
        this.setVisibility(View.GONE);

    }

    /**
     * Requests the hot and liked video recommendations for the given video.
     */
    public void initViewData(String videoID) {
        // An empty id sends no request and leaves the current lists and visibility untouched.
        if (StringUtils.isEmpty(videoID)){
            Logger.error("猜你喜欢，推荐接口videoId = null","");
            return;
        }
        this.currentVideoId = videoID;
        String url = AppConfig.getInstance().buildUrl(ConfigKeys.VIDEO_LAST);
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        map.put("guestId", DS2Application.getInstance().getGuestId());
        map.put("videoId",videoID);
        // The user id, guest id and video id travel as a JSON body, not as query parameters.
        final RequestParams request = new RequestBuilder(url)
                .setJsonBody(map)
                .getRequest();
        RequestManager.getInstance().send(request, callBack);
    }

    /**
     * A single callback instance is shared by every request from this view, so each success goes
     * through doSuccess no matter which request it answers.
     */
    private BeanCallback callBack = new BeanCallback(VideoLastBean.class) {
        @Override
        public void success(final String code, final Object data, final String message) {
            doSuccess(data);
        }
        @Override
        public void error(final Throwable ex, final String code, final String message) {
            // A failed request is only logged; the view keeps whatever it showed before.
            Logger.error("videoLastBean ======","error"+ex.toString()+"    code"+code+"    msg"+message);
        }

        @Override
        public void finished() {
        }
    };

    /**
     * Both lists are cleared before the null check, so a null bean empties both adapters and hides
     * the whole view. With a bean, each section is shown only if its list is non-empty. For
     * example, 0 hot and 3 liked videos give a visible view with the hot section gone and three
     * items in the like list. Both adapters are notified on every path.
     */
    final void doSuccess(Object object){
        videoLastBean = (VideoLastBean) object;
        hotInfos.clear();
        likeInfos.clear();
        if (videoLastBean == null){
            Logger.error("videoLastBean ======","null");
            this.setVisibility(View.GONE);
        }else{
            this.setVisibility(View.VISIBLE);
            if (videoLastBean.getHotVideos() == null || videoLastBean.getHotVideos().isEmpty()){
                llHot.setVisibility(View.GONE);
            }else{
                llHot.setVisibility(View.VISIBLE);
                hotInfos.addAll(videoLastBean.getHotVideos());
            }
            if (videoLastBean.getLikeVideos() == null || videoLastBean.getLikeVideos().isEmpty()){
                llLike.setVisibility(View.GONE);
            }else{
                llLike.setVisibility(View.VISIBLE);
                likeInfos.addAll(videoLastBean.getLikeVideos());
            }
        }
        hotAdapter .notifyDataSetChanged();
        likeAdapter.notifyDataSetChanged();
    }

    /**
     * Only a host of one of the two play activity types reacts: a new instance of the same
     * activity class is started with the id under "OPEN_VIDEO", and the current one is then
     * finished. Any other host context does nothing.
     */
    final void doClick(String id){
        if (StringUtils.isEmpty(id)){
            return;
        }
        try {
            if (getContext() instanceof  VideoPlayActivity){
                Intent intent = new Intent(this.getContext(), VideoPlayActivity.class);
                intent.putExtra("OPEN_VIDEO", id);
                this.getContext().startActivity(intent);
                ((VideoPlayActivity) this.getContext()).finish();
            }else if (getContext() instanceof  VideoPlayByIjkActivity){
                Intent intent = new Intent(getContext(), VideoPlayByIjkActivity.class);
                intent.putExtra("OPEN_VIDEO", id);
                getContext().startActivity(intent);
                ((VideoPlayByIjkActivity) getContext()).finish();
            }
        }catch (Exception e){
            // Failures while starting the activity are logged at debug level and not rethrown.
            Logger.debug(getClass().getSimpleName(),"doClick Exception:" +e.toString());
        }
    }

    class HotAdapter extends RecyclerView.Adapter<HotViewHolder> {

        public HotAdapter() {
        }

        @Override
        public HotViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new HotViewHolder(View.inflate(getContext(),R.layout.item_videodetails_hot, null));
        }
        @Override
        public void onBindViewHolder(final HotViewHolder holder, final int position) {
            try{
                final VideoLastBean.VideoInfo info = hotInfos.get(position);
                if (info!=null){
                    ImageLoader.loadUrlWithSize(info.getCoverUrl(), holder.ivCoverurl, R.drawable.classiy);
                    holder.tvName.setText(info.getName());
                    holder.tvPlaytimes.setText(StringUtils.formatCount(info.getPlayTimes()));
                    // When there is no classify name the label is the video length alone;
                    // otherwise it is the classify name and the length joined by " / ".
                    holder.tvLabel.setText(StringUtils.isEmpty(info.getClassifyName())?info.getVideoLength():info.getClassifyName() + " / " + info.getVideoLength());
                    holder.itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            doClick(info.getId());
                            // The position is reported as a string and is the adapter position
                            // captured at bind time.
                            StatEvents.reportSuggestionClick(currentVideoId,position+""
                                    , info.getId());
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    // The bottom divider is hidden only on the last row; with 5 items, position 4
                    // hides it. The else branch is needed because recycled holders may arrive with
                    // the divider hidden.
                    if (hotInfos.size() - 1 == position){
                        holder.buttomLine.setVisibility(View.GONE);
                    }else{
                        holder.buttomLine.setVisibility(View.VISIBLE);
                    }
                }
            }catch (Exception e){

            }
        }

        @Override
        public int getItemCount() {
            return hotInfos == null?0:hotInfos.size();
        }
    }
    /**
     * Holds the item views for one hot row, including the divider that onBindViewHolder toggles.
     */
    static class HotViewHolder extends RecyclerView.ViewHolder{
        private ImageView ivCoverurl;
        private TextView tvName,tvPlaytimes,tvLabel;
        private View buttomLine;
        public HotViewHolder(View itemView) {
            super(itemView);
            ivCoverurl = (ImageView) itemView.findViewById(R.id.iv_coverurl);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPlaytimes = (TextView) itemView.findViewById(R.id.tv_playtimes);
            tvLabel = (TextView) itemView.findViewById(R.id.tv_label);
            buttomLine = itemView.findViewById(R.id.hot_item_buttum_line);
        }
    }
    /**
     * Holds the item views for one like card; llLikeItem's margins are adjusted per position.
     */
    static class LikeViewHolder extends RecyclerView.ViewHolder{
        private ImageView ivCoverurl;
        private TextView tvName,tvPlaytimes,tvLabel;
        private LinearLayout llLikeItem;
        public LikeViewHolder(View itemView) {
            super(itemView);
            ivCoverurl = (ImageView) itemView.findViewById(R.id.iv_coverurl);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPlaytimes = (TextView) itemView.findViewById(R.id.tv_playtimes);
            tvLabel = (TextView) itemView.findViewById(R.id.tv_label);
            llLikeItem = (LinearLayout) itemView.findViewById(R.id.ll_like_item);
        }
    }
    class LikeAdapter extends RecyclerView.Adapter<LikeViewHolder> {

        public LikeAdapter() {
        }

        @Override
        public LikeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new LikeViewHolder(View.inflate(getContext(),R.layout.item_videodetails_like, null));
        }
        @Override
        public void onBindViewHolder(final LikeViewHolder holder, final int position) {

            // Unlike HotAdapter, binding here has no try/catch, so an out-of-range position or a
            // failing call propagates.
            final VideoLastBean.VideoInfo info = likeInfos.get(position);
            if (info!=null){
                ImageLoader.loadUrlWithSize(info.getCoverUrl(), holder.ivCoverurl, R.drawable.classiy);
                holder.tvName.setText(info.getName());
                holder.tvPlaytimes.setText(StringUtils.formatCount(info.getPlayTimes()));
                holder.tvLabel.setText(StringUtils.isEmpty(info.getClassifyName())?info.getVideoLength():info.getClassifyName() + " / " + info.getVideoLength());
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        doClick(info.getId());
                        StatEvents.reportYourLikeClick(currentVideoId,position+""
                                , info.getId());
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                ((LinearLayout.LayoutParams) holder.llLikeItem.getLayoutParams()).leftMargin = ViewUtils.dpToPx(getContext(),0f);
                ((LinearLayout.LayoutParams) holder.llLikeItem.getLayoutParams()).rightMargin = ViewUtils.dpToPx(getContext(),0f);
                // Margins are first reset to 0 because holders are recycled. Position 0 then gets
                // a 16dp left margin and the last item an 8dp right margin. With a single item
                // only the left margin is set, because position 0 takes the first branch. The
                // casts require llLikeItem's parent to be a LinearLayout.
                if (position == 0){
                    ((LinearLayout.LayoutParams) holder.llLikeItem.getLayoutParams()).leftMargin = ViewUtils.dpToPx(getContext(),16f);
                }else{
                    if (position == getItemCount()-1){
                        ((LinearLayout.LayoutParams) holder.llLikeItem.getLayoutParams()).rightMargin = ViewUtils.dpToPx(getContext(),8f);
                    }
                }
            }

        }

        @Override
        public int getItemCount() {
            return likeInfos == null?0:likeInfos.size();
        }
    }
}
