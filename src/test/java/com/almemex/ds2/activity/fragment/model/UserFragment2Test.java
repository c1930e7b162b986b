/*
 * Checks the user tab of MainActivity. A logged-in user is seeded on the server with coins, a
 * brand follow and two likes. The tab must show these counts, and each entry must start its
 * expected activity with the right extras. When logged out, the entries behind login open
 * LoginActivity2, while notices, about and settings still open directly. The opened helper taps a
 * view and takes the next activity the application started, comparing its class name with the
 * package prefix plus the given screen.
 */
package com.almemex.ds2.activity.fragment.model;

import android.content.Intent;
import android.view.View;

import com.almemex.ds2.R;
import com.almemex.ds2.StubServer;
import com.almemex.ds2.activity.main.MainActivity;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.config.AppConfig;
import com.almemex.stubserver.Catalog;
import com.almemex.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.almemex.ds2.activity.login.Taps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** U4: the user tab shows the user's data from the server, and every entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class UserFragment2Test {
    private final DS2Application app = DS2Application.getInstance();

    private MainActivity userTab() {
        // Page 3 is the one these tests treat as the user tab; start and tap come from Taps.
        return start(new Intent(app, MainActivity.class).putExtra("CHANGE_PAGE", 3));
    }

    /** Taps the entry; returns the screen it opens, e.g. "other.LikeActivity", with its extras. */
    private static Intent opened(MainActivity main, int id, String screen) {
        tap(main, id);
        // Read from the application's shadow, so starts from any context in the app are seen. Each
        // call takes one intent, so the taps are checked in order.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The view's resource name is the assertion message, so a failure names the entry that
        // opened the wrong screen.
        assertEquals(main.getResources().getResourceEntryName(id), "com.almemex.ds2.activity." + screen, next.getComponent().getClassName());
        return next;
    }

    @Test
    public void showsTheUsersDataAndOpensEveryEntry() {
        Store store = StubServer.get().getStore();
        // The nickname "小周" is the one the tab must show in place of the phone.
        Store.User user = StubServer.login(newUser("小周"));
        store.getLedger().addCoins(user.userId, 40, "看视频", "video");
        // 40 + 3 = 43 coins in all; only the 3 recorded as "share" count towards the "已获得3金点"
        // line.
        store.getLedger().addCoins(user.userId, 3, "分享", "share");
        Catalog catalog = store.getCatalog();
        // Follows and likes of a logged-in user are keyed "u" plus the user id.
        catalog.setFollowing("u" + user.userId, Catalog.BRAND, catalog.brandIds().get(0), true);
        catalog.setLiked("u" + user.userId, catalog.videoIds().get(0), true);
        catalog.setLiked("u" + user.userId, catalog.videoIds().get(1), true);

        MainActivity main = userTab();
        // The share line is waited for as well, so both the coin count and the share text are
        // filled before the asserts below.
        StubServer.waitFor(() -> text(main, R.id.txt_user_coin).equals("43") && text(main, R.id.txt_user_share_get_coin).length() > 0);
        assertEquals("小周", text(main, R.id.txt_user_nickname));
        // The new user has no goods records.
        assertEquals("0", text(main, R.id.txt_user_goods));
        assertEquals("1", text(main, R.id.txt_user_attention));
        assertEquals("2", text(main, R.id.txt_user_like));
        assertEquals("已获得3金点", text(main, R.id.txt_user_share_get_coin));
        // notices not seen yet: the dot
        StubServer.waitFor(() -> main.findViewById(R.id.msgPoint).getVisibility() == View.VISIBLE);

        // Pairs of view id and class name below com.almemex.ds2.activity; four different views
        // lead to the same personal info screen.
        Object[][] entries = {
                {R.id.img_user_setting, "other.PersionalInfoActivity"}, {R.id.click2Setting, "other.PersionalInfoActivity"},
                {R.id.img_user_icon, "other.PersionalInfoActivity"}, {R.id.txt_user_nickname, "other.PersionalInfoActivity"},
                {R.id.ll_user_coin, "other.CoinRecordActivity"}, {R.id.ll_user_goods, "other.GoodsRecordActivity"},
                {R.id.ll_user_attention, "other.MyAttentionsActivity2"}, {R.id.ll_user_like, "other.LikeActivity"},
                {R.id.ReceiveGoods, "receivegoods.ReceiveGoodsActivity"}, {R.id.pastItem, "other.PastActivity"},
                {R.id.rl_user_toast_and_news, "other.NoticesActivity"}, {R.id.rl_user_about_ds, "other.AboutDsActivity"},
                {R.id.rl_user_setting, "other.UserSettingActivity"}};
        for (Object[] entry : entries) {
            opened(main, (Integer) entry[0], (String) entry[1]);
        }
        // The share screen gets the 3 coins earned by sharing as an int extra, read with a default
        // of 0.
        assertEquals(3, opened(main, R.id.rl_user_share_app, "share.ShareAPPWebActivity").getIntExtra("ShareAPPActivity.INTENT_KEY_COINS_COUNT", 0));
        // Help opens the web screen at the configured base URL plus "page/help.html".
        assertEquals(AppConfig.getInstance().getBaseUrl() + "page/help.html",
                opened(main, R.id.rl_user_help, "web.WebByManLvActivity").getStringExtra("ACCESS_URL"));
        // tapping notices takes the dot off at once
        assertEquals(View.GONE, main.findViewById(R.id.msgPoint).getVisibility());
    }

    @Test
    public void loggedOutEntriesOpenTheLogin() {
        // No login happens in this test, so the tab shows the logged-out state.
        MainActivity main = userTab();
        StubServer.waitFor(() -> text(main, R.id.txt_user_share_get_coin).length() > 0);
        assertEquals("请登录", text(main, R.id.txt_user_nickname));
        assertEquals("0", text(main, R.id.txt_user_coin));
        // Logged out, the share line shows the invitation offer instead of coins earned.
        assertEquals("每邀请一人得5金点", text(main, R.id.txt_user_share_get_coin));
        int[] behindLogin = {R.id.img_user_setting, R.id.img_user_icon, R.id.txt_user_nickname, R.id.click2Setting, R.id.ll_user_coin,
                R.id.ll_user_goods, R.id.ll_user_attention, R.id.ll_user_like, R.id.rl_user_share_app, R.id.ReceiveGoods, R.id.pastItem};
        for (int id : behindLogin) {
            // Each entry behind login passes the extra "LOGIN_AFTER_FINISH_BY_L2" with its own
            // name as the value.
            assertEquals("LOGIN_AFTER_FINISH_BY_L2", opened(main, id, "login.LoginActivity2").getStringExtra("LOGIN_AFTER_FINISH_BY_L2"));
        }
        // These three entries are not behind login.
        opened(main, R.id.rl_user_toast_and_news, "other.NoticesActivity");
        opened(main, R.id.rl_user_about_ds, "other.AboutDsActivity");
        opened(main, R.id.rl_user_setting, "other.UserSettingActivity");
    }
}
