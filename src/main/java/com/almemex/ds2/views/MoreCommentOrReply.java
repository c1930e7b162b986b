/*
 * A sliding panel that lists a video's comments with their first replies, and opens a second panel
 * with one comment's full reply thread stacked on top of it. showComment and showReply inflate a
 * panel, add it as a child and send a paged request; the two BeanCallbacks fill parallel comment
 * and reply lists and bind them to a VideoCommentAdapter. Clicks open VideoCommentInputActivity
 * for a result, with a request code that records what was tapped. The host activity then hands the
 * posted text to refreshMoreComment or refreshMoreReplay, which insert it locally using the
 * positions saved at click time. Closing a panel releases its lists and either hides the whole
 * view or reloads the comment panel underneath.
 */
package com.almemex.ds2.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.xutils.http.RequestParams;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.video.VideoPlayActivity;
import com.almemex.ds2.activity.video.VideoPlayByIjkActivity;
import com.almemex.ds2.activity.videocomment.VideoCommentInputActivity;
import com.almemex.ds2.adapter.VideoCommentAdapter;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.CommentBean;
import com.almemex.ds2.bean.CommentSuccessBean;
import com.almemex.ds2.bean.QueryCommentDetailBean;
import com.almemex.ds2.bean.ReplyBean;
import com.almemex.ds2.bean.SearchVideoCommentBean;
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
 * Listens to both list views at once, so every click handler first checks which panel's list view
 * fired before it reads that panel's lists.
 */
public class MoreCommentOrReply extends RelativeLayout implements View.OnClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,VideoCommentAdapter.ShowMoreReplyListener {
    private static final String TAG = "MoreCommentOrReply";
    private ImageView commentCancel;
    XListGroupView commentXListGroupView;
    Context context;
    private View moreComment;
    private View moreReply;
    private RelativeLayout commentSend;
    private RelativeLayout replySend;
    private ImageView replyCancel;
    XListGroupView replyXListGroupView;
    /**
     * Parallel lists for the comment panel: index i of replyList1 holds the replies shown under
     * comment i. Every add and remove in this class touches both at the same index so the indices
     * stay aligned.
     */
    List<CommentBean> commentList1;
    List<List<ReplyBean>> replyList1;
    VideoCommentAdapter mAdapter1;
    /**
     * The reply panel's data: commentList2 holds a single header comment and replyList2 a single
     * list that grows as reply pages load.
     */
    List<CommentBean> commentList2;
    List<List<ReplyBean>> replyList2;
    VideoCommentAdapter mAdapter2;
    String commentId;
    /**
     * Set by the show methods and cleared after the first success or error, so paging and
     * refreshes do not report the click statistic again.
     */
    boolean needStatisticsMoreComment;
    boolean needStatisticsMoreReply;
    String videoId = "";
    /**
     * Page number last returned by the server, with 0 meaning nothing loaded. Requests ask for
     * this value plus one, so a refresh resets it to 0 to fetch page 1 again.
     */
    int commentPageNum;
    boolean commentHasNext;
    int replyPageNum;
    boolean replyHasNext;
    String currentCommentPic;
    /**
     * Group, child and root id saved when an input screen is opened, so the refresh methods can
     * place the posted comment once the result comes back.
     */
    private int currentGroupPosition;
    private int currentChildPosition;
    private String currentRootId;
    public MoreCommentOrReply(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    /**
     * Each call inflates a fresh comment panel. commentPageNum is not reset here; it is 0 on first
     * use and after clearComment, so the request asks for page 1.
     */
    public void showComment(String videoId, boolean isNeedStatisticMoreComment){
        this.needStatisticsMoreComment=isNeedStatisticMoreComment;
        this.videoId=videoId;
        initMoreCommentView();
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.more_comment_or_reply_in);
        moreComment.startAnimation(animation);
        getComment(videoId);
    }
    /**
     * Opens the reply thread of one comment on top of any comment panel. The picture is kept
     * because the header comment built in moreReplyCallback takes it from this field.
     */
    public void showReply(String commentId, String videoId,String currentCommentPic, boolean isNeedStatisticMoreReply){
        this.needStatisticsMoreReply=isNeedStatisticMoreReply;
        this.videoId=videoId;
        this.commentId=commentId;
        this.currentCommentPic=currentCommentPic;
        initMoreReplyView();
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.more_comment_or_reply_in);
        moreReply.startAnimation(animation);
        getReply(commentId,videoId);
    }

    /**
     * 初始化View
     */
    private void initMoreCommentView() {
        // Fresh lists for every panel opened; clearComment nulls them when the panel closes.
        commentList1=new ArrayList<CommentBean>();
        replyList1=new ArrayList<List<ReplyBean>>();
        moreComment = View.inflate(context, R.layout.layout_more_comment, null);
        commentCancel=(ImageView)moreComment.findViewById(R.id.img_more_comment_cancel);
        commentXListGroupView=(XListGroupView) moreComment.findViewById(R.id.xlistgroupview_more_comment);			//评论界面
        commentXListGroupView.setPullLoadEnable(true);//打开上拉加载
        commentXListGroupView.setPullRefreshEnable(true);
        commentXListGroupView.setOnGroupClickListener(this);
        commentXListGroupView.setOnChildClickListener(this);
        // Pull-to-refresh sets the page to 0 so the next request asks for page 1 and the success
        // handler clears the lists. Load-more keeps the page so the next page is appended.
        commentXListGroupView.setXListViewListener(new XListGroupView.IXListViewListener() {
            @Override
            public void onRefresh() {
                Logger.debug(TAG, "commentXListGroupView onRefresh");
                commentPageNum=0;
                getComment(videoId);
            }

            @Override
            public void onLoadMore() {
                Logger.debug(TAG, "commentXListGroupView onLoadMore");
                getComment(videoId);
            }
        });
        commentSend=(RelativeLayout)moreComment.findViewById(R.id.rl_more_comment_send);
        commentCancel.setOnClickListener(this);
        commentSend.setOnClickListener(this);
        // The panel becomes a child of this layout; clearReply uses the number of children to tell
        // whether a comment panel lies beneath.
        addView(moreComment);
    }
    /**
     * 初始化回复View
     */
    private void initMoreReplyView() {
        commentList2=new ArrayList<CommentBean>();
        replyList2=new ArrayList<List<ReplyBean>>();
        moreReply = View.inflate(context, R.layout.layout_more_reply, null);
        replyCancel=(ImageView)moreReply.findViewById(R.id.img_more_reply_cancel);
        replyXListGroupView=(XListGroupView) moreReply.findViewById(R.id.xlistgroupview_more_reply);
        replySend=(RelativeLayout)moreReply.findViewById(R.id.rl_more_reply_send);
        replyCancel.setOnClickListener(this);
        replySend.setOnClickListener(this);
        replyXListGroupView.setPullLoadEnable(true);//打开上拉加载
        replyXListGroupView.setPullRefreshEnable(true);
        replyXListGroupView.setOnGroupClickListener(this);
        replyXListGroupView.setOnChildClickListener(this);
        replyXListGroupView.setXListViewListener(new XListGroupView.IXListViewListener() {
            @Override
            public void onRefresh() {
                Logger.debug(TAG, "replyXListGroupView  onRefresh");
                replyPageNum=0;
                getReply(commentId,videoId);
            }

            @Override
            public void onLoadMore() {
                Logger.debug(TAG, "replyXListGroupView  onLoadMore");
                getReply(commentId, videoId);
            }
        });
        // When opened from the comment panel this is the second child, so closing it leaves the
        // comment panel in place.
        addView(moreReply);
    }
     private BeanCallback searchVideoCommentCallBack=new BeanCallback(SearchVideoCommentBean.class) {
         @Override
         public void success(String code, Object data, String message) {
             super.success(code, data, message);
             try {
                 // Reports the statistic once per showComment call, whatever the response code.
                 if(needStatisticsMoreComment) {
                     StatEvents.reportReviewCommentClick(videoId,code);
                     needStatisticsMoreComment=false;
                 }
                 // Made visible only once a response arrives, which undoes the GONE set by allBack
                 // on an earlier close.
                 setVisibility(VISIBLE);
              SearchVideoCommentBean sBean=(SearchVideoCommentBean)data;
             commentHasNext=sBean.isHasNext();
              commentPageNum=sBean.getPageNum();
              // Load-more is switched off when the server reports no next page, so the list cannot
              // ask past the end.
              commentXListGroupView.setPullLoadEnable(commentHasNext);
              if(sBean==null||sBean.getcList()==null||sBean.getcList().size()==0){
                  Logger.debug(TAG,"sBean == null || sBean.getcList() == null || sBean.getcList().size() == 0");
                  return;
              }
                  // A returned page 1 means a fresh start (first open or refresh), so earlier rows
                  // are dropped before the new page is appended.
                  if(commentPageNum==1) {
                      Logger.debug(TAG, "commentPageNum == 0");
                      if(commentList1!=null){
                          commentList1.clear();
                          replyList1.clear();
                      }
                  }
                  List<CommentBean> commentList=sBean.getcList();
                  if(commentList==null||commentList.size()==0){
                      Logger.debug(TAG,commentList==null?"commentList == null":"commentList.size == 0");
                      return;
                  }
                  commentList1.addAll(commentList);
                 Logger.debug(TAG,"commentList.size()"+commentList1.size());
                  // One reply list per new comment, added in the same order, keeps replyList1
                  // aligned with commentList1.
                  for(CommentBean cBean:commentList){
                      replyList1.add(cBean.getrList());
                  }
                  // The adapter holds the same list objects, so after the first page a notify is
                  // enough to show appended rows.
                  if(mAdapter1==null){
                      Logger.debug(TAG, "mAdapter == null");
                      mAdapter1 = new VideoCommentAdapter(context, commentList1,replyList1,true);
                      commentXListGroupView.setAdapter(mAdapter1);
                  }else{
                      Logger.debug(TAG, " mAdapter.notifyDataSetChanged();");
                      mAdapter1.notifyDataSetChanged();
                  }
                  // Every group is expanded so the replies under each comment are visible without
                  // a tap; the arrow indicator is removed as well.
                  for (int i = 0; i < commentList1.size(); i++) {// 展开被隐藏的分组
                      commentXListGroupView.expandGroup(i);
                  }
                  commentXListGroupView.setGroupIndicator(null);
                  // Lets the adapter call showMoreReply, which opens the reply panel for the
                  // chosen comment.
                  mAdapter1.setMoreReplyListener(MoreCommentOrReply.this);
                 }catch (Exception e){
                      Logger.debug(TAG, "searchVideoCommentCallBack exception:" + e.toString());
                 }
         }
         @Override
         public void error(Throwable ex, String code, String message) {
             super.error(ex, code, message);
             // A failed request also uses up the one-time report, passing the failure code.
             if(needStatisticsMoreComment) {
                 StatEvents.reportReviewCommentClick(videoId,code);
                 needStatisticsMoreComment=false;
             }
         }
         @Override
         public void finished() {
             super.finished();
             // Both spinners are stopped whatever the outcome, so a failed request does not leave
             // the list stuck in loading. A panel closed meanwhile has no list left.
             if (commentXListGroupView != null) {
                 commentXListGroupView.stopLoadMore();
                 commentXListGroupView.stopRefresh();
             }
         }
     };
    private BeanCallback moreReplyCallback=new BeanCallback(QueryCommentDetailBean.class) {
        @Override
        public void success(String code, Object data, String message) {
            super.success(code, data, message);
            try {
                if(needStatisticsMoreReply) {
                    StatEvents.reportReviewReplayClick(videoId,commentId,code);
                    needStatisticsMoreReply=false;
                }
                setVisibility(VISIBLE);
                QueryCommentDetailBean qBean=(QueryCommentDetailBean)data;
                // Paging state is read from the response before its reply list is checked, so
                // load-more is disabled even when a page comes back empty.
                replyHasNext=qBean.isHasNext();
                replyPageNum=qBean.getPageNum();
                replyXListGroupView.setPullLoadEnable(replyHasNext);
                if(qBean==null||qBean.getReplyList()==null||qBean.getReplyList().size()==0){
                    Logger.debug(TAG, "sBean == null || sBean.getcList() == null || sBean.getcList().size() == 0");
                    return;
                }
                // Page 1 clears both lists so a refresh does not keep the previous thread.
                if(replyPageNum==1) {
                    Logger.debug(TAG, "commentPageNum == 0");
                    if(commentList2!=null){
                        commentList2.clear();
                        replyList2.clear();
                    }
                }
                List<ReplyBean> reList=qBean.getReplyList();
                Logger.debug(TAG,"videoId"+videoId);
                // The header comment is rebuilt from the detail response, with the picture passed
                // to showReply and the signed-in user's id.
                CommentBean cBean=new CommentBean(qBean.getId(),qBean.getUserName(),qBean.getCommentDate(),
                                                    qBean.getPraiseCount(),qBean.getReplyCount(),qBean.getContent(),currentCommentPic,qBean.isPrise(),videoId,DS2Application.getInstance().getUserBean().getUserId(),null,false);
                // The old header is replaced rather than kept, so commentList2 holds exactly one
                // group after every page.
                if(commentList2!=null){
                    if(commentList2.size()!=0){
                        commentList2.clear();
                    }
                    commentList2.add(cBean);
                }
                // On the first page the response's list itself becomes the single group's
                // children; later pages are added into that same list. For example, a first page
                // of 10 replies followed by a page of 4 leaves 14 rows under the header.
                if(replyList2!=null){
                    if(replyList2.size()==0){
                        replyList2.add(reList);
                    }else{
                        if(replyList2.size()==1){
                            for(ReplyBean rBean:reList){
                                replyList2.get(0).add(rBean);
                            }
                        }
                    }
                }
                Logger.debug(TAG, "commentList2.size()" + commentList2.size()+"replyList2.size()"+replyList2.get(0).size());
                if(mAdapter2==null){
                    Logger.debug(TAG, "mAdapter == null");
                    // Unlike the comment panel, no more-reply listener is set on this adapter.
                    mAdapter2 = new VideoCommentAdapter(context, commentList2,replyList2,false);
                    replyXListGroupView.setAdapter(mAdapter2);
                }else{
                    Logger.debug(TAG, " mAdapter.notifyDataSetChanged();");
                    mAdapter2.notifyDataSetChanged();
                }
                for (int i = 0; i < commentList2.size(); i++) {// 展开被隐藏的分组
                    replyXListGroupView.expandGroup(i);
                }
                replyXListGroupView.setGroupIndicator(null);
            }catch (Exception e){
                Logger.debug(TAG, "moreReplyCallback exception:" + e.toString());
            }
        }

        @Override
        public void error(Throwable ex, String code, String message) {
            super.error(ex, code, message);
            if(needStatisticsMoreReply) {
                StatEvents.reportReviewReplayClick(videoId,commentId,code);
                needStatisticsMoreReply=false;
            }
        }

        @Override
        public void finished() {
            super.finished();
            // clearReply nulls this field, so a request that finishes after the panel closed skips
            // it.
            if (replyXListGroupView != null) {
                replyXListGroupView.stopRefresh();
                replyXListGroupView.stopLoadMore();
            }
        }
    };
    /**
     * 获取评论
     */
    final void getComment(String videoId){
        // Sends both the user id and the guest id with every request, with a fixed page size of
        // 10.
        HashMap<String , Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("contentId", videoId);
        paramsMap.put("userId",DS2Application.getInstance().getUserBean().getUserId());
        paramsMap.put("guestId", DS2Application.getInstance().getGuestId());
        paramsMap.put("pageSize", 10);
        // For example, after page 2 has loaded commentPageNum is 2 and load-more asks for page 3;
        // after a refresh it is 0 and page 1 is asked for.
        paramsMap.put("pageNum", commentPageNum + 1);
        RequestParams httpRequest = new RequestBuilder(AppConfig.getInstance().buildUrl(ConfigKeys.SEARCH_VIDEO_COMMENT))
                .setJsonBody(paramsMap).getRequest();
        RequestManager.getInstance().send(httpRequest, searchVideoCommentCallBack);
    }
    /**获取回复
     */
    final void getReply(String cotmmentId,String videoId){
        // The reply thread is looked up by the comment id together with the video id, paged the
        // same way as comments.
        HashMap<String , Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("id",cotmmentId);
        paramsMap.put("contentId",videoId);
        paramsMap.put("userId",DS2Application.getInstance().getUserBean().getUserId());
        paramsMap.put("guestId", DS2Application.getInstance().getGuestId());
        paramsMap.put("pageSize", 10);
        paramsMap.put("pageNum", replyPageNum + 1);
        RequestParams httpRequest = new RequestBuilder(AppConfig.getInstance().buildUrl(ConfigKeys.COMMENT_DETAIL))
                .setJsonBody(paramsMap).getRequest();
        RequestManager.getInstance().send(httpRequest, moreReplyCallback);
    }
    /**
     * 清理资源
     */
    private void clearComment(){
        // Drops the comment panel's lists and adapter. Nulling the list view field is what makes
        // finished skip a request that completes after the panel closed.
        if(replyList1!=null){
           replyList1.clear();
            replyList1=null;
        }
        if(commentList1!=null){
            commentList1.clear();
            commentList1=null;
        }
        if(mAdapter1!=null){
            mAdapter1.clearMoreReplyListener();
            mAdapter1 = null;
        }
        if (commentXListGroupView!=null){
            commentXListGroupView=null;
        }
        if(moreComment!=null){
            removeView(moreComment);
        }
        // Paging is reset so the next showComment asks for page 1.
        commentHasNext=false;
        commentPageNum=0;
        // The out animation starts on the detached panel, then allBack removes every child, which
        // also closes any reply panel stacked above.
        if(context!=null){
           Animation animation = AnimationUtils.loadAnimation(context, R.anim.more_comment_or_reply_out);
            moreComment.startAnimation(animation);
            allBack();
        }
    }
    /**
     * 清理资源
     */
    private void clearReply(){
        // Same release as clearComment, for the reply panel's state.
        if(replyList2!=null){
            replyList2.clear();
            replyList2=null;
        }
        if(commentList2!=null){
            commentList2.clear();
            commentList2=null;
        }
        if(mAdapter2!=null){
            mAdapter2.clearMoreReplyListener();
            mAdapter2 = null;
        }
        if (replyXListGroupView!=null){
            replyXListGroupView=null;
        }
        if(moreReply!=null){
            removeView(moreReply);
        }
        replyHasNext=false;
        replyPageNum=0;
        if(context!=null){
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.more_comment_or_reply_out);
           moreReply.startAnimation(animation);
            // No child left means the reply panel was opened without a comment panel beneath, so
            // the whole view is hidden. Otherwise the comment panel is re-fetched from page 1, and
            // its success handler clears and refills commentList1.
            if(getChildCount()==0) {
                allBack();
            }else{
                commentPageNum=0;
                getComment(videoId);
            }
        }
    }

    /**
     * Removes every panel, hides the view and tells the hosting video activity that the panel is
     * gone. Any other host context is only hidden.
     */
    private void allBack(){
        Logger.debug(TAG,this.getChildCount()+"this.getChildCount()");
        this.removeAllViews();
        this.setVisibility(GONE);
        try{
            if(context instanceof VideoPlayActivity){
                ((VideoPlayActivity)context).onMoreCommentOrReplyHidden();
            }else {
                if(context instanceof VideoPlayByIjkActivity){
                    ((VideoPlayByIjkActivity)context).onMoreCommentOrReplyHidden();
                }
            }
        }catch (Exception e){
            Logger.debug(TAG,"allBack Exception:"+e.toString());
        }
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Cancel buttons close their own panel; send buttons open the input screen for a new
        // comment or for a reply to the header comment.
        switch (v.getId()){
            case R.id.img_more_comment_cancel:
                Logger.debug(TAG, "img_more_comment_cancel click");
                clearComment();
                break;
            case R.id.rl_more_comment_send:
                // isFastClick filters repeated taps so one press does not open the input screen
                // twice.
                if(!ClickUtil.isFastClick(R.id.rl_more_comment_send)) {
                    goToComment(1, videoId, null, VideoCommentView.REQ_CODE_V4);
                    StatEvents.reportWriteCommentClick(videoId);
                }
                break;
            case R.id.img_more_reply_cancel:
                Logger.debug(TAG, "img_more_reply_cancel click");
                clearReply();
                break;
            case R.id.rl_more_reply_send:
                // The reply panel can only be answered once its header comment has loaded. The
                // reply string repeats the comment's id, because the header comment is its own
                // root.
                if(!ClickUtil.isFastClick(R.id.rl_more_reply_send)&&commentList2!=null&&commentList2.size()!=0) {
                    CommentBean cBean = commentList2.get(0);
                    currentGroupPosition = 0;
                    currentRootId = cBean.getId();
                    goToComment(2, videoId, cBean.getId() + "," + cBean.getId() + "," + cBean.getReplyUserId() + "," + cBean.getUserName(),94);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
    /**
     * Starts the input screen for a result. The context must be an Activity, since the cast is
     * unchecked. The request code comes back with the result and later tells the refresh methods
     * what kind of target was tapped.
     */
    private void goToComment(int type,String currentVideoId,String replyStr,int requestCode){
                    Intent intent=new Intent(context, VideoCommentInputActivity.class);
                    intent.putExtra("input_type",type);
                    intent.putExtra("video_id",currentVideoId);
                    // A plain comment passes a null reply string, so the extra is left out and the
                    // input screen receives no reply target.
                    if(!StringUtils.isEmpty(replyStr)){
                        intent.putExtra("reply_str",replyStr);
                    }
                    ((Activity) context).startActivityForResult(intent,requestCode);
    }

    /**
     * Inserts a just-posted comment or reply into the comment panel locally instead of reloading
     * it, then rebinds through dealCommentData.
     */
    public void refreshMoreComment(int requestCode,CommentSuccessBean commentSuccessBean){
        try{
         if(commentList1!=null&&replyList1!=null) {
             if (requestCode == VideoCommentView.REQ_CODE_V4) {//评论
                 CommentBean commentBean = new CommentBean(commentSuccessBean.getId(), StringUtils.isEmpty(DS2Application.getInstance().getUserBean().getNickname())?context.getString(R.string.anonymous):StringUtils.cleanText(DS2Application.getInstance().getUserBean().getNickname()),
                         System.currentTimeMillis() + "", "0", "0",
                         commentSuccessBean.getContent(), DS2Application.getInstance().getUserBean().getPicture(), false, commentSuccessBean.getContentId(),
                         StringUtils.isEmpty(commentSuccessBean.getReplyUserId()) ? commentSuccessBean.getUserId() : commentSuccessBean.getReplyUserId(), null,false);
                 // Keeps the list from growing past its size once it reaches 6. For example, 6
                 // comments lose the last one and gain the new one at the top, still 6; with 10 it
                 // stays 10.
                 if(commentList1.size()>=6){//删除最后一个评论和回复
                     commentList1.remove(commentList1.size() - 1);
                     replyList1.remove(replyList1.size() - 1);
                 }
                 commentList1.add(0, commentBean);
                 // An empty reply list at index 0 keeps replyList1 aligned with the comment
                 // inserted at index 0.
                 replyList1.add(0, new ArrayList<ReplyBean>());
             } else {
                 // The target name depends on how the reply was opened: code 96 comes from a group
                 // click, so it is the comment's author; otherwise it is the author of the reply
                 // at the saved child position.
                 if ((requestCode == VideoCommentView.REQ_CODE_V5||requestCode == VideoCommentView.REQ_CODE_V6)) {//回复
                     ReplyBean replyBean = new ReplyBean(commentSuccessBean.getId(), StringUtils.isEmpty(DS2Application.getInstance().getUserBean().getNickname())?context.getString(R.string.anonymous):StringUtils.cleanText(DS2Application.getInstance().getUserBean().getNickname()),
                             commentSuccessBean.getContent(),
                             requestCode==96?commentList1.get(currentGroupPosition).getUserName():replyList1.get(currentGroupPosition).get(currentChildPosition).getUserName(), DS2Application.getInstance().getUserBean().getPicture(), System.currentTimeMillis() + "", "0", DS2Application.getInstance().getUserBean().getPicture()
                             , "0", false, currentRootId, commentSuccessBean.getParentId(), commentSuccessBean.getReplyUserId());
                     replyList1.get(currentGroupPosition).add(0, replyBean);
                     // Only three replies stay under a comment here. Each trimmed row marks the
                     // comment as having more, so the adapter can offer the full thread.
                     while (replyList1.get(currentGroupPosition).size() > 3) {//删除最后一个回复
                         replyList1.get(currentGroupPosition).remove(replyList1.get(currentGroupPosition).size() - 1);
                         commentList1.get(currentGroupPosition).setHasNext(true);
                     }
                 }
             }
         }else{
             // Nothing is inserted when the comment panel has been closed; the finally block still
             // runs dealCommentData.
             Logger.debug(TAG, "commentList1 == null || replyList1 == null requestCode ="+requestCode);
             return;
         }}catch(Exception e){
            Logger.debug(TAG,"refreshMoreComment exception:"+e.toString());
         }finally {
             // Runs on every path, including the early return and a caught exception.
             dealCommentData();
         }
    }
    /**
     * Adds a posted reply to the top of the reply panel's single list, after checking that the
     * saved positions still fit the loaded data.
     */
    public void refreshMoreReplay(int requestCode,CommentSuccessBean commentSuccessBean){
        try{
            if(commentList2!=null&&replyList2!=null) {
                // Code 92 comes from a child click and needs both a valid group and a valid child
                // index. Every other code needs a valid group index.
                if (requestCode != 92) {
                    if(commentList2.size()<=currentGroupPosition){
                        Logger.debug(TAG, "commentList2.size() <= currentGroupPosition requestCode = "+requestCode);
                        return;
                    }
                }else{
                    if(replyList2.size()<=currentGroupPosition||replyList2.get(currentGroupPosition)==null||replyList2.get(currentGroupPosition).size()<=currentChildPosition){
                        Logger.debug(TAG, "replyList2.size()" +
                                "<=currentGroupPosition || replyList2.get(currentGroupPosition) == null || replyList2.get(currentGroupPosition).size() <=currentChildPosition = "+requestCode);

                        return;
                    }
                }
                // Whatever row was answered, the new reply goes to the top of the one group,
                // replyList2.get(0).
                if (requestCode == VideoCommentView.REQ_CODE_V7||requestCode == VideoCommentView.REQ_CODE_V8||requestCode == VideoCommentView.REQ_CODE_V9) {//全部回复
                    ReplyBean replyBean = new ReplyBean(commentSuccessBean.getId(), StringUtils.isEmpty(DS2Application.getInstance().getUserBean().getNickname())?context.getString(R.string.anonymous):StringUtils.cleanText(DS2Application.getInstance().getUserBean().getNickname()),
                            commentSuccessBean.getContent(),
                            requestCode==92?replyList2.get(currentGroupPosition).get(currentChildPosition).getUserName():commentList2.get(currentGroupPosition).getUserName(), DS2Application.getInstance().getUserBean().getPicture(), System.currentTimeMillis() + "", "0", DS2Application.getInstance().getUserBean().getPicture(), "0", false, currentRootId, commentSuccessBean.getParentId(), commentSuccessBean.getReplyUserId());
                    replyList2.get(0).add(0, replyBean);
                }
            }else{
                Logger.debug(TAG, "commentList2 == null || replyList2 == null requestCode = "+requestCode);
                return;
            }}catch(Exception e){
            Logger.debug(TAG,"refreshMoreReplay exception:"+e.toString());
        }finally {
            // Rebinds the reply list on every path, including the early returns.
            dealReplyData();
        }
    }

    /**
     * Called by the comment panel's adapter, so the reply panel opens on top of the comment panel,
     * which stays in place.
     */
    @Override
    public void showMoreReply(String commentId, String videoId, String currentCommentPic, boolean needStatisticsMoreReply) {
        showReply(commentId, videoId,currentCommentPic, needStatisticsMoreReply);
    }

    /**
     * A tap on a reply opens the input screen to answer it. Group, child and root id are saved
     * first so the refresh methods can find the row later.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if(parent.equals(commentXListGroupView)) {
            Logger.debug(TAG, "commentXListGroupView onChildClick");
            // Bounds are checked against both parallel lists, because a tap can arrive for a row
            // that is no longer there after a refresh.
            if(commentList1!=null&&commentList1.size()>groupPosition&&replyList1!=null&&replyList1.size()>groupPosition&&replyList1.get(groupPosition).size()>childPosition){
                CommentBean cBean = commentList1.get(groupPosition);
                if(cBean == null){
                    Logger.debug(TAG, "cBean == null");
                }else {
                    currentRootId=cBean.getId();
                    currentGroupPosition=groupPosition;
                    currentChildPosition=childPosition;
                    ReplyBean rBean=replyList1.get(groupPosition).get(childPosition);
                    Logger.debug(TAG,"rBean.getId()+\",\"+cBean.getId()+\",\"+rBean.getCommentUserId()"+rBean.getParentId()+","+cBean.getId()+","+rBean.getReplyUserId());
                    // The reply string is reply id, root comment id, the reply's reply-user id and
                    // the reply's author name, joined by commas; code 95 marks a reply tapped in
                    // the comment panel.
                    goToComment(2, videoId, rBean.getId() + "," + currentRootId + "," + rBean.getReplyUserId() + "," + rBean.getUserName(),95);
                }
            }
        }else{
            if(parent.equals(replyXListGroupView)){
                Logger.debug(TAG, "replyXListGroupView onChildClick");
                if(commentList2!=null&&commentList2.size()>groupPosition&&replyList2!=null&&replyList2.size()>groupPosition&&replyList2.get(groupPosition).size()>childPosition){
                    CommentBean cBean = commentList2.get(groupPosition);
                    ReplyBean rBean=replyList2.get(groupPosition).get(childPosition);
                    if(cBean == null||rBean==null) {
                        Logger.debug(TAG, "cBean == null || rBean == null");
                    }else {
                        currentRootId = cBean.getId();
                        currentGroupPosition=groupPosition;
                        currentChildPosition=childPosition;
                        Logger.debug(TAG,"rBean.getId()+\",\"+cBean.getId()+\",\"+rBean.getCommentUserId()"+rBean.getParentId()+","+cBean.getId()+","+rBean.getReplyUserId());
                        // Code 92 marks a reply tapped in the reply panel; refreshMoreReplay
                        // checks the child index only for this code.
                        goToComment(2, videoId, rBean.getId() + "," + currentRootId + "," + rBean.getReplyUserId() + "," + rBean.getUserName(),92);
                    }
                }
            }
        }
        // Returning true marks the click as handled by this listener.
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        if(parent.equals(commentXListGroupView)) {
            Logger.debug(TAG, "commentXListGroupView onGroupClick"+groupPosition);
            CommentBean bean = commentList1.get(groupPosition);
            if (bean == null) {
                Logger.debug(TAG, "bean == null");
            }
            else {
                currentRootId=bean.getId();
                currentGroupPosition=groupPosition;
                Logger.debug(TAG,"bean.getId()+\",\"+bean.getId()+\",\"+bean.getCommentUserId()"+bean.getId()+","+bean.getId()+","+bean.getReplyUserId());
                goToComment(2, videoId, bean.getId() + "," + currentRootId + "," + bean.getReplyUserId() + "," + bean.getUserName(),96);
            }
        }else{
            if(parent.equals(replyXListGroupView)){
                Logger.debug(TAG, "replyXListGroupView onChildClick");
                CommentBean bean = commentList2.get(groupPosition);
                if (bean == null) {
                    Logger.debug(TAG, "bean == null");
                }else {
                    currentRootId=bean.getId();
                    currentGroupPosition=groupPosition;
                    Logger.debug(TAG,"bean.getId()+\",\"+bean.getId()+\",\"+bean.getCommentUserId()"+bean.getId()+","+bean.getId()+","+bean.getReplyUserId());
                    goToComment(2, videoId, bean.getId() + "," + currentRootId + "," + bean.getReplyUserId() + "," + bean.getUserName(),93);
                }
            }
        }
        // Returning true tells ExpandableListView the click is handled, so it does not collapse
        // the group and the replies stay visible.
        return true;
    }

    /**
     * Binds the comment lists after a local insert in the same way the success handler does,
     * creating the adapter and setting its listener if none exists yet. Errors are swallowed.
     */
    private void dealCommentData(){
        try {
            if (mAdapter1 == null) {
                Logger.debug(TAG, "mAdapter == null");
                mAdapter1 = new VideoCommentAdapter(context, commentList1, replyList1, true);
                commentXListGroupView.setAdapter(mAdapter1);
                mAdapter1.setMoreReplyListener(MoreCommentOrReply.this);
            } else {
                Logger.debug(TAG, " mAdapter.notifyDataSetChanged();");
                mAdapter1.notifyDataSetChanged();
            }
            for (int i = 0; i < commentList1.size(); i++) {// 展开被隐藏的分组
                commentXListGroupView.expandGroup(i);
            }
        }catch (Exception e){

        }finally {
            // Runs even when binding threw, so the group arrow stays hidden.
            commentXListGroupView.setGroupIndicator(null);
        }
    }
    /**
     * The reply panel's counterpart of dealCommentData, used after refreshMoreReplay.
     */
    private void dealReplyData(){
        try {
            if (mAdapter2 == null) {
                Logger.debug(TAG, "mAdapter == null");
                // When this creates the adapter, it passes true, where moreReplyCallback passes
                // false.
                mAdapter2 = new VideoCommentAdapter(context, commentList2, replyList2, true);
                replyXListGroupView.setAdapter(mAdapter2);
                mAdapter2.setMoreReplyListener(MoreCommentOrReply.this);
            } else {
                Logger.debug(TAG, " mAdapter.notifyDataSetChanged();");
                mAdapter2.notifyDataSetChanged();
            }
            for (int i = 0; i < commentList2.size(); i++) {// 展开被隐藏的分组
                replyXListGroupView.expandGroup(i);
            }
        }catch (Exception e){

        }finally {
            replyXListGroupView.setGroupIndicator(null);
        }
    }
}
