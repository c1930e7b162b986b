/*
 * Checks the welfare tab of the main screen: coins, credit, category titles, banner and the data
 * prompt. It also checks that a pull-down reloads the coins from the server and that the first
 * banner opens the credit page. A user without credit gets the apply layout in place of the total
 * coins. openWelfareTab must run first, because it sets both fields the other steps use. pullDown
 * feeds a synthetic touch gesture to the window's decor view.
 */
package com.almemex.ds2.activity.fragment.model;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.almemex.ds2.R;
import com.almemex.ds2.StubServer;
import com.almemex.ds2.activity.main.MainActivity;
import com.almemex.ds2.activity.walfare.ApplyCreditActivity;
import com.almemex.ds2.activity.walfare.WelfareKit;
import com.almemex.ds2.activity.web.WebByManLvActivity;
import com.almemex.ds2.views.ImageCycleView;
import com.almemex.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.almemex.ds2.activity.walfare.WelfareKit.newUser;
import static com.almemex.ds2.activity.walfare.WelfareKit.nextStarted;
import static com.almemex.ds2.activity.walfare.WelfareKit.text;
import static com.almemex.ds2.activity.walfare.WelfareKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** W1: the welfare tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class WalfareFragmentTest {

    /**
     * Set only by openWelfareTab.
     */
    private MainActivity main;
    /** The welfare tab's views (the other tabs have views of the same ids). */
    private View tab;

    private void openWelfareTab() {
        main = WelfareKit.openWelfareTab();
        // Lookups go through the welfare fragment's view, so ids that other tabs reuse are not
        // matched there.
        tab = main.findViewById(R.id.welfareFragment);
    }

    /** A finger pulls the tab's content down by 400 px and lets go. */
    private void pullDown() {
        View root = main.getWindow().getDecorView();
        // Every event of the gesture shares this down time t.
        long t = SystemClock.uptimeMillis();
        // The finger goes down at x 160, y 100.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 100, 0));
        for (int i = 1; i <= 20; i++) {
            // 20 moves of 20 px, 10 ms apart, so y goes from 120 to 500, a total of 400 px.
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 160, 100 + i * 20, 0));
        }
        // The finger lifts at y 500, 300 ms after it went down.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 160, 500, 0));
    }

    @Test
    public void tabShowsCoinsBannerAndGoodsAndPullRefreshesThem() {
        // 80 coins and 100 credit, so the total shown is 80 + 100 = 180 and credit reads
        // "100/100".
        Store.User user = newUser(80, 100);
        openWelfareTab();
        StubServer.waitFor(() -> text(tab, R.id.currentCoinNum).equals("80"));
        assertEquals("180", text(tab, R.id.totalCoinNum));
        assertEquals("100/100", text(tab, R.id.totalCreditCoinNum));
        // With credit, the apply layout stays hidden.
        assertEquals(View.GONE, tab.findViewById(R.id.layoutApplyCoin).getVisibility());
        assertTrue(texts(tab.findViewById(R.id.indicator)).startsWith("热门兑换|生活好物|充值卡券|"));
        assertEquals("发现新的福利内容", text(tab, R.id.tv_data_prompt));
        // The banner's pager is the first child of ImageCycleView and holds two pages.
        ViewPager banner = (ViewPager) ((ImageCycleView) tab.findViewById(R.id.imgBanner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());

        // Coins spent elsewhere show after a pull; banner, categories and goods are the same.
        StubServer.get().getStore().getLedger().addCoins(user.userId, -30, "其他", "test");
        // The ledger changed outside the app; only the pull makes the tab show 80 - 30 = 50.
        pullDown();
        StubServer.waitFor(() -> text(tab, R.id.currentCoinNum).equals("50"));
        StubServer.waitFor(() -> text(tab, R.id.tv_data_prompt).equals("暂无新的福利内容"));

        // The first banner links to the credit page.
        banner.getChildAt(0).performClick();
        // The page is the stub server's base URL plus "page/credit.html".
        Intent web = nextStarted(main, WebByManLvActivity.class);
        assertEquals(StubServer.get().getBaseUrl() + "page/credit.html", web.getStringExtra("ACCESS_URL"));
    }

    @Test
    public void withoutCreditTheTabOffersToApplyForIt() {
        // 40 coins and no credit.
        newUser(40, 0);
        openWelfareTab();
        StubServer.waitFor(() -> tab.findViewById(R.id.layoutApplyCoin).getVisibility() == View.VISIBLE);
        // Without credit the total coins layout is gone.
        assertEquals(View.GONE, tab.findViewById(R.id.layoutTotalCoin).getVisibility());
        tab.findViewById(R.id.applyCoinButton).performClick();
        // nextStarted checks that the started activity is ApplyCreditActivity.
        nextStarted(main, ApplyCreditActivity.class);
    }
}
