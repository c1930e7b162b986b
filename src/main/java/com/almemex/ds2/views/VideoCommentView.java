/*
 * Shows a video's pinned comments and its regular comments in two expandable lists, loads the
 * first page from the server, and opens an input activity to post a comment or a reply. After
 * inflation, initComment binds the child views and creates topCommentList, commentList and
 * replyList. The host then calls initData, which sends the search request. Its callback refills
 * those lists and calls dealData to bind or refresh the adapters. Group and child clicks save
 * currentRootId and the current positions before starting the input activity. The host must pass
 * the result to onActivityResult, which reads those saved fields to insert the new item locally
 * without reloading.
 */
package com.almemex.ds2.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.xutils.http.RequestParams;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.TopBaseActivity;
import com.almemex.ds2.activity.video.VideoPlayActivity;
import com.almemex.ds2.activity.video.VideoPlayByIjkActivity;
import com.almemex.ds2.activity.videocomment.VideoCommentInputActivity;
import com.almemex.ds2.adapter.TopCommentAdapter;
import com.almemex.ds2.adapter.VideoCommentAdapter;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.CommentBean;
import com.almemex.ds2.bean.CommentSuccessBean;
import com.almemex.ds2.bean.ReplyBean;
import com.almemex.ds2.bean.SearchVideoCommentBean;
import com.almemex.ds2.bean.TopCommentBean;
import com.almemex.ds2.bean.VideoDetailsBean;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.util.ClickUtil;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 视频评论view
 */
public class VideoCommentView extends LinearLayout implements View.OnClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, VideoCommentAdapter.ShowMoreReplyListener, VideoCommentAdapter.CommentLikeListener {

    final String TAG = getClass().getSimpleName();
    //更多评论监听
    private MoreCommentOrReply moreCommentOrReply;

    //发表评论requestCode
    public static final int REQ_CODE_V1 = 100;
    //回复主评论requestCode
    public static final int REQ_CODE_V2 = 99;
    //副评论回复requestCode
    public static final int REQ_CODE_V3 = 98;
    //回复评论显示更多
    public static final int REQ_CODE_V4 = 97;
    /**
     * In onActivityResult, codes V4, V5 and V6 are passed on to
     * moreCommentOrReply.refreshMoreComment, and V7, V8 and V9 to refreshMoreReplay; this view
     * does not change its own lists for them.
     */
    public static final int REQ_CODE_V5 = 96;
    public static final int REQ_CODE_V6 = 95;
    public static final int REQ_CODE_V7 = 94;
    //回复副评论显示更多
    public static final int REQ_CODE_V8 = 93;
    public static final int REQ_CODE_V9 = 92;
    //置顶评论回复requestCode
    public static final int REQ_CODE_V10 = 91;

    /**
     * fromType values for syncCommentLike and syncReplyLike: LIKE_FROM_TOP updates the regular
     * commentList and replyList, while LIKE_FROM_BUTTOM updates the pinned topCommentList.
     */
    public static final int LIKE_FROM_TOP = 0;
    public static final int LIKE_FROM_BUTTOM = 1;

    /**
     * Used as the pageSize of the search request and as the cap on comments kept after a local
     * post: the seventh comment pushes the oldest one out.
     */
    public static final int MAX_COMMENT = 6;
    public static final int MAX_TOP_COMMENT = 3;
    /**
     * Cap on replies kept per comment group after a reply is inserted locally; the extra replies
     * are trimmed from the end.
     */
    public static final int MAX_REPLY = 3;

    /**
     * Written by onGroupClick and onChildClick just before the input activity starts, and read
     * back in onActivityResult to find where the new reply belongs, so they must still index the
     * same items when the result arrives.
     */
    private int currentGroupPosition;
    private int currentChildPosition;
    private String currentRootId;

    Context context;
    private LinearLayout llComment;//评论view容器
    private RelativeLayout rlSendComment;//评论按钮
    RelativeLayout rlTopComment;//置顶评论组view

    private VideoDetailsBean videoDetailsBean;


    XListGroupView xListGroupView2;//评论组view
    private XListGroupView xlistGroupTopComment;//置顶评论group
    /**
     * commentList and replyList run in parallel: replyList.get(i) holds the replies of
     * commentList.get(i), and every insert or removal changes both at the same index.
     */
    List<CommentBean> commentList;//评论列表
    private TopCommentAdapter mTopAdapter;//置顶adapter
    private VideoCommentAdapter mAdapter;//评论adapter
    List<List<ReplyBean>> replyList;
    List<TopCommentBean> topCommentList;//置顶评论列表

    TextView noComment;//没有数据集
    Button imgMoreComment;


    //添加评论回传id
    public static final String COMMENT_SUCCESS = "comment_success";

    /**
     * Only stores the context, because child views do not exist until inflation finishes; the
     * lookups happen in onFinishInflate.
     */
    public VideoCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initComment();
    }

    /**
     * 初始化
     */
    private void initComment() {


        // Every id must exist in the inflated layout, or the listener calls below throw on a null
        // view.
        llComment = (LinearLayout) findViewById(R.id.ll_comment);
        rlSendComment = (RelativeLayout) findViewById(R.id.rl_send_comment);
        rlTopComment = (RelativeLayout) findViewById(R.id.rl_top_comment);
        xListGroupView2 = (XListGroupView) findViewById(R.id.xlist_video_comment);
        xlistGroupTopComment = (XListGroupView) findViewById(R.id.xlist_video_top_comment);
        noComment = (TextView) findViewById(R.id.txt_no_comment);
        imgMoreComment = (Button) findViewById(R.id.img_more_comment);
        rlSendComment.setOnClickListener(this);


        imgMoreComment.setOnClickListener(this);
        xlistGroupTopComment.setGroupIndicator(null);
        xlistGroupTopComment.setPullLoadEnable(false);
        xlistGroupTopComment.setPullRefreshEnable(false);
        // Both lists share this view as group and child click listener; onGroupClick tells them
        // apart by comparing the parent against each field.
        xlistGroupTopComment.setOnGroupClickListener(this);
        xlistGroupTopComment.setOnChildClickListener(this);

        xListGroupView2.setGroupIndicator(null);
        xListGroupView2.setPullLoadEnable(false);
        xListGroupView2.setPullRefreshEnable(false);
        xListGroupView2.setOnGroupClickListener(this);
        xListGroupView2.setOnChildClickListener(this);

        // The lists are created once here and are only cleared and refilled afterwards, so the
        // adapters built on them in dealData keep seeing current data.
        topCommentList = new ArrayList<>();
        commentList = new ArrayList<>();
        replyList = new ArrayList<>();

    }

    /**
     * 评论view初始化数据
     */
    public void initData(VideoDetailsBean videoDetailsBean, MoreCommentOrReply moreCommentOrReply) {
        // The container is shown and comments are fetched only when comments are open and the
        // video id is non-empty; otherwise it is hidden and no request is sent. The click handlers
        // need the stored bean, so nothing reacts to clicks before this call.
        this.videoDetailsBean = videoDetailsBean;
        this.moreCommentOrReply = moreCommentOrReply;
        if (videoDetailsBean.isCommentOpen()) {
            if (!StringUtils.isEmpty(videoDetailsBean.getVideoId())) {
                llComment.setVisibility(View.VISIBLE);
                searchVideoComment(videoDetailsBean.getVideoId());
            } else {
                llComment.setVisibility(View.GONE);
            }
        } else {
            llComment.setVisibility(View.GONE);
        }
    }

    /**
     * 获取评论view容器
     */
    public View getLlComment() {
        return llComment;
    }

    /**
     * 刷新评论列表
     */
    public void reFrashComment() {
        // The adapters are set to null so that, after the reload, dealData builds new ones and
        // calls setAdapter again instead of notifyDataSetChanged; the lists themselves are cleared
        // by the search callback.
        if (videoDetailsBean != null) {
            if (!StringUtils.isEmpty(videoDetailsBean.getVideoId())) {
                //置空
                mAdapter = null;
                mTopAdapter = null;
                searchVideoComment(videoDetailsBean.getVideoId());
            }
        }
    }

    /**
     * 清空评论
     */
    private void clearComment() {
        // Empties the parallel lists, detaches this view's listeners from both adapters before
        // dropping them, and hides the list, the more button and the whole container.
        if (commentList != null) {
            commentList.clear();
        }
        if (replyList != null) {
            replyList.clear();
        }
        if (mTopAdapter != null) {
            mTopAdapter.clearLikeListener();
            mTopAdapter = null;
        }
        if (mAdapter != null) {
            mAdapter.clearMoreReplyListener();
            mAdapter.clearLikeListener();
            mAdapter = null;
        }
        noComment.setVisibility(View.GONE);
        xListGroupView2.setVisibility(View.GONE);
        imgMoreComment.setVisibility(View.GONE);
        llComment.setVisibility(View.GONE);
    }

    /**
     * 获取视频评论
     */
    private void searchVideoComment(String videoId) {
        // Requests page 1 with MAX_COMMENT (6) items for this video, sending both the user id and
        // the guest id; the answer arrives asynchronously in searchVideoCommentCallBack.
        HashMap<String, Object> searchCommentMap = new HashMap<>();
        searchCommentMap.put("contentId", videoId);
        searchCommentMap.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        searchCommentMap.put("guestId", DS2Application.getInstance().getGuestId());
        searchCommentMap.put("pageSize", MAX_COMMENT);
        searchCommentMap.put("pageNum", 1);
        RequestParams request = new RequestBuilder(AppConfig.getInstance().buildUrl(ConfigKeys.SEARCH_VIDEO_COMMENT)).addParams(searchCommentMap).getRequest();
        RequestManager.getInstance().send(request, searchVideoCommentCallBack);
    }


    /**
     * 发送评论
     *
     * @param commentType 评论类型1、 评论视频 2、评论评论
     * @param videoId     视频id
     * @param reply       副评论内容
     * @param REQ_CODE    请求码
     */
    private void goToComment(int commentType, String videoId, String reply, int REQ_CODE) {
        try {
            // The reply string built by the click handlers has the form
            // "replyId,rootId,replyUserId,userName". It is only added when non-empty, so a new
            // top-level comment carries none.
            Intent intent = new Intent(context, VideoCommentInputActivity.class);
            intent.putExtra("input_type", commentType);
            intent.putExtra("video_id", videoId);
            if (!StringUtils.isEmpty(reply)) {
                intent.putExtra("reply_str", reply);
            }
            ((TopBaseActivity) context).startActivityForResult(intent, REQ_CODE);
        } catch (Exception e) {
        }
    }

    /**
     * 获取评论返回值
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // resultCode is not checked. A null intent or one without extras throws on this line,
            // and the outer catch then skips all handling.
            CommentSuccessBean commentSuccessBean = (CommentSuccessBean) data.getExtras().getSerializable(COMMENT_SUCCESS);
            // A new top-level comment is built locally. The nickname falls back to the anonymous
            // string, the time is now in milliseconds, the counts are "0", and the reply user is
            // the returned replyUserId or, if that is empty, the userId.
            if (requestCode == REQ_CODE_V1) {
                //添加评论
                CommentBean commentBean = new CommentBean(commentSuccessBean.getId(), StringUtils.isEmpty(DS2Application.getInstance().getUserBean().getNickname()) ? context.getString(R.string.anonymous) : StringUtils.decodeText(DS2Application.getInstance().getUserBean().getNickname()), "" + System.currentTimeMillis(), "0", "0", commentSuccessBean.getContent(), DS2Application.getInstance().getUserBean().getPicture(), false, commentSuccessBean.getContentId(), StringUtils.isEmpty(commentSuccessBean.getReplyUserId()) ? commentSuccessBean.getUserId() : commentSuccessBean.getReplyUserId(), null, false);
                //存储在集合最前面
                commentList.add(0, commentBean);
                // An empty reply list is inserted at the same index as the new comment so the
                // parallel lists stay aligned.
                replyList.add(0, new ArrayList<ReplyBean>());
                // Example: with 6 comments shown, a new post makes 7, which is more than 6, so the
                // last comment and its replies are dropped and the more button appears. With 6 or
                // fewer, the more button and the no-comment text are hidden.
                if (commentList.size() > MAX_COMMENT) {
                    //移除最后一个评论
                    commentList.remove(commentList.size() - 1);
                    replyList.remove(replyList.size() - 1);
                    imgMoreComment.setVisibility(View.VISIBLE);
                } else {
                    imgMoreComment.setVisibility(View.GONE);
                    noComment.setVisibility(View.GONE);
                }
                xListGroupView2.setVisibility(View.VISIBLE);
                dealData();
            } else if (requestCode == REQ_CODE_V3 || requestCode == REQ_CODE_V2) {
                //添加回复
                ReplyBean replyBean = new ReplyBean(commentSuccessBean.getId(), StringUtils.isEmpty(DS2Application.getInstance().getUserBean().getNickname()) ? context.getString(R.string.anonymous) : StringUtils.decodeText(DS2Application.getInstance().getUserBean().getNickname()), commentSuccessBean.getContent(), requestCode == REQ_CODE_V2 ? commentList.get(currentGroupPosition).getUserName() : replyList.get(currentGroupPosition).get(currentChildPosition).getUserName(), DS2Application.getInstance().getUserBean().getPicture(), "" + System.currentTimeMillis(), "0", DS2Application.getInstance().getUserBean().getPicture(), "0", false, currentRootId, commentSuccessBean.getParentId(), commentSuccessBean.getReplyUserId());
                if (replyList == null) {
                    Logger.debug(TAG, "replyList == null");
                }
                // Newest reply goes first. Example: 3 replies plus this one makes 4, which is more
                // than MAX_REPLY, so the loop removes the last reply and sets hasNext on the
                // comment. The comment can then offer more replies.
                replyList.get(currentGroupPosition).add(0, replyBean);
                //判断回复是否超过3条
                while (replyList.get(currentGroupPosition).size() > MAX_REPLY) {
                    //移除最后一条
                    replyList.get(currentGroupPosition).remove(replyList.get(currentGroupPosition).size() - 1);
                    //展示
                    commentList.get(currentGroupPosition).setHasNext(true);
                }
                dealData();

            } else if (requestCode == REQ_CODE_V4) {
                //回复评论显示更多
                moreCommentOrReply.refreshMoreComment(requestCode, commentSuccessBean);
            } else if (requestCode == REQ_CODE_V5 || requestCode == REQ_CODE_V6) {
                //回复评论显示更多
                moreCommentOrReply.refreshMoreComment(requestCode, commentSuccessBean);
            } else if (requestCode == REQ_CODE_V7 || requestCode == REQ_CODE_V8 || requestCode == REQ_CODE_V9) {
                //回复评论显示更多
                moreCommentOrReply.refreshMoreReplay(requestCode, commentSuccessBean);
            } else if (requestCode == REQ_CODE_V10) {
                // A reply to a pinned item is placed under the regular comment whose id equals the
                // saved root id. If that root is not among the shown comments, nothing is added
                // locally.
                for (int i = 0; i < commentList.size(); i++) {
                    if (commentList.get(i).getId().equals(currentRootId)) {
                        ReplyBean replyBean = new ReplyBean(commentSuccessBean.getId(), StringUtils.isEmpty(DS2Application.getInstance().getUserBean().getNickname()) ? context.getString(R.string.anonymous) : StringUtils.decodeText(DS2Application.getInstance().getUserBean().getNickname()), commentSuccessBean.getContent(), commentList.get(i).getUserName(), DS2Application.getInstance().getUserBean().getPicture(), "" + System.currentTimeMillis(), "0", DS2Application.getInstance().getUserBean().getPicture(), "0", false, currentRootId, commentSuccessBean.getParentId(), commentSuccessBean.getReplyUserId());
                        if (replyList == null) {
                            Logger.debug(TAG, "replyList == null");
                        }
                        replyList.get(i).add(0, replyBean);
                        //判断回复是否超过3条
                        while (replyList.get(i).size() > MAX_REPLY) {
                            //移除最后一条
                            replyList.get(i).remove(replyList.get(i).size() - 1);
                            //展示
                            commentList.get(i).setHasNext(true);
                        }
                        dealData();
                    }
                }
            }
        } catch (Exception e1) {
        }
    }

    /**
     * 刷新评论列表
     */
    final void dealData() {
        //刷新置顶评论
        if (mTopAdapter == null) {
            // Built once, bound to topCommentList, and afterwards only notified. reFrashComment
            // sets it to null to force a rebuild.
            mTopAdapter = new TopCommentAdapter(context, topCommentList);
            xlistGroupTopComment.setAdapter(mTopAdapter);
            mTopAdapter.setLikeListener(this);
        } else {
            mTopAdapter.notifyDataSetChanged();
        }


        if (mAdapter == null) {
            Logger.debug(TAG, "mAdapter == null");
            // Bound to the same commentList and replyList objects that the callback and
            // onActivityResult change, so notifyDataSetChanged is enough to show edits.
            mAdapter = new VideoCommentAdapter(context, commentList, replyList, true);
            xListGroupView2.setAdapter(mAdapter);
            mAdapter.setMoreReplyListener(this);
            mAdapter.setLikeListener(this);
        } else {
            Logger.debug(TAG, " mAdapter.notifyDataSetChanged();");
            mAdapter.notifyDataSetChanged();
        }

        // Every regular group is expanded so its replies are visible. onGroupClick returns true,
        // so a tap never collapses a group again.
        for (int i = 0; i < commentList.size(); i++) {
            xListGroupView2.expandGroup(i);
        }
    }

    /**
     * 竖屏
     */
    public void onScreenExit() {
        // The panel is made visible again only when it has children, so a panel that was never
        // filled stays as it is.
        if (moreCommentOrReply != null && moreCommentOrReply.getChildCount() > 0) {
            moreCommentOrReply.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 横屏
     */
    public void onScreenFull() {
        if (moreCommentOrReply != null && moreCommentOrReply.getChildCount() > 0) {
            moreCommentOrReply.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int gName, int gChild, long id) {
        //回复主评论下的子评论
        Logger.debug(TAG, "onChildClick");
        if (videoDetailsBean != null) {
            if (!StringUtils.isEmpty(videoDetailsBean.getVideoId())) {
                if (commentList != null) {
                    if (commentList.size() > gName) {
                        if (replyList != null) {
                            if (replyList.size() > gName) {
                                if (replyList.get(gName).size() > gChild) {
                                    CommentBean cBean = commentList.get(gName);
                                    if (cBean == null) {
                                        Logger.debug(TAG, "cBean == null");
                                        return true;
                                    }
                                    currentRootId = cBean.getId();
                                    currentGroupPosition = gName;
                                    currentChildPosition = gChild;
                                    ReplyBean rBean = replyList.get(gName).get(gChild);
                                    Logger.debug(TAG, "rBean.getId()+\",\"+cBean.getId()+\",\"+rBean.getReplyUserId()+\",\"+rBean.getUserName()" + rBean.getParentId() + "," + cBean.getId() + "," + rBean.getReplyUserId() + "," + rBean.getUserName());
                                    goToComment(2, videoDetailsBean.getVideoId(), rBean.getId() + "," + currentRootId + "," + rBean.getReplyUserId() + "," + rBean.getUserName(), REQ_CODE_V3);

                                }
                            }
                        }
                    }
                }
            }
        }
        // Always true, which consumes the click so the list takes no default action.
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        Logger.debug(TAG, "onGroupClick" + groupPosition);
        // Replying to a regular comment uses that comment as its own root, saves its group
        // position and returns through REQ_CODE_V2.
        if (parent.equals(xListGroupView2)) {
            if (videoDetailsBean != null) {
                if (!StringUtils.isEmpty(videoDetailsBean.getVideoId())) {
                    if (commentList != null) {
                        if (commentList.size() > groupPosition) {
                            CommentBean bean = commentList.get(groupPosition);
                            if (bean == null) {
                                Logger.debug(TAG, "bean == null");
                                return true;
                            }
                            currentRootId = bean.getId();
                            currentGroupPosition = groupPosition;
                            Logger.debug(TAG, "bean.getId()+\",\"+bean.getId()+\",\"+bean.getCommentUserId()" + bean.getId() + "," + bean.getId() + "," + bean.getReplyUserId());
                            goToComment(2, videoDetailsBean.getVideoId(), bean.getId() + "," + currentRootId + "," + bean.getReplyUserId() + "," + bean.getUserName(), REQ_CODE_V2);
                        }
                    }
                }
            }
        } else if (parent.equals(xlistGroupTopComment)) {
            if (videoDetailsBean != null) {
                if (!StringUtils.isEmpty(videoDetailsBean.getVideoId())) {
                    if (topCommentList != null) {
                        if (topCommentList.size() > groupPosition) {
                            TopCommentBean bean = topCommentList.get(groupPosition);
                            // Pinned items without a parentId are ignored. A parentId of "0" marks
                            // a root comment, whose own id becomes the root; otherwise the item's
                            // rootId is used, and the result comes back as REQ_CODE_V10.
                            if (bean == null || StringUtils.isEmpty(bean.getParentId())) {
                                Logger.debug(TAG, "bean == null");
                                return true;
                            }
                            if (bean.getParentId().equals("0")) {
                                currentRootId = bean.getId();
                            } else {
                                currentRootId = bean.getRootId();
                            }
                            currentGroupPosition = groupPosition;
                            goToComment(2, videoDetailsBean.getVideoId(), bean.getId() + "," + currentRootId + "," + bean.getReplyUserId() + "," + bean.getUserName(), REQ_CODE_V10);

                        }
                    }
                }
            }
        }
        // Returning true consumes the group click, so expand and collapse never happen and the
        // groups expanded by dealData stay open.
        return true;
    }

    @Override
    public void showMoreReply(String id, String childIds, String parentId, boolean isChildReply) {
        if (moreCommentOrReply != null) {
            moreCommentOrReply.showReply(id, childIds, parentId, isChildReply);
        }
    }


    /**
     * 加载更多评论
     */
    public void showMoreComment(int id) {
        // Repeated taps are skipped when ClickUtil.isFastClick reports one for this id; otherwise
        // the panel opens the full comment list for the current video.
        if (!ClickUtil.isFastClick(id)) {
            if (videoDetailsBean != null)
                if (moreCommentOrReply != null) {
                    moreCommentOrReply.showComment(videoDetailsBean.getVideoId(), true);
                }
        }
    }

    @Override
    public void onClick(View v) {
        // The enter and exit trace calls wrap the whole switch so that each click is recorded as
        // one event.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.rl_send_comment://点击评论
                if (!ClickUtil.isFastClick(v.getId())) {
                    if (videoDetailsBean != null) {
                        if (!StringUtils.isEmpty(videoDetailsBean.getVideoId())) {
                            // Type 1 opens the input for a new top-level comment, handled as
                            // REQ_CODE_V1, and a write-comment statistic is reported for the
                            // video.
                            goToComment(1, videoDetailsBean.getVideoId(), null, REQ_CODE_V1);
                            StatEvents.reportWriteCommentClick(videoDetailsBean.getVideoId());
                        }
                    }
                }
                break;
            case R.id.img_more_comment:
                showMoreComment(v.getId());
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void syncCommentLike(int fromType, String commentId, String likeCount) {
        try {
            if (fromType == LIKE_FROM_TOP) {
                boolean change = false;
                for (int i = 0; i < commentList.size(); i++) {
                    CommentBean cBean = commentList.get(i);
                    if (cBean.getId().equals(commentId)) {
                        cBean.setPrise(true);
                        cBean.setPraiseCount(likeCount);
                        commentList.set(i, cBean);
                        change = true;
                    }
                }
                if (mAdapter != null) {
                    if (change) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            } else if (fromType == LIKE_FROM_BUTTOM) {
                boolean change = false;
                for (int i = 0; i < topCommentList.size(); i++) {
                    TopCommentBean tBean = topCommentList.get(i);
                    if (tBean.getId().equals(commentId)) {
                        tBean.setPrise(true);
                        tBean.setPraiseCount(likeCount);
                        topCommentList.set(i, tBean);
                        change = true;
                    }
                }
                if (mTopAdapter != null) {
                    if (change) {
                        mTopAdapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
            Logger.debug(TAG, "syncLike direction :" + fromType + "  Exception:" + e.toString());
        }
    }

    @Override
    public void syncReplyLike(int fromType, String id, String CID, String likeCount) {
        try {
            if (fromType == LIKE_FROM_TOP) {
                boolean change = false;
                for (int i = 0; i < commentList.size(); i++) {
                    CommentBean cBean = commentList.get(i);
                    if (cBean.getId().equals(id)) {
                        for (int j = 0; j < replyList.get(i).size(); j++) {
                            ReplyBean rBean = replyList.get(i).get(j);
                            if (rBean.getId().equals(CID)) {
                                rBean.setPrise(true);
                                rBean.setPraiseCount(likeCount);
                                replyList.get(i).set(j, rBean);
                                change = true;
                            }
                        }
                    }
                }
                if (mAdapter != null) {
                    if (change) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            } else if (fromType == LIKE_FROM_BUTTOM) {
                // For LIKE_FROM_BUTTOM, only pinned items whose parentId is non-empty and not "0"
                // can match CID, so pinned root comments are never updated here.
                boolean change = false;
                for (int i = 0; i < topCommentList.size(); i++) {
                    TopCommentBean tBean = topCommentList.get(i);
                    if (!StringUtils.isEmpty(tBean.getParentId())) {
                        if (!tBean.getParentId().equals("0")) {
                            if (tBean.getId().equals(CID)) {
                                tBean.setPrise(true);
                                tBean.setPraiseCount(likeCount);
                                topCommentList.set(i, tBean);
                                change = true;
                            }
                        }
                    }
                }
                if (mTopAdapter != null) {
                    if (change) {
                        mTopAdapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {


        }
    }

    private BeanCallback searchVideoCommentCallBack = new BeanCallback(SearchVideoCommentBean.class) {

        @Override
        public void success(String code, Object data, String message) {
            super.success(code, data, message);
            try {
                Logger.debug(TAG, ConfigKeys.SEARCH_VIDEO_COMMENT + "success");
                SearchVideoCommentBean searchVideoCommentBean = (SearchVideoCommentBean) data;
                // A null response, a null comment list or an empty one all lead to the same state:
                // the no-comment text is shown and both lists are hidden.
                if (searchVideoCommentBean != null) {
                    if (searchVideoCommentBean.getcList() != null) {
                        if (searchVideoCommentBean.getcList().size() != 0) {
                            // The pinned section appears only when the server returned a non-empty
                            // top list.
                            if (searchVideoCommentBean.getTopList() != null) {
                                if (searchVideoCommentBean.getTopList().size() != 0) {
                                    rlTopComment.setVisibility(View.VISIBLE);
                                } else {
                                    rlTopComment.setVisibility(View.GONE);
                                }
                            } else {
                                rlTopComment.setVisibility(View.GONE);
                            }
                            xListGroupView2.setVisibility(VISIBLE);
                            noComment.setVisibility(View.GONE);
                            //清空评论
                            if (topCommentList != null) {
                                topCommentList.clear();
                            }
                            if (commentList != null) {
                                commentList.clear();
                            }
                            if (replyList != null) {
                                replyList.clear();
                            }
                            // The existing list objects are kept and refilled, so the adapters
                            // keep seeing the same lists.
                            if (searchVideoCommentBean.getTopList() != null) {
                                topCommentList.addAll(searchVideoCommentBean.getTopList());
                            }
                            commentList.addAll(searchVideoCommentBean.getcList());
                            if (searchVideoCommentBean.isHasNext()) {
                                imgMoreComment.setVisibility(View.VISIBLE);
                            } else {
                                imgMoreComment.setVisibility(View.GONE);
                            }
                            Logger.debug(TAG, "commentList.size()" + commentList.size());
                            // replyList is rebuilt from each comment's own reply list in the same
                            // order, which restores the parallel indexing.
                            for (CommentBean cBean : commentList) {
                                replyList.add(cBean.getrList());
                            }
                            dealData();
                            // After the lists are bound, either player activity is told that
                            // comments have loaded; other host types get no call.
                            if (context instanceof VideoPlayByIjkActivity) {
                                ((VideoPlayByIjkActivity) context).onCommentsLoaded();
                            } else if (context instanceof VideoPlayActivity) {
                                ((VideoPlayActivity) context).onCommentsLoaded();
                            }
                        } else {
                            noComment.setVisibility(View.VISIBLE);
                            rlTopComment.setVisibility(View.GONE);
                            xListGroupView2.setVisibility(View.GONE);
                        }
                    } else {
                        noComment.setVisibility(View.VISIBLE);
                        rlTopComment.setVisibility(View.GONE);
                        xListGroupView2.setVisibility(View.GONE);
                    }
                } else {
                    noComment.setVisibility(View.VISIBLE);
                    rlTopComment.setVisibility(View.GONE);
                    xListGroupView2.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Logger.debug(TAG, ConfigKeys.SEARCH_VIDEO_COMMENT + " Exception:" + e.toString());
            }
        }

        @Override
        public void error(Throwable ex, String code, String message) {
            super.error(ex, code, message);
            Logger.debug(TAG, ConfigKeys.SEARCH_VIDEO_COMMENT + "error");
            imgMoreComment.setVisibility(View.GONE);
            noComment.setVisibility(View.VISIBLE);
        }

        @Override
        public void finished() {
            super.finished();
        }
    };
}
