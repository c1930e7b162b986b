/*
 * Shows the splash ad passed in the advertisement extra and counts down on the skip button with
 * countdownTask on the shared handler. The countdown ending, the skip button and a tap on the ad
 * each report a stats event and stop the countdown before leaving. The tap also records the ad as
 * clicked and sends its click monitor.
 */
package com.almemex.ds2.activity.launcher;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.almemex.ds2.R;
import com.almemex.ds2.activity.TopBaseActivity;
import com.almemex.ds2.app.ClientConfig;
import com.almemex.ds2.bean.BootAdvertBean;
import com.almemex.ds2.util.ActivityRouter;
import com.almemex.ds2.util.StatEvents;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * The splash ad, shown for SHOW_SECONDS with a countdown on the skip button. A tap on the ad
 * opens the main screen and the ad's target above it; skip or the end of the countdown open the
 * main screen.
 */
public class BootAdvertisingActivity extends TopBaseActivity implements View.OnClickListener {

    public static final String EXTRA_ADVERTISEMENT = "advertisement";
    private static final int SHOW_SECONDS = 3;

    BootAdvertBean advertisement;
    private TextView skipText;
    /**
     * Shown at once in onCreate; countdownTask lowers it each second.
     */
    private int secondsLeft = SHOW_SECONDS;

    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // From 3, the ticks at 1 s and 2 s show 2 and 1; the tick at 3 s reaches 0, reports
            // SPLASH_END and closes.
            secondsLeft--;
            if (secondsLeft > 0) {
                showSecondsLeft();
                handler.postDelayed(this, 1000);
            } else {
                StatEvents.reportAdEvent(StatEvents.SPLASH_END, advertisement.getObjType(), advertisement.getId(), null);
                close();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boot_advertising);
        advertisement = (BootAdvertBean) getIntent().getSerializableExtra(EXTRA_ADVERTISEMENT);

        ImageView adImage = (ImageView) findViewById(R.id.adImage);
        adImage.setOnClickListener(this);
        skipText = (TextView) findViewById(R.id.skip);
        skipText.setOnClickListener(this);

        // The launcher has already cached the image, so it shows at once.
        Glide.with(this).load(advertisement.getImage()).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new BootAdImageListener(this))
                .into(adImage);
        showSecondsLeft();
        // The first tick runs one second after the count of 3 is shown.
        handler.postDelayed(countdownTask, 1000);
    }

    private void showSecondsLeft() {
        skipText.setText(getString(R.string.splash_skip, secondsLeft));
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.adImage) {
            // Stopped first so the countdown cannot close the screen a second time.
            handler.removeCallbacks(countdownTask);
            // WellComeActivity skips an ad whose id matches this stored one on later launches.
            ClientConfig.setClickedSplashAd(advertisement.getId());
            StatEvents.reportAdEvent(StatEvents.SPLASH_CLICK, advertisement.getObjType(), advertisement.getId(), null);
            StatEvents.sendMzMonitor(advertisement.getClickMonitor(), context);
            goToMainPage();
            ActivityRouter.getInstance().open(this, advertisement);
            finish();
        } else {
            // Any other click, the skip button, counts as a close.
            StatEvents.reportAdEvent(StatEvents.SPLASH_CLOSE, advertisement.getObjType(), advertisement.getId(), null);
            close();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void close() {
        handler.removeCallbacks(countdownTask);
        goToMainPage();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes a pending tick so it cannot run close after the screen is gone, for example when
        // it is left by the back key.
        handler.removeCallbacks(countdownTask);
        super.onDestroy();
    }
}
