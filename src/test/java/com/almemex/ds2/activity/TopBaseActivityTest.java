package com.almemex.ds2.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.StubServer;
import com.almemex.ds2.activity.exchange.ExChangeVoiceActivity;
import com.almemex.ds2.activity.walfare.ProductDetailsActivity;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.dialog.NormalDialog;
import com.almemex.ds2.dialog.ProgressDialog;
import com.almemex.ds2.dialog.WarnDialog;
import com.almemex.stubserver.Store;
import com.almemex.verify.ActionConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * S8: a screen that starts a device-verified action (the product details, as its exchange does)
 * goes on when the server leaves the device check off, and shows the error when the device can't
 * be verified; a verified device without a guest id gets one first. S9: the dialogs it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class TopBaseActivityTest {
    private final DS2Application app = DS2Application.getInstance();
    private Store store;
    private ProductDetailsActivity screen;

    @Before
    public void setUp() {
        store = StubServer.get().getStore();
        store.clearLogHits();
        // The intent the goods list builds for a tap on the goods.
        Intent intent = new Intent(app, ProductDetailsActivity.class).putExtra("goodsId", "g1");
        screen = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        StubServer.waitFor(() -> screen.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE);
    }

    @After
    public void tearDown() {
        store.setDeviceCheckResult(0);
    }

    private ShadowActivity.IntentForResult nextForResult() {
        ShadowActivity shadow = shadowOf(screen);
        StubServer.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        return shadow.getNextStartedActivityForResult();
    }

    private Intent nextScreen() {
        return nextForResult().intent;
    }

    private static String text(Activity dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void checkOffProceedsWithTheOpenedSession() {
        store.setDeviceCheckResult(0);
        screen.startSession(ActionConstants.ACTION_TRANSACTION);

        Intent next = nextScreen();
        assertEquals(ExChangeVoiceActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(store.getSession(next.getStringExtra("sessionId")));
    }

    @Test
    public void deviceThatCantBeVerifiedShowsTheErrorAndReportsIt() {
        store.setDeviceCheckResult(1);
        screen.startSession(ActionConstants.ACTION_TRANSACTION);

        Intent next = nextScreen();
        assertEquals(WarnDialog.class.getName(), next.getComponent().getClassName());
        assertEquals(app.getString(R.string.xwf_server_error), next.getStringExtra("show_msg"));
        // The failure stat: the time the check took and the code it failed with (not started).
        StubServer.waitFor(() -> store.getLogHits("log/click").stream()
                .anyMatch(hit -> hit.get("query").contains("&XWFUploadDeviceInfo&") && hit.get("query").endsWith("&10001")));
    }

    @Test
    public void verifiedDeviceWithoutGuestIdGetsOneThenProceeds() {
        assertEquals("", app.getGuestId());
        TopBaseActivity base = screen;
        TopBaseActivity.FingerprintHandler handler = new TopBaseActivity.FingerprintHandler(base);

        // A session the server never opened: no guest id, the error shows.
        base.sessionId = "never-opened";
        handler.sendEmptyMessage(1);
        assertEquals(app.getString(R.string.xwf_user_error), nextScreen().getStringExtra("show_msg"));
        assertEquals("", app.getGuestId());

        String opened = UUID.randomUUID().toString();
        store.openSession(opened, app.getDsId());
        base.sessionId = opened;
        handler.sendEmptyMessage(1);
        Intent next = nextScreen();
        assertEquals(ExChangeVoiceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(store.findGuestId(app.getDsId()), app.getGuestId());
        // The open check was made again, under a new session.
        assertNotEquals(opened, next.getStringExtra("sessionId"));
        assertNotNull(store.getSession(next.getStringExtra("sessionId")));
    }

    @Test
    public void dialogsShowTheirTextAndAnswerTheirButtons() {
        // The progress dialog showed while the details loaded, and went.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        screen.showError(true, screen, "出错了");
        ShadowActivity.IntentForResult warn = nextForResult();
        assertEquals(TopBaseActivity.REQUEST_WARN_DIALOG, warn.requestCode);
        Activity warnDialog = Robolectric.buildActivity(WarnDialog.class, warn.intent).setup().get();
        assertEquals("出错了", text(warnDialog, R.id.message));
        assertEquals(app.getString(R.string.dialog_ok), text(warnDialog, R.id.yes));
        warnDialog.findViewById(R.id.yes).performClick();
        assertTrue(warnDialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(warnDialog).getResultCode());

        // The player's question on a mobile network: its own buttons and request code.
        screen.showNormalDialogForResult("当前非WiFi下播放", "继续播放", "取消播放", 102);
        ShadowActivity.IntentForResult normal = nextForResult();
        assertEquals(102, normal.requestCode);
        for (int button : new int[]{R.id.no, R.id.yes}) {
            Activity normalDialog = Robolectric.buildActivity(NormalDialog.class, normal.intent).setup().get();
            assertEquals("当前非WiFi下播放", text(normalDialog, R.id.message));
            assertEquals("继续播放", text(normalDialog, R.id.yes));
            assertEquals("取消播放", text(normalDialog, R.id.no));
            normalDialog.findViewById(button).performClick();
            assertEquals(button == R.id.yes ? Activity.RESULT_OK : Activity.RESULT_CANCELED, shadowOf(normalDialog).getResultCode());
        }
    }
}
