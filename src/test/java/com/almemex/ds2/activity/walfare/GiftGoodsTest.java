/*
 * Checks the goods side of the welfare tab against the goods seeded on the stub server. Category
 * pages in the tab's ViewPager each hold a RecyclerView of rows, and a row starts the details
 * screen with its goods id. The details screen's exchange button either starts the voice code
 * screen or stops with a toast or a warning screen. Screens are read through WelfareKit's text
 * helpers, which join the texts of visible TextViews with "|", so row contents are matched as
 * strings such as name|badge|stock|.
 */
package com.almemex.ds2.activity.walfare;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.almemex.ds2.R;
import com.almemex.ds2.StubServer;
import com.almemex.ds2.activity.exchange.ExChangeVoiceActivity;
import com.almemex.ds2.activity.main.MainActivity;
import com.almemex.ds2.bean.WalfareGoldsBean;
import com.almemex.ds2.dialog.WarnDialog;
import com.almemex.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.almemex.ds2.activity.walfare.WelfareKit.newUser;
import static com.almemex.ds2.activity.walfare.WelfareKit.nextStarted;
import static com.almemex.ds2.activity.walfare.WelfareKit.openDetails;
import static com.almemex.ds2.activity.walfare.WelfareKit.openWelfareTab;
import static com.almemex.ds2.activity.walfare.WelfareKit.text;
import static com.almemex.ds2.activity.walfare.WelfareKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * W2: one page of goods per category in the welfare tab, a row opens its details. W3: goods details
 * with the user's coins; exchange asks the server, then the device check.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftGoodsTest {

    @Test
    public void categoryPagesListGoodsWithTheirStockBadgesAndOpenDetails() {
        newUser(0, 0);
        MainActivity main = openWelfareTab();
        View tab = main.findViewById(R.id.welfareFragment);
        ViewPager pages = (ViewPager) tab.findViewById(R.id.viewPager);
        // Waits until the first category's sold-out goods has been rendered in some page, so that
        // list has reached that row before it is read.
        StubServer.waitFor(() -> texts(pages).contains("蓝牙音箱"));
        // The first category: hot, low stock and sold-out badges (seed stock 20, 3 and 0).
        String first = texts(findList(pages, "保温杯"));
        assertTrue(first, first.startsWith("保温杯|热门|库存:"));
        assertTrue(first, first.contains("视频会员月卡|库存紧张|"));
        assertTrue(first, first.contains("蓝牙音箱|售罄|库存:0|"));

        // Another category loads when its page shows.
        pages.setCurrentItem(2);
        // Selecting index 2 starts loading that category; the wait is met once one of its goods
        // appears in any page.
        StubServer.waitFor(() -> texts(pages).contains("10元话费卡"));

        // A row is as wide as its list.
        assertEquals(findList(pages, "保温杯").getWidth(), findList(pages, "保温杯").getChildAt(0).getWidth());
        // The click goes to the first row, 保温杯, which carries id g1.
        findList(pages, "保温杯").getChildAt(0).performClick();
        Intent details = nextStarted(main, ProductDetailsActivity.class);
        assertEquals("g1", details.getStringExtra("goodsId"));
    }

    @Test
    public void detailsAndCoinsShowAndExchangeOpensTheVoiceCodeStep() {
        // With 120 coins against a price of 50, g1 passes the coin check, so the exchange goes on
        // to the device check.
        newUser(120, 0);
        ProductDetailsActivity details = openDetails("g1");
        assertEquals("保温杯", text(details, R.id.goodsName));
        assertEquals("50金点", text(details, R.id.goodsPrice));
        assertEquals("304不锈钢内胆，12小时保温。", text(details, R.id.goodsDesc));
        assertTrue(text(details, R.id.goodsStock).startsWith("库存:"));
        assertEquals("我的金点：120", text(details, R.id.myCoin));

        details.findViewById(R.id.exchangeButton).performClick();
        Intent voice = nextStarted(details, ExChangeVoiceActivity.class);
        // The voice screen receives the whole goods bean as a Serializable extra, not only its id.
        assertEquals("g1", ((WalfareGoldsBean) voice.getSerializableExtra("goods")).getGoodsId());
        // The device check (off on the server) opened the session the exchange is sent with.
        assertNotNull(StubServer.get().getStore().getSession(voice.getStringExtra("sessionId")));
    }

    @Test
    public void exchangeStopsWhenSoldOutShortOfCoinsOrTheDeviceCheckFails() {
        Store store = StubServer.get().getStore();
        // 20 coins is less than g1's price of 50, which the second case below relies on.
        newUser(20, 0);
        ProductDetailsActivity soldOut = openDetails("g3");
        soldOut.findViewById(R.id.exchangeButton).performClick();
        // g3 is the seeded goods with stock 0.
        StubServer.waitFor(() -> "商品已售罄".equals(ShadowToast.getTextOfLatestToast()));
        ProductDetailsActivity tooDear = openDetails("g1");
        tooDear.findViewById(R.id.exchangeButton).performClick();
        StubServer.waitFor(() -> "金点不足，无法兑换".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(soldOut).getNextStartedActivity());
        assertNull(shadowOf(tooDear).getNextStartedActivity());

        ProductDetailsActivity bag = openDetails("g4");
        // A nonzero device check result makes the server's check fail; the finally block puts 0
        // back, so the failing result does not stay set on the store when an assertion throws.
        store.setDeviceCheckResult(1);
        try {
            bag.findViewById(R.id.exchangeButton).performClick();
            // The warning is a screen started as an activity, with its message passed in the
            // show_msg extra.
            Intent warn = nextStarted(bag, WarnDialog.class);
            assertEquals("设备验证失败，请稍后重试", warn.getStringExtra("show_msg"));
        } finally {
            store.setDeviceCheckResult(0);
        }
    }

    /**
     * Finds a list by its content rather than by page index: it returns the RecyclerView whose
     * first row's text starts with the given goods name. Pages with an empty list are skipped. If
     * no loaded page matches, it throws an AssertionError that names the goods.
     */
    private static RecyclerView findList(ViewPager pages, String firstGoods) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            RecyclerView list = (RecyclerView) pages.getChildAt(i).findViewById(R.id.recyclerview);
            if (list.getChildCount() > 0 && texts(list.getChildAt(0)).startsWith(firstGoods)) {
                return list;
            }
        }
        throw new AssertionError("no list starts with " + firstGoods);
    }
}
