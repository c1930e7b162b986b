package com.almemex.ds2.activity.share;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.almemex.ds2.R;
import com.almemex.ds2.StubServer;
import com.almemex.ds2.activity.fragment.model.UserCentre;
import com.almemex.ds2.activity.main.MainActivity;
import com.almemex.ds2.activity.web.WebByManLvActivity;
import com.almemex.ds2.config.AppConfig;
import com.almemex.stubserver.Store;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** U15: share the app, from the user tab and from a web page's link (ShareLauncher). */
@RunWith(RobolectricTestRunner.class)
public class ShareAppTest {

    @Test
    public void theUserTabOpensTheInviteScreenWithTheCoinsEarnedBySharing() {
        Store.User u = UserCentre.newUser();
        // The 5 coins booked here are what the user tab must later show as 已获得5金点 and what the
        // invite screen repeats.
        StubServer.get().getStore().getLedger().addCoins(u.userId, 5, "邀请好友奖励", "share");
        MainActivity main = UserCentre.open(u);
        // Waits because the user tab's coin text arrives from the stub server after the screen
        // opens.
        StubServer.waitFor(() -> "已获得5金点".equals(UserCentre.text(main, R.id.txt_user_share_get_coin)));

        ShareAPPWebActivity screen = UserCentre.tap(main, R.id.rl_user_share_app, ShareAPPWebActivity.class);
        assertEquals(View.VISIBLE, screen.coinsText.getVisibility());
        assertEquals("已获得5金点", screen.coinsText.getText().toString());
        // The invite URL is built from the configured base URL, activityId 1 and the user's id;
        // the same string must be the web view's last load and the tail of the share text.
        String invite = AppConfig.getInstance().getBaseUrl() + "page/invite.html?activityId=1&userId=" + u.userId;
        assertEquals(invite, shadowOf((WebView) screen.findViewById(R.id.share_app_web)).getLastLoadedUrl());

        screen.findViewById(R.id.share_app_button).performClick();
        // The share button starts a chooser that wraps the send intent, so the text is read from
        // EXTRA_INTENT and not from the chooser.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("看短视频，领金点，换好礼：" + invite, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Follows the web page's dianshi://share link; the share screen the app then starts. */
    private static Intent shareLink(WebByManLvActivity web) {
        Application app = RuntimeEnvironment.getApplication();
        WebView webView = web.findViewById(R.id.webView);
        // Hiding the page's own loading dialog and draining the looper first makes the later
        // dialog checks see the wait raised by the share link.
        web.hideProgressDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // Calls the client's shouldOverrideUrlLoading directly, as Robolectric's WebView loads no
        // page to follow the link from.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "dianshi://share");
        // Polls, because the share screen starts only after the stub server's share control answer
        // is handled.
        StubServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // the wait was shown on the web page and is gone
        Context owner = ShadowDialog.getLatestDialog().getContext();
        // A dialog's context can be a wrapper, so base contexts are unwrapped until the owning
        // Activity is reached.
        while (!(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        assertSame(web, owner);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Taking the intent off the queue leaves a second call of this helper to see only the next
        // start.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aWebPageLinkOpensTheShareScreenTheShareControlPicks() {
        Store.User u = UserCentre.newUser();
        StubServer.get().getStore().getLedger().addCoins(u.userId, 3, "邀请好友奖励", "share");
        MainActivity main = UserCentre.open(u);
        WebByManLvActivity web = UserCentre.tap(main, R.id.rl_user_help, WebByManLvActivity.class);

        Intent share = shareLink(web);
        assertEquals(ShareAPPWebActivity.class.getName(), share.getComponent().getClassName());
        // The coin count rides under this literal key; -1 as the default makes a missing extra
        // fail against the 3 booked above.
        assertEquals(3, share.getIntExtra("ShareAPPActivity.INTENT_KEY_COINS_COUNT", -1));
        assertEquals(1, share.getIntExtra("activityId", -1));

        // no share activity running: the plain share screen
        JsonObject ctrl = StubServer.get().getStore().getSeed().getAsJsonObject("shareCtrl");
        // With status 0 the link picks ShareAPPActivity; the finally block puts 1 back so the
        // shared seed is left as it was, even if the call fails.
        ctrl.addProperty("status", 0);
        try {
            share = shareLink(web);
        } finally {
            ctrl.addProperty("status", 1);
        }
        assertEquals(ShareAPPActivity.class.getName(), share.getComponent().getClassName());
        ShareAPPActivity plain = Robolectric.buildActivity(ShareAPPActivity.class, share).setup().get();
        assertEquals(View.GONE, plain.coinsText.getVisibility());
        assertEquals(AppConfig.getInstance().getBaseUrl() + "page/share.html?activityId=1",
                shadowOf((WebView) plain.findViewById(R.id.share_app_web)).getLastLoadedUrl());
    }
}
