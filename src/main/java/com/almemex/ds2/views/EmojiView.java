/*
 * Shows a horizontal strip of emoji for one video and fetches that strip from the server. Each
 * constructor inflates the layout and connects a RecyclerView to an adapter over the shared list.
 * findEmojiList then posts the user, guest and video ids and passes the reply to
 * videoEmojiCallBack, which either fills the list and shows the view or hides it. Only the reply
 * to the most recent request is applied.
 */
package com.almemex.ds2.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xutils.http.RequestParams;

import com.almemex.ds2.R;
import com.almemex.ds2.adapter.EmojiAdapter;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.VideoEmojiBean;
import com.almemex.ds2.bean.VideoEmojiItemBean;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;

public class EmojiView extends LinearLayout {

    private RecyclerView emojiLayout;
    private TextView emojiTitle;
    private View contentView;
    private Context context;
    private LayoutInflater inflater;

    EmojiAdapter mAdapter;

    /**
     * Backing data handed to the adapter in initView; success clears and refills this same object
     * instead of assigning a new list, then notifies the adapter.
     */
    ArrayList<VideoEmojiItemBean> list = new ArrayList<>();

    public EmojiView(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();

    }

    public EmojiView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();

    }

    public EmojiView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmojiView(Context context, AttributeSet attributeSet, int i, int i1) {
        super(context, attributeSet, i, i1);
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
    }

    /**
     * Every constructor calls this after assigning context, because both the inflation and the
     * layout manager use it.
     */
    private void initView() {
        // Inflated without a parent and then added across the whole row.
        contentView = View.inflate(context, R.layout.layout_emoji, null);
        emojiTitle = (TextView) contentView.findViewById(R.id.emojiTitle);
        emojiLayout = (RecyclerView) contentView.findViewById(R.id.emojiLayout);
        LinearLayoutManager ms = new LinearLayoutManager(context);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        emojiLayout.setLayoutManager(ms);
        mAdapter = new EmojiAdapter(context, list);
        emojiLayout.setAdapter(mAdapter);
        addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Id of the latest video requested; replies for any other id are dropped, and success passes
     * this id on to the adapter.
     */
    String videoId = "";

    /**
     * Builds the JSON body from the current user id, the guest id and the given video id, then
     * sends it through RequestManager. For example, calling with "a" and then "b" before the first
     * reply arrives sets videoId to "b", so the reply for "a" fails the id check and is ignored.
     */
    public void findEmojiList(String vedioId) {
        String url = AppConfig.getInstance().buildUrl(ConfigKeys.videoEmojiList);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        params.put("guestId", DS2Application.getInstance().getGuestId());
        params.put("videoId", vedioId);

        RequestParams request = new RequestBuilder(url).setJsonBody(params).getRequest();

        videoId = vedioId;
        // Captured per call so each callback can compare its own id with videoId at the moment its
        // reply comes back.
        final String requestedId = vedioId;
        RequestManager.getInstance().send(request, new BeanCallback(VideoEmojiBean.class) {
            @Override
            public void success(String code, Object data, String message) {
                if (TextUtils.equals(requestedId, videoId)) {
                    videoEmojiCallBack.success(code, data, message);
                }
            }

            @Override
            public void error(Throwable ex, String code, String message) {
                if (TextUtils.equals(requestedId, videoId)) {
                    videoEmojiCallBack.error(ex, code, message);
                }
            }
        });
    }


    /**
     * Applies a reply to the view: an error or a reply with no emojis hides the whole strip, and a
     * non-empty list shows it again.
     */
    private BeanCallback videoEmojiCallBack = new BeanCallback(VideoEmojiBean.class) {
        @Override
        public void success(String code, Object data, String message) {
            VideoEmojiBean bean = (VideoEmojiBean) data;
            // A null bean, a null list and an empty list are all handled the same way.
            if (bean == null || bean.getEmojis() == null || bean.getEmojis().size() == 0) {
                EmojiView.this.setVisibility(View.GONE);
                return;
            }
            EmojiView.this.setVisibility(View.VISIBLE);
            list.clear();
            list.addAll(bean.getEmojis());
            // Set before the refresh call, so the adapter already holds the new id when it is told
            // the data changed.
            mAdapter.setVideoId(videoId);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void error(Throwable ex, String code, String message) {
            EmojiView.this.setVisibility(View.GONE);
        }

        @Override
        public void finished() {

        }
    };
}
