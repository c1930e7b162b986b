/*
 * A tappable gift card that claims a gift from the server once the caller sets the finished state.
 * The caller drives it with bindGift, for visibility, key and tag, and with setState. onClick
 * checks, in order, a pending request, login, a gift already taken and the state; only
 * STATE_FINISHED sends the claim. RedGiftCallback handles the reply by writing requesting and key
 * back into this view. playOpenAnimation flips the cover and plays the card animation, either
 * animated or at once.
 */
package com.almemex.ds2.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.almemex.ds2.R;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.RedPacketBean;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.dialog.NormalDialog;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

public class RedGiftView extends RelativeLayout implements View.OnClickListener {

    private ImageView coverView, cardView;
    /**
     * Starts unfinished, and only setState changes it.
     */
    private int state = STATE_UNFINISHED;
    public static final int STATE_UNFINISHED = 1618;
    public static final int STATE_FINISHED = 2417;
    private boolean received;
    /**
     * Package-private, like tag and requesting, so RedGiftCallback can update them; received with
     * an empty key means the gift is already taken.
     */
    String key;
    String tag;
    boolean requesting;

    public RedGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        coverView = (ImageView) findViewById(R.id.cover);
        cardView = (ImageView) findViewById(R.id.card);
        // Calls the superclass because this class's own setOnClickListener ignores every listener.
        super.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Ignores taps while a claim is pending.
        if (requesting) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // When logged out, this opens the message dialog activity for a result and sends no claim.
        if (!DS2Application.getInstance().isLogin()) {
            Intent intent = new Intent(getContext(), NormalDialog.class);
            intent.putExtra("show_msg", getResources().getString(R.string.tip_regift_no_logined));
            ((AppCompatActivity) getContext()).startActivityForResult(intent, 17185);
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // A received gift whose key has been cleared can't be claimed again.
        if (received && TextUtils.isEmpty(key)) {
            Toast.makeText(getContext(), R.string.tip_regift_received, Toast.LENGTH_SHORT).show();
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        if (state == STATE_UNFINISHED) {
            Toast.makeText(getContext(), R.string.tip_regift_no_playdone, Toast.LENGTH_SHORT).show();
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // Any state other than the two constants does nothing.
        if (state == STATE_FINISHED) {
            getRedGift();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void getRedGift() {
        // Set before sending so that taps during the request are ignored; RedGiftCallback clears
        // it on both success and error.
        requesting = true;
        RequestBuilder builder = new RequestBuilder(AppConfig.getInstance().buildUrl(ConfigKeys.RED_GIFT));
        HashMap<String, Object> params = new HashMap<>();
        params.put("key", key);
        params.put("guestId", DS2Application.getInstance().getGuestId());
        // Reads the user bean; onClick's login check runs before this.
        params.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        builder.setJsonBody(params);
        RequestManager.getInstance().send(builder.getRequest(), new RedGiftCallback(this, RedPacketBean.class));
    }

    /**
     * Outside listeners are dropped so the claim logic stays attached.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        // do nothing
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * The view shows only when received is true; a received gift with an empty key gets the opened
     * look at once, with no animation.
     */
    public void bindGift(boolean received, String key, String tag) {
        this.key = key;
        this.received = received;
        this.tag = tag;
        setVisibility(received ? VISIBLE : GONE);
        if (received && TextUtils.isEmpty(key)) {
            playOpenAnimation(false);
        }
    }

    /**
     * Does nothing when logged out.
     */
    public void playOpenAnimation(boolean autoPlay) {
        if (!DS2Application.getInstance().isLogin())
            return;
        // A gift already taken never animates, whatever autoPlay the caller passes.
        autoPlay = received && TextUtils.isEmpty(key) ? false : autoPlay;
        coverView.setImageResource(R.drawable.red_gift_open_cover);
        if (autoPlay) {
            coverView.startAnimation(new FlipAnimation());
            cardView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.redgift_card_open));
        } else {
            // Zero durations make both animations jump straight to their end state.
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.redgift_card_open);
            animation.setDuration(0);
            cardView.startAnimation(animation);
            animation = new FlipAnimation();
            animation.setDuration(0);
            coverView.startAnimation(animation);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Rotates the view about the X axis from 0 to 180 degrees over 250ms and holds the last frame
     * because fill-after is on.
     */
    public class FlipAnimation extends Animation {

        private final float maxDegrees = 180.0f;
        private final long duration = 250;
        private Camera camera;

        public FlipAnimation() {
            setFillAfter(true);
            setDuration(duration);
            camera = new Camera();

        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final Matrix matrix = t.getMatrix();
            camera.save();
            camera.translate(0, 0, 0);
            // At interpolated time 0.5 the rotation is 90 degrees, so the cover is edge-on; with
            // all translations zero, the rotation pivots at the view origin.
            camera.rotateX(maxDegrees * interpolatedTime);
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(0, 0);
            matrix.postTranslate(0, 0);

        }
    }
}
