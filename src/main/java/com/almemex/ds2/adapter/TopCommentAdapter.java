/*
 * Shows a flat list of top comments in an expandable list, where every row is a group and no group
 * has children. Each row shows the author, relative time, content, like count and avatar. Its like
 * icon gets a TopCommentLikeClickListener, which stores the row's position and views on this
 * adapter and then calls requestCommentLike. The response goes to the TopCommentLikeCallback built
 * with this adapter, and the like listener uses VideoCommentAdapter's CommentLikeListener
 * interface.
 */
package com.almemex.ds2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.PublicEmptyBean;
import com.almemex.ds2.bean.TopCommentBean;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.util.DateUtils;
import com.almemex.ds2.util.ImageLoader;
import com.almemex.ds2.util.NetworkUtil;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.ToastUtil;
import com.almemex.ds2.views.CircleImageView;

import java.util.HashMap;
import java.util.List;

public class TopCommentAdapter extends BaseExpandableListAdapter{
    static final String TAG = TopCommentAdapter.class.getSimpleName();

    Context context;
    /**
     * May be null, and the count and lookup methods treat null as an empty list.
     */
    List<TopCommentBean>topComments;

    /**
     * Optional; the owner sets it with setLikeListener and removes it with clearLikeListener.
     */
    VideoCommentAdapter.CommentLikeListener likeListener;

    /**
     * Like-count view, position and icon of the row whose like is in flight.
     * TopCommentLikeClickListener writes them before the request, and only one pending like is
     * tracked at a time.
     */
    TextView likeCountText;
    int likedGroupPosition;
    ImageView likeIcon;


    /**
     * Built once per adapter, with this adapter and PublicEmptyBean as the expected response bean,
     * and reused for every like request.
     */
    private BeanCallback commentLikeCallback = new TopCommentLikeCallback(this, PublicEmptyBean.class);

    public TopCommentAdapter(Context context, List<TopCommentBean> topComments){
        this.context = context;
        this.topComments = topComments;
    }
    @Override
    public int getGroupCount() {
        return topComments == null ? 0 : topComments.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // No group has children, so rows never expand.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns null for a null list or a position past the end instead of throwing.
        return topComments == null
                ? null
                : topComments.size() <= groupPosition
                ? null
                : topComments.get(groupPosition);
    }

    @Override
    public Object getChild(int i, int i1) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions; because hasStableIds returns false, the list does not rely on
        // them across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int i, int i1) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean b, View convertView, ViewGroup parent) {
        TopCommentViewHolder holder;
        // Rows are recycled. A new view is inflated and its child views are cached in a holder
        // only when convertView is null; otherwise the holder comes back from the tag.
        if (convertView == null){
            holder = new TopCommentViewHolder();
            convertView = View.inflate(context, R.layout.item_video_top_comment_group, null);
            holder.icon = (CircleImageView)convertView.findViewById(R.id.item_vtc_group_icon);
            holder.verifiedIcon = (ImageView) convertView.findViewById(R.id.item_vtc_group_icon_v);
            holder.username = (TextView) convertView.findViewById(R.id.item_vtc_group_username);
            holder.time = (TextView)convertView.findViewById(R.id.item_vtc_group_time);
            holder.content= (TextView)convertView.findViewById(R.id.item_vtc_group_content);
            holder.likeIcon = (ImageView) convertView.findViewById(R.id.item_vtc_group_like);
            holder.likeCount = (TextView) convertView.findViewById(R.id.item_vtc_group_likecount);
            convertView.setTag(holder);
            
        }else {
            holder = (TopCommentViewHolder) convertView.getTag();
        }
        if (topComments != null && topComments.size() > groupPosition){
            TopCommentBean commentBean = topComments.get(groupPosition);
            if (commentBean != null){
                holder.username.setText(StringUtils.isEmpty(commentBean.getUserName())
                        ? context.getString(R.string.anonymous)
                        : commentBean.getUserName());
                // The comment date string is parsed as a long and passed to
                // DateUtils.formatRelativeTime.
                holder.time.setText(DateUtils.formatRelativeTime(Long.parseLong(commentBean.getCommentDate())));
                // A parent id of "0" shows the content as it is. Any other or empty parent id
                // prefixes the text with the @ name being answered, or the anonymous label, and
                // two spaces, e.g. "@Ann  nice".
                if (!StringUtils.isEmpty(commentBean.getParentId()) && commentBean.getParentId().equals("0")){
                    holder.content.setText(commentBean.getContent());
                } else {
                    holder.content.setText("@"+(StringUtils.isEmpty(commentBean.getRelateUserName())
                            ? context.getString(R.string.anonymous)
                            : commentBean.getRelateUserName())
                            +"  "
                            + commentBean.getContent());
                }
                holder.likeCount.setText(StringUtils.formatCount(commentBean.getPraiseCount()));
                ImageLoader.loadUrlWithSize(commentBean.getUserPicture(), holder.icon, R.drawable.user_default_icon);
                holder.verifiedIcon.setVisibility(commentBean.isAddV() ? View.VISIBLE: View.GONE);

                // Both branches set the icon because a recycled view may still show the previous
                // row's state.
                if (commentBean.isPrise()){
                    holder.likeIcon.setImageResource(R.drawable.img_comment_liked);
                }else {
                    holder.likeIcon.setImageResource(R.drawable.img_comment_like_default);
                }
                // A new listener is bound on each bind so the tap uses this row's current position
                // and holder.
                holder.likeIcon.setOnClickListener(new TopCommentLikeClickListener(this, groupPosition, holder));

            }
            }
        return convertView;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        return null;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    final void requestCommentLike(String contentId, String commentId) {
        if (context != null) {
            // A network type of 0 from NetworkUtil is handled as no connection: a toast is shown
            // and no request is sent.
            if (NetworkUtil.getNetworkType(context) == 0) {
                ToastUtil.showToast(context, R.string.network_err);
            } else {
                // The JSON body carries the content id, the current user's id, the guest id and
                // the comment id, and it is posted to the COMMENT_LIKE endpoint.
                HashMap<String, Object> param = new HashMap<>();
                param.put("contentId", contentId);
                param.put("userId", DS2Application.getInstance().getUserBean().getUserId());
                param.put("guestId", DS2Application.getInstance().getGuestId());
                param.put("commentsId", commentId);
                org.xutils.http.RequestParams request = new RequestBuilder(AppConfig.getInstance()
                        .buildUrl(ConfigKeys.COMMENT_LIKE))
                        .setJsonBody(param)
                        .getRequest();
                RequestManager.getInstance().send(request, commentLikeCallback);
            }
        }
    }
    public void setLikeListener(VideoCommentAdapter.CommentLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public void clearLikeListener() {
        this.likeListener = null;
    }


    static class TopCommentViewHolder {
        CircleImageView icon;
        ImageView verifiedIcon;
        TextView username;
        TextView time;
        TextView likeCount;
        TextView content;
        ImageView likeIcon;
    }
}
