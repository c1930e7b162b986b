/*
 * Backs a two-level comment list in which groups are top-level comments and each group's children
 * are its replies, kept in parallel lists indexed by group position. Rows show author, time, text,
 * like count and avatar; reply rows prefix the text with a styled @ name and can show a
 * more-replies icon. Like taps go through CommentLikeClickListener or ReplyLikeClickListener,
 * which save the target position and views in this adapter's package fields. One of the two
 * request methods then sends the like, and CommentLikeCallback or ReplyLikeCallback reads those
 * fields to update the row and notify the like listener.
 */
package com.almemex.ds2.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.CommentBean;
import com.almemex.ds2.bean.PublicEmptyBean;
import com.almemex.ds2.bean.ReplyBean;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.util.DateUtils;
import com.almemex.ds2.util.ViewUtils;
import com.almemex.ds2.util.ImageLoader;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.NetworkUtil;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.ToastUtil;
import com.almemex.ds2.views.CircleImageView;

import java.util.HashMap;
import java.util.List;

public class VideoCommentAdapter extends BaseExpandableListAdapter {

    private static final String TAG = "VideoCommentAdapter";
    /**
     * When false, the more-replies icon is hidden on every reply row.
     */
    private boolean showMoreReply;
    Context context;
    /**
     * comments and replies are parallel, so replies.get(i) holds the replies to comments.get(i).
     * getGroupCount treats a null comments list as empty, and getChildrenCount does the same for a
     * null replies list.
     */
    List<CommentBean> comments;
    List<List<ReplyBean>> replies;

    /**
     * Optional; receives taps on the more-replies icon through ShowMoreReplyClickListener.
     */
    ShowMoreReplyListener moreReplyListener;

    /**
     * Optional; receives the new count after each successful comment or reply like.
     */
    CommentLikeListener likeListener;

    public interface ShowMoreReplyListener {
        void showMoreReply(String parentid, String contentId,
                           String pic, boolean hasheadimg);
    }

    /**
     * Both like callbacks pass 1 as type. parentId carries the liked comment's or reply's id, and
     * totalCountStr carries the incremented count.
     */
    public interface CommentLikeListener {
        void syncCommentLike(int type, String parentId, String totalCountStr);

        void syncReplyLike(int type, String rootId, String parentId, String totalCountStr);
    }

    /*******点赞评论*********/
    TextView likeCountText;
    /**
     * State of the pending group like, written by CommentLikeClickListener and read by
     * CommentLikeCallback; only the latest tap is tracked.
     */
    int likedGroupPosition;

    TextView childLikeCountText;
    /**
     * State of the pending reply like, written by ReplyLikeClickListener and read by
     * ReplyLikeCallback.
     */
    int likedReplyGroupPosition;
    int likedReplyChildPosition;

    ImageView groupLikeIcon;
    ImageView childLikeIcon;


    /**
     * Each callback is created once per adapter and reused, and both expect a PublicEmptyBean
     * response.
     */
    private BeanCallback commentLikeCallback = new CommentLikeCallback(this,
            PublicEmptyBean.class);
    private BeanCallback replyLikeCallback = new ReplyLikeCallback(this,
            PublicEmptyBean.class);


    public VideoCommentAdapter(Context context, List<CommentBean> comments, List<List<ReplyBean>> replies, boolean showMoreReply) {
        this.context = context;
        Logger.debug(TAG, "titleList" + comments.size());
        this.comments = comments;
        this.replies = replies;
        this.showMoreReply = showMoreReply;
    }

    @Override
    public int getGroupCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Each missing level gives 0: a null outer list, a group index past its end or a null
        // inner list. A group without reply data therefore shows no children.
        return replies == null
                ? 0
                : replies.size() <= i
                ? 0
                : replies.get(i) == null
                ? 0
                : replies.get(i).size();
    }

    @Override
    public Object getGroup(int i) {
        return comments == null
                ? null :
                comments.size() <= i
                        ? null :
                        comments.get(i);
    }

    @Override
    public Object getChild(int i, int i2) {
        // Uses the same null and range checks as getChildrenCount and returns null instead of
        // throwing.
        return replies == null ? null :
                replies.size() <= i
                        ? null
                        : replies.get(i) == null
                        ? null
                        : replies.get(i).size() <= i2
                        ? null
                        : replies.get(i).get(i2);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i2) {
        // Child ids are positions within their group only, so they repeat across groups, and
        // hasStableIds returns false.
        return i2;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean b, View view, ViewGroup viewGroup) {
        CommentViewHolder holder;
        // Views are recycled; the holder is created and cached in the tag only on the first
        // inflate.
        if (view == null) {
            holder = new CommentViewHolder();
            view = View.inflate(context, R.layout.item_video_comment_group, null);
            holder.topLine = view.findViewById(R.id.item_vc_group_top_line);
            holder.icon = (CircleImageView) view.findViewById(R.id.item_vc_group_icon);
            holder.verifiedIcon = (ImageView) view.findViewById(R.id.item_vc_group_icon_v);
            holder.username = (TextView) view.findViewById(R.id.item_vc_group_username);
            holder.time = (TextView) view.findViewById(R.id.item_vc_group_time);
            holder.content = (TextView) view.findViewById(R.id.item_vc_group_content);
            holder.likeIcon = (ImageView) view.findViewById(R.id.item_vc_group_like);
            holder.likeCount = (TextView) view.findViewById(R.id.item_vc_group_likecount);

            view.setTag(holder);

        } else {
            holder = (CommentViewHolder) view.getTag();
        }

        // The divider above a row is hidden only for the first group. Both branches set it because
        // the view may be recycled.
        if (groupPosition == 0) {
            holder.topLine.setVisibility(View.GONE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
        }
        if (comments != null && comments.size() > groupPosition) {

            CommentBean commentBean = comments.get(groupPosition);
            if (commentBean != null) {
                holder.username.setText(StringUtils.isEmpty(commentBean.getUserName())
                        ? context.getString(R.string.anonymous)
                        : commentBean.getUserName());
                // The comment date string is parsed as a long and passed to
                // DateUtils.formatRelativeTime.
                holder.time.setText(DateUtils.formatRelativeTime(Long.parseLong(commentBean.getCommentDate())));
                holder.content.setText(commentBean.getContent());

                holder.likeCount.setText(StringUtils.formatCount(commentBean.getPraiseCount()));

                ImageLoader.loadUrlWithSize(commentBean.getUserPicture(), holder.icon, R.drawable.user_default_icon);
                holder.verifiedIcon.setVisibility(commentBean.isAddV() ? View.VISIBLE : View.GONE);

                if (commentBean.isPrise()) {
                    holder.likeIcon.setImageResource(R.drawable.img_comment_liked);
                } else {
                    holder.likeIcon.setImageResource(R.drawable.img_comment_like_default);
                }

                // A fresh listener on each bind ties the tap to this group position and holder.
                holder.likeIcon.setOnClickListener(new CommentLikeClickListener(this, groupPosition, holder));
            }

        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View convertView, ViewGroup viewGroup) {
        ReplyViewHolder holder;
        if (convertView == null) {
            holder = new ReplyViewHolder();
            convertView = View.inflate(context, R.layout.item_video_comment_child, null);
            holder.icon = (CircleImageView) convertView.findViewById(R.id.item_vc_child_icon);
            holder.verifiedIcon = (ImageView) convertView.findViewById(R.id.item_vc_child_icon_v);
            holder.username = (TextView) convertView.findViewById(R.id.item_vc_child_username);
            holder.time = (TextView) convertView.findViewById(R.id.item_vc_child_time);
            holder.likeIcon = (ImageView) convertView.findViewById(R.id.item_vc_child_like);
            holder.atUsername = (TextView) convertView.findViewById(R.id.item_vc_child_at_username);
            holder.likeCount = (TextView) convertView.findViewById(R.id.item_vc_child_likecount);
            holder.moreReplyIcon = (ImageView) convertView.findViewById(R.id.item_vc_child_more_reply);

            convertView.setTag(holder);
        } else {
            holder = (ReplyViewHolder) convertView.getTag();
        }

        // The row is bound only when both the group index and the child index are in range.
        if (replies != null && replies.size() > groupPosition
                && replies.get(groupPosition).size() > childPosition) {
            final ReplyBean replyBean = replies.get(groupPosition).get(childPosition);
            if (replyBean != null) {
                holder.username.setText(replyBean.getUserName());
                holder.time.setText(DateUtils.formatRelativeTime(Long.parseLong(replyBean.getCommentDate())));
                // The text is built as @, then the replied-to name or the anonymous label, then
                // three spaces, then the content, e.g. "@Ann   thanks".
                String content = "@" + (StringUtils.isEmpty(replyBean.getRelateUserName())
                        ? context.getString(R.string.anonymous)
                        : replyBean.getRelateUserName())
                        + "   "
                        + replyBean.getContent();
                try {
                    // The @ name sits at the start of content, so start is 0 and end is its
                    // length. For "@Ann   thanks" the span covers indexes 0 to 4, which is the
                    // text "@Ann".
                    int start = content.indexOf("@" + (StringUtils.isEmpty(replyBean.getRelateUserName())
                            ? context.getString(R.string.anonymous)
                            : replyBean.getRelateUserName()));
                    int end = ("@" + (StringUtils.isEmpty(replyBean.getRelateUserName())
                            ? context.getString(R.string.anonymous)
                            : replyBean.getRelateUserName())).length();

                    SpannableStringBuilder builder = new SpannableStringBuilder(content);

                    // The @ name gets a fixed ARGB colour and a 14sp size converted to pixels; the
                    // rest of the text keeps the view's own style.
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF333333);
                    builder.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ViewUtils.spToPx(context, 14.0F));
                    builder.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.atUsername.setText(builder);
                } catch (Exception e) {
                    holder.atUsername.setText(content);
                }
                holder.likeCount.setText(StringUtils.formatCount(replyBean.getPraiseCount()));

                ImageLoader.loadUrlWithSize(replyBean.getUserPicture(), holder.icon, R.drawable.user_default_icon);
                holder.verifiedIcon.setVisibility(replyBean.isAddV() ? View.VISIBLE : View.GONE);

                // Both icon states are set because the holder may come from another reply.
                if (replyBean.isPrise()) {
                    holder.likeIcon.setImageResource(R.drawable.img_comment_liked);
                } else {
                    holder.likeIcon.setImageResource(R.drawable.img_comment_like_default);
                }
                // A new listener on each bind keeps the tap tied to this group and child.
                holder.likeIcon.setOnClickListener(new ReplyLikeClickListener(this, groupPosition, childPosition, holder));

                if (showMoreReply) {
                    if (comments != null && comments.size() > groupPosition) {
                        // The more-replies icon appears only on the third reply (child index 2) of
                        // a comment whose hasNext flag is set.
                        holder.moreReplyIcon.setVisibility(comments.get(groupPosition).isHasNext() && childPosition == 2
                                ? View.VISIBLE
                                : View.GONE);
                    }
                } else {
                    holder.moreReplyIcon.setVisibility(View.GONE);
                }

                // The listener is bound even while the icon is hidden, and it acts only when a
                // more-replies listener is set.
                holder.moreReplyIcon.setOnClickListener(new ShowMoreReplyClickListener(this, groupPosition));
            }
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i2) {
        return true;
    }

    /**
     * Sends a like for a reply. ReplyLikeClickListener calls this, and the response goes to
     * replyLikeCallback, which updates the reply row saved in the child like fields.
     */
    final void requestCommentLike(String contentId, String commentId) {
        if (context != null) {
            // Network type 0 is handled as offline: a toast is shown and nothing is sent, so the
            // pending like fields stay set but no callback runs.
            if (NetworkUtil.getNetworkType(context) == 0) {
                ToastUtil.showToast(context, R.string.network_err);
            } else {
                // The body holds the content id, current user id, guest id and the target id under
                // commentsId, and it is posted as JSON to the COMMENT_LIKE endpoint;
                // requestReplyLike builds the same body.
                HashMap<String, Object> param = new HashMap<>();
                param.put("contentId", contentId);
                param.put("userId", DS2Application.getInstance().getUserBean().getUserId());
                param.put("guestId", DS2Application.getInstance().getGuestId());
                param.put("commentsId", commentId);

                org.xutils.http.RequestParams request = new RequestBuilder(AppConfig.getInstance()
                        .buildUrl(ConfigKeys.COMMENT_LIKE))
                        .setJsonBody(param)
                        .getRequest();
                RequestManager.getInstance().send(request, replyLikeCallback);
            }
        }
    }

    /**
     * Sends a like for a top-level comment. CommentLikeClickListener calls this, and the response
     * goes to commentLikeCallback, which updates the group row saved in the group like fields. The
     * request matches requestCommentLike except for the callback.
     */
    final void requestReplyLike(String contentId, String commentId) {
        if (context != null) {
            if (NetworkUtil.getNetworkType(context) == 0) {
                ToastUtil.showToast(context, R.string.network_err);
            } else {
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

    /**
     * The owner sets these listeners and removes them with the clear methods; the code that calls
     * them checks for null first.
     */
    public void setMoreReplyListener(ShowMoreReplyListener listener) {
        this.moreReplyListener = listener;
    }

    public void clearMoreReplyListener() {
        this.moreReplyListener = null;
    }

    public void clearLikeListener() {
        this.likeListener = null;
    }

    public void setLikeListener(CommentLikeListener listener) {
        this.likeListener = listener;
    }


    /**
     * Cached child views of a comment row, kept in the row's tag and reused on recycle. The like
     * click listener hands likeCount and likeIcon to the adapter.
     */
    static class CommentViewHolder {
        View topLine;
        CircleImageView icon;
        ImageView verifiedIcon;
        TextView username;
        TextView time;
        TextView likeCount;
        TextView content;
        ImageView likeIcon;
    }

    /**
     * Cached child views of a reply row; atUsername shows the styled @ name followed by the reply
     * text.
     */
    static class ReplyViewHolder {
        CircleImageView icon;
        ImageView verifiedIcon;
        TextView username;
        TextView time;
        TextView likeCount;
        TextView atUsername;
        ImageView likeIcon;
        ImageView moreReplyIcon;
    }
}
