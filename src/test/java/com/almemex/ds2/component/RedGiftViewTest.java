/*
 * Plays a video through AppFlow and exercises its red packet view. A tap before the video ends
 * only shows a toast. A tap after completion claims the packet, shows a RedGiftDialog and writes
 * one goods record to the stub server's ledger. Later taps, in the same player or a new one, claim
 * nothing more. A guest's tap goes through a NormalDialog screen to the login screen.
 */
package com.almemex.ds2.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.StubServer;
import com.almemex.ds2.activity.login.LoginActivity2;
import com.almemex.ds2.activity.other.GoodsRecordActivity;
import com.almemex.ds2.activity.video.AppFlow;
import com.almemex.ds2.activity.video.VideoPlayActivity;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.dialog.NormalDialog;
import com.almemex.ds2.dialog.RedGiftDialog;
import com.almemex.ds2.views.FullScreenVideoView;
import com.almemex.stubserver.Store;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** V7: the red packet of a video, claimed once at the end of the video, lands in the goods records. */
@RunWith(RobolectricTestRunner.class)
public class RedGiftViewTest {

    @Rule
    public final TestRule imageLoads = StubServer.imageLoadsOfEachTest();

    /**
     * Starts the player on the given video id and returns once the red packet view is visible, so
     * the tests' taps hit a shown view.
     */
    private static VideoPlayActivity open(String videoId) {
        Intent intent = new Intent(DS2Application.getInstance(), VideoPlayActivity.class).putExtra("OPEN_VIDEO", videoId);
        VideoPlayActivity player = AppFlow.start(intent);
        StubServer.waitFor(() -> player.findViewById(R.id.redGiftView).getVisibility() == android.view.View.VISIBLE);
        return player;
    }

    @Test
    public void redPacketIsClaimedOnceIntoTheGoodsRecords() {
        Store.User user = AppFlow.loginNewUser();
        Store store = StubServer.get().getStore();
        VideoPlayActivity player = open("102");
        RedGiftView gift = (RedGiftView) player.findViewById(R.id.redGiftView);

        gift.performClick();
        // Before completion the view refuses the claim with the not-played-done tip; the single
        // record found later shows that nothing was recorded here.
        assertEquals(player.getString(R.string.tip_regift_no_playdone), ShadowToast.getTextOfLatestToast());
        // Fires the video view's completion listener directly, with a null player, to mark the
        // video as finished without playing it.
        shadowOf((FullScreenVideoView) player.findViewById(R.id.video_view)).getOnCompletionListener().onCompletion(null);
        gift.performClick();
        StubServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RedGiftDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("骑行水壶", ((TextView) dialog.findViewById(R.id.name)).getText().toString());
        // The claim has already reached the server: exactly one record, named as in the dialog and
        // with type 红包.
        List<JsonObject> records = store.getLedger().goodsRecords(user.userId);
        assertEquals(1, records.size());
        assertEquals("骑行水壶", records.get(0).get("goodsName").getAsString());
        assertEquals("红包", records.get(0).get("typeDesc").getAsString());

        dialog.findViewById(R.id.button).performClick();
        // The dialog's button starts the goods record screen, which the test then starts itself to
        // see the claimed item listed.
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(GoodsRecordActivity.class.getName(), next.getComponent().getClassName());
        GoodsRecordActivity goods = AppFlow.start(next);
        StubServer.waitFor(() -> AppFlow.withText(goods.getWindow().getDecorView(), "骑行水壶") != null);
        // A second tap on the same view now gives the already-received tip.
        gift.performClick();
        assertEquals(player.getString(R.string.tip_regift_received), ShadowToast.getTextOfLatestToast());

        // opened again the packet shows open, and a tap claims nothing
        VideoPlayActivity again = open("102");
        RedGiftView shown = (RedGiftView) again.findViewById(R.id.redGiftView);
        // The new player's cover is the open-cover drawable, compared by the resource it was
        // created from.
        assertEquals(R.drawable.red_gift_open_cover,
                shadowOf(((ImageView) shown.findViewById(R.id.cover)).getDrawable()).getCreatedFromResId());
        shown.performClick();
        assertEquals(player.getString(R.string.tip_regift_received), ShadowToast.getTextOfLatestToast());
        // Still one record: neither of the later taps claimed again.
        assertEquals(1, store.getLedger().goodsRecords(user.userId).size());
    }

    @Test
    public void guestIsAskedToLogIn() {
        // Clearing the login flag and the stored user bean makes the app treat the user as a
        // guest.
        DS2Application.getInstance().setLogin(false);
        DS2Application.getInstance().setUserBeanStr("");
        VideoPlayActivity player = open("102");
        player.findViewById(R.id.redGiftView).performClick();
        // The guest's tap starts the NormalDialog screen for a result, with the not-logged-in tip
        // as its message.
        ShadowActivity.IntentForResult ask = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(NormalDialog.class.getName(), ask.intent.getComponent().getClassName());
        assertEquals(player.getString(R.string.tip_regift_no_logined), ask.intent.getStringExtra("show_msg"));
        // Returning RESULT_OK from that dialog makes the player start the login screen.
        shadowOf(player).receiveResult(ask.intent, Activity.RESULT_OK, null);
        assertEquals(LoginActivity2.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }
}
