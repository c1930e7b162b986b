/*
 * Robolectric tests that start MainActivity, open the discover tab and pick one of its four
 * indicator tabs, then check the rows that tab's list shows and the screen each tap starts.
 * openTab builds the activity, waits for the indicator and the list to fill, and keeps the
 * activity in `main` so each test can compare ScreenText.started(main) after a tap. The daily and
 * author tests also feed an answer with no data straight into the fragment's callback, reached by
 * reflection, and check that the list was notified. The wonderful and author tests end with a
 * pull-down that must give back the same rows.
 */
package com.almemex.ds2.activity.fragment.model.list;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.almemex.ds2.R;
import com.almemex.ds2.ScreenText;
import com.almemex.ds2.StubServer;
import com.almemex.ds2.activity.main.MainActivity;
import com.almemex.ds2.bean.DailySceneBean;
import com.almemex.ds2.bean.TopBrandObjBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D2-D5: the four tabs of the discover tab, their rows and where a tap leads. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTabsTest {

    /** Opens the discover tab, then its tab index; returns that tab's list once it shows text. */
    private ListView openTab(int tab, int listId, String shown) {
        // The return value is dropped; only the call's own effect is wanted, and it comes before
        // the activity sends its first request.
        StubServer.get();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabDiscover).performClick();
        ViewGroup indicator = (ViewGroup) main.findViewById(R.id.indicator_new_found);
        // The indicator gets its children only once the titles arrive, so tapping earlier would
        // make getChildAt(tab) return null and the click would throw.
        StubServer.waitFor(() -> indicator.getChildCount() == 4);
        indicator.getChildAt(tab).performClick();
        // The list view may not exist until its tab's fragment is created, so the null check has
        // to pass before the rows are read; the text check then waits for the loaded data.
        StubServer.waitFor(() -> main.findViewById(listId) != null
                && ScreenText.rows((ListView) main.findViewById(listId)).contains(shown));
        return (ListView) main.findViewById(listId);
    }

    /**
     * Set by openTab and read by each test's ScreenText.started(main) after a tap.
     */
    private MainActivity main;

    /**
     * Returns the first laid-out child of the horizontal RecyclerView inside a row, or null if
     * that recycler has no children yet.
     */
    private static View firstCell(View row, int recyclerId) {
        return ((RecyclerView) row.findViewById(recyclerId)).getChildAt(0);
    }

    @Test
    public void dailySceneShowsTheSceneVideosAndOpensThem() {
        ListView list = openTab(0, R.id.xlv_daily, "今日骑行");
        View scene = ScreenText.row(list, 2);
        assertEquals("[今日骑行][运动/06:40][滨江骑行二十公里][8100][运动/05:30][山路爬坡技巧][2600]", ScreenText.of(scene));
        firstCell(scene, R.id.horizontalView).findViewById(R.id.itemView).performClick();
        // The first cell of the scene is video 102, the first video listed in the row text checked
        // above.
        assertEquals("player Bundle[{OPEN_VIDEO=102}]", ScreenText.started(main));
        scene.findViewById(R.id.title).performClick();
        assertEquals("SearchResultActivity Bundle[{keyword=骑行}]", ScreenText.started(main));
        ScreenText.row(list, 3).findViewById(R.id.img_daily_bottom_left).performClick();
        assertEquals("SearchResultActivity Bundle[{keyword=美食}]", ScreenText.started(main));
        ScreenText.row(list, 4).findViewById(R.id.img_daily_bottom_right).performClick();
        assertEquals("SearchResultActivity Bundle[{keyword=古镇}]", ScreenText.started(main));

        // An answer with no daily data leaves the keyword row alone, and the list is told.
        DailySceneFragment daily = ReflectionHelpers.getField(list, "listViewListener");
        // dailyData is null here, so the fragment takes its empty-data branch while the keyword
        // rows stay as they are.
        new DailySceneCallback(daily, DailySceneBean.class).onSuccess("{\"code\":\"10000\",\"message\":\"ok\",\"data\":{\"dailyData\":null}}");
        // Runs the main-looper work the callback posted, so any adapter change has landed before
        // the counts are compared.
        shadowOf(Looper.getMainLooper()).idle();
        // ListView.getCount holds the count from the last data-change notice, so it equals the
        // adapter's count only if the list was told of the change.
        assertEquals(list.getAdapter().getCount(), list.getCount());
    }

    @Test
    public void wonderfulTopicShowsTrainsAndColumnsAndOpensThem() {
        // The end row "没有更多了" shows only after the last page, so the rows checked below are
        // complete.
        ListView list = openTab(1, R.id.xlv_wonderful, "没有更多了");
        View brandTrain = ScreenText.row(list, 2);
        assertTrue(ScreenText.of(brandTrain).startsWith("[山野厨房][柴火灶炖一锅土豆排骨][美食 / 04:12][1.5万][清晨的菜市场]"));
        brandTrain.findViewById(R.id.rl_wonderful_special).performClick();
        assertEquals("BrandDetailActivity Bundle[{BrandDetail=201}]", ScreenText.started(main));
        firstCell(brandTrain, R.id.rcv_wonderful).findViewById(R.id.ll_rv_wonderful).performClick();
        assertEquals("player Bundle[{OPEN_VIDEO=101}]", ScreenText.started(main));
        ScreenText.row(list, 3).findViewById(R.id.rl_wonderful_special).performClick();
        assertEquals("SpecialDetailActivity Bundle[{SpecialDetail=301}]", ScreenText.started(main));
        // then every column, then every brand, as pictures
        assertEquals(10, list.getAdapter().getCount());
        // performItemClick with a null view calls the list's item-click listener directly;
        // position 5 falls among the columns (special 302) and position 8 among the brands (brand
        // 203).
        list.performItemClick(null, 5, 0);
        assertEquals("SpecialDetailActivity Bundle[{SpecialDetail=302}]", ScreenText.started(main));
        list.performItemClick(null, 8, 0);
        assertEquals("BrandDetailActivity Bundle[{BrandDetail=203}]", ScreenText.started(main));
        assertPullDownShowsTheSameRows(list);
    }

    /** A pull-down loads the list again from its first page: the same rows, to the end row. */
    private static void assertPullDownShowsTheSameRows(ListView list) {
        // Rows and count are taken before the pull so the reload can be compared against them.
        String rows = ScreenText.rows(list);
        int count = list.getAdapter().getCount();
        ScreenText.pullDown(list);
        // Right after the pull the refresh header leads the rows, which shows the pull started a
        // reload.
        assertTrue(ScreenText.rows(list).startsWith("[正在刷新…]"));
        // Waits until the reload has put back the same text and the same number of rows.
        StubServer.waitFor(() -> ScreenText.rows(list).equals(rows) && list.getAdapter().getCount() == count);
        // and they stay once every answer is in
        StubServer.pause(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rows, ScreenText.rows(list));
        assertEquals(count, list.getAdapter().getCount());
    }

    @Test
    public void authorTabShowsTopBrandsAndAllBrandsAndOpensThem() {
        // "木作工坊" is the brand in the last row checked below, so waiting for it means every brand
        // row has loaded.
        ListView list = openTab(2, R.id.xlv_author, "木作工坊");
        View top = ScreenText.row(list, 2);
        // Rows 2 and 3 are the top brands, in that order.
        assertTrue(ScreenText.of(top).startsWith("[山野厨房][从田间到餐桌的家常味道][3个视频]")
                && ScreenText.of(ScreenText.row(list, 3)).startsWith("[城市骑行]"));
        top.findViewById(R.id.title).performClick();
        assertEquals("BrandDetailActivity Bundle[{BrandDetail=201}]", ScreenText.started(main));
        // The first cell of the top brand's horizontal list is video 101.
        firstCell(top, R.id.horizontalView).performClick();
        assertEquals("player Bundle[{OPEN_VIDEO=101}]", ScreenText.started(main));
        // Row 6 is the last brand, brand 203; a tap anywhere on the row opens it.
        View last = ScreenText.row(list, 6);
        assertTrue(ScreenText.of(last).startsWith("[木作工坊][一块木头的第二次生命][2个视频]"));
        last.performClick();
        assertEquals("BrandDetailActivity Bundle[{BrandDetail=203}]", ScreenText.started(main));
        assertPullDownShowsTheSameRows(list);

        // An answer with no top brands leaves the keyword row, and the list is told.
        AuthorFragment author = ReflectionHelpers.getField(list, "listViewListener");
        // result is null, so the callback meets no top brands.
        new TopBrandCallback(author, TopBrandObjBean.class).onSuccess("{\"code\":\"10000\",\"message\":\"ok\",\"data\":{\"result\":null}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(list.getAdapter().getCount(), list.getCount());
    }

    @Test
    public void explorationTabListsCategoriesAndOpensTheirResults() {
        ListView list = openTab(3, R.id.xlv_exploration, "搜索你感兴趣的视频");
        // The exploration list has 8 rows in all.
        assertEquals(8, list.getAdapter().getCount());
        list.performItemClick(null, 3, 0);
        // Position 3 opens classifyid 1 and position 6 opens classifyid 4, so in both cases the
        // position is two above the id.
        assertEquals("SearchResultActivity Bundle[{module=2, classifyid=1, title=美食}]", ScreenText.started(main));
        list.performItemClick(null, 6, 0);
        assertEquals("SearchResultActivity Bundle[{module=2, classifyid=4, title=旅行}]", ScreenText.started(main));
    }
}
