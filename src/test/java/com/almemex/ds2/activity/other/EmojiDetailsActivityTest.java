/*
 * Checks the emoji strip of VideoPlayActivity and EmojiDetailsActivity, which shows one emoji
 * large. The first test goes from video 101's strip to the details screen with the extras the
 * strip sets, then waits for the image. It then checks that the share_wechat button ends in the
 * share_failure toast. The second test gives an image URL that cannot load, sees the error layout,
 * and retries. Both tests end by taking the details activity through pause, stop and destroy with
 * its controller.
 */
package com.almemex.ds2.activity.other;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.almemex.ds2.R;
import com.almemex.ds2.StubServer;
import com.almemex.ds2.activity.video.AppFlow;
import com.almemex.ds2.activity.video.VideoPlayActivity;
import com.almemex.ds2.app.DS2Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** V11: the emoji strip of a video opens the emoji in big, with retry and share. */
@RunWith(RobolectricTestRunner.class)
public class EmojiDetailsActivityTest {

    @Rule
    public final TestRule imageLoads = StubServer.imageLoadsOfEachTest();

    @Test
    public void emojiStripOpensTheBigEmoji() {
        // AppFlow.start opens the player for the video given in OPEN_VIDEO.
        Intent intent = new Intent(DS2Application.getInstance(), VideoPlayActivity.class).putExtra("OPEN_VIDEO", "101");
        VideoPlayActivity player = AppFlow.start(intent);
        RecyclerView strip = (RecyclerView) player.findViewById(R.id.emojiLayout);
        // The strip loads three emoji, and at least one laid-out child is needed before one can be
        // tapped.
        AppFlow.await(() -> strip.getAdapter().getItemCount() == 3 && strip.getChildCount() > 0);
        assertEquals(View.VISIBLE, player.findViewById(R.id.emoji_view).getVisibility());
        // The emoji area is as wide as the strip.
        assertEquals(player.findViewById(R.id.emoji_view).getWidth(), strip.getWidth());
        // Tapping the first emoji opens the details screen with the video id, emoji id e1 and an
        // image URL under the server's page/img path.
        strip.getChildAt(0).findViewById(R.id.emojiView).performClick();
        Intent open = shadowOf(player).getNextStartedActivity();
        assertEquals(EmojiDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("101", open.getStringExtra("VIDEO_ID"));
        assertEquals("e1", open.getStringExtra("EMOJI_ID"));
        assertTrue(open.getStringExtra("EMOJI_URL").endsWith("page/img/emoji_1.png"));

        // The details screen is built from the exact intent the player started, and the controller
        // is kept so the activity can be destroyed at the end.
        ActivityController<EmojiDetailsActivity> controller = Robolectric.buildActivity(EmojiDetailsActivity.class, open).setup();
        EmojiDetailsActivity details = controller.get();
        // The image loads asynchronously, so the test waits for a drawable and then checks that
        // the error layout stayed hidden.
        AppFlow.await(() -> details.emojiImage.getDrawable() != null);
        assertEquals(View.GONE, details.errorLayout.getVisibility());
        details.findViewById(R.id.share_wechat).performClick();
        // The share result is posted to the main looper, so the toast is read only after idling
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(details.getString(R.string.share_failure), ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }

    @Test
    public void brokenEmojiShowsRetry() {
        Intent open = new Intent(DS2Application.getInstance(), EmojiDetailsActivity.class)
                .putExtra("EMOJI_URL", "http://127.0.0.1:1/emoji.png")
                .putExtra("VIDEO_ID", "101").putExtra("EMOJI_ID", "e9");
        ActivityController<EmojiDetailsActivity> controller = Robolectric.buildActivity(EmojiDetailsActivity.class, open).setup();
        EmojiDetailsActivity details = controller.get();
        AppFlow.await(() -> details.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, details.emojiImage.getVisibility());
        // Retry hides the error and shows the image view again at once, before any new load
        // result.
        details.retryView.performClick();
        assertEquals(View.GONE, details.errorLayout.getVisibility());
        assertEquals(View.VISIBLE, details.emojiImage.getVisibility());
        controller.pause().stop().destroy();
    }
}
