/*
 * Builds a video comment or a reply and posts it to the comment service. onCreate reads input_type
 * (default 1) and video_id; for type 2 it splits reply_str into the reply target and puts the
 * replied user's name in the hint. The input is capped at MAX_LENGTH, and CommentTextWatcher keeps
 * the "n/140" counter up to date through updateInputCount. A send tap trims the text, rejects it
 * if empty, and otherwise calls commitComment, which sends COMMENT_COMMIT to
 * CommentCommitCallback. A tap outside the input and the back key both post
 * HideKeyboardAndFinishTask on the handler.
 */
package com.almemex.ds2.activity.videocomment;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.TopBaseActivity;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.CommentSuccessBean;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.util.ClickUtil;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

/**
 * Writes a comment on a video (input_type 1) or a reply (input_type 2, target in reply_str as
 * "id,rootId,replyUserId,userName"). The stored comment goes back as "comment_success".
 */
public class VideoCommentInputActivity extends TopBaseActivity implements View.OnClickListener {

    public static final int MAX_LENGTH = 140;

    String videoId;
    String replyId;
    private String rootId;
    private String replyUserId;
    private int inputType;

    EditText inputEditText;
    View sendButton;
    private TextView countText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_comment_input);

        // A missing extra falls back to 1, so an intent with no type opens a plain video comment.
        inputType = getIntent().getIntExtra("input_type", 1);
        videoId = getIntent().getStringExtra("video_id");

        inputEditText = (EditText) findViewById(R.id.comment_input);
        sendButton = findViewById(R.id.comment_send);
        countText = (TextView) findViewById(R.id.comment_count);

        String replyStr = getIntent().getStringExtra("reply_str");
        // Reply fields are only read for type 2 with a non-empty reply_str; otherwise replyId
        // stays null and the post goes out as a plain comment.
        if (inputType == 2 && !StringUtils.isEmpty(replyStr)) {
            // The limit of 4 keeps any commas in the user name inside parts[3]: "c9,c1,u5,Ann, B"
            // gives ["c9", "c1", "u5", "Ann, B"].
            String[] parts = replyStr.split(",", 4);
            replyId = parts[0];
            // A short string still works. For "c9" alone, rootId becomes "c9" and replyUserId
            // becomes "".
            rootId = parts.length > 1 ? parts[1] : replyId;
            replyUserId = parts.length > 2 ? parts[2] : "";
            // An empty name, or the literal text "null", shows the anonymous string instead.
            String userName = parts.length > 3 && !StringUtils.isEmpty(parts[3]) && !parts[3].equals("null")
                    ? parts[3] : getString(R.string.anonymous);
            inputEditText.setHint(getString(R.string.comment_reply_hint, userName));
        }

        // The LengthFilter cuts off typed or pasted text past 140 characters, so the counter can
        // never read above 140/140.
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        inputEditText.addTextChangedListener(new CommentTextWatcher(this));
        // The counter shows "0/140" before the watcher sees any text.
        updateInputCount(0);

        sendButton.setOnClickListener(this);
        findViewById(R.id.comment_outside).setOnClickListener(this);
        inputEditText.requestFocus();
    }

    final void updateInputCount(int count) {
        countText.setText(count + "/" + MAX_LENGTH);
    }

    private void commitComment(String content) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("contentId", videoId);
        params.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        params.put("guestId", DS2Application.getInstance().getGuestId());
        params.put("content", content);
        // The parent, root and reply-user fields are only sent when a reply target was parsed.
        if (!StringUtils.isEmpty(replyId)) {
            params.put("parentId", replyId);
            params.put("rootId", rootId);
            params.put("replyUserId", replyUserId);
        }
        // The send button is disabled while the request runs, so repeated taps do not post the
        // same comment twice.
        sendButton.setClickable(false);
        RequestManager.getInstance().send(new RequestBuilder(AppConfig.getInstance().buildUrl(ConfigKeys.COMMENT_COMMIT))
                .setJsonBody(params).getRequest(), new CommentCommitCallback(this, CommentSuccessBean.class));
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.comment_send:
                // isFastClick is keyed on the button id and drops taps that follow each other too
                // quickly.
                if (!ClickUtil.isFastClick(R.id.comment_send)) {
                    // Trimming first means input made only of spaces gets the comment_empty toast
                    // instead of a post.
                    String content = inputEditText.getText().toString().trim();
                    if (StringUtils.isEmpty(content)) {
                        ToastUtil.showToast(context, getString(R.string.comment_empty));
                    } else {
                        commitComment(content);
                    }
                }
                break;
            case R.id.comment_outside:
                handler.post(new HideKeyboardAndFinishTask(this));
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onBackPressed() {
        // Back does the same thing as a tap outside the input and does not call super.
        handler.post(new HideKeyboardAndFinishTask(this));
    }
}
