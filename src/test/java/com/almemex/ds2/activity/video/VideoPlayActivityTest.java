/*
 * Robolectric tests of the native video player against the stub server, reached either through the
 * launch flow and home feed (AppFlow) or by starting it with an OPEN_VIDEO extra. The open helper
 * waits until the player sets detailsLoaded, since the details, labels and brand arrive from the
 * server after setup. Tests acting for a user log one in first with AppFlow.loginNewUser; the
 * store keys that user's likes, follows and balance by "u" plus the user id or by the id itself.
 * Looper time is advanced by hand wherever timers matter, such as control auto-hide.
 */
package com.almemex.ds2.activity.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.StubServer;
import com.almemex.ds2.activity.main.MainActivity;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.BannerItemBean;
import com.almemex.ds2.views.FullScreenVideoView;
import com.almemex.ds2.views.LikeAnimView;
import com.almemex.ds2.views.VideoPlayFlowLayout;
import com.almemex.stubserver.Catalog;
import com.almemex.stubserver.Store;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** V1, V2, V4-V6, V10, V12 on the native player against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    @Rule
    public final TestRule imageLoads = StubServer.imageLoadsOfEachTest();

    private static String text(VideoPlayActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** V1: a home feed card opens the player of the stored switch, which shows the video's details. */
    @Test
    public void homeCardOpensThePlayerWithTheDetails() {
        MainActivity main = AppFlow.toMain();
        Intent intent = AppFlow.openHomeVideo(main, 0);
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        VideoPlayActivity player = AppFlow.start(intent);
        // The details arrive from the stub server after setup, so the test waits on the player's
        // flag before reading any view.
        StubServer.waitFor(() -> player.detailsLoaded);

        String id = intent.getStringExtra("OPEN_VIDEO");
        Store store = StubServer.get().getStore();
        // Expected values are read from the catalog entry for the id the intent carries, so the
        // test does not depend on which video the feed lists first.
        JsonObject video = store.getCatalog().video(id);
        assertEquals(video.get("videoTitle").getAsString(), text(player, R.id.details_title));
        assertEquals(View.VISIBLE, player.findViewById(R.id.container).getVisibility());
        assertTrue(text(player, R.id.play_times).endsWith("次播放"));
        VideoPlayFlowLayout labels = (VideoPlayFlowLayout) player.findViewById(R.id.video_labels);
        assertTrue(labels.getChildCount() > 0);
        String brandId = video.get("brandId").getAsString();
        // The brand name comes from the catalog's brand entry named by the video's brandId.
        assertEquals(store.getCatalog().brand(brandId).get("brandName").getAsString(), text(player, R.id.brand_name));

        // the stored switch chooses the ijk player (player 1)
        DS2Application.getInstance().setSwitchInfoBeanStr("{\"player\":1}");
        // The same card on the same main screen is tapped again, so only the stored switch
        // differs, and the video id must carry over.
        intent = AppFlow.openHomeVideo(main, 0);
        assertEquals(VideoPlayByIjkActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("OPEN_VIDEO"));
    }

    /** An unknown video shows the error state with its retry, and no comments. */
    @Test
    public void detailsErrorShowsRetry() {
        // An id the stub catalog has no video for, so the details request fails.
        Intent intent = new Intent(DS2Application.getInstance(), VideoPlayActivity.class).putExtra("OPEN_VIDEO", "999");
        VideoPlayActivity player = AppFlow.start(intent);
        View error = player.findViewById(R.id.error_view);
        StubServer.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertFalse(player.detailsLoaded);
        assertEquals(View.GONE, player.findViewById(R.id.ll_comment).getVisibility());
        player.findViewById(R.id.reload_button).performClick();
        // The retry shows the progress bar at once; the error view must come back, as the id is
        // still unknown.
        assertEquals(View.VISIBLE, player.findViewById(R.id.progressBar).getVisibility());
        StubServer.waitFor(() -> error.getVisibility() == View.VISIBLE);
    }

    /** The portrait player is 220 dp high, in pixels of the screen's density. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void portraitPlayerIs220DpHigh() {
        VideoPlayActivity player = open("103");
        // At xhdpi one dp is two pixels, so 220 dp measures 440 px.
        assertEquals(440, player.findViewById(R.id.video_view).getMeasuredHeight());
    }

    static VideoPlayActivity open(String videoId) {
        Intent intent = new Intent(DS2Application.getInstance(), VideoPlayActivity.class).putExtra("OPEN_VIDEO", videoId);
        VideoPlayActivity player = AppFlow.start(intent);
        StubServer.waitFor(() -> player.detailsLoaded);
        return player;
    }

    /** V4: a like counts once on the server and on the screen; a second tap sends nothing. */
    @Test
    public void likeCountsOnce() {
        Store.User user = AppFlow.loginNewUser();
        Store store = StubServer.get().getStore();
        VideoPlayActivity player = open("103");
        // The start count is read off the screen, so the test holds for any stored like count.
        int before = Integer.parseInt(text(player, R.id.approve_times));
        player.findViewById(R.id.like_view).performClick();
        StubServer.waitFor(() -> text(player, R.id.approve_times).equals("" + (before + 1)));
        // The like is stored under "u" plus the user id, the key of a logged-in user.
        assertTrue(store.getCatalog().isLiked("u" + user.userId, "103"));
        player.findViewById(R.id.like_view).performClick();
        // The second tap must send nothing; the pause and trivial wait let any stray answer land
        // before both counts are checked.
        StubServer.pause(300);
        StubServer.waitFor(() -> true);
        assertEquals("" + (before + 1), text(player, R.id.approve_times));
        assertEquals(before + 1, store.getCatalog().videoFor("u" + user.userId, "103").get("approveTimes").getAsInt());
        // opened again the video shows liked
        VideoPlayActivity again = open("103");
        assertTrue(((LikeAnimView) again.findViewById(R.id.like_view)).isChecked());
        assertEquals("" + (before + 1), text(again, R.id.approve_times));
    }

    private static void touch(View view, int action, float x) {
        long now = android.os.SystemClock.uptimeMillis();
        // One touch at x and a fixed y of 100, with down time and event time both now and meta
        // state 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 100, 0));
    }

    /** V2: play, auto-hide, tap, swipe seek, seek bar, pause and full screen on the native player. */
    @Test
    public void nativeControlsChangeThePlayer() {
        AppFlow.loginNewUser();
        Intent intent = new Intent(DS2Application.getInstance(), VideoPlayActivity.class).putExtra("OPEN_VIDEO", "103");
        // The controller is kept, unlike in open, so the test can push configuration changes
        // later.
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        VideoPlayActivity player = controller.get();
        StubServer.waitFor(() -> player.detailsLoaded);
        FullScreenVideoView view = (FullScreenVideoView) player.findViewById(R.id.video_view);
        ShadowVideoView video = shadowOf(view);
        // The URI is also the assertion message, so a failure shows what was loaded.
        assertTrue(video.getVideoURIString(), video.getVideoURIString().contains("media/103.mp4"));

        // prepared: it plays, the total time shows, the controls hide by themselves
        video.setDuration(185000);
        // Set through reflection because the prepared callback is called by hand below.
        ReflectionHelpers.setField(view, "mCanPause", true);
        video.getOnPreparedListener().onPrepared(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isPlaying());
        assertEquals("03:05", text(player, R.id.total_time));
        // Moving the looper clock 3.1 s lets the controls' auto-hide timer fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(View.GONE, player.findViewById(R.id.bottom_controls).getVisibility());
        // A tap with no movement brings the controls back.
        touch(view, MotionEvent.ACTION_DOWN, 10);
        touch(view, MotionEvent.ACTION_UP, 10);
        assertEquals(View.VISIBLE, player.findViewById(R.id.bottom_controls).getVisibility());

        // a swipe over the screen's width moves 30 s on; the hint shows while swiping
        int width = com.almemex.ds2.util.DeviceInfo.getScreenWidth(player);
        touch(view, MotionEvent.ACTION_DOWN, 0);
        // A move across the full screen width from x 0 maps to a 30 s jump; the hint is checked
        // while the finger is still down.
        touch(view, MotionEvent.ACTION_MOVE, width);
        assertEquals(View.VISIBLE, player.findViewById(R.id.quick_go_hint).getVisibility());
        touch(view, MotionEvent.ACTION_UP, width);
        assertEquals(30000, view.getCurrentPosition(), 1);
        // The seek bar is in percent of the duration: 30 000 * 100 / 185 000 is 16 after integer
        // division.
        assertEquals(30000 * 100 / 185000, ((SeekBar) player.findViewById(R.id.progress_seekbar)).getProgress());
        assertEquals(View.GONE, player.findViewById(R.id.seek_hint).getVisibility());

        // the seek bar in percent: 40 % of 185 s
        SeekBar bar = (SeekBar) player.findViewById(R.id.progress_seekbar);
        // 40 % of 185 000 ms is 74 000 ms; the seek happens in onStopTrackingTouch, called by hand
        // as no drag is simulated.
        bar.setProgress(40);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(74000, view.getCurrentPosition());

        // pause: the controls stay
        player.findViewById(R.id.play_button).performClick();
        assertFalse(view.isPlaying());
        // 5 s is past the auto-hide delay, yet paused controls must stay visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(View.VISIBLE, player.findViewById(R.id.bottom_controls).getVisibility());
        player.findViewById(R.id.play_button).performClick();
        assertTrue(view.isPlaying());

        // full screen turns to landscape; back there returns to portrait and keeps the screen
        player.findViewById(R.id.ad_detail_full_screen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());
        // The test sets the landscape qualifier and pushes a configuration change itself, so the
        // activity sees the orientation it asked for.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // In landscape, back only returns to portrait and the activity keeps running.
        player.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertFalse(player.isFinishing());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        // Back in portrait, back now finishes the screen.
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    /** V5: following the video's brand and undoing it change the button and the server. */
    @Test
    public void followAndUnfollowTheBrand() {
        Store.User user = AppFlow.loginNewUser();
        Catalog catalog = StubServer.get().getStore().getCatalog();
        VideoPlayActivity player = open("103");
        assertEquals(player.getString(R.string.text_attention), text(player, R.id.attention_text));
        player.findViewById(R.id.attention_text).performClick();
        StubServer.waitFor(() -> text(player, R.id.attention_text).equals(player.getString(R.string.text_attentioned)));
        // The follow is stored for video 103's brand, 203, under the user's "u" key.
        assertTrue(catalog.isFollowing("u" + user.userId, Catalog.BRAND, "203"));
        assertEquals("已关注", ShadowToast.getTextOfLatestToast());
        player.findViewById(R.id.attention_text).performClick();
        StubServer.waitFor(() -> text(player, R.id.attention_text).equals(player.getString(R.string.text_attention)));
        assertFalse(catalog.isFollowing("u" + user.userId, Catalog.BRAND, "203"));
    }

    /**
     * V6: the user action answers 10001 until the device check has passed; then the play token, and
     * the end of the video claims the coins once.
     */
    @Test
    public void coinsAreClaimedAtTheEndOnceAfterTheDeviceCheck() {
        Store.User user = AppFlow.loginNewUser();
        Store store = StubServer.get().getStore();
        // The balance is read before the video opens, so the claim is checked as a difference of
        // 5.
        int balance = store.getLedger().balance(user.userId);
        VideoPlayActivity player = open("101");
        // Video 101 still has coins to earn, so the coin layout shows and dragging the position is
        // off.
        assertEquals(View.VISIBLE, player.findViewById(R.id.coin_layout).getVisibility());
        assertFalse(((FullScreenVideoView) player.findViewById(R.id.video_view)).getEnableDrag());
        // Waits for the play token before completing the video.
        StubServer.waitFor(() -> player.videoToken != null);

        // The end is faked by calling the completion listener directly with a null player.
        shadowOf((FullScreenVideoView) player.findViewById(R.id.video_view)).getOnCompletionListener().onCompletion(null);
        // coinRequesting goes back to false once the claim answer has been handled.
        StubServer.waitFor(() -> !player.coinRequesting);
        assertEquals("已领取5金点", ShadowToast.getTextOfLatestToast());
        assertEquals(balance + 5, store.getLedger().balance(user.userId));
        // The remaining coin figure the stub data leaves after the claim.
        assertEquals("15", text(player, R.id.rest_coin));

        // opened again: no coins to earn on it, and the seek is free
        VideoPlayActivity again = open("101");
        // The same video has nothing left to earn, so the coin layout is gone and drag is on.
        assertEquals(View.GONE, again.findViewById(R.id.coin_layout).getVisibility());
        assertTrue(((FullScreenVideoView) again.findViewById(R.id.video_view)).getEnableDrag());
    }

    /** V6: a device check that cannot be done shows its error and asks for no token. */
    @Test
    public void failedDeviceCheckShowsItsError() {
        AppFlow.loginNewUser();
        Store store = StubServer.get().getStore();
        // Result 1 makes the stub device check fail; the finally block restores 0 so later tests
        // pass the check.
        store.setDeviceCheckResult(1);
        try {
            VideoPlayActivity player = open("102");
            StubServer.waitFor(() -> player.getString(R.string.xwf_server_error).equals(ShadowToast.getTextOfLatestToast()));
            // No token is asked for after the failed check, so the field stays null.
            assertNull(player.videoToken);
        } finally {
            store.setDeviceCheckResult(0);
        }
    }

    /** V10: a related video opens in the same player, which closes the current one. */
    @Test
    public void relatedVideoOpensInTheSamePlayer() {
        VideoPlayActivity player = open("101");
        RecyclerView hot = (RecyclerView) player.findViewById(R.id.rcv_hot);
        // The related list fills asynchronously; its first item is expected to be video 107.
        StubServer.waitFor(() -> hot.getChildCount() > 0);
        assertEquals(View.VISIBLE, player.findViewById(R.id.videoDetailsLastView).getVisibility());
        hot.getChildAt(0).performClick();
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("107", next.getStringExtra("OPEN_VIDEO"));
        // A related video opens in a new player and the current one finishes instead of stacking.
        assertTrue(player.isFinishing());
    }

    /** V12: the video banners show, without the video being watched; a video banner opens it. */
    @Test
    public void videoBannersShowAndOpenTheirTarget() {
        VideoPlayActivity player = open("102");
        ViewPager pager = (ViewPager) player.findViewById(R.id.banner_view).findViewById(R.id.viewPager);
        // Waits until the banner adapter holds three pages.
        StubServer.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, player.findViewById(R.id.banner_view).getVisibility());
        View page = null;
        // Each page carries its BannerItemBean as its tag; the page whose objType is "1" is the
        // one the test taps.
        for (int i = 0; i < pager.getChildCount(); i++) {
            BannerItemBean item = (BannerItemBean) pager.getChildAt(i).getTag();
            if ("1".equals(item.getObjType())) {
                page = pager.getChildAt(i);
            }
        }
        page.performClick();
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals("107", next.getStringExtra("OPEN_VIDEO"));
        // As with related videos, the banner's video opens in a new player and this one finishes.
        assertTrue(player.isFinishing());
    }
}
