/*
 * Robolectric tests of the home feed in MainActivity: the first page and its load-more pages, a
 * round trip to the player, pull-to-refresh, the cached first page and banners, the banner
 * auto-advance, and the popup hint for a followed brand. openHome builds a new MainActivity each
 * time and returns its HomeFragment, so a test can start the app several times. State carried
 * between starts lives in AppPrefs cache keys and the DS2Application token, which the tests set to
 * "no-such-token" to make the server refuse requests and then set back to a token issued by the
 * store. tapFooter works on whatever row is currently last, so it keeps working as pages are
 * added.
 */
package com.almemex.ds2.activity.fragment.model.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.ScreenText;
import com.almemex.ds2.StubServer;
import com.almemex.ds2.activity.fragment.model.UserCentre;
import com.almemex.ds2.activity.login.Taps;
import com.almemex.ds2.activity.main.MainActivity;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.util.prefs.AppPrefs;
import com.almemex.stubserver.Catalog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M4 the home feed, M5 its banners, M6 the new-brand hint. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule
    public final TestRule imageLoads = StubServer.imageLoadsOfEachTest();
    private MainActivity main;

    /**
     * Each call replaces `main`; a fragment returned by an earlier call stays reachable through
     * the caller's local variable.
     */
    private HomeFragment openHome() {
        StubServer.get();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
    }

    /** Taps the footer's row: 0 more, 2 retry. */
    private static void tapFooter(HomeFragment home, int row) {
        // The footer is the adapter's last row, so the index moves as pages are added; child 0
        // loads more and child 2 retries.
        ViewGroup footer = (ViewGroup) ScreenText.row(home.listView, home.listView.getAdapter().getCount() - 1);
        footer.getChildAt(row).performClick();
    }

    @Test
    public void feedShowsPagesOpensVideosBrandsAndColumnsAndRefreshes() {
        UserCentre.newUser();
        HomeFragment home = openHome();
        StubServer.waitFor(() -> ScreenText.rows(home.listView).contains("周末去哪儿"));
        // The loading view is hidden once the first page is shown.
        assertEquals(View.GONE, home.loadingView.getVisibility());
        String page1 = ScreenText.rows(home.listView);
        assertTrue(page1, page1.startsWith("[下拉刷新][柴火灶炖一锅土豆排骨][#美食 04:12][山野厨房][1.5万]")
                && page1.contains("[品牌][山野厨房][从田间到餐桌的家常味道][3个视频]") && page1.endsWith("[4700][查看更多]"));

        // Row 4 is the brand card, whose "more" opens brand 201; row 6 is a column card that opens
        // special 301.
        ScreenText.row(home.listView, 4).findViewById(R.id.more).performClick();
        assertEquals("BrandDetailActivity Bundle[{BrandDetail=201}]", ScreenText.started(main));
        ScreenText.row(home.listView, 6).findViewById(R.id.more).performClick();
        assertEquals("SpecialDetailActivity Bundle[{SpecialDetail=301}]", ScreenText.started(main));
        // A video opens the player; the card shows the video it hands back, liked there.
        assertFalse(home.listView.findViewWithTag("101").findViewById(R.id.like_sum).isSelected());
        ScreenText.row(home.listView, 2).performClick();
        // peek leaves the intent queued, so ScreenText.started can still read it on the next line
        // and the same intent builds the player.
        Intent intent = shadowOf(main).peekNextStartedActivityForResult().intent;
        // The video is started for a result with request code 6789; the card update below depends
        // on that result coming back.
        assertEquals(6789, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        assertEquals("player Bundle[{OPEN_VIDEO=101}]", ScreenText.started(main));
        Activity player = Taps.start(intent);
        TextView likes = (TextView) player.findViewById(R.id.approve_times);
        // Waits for the player's like count to load, so that the change after the tap can be seen.
        StubServer.waitFor(() -> likes.length() > 0);
        String before = likes.getText().toString();
        player.findViewById(R.id.like_view).performClick();
        StubServer.waitFor(() -> !likes.getText().toString().equals(before));
        player.finish();
        Taps.back(main, player);
        // The card is looked up again by its video tag because the list may have rebuilt its rows
        // after the result.
        View card = home.listView.findViewWithTag("101");
        assertTrue(card.findViewById(R.id.like_sum).isSelected());

        // Load more: the next days, each under its date line, until the end row.
        tapFooter(home, 0);
        StubServer.waitFor(() -> ScreenText.rows(home.listView).contains("[5月19日][一把榫卯小板凳]"));
        tapFooter(home, 0);
        // The second load-more reaches the last day and the end row; the regex checks both in one
        // pass over the joined rows.
        StubServer.waitFor(() -> ScreenText.rows(home.listView).matches(".*\\[5月17日]\\[三分钟手擀面].*\\[没有更多了]"));
        // Row 11 now holds a column that opens special 302.
        ScreenText.row(home.listView, 11).findViewById(R.id.more).performClick();
        assertEquals("SpecialDetailActivity Bundle[{SpecialDetail=302}]", ScreenText.started(main));

        // A pull down from the top refreshes: the first page alone again.
        ScreenText.pullDown(home.listView);
        // After the refresh the rows again end with page one's last card, so the later pages are
        // gone.
        StubServer.waitFor(() -> ScreenText.rows(home.listView).startsWith("[下拉刷新]")
                && ScreenText.rows(home.listView).endsWith("[4700][查看更多]"));
    }

    @Test
    public void cachedFirstPageStaysOnAFailedRefreshAndRetryLoadsTheNext() {
        HomeFragment first = openHome();
        StubServer.waitFor(() -> ScreenText.rows(first.listView).contains("周末去哪儿"));
        // The first page is saved as JSON text under HOME_LIST_CACHE_KEY.
        assertTrue(AppPrefs.getString2("HOME_LIST_CACHE_KEY").contains("柴火灶炖一锅土豆排骨"));

        // The next start shows the cached page although the server now refuses the app.
        DS2Application.getInstance().setToken("no-such-token");
        HomeFragment home = openHome();
        // No wait is needed here: the cached page is shown as soon as the fragment is created.
        assertTrue(ScreenText.rows(home.listView).contains("周末去哪儿"));
        // The refused request turns the footer into its retry row while the cached rows stay.
        StubServer.waitFor(() -> ScreenText.rows(home.listView).endsWith("[加载失败，点击重试]"));
        assertEquals(View.GONE, home.loadingView.getVisibility());
        DS2Application.getInstance().setToken(StubServer.get().getStore().issueToken("", ""));
        // Child 2 of the footer is the retry entry; it loads the next page, not the first one
        // again.
        tapFooter(home, 2);
        StubServer.waitFor(() -> ScreenText.rows(home.listView).contains("[5月19日][一把榫卯小板凳]"));
        // With the text present once and followed by more rows, split returns 2 parts, so the
        // retry did not add the first page a second time.
        assertEquals(2, ScreenText.rows(home.listView).split("周末去哪儿").length);

        // Without a cache a failure shows the full-screen error, whose reload loads the feed.
        AppPrefs.putString2("HOME_LIST_CACHE_KEY", "");
        DS2Application.getInstance().setToken("no-such-token");
        HomeFragment empty = openHome();
        StubServer.waitFor(() -> empty.loadingView.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
        DS2Application.getInstance().setToken(StubServer.get().getStore().issueToken("", ""));
        // The reload button is pressed only after a valid token is back in place, so it succeeds.
        empty.loadingView.findViewById(R.id.reload_button).performClick();
        StubServer.waitFor(() -> ScreenText.rows(empty.listView).contains("周末去哪儿"));
        assertEquals(View.GONE, empty.loadingView.getVisibility());
    }

    @Test
    public void bannersLoopOpenTheirTargetsAndAreCached() {
        HomeFragment home = openHome();
        ViewPager pager = (ViewPager) home.bannerView.findViewById(R.id.viewPager);
        // Waits for all 4 banners and for the pager to have created at least one page view.
        StubServer.waitFor(() -> pager.getAdapter().getCount() == 4 && pager.getChildCount() > 0);
        assertTrue(AppPrefs.getString2("HOME_BANNER_CACHE_KEY").contains("夏日活动"));

        // Every 4 s the next banner; after the last one the first.
        for (int next : new int[]{1, 2, 3, 0}) {
            // 4100 ms is just past the 4 s period, so exactly one advance is due; 1, 2, 3, 0
            // checks that the last banner wraps back to the first.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
            assertEquals(next, pager.getCurrentItem());
            // Two frames (Robolectric draws none itself): the page move ends, the next 4 s start.
            for (int frame = 0; frame < 2; frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                // Each computeScroll lets the pager's smooth scroll move on, so the move finishes
                // before the next period is timed.
                pager.computeScroll();
            }
        }
        String[] targets = {"player Bundle[{OPEN_VIDEO=102}]", "BrandDetailActivity Bundle[{BrandDetail=203}]",
                "SpecialDetailActivity Bundle[{SpecialDetail=301}]", "WebByManLvActivity"};
        for (int i = 0; i < targets.length; i++) {
            // Without the animation the page changes at once, ahead of the click on the line
            // after.
            pager.setCurrentItem(i, false);
            // Banner views are looked up by an id equal to their index.
            home.bannerView.findViewById(i).performClick();
            // startsWith is used because only the class name of the web target is checked.
            assertTrue(ScreenText.started(main).startsWith(targets[i]));
        }

        // The next start shows the cached banners, the server refusing the app.
        DS2Application.getInstance().setToken("no-such-token");
        // With the token refused, the 4 banners can only have come from HOME_BANNER_CACHE_KEY.
        assertEquals(4, ((ViewPager) openHome().bannerView.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void newBrandHintShowsOnScrollAndOpensMyAttentions() {
        // A random guest id gives this test a following record that no other test shares.
        String guest = UUID.randomUUID().toString();
        DS2Application.getInstance().setGuestId(guest);
        // The key is "g" plus the guest id; brand 202 has been followed since the given date,
        // which leads to the hint for "城市骑行".
        StubServer.get().getStore().getCatalog().setFollowing("g" + guest, Catalog.BRAND, "202", true,
                Catalog.dateMillis("2024-05-01"));
        HomeFragment home = openHome();
        // The hint text is first put into loadingDialog's content; the feed also has to load
        // before the scroll can happen.
        StubServer.waitFor(() -> ScreenText.of(home.loadingDialog.getContentView()).contains("城市骑行")
                && ScreenText.rows(home.listView).contains("周末去哪儿"));
        // Scrolling the feed is what makes the hint appear.
        home.listView.smoothScrollBy(200, 100);
        PopupWindow hint = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(hint.isShowing());
        assertEquals("[你关注的城市骑行有新视频了]", ScreenText.of(hint.getContentView()));
        // A tap on the hint closes it and opens MyAttentionsActivity2 with no extras, shown as
        // "null".
        hint.getContentView().performClick();
        assertFalse(hint.isShowing());
        assertEquals("MyAttentionsActivity2 null", ScreenText.started(main));
    }
}
