/*
 * Robolectric tests of the ijk player screen against the stub server; open starts it for a video
 * id and waits until its IjkVideoView reports playing. The idle helper advances the main looper's
 * clock, and playback position and the end of the video follow that clock, so the tests step
 * through time with it. The first test drives the controller bar through play, pause, step, seek,
 * hide and full screen; the second lets a coin video run to its end to claim the reward.
 */
package com.almemex.ds2.activity.video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.StubServer;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.ijkplayer.media.IjkVideoView;
import com.almemex.stubserver.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** V3 on the ijk player stand-in, and its coin reward (V6). */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayByIjkActivityTest {

    @Rule
    public final TestRule imageLoads = StubServer.imageLoadsOfEachTest();

    private static VideoPlayByIjkActivity open(String videoId) {
        Intent intent = new Intent(DS2Application.getInstance(), VideoPlayByIjkActivity.class).putExtra("OPEN_VIDEO", videoId);
        VideoPlayByIjkActivity player = AppFlow.start(intent);
        IjkVideoView view = (IjkVideoView) player.findViewById(R.id.video_view);
        // Each test starts with playback already running.
        StubServer.waitFor(view::isPlaying);
        return player;
    }

    /**
     * Runs every main-looper task due within the given milliseconds of clock time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** V3: the controller bar plays, pauses, steps -5 s / +15 s, seeks, hides and goes full screen. */
    @Test
    public void controllerChangesThePlayer() {
        AppFlow.loginNewUser();
        VideoPlayByIjkActivity player = open("103");
        IjkVideoView view = (IjkVideoView) player.findViewById(R.id.video_view);
        View bar = player.findViewById(R.id.media_controller);
        assertEquals(185000, view.getDuration());
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.buffering).getVisibility());

        // Positions are measured from where playback stood after open, with 100 ms of slack for
        // the looper steps.
        int start = view.getCurrentPosition();
        idle(20000);
        assertEquals(start + 20000, view.getCurrentPosition(), 100);
        // Fast-forward adds 15 s: start + 20 s + 15 s = 35 s, shown as 00:35, so start must be
        // near 0.
        player.findViewById(R.id.mc_ffwd).performClick();
        assertEquals(start + 35000, view.getCurrentPosition(), 100);
        assertEquals("00:35", ((TextView) player.findViewById(R.id.mc_time_current)).getText().toString());
        // Rewind takes 5 s off, back to 30 s.
        player.findViewById(R.id.mc_rew).performClick();
        assertEquals(start + 30000, view.getCurrentPosition(), 100);
        SeekBar seekBar = (SeekBar) player.findViewById(R.id.mc_progress);
        assertTrue(seekBar.isEnabled());
        // Progress 500 seeks to 92 500 ms, half of 185 000, so the bar spans 0 to 1000.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 500, true);
        assertEquals(92500, view.getCurrentPosition(), 100);

        player.findViewById(R.id.mc_pause).performClick();
        assertFalse(view.isPlaying());
        assertEquals(View.VISIBLE, player.findViewById(R.id.play_icon).getVisibility());
        // After 3.1 s paused the bar hides, while the play icon stays.
        idle(3100);
        assertEquals(View.GONE, bar.getVisibility());
        // on the mobile network the play asks first (NormalDialog for result 102)
        player.findViewById(R.id.play_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.isPlaying());
        // The play tap starts a dialog screen and does not play; receiveResult with RESULT_OK
        // answers it and playback resumes.
        Intent ask = shadowOf(player).getNextStartedActivity();
        assertEquals("当前非WiFi下播放", ask.getStringExtra("show_msg"));
        shadowOf(player).receiveResult(ask, Activity.RESULT_OK, null);
        assertTrue(view.isPlaying());
        assertEquals(View.GONE, player.findViewById(R.id.play_icon).getVisibility());
        assertEquals(View.VISIBLE, bar.getVisibility());

        // The full screen button toggles: landscape on the first tap, portrait on the second.
        player.findViewById(R.id.ad_detail_full_screen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());
        player.findViewById(R.id.ad_detail_full_screen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());

        // 100 s more runs past the end (about 92.5 s into a 185 s video), so playback stops and
        // the play icon returns.
        idle(100000);
        assertFalse(view.isPlaying());
        assertEquals(View.VISIBLE, player.findViewById(R.id.play_icon).getVisibility());
    }

    /** V6 on the ijk player: seeking is locked until the end, which claims the coins. */
    @Test
    public void coinsAreClaimedAtTheEnd() {
        Store.User user = AppFlow.loginNewUser();
        Store store = StubServer.get().getStore();
        int balance = store.getLedger().balance(user.userId);
        VideoPlayByIjkActivity player = open("102");
        TextView coinInfo = (TextView) player.findViewById(R.id.mc_coin_info);
        assertEquals(View.VISIBLE, coinInfo.getVisibility());
        // The coin info is the video_coin_info string formatted with 3 and 20, as the stub data
        // has them for video 102.
        assertEquals(player.getString(R.string.video_coin_info, 3, 20), coinInfo.getText().toString());
        // While coins are pending, seeking and fast-forward stay disabled.
        assertFalse(player.findViewById(R.id.mc_progress).isEnabled());
        assertFalse(player.findViewById(R.id.mc_ffwd).isEnabled());
        // Waits until the player reaches GET_TOKEN_STEP before letting the video run out.
        StubServer.waitFor(() -> "GET_TOKEN_STEP".equals(player.currentStep));

        // 400 s of clock time runs the video to its end, which starts the claim; NO_STEP marks it
        // handled.
        idle(400000);
        StubServer.waitFor(() -> "NO_STEP".equals(player.currentStep));
        assertEquals("已领取3金点", ShadowToast.getTextOfLatestToast());
        assertEquals(balance + 3, store.getLedger().balance(user.userId));
        // After the claim the coin info hides and the progress bar unlocks.
        assertEquals(View.GONE, coinInfo.getVisibility());
        assertTrue(player.findViewById(R.id.mc_progress).isEnabled());
    }
}
