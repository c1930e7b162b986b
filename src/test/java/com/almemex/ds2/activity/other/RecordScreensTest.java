/*
 * Robolectric tests for the coin record, goods record, likes and past-activity screens. Each test
 * seeds the stub server's store directly through its ledger and catalog, opens the screen from the
 * user tab or builds it outright, waits with StubServer.waitFor for the asynchronous answers, and
 * then checks both what the rows show and what the store now holds. The helpers flatten an
 * expandable list into one line per group and read its footer row. Most tests work on a fresh user
 * from UserCentre.newUser. The paging test logs in the seed user, whose ledger spans at least two
 * months.
 */
package com.almemex.ds2.activity.other;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.StubServer;
import com.almemex.ds2.activity.fragment.model.UserCentre;
import com.almemex.ds2.activity.main.MainActivity;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.PastBean;
import com.almemex.ds2.dialog.WarnDialog;
import com.almemex.stubserver.Store;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U10-U13: coin record, goods record, likes and past activities, opened from the user tab. */
@RunWith(RobolectricTestRunner.class)
public class RecordScreensTest {

    /**
     * Gives tests the server-side store, so data can be seeded and read back without going through
     * the app.
     */
    private static Store store() {
        return StubServer.get().getStore();
    }

    /** "month|row texts|..." of each group of an expandable list, as the rows show them. */
    private static String groups(android.widget.ExpandableListView list) {
        // Each group and child view is built with a null convertView, so the text comes from the
        // adapter's data whatever is scrolled. The expected strings show visibleText ending each
        // field with "|". For example, a March group with one goods row reads
        // "2024年3月|杯子20|2024-03-20|金点兑换|20金点|" followed by a newline.
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        StringBuilder text = new StringBuilder();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            text.append(UserCentre.visibleText(adapter.getGroupView(g, true, null, list)));
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                text.append(UserCentre.visibleText(adapter.getChildView(g, c, false, null, list)));
            }
            text.append('\n');
        }
        return text.toString();
    }

    /** The list's footer row: 查看更多 while there is a next page. */
    private static View footerText(android.widget.ExpandableListView list) {
        // The footer is read at the last position of the list's own adapter, and the text sits in
        // that row's first child. The goods test expects it to be empty once no page follows.
        return ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
    }

    private static String footer(android.widget.ExpandableListView list) {
        return UserCentre.visibleText(footerText(list));
    }

    private static String thisMonth() {
        // Uses the same pattern as the group headers, for example "2024年3月". Records added during
        // a test carry the current time, so they fall under this month.
        return new SimpleDateFormat("yyyy年M月").format(new Date());
    }

    @Test
    public void coinRecordShowsTheBalanceAndTheRecordsOfTheLedger() {
        Store.User u = UserCentre.newUser();
        // The +20 entry is written first. The pause makes the -8 entry strictly newer, so it is
        // listed first, and the balance comes to 20 - 8 = 12.
        store().getLedger().addCoins(u.userId, 20, "观看视频：山野厨房", "video");
        StubServer.pause(5);
        store().getLedger().addCoins(u.userId, -8, "兑换：帆布袋", "exchange");
        // Credit coins are set apart from the ledger. The tab still shows 12, so credit is not
        // part of the shown balance.
        store().setCreditCoins(u.userId, 100);
        MainActivity main = UserCentre.open(u);
        assertEquals("12", UserCentre.text(main, R.id.txt_user_coin));

        // a first load that fails shows the error view; 重新加载 brings the records and the balance
        DS2Application.getInstance().setToken("no-such-token");
        // With the unknown token set just above, the screen's first load fails and the error view
        // is expected.
        CoinRecordActivity screen = UserCentre.tap(main, R.id.ll_user_coin, CoinRecordActivity.class);
        StubServer.waitFor(() -> screen.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
        // A real token for the user is issued before the reload, so the retry succeeds.
        DS2Application.getInstance().setToken(store().issueToken("", u.userId));
        screen.findViewById(R.id.reload_button).performClick();
        // Waits for both the two records and the balance answer, because they arrive separately.
        StubServer.waitFor(() -> screen.recordList.size() == 2 && screen.userCoin != null);
        assertEquals("12", UserCentre.text(screen, R.id.tv_user_coin));
        // Both records fall in one month group, newest first, and each shows 刚刚 because it was
        // just written.
        assertEquals(thisMonth() + "|兑换：帆布袋|刚刚|消耗|-8金点|观看视频：山野厨房|刚刚|获得|+20金点|\n", groups(screen.listView));
        assertEquals(View.GONE, screen.findViewById(R.id.coin_record_empty).getVisibility());
        // the balance answer is kept as the app's asset info, credit included
        assertEquals(100, DS2Application.getInstance().getAssetInfo().getTotalCreditCoinNum());
        // Credit apply reads true after credit coins of 100 were set for this user.
        assertTrue(DS2Application.getInstance().getAssetInfo().getCreditApply());
    }

    @Test
    public void coinRecordsOfAllPagesFallIntoMonthGroupsAndNoneShowTheEmptyView() {
        Store.User seed = StubServer.loginSeedUser();
        CoinRecordActivity screen = Robolectric.buildActivity(CoinRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CoinRecordActivity.class)).setup().get();
        // The server's full record list, in its order. The loop below pages until the screen holds
        // as many records.
        List<JsonObject> all = store().getLedger().coinRecords(seed.userId);
        StubServer.waitFor(() -> !screen.recordList.isEmpty());
        // Each round waits for the list to grow before calling onLoadMore again, so two page
        // requests never overlap.
        while (screen.recordList.size() < all.size()) {
            int shown = screen.recordList.size();
            screen.onLoadMore();
            StubServer.waitFor(() -> screen.recordList.size() > shown);
        }
        // one group per run of records of the same month, over page ends
        List<String> months = new ArrayList<>();
        // A month is appended only when it differs from the one before, so a run of records stays
        // one group even across a page end. For example, March, March, February gives [March,
        // February].
        for (JsonObject r : all) {
            String m = new SimpleDateFormat("yyyy年M月").format(new Date(r.get("createTime").getAsLong()));
            if (months.isEmpty() || !m.equals(months.get(months.size() - 1))) {
                months.add(m);
            }
        }
        ExpandableListAdapter adapter = screen.listView.getExpandableListAdapter();
        assertTrue(months.size() >= 2);
        assertEquals(months.size(), adapter.getGroupCount());
        for (int g = 0; g < months.size(); g++) {
            // The header text with its "|" separators removed must equal the month label.
            assertEquals(months.get(g), UserCentre.visibleText(adapter.getGroupView(g, true, null, screen.listView)).replace("|", ""));
        }
        // The last record shown matches the server's last record, which proves paging reached the
        // end in order.
        assertEquals(all.get(all.size() - 1).get("desc").getAsString(), screen.recordList.get(all.size() - 1).getDesc());

        // Switches to a fresh user with no records. The new screen must show the empty view and a
        // balance of 0.
        UserCentre.newUser();
        CoinRecordActivity empty = Robolectric.buildActivity(CoinRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CoinRecordActivity.class)).setup().get();
        StubServer.waitFor(() -> empty.findViewById(R.id.coin_record_empty).getVisibility() == View.VISIBLE);
        assertEquals("0", UserCentre.text(empty, R.id.tv_user_coin));
    }

    /**
     * Builds a goods record shaped as the ledger stores it. All records share goodsId 201.
     * createTime is the given "yyyy-MM-dd HH:mm" parsed in the default time zone to epoch
     * milliseconds, and costStr is the cost as text.
     */
    private static JsonObject goods(String name, int cost, String time) throws Exception {
        JsonObject g = new JsonObject();
        g.addProperty("goodsId", 201);
        g.addProperty("goodsName", name);
        g.addProperty("type", 1);
        g.addProperty("typeDesc", "金点兑换");
        g.addProperty("cost", cost);
        g.addProperty("costStr", String.valueOf(cost));
        g.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime());
        return g;
    }

    @Test
    public void goodsRecordGroupsEveryPageByMonth() throws Exception {
        Store.User u = UserCentre.newUser();
        // One February record and eleven March ones (days 10 to 20) make 12 in all, which matches
        // the tab count asserted below.
        store().getLedger().addGoods(u.userId, goods("保温杯", 60, "2024-02-10 10:00"));
        for (int day = 10; day <= 20; day++) {
            store().getLedger().addGoods(u.userId, goods("杯子" + day, day, "2024-03-" + day + " 10:00"));
        }
        MainActivity main = UserCentre.open(u);
        assertEquals("12", UserCentre.text(main, R.id.txt_user_goods));

        GoodsRecordActivity screen = UserCentre.tap(main, R.id.ll_user_goods, GoodsRecordActivity.class);
        StubServer.waitFor(() -> screen.adapter != null);
        String page1 = groups(screen.listView);
        // The first page holds the ten newest, 杯子20 down to 杯子11, all in one March group.
        assertTrue(page1, page1.startsWith("2024年3月|杯子20|2024-03-20|金点兑换|20金点|杯子19|"));
        assertEquals(1, screen.groupTitles.size());
        assertEquals(10, screen.childLists.get(0).size());

        // page 2 starts in March again: its record joins the March group; it is the last, so 查看更多 goes
        assertEquals("查看更多|", footer(screen.listView));
        // Page 2 brings 杯子10 and 保温杯. March grows to 11 rows and February becomes the second
        // group.
        footerText(screen.listView).performClick();
        StubServer.waitFor(() -> screen.groupTitles.size() == 2);
        assertEquals(11, screen.childLists.get(0).size());
        assertTrue(groups(screen.listView).endsWith("\n2024年2月|保温杯|2024-02-10|金点兑换|60金点|\n"));
        assertEquals("", footer(screen.listView));

        UserCentre.newUser();
        GoodsRecordActivity empty = Robolectric.buildActivity(GoodsRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsRecordActivity.class)).setup().get();
        // For a user with no goods, only the empty view shows and the list is hidden.
        StubServer.waitFor(() -> empty.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.listView.getVisibility());
    }

    private static void tapDelete(LikeActivity screen, int row) {
        // The row view is built fresh from the adapter. Its delete control opens
        // screen.deleteDialog for that row.
        screen.adapter.getView(row, null, screen.listView).findViewById(R.id.delItem).performClick();
    }

    private static String toast() {
        // Reads the tip text of the newest dialog and returns an empty string when that dialog has
        // no tip view. This lets waitFor poll it safely.
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.tipTextView);
        return tip == null ? "" : tip.getText().toString();
    }

    @Test
    public void likesDeleteAfterTheConfirmAndTheCountGoesBackToTheUserTab() {
        Store.User u = UserCentre.newUser();
        for (String id : new String[]{"105", "103", "101"}) {
            // Likes are keyed by viewer "u" plus the user id.
            store().getCatalog().setLiked("u" + u.userId, id, true);
        }
        MainActivity main = UserCentre.open(u);
        assertEquals("3", UserCentre.text(main, R.id.txt_user_like));

        LikeActivity screen = UserCentre.tap(main, R.id.ll_user_like, LikeActivity.class);
        StubServer.waitFor(() -> screen.likeList.size() == 3);
        // The first row's video is whatever the server lists first, so the title is looked up
        // rather than assumed.
        String first = screen.likeList.get(0).getVideoId();
        View row = screen.adapter.getView(0, null, screen.listView);
        assertEquals(store().getCatalog().video(first).get("videoTitle").getAsString(),
                ((TextView) row.findViewById(R.id.title)).getText().toString());

        tapDelete(screen, 0);
        assertEquals("确定删除这个视频吗？",
                ((TextView) screen.deleteDialog.findViewById(R.id.dialog_walefare_warn_title)).getText().toString());
        // The left button cancels. The dialog closes, and the pause plus an empty wait give any
        // stray request time to land before the like is checked as still present.
        screen.deleteDialog.findViewById(R.id.dialog_walefare_warn_left).performClick();
        assertFalse(screen.deleteDialog.isShowing());
        StubServer.pause(200);
        StubServer.waitFor(() -> true);
        assertTrue(store().getCatalog().isLiked("u" + u.userId, first));

        tapDelete(screen, 0);
        // The right button confirms, so the server drops the like and the list shrinks to 2.
        screen.deleteDialog.findViewById(R.id.dialog_walefare_warn_right).performClick();
        StubServer.waitFor(() -> screen.likeList.size() == 2);
        assertEquals("删除成功", toast());
        assertFalse(store().getCatalog().isLiked("u" + u.userId, first));

        screen.finish();
        // Finishing returns result code 17 with the remaining count under "EXRTA_COUNT".
        // returnResult feeds that result to the main screen, which updates the tab.
        assertEquals(17, shadowOf(screen).getResultCode());
        assertEquals(2, shadowOf(screen).getResultIntent().getIntExtra("EXRTA_COUNT", -1));
        UserCentre.returnResult(main, screen);
        assertEquals("2", UserCentre.text(main, R.id.txt_user_like));
    }

    @Test
    public void aFailedDeleteKeepsTheRowAndDeletingTheLastShowsTheEmptyView() {
        Store.User u = UserCentre.newUser();
        String viewer = "u" + u.userId;
        store().getCatalog().setLiked(viewer, "102", true);
        LikeActivity screen = Robolectric.buildActivity(LikeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LikeActivity.class)).setup().get();
        StubServer.waitFor(() -> screen.likeList.size() == 1);

        // a like undone elsewhere meanwhile: the server refuses, the row stays
        store().getCatalog().setLiked(viewer, "102", false);
        tapDelete(screen, 0);
        screen.deleteDialog.findViewById(R.id.dialog_walefare_warn_right).performClick();
        // The screen's tip here must be the refusal, and the row count and empty view are checked
        // as unchanged.
        StubServer.waitFor(() -> "删除失败".equals(toast()));
        assertEquals(1, screen.likeList.size());
        assertEquals(View.GONE, screen.emptyView.getVisibility());

        // The like is restored so that the next delete is accepted. Removing the only row then
        // shows the empty view.
        store().getCatalog().setLiked(viewer, "102", true);
        tapDelete(screen, 0);
        screen.deleteDialog.findViewById(R.id.dialog_walefare_warn_right).performClick();
        StubServer.waitFor(() -> screen.likeList.isEmpty());
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
        assertFalse(store().getCatalog().isLiked(viewer, "102"));
    }

    private static String tip(PastActivity screen) {
        // Waits for the screen to start an activity and checks that it is WarnDialog.
        // getNextStartedActivity consumes the start, so the next call sees only the next tip.
        StubServer.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent warn = shadowOf(screen).getNextStartedActivity();
        assertEquals(WarnDialog.class.getName(), warn.getComponent().getClassName());
        return warn.getStringExtra("show_msg");
    }

    @Test
    public void pastActivitiesShowTheDaysAndAPrizeIsClaimedOnce() {
        Store.User u = UserCentre.newUser();
        MainActivity main = UserCentre.open(u);
        PastActivity screen = UserCentre.tap(main, R.id.pastItem, PastActivity.class);
        // A new user gets four past activities: two day-count rows and two goods rows, as the
        // asserted text shows.
        StubServer.waitFor(() -> screen.pastList.size() == 4);
        String days = "";
        for (int i = 0; i < 4; i++) {
            days += UserCentre.visibleText(screen.adapter.getView(i, null, screen.listView));
        }
        assertEquals("1|天|已签到|3|天|已签到|帆布袋|蓝牙音箱|", days);

        // a day without a prize to claim asks nothing
        screen.listView.performItemClick(null, 0, 0);
        StubServer.pause(200);
        StubServer.waitFor(() -> true);
        assertNull(shadowOf(screen).peekNextStartedActivity());

        // Row 1 is the 3-day entry. Claiming it pays 10 coins and writes a ledger record named
        // after the streak.
        screen.listView.performItemClick(null, 1, 1);
        assertEquals("恭喜获得10金点，已存入您的账户", tip(screen));
        assertEquals(10, store().getLedger().balance(u.userId));
        assertEquals("往期活动奖励：连签3天", store().getLedger().coinRecords(u.userId).get(0).get("desc").getAsString());
        // Waits until the list takes item clicks again before the next tap.
        StubServer.waitFor(() -> screen.listView.getOnItemClickListener() != null);

        // the same prize again: the server's refusal is shown, nothing more is paid
        screen.listView.performItemClick(null, 1, 1);
        assertEquals("奖品已领取", tip(screen));
        // The balance stays at 10, so the refused second claim paid nothing.
        assertEquals(10, store().getLedger().balance(u.userId));

        // a goods prize goes to the goods record
        StubServer.waitFor(() -> screen.listView.getOnItemClickListener() != null);
        // Row 2 is the 帆布袋 prize. It lands in the goods record instead of the coin balance.
        screen.listView.performItemClick(null, 2, 2);
        assertEquals("恭喜获得帆布袋一个，可在物品记录中查看", tip(screen));
        assertEquals("帆布袋", store().getLedger().goodsRecords(u.userId).get(0).get("goodsName").getAsString());

        // An answer with no activity list empties the grid.
        new PastCallback(screen, PastBean.class).onSuccess("{\"code\":\"10000\",\"message\":\"ok\",\"data\":{\"activityList\":null}}");
        // Runs the UI update that the callback posted, so the grid is checked after it applies.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, screen.listView.getChildCount());
    }
}
